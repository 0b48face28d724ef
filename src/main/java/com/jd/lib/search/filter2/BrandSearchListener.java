package com.jd.lib.search.filter2;

import com.jd.lib.search.filter.FilterCallbacks;

/**
 * 日历搜索框搜索回调
 */
final class BrandSearchListener implements FilterCallbacks.SearchCallback {

    final CalendarFilterHolder holder;

    BrandSearchListener(CalendarFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSearch(String keyWord) {
        holder.onSearchKeyword(keyWord);
    }

    /**
     * The operation callback runs first, if set; then the keyword is cleared and the search box
     * redrawn.
     */
    @Override
    public final void onClear() {
        if (holder.getOperationCallback() != null) {
            holder.getOperationCallback().onOperation();
        }
        holder.clearSearchKeyword();
        holder.refreshSearchBox();
    }
}
