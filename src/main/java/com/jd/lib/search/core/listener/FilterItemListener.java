package com.jd.lib.search.core.listener;

/** The converge list's outer filter bar's handler of its filters' taps (as the bar's adapter reports them). */
public interface FilterItemListener extends FilterListener2 {
}
