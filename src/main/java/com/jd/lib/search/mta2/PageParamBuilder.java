package com.jd.lib.search.mta2;

import android.app.Activity;

/**
 * Builds the "pageParam" value of the product list's tracking data.
 */
public class PageParamBuilder {
    /** The page's keyword, or the tracking default when there is none. */
    public static String build(Activity activity, String keyword) {
        return MtaReporter.valueOrDefault(keyword);
    }
}
