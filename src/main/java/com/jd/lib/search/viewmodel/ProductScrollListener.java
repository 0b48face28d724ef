package com.jd.lib.search.viewmodel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.view.Activity.PurchasePromotionActivity;

/**
 * Scrolling of the promotion's ware list: the page's header (main product row and tabs) moves up
 * with the first row, by at most its own height, and the to-top button shows once the first row
 * has left the screen.
 */
final class ProductScrollListener extends RecyclerView.OnScrollListener {
    private final PurchasePromotionViewModel viewModel;

    ProductScrollListener(PurchasePromotionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PurchasePromotionActivity activity = (PurchasePromotionActivity) viewModel.getThisActivity();
        if (activity == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int headerOffset = -activity.getListTitleHeight();
        View first = recyclerView.getLayoutManager().findViewByPosition(0);
        if (first != null) {
            viewModel.move(first, recyclerView, headerOffset);
            activity.hideToTopButton();
        } else {
            activity.onListScrolled(headerOffset);
            activity.showToTopButton();
        }
    }
}
