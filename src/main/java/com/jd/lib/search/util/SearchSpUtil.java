package com.jd.lib.search.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.JDSharedPreferences;

public class SearchSpUtil {
    private static JDSharedPreferences prefs = null;

    private SearchSpUtil() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance over "SearchSpFile".
     */
    public static synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = new JDSharedPreferences(JdSdk.getInstance().getApplicationContext(), "SearchSpFile",
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply() writes asynchronously, but a following getString already sees the new value.
        getPrefs().edit().putString(key, value).apply();
    }

    /** The same store as putString; the callers of the other versions use this name. */
    public static void putString2(String key, String value) {
        putString(key, value);
    }

    /** The same store as getString; the callers of the other versions use this name. */
    public static String getString3(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void removeKey(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
