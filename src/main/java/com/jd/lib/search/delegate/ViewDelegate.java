package com.jd.lib.search.delegate;

/**
 * Part of the product list page held by ProductListPresenter (ViewDelegate); no member is called yet.
 */
public class ViewDelegate {
}
