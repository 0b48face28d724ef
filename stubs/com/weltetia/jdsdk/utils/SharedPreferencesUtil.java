/*
 * Stand-in for the host SDK's preferences helper (com.weltetia.jdsdk.utils.SharedPreferencesUtil):
 * string values in the app's Android SharedPreferences file.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

public class SharedPreferencesUtil {
    private static SharedPreferences prefs() {
        return JdSdk.getInstance().getApplicationContext().getSharedPreferences("jdAndroidClient", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
