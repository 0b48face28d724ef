/*
 * Binds the price section of the filter panel. showData styles and fills the FilterPanelPriceView
 * from the entity, then records exposure through the shared listener tagged with priceType. The
 * getters read price text and report values back from that view for other code to use.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.util.SearchDataUtils;

/**
 * 筛选面板 - 价格
 */
public class FilterPanelPriceHolder extends BaseFilterPanelHolder {

    /**
     * Type tag passed to the listener so it can tell price exposure apart from other panel
     * sections.
     */
    public final static int priceType = 0;

    private FilterPanelPriceView mPriceView;

    public FilterPanelPriceHolder(View itemView) {
        super(itemView);
        mPriceView = itemView.findViewById(R.id.price_view);
    }


    @Override
    public void collectExpoParams(SearchFilterEntity entity) {
        // The base class collects its own parameters first; the price-specific exposure is added
        // only when both entity and listener are present.
        super.collectExpoParams(entity);
        if (SearchDataUtils.hasNullArg(entity, mListener)) return;
        mListener.collectFilterPanelItemExpoParams(entity, priceType);
    }

    @Override
    public void showData(SearchFilterEntity entity) {
        if (SearchDataUtils.hasNullArg(entity, mListener)) return;
        // filterStyle is inherited from the base holder and must be set before binding for the
        // background to match the panel style.
        mPriceView.setFilterBgColor(filterStyle);
        mPriceView.setData(entity, mListener);
        // Exposure is collected on every bind, so rebinding the same entity reports it again.
        collectExpoParams(entity);
    }

    public String getShowMinPrice() {
        // Falls back to an empty string when the view was not found in the layout.
        return mPriceView != null ? mPriceView.getShowMinPrice() : "";
    }

    public String getShowMaxPrice() {
        return mPriceView != null ? mPriceView.getShowMaxPrice() : "";
    }

    public boolean isReportPriceMai() {
        return mPriceView != null && mPriceView.isReportPriceMai;
    }

    public String getSelectPercentEventParams() {
        // Unlike the price getters, this returns null rather than an empty string when the view is
        // missing.
        return mPriceView != null ? mPriceView.selectPercentEventParams : null;
    }
}
