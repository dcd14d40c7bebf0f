// Plain stand-in for the ad SDK (com.coohua.adsdkgroup, an ad service that is not rebuilt): a feed
// ad is a labelled box of the slot's size; a rewarded video "plays" and completes on the next turn
// of the main loop. An empty ad id fails, as an unknown slot would.
package com.coohua.adsdkgroup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.coohua.adsdkgroup.model.CAdData;

public class AdSdk {
    public interface Listener<T> {
        void onAd(CAdData<T> ad);

        void onFail(String error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadFeed(Activity activity, String adId, int width, int height, Listener<View> listener) {
        MAIN.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onFail("no ad for this slot");
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("广告 " + adId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            listener.onAd(new CAdData<>(adId, ad));
        });
    }

    public static void playRewardVideo(Activity activity, String adId, Listener<Boolean> listener) {
        MAIN.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onFail("no video for this slot");
            } else {
                listener.onAd(new CAdData<>(adId, true));
            }
        });
    }
}
