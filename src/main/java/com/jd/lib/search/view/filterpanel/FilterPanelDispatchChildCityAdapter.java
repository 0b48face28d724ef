/*
 * Shows district-level dispatch choices (DispatchCityBean) as selectable name chips in the filter
 * panel. The adapter can fold the list to at most three items and sets each item's margins from
 * its position. On bind it passes the shared filter style, click listener and single-line flag to
 * the holder. The holder then sets the text and colours and builds a rounded background through a
 * CornerMeasure callback. A click flips the bean's checked flag and then tells the listener, so
 * the listener always gets the new state.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.jump.CornerMeasure;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 配送至区级adapter
 */

public class FilterPanelDispatchChildCityAdapter extends BaseQuickAdapter<DispatchCityBean, BaseViewHolder> {

    public final static int ITEM_TYPE_DEFAULT = 0;

    /** 是否折叠显示城市 */
    private boolean mCloseShowCity;

    /**
     * Passed to every holder on bind: true limits the name to one line, false allows two.
     */
    protected boolean mIsSingleLine;

    /**
     * Only stores the flag and does not notify the adapter, so the caller must refresh for the new
     * count in getItemCount to show.
     */
    public void closeShowCity(boolean close) {
        mCloseShowCity = close;
    }

    /**
     * Shared by all rows and copied into each holder just before showData; it goes to
     * AddressHelper.getFilterColor unchanged, even when null.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelDispatchChildCityAdapter(List<DispatchCityBean> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // A null data list counts as empty, so nothing is bound.
        if (getData() == null) {
            return 0;
        }
        int size = getData().size();
        // When folded the count is capped, e.g. 7 cities show 3 and 2 cities still show 2.
        if (mCloseShowCity) {
            return Math.min(size, 3);
        } else {
            return size;
        }
    }

    public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    private FilterPanelChildItemClickListener mListener;

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener listener) {
        mListener = listener;
    }

    public void setParams(boolean isSingleLine) {
        mIsSingleLine = isSingleLine;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DispatchCityBean item) {
        // If the holder or the bean is null, binding is skipped and the row keeps whatever it last
        // showed.
        if (SearchDataUtils.hasNullArg(helper, item)) {
            return;
        }
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // Positions 1, 4, 7… get 4dp on both sides, so the middle item of each group of three
            // is spaced from its neighbours.
            if (helper.getAdapterPosition() % 3 == 1) {
                layoutParams.rightMargin = DPIUtil.dip2px(4F);
                layoutParams.leftMargin = DPIUtil.dip2px(4F);
            }
            // Every item gets a 12dp top margin, whatever its position.
            layoutParams.topMargin = DPIUtil.dip2px(12f);
            helper.itemView.setLayoutParams(layoutParams);
        }
        // Only holders made by onCreateDefViewHolder receive data; a plain BaseViewHolder from
        // createBaseViewHolder is left unbound.
        if (helper instanceof FilterPanelDispatchChildCityHolder) {
            FilterPanelDispatchChildCityHolder filterPanelDispatchChildCityHolder = (FilterPanelDispatchChildCityHolder) helper;
            // The style must be set before showData, because the checked and unchecked style
            // callbacks read it.
            filterPanelDispatchChildCityHolder.setFilterBgColor(filterStyle);
            filterPanelDispatchChildCityHolder.showData(item, mListener, mIsSingleLine);
        }

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item layout, so viewType is ignored.
        return new FilterPanelDispatchChildCityHolder(getItemView(R.layout.lib_search_filter_panel_child_style1_item_layout, parent));
    }


    /**
     * Child市
     */
    public static class FilterPanelDispatchChildCityHolder extends BaseViewHolder {

        private TextView mTvCity;
        private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

        public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
            this.filterStyle = filterStyle;
        }

        public FilterPanelDispatchChildCityHolder(View itemView) {
            super(itemView);
            mTvCity = itemView.findViewById(R.id.tv_name);
        }

        public void showData(final DispatchCityBean item, final FilterPanelChildItemClickListener listener, boolean isSingleLine) {
            // Without a listener the whole bind is skipped, so the text, colours and click handler
            // are not set either.
            if (SearchDataUtils.hasNullArg(item, listener)) {
                return;
            }

            ViewUtil.setTextSafe(mTvCity, item.name);
            ViewUtil.setMaxLinesSafe(mTvCity, isSingleLine ? 1: 2);
            ViewUtil.setTextSizeWithAdapter(mTvCity, 11f);

            if (item.isChecked()) {
                ViewUtil.setTextColorBr(mTvCity);
                // The background is not drawn here: measureCorner calls back applyCheckedStyle
                // with the corner radius to use.
                CornerMeasure.measureCorner(2, 16, mTvCity, this::applyCheckedStyle);
            } else {
                ViewUtil.setTextColorC1(mTvCity);
                CornerMeasure.measureCorner(2, 16, mTvCity, this::applyUncheckedStyle);
            }

            // The click handler is set again on every bind so that it refers to the bean now shown
            // in this row.
            itemView.setOnClickListener(v -> onItemClick(item, listener, v));
        }

        public void onItemClick(DispatchCityBean item, FilterPanelChildItemClickListener listener, View v) {
            // Toggling happens first, so the listener gets the new state: clicking an unchecked
            // city sets it checked and passes true. getAdapterPosition can be -1 if the row is no
            // longer bound.
            item.setCheck(!item.isChecked());
            listener.dispatchCityItemClick(item, getAdapterPosition(), item.isChecked());
        }

        /** 选中样式 */
        public void applyCheckedStyle(int corner) {
            //选中样式
            GradientConfig argbGC = new GradientConfig();
            argbGC.solidColor = AddressHelper.getFilterColor(filterStyle,true);
            // Checked chips get a thin red stroke, in a different shade in dark mode, over the
            // checked fill from AddressHelper.
            argbGC.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            argbGC.strokeWidth = 0.5F;
            argbGC.cornerRadius = corner;
            ViewUtil.setBackgroundDrawable(mTvCity, GradientDrawableUtil.createFromConfig(argbGC));
        }

        /** 未选中样式 */
        public void applyUncheckedStyle(int corner) {
            //未选中样式
            GradientConfig argbRGCChecked = new GradientConfig();
            // Unchecked chips get only a fill colour and no stroke.
            argbRGCChecked.solidColor = AddressHelper.getFilterColor(filterStyle,false);
            argbRGCChecked.cornerRadius = corner;
            ViewUtil.setBackgroundDrawable(mTvCity, GradientDrawableUtil.createFromConfig(argbRGCChecked));
        }
    }
}
