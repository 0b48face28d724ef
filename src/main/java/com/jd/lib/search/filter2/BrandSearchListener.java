/*
 * Routes calendar search-box events to static CalendarFilterHolder helpers for one holder: a
 * chosen keyword goes to selectDaysFromToday, and clearing resets the date range before the labels
 * are redrawn.
 */
package com.jd.lib.search.filter2;

import com.jd.lib.search.filter.CalendarAdapter;

/**
 * 日历搜索框搜索回调
 */
final class BrandSearchListener implements CalendarAdapter.SearchCallback {

    final CalendarFilterHolder holder;

    BrandSearchListener(CalendarFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSelected(String keyWord) {
        CalendarFilterHolder.selectDaysFromToday(holder, keyWord);
    }

    /**
     * The date range is cleared, then the date labels redrawn.
     */
    @Override
    public final void onCleared() {
        CalendarFilterHolder.clearDateRange(holder);
        CalendarFilterHolder.refreshDateLabels(holder);
    }
}
