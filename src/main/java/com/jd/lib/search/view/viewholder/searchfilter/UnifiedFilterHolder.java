/*
 * Shows one expandable filter attribute in the search filter panel: a header with the attribute
 * name, a summary of the chosen options and an arrow, above a three-column grid of option buttons.
 * bind looks up the views, builds a fresh adapter and routes its callbacks back here. updateView
 * fills the summary and arrow from the filter's selection and open state. Tapping the header flips
 * the open state, redraws and records exposure, while checking an option goes through
 * onItemCheckChanged. bind must run before refresh or any click, because it sets the fragment,
 * filter, adapter and views that every other method reads.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.custom.FilterOptionButtonDecor;
import com.jd.lib.search.view.adapter.UnifiedFilterAdapter;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class UnifiedFilterHolder extends BaseSearchFilterHolder {

    UnifiedFilter unifiedFilter;
    private View openClickView;
    TextView chosenText;
    View arrowView;
    SearchFilterFragment filterFragment;
    private RecyclerView filterContainer;
    UnifiedFilterAdapter adapter;
    /**
     * Copied from the entity on each bind; when true the header's top margin is set to 2dp.
     */
    private boolean shortTop;

    public UnifiedFilterHolder(Context context,@LayoutRes int layoutResId) {
        // The layout is inflated without a parent, so full-width, content-height params are set
        // here for the RecyclerView to use.
        super(View.inflate(context,layoutResId, null));
        rootView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bind(SearchFilterEntity entity, SearchFilterFragment filterModel) {
        filterFragment = filterModel;
        unifiedFilter = entity.getUnifiedFilter();
        shortTop = entity.isShortTop();
        openClickView = findView(R.id.product_filter_unified_click_open);
        arrowView = findView(R.id.product_filter_unified_iv);
        chosenText = (TextView) findView(R.id.product_filter_unified_chosen);
        filterContainer = (RecyclerView) findView(R.id.filter_unified_container);
        if(shortTop){
            ViewGroup.LayoutParams attributes = openClickView.getLayoutParams();
            // The margin change only applies when the header sits in a LinearLayout; other parents
            // keep their margin.
            if(attributes instanceof LinearLayout.LayoutParams){
                ((LinearLayout.LayoutParams) attributes).topMargin = DPIUtil.dip2px(2.0f);
                openClickView.setLayoutParams(attributes);
            }
        }
        AccessibilityHelper.setUnifiedFilterDescription(openClickView, unifiedFilter);
        ((TextView)findView(R.id.tv_unified_name)).setText(unifiedFilter.expandSortName);
        updateView();
        RecyclerView.ItemDecoration itemDecoration;
        // Holders are reused across binds, so every decoration left by an earlier bind is removed
        // first; otherwise the spacing would stack up with each rebind.
        while ((itemDecoration = filterContainer.getItemDecorationCount() > 0 ? filterContainer.getItemDecorationAt(0) : null) != null) {
            filterContainer.removeItemDecoration(itemDecoration);
        }
        filterContainer.addItemDecoration(new FilterOptionButtonDecor());
        // Three columns matches the factor of three that isExpandable uses to count the closed
        // rows.
        filterContainer.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new UnifiedFilterAdapter(unifiedFilter);
        filterContainer.setAdapter(adapter);
        adapter.setListener(new UnifiedFilterAdapter.FilterActionListener() {
            @Override
            public void onItemChecked(List<Item> changed, int position, boolean checked) {
                onItemCheckChanged(changed.get(position), checked);
            }

            @Override
            public void onMoreClick() {
                // "More" opens the attribute's second page.
                if (filterFragment != null) {
                    filterFragment.openAttrFilter(unifiedFilter);
                }
            }
        });
    }

    /**
     * Applies one check or uncheck to the item, rebuilds the summary text and colour, redraws the
     * grid and notifies the search presenter.
     */
    private void onItemCheckChanged(Item item, boolean checked) {
        String shows;
        if (!unifiedFilter.isRadio) {
            if (checked) {
                // a limit of zero or less means no limit
                int limit;
                if (unifiedFilter.limit <= 0) {
                    limit = Integer.MAX_VALUE;
                } else {
                    limit = unifiedFilter.limit;
                }
                // With a limit of 5 and five options already chosen, a sixth check shows the limit
                // toast and leaves the item unchecked. The tracking event is sent in both cases.
                if (limit > 0 && unifiedFilter.getselectedOrdersSize() >= limit) {
                    ToastUtils.showToastInCenter(getContext(), (byte) 1,
                            getContext().getString(R.string.product_filter_toplimit, String.valueOf(limit)), 1);
                } else {
                    item.setCheck(true);
                }
                TrackUtil.sendTrack(getContext(), "Searchfilter_ExpandAttribute", "", "onClick", getContext(), "",
                        "", "");
            } else {
                item.setCheck(false);
            }
            shows = unifiedFilter.getItemNamesForShow();
        } else {
            item.setCheck(checked);
            shows = unifiedFilter.getSingleSelectName();
        }
        // Falls back to the "whole" label only in non-compact mode and only when the list is
        // expandable; otherwise an empty summary stays empty.
        if (TextUtils.isEmpty(shows) && !filterFragment.isCompact() && isExpandable()) {
            shows = SearchResourceUtil.getString(R.string.product_filter_whole);
        }
        // Only the exact "whole" text is grey; every other text, including an empty one, is red.
        if (TextUtils.equals(shows, SearchResourceUtil.getString(R.string.product_filter_whole))) {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_686868);
        } else {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_f15353);
        }
        adapter.notifyDataSetChanged();
        chosenText.setText(shows);
        // Index 6 goes to the presenter after every check change, whether or not the check was
        // accepted.
        filterFragment.getSearchPresenter().onIndexSelected(6);
    }

    private void refreshWithExpo() {
        adapter.notifyDataSetChanged();
        applyExpo(filterFragment);
    }

    /**
     * Returns early, leaving the summary and arrow as they were, when the filter has no item list.
     */
    private void updateView() {
        List<Item> items = unifiedFilter.getItems();
        if (items == null) {
            return;
        }
        int size = items.size();
        String shows = "";
        if (size > 0) {
            if (unifiedFilter.isRadio) {
                if(unifiedFilter.getSelectedSingleOrder() >= 0){
                    int order = unifiedFilter.getSelectedSingleOrder();
                    // The selected order is used only when it is in range, so order 4 with three
                    // items leaves the summary empty.
                    if(size > order){
                        shows = items.get(order).showName;
                    }
                }
            } else {
                shows = unifiedFilter.getItemNamesForShow();
            }
        }
        if (TextUtils.isEmpty(shows)) {
            if (!filterFragment.isCompact()) {
                if (isExpandable()) {
                    shows = SearchResourceUtil.getString(R.string.product_filter_whole);
                }
            }
        }
        if (TextUtils.equals(shows, SearchResourceUtil.getString(R.string.product_filter_whole))) {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_686868);
        } else {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_f15353);
        }
        chosenText.setText(shows);
        if (!isExpandable()) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            if (unifiedFilter.isOpen) {
                ViewUtils.setArrowExpanded(arrowView);
            } else {
                ViewUtils.setArrowCollapsed(arrowView);
            }
            openClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the open state and redraws the header. It then refreshes the grid
                    // and records exposure for the items now shown.
                    unifiedFilter.isOpen = !unifiedFilter.isOpen;
                    updateView();
                    refreshWithExpo();
                }
            });
        }
    }

    // expandable when the items need more than the closed rows of three
    final boolean isExpandable() {
        // With two closed lines there are 6 slots: 7 items make the list expandable, 6 do not.
        return unifiedFilter != null &&
                unifiedFilter.getItems() != null &&
                (unifiedFilter.getItems().size() > unifiedFilter.getCloseLines() * 3);
    }

    @Override
    public final void refresh() {
        updateView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public final void applyExpo(SearchFilterFragment filterModel) {
        // Does nothing until the fragment has a filter state to collect exposure into.
        if (filterModel == null || filterModel.getFilterState() == null) {
            return;
        }
        SearchFilterExpoEntity filterExpoEntity = filterModel.getFilterState().getExpoEntity();
        if (unifiedFilter != null) {
            String filterOption;
            String expandSortId = unifiedFilter.expandSortId;
            // A missing id or name becomes "-100", so the key always has two parts joined by "@",
            // for example "-100@Color".
            if (TextUtils.isEmpty(expandSortId)) {
                expandSortId = "-100";
            }
            String expandSortName = unifiedFilter.expandSortName;
            if (TextUtils.isEmpty(expandSortName)) {
                expandSortName = "-100";
            }
            filterOption = expandSortId + "@" + expandSortName;
            if (adapter != null && unifiedFilter.getItems() != null) {
                int itemCount = adapter.getItemCount();
                List<Item> value = unifiedFilter.getItems();
                // Walks the adapter's positions and reads names from the filter's item list at the
                // same index. The position equal to getNexpandSize() adds no exposure entry.
                for (int i = 0; i < itemCount; i++) {
                    if (i != unifiedFilter.getNexpandSize()) {
                        filterExpoEntity.addUnifiedItem(filterOption, value.get(i).showName);
                    }
                }
            }

        }
    }

}
