/*
 * Binds a category filter row: a header showing the selected category name and an arrow, above a
 * tag flow of every category after the first list entry. bindEntity looks up the views, builds the
 * flow, and decides from hotExposed and the flow's content measure whether the row can expand. The
 * expanded flag lives on the SearchFilter; toggleOpen flips it and rebuilds the flow. Checking a
 * tag marks the fragment changed, refreshes the chosen name, reports a click event and asks the
 * presenter to apply the filter. Each build also records the shown category names in the shared
 * exposure entity.
 */
package com.jd.lib.search.filter2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.filter.FilterAdapter;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类筛选 ViewHolder
 */
public class CategoryEnFilterHolder extends FilterItemHolder {
    public static final int DEFAULT_VALUE = 0;

    private TextView expandView;
    private View clickArea;
    private TextView chosenView;
    private ImageView arrowView;
    private TagFlowLayout tagLayout;
    private FilterAdapter filterAdapter;

    private SearchFilterFragment fragment;

    /**
     * Set on each bind; a null or empty list leaves the views unlooked-up and the flow unbuilt.
     */
    private SearchFilter categoryFilter;
    /**
     * Adapter position from the last bind, exposed through getBindPosition.
     */
    private int position;
    private boolean shortTop;

    private int visibleLines; // 定好的收起状态，显示行数

    private String filterKey;
    private String filterSource;
    /**
     * Reported as showType in the click event's JSON.
     */
    private int showType;

    private String expandText;

    /**
     * Inflates without a parent, so the root gets RecyclerView params of full width and wrapped
     * height. The child views are looked up later in bindEntity, not here.
     */
    public CategoryEnFilterHolder(Context context, int layoutId, String key, String source, int type) {
        super(View.inflate(context,layoutId,null));
        rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.filterKey = key;
        this.filterSource = source;
        this.showType = type;
    }

    /**
     * These static accessors give code outside the instance access to private views and state; the
     * views they return are null before a bind with a non-empty category list.
     */
    static TextView getChosenView(CategoryEnFilterHolder holder) {
        return holder.chosenView;
    }

    static View getClickArea(CategoryEnFilterHolder holder) {
        return holder.clickArea;
    }

    static ImageView getArrowView(CategoryEnFilterHolder holder) {
        return holder.arrowView;
    }

    static SearchFilterFragment getFragment(CategoryEnFilterHolder holder) {
        return holder.fragment;
    }

    static int getBindPosition(CategoryEnFilterHolder holder) {
        return holder.position;
    }

    static FilterAdapter getFilterAdapter(CategoryEnFilterHolder holder) {
        return holder.filterAdapter;
    }

    static void applyExpandText(CategoryEnFilterHolder holder, boolean isOpen) {
        holder.updateExpandText(isOpen);
    }

    static void refreshChosenText(CategoryEnFilterHolder holder) {
        holder.updateChosenText();
    }

    /**
     * 根据展开状态更新展开提示和显示行数
     */
    private void updateExpandText(boolean isOpen) {
        // When open, the line cap is the full category list size, first entry included; in both
        // branches the adapter is set again after each cap change.
        if (isOpen) { // 如果已展开，就不展示展开提示
            ViewUtil.setGone(expandView);

            tagLayout.setMaxLines(this.categoryFilter.getmCategoryList().size());
            tagLayout.setAdapter(filterAdapter);
        } else {
            // A collapsed row shows expandText only when the bound entity supplies one.
            if (!TextUtils.isEmpty(expandText)) {
                // 未展开，若有展开信息则展示
                ViewUtil.setVisible(expandView);
                ViewUtil.setTextSafe(expandView, expandText);
            } else {
                ViewUtil.setGone(expandView);
            }

            tagLayout.setMaxLines(visibleLines); // 收起行数

            tagLayout.setAdapter(filterAdapter);
        }
    }

    private void updateTheme() {
        // The two branches differ only in resource ids. The title and tip are looked up on every
        // call rather than cached, and the top-rounded background is used only for shortTop,
        // otherwise id 0 is passed.
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_848383);

