package com.jd.lib.search.navigator;

import com.weltetia.sdk.aac.navigator.BaseNavigator;

/** The navigator of the search within a promotion (ProductTogetherSearchActivity); the screen only returns a result and opens nothing. */
public class ProductTogetherSearchNavigator extends BaseNavigator {
    public ProductTogetherSearchNavigator(String tagName) {
        super(tagName);
    }
}
