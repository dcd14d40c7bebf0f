// Plain stand-in for WeChat sign-in (a sign-in service, not rebuilt here): the user approves at
// once, and the profile comes from this device's id.
package wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class WeChatSignIn {
    public interface Listener {
        void onSignedIn(String openId, String nickName, String avatar);
    }

    public static void signIn(Context context, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String openId = "wx_" + (device == null ? "device" : device);
            listener.onSignedIn(openId, "微信用户" + openId.substring(Math.max(3, openId.length() - 4)),
                    "avatar/" + openId + ".png");
        });
    }
}
