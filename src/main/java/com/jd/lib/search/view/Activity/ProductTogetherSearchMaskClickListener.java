package com.jd.lib.search.view.Activity;

import android.view.View;

/** The mask under the search title of ProductTogetherSearchActivity: a tap closes it without a keyword. */
final class ProductTogetherSearchMaskClickListener implements View.OnClickListener {
    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchMaskClickListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithCancel();
    }
}
