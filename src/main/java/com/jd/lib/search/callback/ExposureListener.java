package com.jd.lib.search.callback;

import com.jd.lib.search.core.model.entity.productlist.BuyStrategyBean;

/** Told when a buying guide entry of view/adapter/BuyStrategyAdapter is bound (shown), with its position. */
public interface ExposureListener {
    void onExposure(int position, BuyStrategyBean.DicsBean item);
}
