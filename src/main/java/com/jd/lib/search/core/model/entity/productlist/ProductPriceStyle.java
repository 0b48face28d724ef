package com.jd.lib.search.core.model.entity.productlist;

import com.weltetia.search.view.widgetview.WidgetLayoutItem;

import java.io.Serializable;

/**
 * Price style of a card: the background of the price and an icon at its right.
 */
public class ProductPriceStyle implements Serializable {
    public WidgetLayoutItem priceBgStyle;
    public RightIcon rightIcon;

    public static class RightIcon implements Serializable {
        public String imageUrl;
        public String imageUrlDark;
    }
}
