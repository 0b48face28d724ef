/*
 * Shows the empty state of photo-search results in one of two modes: a default block with a hint
 * and a search button, or a block of excluded-filter tags with a reset button. refreshEmptyData
 * picks the mode from the entity. A null entity shows the default block, a non-empty tag list
 * shows the tags, and anything else falls back to the default block. The search button calls
 * SearchListCallback.goSearchPage, while tag taps and reset go to EmptyPageListener. refreshDarkUi
 * reapplies colors and drawables; it runs once at construction and again whenever a caller asks.
 */
package com.jd.lib.search.view.photobuy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.filter.EmptyPageTagAdapter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 以图搜 -- 搜索结果空数据视图
 */
public class SearchPhotoBuyEmptyView extends LinearLayout {

    public static final int DEFAULT_TYPE = 0;

    private SearchListCallback mListener;
    private EmptyPageListener mFilterOptionListener;

    private TextView mTvReset;
    private TextView mTvContent;
    //搜索结果为空（默认）
    private ImageView mIvEmpty;
    private LinearLayout mLlSearch;
    private TextView mTvSearch;
    /** 搜索结果为空（默认）页面存在时，上面部分的父布局*/
    private View mLlSearchViewContainer;

    /** 存在排除过滤词，面部分的父布局*/
    private View mFilterOptionViewContainer;
    private TagFlowLayout mFilterTag;

    /**
     * The tag adapter is given this same list instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<EmptyPageFilterOutTagEntity> mFilterTagList = new ArrayList<>();
    private EmptyPageTagAdapter mTagAdapter;

    public SearchPhotoBuyEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public SearchPhotoBuyEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchPhotoBuyEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The layout is inflated into this view, so every findViewById below depends on this call
        // coming after super.
        initViews(context);
    }

    public void setIProductAdapterListener(SearchListCallback listener) {
        mListener = listener;
    }

    public void setFilterOptionListener(EmptyPageListener filterOptionListener) {
        mFilterOptionListener = filterOptionListener;
    }

    private void initFilterOptionView() {
        mFilterOptionViewContainer = findViewById(R.id.include_filter_option_view);
        mTvReset = findViewById(R.id.tv_reset);
        mFilterTag = findViewById(R.id.product_list_filter_tags);
        ViewUtil.setTextSizeWithAdapter(mTvReset, 12);
        initFilterTag();
        initListener();
    }

    private void initFilterTag() {
        mFilterTag.setGravity(0);
        //横向间距
        mFilterTag.setHorizontalSpacing(DPIUtil.dip2px(8f));
        //竖向间距
        mFilterTag.setVerticalSpacing(DPIUtil.dip2px(8f));
        //最大行数
        mFilterTag.setMaxLines(2);
        //适配器
        mTagAdapter = new EmptyPageTagAdapter(getContext(), mFilterTagList, R.layout.lib_search_empty_page_filter_item);
        mFilterTag.setAdapter(mTagAdapter);
    }

    private void initListener() {
        // Tag clicks and the static cancelFilterOption both end in cancelFilterOptionAt.
        mFilterTag.setOnItemClickListener(this::cancelFilterOptionAt);

        mTvReset.setOnClickListener(v -> {
            if (mFilterOptionListener != null) {
                mFilterOptionListener.resetFilter();
            }
        });
    }

    private void initViews(Context context) {
        inflate(context, R.layout.lib_search_photo_buy_empty_view, this);
        mIvEmpty = findViewById(R.id.iv_empty);
        mTvContent = findViewById(R.id.txt_product_empty);
        mLlSearchViewContainer = findViewById(R.id.include_default_view);
        mLlSearch = findViewById(R.id.ll_search);
        mTvSearch = findViewById(R.id.tv_search);
        ViewUtil.setTextSizeWithAdapter(mTvContent, 12);
        ViewUtil.setTextSizeWithAdapter(mTvSearch, 14);

        mTvSearch.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.goSearchPage();
            }
        });
        initFilterOptionView();
        // Must follow initFilterOptionView, because it styles mTvReset and refreshes mTagAdapter,
        // which only exist after that call.
        refreshDarkUi();
    }

    /** A tap on a filter tag of the view, as the shared callback adapter (kind 0) passes it on. */
    public static void cancelFilterOption(SearchPhotoBuyEmptyView view, int position) {
        view.cancelFilterOptionAt(position);
    }

