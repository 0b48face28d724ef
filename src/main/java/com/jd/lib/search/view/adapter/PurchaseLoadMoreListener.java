/*
 * Serves the adapter's load-more request by finding the PurchasePromotionActivity behind the
 * list's context and asking its view model for the next page. When that view model is missing or
 * already on its last page, it ends load-more on the adapter instead. The context is unwrapped
 * through ContextWrapper layers because a view's context can be a wrapper around the activity.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.view.Activity.PurchasePromotionActivity;
import com.jd.lib.search.viewmodel.PurchasePromotionViewModel;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

/**
 * Load more of the promotion's ware list: asks the page that shows the adapter's list for its next
 * page, unless the last page has come.
 */
final class PurchaseLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final PurchaseListAdapter adapter;

    PurchaseLoadMoreListener(PurchaseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadMoreRequested() {
        RecyclerView list = adapter.getRecyclerView();
        Context context = list == null ? null : list.getContext();
        // Stops at the first PurchasePromotionActivity or at a context that is not a wrapper. A
        // list with no RecyclerView gives a null context, which skips the loop and makes the check
        // below return without loading.
        while (context instanceof ContextWrapper && !(context instanceof PurchasePromotionActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof PurchasePromotionActivity)) {
            return;
        }
        PurchasePromotionActivity activity = (PurchasePromotionActivity) context;
        PurchasePromotionViewModel viewModel = activity.getViewModel();
        if (viewModel == null || viewModel.isLastPage) {
            adapter.loadMoreEnd(true);
            return;
        }
        viewModel.loadNextPage(activity);
    }
}
