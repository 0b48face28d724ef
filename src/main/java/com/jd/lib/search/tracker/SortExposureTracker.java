package com.jd.lib.search.tracker;

/**
 * Part of the product list page held by ProductListPresenter (SortExposureTracker); no member is called yet.
 */
public class SortExposureTracker {
}
