/*
 * Shows the brand row of the filter panel: a header with a chosen-names label and an expand arrow,
 * above a three-column grid of brand options. bind must run first, because it captures the
 * fragment and filter and looks up the views that updateViews, onBrandItemChecked and refresh use.
 * updateViews and onBrandItemChecked derive the label text and colour the same way. Each check
 * redraws the grid and asks the search presenter to act with index 6.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.custom.FilterOptionButtonDecor;
import com.jd.lib.search.view.adapter.BrandFilterAdapter;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class BrandFilterHolder extends BaseSearchFilterHolder {
    UnifiedFilter brandFilter;

    View arrowIcon;
    TextView chosenText;
    BrandFilterAdapter adapter;
    SearchFilterFragment fragment;
    private boolean shortTop;

    private View clickOpenView;
    private RecyclerView filterContainer;

    public BrandFilterHolder(Context context, int layoutResId) {
        super(View.inflate(context, layoutResId, null));

        // Rows fill the list's width and wrap their height; a view inflated with no parent has no
        // layout params of its own.
        rootView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bind(SearchFilterEntity entity, SearchFilterFragment fragment) {
        this.fragment = fragment;
        shortTop = entity.isShortTop();
        brandFilter = entity.getBrandFilter();
        clickOpenView = findView(R.id.product_filter_brand_click_open);
        arrowIcon = findView(R.id.product_filter_brand_iv);
        chosenText = (TextView) findView(R.id.product_filter_brand_chosen);
        filterContainer = (RecyclerView) findView(R.id.filter_brand_container);
        // A short-top entity pulls the header up to a 2dp top margin, applied only when its params
        // are LinearLayout params.
        if (shortTop) {
            ViewGroup.LayoutParams clickParams = clickOpenView.getLayoutParams();
            if (clickParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) clickParams).topMargin = DPIUtil.dip2px(2.0F);
                clickOpenView.setLayoutParams(clickParams);
            }
        }
        updateViews();

        // Strips decorations from index 0 until none remain, so the reused RecyclerView ends each
        // bind with one FilterOptionButtonDecor instead of gaining another on every bind.
        for (; ; ) {
            RecyclerView.ItemDecoration itemDecoration = filterContainer.getItemDecorationCount() > 0 ? filterContainer.getItemDecorationAt(0) : null;
            if (itemDecoration != null) {
                filterContainer.removeItemDecoration(itemDecoration);
            } else {
                break;
            }
        }
        filterContainer.addItemDecoration(new FilterOptionButtonDecor());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        filterContainer.setLayoutManager(layoutManager);
        adapter = new BrandFilterAdapter(brandFilter, this.fragment.isCompact());
        filterContainer.setAdapter(adapter);
        adapter.setListener(new BrandItemCheckListener(this));
    }

    private void updateViews() {
        // A missing filter or a null item list leaves the label, the arrow and the header click
        // listener as they were.
        List<Item> items = brandFilter == null ? null : brandFilter.getItems();
        if (items == null) {
            return;
        }
        // An empty list gives an empty label that can never become 'whole', since shouldShowExpand
        // needs more than 3 items.
        String chosenName = items.size() > 0 ? brandFilter.getItemNamesForShow() : "";
        if (TextUtils.isEmpty(chosenName) && !fragment.isCompact() && shouldShowExpand()) {
            // show "whole" for whole filter panel which need show expand arrow.
            chosenName = SearchResourceUtil.getString(R.string.product_filter_whole);
        }
        // The 686868 colour marks the 'whole' label; any other text, a blank one included, takes
        // the f15353 colour.
        if (TextUtils.equals(chosenName, SearchResourceUtil.getString(R.string.product_filter_whole))) {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_686868);
        } else {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_f15353);
        }
        chosenText.setText(chosenName);
        // Without an expand arrow the header gets no new click listener; with one, the arrow
        // follows isOpen and header clicks go to a BrandOpenClickListener for this holder.
        if (!shouldShowExpand()) {
            arrowIcon.setVisibility(View.GONE);
        } else {
            arrowIcon.setVisibility(View.VISIBLE);
            if (brandFilter != null && brandFilter.isOpen) {
                ViewUtils.setArrowExpanded(arrowIcon);
            } else {
                ViewUtils.setArrowCollapsed(arrowIcon);
            }
            clickOpenView.setOnClickListener(new BrandOpenClickListener(this));
        }
    }

    /**
     * More than 9 items are needed in compact mode and more than 3 otherwise, so 5 brands show the
     * arrow in full mode but not in compact mode; the fragment must already be set by bind.
     */
    boolean shouldShowExpand() {
        return brandFilter != null && brandFilter.getItems() != null
                && (fragment.isCompact() ? (brandFilter.getItems().size() > 9) : (brandFilter.getItems().size() > 3));
    }

    /**
     * Applies a brand check or uncheck and redraws the row. Take a multi-select filter with limit
     * 5 and 5 already selected: checking a sixth shows the top-limit toast naming 5 and leaves
     * that item unchecked, yet the click is still tracked. Unchecking always succeeds. Radio
     * filters leave the item unchanged here, and the label falls back to 'whole' or stays blank.
     */
    void onBrandItemChecked(Item item, boolean checked) {
        // Alphabet selection is cleared on every call, before the limit test.
        brandFilter.clearAlphabetSelected();
        String chosenName = "";
        if (!brandFilter.isRadio) {
            if (checked) {
                // a limit of zero or less means no limit
                int maxCount = brandFilter.limit <= 0 ? Integer.MAX_VALUE : brandFilter.limit;
                if (maxCount > 0 && brandFilter.getselectedOrdersSize() >= maxCount) {
                    ToastUtils.showToastInCenter(getContext(), (byte) 1,
                            getContext().getString(R.string.product_filter_toplimit, String.valueOf(maxCount)), 1);
                } else {
                    item.setCheck(true);
                }
                TrackUtil.sendClickWithParams(getContext(), "Searchfilter_ExpandAttribute", "", "onClick", getContext(), "",
                        "", "");
            } else {
                item.setCheck(false);
            }
            chosenName = brandFilter.getItemNamesForShow();
        }
        if (TextUtils.isEmpty(chosenName) && !fragment.isCompact() && shouldShowExpand()) {
            chosenName = SearchResourceUtil.getString(R.string.product_filter_whole);
        }
        if (TextUtils.equals(chosenName, SearchResourceUtil.getString(R.string.product_filter_whole))) {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_686868);
        } else {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_f15353);
        }
        adapter.notifyDataSetChanged();
        chosenText.setText(chosenName);
        fragment.getSearchPresenter().onIndexSelected(6);
    }

    void notifyBrandAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter is null until bind runs; updateViews then reapplies the label, colour and arrow
     * from the current filter.
     */
    @Override
    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateViews();
    }
}
