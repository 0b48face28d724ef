/*
 * Renders each filter option Item as a rounded chip, styled one way when checked and another when
 * not. Each chip gets a FilterPanelChildClickListener built from the listener, the item and the
 * holder. The static onItemClick flips the item's checked state and reports the new state to the
 * FilterPanelChildItemClickListener held by the adapter. The listener and the filter style must be
 * set before binding, because showData reads both for every item.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.filterpanel.listeners.FilterPanelChildClickListener;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

public class FilterPanelUnifiedChildEnAdapter extends BaseListAdapter<Item> {

    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Handed to showData on every bind. While it is null, items get no text, styling or click
     * handler.
     */
    private FilterPanelChildItemClickListener mListener;
    /**
     * Passed to AddressHelper.getFilterColor to pick the fill colour of checked and unchecked
     * chips. It may be null if never set.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelUnifiedChildEnAdapter(Context context, List<Item> data) {
        super(context, data, R.layout.lib_search_filter_panel_child_style_item_en_layout);
    }

    /**
     * Stores the whole style rather than a single colour, so both the checked and the unchecked
     * fill come from it on the next bind.
     */
    public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(ListViewHolderHelper holder, Item model) {
        if (SearchDataUtils.hasNullArg(holder, model)) {
            return;
        }
        showData(holder, model, mListener);
    }

    /**
     * The null-listener check comes before any view work, so with no listener the chip view is
     * left exactly as it was.
     */
    public void showData(ListViewHolderHelper holder, final Item model, FilterPanelChildItemClickListener listener) {
        if(SearchDataUtils.hasNullArg(listener)){
            return;
        }
        TextView tvName = holder.getViewById(R.id.tv_name);

        ViewUtil.setTextSafe(tvName, model.showName);
        ViewUtil.setTextSizeWithAdapter(tvName, 12.0F);

        /**
         * 选中的item
         */
        if (model.isChecked()) {
            ViewUtil.setTextColorBr(tvName);
            // A checked chip gets a 0.5 red stroke that changes with dark mode, a 16 corner radius
            // and the "selected" fill. An unchecked chip keeps the same radius with no stroke.
            GradientConfig config = new GradientConfig();
            config.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            config.strokeWidth =0.5F;
            config.cornerRadius = 16.0F;
            config.solidColor = AddressHelper.getFilterColor(filterStyle,true);
            ViewUtil.setBackgroundDrawable(tvName, GradientDrawableUtil.createFromConfig(config));
        } else {
            ViewUtil.setTextColorC1(tvName);
            GradientConfig config = new GradientConfig();
            config.solidColor = AddressHelper.getFilterColor(filterStyle,false);
            config.cornerRadius = 16.0F;
            ViewUtil.setBackgroundDrawable(tvName, GradientDrawableUtil.createFromConfig(config));
        }

        tvName.setOnClickListener(new FilterPanelChildClickListener(listener, model, holder, 1));
    }

    public static void onItemClick(FilterPanelChildItemClickListener mListener, Item model, ListViewHolderHelper holder, View v) {
        handleItemClick(mListener, model, holder, v);
    }

    /**
     * Flips the check state before notifying, so the listener sees the new value. For example,
     * tapping an unchecked item calls setCheck(true) and then unifiedItemClick(model, position,
     * true). With a null listener the item stays unchanged.
     */
    private static void handleItemClick(FilterPanelChildItemClickListener mListener, Item model, ListViewHolderHelper holder, View v) {
        if (mListener != null) {
            model.setCheck(!model.isChecked());
            mListener.unifiedItemClick(model, holder.getPosition(), model.isChecked());
        }
    }

}
