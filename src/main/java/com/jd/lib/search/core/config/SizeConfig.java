package com.jd.lib.search.core.config;

import com.jd.lib.search.core.util.DimenUtils;

/** Sizes shared by the list pages' bars: the height of an outer filter tab. */
public final class SizeConfig {
    public static int filterTabHeight = DimenUtils.dip2px(30);

    private SizeConfig() {
    }
}
