/*
 * Receives a result from MeasureCountDownLatch and routes it to a DimensionFilterView: mode 0
 * passes it to onPrimaryResult, and any other mode to onSecondaryResult. Both fields are fixed at
 * construction, so one instance always takes the same branch.
 */
package com.jd.lib.search.ui.helpers;

import com.jd.lib.search.measure.MeasureCountDownLatch;
import com.jd.lib.search.view.baseview.DimensionFilterView;

public final class DimensionFilterCallback implements MeasureCountDownLatch.Callback {

    public final int mode;

    public final DimensionFilterView view;

    public DimensionFilterCallback(DimensionFilterView dimensionFilterView, int mode) {
        this.mode = mode;
        this.view = dimensionFilterView;
    }

    @Override
    public final void onResult(int result) {
        int currentMode = this.mode;
        if (currentMode == 0) {
            DimensionFilterView.onPrimaryResult(this.view, result);
        } else {
            DimensionFilterView.onSecondaryResult(this.view, result);
        }
    }
}
