package com.jd.lib.search.track;

/**
 * Part of the product list page held by ProductListPresenter (SearchPageTracker); no member is called yet.
 */
public class SearchPageTracker {
}
