package com.jd.lib.search.viewmodel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The converge list's scrolling: moves the bars over the list with its first row, shows the
 * back-to-top button with the page the list is at while it scrolls, and hides it again shortly
 * after the list stops (at once at the top).
 */
final class ListScrollListener extends RecyclerView.OnScrollListener {
    private final ConvergeListViewModel viewModel;

    ListScrollListener(ConvergeListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (viewModel.wareListener == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            viewModel.isScrollStart = false;
            viewModel.wareListener.scheduleHideToTop();
        } else {
            viewModel.isScrollStart = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (viewModel.wareListener == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        viewModel.move(first == 0 ? manager.findViewByPosition(0) : null, 0);
        if (first <= 0) {
            viewModel.wareListener.hideToTop();
            return;
        }
        int last = Math.max(first, manager.findLastVisibleItemPosition());
        viewModel.wareListener.setToTopValue(last / Math.max(1, viewModel.pageSize) + 1);
        if (viewModel.isScrollStart) {
            viewModel.wareListener.showToTop();
        }
    }
}
