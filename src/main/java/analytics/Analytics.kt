package analytics

import util.LogUtil

object Analytics {
    /** A rewarded video was watched to the end. */
    fun report() {
        LogUtil.log("analytics: reward video watched")
    }
}
