// Stand-in for the base library's preferences helper (com.android.base, not served): one
// SharedPreferences file of the app.
package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
