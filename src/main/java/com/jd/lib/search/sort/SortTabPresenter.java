package com.jd.lib.search.sort;

/**
 * Part of the product list page held by ProductListPresenter (SortTabPresenter); no member is called yet.
 */
public class SortTabPresenter {
}
