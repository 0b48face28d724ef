/*
 * Paints a calendar chip's rounded background once CornerMeasure reports a radius, using the
 * holder, filter style and checked flag captured at bind time. The fill color comes from
 * AddressHelper for that style and state. Only checked chips also get a 0.5-wide "#FA2C19" stroke.
 */
package com.jd.lib.search.filter;

import android.graphics.drawable.GradientDrawable;

import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;

/**
 * 日历项圆角背景回调
 */
public final class CalendarCornerCallback implements CornerMeasure.Callback {
    public final CalendarAdapter.CalendarViewHolder viewHolder;
    public final ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    public final boolean checked;

    public CalendarCornerCallback(
        CalendarAdapter.CalendarViewHolder viewHolder, ProductListEntity.PageLayoutParam.FilterStyle filterStyle, boolean checked) {
        this.viewHolder = viewHolder;
        this.filterStyle = filterStyle;
        this.checked = checked;
    }

    @Override
    public final void onResult(int cornerRadius) {
        // The drawable goes on whatever holder.dateView holds when the result arrives, but the
        // state it uses is the one captured at construction.
        final CalendarAdapter.CalendarViewHolder holder = this.viewHolder;
        GradientConfig gc;
        GradientDrawable gd;
        gc = new GradientConfig();
        gc.cornerRadius = cornerRadius;
        ProductListEntity.PageLayoutParam.FilterStyle filterStyle = this.filterStyle;
        boolean checked = this.checked;
        gc.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, checked);
        if (checked) {
            gc.strokeColor = "#FA2C19";
            gc.strokeWidth = 0.5f;
        }
        gd = GradientDrawableUtil.createFromConfig(gc);
        ViewUtil.setBackgroundDrawable(holder.dateView, gd);
    }
}
