package com.jd.lib.search.core.listener;

/** Told when the outer filter bar's layout manager has scrolled a filter into its place. */
public interface FilterListener {
    void onPositionFitted();
}
