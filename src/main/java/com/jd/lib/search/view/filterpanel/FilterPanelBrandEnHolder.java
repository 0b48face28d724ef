/*
 * Binds a brand filter row: a header with the title, the chosen brand names and an expand/collapse
 * toggle, above a TagFlowLayout of chips fed by a FilterPanelBrandEnAdapter. showData styles the
 * header, picks the collapsed line count and builds a fresh adapter. That adapter's click callback
 * enforces single selection or a selection limit before forwarding to the outer listener. Tapping
 * the header flips isOpen on the UnifiedFilter, and handleExpandText turns that flag into the tip
 * text, arrow direction and line limit. Exposure is reported after each bind and each toggle,
 * using the adapter's item count.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

/**
 * 品牌筛选项一级点击展开/收起ViewHolder
 */
public class FilterPanelBrandEnHolder extends BaseFilterPanelHolder {

    public static final int defaultType2 = 0x0;
    private LinearLayout mLlTopContainer;
    private TextView mTvTitle;
    private TextView mTvChosenBrands;
    private TextView mTvExpand;
    private SimpleDraweeView mIvExpand;
    private TagFlowLayout mRvBrandList;
    private FilterPanelBrandEnAdapter mAdapter;

    public FilterPanelBrandEnHolder(View view) {
        super(view);

        // 点击展开/收起布局ViewId
        mLlTopContainer = view.findViewById(R.id.ll_filter_brand_click_open);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvChosenBrands = view.findViewById(R.id.tv_filter_brand_chosen);
        mTvExpand = view.findViewById(R.id.tv_expand_tip);
        mIvExpand = view.findViewById(R.id.iv_expand);
        // 品牌list ViewId
        mRvBrandList = view.findViewById(R.id.rv_brand_filters);
    }

