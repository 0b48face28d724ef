/*
 * Connects the ISV tab callbacks to the product list activity it wraps. Request start and end show
 * and hide the activity's progress, back-to-top resets the header state, and handleInteraction
 * routes interactions to the activity by id.
 */
package com.jd.lib.search.isv;

import android.text.TextUtils;

import com.jd.lib.search.productlist2.HeaderBehaviorUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.search.isv.ISVTabInterface;

import org.json.JSONObject;

public class ISVTabInterfaceImp implements ISVTabInterface {

    private static final String SEARCH_GET_FLOW_MAP_UTILS = "getFlowMapUtils";
    private static final String HOT_TAG_RESEARCH = "hotTagReserch";

    private ProductListActivity productActivity;

    public ISVTabInterfaceImp(ProductListActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    public void requestDataStart(int req) {
        if (productActivity != null) {
            productActivity.showProgress();
        }
    }

    @Override
    public void requestDataEnd() {
        if (productActivity != null) {
            productActivity.hideProgress();
        }
    }

    @Override
    public void backToTop(boolean animate) {
        // Only an animated request resets the headers, so backToTop(false) does nothing.
        if (animate) {
            HeaderBehaviorUtils.setHeadersState(productActivity, true);
        }
    }

    /**
     * Returns null for an empty id, a null body or a missing activity. The hot-tag id applies the
     * body to the activity and still returns null, so the flow-map id is the only one that returns
     * a value (the activity's MTA pop util), and any other id is ignored.
     */
    public Object handleInteraction(String id, JSONObject body) {
        if (TextUtils.isEmpty(id) || body == null || productActivity == null) {
            return null;
        }

        if (TextUtils.equals(id, HOT_TAG_RESEARCH)) {
            productActivity.applyTagFromJson(body);
        } else if (TextUtils.equals(id, SEARCH_GET_FLOW_MAP_UTILS)) {
            return productActivity.getMtaPopUtil();
        }

        return null;
    }
}
