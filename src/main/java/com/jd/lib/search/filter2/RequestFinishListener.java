/*
 * Callback registered by ExpandClickListener; once the request finishes, it refreshes the
 * accessibility expand state of the holder's click view from its current filter.
 */
package com.jd.lib.search.filter2;

import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback2.RequestFinishCallback;

final class RequestFinishListener implements RequestFinishCallback {

    final ExpandClickListener clickListener;

    RequestFinishListener(ExpandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onRequestFinish() {
        AccessibilityHelper.refreshExpandState(UnifiedFilterHolder.getClickView(clickListener.holder), UnifiedFilterHolder.getFilter(clickListener.holder));
    }
}
