/*
 * Reacts to a checked change on a checkbox in a FilterAdapter row. It recolors the text for the
 * new state and the dark-mode setting. Then, only when the adapter has a listener, it stores the
 * state on the Catelogy and reports owner.mData together with the row's position.
 */
package com.jd.lib.search.filter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.util.ViewUtil;

final class CategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FilterAdapter owner;
    final CheckBox checkBox;
    final Catelogy catelogy;
    final ListViewHolderHelper helper;

    CategoryCheckedListener(FilterAdapter owner, CheckBox checkBox, Catelogy catelogy, ListViewHolderHelper helper) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.catelogy = catelogy;
        this.helper = helper;
    }

    /**
     * 当布局选中状态发生改变时调用
     *
     * @param buttonView 视图
     * @param isChecked 是否选中
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = this.checkBox;
        // Checked text is "#FA2C19" in dark mode and "#F2270C" otherwise; unchecked text is
        // "#ECECEC" or "#262626".
        if (isChecked) {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorFromString(checkBox, "#FA2C19");
            } else {
                ViewUtil.setTextColorFromString(checkBox, "#F2270C");
            }
        } else {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorFromString(checkBox, "#ECECEC");
            } else {
                ViewUtil.setTextColorFromString(checkBox, "#262626");
            }
        }
        FilterAdapter owner = this.owner;
        // Without a listener the text is still recolored, but the Catelogy keeps its previous
        // checked flag.
        if (FilterAdapter.getListener(owner) != null) {
            Catelogy catelogy = this.catelogy;
            catelogy.setChecked(isChecked);
            // The position is read from the helper when the change happens, not stored when the
            // listener is built.
            FilterAdapter.getListener(owner).onSelect(owner.mData, helper.getPosition(), isChecked);
        }
    }
}
