/*
 * Tracks product exposure on the product list. When a card shows, it joins the countdown util's
 * exposure list. When it hides, its visible time is reported together with any full-exposure
 * records ExposureCompleteListener collected, and those records are then cleared. With the
 * switchExpo300MS switch on, the countdown list is skipped both ways, but hide reports still go
 * out. Both methods read the current adapter's data on each call, so they follow whichever list is
 * shown.
 */
package com.jd.lib.search.view.Activity;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.jdsdk.mta.ExposureRvUtils;

import java.util.List;

final class ProductExposureListener implements ExposureRvUtils.ExposureStateListener {

    final ProductListActivity activity;

    ProductExposureListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExposure(int position, long totalTime) {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchExpo300MS")) {
            return;
        }
        BaseQuickAdapter quickAdapter = activity.getPresenter().getFilterPresenter().getCurrentAdapter();
        if (quickAdapter == null) {
            return;
        }
        final List<WareInfoBean> wareInfoBeans = quickAdapter.getData();
        if (SearchDataUtils.isEmptyList(wareInfoBeans)) {
            return;
        }
        // onExposure gets an adapter position, so header rows are subtracted: with 2 headers,
        // position 5 becomes data index 3, and positions 0 and 1 fall out of range and are
        // skipped.
        position = position - quickAdapter.getHeaderLayoutCount();
        //增加判断，防错
        if ((position < wareInfoBeans.size() && position >= 0)) {
            WareInfoBean info = wareInfoBeans.get(position);
            // Products already flagged hasTimeExpo are not added to the list.
            if (ProductListActivity.getExpoCountDownUtil(activity) != null && info instanceof WareInfoBean && !info.hasTimeExpo) {
                ProductListActivity.getExpoCountDownUtil(activity).addToExpoList(wareInfoBeans.get(position));
            }
        }
    }

    @Override
    public final void onHide(int position, long enterTime, long outTime, long totalTime) {
        BaseQuickAdapter quickAdapter = activity.getPresenter().getFilterPresenter().getCurrentAdapter();
        final List<WareInfoBean> wareInfoBeans = quickAdapter != null ? quickAdapter.getData() : null;
        // Here position is 1-based with no header offset: position 1 is the first product, and 0
        // or anything past the list size is ignored.
        if (wareInfoBeans != null && wareInfoBeans.size() > 0 && position > 0 && position <= wareInfoBeans.size() ) {
            if (wareInfoBeans.get(position - 1) != null) {
                WareInfoBean info = wareInfoBeans.get(position - 1);
                // Null is sent when there is no full-exposure record. Otherwise the collected
                // array is sent and then dropped, so a later hide won't send it again.
                if (info.expoTimeArray == null || info.expoTimeArray.length() == 0){
                    ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportExposureTime(totalTime, null, wareInfoBeans.get(position - 1));
                }else {
                    ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportExposureTime(totalTime, info.expoTimeArray, wareInfoBeans.get(position - 1));
                    info.expoTimeArray = null;
                }
                // This check comes after the report, so with the switch on, only the removal from
                // the countdown list is skipped.
                if (SearchPageUtils.isMobileConfigSwitchOn("switchExpo300MS")) {
                    return;
                }
                if (ProductListActivity.getExpoCountDownUtil(activity) != null) {
                    ProductListActivity.getExpoCountDownUtil(activity).removeFromExpoList(wareInfoBeans.get(position - 1));
                }
            }
        }
    }
}
