package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Server config of the list/grid mode cache: on when it has a cache time and a size.
 */
public class SearchSwitchModeCache implements Serializable {
    public String cacheTime;
    public int maxCacheSize;

    public boolean isEffective() {
        return !TextUtils.isEmpty(cacheTime) && maxCacheSize > 0;
    }
}
