/*
 * Shows the category filter sub-page. bindData keeps the categories of a SearchFilter whose
 * typeFlag is 1, minus the first entry, and initData builds a vertical list over them. Tapping a
 * category toggles its checked flag and reports the request code to the filter page straight away,
 * with no confirm step. When hotExposed is non-empty, initData adds group header decoration and
 * scrolls to the first checked category. applyTheme recolors the backgrounds and, once an adapter
 * exists, replaces that decoration with one in the current colors.
 */
package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.CatelogyListener;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.decoration.GroupNameProvider;
import com.jd.lib.search.decoration.SortIndexDecoration;
import com.jd.lib.search.filter3.CategoryAdapter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 分类筛选二级页
 */
public class ProductCategoryFragment extends BaseFilterSecondFragment {

    public final static int defaultIndex = 0;

    private RecyclerView categoryList;
    private View topContainer;

    private List<Catelogy> categories;
    private SearchFilter searchFilter;

    private LinearLayoutManager layoutManager;
    /** The drawer's common request params, as they were when this page was opened. */
    private JSONObject requestParams;

    public final void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }


    /**
     * 设置分类展示样式
     */
    private void addDividerDecoration() {
        // Group names are read from categories by adapter position. Colors are fixed from the
        // dark-mode state at build time, so a theme change needs a new decoration.
        boolean isDarkMode = ViewUtil.isDarkMode();

        SortIndexDecoration.DecorationBuilder builder = SortIndexDecoration.DecorationBuilder.init(new GroupNameProvider() {
            @Override
            public String getGroupName(int index) {
                return categories.get(index).getGroupName();
            }
        });
        builder.setGroupBackground(SearchResourceUtil.getColor(
                isDarkMode ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_ffffff));      // 分割条背景色
        builder.setGroupTextSize(DPIUtil.dip2px(13));    // 文字大小
        builder.setGroupTextColor(SearchResourceUtil.getColor(
                isDarkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_262626));      // 文字颜色
        builder.setGroupHeight(DPIUtil.dip2px(38));      // 顶部留白高度
        builder.setTextOffset(DPIUtil.dip2px(18));    // 文字偏移
        builder.applyStyle();

        SortIndexDecoration decoration = builder.build();
        categoryList.addItemDecoration(decoration);
    }

    @Override
    public boolean isSingleMode() {
        return false;
    }

    @Override
    protected void initView(View root) {
        backIcon = root.findViewById(R.id.title_back);
        titleText = root.findViewById(R.id.title_text);
        topContainer = root.findViewById(R.id.top_container);
        categoryList = root.findViewById(R.id.rv_product_category_list);

        ViewUtil.setTextSafe(titleText, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_more_category));
        applyTheme4();

        bindBackClick();
    }

    @Override
    protected int bindPanelCallback() {
        return R.layout.lib_search_product_category_fragment;
    }

    @Override
    public void bindData(Object bindData) {
        if (bindData instanceof SearchFilter) {
            SearchFilter data = (SearchFilter) bindData;
            if (data.typeFlag == 1 && data.getmCategoryList() != null) {
                searchFilter = data;
                // subList(1, size) skips the first entry; for example, five categories become
                // four, taken from original indexes 1 to 4. The items are the filter's own
                // Catelogy objects, so toggles here change them directly.
                categories = searchFilter.getmCategoryList().subList(1, searchFilter.getmCategoryList().size());
            }
        }
    }

    @Override
    public void applyTheme() {
        // The old SortIndexDecoration is removed before a new one is added, so two sets of group
        // headers are not drawn. This happens only after initData has set an adapter.
        applyTheme4();
        if (categoryList != null && categoryList.getAdapter() != null) {
            categoryList.getAdapter().notifyDataSetChanged();

            int count = categoryList.getItemDecorationCount();
            for (int i = 0; i < count; i++) {
                RecyclerView.ItemDecoration decoration = categoryList.getItemDecorationAt(i);
                if (decoration instanceof SortIndexDecoration) {
                    categoryList.removeItemDecoration(decoration);
                }
            }
            addDividerDecoration();
        }
    }

    /**
     * Recolors only the backgrounds; initView uses it because no adapter or decoration exists yet
     * at that point.
     */
    public void applyTheme4() {
        super.applyTheme();
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(topContainer, R.color.lib_search_color_1D1B1B);
            ViewUtil.setBackgroundColorRes(categoryList, R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(topContainer, R.color.lib_search_color_ffffff);
            ViewUtil.setBackgroundColorRes(categoryList, R.color.lib_search_color_ffffff);
        }
    }

    @Override
    protected void initData() {
        // Nothing is built when the list view is missing or there are no categories.
        if (categoryList == null) {
            return;
        }

        if (SearchDataUtils.isNotEmptyList(categories)) {
            CategoryAdapter categoriesAdapter = new CategoryAdapter(categories);
            categoriesAdapter.setListener(new CatelogyListener() {
                @Override
                public void onCatelogySelected(Catelogy cat) {
                    // The checked flag is flipped before notifying. The classification click is
                    // reported only when the item becomes checked, not when it is unchecked.
                    cat.setChecked(!cat.isChecked());
                    Bundle args = new Bundle();
                    args.putInt("request_code", requestCode);
                    if (cat.isChecked() && filterHost != null) {
                        filterHost.reportSpecificClassification(ProductCategoryFragment.class.getName());
                    }
                    if (filterFragment != null) {
                        filterFragment.onSecondPageResult(args);
                    }
                }
            });

            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            categoryList.setLayoutManager(layoutManager);
            categoryList.setAdapter(categoriesAdapter);

            // The list scrolls to the first checked category with a 35dp offset from the top.
            if (!TextUtils.isEmpty(searchFilter.hotExposed)) {
                addDividerDecoration();
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i) != null && categories.get(i).isChecked()) {
                        final int posCat = i;
                        layoutManager.scrollToPositionWithOffset(posCat, DPIUtil.dip2px(35));
                        break;
                    }
                }
            }
        }
    }
}
