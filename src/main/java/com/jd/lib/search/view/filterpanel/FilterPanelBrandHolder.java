/*
 * Binds the brand section of the filter panel: a header with title, chosen-brand summary and an
 * expand arrow, above a three-column grid of brand entries drawn by FilterPanelBrandChildAdapter.
 * showData styles the header, picks how many rows show while collapsed, installs the click
 * handlers and hands the brand items to the adapter, then reports exposure. Tapping the header
 * runs onExpandClick, which flips the filter's isOpen flag, updates text, arrow and accessibility
 * state, and redraws the grid. Brand clicks go through a listener set on each bind that applies
 * single- or multi-select rules before telling mListener.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;

/**
 * 品牌过滤器UI
 */
public class FilterPanelBrandHolder extends BaseFilterPanelHolder {
    public static final int TYPE_BRAND = 0;
    private LinearLayout mLlTopContainer;
    private TextView mTvTitle;
    private TextView mTvChosenBrands;
    private TextView mTvExpand;
    private SimpleDraweeView mIvExpand;
    private RecyclerView mRvBrandList;
    /**
     * Created once in the constructor and reused on every bind; showData replaces its listener,
     * parameters and data each time.
     */
    private FilterPanelBrandChildAdapter mAdapter;

    public FilterPanelBrandHolder(View itemView) {
        super(itemView);
        mLlTopContainer = itemView.findViewById(R.id.ll_filter_brand_click_open);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvChosenBrands = itemView.findViewById(R.id.tv_filter_brand_chosen);
        mTvExpand = itemView.findViewById(R.id.tv_expand_tip);
        mIvExpand = itemView.findViewById(R.id.iv_expand);
        mRvBrandList = itemView.findViewById(R.id.rv_brand_filters);
        // Brand entries are laid out three per row.
        mRvBrandList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new FilterPanelBrandChildAdapter(new ArrayList<>());
        mRvBrandList.setAdapter(mAdapter);
    }

