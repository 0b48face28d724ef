/*
 * Binds one section of the filter panel for a unified filter: a title, a subtitle, the names
 * already chosen, and a TagFlowLayout of option chips fed by a FilterPanelUnifiedChildEnAdapter.
 * showData creates a new adapter on each bind and gives it a click callback. That callback
 * enforces single selection or a selection limit, refreshes the chosen-names text and forwards the
 * click to mListener. Header clicks reach onExpandClick, which toggles the filter's open state,
 * changes how many lines the chips may use and reports exposure again. The UnifiedFilter carries
 * the state shared by binds and clicks: isOpen, the close line count and each item's check flag.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback.FilterClickDispatcher;
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

public class FilterPanelUnifiedEnHolder extends BaseFilterPanelHolder {

    public static final int DEFAULT_VIEW_TYPE = 0;

    /**
     * 筛选标题
     */
    private TextView mTvTitle;
    /**
     * title下面的小标题
     */
    private TextView mTvSubName;
    /**
     * 已经选择的
     */
    private TextView mTvChosenBrands;
    /**
     * 展开
     */
    private TextView mTvExpand;
    /**
     * 展开图标
     */
    private SimpleDraweeView mIvExpand;
    private TagFlowLayout mRvList;
    private LinearLayout mLlTopContainer;

    /**
     * A new adapter is created on every showData call. Click callbacks and the expand handling
     * always act on the latest one.
     */
    private FilterPanelUnifiedChildEnAdapter mAdapter;

    public FilterPanelUnifiedEnHolder(View itemView) {
        super(itemView);

        mLlTopContainer = itemView.findViewById(R.id.ll_filter_unified_click_open);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvChosenBrands = itemView.findViewById(R.id.tv_filter_unified_chosen);
        mTvExpand = itemView.findViewById(R.id.tv_expand_tip);
        mIvExpand = itemView.findViewById(R.id.iv_expand);
        mTvSubName = itemView.findViewById(R.id.sub_name);
        mRvList = itemView.findViewById(R.id.rv_unified_filters);
    }

    /**
     * Reports the adapter's item count for exposure. It does nothing until showData has created an
     * adapter and mListener is set, which is why showData calls it only after building the
     * adapter.
     */
    @Override
    public void collectExpoParams(SearchFilterEntity filterPanelEntity) {
        super.collectExpoParams(filterPanelEntity);
        if (SearchDataUtils.hasNullArg(filterPanelEntity, mAdapter, mListener)) {
            return;
        }
        mListener.collectFilterPanelItemExpoParams(filterPanelEntity, mAdapter.getCount());
    }

    /**
     * Returns early, leaving every view untouched, when the entity, its unified filter or the
     * filter's item list is missing or empty.
     */
    @Override
    public void showData(final SearchFilterEntity item) {
        if (SearchDataUtils.hasNullArg(item)) {
            return;
        }
        if (item.getUnifiedFilter() == null) {
            return;
        }
        final UnifiedFilter unifiedFilter = item.getUnifiedFilter();
        List<Item> mallsData = unifiedFilter.getItems();
        if (SearchDataUtils.isEmptyList(mallsData)) {
            return;
        }
        // The untranslated mark is either set or cleared on every bind, so a reused view does not
        // keep the previous filter's flag.
        if (unifiedFilter.isFilterDisTranslate()) {
            SearchPageUtils.markViewUntranslated(convertView);
        } else {
            SearchPageUtils.clearUntranslatedTag(convertView);
        }

        ViewUtil.setTextSizeWithAdapter(mTvTitle, 14.0F);
        ViewUtil.setTextSizeWithAdapter(mTvChosenBrands, 10.0F);
        ViewUtil.setTextSizeWithAdapter(mTvExpand, 12.0F);
        ViewUtil.setTextSizeWithAdapter(mTvSubName, 10.0F);
        ViewUtil.setTextColorC1(mTvTitle);
        ViewUtil.setTextColorBr(mTvChosenBrands);
        ViewUtil.setTextColorFromString(mTvExpand, ColorUtils.getSecondaryTextHex());
        IconDrawable iconDrawableEx = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_zhankai)
                .sizeDp(6);
        ViewUtil.setImageDrawableSafe(mIvExpand, iconDrawableEx);
        ViewUtil.setImageColorInt(mIvExpand, ColorUtils.parseColorOrDefault(ColorUtils.getSecondaryTextHex()));
        ViewUtil.setTextSafe(mTvTitle, item.itemName);
        // expandExplain takes priority over subTitle. If both are empty, the subtitle view is
        // hidden.
        String subName = (TextUtils.isEmpty(unifiedFilter.expandExplain) ? unifiedFilter.subTitle : unifiedFilter.expandExplain);
        ViewUtil.setTextSafe(mTvSubName, subName);
        ViewUtil.setVisibleOrGone(mTvSubName, !TextUtils.isEmpty(subName));
        ViewUtil.setTextColorInt(mTvSubName, ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#ECECEC" : "#262626"));
        ViewUtil.setTextSafe(mTvChosenBrands, unifiedFilter.getItemNamesForShow());

        List<Item> renderData = unifiedFilter.items;
        mAdapter = new FilterPanelUnifiedChildEnAdapter(getContext(), renderData);

        // When the panel opens by default, the close line count is forced to 5 and written back to
        // the filter. A later collapse through handleExpandText then uses 5 as well.
        int closeLines = super.mIsDefaultOpen ? 5 : unifiedFilter.getCloseLines();
        unifiedFilter.setCloseLines(closeLines);
        mRvList.setGravity(Gravity.CENTER_HORIZONTAL);
        mRvList.setHorizontalSpacing(DPIUtil.dip2px(8.0F));
        mRvList.setVerticalSpacing(DPIUtil.dip2px(12.0F));
        mRvList.setMaxLines(unifiedFilter.getCloseLines());
        mAdapter.setFilterBgColor(super.filterStyle);
        mAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
            @Override
            public void unifiedItemClick(Item model, int position, boolean isChecked) {
                mAdapter.notifyDataSetChanged();
                if (SearchDataUtils.hasNullArg(unifiedFilter, model, mAdapter, mListener)) {
                    return;
                }
                // In single-select mode every selection is cleared first, and the tapped item is
                // re-checked only if it was just turned on. Tapping the selected item therefore
                // leaves nothing selected.
                if (unifiedFilter.isSingleSelect()) {
                    unifiedFilter.clearSelectedItem();
                    if (isChecked) {
                        model.setCheck(true);
                    }

                } else if (isChecked && unifiedFilter.getselectedOrdersSize() > unifiedFilter.getLimit()) {
                    // The size check uses ">". For example, with a limit of 3, a reported size of
                    // 4 shows the limit toast, unchecks the tapped item and returns without
                    // notifying mListener.
                    ToastUtils.showToastInCenter(getContext(), (byte) 1, getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, "" + unifiedFilter.getLimit()), 1);
                    model.setCheck(false);
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // Refreshes the chips and the chosen-names text from the updated check flags, then
                // passes position as both index arguments.
                mAdapter.notifyDataSetChanged();
                ViewUtil.setTextSafe(mTvChosenBrands, unifiedFilter.getItemNamesForShow());
                mListener.brandOrUnifiedItemClick(unifiedFilter, model, position, position);
            }
        });
        mRvList.setAdapter(mAdapter);
        collectExpoParams(item);
        // Without the show-all arrow, the expand hint is hidden and the header click is removed,
        // so the header does nothing when tapped.
        if (!unifiedFilter.unifiedFilterIsNeedShowAllArrow()) {
            ViewUtil.setGoneAll(mTvExpand, mIvExpand);
            mLlTopContainer.setOnClickListener(null);
        } else {
            ViewUtil.setVisibleAll(mTvExpand, mIvExpand);
            handleExpandText(unifiedFilter);
            mLlTopContainer.setOnClickListener(new FilterClickDispatcher(this, unifiedFilter, item, 15));
        }
    }

    /**
     * When open, the maximum line count is raised to the number of items. When closed, it goes
     * back to the stored close line count. Either way the adapter is then set again on the layout.
     */
    private void handleExpandText(UnifiedFilter unifiedFilter) {
        if (unifiedFilter.isOpen) {
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_put_away));
            SearchViewUtils.rotateArrowDown(mIvExpand);
            mRvList.setMaxLines(unifiedFilter.items.size());
            mRvList.setAdapter(mAdapter);
        } else {
            SearchViewUtils.rotateArrowUp(mIvExpand);
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_open));
            mRvList.setMaxLines(unifiedFilter.getCloseLines());
            mRvList.setAdapter(mAdapter);

        }
    }

    public static void onExpandClick(FilterPanelUnifiedEnHolder holder, UnifiedFilter unifiedFilter, SearchFilterEntity item, View v) {
        holder.handleExpandClick(unifiedFilter, item, v);
    }

    /**
     * mListener is told the adapter position and expandSortName before the state is toggled. The
     * hint text, arrow and line limit are then updated. Once accessibility focus returns to the
     * header, its description is rewritten. Finally the chips are refreshed and exposure is
     * reported again.
     */
    private void handleExpandClick(final UnifiedFilter unifiedFilter, final SearchFilterEntity item, View v) {
        if (mListener != null) {
            mListener.expandLayoutClick(getAdapterPosition(), unifiedFilter.expandSortName);
        }
        unifiedFilter.isOpen = !unifiedFilter.isOpen;
        handleExpandText(unifiedFilter);

        AccessibilityHelper.requestAccessibilityFocusThen(mLlTopContainer, new RequestFinishCallback() {
            @Override
            public void onRequestFinish() {
                AccessibilityHelper.setUnifiedFilterDescription(mLlTopContainer, unifiedFilter);
            }
        });
        switchView();
        collectExpoParams(item);
    }

    /**
     * Guards against a null adapter, since the holder can exist before showData has built one.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void switchView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
