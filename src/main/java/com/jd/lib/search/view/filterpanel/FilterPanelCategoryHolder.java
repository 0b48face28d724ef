/*
 * Binds the product-category section of the filter panel as a three-column RecyclerView grid. One
 * FilterPanelCategoryChildAdapter is created in the constructor and refilled by showData through
 * setNewData, so mAdapter is set from construction on. The open flag is kept on the SearchFilter
 * and pushed into the adapter with setOpenStatus. Folding to a row limit is left to the adapter
 * via initParams, while handleExpandText only updates the label and arrow. Header clicks go to
 * onExpandClick, and tag clicks and exposure counts go to mListener.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品更多筛选条件 - 商品分类
 */
public class FilterPanelCategoryHolder extends BaseFilterPanelHolder {

    /**
     * Lower bound for a usable hotExposed count; the -1 passed to parseInt in showData fails the
     * range check there and leaves the list untrimmed.
     */
    public static final int DEFAULT_VALUE = 0;

    private LinearLayout mLlTopContainer;
    private TextView mTvTitle;
    private TextView mTvChosenCategory;
    private TextView mTvTip;
    private TextView mTvExpand;
    private SimpleDraweeView mIvExpand;
    private RecyclerView mRvCategoryList;

    private FilterPanelCategoryChildAdapter mAdapter;

    public FilterPanelCategoryHolder(View itemView) {
        super(itemView);

        mLlTopContainer = itemView.findViewById(R.id.ll_filter_category_click_open);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvTip = itemView.findViewById(R.id.tv_filter_category_tip);
        mTvChosenCategory = itemView.findViewById(R.id.tv_filter_category_chosen);
        mTvExpand = itemView.findViewById(R.id.tv_expand_tip);
        mIvExpand = itemView.findViewById(R.id.iv_expand);
        mRvCategoryList = itemView.findViewById(R.id.rv_category_filters);
        // Three tags per row; the adapter made here is reused across binds, so showData only swaps
        // its data.
        mRvCategoryList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new FilterPanelCategoryChildAdapter(new ArrayList<>());
        mRvCategoryList.setAdapter(mAdapter);
    }