    /**
     * 设置展开/收起控制文案
     *
     * @param brandFilter
     */
    private void handleExpandText(UnifiedFilter brandFilter) {
        // Reads only isOpen, so callers must flip the flag first: open shows the collapse text
        // with the arrow turned down, closed shows the expand text with the arrow turned up.
        if (brandFilter.isOpen) {
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_put_away));
            SearchViewUtils.rotateArrowDown(mIvExpand);
        } else {
            SearchViewUtils.rotateArrowUp(mIvExpand);
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_open));
        }
    }


    /**
     * 收起展开点击事件
     */
    public void onExpandClick(UnifiedFilter brandFilter, SearchFilterEntity entity, View v) {
        // The listener is told before isOpen flips, so it gets the adapter position and sort name
        // while the old state is still stored.
        if (mListener != null) {
            mListener.expandLayoutClick(getAdapterPosition(), brandFilter.expandSortName);
        }
        brandFilter.isOpen = !brandFilter.isOpen;
        handleExpandText(brandFilter);
        // Focus moves to the header first; the callback then sets the brand title's state
        // description from brandFilter.isOpen, which by then holds the new value.
        AccessibilityHelper.requestAccessibilityFocusThen(mLlTopContainer, new RequestFinishCallback() {
            @Override
            public void onRequestFinish() {
                AccessibilityHelper.setStateDescription(mLlTopContainer,
                        SearchResourceUtil.getStringFrom(getContext(), R.string.JDSEARCH_lib_search_product_filter_brand),
                        brandFilter.isOpen);
            }
        });

        // The adapter gets the new state before the full refresh so the grid is redrawn with it,
        // and the exposure report that follows uses the item count after the toggle.
        mAdapter.setOpenStatus(brandFilter.isOpen);
        switchView();
        //刷新埋点
        collectExpoParams(entity);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void switchView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectExpoParams(SearchFilterEntity searchFilterEntity) {
        super.collectExpoParams(searchFilterEntity);
        // The base report always runs; the panel-specific one is skipped when the entity, adapter
        // or listener is null and otherwise passes the adapter's current item count.
        if (SearchDataUtils.hasNullArg(searchFilterEntity, mAdapter, mListener)) {
            return;
        }
        mListener.collectFilterPanelItemExpoParams(searchFilterEntity, mAdapter.getItemCount());
    }

    @Override
    public void showData(SearchFilterEntity searchFilterEntity) {
        // Returns without touching any view when the entity is null, has no brand filter or has no
        // items, so the holder keeps whatever it showed before.
        if (SearchDataUtils.hasNullArg(searchFilterEntity)) {
            return;
        }
        if (searchFilterEntity.getBrandFilter() == null) {
            return;
        }
        UnifiedFilter brandFilter = searchFilterEntity.getBrandFilter();
        if (SearchDataUtils.isEmptyList(brandFilter.getItems())) {
            return;
        }
        // Holders are reused, so the untranslated mark is cleared explicitly when this filter does
        // not need it.
        if (brandFilter.isFilterDisTranslate()) {//未翻译的筛选项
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
        IconDrawable arrowDrawable = IconFontUtils.getIconDrawable
                (getContext(), "icon_font_search", R.string.jdif_search_zhankai).sizeDp(6);
        ViewUtil.setImageDrawableSafe(mIvExpand, arrowDrawable);
        ViewUtil.setImageColorInt(mIvExpand, ColorUtils.parseColorOrDefault(ColorUtils.getSecondaryTextHex()));

        ViewUtil.setTextSafe(mTvTitle, searchFilterEntity.itemName);
        ViewUtil.setTextSafe(mTvChosenBrands, brandFilter.getItemNamesForShow());

        //设置折叠参数
        final int closeLines;
        // Rows shown while collapsed: 5 when the panel opens by default, 3 when brands come first,
        // otherwise 1; the value is stored on the filter and passed to the adapter below.
        if (mIsDefaultOpen) {
            closeLines = 5;
        } else if (brandFilter.isBrandFirst()) {
            closeLines = 3;
        } else {
            closeLines = 1;
        }
        brandFilter.setCloseLines(closeLines);

        // With no arrow needed, the header's click listener is set to null, which also removes one
        // left from an earlier bind.
        if (!brandFilter.isNeedShowAllArrow()) {
            ViewUtil.setGoneAll(mTvExpand, mIvExpand);
            mLlTopContainer.setOnClickListener(null);
        } else {
            ViewUtil.setVisibleAll(mTvExpand, mIvExpand);
            handleExpandText(brandFilter);
            mLlTopContainer.setOnClickListener(v -> onExpandClick(brandFilter, searchFilterEntity, v));
        }
        // A new listener is set on each bind so it captures this bind's brandFilter.
        mAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void brandChildItemClick(Item item, int position, boolean isChecked) {
                if (SearchDataUtils.hasNullArg(brandFilter, item, mAdapter, mListener)) {
                    return;
                }
                // clearAlphabetSelected runs on every brand click before the check change is
                // handled.
                brandFilter.clearAlphabetSelected();
                // In single-select mode clearSelectedItem runs first and the clicked item is
                // checked again only if this click checked it, so an uncheck leaves it unchecked.
                if (brandFilter.isSingleSelect()) {
                    brandFilter.clearSelectedItem();
                    if (isChecked) {
                        item.setCheck(true);
                    }
                } else {
                    if (isChecked) {
                        // In multi-select, a check is rejected only when the selected count
                        // exceeds getLimit, e.g. limit 5 with count 6; the toast shows the limit,
                        // the item is unchecked and the early return skips the refresh and the
                        // listener.
                        if (brandFilter.getselectedOrdersSize() > brandFilter.getLimit()) {
                            //超限
                            ToastUtils.showToastInCenter(getContext(), (byte) 1,
                                    getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, "" + brandFilter.getLimit()),
                                    1);
                            item.setCheck(false);
                            return;
                        }
                    }
                }
                // Redraws all entries, then refreshes the chosen-brand summary and passes the
                // filter, item, its position and this holder's position to the outer listener.
                mAdapter.notifyDataSetChanged();
                ViewUtil.setTextSafe(mTvChosenBrands, brandFilter.getItemNamesForShow());
                mListener.brandOrUnifiedItemClick(brandFilter, item, position, getAdapterPosition());
            }
        });
        // Logo style only when showLogoStyle is exactly "1"; null or any other value gives the
        // text style.
        boolean isLogoStyle = TextUtils.equals("1", brandFilter.showLogoStyle);
        // Parameters and open state are set before setNewData so the new list is bound with this
        // bind's settings.
        mAdapter.initParams(isLogoStyle, closeLines, 8, mIsSingleLine);
        mAdapter.setOpenStatus(brandFilter.isOpen);
        mAdapter.setFilterStyle(filterStyle);
        mAdapter.setNewData(brandFilter.items);

        //设置埋点
        collectExpoParams(searchFilterEntity);
    }
}