    private void cancelFilterOptionAt(int position) {
        // Repeated rapid taps are dropped.
        if(ViewUtil.isFastClick()) {
            return;
        }
        // Positions past the end are ignored, e.g. a stale tap at index 3 after the list has
        // shrunk to 2 tags.
        if (mFilterOptionListener != null && mFilterTagList != null && mFilterTagList.size() > position) {
            mFilterOptionListener.onCancelOutFilter(mFilterTagList.get(position));
        }
    }

    private void refreshEmptyFilterOutTags(List<EmptyPageFilterOutTagEntity> tagEntityList) {
        mFilterTagList.clear();
        // The list is refilled only once the adapter exists; otherwise it stays cleared.
        if(mTagAdapter != null) {
            mFilterTagList.addAll(tagEntityList);
            mTagAdapter.notifyDataSetChanged();
        }
    }

    public void refreshDarkUi() {
        ViewUtil.setTextColorC2(mTvContent);
        ViewUtil.setTextColorC1(mTvSearch);
        ViewUtil.setBackgroundDrawable(mTvSearch,
                GradientDrawableUtil.strokedDrawable(ColorUtils.getTextColorSecondary(), Color.TRANSPARENT, 0.5f, 15f));
        ViewUtil.setBackgroundDrawable(mLlSearchViewContainer, GradientDrawableUtil.solidDrawable(ColorUtils.getTextColorPrimary(), 8));
        // Picks the dark-mode variant of the empty image when dark mode is on.
        ViewUtil.setImageResourceSafe(mIvEmpty, ViewUtil.isDarkMode()
                ? com.weltetia.common.R.drawable.y_15_dark : com.weltetia.common.R.drawable.y_15);
        ViewUtil.setTextColorBr(mTvReset);
        if(mTagAdapter != null) {
            mTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新空数据视图
     */
    public void refreshEmptyData(ProductListEmptyEntity data) {
        // A null entity means there is no filter information, so the default block is shown.
        if (data == null) {
            //隐藏有过滤词的视图，默认视图可见
            ViewUtil.setGoneAll(mFilterOptionViewContainer, mFilterTag);
            ViewUtil.setVisibleAll(mLlSearchViewContainer, mTvContent);
            return;
        }
        //隐藏默认视图
        ViewUtil.setGoneAll(mLlSearchViewContainer, mTvContent);
        //默认隐藏存在排除词的布局
        ViewUtil.setGoneAll(mFilterOptionViewContainer, mFilterTag);
        //优先处理过滤词提示
        List<EmptyPageFilterOutTagEntity> emptyPageFilterTagEntityList = data.tagEntityList;
        // Excluded-filter tags take priority. The default block is shown only when the tag list is
        // null or empty.
        if (SearchDataUtils.isNotEmptyList(emptyPageFilterTagEntityList)) {
            ViewUtil.setVisibleAll(mFilterOptionViewContainer, mFilterTag);
            refreshEmptyFilterOutTags(emptyPageFilterTagEntityList);
            if(mFilterOptionListener != null) {
                // The exposure callback fires on every refresh that shows tags, not only the first
                // one.
                mFilterOptionListener.emptyPageFilterOptionExpo();
            }
        } else {
            ViewUtil.setVisibleAll(mLlSearchViewContainer, mTvContent);
        }
    }

    public void setCardMarginLr(int leftMargin) {
        // The argument is in dp and is applied as both left and right padding; e.g. 12 becomes
        // dip2px(12) on each side, with top and bottom set to 0.
        int padding = DPIUtil.dip2px(leftMargin);
        setPadding(padding, 0, padding, 0);
    }

}
