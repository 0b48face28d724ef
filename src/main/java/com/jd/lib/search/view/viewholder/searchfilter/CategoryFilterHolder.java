/*
 * Shows the category row of the filter panel: a header with the selected name and an expand arrow,
 * above a three-column grid. bind stores the filter and fragment, resets the grid and calls
 * buildCategoryList. That method picks the visible slice of the category list and appends a 'more'
 * entry with cId '-100' when entries are hidden. It then installs a new adapter and records the
 * shown names through applyExpo. toggleOpen flips the open state and rebuilds the grid; category
 * clicks are tracked and ask the search presenter to act with index 6.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.custom.FilterOptionButtonDecor;
import com.jd.lib.search.view.adapter.OutCategoryAdapter;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterHolder extends BaseSearchFilterHolder {

    SearchFilterFragment fragment;
    TextView chosenText;
    View arrowIcon;

    private String statsKeyword;
    private String statsPage;
    private SearchFilter filter;
    private List<Catelogy> categories;
    private OutCategoryAdapter adapter;

    private View clickOpenView;
    private RecyclerView categoryContainer;

    public CategoryFilterHolder(Context context, int layoutResId,
                                String keyword, String page) {
        super(View.inflate(context, layoutResId, null));

        rootView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        statsKeyword = keyword;
        statsPage = page;
    }


    /**
     * Sets the header label from the selected item name. An empty name becomes 'whole' when the
     * panel is not compact and the row is expandable. The label takes the 686868 colour for
     * 'whole' and f15353 otherwise. Needs fragment and chosenText set by bind.
     */
    final void updateSelectedName() {
        if (filter == null || filter.getmCategoryList() == null) {
            return;
        }

        String chosenName = filter.getSelectItemName();
        if (TextUtils.isEmpty(chosenName) && !fragment.isCompact() && isExpandable()) {
            // show "whole" for whole filter panel which need show expand arrow.
            chosenName = SearchResourceUtil.getString(R.string.product_filter_whole);
        }

        if (TextUtils.equals(chosenName, SearchResourceUtil.getString(R.string.product_filter_whole))) {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_686868);
        } else {
            ViewUtils.setTextColorRes(chosenText, R.color.lib_search_color_f15353);
        }

        chosenText.setText(chosenName);
    }

    /**
     * Every branch slices from index 1, so the first category in the list is never shown in the
     * grid.
     */
    private void buildCategoryList() {
        if (filter == null || filter.getmCategoryList().isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(filter.hotExposed)) {
            // 原始逻辑
            if (TextUtils.equals(filter.pannelSortExposed, "1")) {
                // With a list of 10, the closed state shows indices 1 to 3 and the open state
                // shows 1 to 8 plus 'more'. Lists of up to 4 entries (closed) or up to 9 (open)
                // show everything after index 0.
                if (!filter.isOpen() && filter.getmCategoryList().size() > 4) {
                    categories = new ArrayList(filter.getmCategoryList().subList(1, 4));
                } else if (filter.isOpen() && filter.getmCategoryList().size() > 9) {
                    Catelogy category = new Catelogy(getContext().getString(R.string.product_filter_more_category), "-100", false);
                    categories = new ArrayList(filter.getmCategoryList().subList(1, 9));
                    categories.add(category);
                } else {
                    categories = new ArrayList(filter.getmCategoryList().subList(1, filter.getmCategoryList().size()));
                }
            } else {
                // Any other pannelSortExposed ignores the open state. Lists of up to 4 entries
                // show all but index 0; longer lists show indices 1 and 2 plus 'more', three cells
                // in all.
                if (filter.getmCategoryList().size() <= 4) {
                    categories = new ArrayList(filter.getmCategoryList().subList(1, filter.getmCategoryList().size()));
                } else {
                    Catelogy category = new Catelogy(getContext().getString(R.string.product_filter_more_category), "-100", false);
                    categories = new ArrayList(filter.getmCategoryList().subList(1, 3));
                    categories.add(category);
                }
            }
        } else {
            //hotExposed逻辑处理
            int MAX = Integer.parseInt(filter.hotExposed) + 1;
            // MAX is hotExposed plus one because the slices start at index 1, so hotExposed '5'
            // gives MAX 6 and indices 1 to 5; a non-integer hotExposed makes parseInt throw
            // NumberFormatException.
            if (MAX <= filter.getmCategoryList().size()) {
                // Open: with hotExposed '5' and 10 categories, indices 1 to 5 show, followed by
                // 'more' because entries remain past MAX.
                if (filter.isOpen()) {
                    //展开
                    categories = new ArrayList(filter.getmCategoryList().subList(1, MAX));
                    if (filter.getmCategoryList().size() > MAX) {
                        Catelogy category = new Catelogy(getContext().getString(R.string.product_filter_more_category), "-100", false);
                        categories.add(category);
                    }
                } else {
                    //收起
                    if (MAX > 4) {
                        // Closed shows at most three cells. hotExposed '5' on 10 categories gives
                        // indices 1 to 3 and no 'more'. hotExposed '2' gives indices 1 and 2, and
                        // 'more' fills the third cell.
                        categories = new ArrayList(filter.getmCategoryList().subList(1, 4));
                    } else {
                        categories = new ArrayList(filter.getmCategoryList().subList(1, MAX));
                    }
                    if (categories.size() < 3 && filter.getmCategoryList().size() > MAX) {
                        Catelogy category = new Catelogy(getContext().getString(R.string.product_filter_more_category), "-100", false);
                        categories.add(category);
                    }
                }
            } else {
                // When MAX passes the list length, for example hotExposed '9' on 6 categories,
                // everything after index 0 shows and no 'more' is added.
                categories = new ArrayList(filter.getmCategoryList().subList(1, filter.getmCategoryList().size()));
            }
        }
        // A new adapter replaces the old one on every build, and the exposure names are recorded
        // for the new visible set.
        adapter = new OutCategoryAdapter(getContext(), categories);
        categoryContainer.setAdapter(adapter);
        adapter.setCategoryListener(new CategoryItemClickListener(this));
        applyExpo(fragment);
    }

    /**
     * Sends the more-category click event, then hands this filter to fragment.openCategory with
     * request_code 1 in the bundle.
     */
    public final void openMore() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 1);
        //统计，Searchlist_FilterMoreCategory
        TrackUtil.sendClick(getContext(), "Searchlist_FilterMoreCategory", SearchFilterFragment.class.getName(),
                TrackUtil.joinParams(statsPage, statsKeyword), "", "Search_ProductList");
        fragment.openCategory(filter, bundle);
    }

    /**
     * Ignores a null list or a position at or past its end. Tracks the click with the category
     * name, page, keyword, 1-based position and '1' or '0' for the open flag, then asks the
     * presenter to act with index 6.
     */
    public final void onCategoryClicked(List<Catelogy> categories, int position, boolean open) {
        if (categories == null || categories.size() <= position) {
            return;
        }
        Catelogy item = categories.get(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            //统计 Searchlist_FilterCategory
            TrackUtil.sendClick(getContext(), "Searchlist_FilterCategory", SearchFilterFragment.class.getName(),
                    TrackUtil.joinParams(categories.get(position).name, statsPage, statsKeyword, String.valueOf(position + 1), open ? "1" : "0"), "", "Search_ProductList");
            bundle.putInt("group_position", position);
            //直接进行检索
            fragment.getSearchPresenter().onIndexSelected(6);
        }
    }

    /**
     * Returns the new open state after rebuilding the grid for it, or false when no filter is
     * bound; the arrow is not changed here.
     */
    public final boolean toggleOpen() {
        if (filter != null) {
            filter.setOpen(!filter.isOpen());
            buildCategoryList();
            return filter.isOpen();
        }
        return false;
    }

    /**
     * Needs more than 4 categories. Without hotExposed it then depends on pannelSortExposed being
     * '1'; with hotExposed the value must be at least 3, so '2' never shows an arrow however long
     * the list is.
     */
    private boolean isExpandable() {
        boolean shouldExpand = false;
        if (filter != null && filter.getmCategoryList().size() > 4) {
            if (TextUtils.isEmpty(filter.hotExposed)) {
                shouldExpand = TextUtils.equals(filter.pannelSortExposed, "1");
            } else {
                int MAX = Integer.parseInt(filter.hotExposed);
                shouldExpand = MAX >= 3;
            }
        }
        return shouldExpand;
    }

    @Override
    public final void bind(SearchFilterEntity entity, SearchFilterFragment fragment) {
        boolean shortTop = entity.isShortTop();
        filter = entity.getCategoryFilter();
        // An entity without categories returns before any view is looked up or any adapter is set.
        if (filter == null || filter.getmCategoryList().isEmpty()) {
            return;
        }
        this.fragment = fragment;
        clickOpenView = findView(R.id.product_filter_category_click_open);
        chosenText = (TextView) findView(R.id.product_filter_category_chosen);
        arrowIcon = findView(R.id.product_filter_category_iv);
        categoryContainer = (RecyclerView) findView(R.id.filter_category_container);
        if (shortTop) {
            ViewGroup.LayoutParams clickParams = clickOpenView.getLayoutParams();
            if (clickParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) clickParams).topMargin = DPIUtil.dip2px(2.0F);
                clickOpenView.setLayoutParams(clickParams);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // Removes decorations from index 0 until none remain, so the reused RecyclerView ends each
        // bind with exactly one FilterOptionButtonDecor.
        for (; ; ) {
            RecyclerView.ItemDecoration itemDecoration = categoryContainer.getItemDecorationCount() > 0 ? categoryContainer.getItemDecorationAt(0) : null;
            if (itemDecoration != null) {
                categoryContainer.removeItemDecoration(itemDecoration);
            } else {
                break;
            }
        }
        categoryContainer.addItemDecoration(new FilterOptionButtonDecor());
        categoryContainer.setLayoutManager(layoutManager);
        updateSelectedName();
        clickOpenView.setOnClickListener(new CategoryOpenClickListener(this));
        buildCategoryList();

        // The arrow shows only when isExpandable holds and then points by the current open state;
        // otherwise it is hidden.
        if (isExpandable()) {
            ViewUtils.showView(arrowIcon);
            if (filter != null) {
                if (filter.isOpen()) {
                    ViewUtils.setArrowExpanded(arrowIcon);
                } else {
                    ViewUtils.setArrowCollapsed(arrowIcon);
                }
            }
        } else {
            ViewUtils.hideView(arrowIcon);
        }
    }

    /**
     * Reapplies the label and redraws the current cells without re-slicing, so a new list length
     * or open state needs toggleOpen or bind.
     */
    @Override
    public final void refresh() {
        updateSelectedName();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void applyExpo(SearchFilterFragment fragment) {
        // Adds the names of shown categories to the exposure entity. Does nothing without a
        // fragment or filter state.
        if (fragment == null || fragment.getFilterState() == null) {
            return;
        }
        SearchFilterExpoEntity filterExpoEntity = fragment.getFilterState().getExpoEntity();
        // Before buildCategoryList has run there is no adapter, and nothing is added.
        if (adapter != null) {
            List<Catelogy> categories = adapter.getCategories();
            if (categories != null) {
                for (Catelogy catelogy : categories) {
                    // 排除更多按钮
                    if (!TextUtils.equals(catelogy.cId, "-100")) {
                        filterExpoEntity.addCategoryItem(catelogy.name);
                    }
                }
            }
        }
    }
}
