/*
 * Takes the search status response, stores it as the searchStatus of the owning SearchRequest's
 * filter state, and then posts a SearchFilterEvent on the default EventBus. Success and failure
 * both write the field before posting, so listeners of either event can read the updated value.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.constants.Event.SearchFilterEvent;
import com.jd.lib.search.core.model.entity.SearchStatusEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class SearchStatusListener implements HttpGroup.OnCommonListener {
    final SearchRequest owner;

    SearchStatusListener(SearchRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject json = httpResponse.getFastJsonObject();
        SearchStatusEntity entity;
        // Missing JSON yields a null entity, yet the success event is still posted, so subscribers
        // must allow a null searchStatus even after success.
        if (json != null) {
            entity = SearchDataUtils.parseObject(json.toString(), SearchStatusEntity.class);
        } else {
            entity = null;
        }

        // The state is written before the post, so an event handler that runs synchronously sees
        // the new value.
        SearchRequest.getSearchContext(owner).searchStatus = entity;
        SearchFilterEvent filterEvent = new SearchFilterEvent("PRODUCT_LIST_GET_SEARCH_STATUS_SUCCESS");
        EventBus.getDefault().post(filterEvent);
    }

    @Override
    public void onError(HttpError httpError) {
        // Failure clears any earlier status before the failure event goes out.
        SearchRequest.getSearchContext(owner).searchStatus = null;
        SearchFilterEvent filterEvent = new SearchFilterEvent("PRODUCT_LIST_GET_SEARCH_STATUS_FAILURE");
        EventBus.getDefault().post(filterEvent);
    }
}
