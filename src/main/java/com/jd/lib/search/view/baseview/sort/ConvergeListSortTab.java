/*
 * Builds a horizontal strip of four sort tabs and drives the three drop-down popups those tabs
 * open. initSortTabs fills sortEntities according to the search mode and hands them to a
 * ConvergeSortTabAdapter. The update methods later find a tab by its sortType, shorten and
 * overwrite its label in place, and flip the adapter's checked flags. The category, composite and
 * price-section popups are each built on their first show, then reused and sized to hang from the
 * bottom of this view. setSortListener must come before initSortTabs and before each popup's first
 * show, because the listener is passed in only at construction.
 */
package com.jd.lib.search.view.baseview.sort;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.FilterAnimationUtil;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.CompositeSortEntity;
import com.jd.lib.search.core.model.entity.PriceSectionEntity;
import com.jd.lib.search.core.model.entity.SelectSortEntity;
import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.mta.listener.MtaListener;
import com.jd.lib.search.view.adapter.ConvergeSortTabAdapter;
import com.jd.lib.search.view.popup.CategoryPopup;
import com.jd.lib.search.view.popup.CompositeSortPopup;
import com.jd.lib.search.view.popup.PriceSectionPopup;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ConvergeListSortTab extends RelativeLayout {

    /**
     * Result of inflating the tab layout into this view; every popup is anchored to it and
     * measured from its bottom edge.
     */
    private View rootView;
    private RecyclerView tabRecyclerView;
    private ConvergeSortTabAdapter sortTabAdapter;
    private FilterTabCallback sortListener;
    /**
     * Tab models in display order, null until initSortTabs runs; the update methods treat null or
     * empty as nothing to update.
     */
    private List<SelectSortEntity> sortEntities;
    private CategoryPopup categoryPopup;
    private CompositeSortPopup compositePopup;
    private PriceSectionPopup priceSectionPopup;
    /**
     * Price section and selected position handed to the price popup each time it opens; set by
     * setPriceSection and cleared by resetPopups.
     */
    private PriceSectionEntity priceSectionEntity;
    private int priceSectionPosition;

    public ConvergeListSortTab(Context context) {
        this(context, null);
    }

    public ConvergeListSortTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvergeListSortTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = ImageUtil.inflate(R.layout.lib_search_view_converge_sort_tab, this, true);
        tabRecyclerView = rootView.findViewById(R.id.ware_sort_tab_list);
    }

    /**
     * 设置列表点击事件监听
     */
    public final void setSortListener(FilterTabCallback sortListener) {
        // Only the field is replaced; an adapter or popup built earlier keeps the listener it was
        // given.
        this.sortListener = sortListener;
    }

    /**
     * Mode 0 yields sortTypes 0, 1, 2, 3 and any other mode yields 0, 4, 5, 3, so both sets put
     * category at 0 first and filter at 3 last. Calling this again replaces the list and adapter,
     * dropping labels set by earlier update calls.
     */
    public final void initSortTabs(int searchMode) {
        sortEntities = new ArrayList<>(4);
        if (searchMode == 0) {
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.sort_button_allcategory), 0));
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.sort_button_sell), 1));
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.sort_button_price), 2));
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.sort_button_filter), 3));
        } else {
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.sort_button_allcategory), 0));
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.sort_button_composite), 4));
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.search_filter_PriceSection), 5));
            sortEntities.add(new SelectSortEntity(StringUtil.getString(R.string.sort_button_filter), 3));
        }
        // The flag is true only for mode 1, so a mode such as 2 gets the composite tab set but
        // passes false.
        sortTabAdapter = new ConvergeSortTabAdapter(sortEntities, sortListener, searchMode == 1);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRecyclerView.setAdapter(sortTabAdapter);
    }

    /**
     * 更新全部分类标签的名称并选中该标签
     */
    public final void updateAllCategoryName(String name, boolean customSearch) {
        // Renames the first tab with sortType 0. Labels longer than 4 characters keep their first
        // 3 plus an ellipsis, so "ABCDE" becomes "ABC..." while "ABCD" stays whole; name must be
        // non-null because its length is read. selectTab(0) runs whenever the list is non-empty,
        // even when no category tab matched.
        if (ListUtils.isNotEmpty(sortEntities)) {
            for (int pos = 0; pos < sortEntities.size(); pos++) {
                if (sortEntities.get(pos) != null && sortEntities.get(pos).sortType == 0) {
                    String newName;
                    if (name.length() > 4) {
                        newName = name.substring(0, 3) + "...";
                    } else {
                        newName = name;
                    }
                    sortEntities.get(pos).sortName = newName;
                    if (sortTabAdapter != null) {
                        sortTabAdapter.setDefaultSortChecked(customSearch);
                    }
                    break;
                }
            }
            selectTab(0);
        }
    }

    //更新综合排序
    public final void updateCompositeName(String name, boolean needUpdate, boolean notifyData) {
        // Uses the same 4-character cut for sortType 4, which exists only outside mode 0; in mode
        // 0 nothing matches and the call does nothing. It also does nothing before the adapter
        // exists, and it redraws only when notifyData is true.
        if (ListUtils.isNotEmpty(sortEntities) && sortTabAdapter != null) {
            for (int pos = 0; pos < sortEntities.size(); pos++) {
                if (sortEntities.get(pos) != null && sortEntities.get(pos).sortType == 4) {
                    String newName;
                    if (name.length() > 4) {
                        newName = name.substring(0, 3) + "...";
                    } else {
                        newName = name;
                    }
                    sortEntities.get(pos).sortName = newName;
                    sortTabAdapter.setSalesSortChecked(needUpdate);
                    if (notifyData) {
                        sortTabAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    //更新价格区间
    public final void updatePriceSectionName(String name, boolean resetPrice, boolean notifyData) {
        // Targets sortType 5 with a longer cut: labels over 7 characters keep 6, so "100-2000"
        // becomes "100-20...". With resetPrice the default label returns, the tab is unchecked and
        // name is never read, so it may be null then. The adapter check sits inside the loop, so
        // without an adapter nothing changes.
        if (ListUtils.isNotEmpty(sortEntities)) {
            for (int pos = 0; pos < sortEntities.size(); pos++) {
                if (sortTabAdapter != null && sortEntities.get(pos) != null && sortEntities.get(pos).sortType == 5) {
                    if (resetPrice) {
                        sortEntities.get(pos).sortName = StringUtil.getString(R.string.search_filter_PriceSection);
                        sortTabAdapter.setPriceSortChecked(false);
                    } else {
                        String newName;
                        if (name.length() > 7) {
                            newName = name.substring(0, 6) + "...";
                        } else {
                            newName = name;
                        }
                        sortEntities.get(pos).sortName = newName;
                        sortTabAdapter.setPriceSortChecked(true);
                    }
                    if (notifyData) {
                        sortTabAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

        }
    }

    public final void selectTab(int sortType) {
        // This and setTabSelected do nothing until initSortTabs has created the adapter.
        if (sortTabAdapter != null) {
            sortTabAdapter.setSelectedOrder(sortType);
        }
    }

    public final void setTabSelected(int sortType, boolean select) {
        if (sortTabAdapter != null) {
            sortTabAdapter.setFilterCount(sortType, select);
        }
    }

    //重置点击弹框过滤排序
    public final void resetPopups() {
        // Only the composite and price popups are reset; the category popup keeps its state.
        // Clearing the stored price section makes the next price popup open with null and position
        // 0.
        if (compositePopup != null) {
            compositePopup.reset();
        }
        if (priceSectionPopup != null) {
            priceSectionPopup.reset();
        }
        priceSectionEntity = null;
        priceSectionPosition = 0;
    }

    public final void setCategorySearch(String keyword) {
        // The category setters reach the popup only after showCategoryPopup has built it; earlier
        // calls are dropped, not queued.
        if (categoryPopup != null) {
            categoryPopup.setSearchKeyword(keyword);
        }
    }

    public final void setCategoryIndex(int index) {
        if (categoryPopup != null) {
            categoryPopup.setCategoryIndex(index);
        }
    }

    public final void setCategoryList(ArrayList<Catelogy> categories) {
        if (categoryPopup != null) {
            categoryPopup.setCategories(categories);
        }
    }

    public final void updateCategories(ArrayList<Catelogy> categories, String keyword) {
        if (categoryPopup != null) {
            categoryPopup.updateCategories(categories, keyword);
        }
    }

    public final void setPriceSectionList(List<PriceSectionEntity> priceSectionList) {
        // Like the category setters, this is dropped until the price popup exists.
        if (priceSectionPopup != null) {
            priceSectionPopup.setPriceSectionList(priceSectionList);
        }
    }

    public final void setPriceSection(PriceSectionEntity priceSectionEntity, int priceSortSelectPosition) {
        // Only stores the values; they reach the popup on its next showPriceSectionPopup call, so
        // a popup that is already open does not see them.
        this.priceSectionEntity = priceSectionEntity;
        this.priceSectionPosition = priceSortSelectPosition;
    }

    public final void notifyAdapterChanged() {
        if (sortTabAdapter != null) {
            sortTabAdapter.notifyDataSetChanged();
        }
    }

    public final void showCategoryPopup(final RecyclerView.ViewHolder holder,
                                        final ArrayList<Catelogy> categoryList) {
        // categoryList and holder are used only when the popup is first built. Later calls reuse
        // that popup and its dismiss listener tied to the first holder, so new data must go
        // through setCategoryList or updateCategories. A popup that is already showing is left as
        // it is.
        if (categoryPopup == null) {
            categoryPopup = new CategoryPopup(getContext(), categoryList, sortListener);
            categoryPopup.setOnDismissListener(new CategoryDismissListener(this, holder));
        }
        if (!categoryPopup.isShowing()) {
            if (holder instanceof ConvergeSortTabAdapter.SortTabViewHolder) {
                FilterAnimationUtil.animate(((ConvergeSortTabAdapter.SortTabViewHolder) holder).iconView);
            }
            try {
                // From API 24 the height is the space between this view's bottom and the bottom of
                // the visible frame. With a frame bottom of 2000, a window y of 300 and a view
                // height of 120, that is 2000 - 420 = 1580. Older versions use MATCH_PARENT
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    int[] location = new int[2];
                    rootView.getLocationInWindow(location);
                    int y = location[1] + rootView.getHeight();
                    categoryPopup.setHeight(rect.bottom - y);
                    categoryPopup.showAsDropDown(rootView);
                } else {
                    categoryPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    categoryPopup.showAsDropDown(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showCompositePopup(List<CompositeSortEntity> compositePositionList,
                                         final RecyclerView.ViewHolder holder) {
        // Uses the same build-once and size-to-fit steps as showCategoryPopup;
        // compositePositionList only feeds the first construction.
        if (compositePopup == null) {
            compositePopup = new CompositeSortPopup(getContext(), compositePositionList, sortListener, true);
            compositePopup.setOnDismissListener(new CompositeDismissListener(this, holder));
        }
        if (!compositePopup.isShowing()) {
            if (holder instanceof ConvergeSortTabAdapter.SortTabViewHolder) {
                FilterAnimationUtil.animate(((ConvergeSortTabAdapter.SortTabViewHolder) holder).iconView);
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    int[] location = new int[2];
                    rootView.getLocationInWindow(location);
                    int y = location[1] + rootView.getHeight();
                    compositePopup.setHeight(rect.bottom - y);
                    compositePopup.showAsDropDown(rootView);
                } else {
                    compositePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    compositePopup.showAsDropDown(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showPriceSectionPopup(List<PriceSectionEntity> priceSectionList,
                                            final RecyclerView.ViewHolder holder, MtaListener mta) {
        // mta, like the list, is used only when the popup is first built.
        if (priceSectionPopup == null) {
            priceSectionPopup = new PriceSectionPopup(getContext(), priceSectionList, sortListener, mta);
            priceSectionPopup.setOnDismissListener(new PriceSectionDismissListener(this, holder));
        }
        if (!priceSectionPopup.isShowing()) {
            if (holder instanceof ConvergeSortTabAdapter.SortTabViewHolder) {
                FilterAnimationUtil.animate(((ConvergeSortTabAdapter.SortTabViewHolder) holder).iconView);
            }
            // Pushed before every show, unlike the other popups, so setPriceSection and
            // resetPopups take effect on the next open.
            priceSectionPopup.setPriceSection(priceSectionEntity, priceSectionPosition);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    int[] location = new int[2];
                    rootView.getLocationInWindow(location);
                    int y = location[1] + rootView.getHeight();
                    priceSectionPopup.setHeight(rect.bottom - y);
                    priceSectionPopup.showAsDropDown(rootView);
                } else {
                    priceSectionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    priceSectionPopup.showAsDropDown(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void dismissPopups() {
        // Each field is passed as it is, null or not, so this can be called before any popup was
        // shown.
        ViewUtils.dismissPopup(categoryPopup);
        ViewUtils.dismissPopup(compositePopup);
        ViewUtils.dismissPopup(priceSectionPopup);
    }

}
