/*
 * Receives a CornerMeasure result and applies it unchanged to a ProductListSpecialSelectView: mode
 * 0 calls applyPlainBackground, and any other mode calls applyBackground. The mode and view are
 * set once in the constructor.
 */
package com.jd.lib.search.ui.helpers;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.baseview.ProductListSpecialSelectView;

public final class SpecialSelectCallback implements CornerMeasure.Callback {

    public final int mode;

    public final ProductListSpecialSelectView view;

    public SpecialSelectCallback(ProductListSpecialSelectView productListSpecialSelectView, int mode) {
        this.mode = mode;
        this.view = productListSpecialSelectView;
    }

    @Override
    public final void onResult(int result) {
        int currentMode = this.mode;
        if (currentMode == 0) {
            this.view.applyPlainBackground(result);
        } else {
            this.view.applyBackground(result);
        }
    }
}
