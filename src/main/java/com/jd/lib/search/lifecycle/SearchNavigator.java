package com.jd.lib.search.lifecycle;

import com.weltetia.sdk.aac.navigator.BaseNavigator;

/**
 * Navigator registered under the tag name passed to BaseNavigator.
 */
public class SearchNavigator extends BaseNavigator {

    public static final int DEFAULT_MODE = 0;
    public SearchNavigator(String tagName) {
        super(tagName);
    }

}
