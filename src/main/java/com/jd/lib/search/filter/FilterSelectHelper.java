package com.jd.lib.search.filter;

/**
 * Part of the product list page held by ProductListPresenter (FilterSelectHelper); no member is called yet.
 */
public class FilterSelectHelper {
}
