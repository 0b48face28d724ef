package com.jd.lib.search.core.constants.Event;

import android.content.Intent;
import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * An EventBus event of the result list page: a type (e.g. "SEARCH_BACK_TO_PRODUCT_LIST",
 * "PRODUCTLIST_GET_PAGEDATA_FAILURE"), the key of the page it is meant for as its message, and
 * optionally the Intent or Bundle it carries.
 */
public class ProductPageDataEvent extends BaseEvent {

    public static final String PRODUCTLIST_GET_PAGEDATA_SUCCESS = "PRODUCTLIST_GET_PAGEDATA_SUCCESS";

    private Intent intent;
    private Bundle bundle;

    public ProductPageDataEvent(String type, String pageKey) {
        super(type, pageKey);
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public Bundle getBundle() {
        return bundle != null ? bundle : super.getBundle();
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
