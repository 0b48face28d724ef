package com.jd.lib.search.component;

/**
 * Part of the product list page held by ProductListPresenter (RequestHelper); no member is called yet.
 */
public class RequestHelper {
}
