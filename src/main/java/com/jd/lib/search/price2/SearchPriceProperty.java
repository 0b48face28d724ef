/*
 * Property type for the search price view, combining base styles with SearchPriceAttributes and
 * SearchPriceEvents; its protected constructor passes null to the superclass.
 */
package com.jd.lib.search.price2;

import com.jd.silk.base.attribute.BaseViewProperty;
import com.jd.silk.base.attribute.BaseViewStyles;

public class SearchPriceProperty extends BaseViewProperty<BaseViewStyles,SearchPriceAttributes,SearchPriceEvents> {

    public static final int TYPE = 0;

    protected SearchPriceProperty() {
        super(null);
    }
}