    /**
     * Only the label and arrow follow the open flag here; the folding itself comes from the state
     * passed to the adapter with setOpenStatus.
     */
    private void handleExpandText(SearchFilter categoryFilter) {
        if (categoryFilter.isOpen()) {
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_put_away));
            SearchViewUtils.rotateArrowDown(mIvExpand);
        } else {
            SearchViewUtils.rotateArrowUp(mIvExpand);
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_open));
        }
    }

    /**
     * 点击"展开收起"时调用
     */
    public void onExpandClick(SearchFilter categoryFilter, SearchFilterEntity filterEntity, View view) {
        // The listener gets the chosen-category text as it was before the toggle, or an empty
        // string if the text is null.
        if (mListener != null) {
            String chosenCategory = "";

            if (mTvChosenCategory.getText() != null) {
                chosenCategory = mTvChosenCategory.getText().toString();
            }

            mListener.expandLayoutClick(getAdapterPosition(), chosenCategory);
        }
        // Flip the open flag first, because handleExpandText, the accessibility callback and
        // setOpenStatus all read the new value.
        categoryFilter.setOpen(!categoryFilter.isOpen());
        handleExpandText(categoryFilter);
        // Focuses the header for accessibility, then announces whether it is now expanded.
        AccessibilityHelper.requestAccessibilityFocusThen(mLlTopContainer, new RequestFinishCallback() {
            @Override
            public void onRequestFinish() {
                AccessibilityHelper.setStateDescription(mLlTopContainer, SearchResourceUtil.getStringFrom(getContext(), R.string.JDSEARCH_lib_search_product_filter_brand), categoryFilter.isOpen());
            }
        });
        // The adapter gets the new state before switchView refreshes it, so the redraw uses the
        // new fold rather than the old one.
        mAdapter.setOpenStatus(categoryFilter.isOpen());
        switchView();
        // 重新打点上报
        collectExpoParams(filterEntity);
    }


    /**
     * 切换商品分类选项折叠/展开
     */
    @SuppressLint("NotifyDataSetChanged")
    private void switchView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectExpoParams(SearchFilterEntity filterEntity) {
        super.collectExpoParams(filterEntity);
        if (SearchDataUtils.hasNullArg(filterEntity, mAdapter, mListener)) {
            return;
        }
        // Reports the adapter's item count with the entity; the report is skipped if the entity or
        // listener is null.
        mListener.collectFilterPanelItemExpoParams(filterEntity, mAdapter.getItemCount());
    }

    @Override
    public void showData(final SearchFilterEntity filterEntity) {
        // Returns early on a missing entity, a missing category filter or an empty list, leaving
        // the views and adapter data from the previous bind.
        if (SearchDataUtils.hasNullArg(filterEntity)) {
            return;
        }
        if (filterEntity.getCategoryFilter() == null) {
            return;
        }

        SearchFilter categoryFilter = filterEntity.getCategoryFilter();

        if (SearchDataUtils.isEmptyList(categoryFilter.getmCategoryList())) {
            return;
        }
        ViewUtil.setTextSizeWithAdapter(mTvTitle, 14);
        ViewUtil.setTextSizeWithAdapter(mTvChosenCategory, 10);
        ViewUtil.setTextSizeWithAdapter(mTvTip, 10);
        ViewUtil.setTextSizeWithAdapter(mTvExpand, 11);

        ViewUtil.setTextColorC1(mTvTitle);
        ViewUtil.setTextColorC1(mTvTip);
        ViewUtil.setTextColorBr(mTvChosenCategory);
        ViewUtil.setTextColorFromString(mTvExpand, ColorUtils.getSecondaryTextHex());

        IconDrawable iconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", com.jd.lib.search.R.string.jdif_search_zhankai).sizeDp(6);
        ViewUtil.setImageDrawableSafe(mIvExpand, iconDrawable);
        ViewUtil.setImageColorInt(mIvExpand, ColorUtils.parseColorOrDefault(ColorUtils.getSecondaryTextHex()));

        // 初始设置
        ViewUtil.setTextSafe(mTvTitle, filterEntity.itemName);
        ViewUtil.setTextSafe(mTvChosenCategory, categoryFilter.getSelectItemName());

        // 配置点击事件
        if (!categoryFilter.isNeedShowAllArrow(mIsDefaultOpen)) {
            ViewUtil.setGoneAll(mTvExpand, mIvExpand);
            mLlTopContainer.setOnClickListener(null);
        } else {
            ViewUtil.setVisibleAll(mTvExpand, mIvExpand);
            handleExpandText(categoryFilter);
            mLlTopContainer.setOnClickListener(v -> onExpandClick(categoryFilter, filterEntity, v));
        }

        // Set on each bind so the callback captures this bind's categoryFilter when it updates the
        // chosen-category text.
        mAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void categoryItemClick(Catelogy category, int childPosition, boolean isByTag) {
                mAdapter.notifyDataSetChanged();
                ViewUtil.setTextSafe(mTvChosenCategory, categoryFilter.getSelectItemName());
                if (mListener != null) {
                    mListener.categoryItemClick(category, childPosition, isByTag);
                }
            }

        });

        // 设置分类列表
        int lines;
        // Row limit handed to the adapter: 5 when the panel opens by default, else 1 for
        // brand-first filters and 2 otherwise.
        if (mIsDefaultOpen) {
            lines = 5;
        } else {
            if (categoryFilter.isBrandFirst()) {
                lines = 1;
            } else {
                lines = 2;
            }
        }


        // hotExposed limits how many entries after the first are shown. Example: 6 entries give
        // size 5; "3" selects subList(1, 4), three items; 5 or more, or -1, keeps all five; 0
        // leaves none.
        int hotExposed = SearchDataUtils.parseInt(DEFAULT_VALUE - 1, categoryFilter.hotExposed);
        int size = categoryFilter.getmCategoryList().size() - 1;
        // Entry 0 is always dropped, so a single-entry list gives the adapter nothing to show.
        List<Catelogy> categoryList = new ArrayList<>(
                categoryFilter.getmCategoryList().subList(1,
                        categoryFilter.getmCategoryList().size()));

        if (hotExposed >= DEFAULT_VALUE && hotExposed < size) {
            categoryList = new ArrayList<>(
                    categoryFilter.getmCategoryList().subList(1,
                            hotExposed + 1));
        }
        // Limits, open state and style are set before setNewData, so they are already in place
        // when the new list is handed over.
        mAdapter.initParams(lines, mIsSingleLine);
        mAdapter.setOpenStatus(categoryFilter.isOpen());
        mAdapter.setFilterStyle(filterStyle);
        mAdapter.setNewData(categoryList);
        // Reported after setNewData so the count reflects this bind's list.
        collectExpoParams(filterEntity);
    }
}
