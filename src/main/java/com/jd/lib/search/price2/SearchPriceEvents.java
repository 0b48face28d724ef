/*
 * Event type for the search price view; it only adds a TYPE constant of 0.
 */
package com.jd.lib.search.price2;

import com.jd.silk.base.attribute.BaseViewEvents;

public class SearchPriceEvents extends BaseViewEvents {
    public static final int TYPE = 0;


}
