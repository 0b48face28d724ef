package com.jd.lib.search.filter;

/**
 * Listens to the filter drawer of the product list page; released when the page goes.
 */
public interface FilterListener {
    void release();
}
