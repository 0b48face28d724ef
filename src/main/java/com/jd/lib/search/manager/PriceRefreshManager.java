package com.jd.lib.search.manager;

/**
 * Refreshes the list's prices; created by ProductListPresenter unless price refresh is degraded.
 */
public class PriceRefreshManager {
    public PriceRefreshManager() {
    }
}
