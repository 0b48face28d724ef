/*
 * Shows categories as rounded chips in a list-style adapter for the English layout. convert passes
 * each category with the stored listener to showData, which sets text, size, colors and a
 * fixed-radius background from the checked flag. Tapping a chip's text flips that flag and reports
 * the new state with the item's position.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

/**
 * 品类适配器(英文版)
 */
public class FilterPanelCategoryEnAdapter extends BaseListAdapter<Catelogy> {
    public static final int TYPE_CATEGORY_EN = 0;

    /**
     * Set through the setter and passed by convert to showData; while it is null showData returns
     * early.
     */
    private FilterPanelChildItemClickListener mListener;

    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    private TextView mTvService;

    public FilterPanelCategoryEnAdapter(Context context, List<Catelogy> data) {
        super(context, data, R.layout.lib_search_filter_panel_child_style_item_en_layout);
    }

    /**
     * 设置背景颜色
     *
     * @param filterStyle
     */
    public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener filterPanelChildItemClickListener) {
        this.mListener = filterPanelChildItemClickListener;
    }

    /**
     * 填充数据
     *
     * @param category 品类实体类
     * @param listener 点击监听
     */
    public void showData(ListViewHolderHelper helper, Catelogy category,
                         FilterPanelChildItemClickListener listener) {
        // Only the listener is checked here; convert has already rejected a null helper or
        // category, and a null listener leaves the view as it was last bound.
        if (SearchDataUtils.hasNullArg(listener)) {
            return;
        }
        TextView tvName = (TextView) helper.getViewById(R.id.tv_name);
        ViewUtil.setTextSafe(tvName, category.getName());
        ViewUtil.setTextSizeWithAdapter(tvName, 12);
        // Checked chips get the Br text color, a 0.5 stroke colored by dark mode and the checked
        // fill; others the C1 color and unchecked fill with no stroke, both with a fixed radius of
        // 16.
        if (category.isChecked()) {
            ViewUtil.setTextColorBr(tvName);
            GradientConfig gradientConfig = new GradientConfig();
            gradientConfig.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            gradientConfig.strokeWidth = 0.5f;
            gradientConfig.cornerRadius = 16;
            gradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, true);
            ViewUtil.setBackgroundDrawable(tvName, GradientDrawableUtil.createFromConfig(gradientConfig));
        } else {
            ViewUtil.setTextColorC1(tvName);
            GradientConfig gradientConfig = new GradientConfig();
            gradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, false);
            gradientConfig.cornerRadius = 16;
            ViewUtil.setBackgroundDrawable(tvName, GradientDrawableUtil.createFromConfig(gradientConfig));
        }
        // Only the name text view takes the tap, not the whole row.
        tvName.setOnClickListener(v -> handleCategoryClick(listener, category, helper, v));
    }

    public static void handleCategoryClick(FilterPanelChildItemClickListener l, Catelogy category, ListViewHolderHelper helper, View v) {
        // With no listener nothing is toggled; otherwise the flag flips first so the listener
        // receives the new state and the helper's position.
        if (l != null) {
            category.setChecked(!category.isChecked());
            l.categoryItemClick(category, helper.getPosition(), category.isChecked());
        }
    }

    @Override
    public void convert(ListViewHolderHelper helper, Catelogy catelogy) {
        if (SearchDataUtils.hasNullArg(helper, catelogy)) {
            return;
        }
        showData(helper, catelogy, mListener);
    }
}
