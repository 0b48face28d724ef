package com.jd.lib.search.view.filterpanel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.FilterClickDispatcher;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.filterpanel.listeners.BrandChildCallback;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 筛选面板品牌二级选项: one brand cell of the filter panel's brand section (FilterPanelBrandChildAdapter),
 * the brand's logo in logo style or its name otherwise, with the checked or unchecked background.
 */
public class FilterPanelBrandChildHolder extends BaseViewHolder {
    private final TextView mTvName;
    private final ImageView mIvLogo;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelBrandChildHolder(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mIvLogo = itemView.findViewById(R.id.iv_logo);
    }

    /** Keeps the section's colours; the background callbacks read them when they run. */
    public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    /**
     * 填充数据
     *
     * @param item          品牌
     * @param showLogoStyle the section shows logos; a brand without a logo URL still shows its name
     * @param listener      点击监听
     * @param isSingleLine  the name takes one line, else two
     */
    public void showData(Item item, boolean showLogoStyle, FilterPanelChildItemClickListener listener, boolean isSingleLine) {
        if (SearchDataUtils.hasNullArg(item, listener)) {
            return;
        }
        boolean showLogo = showLogoStyle && !TextUtils.isEmpty(item.logourl) && mIvLogo != null;
        ViewUtil.setVisibleOrGone(mIvLogo, showLogo);
        ViewUtil.setVisibleOrGone(mTvName, !showLogo);
        if (showLogo) {
            JDImageUtils.displayImage(item.logourl, mIvLogo);
        }
        ViewUtil.setTextSafe(mTvName, item.showName);
        ViewUtil.setMaxLinesSafe(mTvName, isSingleLine ? 1 : 2);
        // 英文下去除限制
        if (!SearchPageUtils.isChineseLanguage()) {
            ViewUtil.clearEllipsize(mTvName);
        }
        ViewUtil.setTextSizeWithAdapter(mTvName, 11);
        if (item.isChecked()) {
            ViewUtil.setTextColorBr(mTvName);
            CornerMeasure.measureCorner(2, 16, itemView, new BrandChildCallback(this, 0));
        } else {
            ViewUtil.setTextColorC1(mTvName);
            CornerMeasure.measureCorner(2, 16, itemView, new BrandChildCallback(this, 1));
        }
        itemView.setOnClickListener(new FilterClickDispatcher(this, item, listener, 1));
    }

    /** A tap flips the brand's check first, so the listener receives the new state. */
    public static void onBrandClick(FilterPanelBrandChildHolder holder, Item item, FilterPanelChildItemClickListener listener, View v) {
        item.setCheck(!item.isChecked());
        listener.brandChildItemClick(item, holder.getAdapterPosition(), item.isChecked());
    }

    /** 设置选中时背景 */
    public static void applyCheckedStyle(FilterPanelBrandChildHolder holder, int corner) {
        FilterPanelCellBackground.apply(holder.itemView, holder.filterStyle, true, corner);
    }

    /** 设置未选中时背景 */
    public static void applyUncheckedStyle(FilterPanelBrandChildHolder holder, int corner) {
        FilterPanelCellBackground.apply(holder.itemView, holder.filterStyle, false, corner);
    }
}
