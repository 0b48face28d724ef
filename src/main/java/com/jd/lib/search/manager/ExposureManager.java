package com.jd.lib.search.manager;

/**
 * Part of the product list page's state held by ProductListPresenter (ExposureManager); no member is called yet.
 */
public class ExposureManager {
}