    /**
     * When open, the line limit equals the item count, which never cuts off chips because each
     * line holds at least one. When closed, it uses the filter's getCloseSize.
     */
    private void handleExpandText(UnifiedFilter brandFilter) {
        if (brandFilter.isOpen) {
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_put_away));
            SearchViewUtils.rotateArrowDown(mIvExpand);
            mRvBrandList.setMaxLines(brandFilter.items.size());
            mRvBrandList.setAdapter(mAdapter);
        } else {
            SearchViewUtils.rotateArrowUp(mIvExpand);
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_open));
            mRvBrandList.setMaxLines(brandFilter.getCloseSize());
            mRvBrandList.setAdapter(mAdapter);
        }
    }

    /**
     * The outer listener is told about the click before isOpen flips. The text, accessibility
     * state, chip refresh and exposure all then reflect the new state.
     */
    public void handleExpandClick(UnifiedFilter brandFilter, SearchFilterEntity item, View v) {
        if (mListener != null){
            mListener.expandLayoutClick(getAdapterPosition(), brandFilter.expandSortName);
        }
        brandFilter.isOpen = !brandFilter.isOpen;
        handleExpandText(brandFilter);
        // The state description is set only after focus moves to the header, so it announces the
        // flipped open state.
        AccessibilityHelper.requestAccessibilityFocusThen(mLlTopContainer, new RequestFinishCallback() {
            @Override
            public void onRequestFinish() {
                AccessibilityHelper.setStateDescription(mLlTopContainer, SearchResourceUtil.getStringFrom(getContext(), R.string.JDSEARCH_lib_search_product_filter_brand), brandFilter.isOpen);
            }
        });
        switchView();
        collectExpoParams(item);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void switchView() {
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectExpoParams(SearchFilterEntity item) {
        super.collectExpoParams(item);
        // Does nothing until showData has created mAdapter and a listener is set; the reported
        // count is the adapter's getCount.
        if (SearchDataUtils.hasNullArg(item, mAdapter, mListener)) {
            return;
        }
        mListener.collectFilterPanelItemExpoParams(item, mAdapter.getCount());
    }

    @Override
    public void showData(SearchFilterEntity item) {
        if (SearchDataUtils.hasNullArg(item)) {
            return;
        }
        if (item.getBrandFilter() == null) {
            return;
        }
        UnifiedFilter brandFilter = item.getBrandFilter();
        List<Item> datas = brandFilter.getItems();
        if (SearchDataUtils.isEmptyList(datas)) {
            return;
        }

        // Marks the row untranslated or clears the mark on every bind, because a recycled view may
        // carry the previous row's tag.
        if (brandFilter.isFilterDisTranslate()) {
            SearchPageUtils.markViewUntranslated(convertView);
        } else {
            SearchPageUtils.clearUntranslatedTag(convertView);
        }
        ViewUtil.setTextSizeWithAdapter(mTvTitle, 14);
        ViewUtil.setTextSizeWithAdapter(mTvChosenBrands, 10);
        ViewUtil.setTextSizeWithAdapter(mTvExpand, 12);
        ViewUtil.setTextColorC1(mTvTitle);
        ViewUtil.setTextColorBr(mTvChosenBrands);
        ViewUtil.setTextColorFromString(mTvExpand, ColorUtils.getSecondaryTextHex());
        IconDrawable iconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_zhankai).sizeDp(6);
        ViewUtil.setImageDrawableSafe(mIvExpand, iconDrawable);
        ViewUtil.setImageColorInt(mIvExpand, ColorUtils.parseColorOrDefault(ColorUtils.getSecondaryTextHex()));
        ViewUtil.setTextSafe(mTvTitle, item.itemName);
        ViewUtil.setTextSafe(mTvChosenBrands, brandFilter.getItemNamesForShow());
        // The collapsed line count is 5 when the panel opens by default, 3 when brands come first,
        // and 1 otherwise.
        int defaultLine;
        if (mIsDefaultOpen){
            defaultLine = 5;
        }else if (brandFilter.isBrandFirst()){
            defaultLine = 3;
        }else {
            defaultLine = 1;
        }
        brandFilter.setCloseLines(defaultLine);

        // Without the show-all arrow the header click is removed, so the row cannot be toggled.
        if (!brandFilter.isNeedShowAllArrow()) {
            ViewUtil.setGoneAll(mTvExpand, mIvExpand);
            mLlTopContainer.setOnClickListener(null);
        } else {
            ViewUtil.setVisibleAll(mTvExpand, mIvExpand);
            // This runs before mAdapter is rebuilt below, so it still uses the previous adapter,
            // or null on the first bind. The line limit and adapter are set again after the new
            // adapter exists.
            handleExpandText(brandFilter);
            mLlTopContainer.setOnClickListener(v -> handleExpandClick(brandFilter, item, v));
        }

        // A new adapter is built on each bind over the filter's own items list, so checked flags
        // are shared with brandFilter.
        mAdapter = new FilterPanelBrandEnAdapter(getContext(), brandFilter.items);
        mAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void brandChildItemClick(Item item, int position,boolean isChecked) {
                if (SearchDataUtils.hasNullArg(brandFilter, item, mAdapter, mListener)) {
                    return;
                }
                // Any chip tap clears the alphabet selection first.
                brandFilter.clearAlphabetSelected();
                // In single-select mode every selection is cleared, then only a newly checked item
                // is re-checked. Unchecking therefore leaves nothing selected.
                if (brandFilter.isSingleSelect()) {
                    brandFilter.clearSelectedItem();
                    if (isChecked) {
                        item.setCheck(true);
                    }
                } else {
                    // In multi-select mode, if the selected count exceeds the limit (for example 6
                    // against a limit of 5), a toast shows and the item is unchecked. It then
                    // returns before refreshing the chips or notifying the outer listener.
                    if (isChecked && brandFilter.getselectedOrdersSize() > brandFilter.getLimit()) {
                        ToastUtils.showToastInCenter(getContext(), (byte) 1, getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, brandFilter.getLimit() + ""), 1);
                        item.setCheck(false);
                        return;
                    }
                }
                // Refreshes the chips and the chosen-names text, then forwards the chip position
                // together with this row's adapter position.
                mAdapter.notifyDataSetChanged();
                ViewUtil.setTextSafe(mTvChosenBrands, brandFilter.getItemNamesForShow());
                mListener.brandOrUnifiedItemClick(brandFilter, item, position, getAdapterPosition());
            }
        });

        mRvBrandList.setGravity(Gravity.CENTER_HORIZONTAL);
        mRvBrandList.setHorizontalSpacing(DPIUtil.dip2px(8));
        mRvBrandList.setVerticalSpacing(DPIUtil.dip2px(12));
        // Shows every item only when the arrow is visible and the row is open; otherwise it uses
        // defaultLine. For example, a closed brand-first row shows 3 lines.
        mRvBrandList.setMaxLines(brandFilter.isNeedShowAllArrow() && brandFilter.isOpen ? brandFilter.items.size() : defaultLine);
        mAdapter.setFilterBgColor(filterStyle);
        mRvBrandList.setAdapter(mAdapter);
        // Exposure is collected after the new adapter is attached, so the reported count belongs
        // to this bind.
        collectExpoParams(item);
    }

}
