/*
 * Closes the product list screen when a gateway queue reports cancellation; a null activity given
 * at construction turns the cancel into a no-op.
 */
package com.jd.lib.search.productlist;

import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.utils.JDGetWayQueueTools;

final class FinishOnCancelListener implements JDGetWayQueueTools.OnQueueCancelListener {
    final ProductListActivity activity;

    FinishOnCancelListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (activity != null) {
            activity.finish();
        }
    }
}
