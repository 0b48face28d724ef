/*
 * Network listener for the promotion request of ProductListRecommendActivity: a response carrying
 * a JSON object goes to handleResponse, while a null response, a missing JSON object or a request
 * error all post the error state.
 */
package com.jd.lib.search.view.Activity;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/** Listener of the "searchActivity" request of ProductListRecommendActivity: a list on success, the error tips otherwise. */
final class SearchActivityListener implements HttpGroup.OnAllListener {
    private final ProductListRecommendActivity activity;

    SearchActivityListener(ProductListRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd(HttpResponse response) {
        // This check means handleResponse is only reached when a JSON object is present.
        if (response == null || response.getJSONObject() == null) {
            ProductListRecommendActivity.postError(activity);
            return;
        }
        ProductListRecommendActivity.handleResponse(activity, response);
    }

    @Override
    public void onError(HttpError error) {
        ProductListRecommendActivity.postError(activity);
    }

    @Override
    public void onProgress(int progress, int total) {
    }
}
