package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import com.jd.silk.base.attribute.BaseViewEvents;

/**
 * The script handlers bound to "search_price_view": size-finish (onPriceViewSizeChange) and
 * finish-scroll (onMainPriceWidthChange). -1 means no handler is bound.
 */
public class SearchScrollPriceViewEvents extends BaseViewEvents {
    public static final int DEFAULT_VALUE = 0;

    public long onPriceViewSizeChange = -1L;
    public long onMainPriceWidthChange = -1L;
}
