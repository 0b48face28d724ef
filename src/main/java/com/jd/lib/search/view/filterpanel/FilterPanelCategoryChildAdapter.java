/*
 * Drives the category grid of the filter panel: a RecyclerView adapter whose item count is capped
 * while collapsed, with a holder that shows each category as a rounded chip. The owner sets
 * closeLines and the single-line flag through initParams, and the open state, style and click
 * listener through their setters, before data is bound. convert sets per-column margins and then
 * hands style and data to FilterPanelCategoryChildHolder. A chip tap flips the category's checked
 * flag and reports it to the listener; the chip's look follows the flag on the next bind.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 品类适配器
 */
public class FilterPanelCategoryChildAdapter extends BaseQuickAdapter<Catelogy, BaseViewHolder> {
    public static final int TYPE_CATEGORY = 0;

    /**
     * Number of three-item rows shown while collapsed; only read when isOpen is false.
     */
    private int closeLines;
    private boolean isOpen;
    private FilterPanelChildItemClickListener mListener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    protected boolean mIsSingleLine;

    public FilterPanelCategoryChildAdapter(List<Catelogy> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (getData() == null) {
            return 0;
        }

        int dataSize = getData().size();
        // Open shows every item; collapsed shows at most closeLines * 3, e.g. 10 items with
        // closeLines 2 gives min(10, 6) = 6, while 4 items give 4.
        return Math.min(dataSize, isOpen ? dataSize : (closeLines * 3));
    }

    public void initParams(int closeLines, boolean isSingleLine) {
        this.closeLines = closeLines;
        mIsSingleLine = isSingleLine;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener filterPanelChildItemClickListener) {
        this.mListener = filterPanelChildItemClickListener;
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void setOpenStatus(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    protected void convert(BaseViewHolder holder, Catelogy catelogy) {
        if (SearchDataUtils.hasNullArg(holder, catelogy)) {
            return;
        }
        // Margins are only set when the params are RecyclerView ones; other params are left
        // unchanged.
        if (holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // 三列中间一列左右留间距
            boolean isMiddleColumn = holder.getAdapterPosition() % 3 == 1;
            layoutParams.rightMargin = DPIUtil.dip2px(isMiddleColumn ? 4f : 0f);
            layoutParams.leftMargin = DPIUtil.dip2px(isMiddleColumn ? 4f : 0f);
            layoutParams.topMargin = DPIUtil.dip2px(12f);
            holder.itemView.setLayoutParams(layoutParams);
        }
        // Only holders made by onCreateDefViewHolder are filled; the style is stored before
        // showData because the background methods read it.
        if (holder instanceof FilterPanelCategoryChildHolder) {
            FilterPanelCategoryChildHolder childHolder = (FilterPanelCategoryChildHolder) holder;
            childHolder.setFilterBgColor(filterStyle);
            childHolder.showData(catelogy, mListener, mIsSingleLine);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.lib_search_filter_panel_child_style1_item_layout, parent);
        return new FilterPanelCategoryChildHolder(view);
    }

    public static class FilterPanelCategoryChildHolder extends BaseViewHolder {
        private TextView mTvName;
        /**
         * Stored by setFilterBgColor and read by both background methods to pick the fill color.
         */
        private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

        public FilterPanelCategoryChildHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }


        /**
         * 设置背景颜色
         *
         * @param filterStyle
         */
        public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
            this.filterStyle = filterStyle;
        }

        /**
         * 填充数据
         *
         * @param category     品类实体类
         * @param listener     点击监听
         * @param isSingleLine
         */
        public void showData(Catelogy category, FilterPanelChildItemClickListener listener, boolean isSingleLine) {
            // With a null category or listener the chip keeps the text, look and click handler
            // from its previous bind.
            if (SearchDataUtils.hasNullArg(category, listener)) {
                return;
            }
            ViewUtil.setTextSafe(mTvName, category.getName());
            ViewUtil.setMaxLinesSafe(mTvName, isSingleLine ? 1 : 2);
            // 英文下去除限制
            if (!SearchPageUtils.isChineseLanguage()) {
                ViewUtil.clearEllipsize(mTvName);
            }
            ViewUtil.setTextSizeWithAdapter(mTvName, 11);
            // Checked chips get the Br text color and the checked background, others the C1 color
            // and the plain one; either background is applied through the callback with the radius
            // CornerMeasure supplies.
            if (category.isChecked()) {
                ViewUtil.setTextColorBr(mTvName);
                CornerMeasure.measureCorner(2, 16, mTvName, measuredRadius -> applyCheckedStyle(measuredRadius));
            } else {
                ViewUtil.setTextColorC1(mTvName);
                CornerMeasure.measureCorner(2, 16, mTvName, measuredRadius -> applyUncheckedStyle(measuredRadius));
            }
            itemView.setOnClickListener(v -> onCategoryClick(category, listener, v));
        }

        public void onCategoryClick(Catelogy category, FilterPanelChildItemClickListener listener, View v) {
            // The flag is flipped before the listener call, so the listener receives the new
            // state; the chip is not restyled here.
            category.setChecked(!category.isChecked());
            listener.categoryItemClick(category, getAdapterPosition(), category.isChecked());
        }


        /**
         * 设置选中时背景
         *
         * @param measuredRadius 圆角
         */
        public void applyCheckedStyle(int measuredRadius) {
            // Checked background: the filter color for the checked state, a 0.5 stroke whose color
            // depends on dark mode, and the measured corner radius.
            GradientConfig gradientConfig = new GradientConfig();
            gradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, true);
            gradientConfig.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            gradientConfig.strokeWidth = 0.5f;
            gradientConfig.cornerRadius = measuredRadius;
            ViewUtil.setBackgroundDrawable(mTvName, GradientDrawableUtil.createFromConfig(gradientConfig));
        }


        /**
         * 设置未选中时背景
         *
         * @param measuredRadius 圆角
         */
        public void applyUncheckedStyle(int measuredRadius) {
            // Unchecked background: the unchecked filter color and the measured radius, with no
            // stroke.
            GradientConfig gradientConfigUncheck = new GradientConfig();
            gradientConfigUncheck.solidColor = AddressHelper.getFilterColor(filterStyle, false);
            gradientConfigUncheck.cornerRadius = measuredRadius;
            ViewUtil.setBackgroundDrawable(mTvName, GradientDrawableUtil.createFromConfig(gradientConfigUncheck));
        }
    }
}
