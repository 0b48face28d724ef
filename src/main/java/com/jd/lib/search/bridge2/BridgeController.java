package com.jd.lib.search.bridge2;

/**
 * Part of the product list page held by ProductListPresenter (BridgeController); no member is called yet.
 */
public class BridgeController {
}
