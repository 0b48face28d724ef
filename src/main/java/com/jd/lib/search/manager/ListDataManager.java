package com.jd.lib.search.manager;

/**
 * Part of the product list page's state held by ProductListPresenter (ListDataManager); no member is called yet.
 */
public class ListDataManager {
}
