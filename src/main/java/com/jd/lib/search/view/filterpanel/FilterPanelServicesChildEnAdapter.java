/*
 * Binds service filter tags for a list-style adapter in which each tag is a text view with a
 * rounded, colour-coded background. convert passes each ConfiguredFilter to showData. showData
 * sets text, colours and a fixed 16f radius, and attaches a click handler that flips the bean and
 * tells the listener. The listener and filter style are read on each bind, so both must be set
 * before items are drawn.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

public class FilterPanelServicesChildEnAdapter extends BaseListAdapter<ConfiguredFilter> {
    public static final int DEFAULT_TYPE = 0;
    private FilterPanelChildItemClickListener mListener;
    private TextView mTvService;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelServicesChildEnAdapter(Context context, List<ConfiguredFilter> data) {
        // Every item uses this one layout, which must contain a tv_name text view.
        super(context, data, R.layout.lib_search_filter_panel_child_style_item_en_layout);
    }
    public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void convert(ListViewHolderHelper helper, ConfiguredFilter item) {
        // Items with a null helper or bean are skipped before showData is called.
        if (SearchDataUtils.hasNullArg(helper, item)
        ) {
            return;
        }

        showData(helper, item, mListener);
    }

    public void showData(ListViewHolderHelper helper, ConfiguredFilter bean, FilterPanelChildItemClickListener listener) {
        // While no listener is set, items are left unbound, so
        // setFilterPanelChildItemClickListener must come before the first draw.
        if (SearchDataUtils.hasNullArg(listener)) {
            return;
        }

        TextView tvService = (TextView) helper.getViewById(R.id.tv_name);
        ViewUtil.setTextSafe(tvService, bean.showName);
        ViewUtil.setTextSizeWithAdapter(tvService, 12f);
        if (bean.isChecked()) {
            ViewUtil.setTextColorBr(tvService);
            GradientConfig mGradientConfig = new GradientConfig();
            String strokeColorId;
            strokeColorId = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            mGradientConfig.strokeColor = strokeColorId;
            mGradientConfig.strokeWidth = 0.5f;
            // The radius is a fixed 16f here, not a measured one, and the same value is used for
            // the unchecked branch.
            mGradientConfig.cornerRadius = 16f;
            mGradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, true);
            ViewUtil.setBackgroundDrawable(tvService, GradientDrawableUtil.createFromConfig(mGradientConfig));
        } else {
            ViewUtil.setTextColorC1(tvService);
            GradientConfig mGradientConfig = new GradientConfig();
            mGradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, false);
            mGradientConfig.cornerRadius = 16f;
            ViewUtil.setBackgroundDrawable(tvService, GradientDrawableUtil.createFromConfig(mGradientConfig));
        }

        // The handler is set again on each bind, so a reused row always acts on its current bean.
        tvService.setOnClickListener(v -> handleServiceClick(listener, bean, helper, v));
    }

    /**
     * Static, and it ignores the click when the listener is null. Otherwise it flips the bean
     * first, then reports the new state and helper.getPosition().
     */
    public static void handleServiceClick(FilterPanelChildItemClickListener listener, ConfiguredFilter bean, ListViewHolderHelper helper, View v) {
        if (listener != null) {
            bean.setCheck(!bean.isChecked());
            listener.serviceClick(bean, helper.getPosition(), bean.isChecked());
        }
    }

}
