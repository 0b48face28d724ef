/*
 * Reports the converge list page's page view and tap events. Every event carries a page param and
 * a page id, and both are recomputed from the view model's intent entity on each call, so they
 * follow whatever search that entity describes at the moment of sending.
 */
package com.jd.lib.search.mta;

import android.content.Context;

import com.jd.lib.search.core.track.MtaPageParams;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.mta.listener.MtaListener;
import com.jd.lib.search.view.Activity.ConvergeListActivity;
import com.jd.lib.search.viewmodel.ConvergeListViewModel;

/** Reports of the converge list page: its page view and taps on the composite sort and the price sections, with the promotion's or coupon's params. */
public class ConvergeMtaListener implements MtaListener {
    private final Context context;
    private final ConvergeListViewModel viewModel;

    public ConvergeMtaListener(Context context, ConvergeListViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    /**
     * Coupon is checked before rebate, so an entity that is both gets the coupon param. Every
     * other entity falls through to the promotion param. With no view model or entity the param is
     * empty.
     */
    private String pageParam() {
        if (viewModel == null || viewModel.intentEntity == null) {
            return "";
        }
        if (viewModel.intentEntity.isCouponSearch()) {
            return MtaPageParams.getCouponParam(viewModel.intentEntity);
        } else if (viewModel.intentEntity.isRebateSearch()) {
            return MtaPageParams.getRebateParam(viewModel.intentEntity);
        }
        return MtaPageParams.getPromotionParam(viewModel.intentEntity);
    }

    /**
     * Only coupon searches get their own page id. Rebate and promotion searches share the sale id,
     * as does the case of a missing view model or entity.
     */
    private String pageId() {
        if (viewModel != null && viewModel.intentEntity != null && viewModel.intentEntity.isCouponSearch()) {
            return "ProductCoupon_MergeMain";
        }
        return "ProductSale_MergeMain";
    }

    private void click(String eventId, String eventParam) {
        // Without a context nothing is sent. The event's page is the converge list activity's
        // class name.
        if (context != null) {
            TrackUtil.sendEventData(context, eventId, ConvergeListActivity.class.getName(), eventParam, pageParam(), pageId());
        }
    }

    @Override
    public void sendPv(String shopId) {
        if (context != null) {
            TrackUtil.sendPv(context, context, pageParam(), pageId(), shopId);
        }
    }

    @Override
    public void onCompositeSortClick() {
        click("ProductSale_CompositeSort", "");
    }

    @Override
    public void onPriceSectionClick() {
        click("ProductSale_PriceSection", "");
    }

    @Override
    public void onCompositeSortItemClick(String name) {
        click("ProductSale_CompositeSortItem", name);
    }
}
