/*
 * Opens the feedback page set for the onebox entity. The click does nothing unless the entity, its
 * feedback config and a non-empty feedback URL all exist.
 */
package com.jd.lib.search.view.Activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.mta.MtaListenerImpl;
import com.jd.lib.search.viewmodel2.OneboxViewModel;

final class OneboxFeedbackClickListener implements View.OnClickListener {

    final OneboxListActivity activity;

    OneboxFeedbackClickListener(OneboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.getOneboxEntity() != null && activity.getOneboxEntity().feedBackConfig != null && !TextUtils.isEmpty(activity.getOneboxEntity().feedBackConfig.feedbackUrl)) {
            // The click is reported with argument 1 only when the view model is a OneboxViewModel,
            // before the URL opens. Its listener is cast to MtaListenerImpl, so a listener of
            // another type throws.
            if (activity.getViewModel() instanceof OneboxViewModel) {
                ((MtaListenerImpl) ((OneboxViewModel) activity.getViewModel()).getMtaListener()).reportFeedbackClick(1);
            }
            UrlOpener.openUrl(activity, activity.getOneboxEntity().feedBackConfig.feedbackUrl);
        }
    }
}
