package com.jd.lib.search.filter;

/**
 * Part of the product list page held by ProductListPresenter (SortTabHelper); no member is called yet.
 */
public class SortTabHelper {
}
