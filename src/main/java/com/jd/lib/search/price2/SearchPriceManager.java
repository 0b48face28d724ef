/*
 * Binds SearchPriceView to SearchPriceProperty through TNCustomViewManager; the class body only
 * defines a TYPE constant.
 */
package com.jd.lib.search.price2;

import com.jd.lib.search.dynamic.component.SearchPriceView;
import com.jd.silk.base.manager.TNCustomViewManager;

public class SearchPriceManager extends TNCustomViewManager<SearchPriceView, SearchPriceProperty> {
    public static final int TYPE = 0;
}
