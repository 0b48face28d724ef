/*
 * Forwards a tap on the category grid's more button to the adapter's category listener. The
 * listener is looked up at tap time, and with none set the tap does nothing.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

/** The "more" button of the category grid. */
final class CategoryMoreClickListener implements View.OnClickListener {
    private final OutCategoryAdapter adapter;

    CategoryMoreClickListener(OutCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.categoryListener != null) {
            adapter.categoryListener.onMoreClick();
        }
    }
}
