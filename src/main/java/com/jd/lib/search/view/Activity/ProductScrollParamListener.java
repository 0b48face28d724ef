/*
 * Saves the scroll speed from the exposure tracker's scroll-finished callback in the presenter's
 * lastRequestCode field.
 */
package com.jd.lib.search.view.Activity;

import com.weltetia.jdsdk.mta.ExposureRvUtils;

final class ProductScrollParamListener implements ExposureRvUtils.ScrollParamListener {

    final ProductListActivity activity;

    ProductScrollParamListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish(long enterTime, long outTime, long totalTime, float startY, float endY, float speed) {
        // The float speed is truncated toward zero: 12.9 becomes 12 and -3.7 becomes -3. The
        // timing and position values are not used.
        activity.getPresenter().lastRequestCode = (int) speed;
    }
}
