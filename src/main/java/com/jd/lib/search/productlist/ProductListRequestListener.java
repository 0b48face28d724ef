/*
 * Listens to the main product list search request and routes each outcome into ProductListLoader's
 * static handlers, passing along the loader, activity, tag and callback captured at construction.
 * Success goes to handleSearchResponse along with the original request JSON, while failure takes
 * one of two paths chosen by a mobile config switch.
 */
package com.jd.lib.search.productlist;

import com.jd.lib.search.callback3.DataCallback;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.json.JSONObject;

final class ProductListRequestListener implements HttpGroup.OnAllListener {
    final DataCallback requestParams;
    final ProductListActivity activity;
    final String tag;
    final JSONObject json;
    final ProductListLoader helper;

    ProductListRequestListener(ProductListLoader helper, ProductListActivity activity, String tag, DataCallback requestParams, JSONObject jsonObject) {
        this.helper = helper;
        this.activity = activity;
        this.tag = tag;
        this.requestParams = requestParams;
        this.json = jsonObject;
    }

    @Override
    public void onError(final HttpError error) {
        // The switch is read on every error, so a config change affects later failures without
        // rebuilding the listener; on the switched-on path the DataCallback is not passed to the
        // failure handler.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15250")) {
            ProductListLoader.postPageDataFailure(helper, activity, error, tag);
        } else {
            ProductListLoader.onSearchFailure(helper,activity, error, tag, requestParams);
        }
    }

    @Override
    public void onProgress(int progress, int total) {

    }


    @Override
    public void onStart(){
        SearchPageUtils.logMessage("ProductListPage","开始发起请求");
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // The request JSON stored at construction is handed over together with the response and
        // the tag.
        ProductListLoader.handleSearchResponse(helper, activity, httpResponse, json, tag, requestParams);
    }
}
