package com.jd.lib.search.presenter;

import com.jd.lib.search.view2.ProductListView;

/**
 * Runnable task that performs one of two operations depending on the supplied
 * mode, dispatching back to the outer presenter to either update the search
 * view or to save the search history.
 */
final class ShowFilterTask implements Runnable {

    final ProductListPresenter presenter;
    public final int mode;

    public ShowFilterTask(ProductListPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ProductListPresenter outer = this.presenter;
        // Every mode other than 0, not only 1, takes the default branch and saves history.
        switch (this.mode) {
            default:
                // Mode 1: record the current keyword as a search history entry, unless the
                // intent entity disables saving the keyword.
                if (outer.getIntentEntity() == null || outer.getIntentEntity().isSaveKeyWord) {
                    // A null intent entity counts as allowing the save.
                    outer.saveSearchHistory(outer.keyword);
                }
                break;
            // Unlike the default branch, this path requires a non-null intent entity.
            case 0:
                // Mode 0: author / publisher searches reset the filters, other searches
                // show the current keyword.
                if (outer.getIntentEntity().isAuthorSearch() || outer.getIntentEntity().isPublisherSearch()) {
                    ((ProductListView) outer.getUI()).resetFilters();
                } else {
                    ((ProductListView) outer.getUI()).showSearchKeyword(outer.keyword);
                }
        }
    }
}
