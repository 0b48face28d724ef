package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import com.jd.silk.base.attribute.BaseViewAttributes;
import com.weltetia.common.search.view.PriceInfoBean;

import java.util.List;

/**
 * The custom attributes of "search_price_view" as SearchScrollPriceViewProperty reads them:
 * jd_price, price_data (the price parts to render), remove_zero and max_show_width (in px).
 */
public class SearchScrollPriceViewAttrs extends BaseViewAttributes {
    public static final int DEFAULT_VALUE = 0;

    public String jdPrice;
    public List<PriceInfoBean> renewVersionPrice;
    public String priceRemoveZeroAndAddSignStatus;
    public int priceMaxWidth = DEFAULT_VALUE;
}
