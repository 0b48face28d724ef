/*
 * Shows province-level dispatch choices (DispatchProvinceBean) as selectable name chips in the
 * filter panel, in the same way as the city adapter. The adapter can fold the list to three items,
 * sets margins from each item's position, and passes the shared style, listener and single-line
 * flag to each holder. Unlike the city holder, this holder builds the chip background right away,
 * with a fixed corner radius of 16. A click toggles the bean and then reports its new state
 * through dispatchProvinceItemClick.
 */
package com.jd.lib.search.view.filterpanel;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 配送至省级 子Adapter
 */

public class FilterPanelDispatchChildProvinceAdapter extends BaseQuickAdapter<DispatchProvinceBean, BaseViewHolder> {

    public final static int ITEM_TYPE_DEFAULT = 0;

    /** 是否折叠显示省份 */
    private boolean mCloseShowProvince;


    /**
     * true gives each province name one line, false gives two; it is read on every bind.
     */
    protected boolean mIsSingleLine;

    /**
     * The argument is stored as the fold flag (true shows at most three); the adapter is not
     * refreshed here.
     */
    public void closeShowProvince(boolean mIsShowMoreCity) {
        mCloseShowProvince = mIsShowMoreCity;
    }

    /**
     * Copied into each holder on bind and used for both the checked and unchecked fill colours.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelDispatchChildProvinceAdapter(List<DispatchProvinceBean> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // Null data is treated as an empty list.
        if (getData() == null) {
            return 0;
        }
        int size = getData().size();
        // Folded example: 5 provinces show 3 and 1 province shows 1.
        if (mCloseShowProvince) {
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

    public void setParams(boolean isSingleLine){
        mIsSingleLine=isSingleLine;
    }
    @Override
    protected void convert(BaseViewHolder helper, final DispatchProvinceBean item) {
        // Binding stops if the holder or the bean is missing.
        if (SearchDataUtils.hasNullArg(helper, item)) {
            return;
        }
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // Only index 1 of each group of three (1, 4, 7…) gets 4dp side margins, which spaces
            // out the middle item.
            if (helper.getAdapterPosition() % 3 == 1) {
                layoutParams.rightMargin = DPIUtil.dip2px(4F);
                layoutParams.leftMargin = DPIUtil.dip2px(4F);
            }
            // A 12dp top margin is applied to every item.
            layoutParams.topMargin = DPIUtil.dip2px(12f);
            helper.itemView.setLayoutParams(layoutParams);
        }
        if (helper instanceof FilterPanelDispatchChildProvinceHolder) {
            FilterPanelDispatchChildProvinceHolder filterPanelDispatchChildProvinceHolder = (FilterPanelDispatchChildProvinceHolder) helper;
            // The style is set before showData, because the background colours in showData depend
            // on it.
            filterPanelDispatchChildProvinceHolder.setFilterBgColor(filterStyle);
            filterPanelDispatchChildProvinceHolder.showData(item, mListener,mIsSingleLine);
        }

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item layout.
        return new FilterPanelDispatchChildProvinceHolder(getItemView(R.layout.lib_search_filter_panel_child_style1_item_layout, parent));
    }

    /**
     * Child省
     */
    public static class FilterPanelDispatchChildProvinceHolder extends BaseViewHolder {

        private TextView mTvProvince;
        private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
        public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
            this.filterStyle = filterStyle;
        }

        public FilterPanelDispatchChildProvinceHolder(View itemView) {
            super(itemView);
            mTvProvince = itemView.findViewById(R.id.tv_name);
        }

        public void showData(final DispatchProvinceBean item, final FilterPanelChildItemClickListener listener, boolean isSingleLine) {
            // If no listener has been set, nothing is drawn and no click handler is attached.
            if (SearchDataUtils.hasNullArg(item, listener)) {
                return;
            }

            ViewUtil.setTextSafe(mTvProvince, item.name);
            ViewUtil.setMaxLinesSafe(mTvProvince, isSingleLine ? 1: 2);
            ViewUtil.setTextSizeWithAdapter(mTvProvince, 11f);
            // Checked chips get the Br text colour, a 0.5 stroke whose colour depends on dark
            // mode, and the checked fill.
            if (item.isChecked()) {
                ViewUtil.setTextColorBr(mTvProvince);
                GradientConfig argbGC = new GradientConfig();
                argbGC.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
                argbGC.strokeWidth = 0.5F;
                argbGC.cornerRadius = 16;
                argbGC.solidColor = AddressHelper.getFilterColor(filterStyle, true);
                GradientDrawable gradientDrawableChecked = GradientDrawableUtil.createFromConfig(argbGC);
                ViewUtil.setBackgroundDrawable(mTvProvince,gradientDrawableChecked);
            } else {
                // Unchecked chips get the C1 text colour and only a fill, with the same radius of
                // 16.
                ViewUtil.setTextColorC1(mTvProvince);
                GradientConfig argbRGCChecked = new GradientConfig();
                argbRGCChecked.solidColor = AddressHelper.getFilterColor(filterStyle, false);
                argbRGCChecked.cornerRadius = 16;
                GradientDrawable gradientDrawableChecked = GradientDrawableUtil.createFromConfig(argbRGCChecked);
                ViewUtil.setBackgroundDrawable(mTvProvince,gradientDrawableChecked);
            }

            // The handler is replaced on each bind so that it acts on this row's current bean.
            itemView.setOnClickListener(v -> onItemClick(item, listener, v));
        }

        public void onItemClick(DispatchProvinceBean item, FilterPanelChildItemClickListener listener, View v) {
            // The flag is flipped before the callback, so a checked province that is clicked
            // reports false.
            item.setCheck(!item.isChecked());
            listener.dispatchProvinceItemClick(item, getAdapterPosition(), item.isChecked());
        }
    }
}
