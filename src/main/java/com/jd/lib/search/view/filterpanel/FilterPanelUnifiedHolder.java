/*
 * Binds one unified filter group in the filter panel: a header row holds the group name, the names
 * of the chosen options and an optional expand toggle, and a grid of options fed by
 * FilterPanelUnifiedChildAdapter sits below it. showData builds a fresh adapter on every bind and
 * wires two callbacks. Option taps update the UnifiedFilter's selection and report to mListener.
 * Header taps flip the filter's isOpen flag through onExpandClicked. The UnifiedFilter is the
 * shared state, so isOpen and the checked items outlive rebinds while the adapter is rebuilt from
 * them; exposure is reported after each bind and each toggle.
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
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

public class FilterPanelUnifiedHolder extends BaseFilterPanelHolder {

    public static final int ZERO = 0;

    private LinearLayout mLlTopContainer;
    private TextView mTvTitle;
    private TextView mTvChosenBrands;
    private TextView mTvExpand;
    private SimpleDraweeView mIvExpand;
    private TextView mTvSubName;
    private RecyclerView mRvList;

    private FilterPanelUnifiedChildAdapter mAdapter;

    public FilterPanelUnifiedHolder(View itemView) {
        super(itemView);
        mLlTopContainer = (LinearLayout) itemView.findViewById(R.id.ll_filter_unified_click_open);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvChosenBrands = (TextView) itemView.findViewById(R.id.tv_filter_unified_chosen);
        mTvExpand = (TextView) itemView.findViewById(R.id.tv_expand_tip);
        mIvExpand = (SimpleDraweeView) itemView.findViewById(R.id.iv_expand);
        mTvSubName = (TextView) itemView.findViewById(R.id.sub_name);
        mRvList = (RecyclerView) itemView.findViewById(R.id.rv_unified_filters);
    }

    @Override
    public void showData(SearchFilterEntity entity) {
        // A missing entity, a missing unified filter or an empty option list returns before any
        // view is touched, so the row keeps whatever the previous bind put there.
        if (SearchDataUtils.hasNullArg(entity)) {
            return;
        }
        if (entity.getUnifiedFilter() == null) {
            return;
        }

        final UnifiedFilter unifiedFilter = entity.getUnifiedFilter();
        if (SearchDataUtils.isEmptyList(unifiedFilter.getItems())) {
            return;
        }

        if (unifiedFilter.isFilterDisTranslate()) {
            SearchPageUtils.markViewUntranslated(convertView);
        } else {
            SearchPageUtils.clearUntranslatedTag(convertView);
        }

        ViewUtil.setTextSizeWithAdapter(mTvTitle, 14f);
        ViewUtil.setTextSizeWithAdapter(mTvChosenBrands, 10f);
        ViewUtil.setTextSizeWithAdapter(mTvExpand, 12f);
        ViewUtil.setTextSizeWithAdapter(mTvSubName, 10f);

        ViewUtil.setTextColorC1(mTvTitle);
        ViewUtil.setTextColorBr(mTvChosenBrands);
        ViewUtil.setTextColorFromString(mTvExpand, ColorUtils.getSecondaryTextHex());

        IconDrawable draw = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_zhankai);
        ViewUtil.setImageDrawableSafe(mIvExpand, draw.sizeDp(6));
        ViewUtil.setImageColorInt(mIvExpand, ColorUtils.parseColorOrDefault(ColorUtils.getSecondaryTextHex()));

        ViewUtil.setTextSafe(mTvTitle, entity.itemName);
        // A non-empty expandExplain wins over subTitle; when both are empty, the sub-name view is
        // hidden two lines below.
        String subTitle = TextUtils.isEmpty(unifiedFilter.expandExplain) ? unifiedFilter.subTitle : unifiedFilter.expandExplain;
        ViewUtil.setTextSafe(mTvSubName, subTitle);
        ViewUtil.setVisibleOrGone(mTvSubName, !TextUtils.isEmpty(subTitle));
        ViewUtil.setTextColorInt(mTvSubName, ColorUtils.parseColorOrDefault(
                ViewUtil.isDarkMode() ? "#ECECEC" : "#262626"));

        ViewUtil.setTextSafe(mTvChosenBrands, unifiedFilter.getItemNamesForShow());
        // Only the exact string "2" gives a two-column grid; null, empty or any other value gives
        // three columns.
        boolean is2Columns = TextUtils.equals("2", unifiedFilter.nexpandType);
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), is2Columns ? 2 : 3));
        mAdapter = new FilterPanelUnifiedChildAdapter(unifiedFilter.items);

        // A panel that is open by default gets 5 closed lines; otherwise the filter's own closed
        // size is written back unchanged.
        unifiedFilter.setCloseLines(mIsDefaultOpen ? 5 : unifiedFilter.getCloseSize());

        mAdapter.initParams(unifiedFilter.getCloseSize(), unifiedFilter.getOpenSize(),
                unifiedFilter.nexpandType, mIsSingleLine);
        // The open state is read from the UnifiedFilter, so a group the user expanded stays
        // expanded when the row is rebound.
        mAdapter.setOpenStatus(unifiedFilter.isOpen);
        mAdapter.setFilterStyle(filterStyle);
        mRvList.setAdapter(mAdapter);
        // This runs after the new adapter is created, because the exposure count is read from
        // mAdapter.
        collectExpoParams(entity);

        // Without an arrow the header's click listener is cleared, so a reused row that had one
        // cannot toggle a group with nothing to expand.
        if (!unifiedFilter.unifiedFilterIsNeedShowAllArrow()) {
            ViewUtil.setGoneAll(mTvExpand, mIvExpand);
            mLlTopContainer.setOnClickListener(null);
        } else {
            ViewUtil.setVisibleAll(mTvExpand, mIvExpand);
            handleExpandText(unifiedFilter);
            mLlTopContainer.setOnClickListener(view -> onExpandClicked(unifiedFilter, entity, view));
        }

        // The listener closes over this bind's unifiedFilter, but it reads the holder's mAdapter
        // at click time.
        mAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void unifiedItemClick(Item item, int position, boolean isChecked) {
                if (SearchDataUtils.hasNullArg(unifiedFilter, item, mAdapter, mListener)) {
                    return;
                }

                // 更新点击的数据状态
                if (unifiedFilter.isSingleSelect()) {
                    // In single-select mode every earlier choice is cleared, and the tapped item
                    // is checked only when the tap turned it on, so tapping the checked item
                    // leaves nothing selected.
                    unifiedFilter.clearSelectedItem();
                    if (isChecked) item.setCheck(true);
                } else if (isChecked && unifiedFilter.getselectedOrdersSize() > unifiedFilter.getLimit()) {
                    // In multi-select mode the limit applies only when getselectedOrdersSize() is
                    // strictly greater than getLimit(), so equal counts pass; when it applies, a
                    // toast names the limit, the tap is reverted and nothing is reported.
                    ToastUtils.showToastInCenter(getContext(), (byte) 1,
                            getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit,
                                    unifiedFilter.getLimit() + ""), 1);
                    item.setCheck(false);
                    return;
                }
                // The whole grid is redrawn because a single-select change can uncheck other
                // cells.
                FilterPanelUnifiedHolder.this.mAdapter.notifyDataSetChanged();
                ViewUtil.setTextSafe(mTvChosenBrands, unifiedFilter.getItemNamesForShow());
                // The holder's adapter position tells the listener which panel row the tap came
                // from.
                mListener.brandOrUnifiedItemClick(unifiedFilter, item, position, FilterPanelUnifiedHolder.this.getAdapterPosition());
            }
        });
    }

    /**
     * When open, the header shows the put-away text and turns the arrow down; when closed, it
     * shows the open text and turns the arrow up.
     */
    private void handleExpandText(UnifiedFilter unifiedFilter) {
        if (unifiedFilter.isOpen) {
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_put_away));
            SearchViewUtils.rotateArrowDown(mIvExpand);
        } else {
            SearchViewUtils.rotateArrowUp(mIvExpand);
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_open));
        }
    }

    /**
     * The listener is told before isOpen flips, so it sees the state from before the tap.
     */
    public void onExpandClicked(final UnifiedFilter unifiedFilter, SearchFilterEntity entity, View view) {
        if (mListener != null) {
            mListener.expandLayoutClick(FilterPanelUnifiedHolder.this.getAdapterPosition(), unifiedFilter.expandSortName);
        }
        unifiedFilter.isOpen = !unifiedFilter.isOpen;
        handleExpandText(unifiedFilter);
        // The spoken description is set only after accessibility focus has landed on the header.
        AccessibilityHelper.requestAccessibilityFocusThen(mLlTopContainer, new RequestFinishCallback() {
            @Override
            public void onRequestFinish() {
                AccessibilityHelper.setUnifiedFilterDescription(mLlTopContainer, unifiedFilter);
            }
        });
        // The adapter gets the new state before the redraw and before exposure is collected, so
        // the reported item count is read after the change.
        mAdapter.setOpenStatus(unifiedFilter.isOpen);
        switchView();
        collectExpoParams(entity);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void switchView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectExpoParams(SearchFilterEntity entity) {
        // The base class collects first. This method then adds the adapter's item count, and it
        // does nothing while the entity, adapter or listener is null, as before the first bind.
        super.collectExpoParams(entity);
        if (SearchDataUtils.hasNullArg(entity, mAdapter, mListener)) {
            return;
        }
        mListener.collectFilterPanelItemExpoParams(entity, mAdapter.getItemCount());
    }
}
