/*
 * Feeds a grid of filter cells, one per ConfiguredFilter, into a RecyclerView. convert sets each
 * cell's margins by column and then passes the style, listener and line mode to the nested holder.
 * The holder's showData sets text and colours and requests a measured corner radius from
 * CornerMeasure, which calls back into applyCheckedStyle or applyUncheckedStyle. A click flips the
 * bean's checked flag before the listener hears of it, so the owner only needs to redraw.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class FilterPanelServicesChildAdapter extends BaseQuickAdapter<ConfiguredFilter, BaseViewHolder> {
    public static final int DEFAULT_TYPE = 0;
    private FilterPanelChildItemClickListener mListener;
    /**
     * True limits cell text to one line; false allows two.
     */
    private boolean isSingleLine;
    /**
     * Handed to every cell on bind, so a change takes effect only after the cells are rebound.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelServicesChildAdapter(List<ConfiguredFilter> data) {
        super(data);
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void setParams(boolean isSingleLine) {
        this.isSingleLine = isSingleLine;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every default view type gets the nested holder, which convert needs in order to bind
        // text and colours.
        return new FilterPanelServicesChildHolder(getItemView(R.layout.lib_search_filter_panel_child_style1_item_layout, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfiguredFilter item) {
        if (SearchDataUtils.hasNullArg(helper, item)) {
            return;
        }
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // Only the middle column of the 3-column grid gets horizontal margins
            boolean isNeedUpdate = helper.getAdapterPosition() % 3 == 1;

            layoutParams.rightMargin = DPIUtil.dip2px(isNeedUpdate ? 4 : 0);
            layoutParams.leftMargin = DPIUtil.dip2px(isNeedUpdate ? 4 : 0);
            // Every cell gets a 12dp top margin, the first row included.
            layoutParams.topMargin = DPIUtil.dip2px(12);

            helper.itemView.setLayoutParams(layoutParams);
        }

        // Views made by createBaseViewHolder are plain BaseViewHolder instances. They fail this
        // check and keep only their margins.
        if (helper instanceof FilterPanelServicesChildAdapter.FilterPanelServicesChildHolder) {
            FilterPanelServicesChildHolder holder = (FilterPanelServicesChildHolder) helper;
            holder.setFilterBgColor(filterStyle);
            holder.showData(item, mListener, isSingleLine);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    /**
     * Holds one cell's text view and the style used to paint its background.
     */
    public static class FilterPanelServicesChildHolder extends BaseViewHolder {
        private TextView mTvService;
        private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

        public FilterPanelServicesChildHolder(View itemView) {
            super(itemView);
            mTvService = itemView.findViewById(R.id.tv_name);
        }

        public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
            this.filterStyle = filterStyle;
        }

        public void showData(ConfiguredFilter bean, FilterPanelChildItemClickListener listener, boolean isSingleLine) {
            // When hasNullArg reports a null listener or bean, the cell is left as it was, with no
            // new text or click handler.
            if (SearchDataUtils.hasNullArg(listener, bean)) {
                return;
            }

            ViewUtil.setTextSafe(mTvService, bean.showName);
            ViewUtil.setMaxLinesSafe(mTvService, isSingleLine ? 1 : 2);
            ViewUtil.setTextSizeWithAdapter(mTvService, 11f);
            // The checked state picks both text colour and background. Each radius comes back from
            // CornerMeasure and reaches the matching style method below.
            if (bean.isChecked()) {
                ViewUtil.setTextColorBr(mTvService);
                CornerMeasure.measureCorner(2, 16, mTvService, radius -> applyCheckedStyle(radius));
            } else {
                ViewUtil.setTextColorC1(mTvService);
                CornerMeasure.measureCorner(2, 16, mTvService, radius -> applyUncheckedStyle(radius));
            }

            // The click handler is replaced on every bind, so a recycled view always toggles the
            // bean it currently shows.
            mTvService.setOnClickListener(v -> onServiceClick(bean, listener, v));
        }

        public void onServiceClick(ConfiguredFilter bean, FilterPanelChildItemClickListener mListener, View v) {
            // The bean is flipped first, so the listener receives the new state and the cell's
            // current adapter position.
            bean.setCheck(!bean.isChecked());
            mListener.serviceClick(bean, getAdapterPosition(), bean.isChecked());
        }

        /**
         * Checked cells get a 0.5 stroke whose colour follows dark mode at call time, over the
         * checked filter fill.
         */
        public void applyCheckedStyle(int radius) {
            GradientConfig mGradientConfig = new GradientConfig();
            String strokeColorId;
            strokeColorId = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            mGradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, true);
            mGradientConfig.strokeColor = strokeColorId;
            mGradientConfig.strokeWidth = 0.5f;
            mGradientConfig.cornerRadius = radius;
            ViewUtil.setBackgroundDrawable(mTvService, GradientDrawableUtil.createFromConfig(mGradientConfig));
        }

        /**
         * Unchecked cells get the unchecked filter fill only, with no stroke.
         */
        public void applyUncheckedStyle(int radius) {
            GradientConfig mGradientConfig = new GradientConfig();
            mGradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, false);
            mGradientConfig.cornerRadius = radius;
            ViewUtil.setBackgroundDrawable(mTvService, GradientDrawableUtil.createFromConfig(mGradientConfig));
        }
    }
}
