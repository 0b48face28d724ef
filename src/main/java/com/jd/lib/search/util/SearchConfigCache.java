package com.jd.lib.search.util;

import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;

/**
 * The search page's shared remote configuration ("JDSearch" space), kept for a while and read again
 * when it has expired or was never loaded.
 */
public class SearchConfigCache {
    private static final long EXPIRE_MILLIS = 10 * 60 * 1000L;
    private static final SearchConfigCache INSTANCE = new SearchConfigCache();

    /** The last loaded "JDSearch" configuration; null until loaded. */
    public String config;
    private long loadTime;

    public static SearchConfigCache getInstance() {
        return INSTANCE;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime > EXPIRE_MILLIS;
    }

    public void refresh() {
        config = JDMobileConfig.getInstance().getConfig("JDSearch", "searchConfig", "searchConfig", "");
        loadTime = System.currentTimeMillis();
    }
}
