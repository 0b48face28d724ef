package com.jd.lib.search.presenter;

import com.jd.lib.search.bridge2.ListState;

import org.json.JSONObject;

/**
 * Binds a JSON result callback to the outer ProductListPresenter, forwarding
 * the JSONObject to the outer processing routine.
 */
final class JsonResultHandler implements ListState.JsonResultListener {

    final ProductListPresenter presenter;

    JsonResultHandler(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(JSONObject result) {
        // Forwards the result as received to the static handler, with this handler's presenter as
        // the target.
        ProductListPresenter.handleJsonResult(this.presenter, result);
    }
}
