/*
 * Handles a checked change on a style-1 row of FilterAdapter2. When a listener exists, it reports
 * the change with the pair list and the position captured at bind time. It then sets the name's
 * color and weight from the box's state.
 */
package com.jd.lib.search.filter;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;

final class Style1CheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FilterAdapter2 owner;
    final int position;
    final FilterAdapter2.Style1ViewHolder holder;

    Style1CheckedListener(FilterAdapter2 owner, int position, FilterAdapter2.Style1ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    /**
     * 当布局选中状态发生改变时调用
     *
     * @param buttonView 视图
     * @param isChecked 是否选中
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box already holds isChecked, and CompoundButton.setChecked returns early when the
        // state is unchanged, so this does not fire the listener again.
        buttonView.setChecked(isChecked);
        FilterAdapter2 owner = this.owner;
        if (FilterAdapter2.getListener(owner) != null) {
            FilterAdapter2.getListener(owner).onItemChecked(buttonView, FilterAdapter2.getPairList(owner), position, isChecked);
        }
        // The state is read again after the listener has run, so the color and weight follow any
        // change the listener made to the box.
        boolean checked = buttonView.isChecked();
        boolean isDark = ViewUtil.isDarkMode();
        int colorRes;
        if (checked) {
            colorRes = R.color.lib_search_color_FA2C19;
        } else {
            colorRes = isDark ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A;
        }
        ViewUtil.setTextColorRes(holder.nameView, colorRes);
        holder.nameView.setTypeface(buttonView.isChecked() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
