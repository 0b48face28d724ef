/*
 * Bridges two date callbacks to one CalendarFilterHolder: the date value that arrives in onResult
 * is handed, with the held holder, to CalendarFilterHolder.applyDateBackground.
 */
package com.jd.lib.search.filter2;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.fragment.CaleandarFragment;

/**
 * 日期筛选回调监听
 */
public final class BrandDateListener implements CornerMeasure.Callback, CaleandarFragment.DateSelectCallback {
    public final CalendarFilterHolder holder;

    /**
     * 构造函数
     *
     * @param holder ViewHolder
     */
    public BrandDateListener(CalendarFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(int dateInt) {
        CalendarFilterHolder.applyDateBackground(this.holder, dateInt);
    }

}
