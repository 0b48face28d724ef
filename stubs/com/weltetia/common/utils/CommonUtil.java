/*
 * Stand-in for the host's common helper (com.weltetia.common.utils.CommonUtil): the app's shared
 * preferences file and typed get/put helpers on it (Android SharedPreferences).
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

public class CommonUtil {
    /** Name of the host's shared preferences file. */
    public static final String PREFERENCES_NAME = "jdAndroidClient";

    public static SharedPreferences getJdSharedPreferences() {
        return JdSdk.getInstance().getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringFromPreference(String key, String defValue) {
        return getJdSharedPreferences().getString(key, defValue);
    }

    public static void putStringToPreference(String key, String value) {
        getJdSharedPreferences().edit().putString(key, value).apply();
    }

    public static long getLongFromPreference(String key, long defValue) {
        return getJdSharedPreferences().getLong(key, defValue);
    }

    public static void putLongToPreference(String key, long value) {
        getJdSharedPreferences().edit().putLong(key, value).apply();
    }

    public static boolean getBooleanFromPreference(String key, boolean defValue) {
        return getJdSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBooleanToPreference(String key, boolean value) {
        getJdSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getIntFromPreference(String key, int defValue) {
        return getJdSharedPreferences().getInt(key, defValue);
    }

    public static void putIntToPreference(String key, int value) {
        getJdSharedPreferences().edit().putInt(key, value).apply();
    }
}
