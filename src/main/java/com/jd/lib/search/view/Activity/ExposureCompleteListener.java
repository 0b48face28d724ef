/*
 * Records each full exposure of a product card. When the exposure tracker reports an item as
 * completely visible, a JSON entry with the start moment and total visible time is appended to
 * that product's expoTimeArray. ProductExposureListener later reports that array and clears it
 * when the card hides.
 */
package com.jd.lib.search.view.Activity;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.jdsdk.mta.ExposureRvUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ExposureCompleteListener implements ExposureRvUtils.CompleteVisibleListener {

    final ProductListActivity activity;

    ExposureCompleteListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callBack(int itemIndex, long startTime, long endTime, long totalTime) {
        BaseQuickAdapter quickAdapter = activity.getPresenter().getFilterPresenter().getCurrentAdapter();
        final List<WareInfoBean> wareInfoBeans = quickAdapter != null ? quickAdapter.getData() : null;
        if (SearchDataUtils.isEmptyList(wareInfoBeans)) {
            return;
        }
        // itemIndex is treated as 1-based: with 10 products, indexes 1 to 10 map to products 0 to
        // 9, and 0 or 11 is ignored.
        if (itemIndex >= 1 && itemIndex <= wareInfoBeans.size() ) {
            JSONObject jsonObject = new JSONObject();
            // A failed put is only printed, so the entry may be stored with fewer fields.
            try {
                jsonObject.put("full_expomoment", String.valueOf(startTime));
                jsonObject.put("full_expotime", String.valueOf(totalTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null product entry drops the record. Otherwise the array is created on the first
            // record for a product and appended to after that.
            if (wareInfoBeans.get(itemIndex - 1) == null) {
                return;
            }
            JSONArray jsonArray = wareInfoBeans.get(itemIndex - 1).expoTimeArray;
            if (jsonArray != null) {
                jsonArray.put(jsonObject);
            }else {
                jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                wareInfoBeans.get(itemIndex - 1).expoTimeArray = jsonArray;
            }
        }
    }

}
