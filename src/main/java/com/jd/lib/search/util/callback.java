package com.jd.lib.search.util;

import android.content.Context;

import com.weltetia.jdsdk.JdSdk;

/**
 * Whether the search entry page raises the soft keyboard on its own after it resumes
 * (SearchTitleView.onResume): only where an input method service exists to show it.
 */
public final class callback {

    private callback() {
    }

    public static boolean isShowSoftInputEnabled() {
        try {
            return JdSdk.getInstance().getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
