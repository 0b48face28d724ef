/*
 * Forwards a tap on a backup word in the empty result view to that view's listener. It passes the
 * index, the word at that index and the backup source.
 */
package com.jd.lib.search.view.baseview;

import com.jd.lib.search.core.view.custom.CloudTagLayout;
import com.jd.lib.search.util.ViewUtil;

final class EmptyTagClickListener implements CloudTagLayout.ItemClickListener {

    final ProductListEmptyView view;

    EmptyTagClickListener(ProductListEmptyView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(int i) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // Both the listener and the word list must exist. An index at or past the list size is
        // dropped silently.
        if (ProductListEmptyView.getListener(view) == null || ProductListEmptyView.getBackupWords(view) == null) {
            return;
        }
        if (ProductListEmptyView.getBackupWords(view).size() > i) {
            ProductListEmptyView.getListener(view).onBackupItemClick(i, ProductListEmptyView.getBackupWords(view).get(i), ProductListEmptyView.getBackupSource(view));
        }
    }
}
