/*
 * Adapts a CornerMeasure.Callback result to one of two static handlers on SearchFilterPriceView,
 * chosen by the mode fixed at construction.
 */
package com.jd.lib.search.price;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterPriceView;

/**
 * 根据mode将CornerMeasure.Callback的结果分发给SearchFilterPriceView
 */
public final class PriceViewListener implements CornerMeasure.Callback {

  public final int mode;
  public final SearchFilterPriceView priceView;

  public PriceViewListener(SearchFilterPriceView priceView, int mode) {
    this.mode = mode;
    this.priceView = priceView;
  }

  @Override
  public final void onResult(int bg) {
    // Mode 0 goes to onPrimaryMeasured, and any other mode, including negative ones, goes to
    // onSecondaryMeasured, with bg passed through unchanged.
    switch (mode) {
      case 0:{
        SearchFilterPriceView.onPrimaryMeasured(priceView, bg);
        break;
      }

      default:{
        SearchFilterPriceView.onSecondaryMeasured(priceView, bg);
        break;
      }
    }

  }
}
