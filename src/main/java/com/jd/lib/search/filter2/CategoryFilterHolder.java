/*
 * Renders the first-level category section of the search filter panel as a three-column grid. A
 * header above the grid shows the chosen category, an arrow and an optional expand label.
 * bindEntity stores the row's data, looks up views, resets the grid and decides whether the header
 * toggles. setupCategoryList picks which categories appear from hotExposed, the open flag and a
 * brand-first cap, and may add a "more" placeholder cell. Tapping a category records the
 * selection, refreshes the label, reports the click and requests a new search, while the
 * placeholder opens a full category page; bindEntity must run first, since views and fragment are
 * only set there.
 */
package com.jd.lib.search.filter2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.filter.CategoryGridAdapter;
import com.jd.lib.search.layout.TripleColumnGridDecoration;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.ProductCategoryFragment;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFilterHolder extends FilterItemHolder {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Adapter position from bindEntity; CategoryToggleListener reports it as the index and spmD of
     * its tracking event.
     */
    private int position;
    private String name;
    private String id;
    /**
     * Source of the category list, the open flag, hotExposed and the selected name;
     * openMoreCategory passes it whole to the category page.
     */
    private SearchFilter categoryFilter;
    /**
     * Shown beside the arrow only while the section is collapsed; a null or empty value keeps the
     * label hidden.
     */
    private String expandLabel;
    private TextView expandText;
    private View clickOpenView;
    private TextView chosenText;
    private ImageView arrowIcon;
    private RecyclerView categoryContainer;
    private CategoryGridAdapter adapter;
    /**
     * Cells currently in the grid: a slice of the category list after its first entry, possibly
     * followed by a placeholder with id "-100".
     */
    private ArrayList displayList;
    /**
     * Adapter position of the last tapped category, -1 until a tap; each adapter built later
     * receives it.
     */
    private int selectedIndex = -1;
    /**
     * When true, the header gets a 2dp top margin and the row gets a top-rounded background.
     */
    private boolean shortTop;
    /**
     * Reported as showType in category-click tracking; setShowType can change it after
     * construction.
     */
    private int showType;
    private SearchFilterFragment filterFragment;
    public CategoryFilterHolder(Context context, int layoutId, String name, String id, int showType) {
        // The layout is inflated with no parent, so it has no layout params; the next line sets
        // them to fill the list's width and wrap the content's height.
        super(View.inflate(context, layoutId, null));
        rootView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        this.name = name;
        this.id = id;
        this.showType = showType;
    }

    /**
     * These package-level accessors let CategoryToggleListener reach private fields and methods.
     */
    static TextView getChosenText(CategoryFilterHolder holder) {
        return holder.chosenText;
    }

    static View getClickOpenView(CategoryFilterHolder holder) {
        return holder.clickOpenView;
    }

    static ImageView getArrowIcon(CategoryFilterHolder holder) {
        return holder.arrowIcon;
    }

    static SearchFilterFragment getFilterFragment(CategoryFilterHolder holder) {
        return holder.filterFragment;
    }

    static int getPosition(CategoryFilterHolder holder) {
        return holder.position;
    }

    static void setSelectedIndex(CategoryFilterHolder holder, int index) {
        holder.selectedIndex = index;
    }

    /**
     * Only changes the expand label; the caller turns the arrow.
     */
    static void setExpanded(CategoryFilterHolder holder, boolean expanded) {
        holder.updateExpandText(expanded);
    }

    /**
     * Re-reads the selected name without rebuilding the grid, which toggleOpen has already done.
     */
    static void refreshAfterToggle(CategoryFilterHolder holder) {
        holder.refreshChosen();
    }

    /**
     * Updates expand text visibility
     *
     * @param expanded Whether the category section is expanded
     */
    private void updateExpandText(boolean expanded) {
        if (expanded) {
            ViewUtil.setGone(expandText);
            return;
        }
        // When collapsed, the label appears only if non-empty; it is abbreviated through
        // ViewUtil.abbreviate when isChineseLanguage() is true, otherwise shown whole.
        if (TextUtils.isEmpty(expandLabel)) {
            ViewUtil.setGone(expandText);
        } else {
            ViewUtil.setVisible(expandText);
            if (!SearchPageUtils.isChineseLanguage()) {
                ViewUtil.setTextSafe(expandText, expandLabel);
            } else {
                ViewUtil.setTextSafe(expandText, ViewUtil.abbreviate(expandLabel));
            }
        }
    }

    /**
     * Applies dark or light text colours to the expand label, title and tip, sets the row
     * background only for shortTop rows, then rebuilds the arrow icon.
     */
    private void updateTheme() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(expandText, R.color.lib_search_color_848383);
            ViewUtil.setTextColorRes((TextView) getView(R.id.product_filter_category_title), R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes((TextView) getView(R.id.product_filter_category_tip), R.color.lib_search_color_ECECEC);
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top_dark : 0);
        } else {
            ViewUtil.setTextColorRes(expandText, R.color.lib_search_color_8C8C8C);
            ViewUtil.setTextColorRes((TextView) getView(R.id.product_filter_category_title), R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes((TextView) getView(R.id.product_filter_category_tip), R.color.lib_search_color_262626);
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top : 0);
        }

        // arrowIcon stays null when bindEntity found no categories, so the 6dp icon-font glyph,
        // tinted with the secondary text colour, is built only after the views were looked up.
        if (arrowIcon != null && arrowIcon.getContext() != null) {
            IconDrawable drawable = IconFontUtils
                    .getIconDrawable(arrowIcon.getContext(), "icon_font_search", R.string.jdif_search_zhankai)
                    .sizeDp(6);
            ViewUtil.setIconColor(drawable, ColorUtils.getTextColorSecondary());
            ViewUtil.setImageDrawableSafe(arrowIcon, drawable);
        }
    }

    /**
     * 设置一级分类数据
     */
    private void setupCategoryList() {
        // Entry 0 of the category list is never shown; every slice below starts at index 1, so
        // size counts only the showable entries.
        if (categoryFilter != null && !categoryFilter.getmCategoryList().isEmpty()) {
            // An unparsable hotExposed becomes -1 and falls to the show-everything branch.
            int hotExposed = SearchDataUtils.parseInt(-1, categoryFilter.hotExposed);
            int size = categoryFilter.getmCategoryList().size() - 1;
            //预期暴露index小于等于实际个数才展示
            if (hotExposed >= 0 && hotExposed <= size) {
                // Open: shows exactly hotExposed entries, plus the placeholder when more exist;
                // size 9 with hotExposed 4 gives four cells and "more".
                if (categoryFilter.isOpen()) {
                    displayList = new ArrayList<>(categoryFilter.getmCategoryList().subList(1, hotExposed + 1));
                    if (size > hotExposed) {
                        // The placeholder's id "-100" is how bindFragment later skips it.
                        Catelogy catelogy = new Catelogy(getContext2().getString(R.string.JDSEARCH_lib_search_product_filter_more_category), "-100", false);
                        displayList.add(catelogy);
                    }
                } else {
                    //未展开最多展示2行,品牌优先的话最多展示1行
                    int iMaxCount = categoryFilter.isBrandFirst() ? 3 : 6;
                    if (hotExposed > iMaxCount) {
                        displayList = new ArrayList<>(categoryFilter.getmCategoryList().subList(1, iMaxCount + 1));
                    } else {
                        displayList = new ArrayList<>(categoryFilter.getmCategoryList().subList(1, hotExposed + 1));
                    }
                    //填充"更多"item
                    if (displayList.size() < iMaxCount) {
                        if (size > hotExposed) {
                            Catelogy catelogy = new Catelogy(getContext2().getString(R.string.JDSEARCH_lib_search_product_filter_more_category), "-100", false);
                            displayList.add(catelogy);
                        }
                    }
                }
            } else {
                // Without a usable hotExposed, every showable entry is listed and no placeholder
                // is added.
                displayList = new ArrayList<>(categoryFilter.getmCategoryList().subList(1, categoryFilter.getmCategoryList().size()));
            }
            // A new adapter is built on every call with the current selectedIndex, so each open or
            // close rebuilds the grid from scratch.
            adapter = new CategoryGridAdapter(getContext2(), displayList, filterFragment.getFilterParams(), selectedIndex);
            adapter.setFilterStyle(AddressHelper.getFilterStyle(filterFragment));
            categoryContainer.setAdapter(adapter);
            adapter.setOnCategoryClickListener(new CategoryGridAdapter.OnCategoryClickListener() {
                @Override
                public boolean isLocked() {
                    // Lets the adapter ask the fragment whether filter taps are currently locked.
                    return filterFragment.isFilterLocked();
                }

                @Override
                public void onCategoryClick(final List list, final int position, final boolean isSingle) {
                    if (filterFragment != null) {
                        // Sets the fragment's filter action to 2 before the search that
                        // trackCategoryClick requests.
                        filterFragment.setFilterAction(2);
                    }
                    // Stores the tapped position so a later rebuild passes it to the new adapter;
                    // tracking then also triggers the search.
                    setSelectedIndex(CategoryFilterHolder.this, position);
                    CategoryFilterHolder.this.refreshChosen();
                    trackCategoryClick(list, position, isSingle);
                }

                @Override
                public void onMoreClick() {
                    // The "more" cell opens the full category page instead of selecting.
                    openMoreCategory();
                }
            });
            // Records the newly displayed category names with the fragment's exposure entity.
            bindFragment(filterFragment);
        }
    }

    /**
     * The label shows the filter's selected name, in muted colours when that name equals the
     * "whole" string resource and in highlight colours otherwise, each with a dark-mode variant.
     */
    private void refreshChosen() {
        boolean darkMode = ViewUtil.isDarkMode();
        if (categoryFilter != null && categoryFilter.getmCategoryList() != null) {
            String selectItemName = categoryFilter.getSelectItemName();
            if (TextUtils.equals(selectItemName, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
                ViewUtil.setTextColorRes(chosenText, darkMode ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
            } else {
                ViewUtil.setTextColorRes(chosenText, darkMode ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
            }
            chosenText.setText(selectItemName);
        }
    }

    @Override
    public void bindEntity(SearchFilterEntity data, SearchFilterFragment fragment, int position) {
        // These four values are stored before the empty check, so position and expandLabel update
        // even for a row with nothing to show.
        shortTop = data.isShortTop();
        categoryFilter = data.getCategoryFilter();
        expandLabel = data.expandText;
        this.position = position;
        // With no filter or an empty list, no views are looked up and no listeners are set; only
        // the text-size and theme steps at the end run.
        if (categoryFilter == null || categoryFilter.getmCategoryList().isEmpty()) {
            // do nothing
        } else {
            filterFragment = fragment;
            expandText = (TextView) getView(R.id.product_filter_unified_expand);
            clickOpenView = getView(R.id.product_filter_category_click_open);

            chosenText = (TextView) getView(R.id.product_filter_category_chosen);

            arrowIcon = (ImageView) getView(R.id.product_filter_category_iv);
            categoryContainer = (RecyclerView) getView(R.id.filter_category_container);
            // The 2dp margin is applied only when the header sits in a LinearLayout.
            if (shortTop) {
                ViewGroup.LayoutParams lp = clickOpenView.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).topMargin = DPIUtil.dip2px(2f);
                    clickOpenView.setLayoutParams(lp);
                }
            }
            // Three columns, matching the TripleColumnGridDecoration added below.
            GridLayoutManager manager = new GridLayoutManager(getContext2(), 3);
            try {
                // Removes every decoration left by an earlier bind so spacing does not stack on a
                // recycled row; the loop ends on a null lookup or on the exception the catch
                // absorbs once none remain.
                while (categoryContainer.getItemDecorationAt(0) != null) {
                    categoryContainer.removeItemDecoration(categoryContainer.getItemDecorationAt(0));
                }
            } catch (Exception e) {
                // ignore
            }
            categoryContainer.addItemDecoration(new TripleColumnGridDecoration());
            categoryContainer.setLayoutManager(manager);
            // The label is refreshed before the grid is built, and the expand label is hidden
            // after it, so only the toggle branch below can show it again.
            refreshChosen();
            setupCategoryList();
            ViewUtil.setGone(expandText);

            if (categoryFilter != null) {
                int iMaxCount = categoryFilter.isBrandFirst() ? 3 : 6;
                int hotExposed = SearchDataUtils.parseInt(-1, categoryFilter.hotExposed);
                int size = categoryFilter.getmCategoryList().size() - 1;
                //若实际返回的一级分类个数大于最大限制行数才需要展示箭头
                if (hotExposed < size ? (hotExposed + 1) > iMaxCount : size > iMaxCount) {
                    ViewUtil.setVisible(arrowIcon);
                    if (categoryFilter != null) {
                        if (categoryFilter.isOpen()) {
                            SearchViewUtils.rotateArrowDown(arrowIcon);
                            updateExpandText(true);
                        } else {
                            SearchViewUtils.rotateArrowUp(arrowIcon);
                            updateExpandText(false);
                        }
                        final boolean expanded = categoryFilter.isOpen();
                        // Uses the all-categories string with the negated open flag, the same call
                        // the toggle listener repeats after each click.
                        AccessibilityHelper.setStateDescription(clickOpenView,
                                getContext2().getString(R.string.JDSEARCH_lib_search_sort_button_allcategory), !expanded);
                    }
                    clickOpenView.setOnClickListener(new CategoryToggleListener(this));
                } else {
                    // Without a toggle the arrow still shows, fixed in the down rotation, and any
                    // click listener left from a recycled bind is cleared.
                    ViewUtil.setVisible(arrowIcon);
                    SearchViewUtils.rotateArrowDown(arrowIcon);
                    clickOpenView.setOnClickListener(null);
                }
            } else {
                ViewUtil.setVisible(arrowIcon);
                SearchViewUtils.rotateArrowDown(arrowIcon);
                clickOpenView.setOnClickListener(null);
            }
        }

        // When isTalriTia() is true, the title, tip, expand and chosen texts get fixed smaller
        // sizes.
        if (JDTalriTiaUtils.isTalriTia()){
            ViewUtil.setTextSizeSmall((TextView) getView(R.id.product_filter_category_title),13);
            ViewUtil.setTextSizeSmall((TextView) getView(R.id.product_filter_category_tip),10);
            ViewUtil.setTextSizeWithAdapter(expandText,11);
            ViewUtil.setTextSizeWithAdapter(chosenText,10);
        }

        // The theme is applied last so it reaches the views found above; it also runs for empty
        // rows.
        updateTheme();
    }

    @Override
    public void bindFragment(SearchFilterFragment fragment) {
        // Without a fragment or an exposure helper, nothing is recorded.
        if (fragment == null || fragment.getExpoHelper() == null) {
            return;
        }
        SearchFilterExpoEntity filterExpoEntity = fragment.getExpoHelper().getExpoEntity();
        if (adapter != null) {
            List<Catelogy> dataList = adapter.getData();
            if (dataList != null) {
                for (Catelogy catelogy : dataList) {
                    // Skips the "more" placeholder so only real category names are recorded.
                    if (TextUtils.equals(catelogy.cId, "-100")) {
                        continue;
                    }
                    filterExpoEntity.addCategoryItem(catelogy.name);
                }
            }
        }
    }

    @Override
    public void getBannerJson() {
        // Here this override only refreshes appearance: it reapplies the theme, then recolours the
        // chosen label and redraws every grid cell through getBuyButtonStyle.
        updateTheme();
        getBuyButtonStyle();
    }

    @Override
    public void getBuyButtonStyle() {
        refreshChosen();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转到"更多分类"页面
     */
    public void openMoreCategory() {
        // The event carries the search parameters minus several request keys, including categoryId
        // and keyWord, which the toggle event keeps.
        JSONObject jsonObject = filterFragment.getSearchParams().buildMtaJson();
        try {
            jsonObject.remove("caller");
            jsonObject.remove("pvid");
            jsonObject.remove("mtest");
            jsonObject.remove("logid");
            jsonObject.remove("categoryId");
            jsonObject.remove("keyWord");
            jsonObject.remove("channelName");

        } catch (Exception e) {
            //ignore
        }

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_FilterMoreCategory";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "more_category";
        mtaParams.pageName = SearchFilterFragment.class.getName();
        // Combines this row's id and name through joinWithUnderscore.
        mtaParams.eventparam = MtaReporter.joinWithUnderscore(id, name);
        mtaParams.pageParam = "";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(filterFragment.getActivity(), mtaParams);

        // Tracking is sent before the page opens; the page receives request_code 1 and the whole
        // categoryFilter.
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 1);
        filterFragment.showSubFragment(new ProductCategoryFragment(), bundle, categoryFilter);
    }

    /**
     * 分类点击埋点
     *
     * @param list     分类集合
     * @param position 当前点击的分类位置
     */
    public void trackCategoryClick(final List<Catelogy> list, final int position, final boolean isSingle) {
        // An out-of-range or null entry returns before both tracking and the search request, so
        // such a tap only changes the selection and the label.
        if (list == null || list.size() <= position || list.get(position) == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String paramName = list.get(position).name;
        JSONObject jsonObject = filterFragment.getSearchParams().buildMtaJson();
        try {
            jsonObject.put("showType", MtaReporter.valueOrDefault(String.valueOf(this.showType)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_FilterCategory";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "category";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = SearchFilterFragment.class.getName();
        // Fields in order: tapped name, row id, row name, 1-based position and "1" or "0" for
        // isSingle; position 2 is sent as "3".
        mtaParams.eventparam = MtaReporter.joinWithUnderscore(paramName, id, name, String.valueOf(position + 1), isSingle ? "1" : "0");
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(getContext2(), mtaParams);
        bundle.putInt("group_position", position);
        // The new search is requested only after the click is reported.
        filterFragment.getSearchParams().requestSearch(1);
    }

    public final void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Flips the open flag and rebuilds the grid to match, returning the new flag; with no filter
     * it changes nothing and returns false.
     */
    public final boolean toggleOpen() {
        if (categoryFilter != null) {
            categoryFilter.setOpen(!categoryFilter.isOpen());
            setupCategoryList();
            return categoryFilter.isOpen();
        }
        return false;
    }
}