            TextView titleView = (TextView) getView(R.id.product_filter_category_title);
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);
            TextView tipView = (TextView) getView(R.id.product_filter_category_tip);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_ECECEC);

            // 设置背景 根据位置确定
            int bgRes = 0;
            if (shortTop) {
                bgRes = R.drawable.lib_search_search_filter_item_corner_top_dark;
            }

            ViewUtil.setBackgroundDrawableRes(itemView, bgRes);
        } else {
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_8C8C8C);

            TextView titleView = (TextView) getView(R.id.product_filter_category_title);
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);
            TextView tipView = (TextView) getView(R.id.product_filter_category_tip);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_262626);

            // 设置背景 根据位置确定
            int bgRes = 0;
            if (shortTop) {
                bgRes = R.drawable.lib_search_search_filter_item_corner_top;
            }

            ViewUtil.setBackgroundDrawableRes(itemView, bgRes);
        }

        // 箭头 icon
        if (arrowView != null && arrowView.getContext() != null) {
            String iconKey = "icon_font_search";
            int iconId = R.string.jdif_search_zhankai;
            IconDrawable drawable = IconFontUtils.getIconDrawable(arrowView.getContext(), iconKey, iconId).sizeDp(6);
            ViewUtil.setIconColor(drawable, ColorUtils.getTextColorSecondary());
            ViewUtil.setImageDrawableSafe(arrowView, drawable);
        }
    }

    private void buildTagFlow() {
        // The first category is left out of the flow. subList(1, size) is a view of the remaining
        // entries, so a single-entry list yields an empty flow, and tag indices are one less than
        // the matching list indices.
        if (null != categoryFilter && !categoryFilter.getmCategoryList().isEmpty()) {
            // 跳过第一项
            List<Catelogy> categories = categoryFilter.getmCategoryList();
            int size = categories.size();
            List<Catelogy> en = categories.subList(1, size);

            // A new adapter replaces the old one on every build, including each toggleOpen call.
            filterAdapter = new FilterAdapter(getContext(), en, R.layout.lib_search_filter_button);

            filterAdapter.setFilterStyle(AddressHelper.getFilterStyle(fragment));

            tagLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            tagLayout.setHorizontalSpacing(DPIUtil.dip2px(8));
            tagLayout.setVerticalSpacing(DPIUtil.dip2px(12));

            visibleLines = categoryFilter.isBrandFirst() ? 1 : 2; // 品牌优先时收起状态显示1行，否则2行
            // The cap is reset to the collapsed value on every build, so after toggleOpen an open
            // row keeps the collapsed cap until updateExpandText(true) raises it.
            tagLayout.setMaxLines(visibleLines);
            filterAdapter.setOnItemCheckedListener(new FilterAdapter.OnItemCheckedListener() {
                @Override
                public final void onItemChecked(List categories, int index, boolean checked) {
                    if (fragment != null) {
                        fragment.markChanged(2);
                    }
                    filterAdapter.notifyDataSetChanged();
                    updateChosenText();
                    onCategoryChecked(categories, index, checked);
                }
            });
            tagLayout.setAdapter(filterAdapter);

            // Records exposure names right after the adapter exists, because bindFragment reads
            // them from the adapter.
            bindFragment(fragment);
        }
    }

    private void updateChosenText() {
        boolean isDarkMode = ViewUtil.isDarkMode();
        // Compares the selected name with the product_filter_whole string: an equal name gets one
        // color pair and any other name gets the other pair, with each pair chosen by dark mode.
        if (null != this.categoryFilter && null != categoryFilter.getmCategoryList()) {
            String categoryName = categoryFilter.getSelectItemName();

            if (TextUtils.equals(categoryName, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
                ViewUtil.setTextColorRes(chosenView, isDarkMode ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
            } else {
                ViewUtil.setTextColorRes(chosenView, isDarkMode ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
            }
            chosenView.setText(categoryName);
        }
    }

    @Override
    public final void bindEntity(SearchFilterEntity filter, final SearchFilterFragment filterFragment, int position) {
        // filter must be non-null, because isShortTop is read before any check.
        this.shortTop = filter.isShortTop();

        this.categoryFilter = filter.getCategoryFilter();
        this.expandText = filter.expandText;
        this.position = position;
        // An empty or missing category list skips all view setup, yet the theme and text-size
        // steps below still run.
        if (this.categoryFilter != null && !this.categoryFilter.getmCategoryList().isEmpty()) {
            // 分类
            this.fragment = filterFragment;
            expandView = (TextView) getView(R.id.product_filter_unified_expand);
            clickArea = (View) getView(R.id.product_filter_category_click_open);

            chosenView = (TextView) getView(R.id.product_filter_category_chosen);
            arrowView = (ImageView) getView(R.id.product_filter_category_iv);
            tagLayout = (TagFlowLayout) getView(R.id.filter_category_container);

            // 短标签样式下，需单独设置
            if (this.shortTop) {
                ViewGroup.LayoutParams params = clickArea.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    // 顶部对齐
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                    // Adds a 2dp top margin to the click area only for LinearLayout params; other
                    // param types are left as they are.
                    layoutParams.topMargin = DPIUtil.dip2px(2f);
                    clickArea.setLayoutParams(layoutParams);
                }
            }

            // 设置选中分类名称
            updateChosenText();

            buildTagFlow(); // 构建品类 TagFlow

            // Hidden first; updateExpandText decides whether to show it when the row overflows.
            ViewUtil.setGone(expandView);
            if (null != this.categoryFilter) {
                int contentHeight = tagLayout.getContentHeight();
                int hotExposed = SearchDataUtils.parseInt(-1, this.categoryFilter.hotExposed);

                // hotExposed falls back to -1 when it cannot be parsed. Let n be the list size
                // minus one, the count of shown tags. When hotExposed < n, the row overflows if
                // hotExposed + 1 > contentHeight; otherwise it overflows if n > contentHeight. For
                // example, 11 entries give n = 10; hotExposed "5" overflows when 6 >
                // contentHeight, and "12" overflows when 10 > contentHeight.
                boolean isOverFlow = hotExposed < this.categoryFilter.getmCategoryList().size() - 1 ? hotExposed + 1 > contentHeight : this.categoryFilter.getmCategoryList().size() - 1 > contentHeight;

                if (isOverFlow) {
                    ViewUtil.setVisible(arrowView);
                    if (null != this.categoryFilter) {
                        // An open row gets the arrow pointing down and the full line cap; a closed
                        // row gets it pointing up, the collapsed cap and the expand hint.
                        if (this.categoryFilter.isOpen()) {
                            SearchViewUtils.rotateArrowDown(arrowView);
                            updateExpandText(true);
                        } else {
                            SearchViewUtils.rotateArrowUp(arrowView);
                            updateExpandText(false);
                        }

                        String contentDescription = getContext().getString(R.string.JDSEARCH_lib_search_sort_button_allcategory);
                        // The state flag passed is the inverse of the open flag.
                        AccessibilityHelper.setStateDescription(clickArea, contentDescription, !this.categoryFilter.isOpen());
                    }

                    // Only overflowing rows get a click listener; both else branches clear the
                    // listener and leave the arrow pointing down.
                    clickArea.setOnClickListener(new CategoryExpandClickListener(this));
                } else {
                    ViewUtil.setVisible(arrowView);
                    SearchViewUtils.rotateArrowDown(arrowView);
                    clickArea.setOnClickListener(null);
                }
            } else {
                ViewUtil.setVisible(arrowView);
                SearchViewUtils.rotateArrowDown(arrowView);
                clickArea.setOnClickListener(null);
            }
        }

        // Smaller title, tip, hint and chosen-name sizes apply only when isTalriTia returns true.
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall((TextView) getView(R.id.product_filter_category_title), 13);
            ViewUtil.setTextSizeSmall((TextView) getView(R.id.product_filter_category_tip), 10);

            ViewUtil.setTextSizeWithAdapter(expandView, 11);
            ViewUtil.setTextSizeWithAdapter(chosenView, 10);
        }

        // The theme is applied last, so it colors the views looked up during this bind.
        this.updateTheme();
    }

    @Override
    public final void getBannerJson() {
        // Reapplies the theme, then refreshes the chosen text and the tags.
        updateTheme();
        getBuyButtonStyle();
    }

    @Override
    public final void getBuyButtonStyle() {
        updateChosenText();
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void bindFragment(SearchFilterFragment fragment) {
        // Without a fragment or filter state, nothing is recorded.
        if (null == fragment || null == fragment.getFilterState()) {
            return;
        }
        SearchFilterExpoEntity expoEntity = fragment.getFilterState().getExpoEntity();
        if (null != filterAdapter && null != filterAdapter.getData()) {
            List<Catelogy> categories = filterAdapter.getData();
            for (Catelogy catelogy : categories) {
                // Entries whose cId is "-100" are not recorded; every other name is added each
                // time this runs, with no check against earlier calls.
                if (TextUtils.equals(catelogy.cId, "-100")) {
                    continue;
                } else {
                    expoEntity.addCategoryItem(catelogy.name);
                }
            }
        }
    }

    /**
     * Returns the new open state, or false when no filter is bound.
     */
    public final boolean toggleOpen() {
        if (categoryFilter != null) {
            categoryFilter.setOpen(!categoryFilter.isOpen());
            buildTagFlow();
            return categoryFilter.isOpen();
        }

        return false;
    }

    public final void onCategoryChecked(List<Catelogy> categories, int position, boolean checked) {
        // An index past the list end, or a null entry, ends the method before anything is
        // reported.
        if (categories == null || categories.size() <= position) {
            return;
        }

        Catelogy catelogy = categories.get(position);
        if (catelogy == null) {
            return;
        }

        Bundle extras = new Bundle();

        // fragment must be bound. Its presenter's JSON gets showType added, and a JSONException
        // only prints a trace, so the event is still sent.
        JSONObject extrasJson = fragment.getFilterPresenter().getMtaJson();
        try {
            extrasJson.put("showType", MtaReporter.valueOrDefault(String.valueOf(showType)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_FilterCategory";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000111";
        params.spmD = "category";
        params.pageId = "Search_ProductList";
        params.pageName = SearchFilterFragment.class.getName();

        // Joins name, source, key, 1-based position and checked flag with underscores; for
        // example, checking the first flow tag gives a value ending in 1 and 1.
        params.eventparam = MtaReporter.joinWithUnderscore(
                catelogy.name,
                filterSource,
                filterKey,
                String.valueOf(position + 1),
                checked ? "1" : "0"
        );
        params.jsonParam = extrasJson.toString();

        MtaReporter.sendTrafficClick(getContext(), params);

        // 处理点击事件
        extras.putInt("group_position", position);
        // The filter presenter is told of the change with code 1 after the event is sent.
        fragment.getFilterPresenter().onFilterChanged(1);
    }
}
