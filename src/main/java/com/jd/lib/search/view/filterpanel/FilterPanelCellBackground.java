package com.jd.lib.search.view.filterpanel;

import android.view.View;

import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;

/**
 * The background of a filter panel cell once its corner is measured: the section's fill for the checked or
 * unchecked state; a checked cell also gets the red border (its own red in dark mode).
 */
final class FilterPanelCellBackground {
    private FilterPanelCellBackground() {
    }

    static void apply(View target, ProductListEntity.PageLayoutParam.FilterStyle filterStyle, boolean checked, int corner) {
        GradientConfig config = new GradientConfig();
        config.solidColor = AddressHelper.getFilterColor(filterStyle, checked);
        if (checked) {
            config.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            config.strokeWidth = 0.5f;
        }
        config.cornerRadius = corner;
        ViewUtil.setBackgroundDrawable(target, GradientDrawableUtil.createFromConfig(config));
    }
}
