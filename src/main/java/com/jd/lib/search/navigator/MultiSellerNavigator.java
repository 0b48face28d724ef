package com.jd.lib.search.navigator;

import android.content.Context;

import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

/**
 * Jumps out of the multi-seller page.
 */
public class MultiSellerNavigator extends BaseNavigator {

    public MultiSellerNavigator(String managerKey) {
        super(managerKey);
    }

    /** Opens the detail page of the ware (sku) through the host's product-detail jump. */
    public void openProduct(Context context, long wareId) {
        if (context == null || wareId <= 0) {
            return;
        }
        DeeplinkProductDetailHelper.startProductDetail(context, DeeplinkProductDetailHelper.BundleBuilder.from(wareId).build());
    }
}
