/*
 * Resets the second filter menu's width to the popup width that SearchViewUtils supplies, by
 * writing straight into its existing layout params.
 */
package com.jd.lib.search.view.fragment;

import com.jd.lib.search.util.SearchViewUtils;

final class FilterWidthRunnable implements Runnable {

    final SearchFilterFragment filterFragment;
    FilterWidthRunnable(SearchFilterFragment filterFragment){
        this.filterFragment = filterFragment;
    }

    @Override
    public void run() {
        // 重新设置宽度
        filterFragment.secondFilterMenu.getLayoutParams().width = SearchViewUtils.getPopupWidth();
    }
}
