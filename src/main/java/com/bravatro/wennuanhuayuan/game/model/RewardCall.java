package com.bravatro.wennuanhuayuan.game.model;

/** What an overlay hands back: "success" or "error", and the reward's type and amount. */
public class RewardCall {
    public String result;
    public Params params = new Params();

    public void setResult(String result) {
        this.result = result;
    }

    public static class Params {
        public int type;
        public int num;

        public void setType(int type) {
            this.type = type;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
