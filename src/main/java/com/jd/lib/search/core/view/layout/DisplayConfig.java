package com.jd.lib.search.core.view.layout;

/** How the result page is laid out (wide / narrow / transparent title), asked by its lists and bars for spacing. */
public interface DisplayConfig {
    boolean isTransparentMode();

    boolean isWideMode();

    boolean isNarrowMode();

    /** List mode: space above the first row. */
    boolean needsTopSpacing();

    boolean needsExtraTopSpacing();

    boolean needsNoTopSpacing();

    /** Grid mode: margin above the first row. */
    boolean useAltTopMargin();

    boolean useLargeTopMargin();

    boolean useNoTopMargin();
}
