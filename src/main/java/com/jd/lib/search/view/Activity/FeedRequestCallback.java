/*
 * Handles the result of the feed page's data request. On success the page info and server config
 * go to the activity to build its floors, and the back button is hidden. On error only the back
 * button is shown.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.feedContainer.JDFeedPresenter;

import org.json.JSONObject;

final class FeedRequestCallback implements JDFeedPresenter.OnJdFeedRequestCallBack {

    final JDBaseFeedPageActivity activity;

    FeedRequestCallback(JDBaseFeedPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(JDFeedPresenter.JDFeedRequestDataFail jdFeedRequestDataFail) {
        if (JDBaseFeedPageActivity.getBackButton(activity) != null)
            JDBaseFeedPageActivity.getBackButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(JDFeedPresenter.JDFeedRequestDataSuccess jdFeedRequestDataSuccess) {
        JDJSONObject pageInfo = jdFeedRequestDataSuccess.pageInfo;
        JSONObject serverConfig = jdFeedRequestDataSuccess.tsConfig;
        // Floors are bound before the button changes. The back button is null-checked on both
        // paths because the getter may return null.
        activity.bindFloors(pageInfo, serverConfig);
        if (JDBaseFeedPageActivity.getBackButton(activity) != null)
            JDBaseFeedPageActivity.getBackButton(activity).setVisibility(View.GONE);
    }
}
