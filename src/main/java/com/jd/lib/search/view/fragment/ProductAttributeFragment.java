/*
 * A second-level page for one attribute group of a UnifiedFilter. bindData stores the filter and
 * its display limit, and readArguments reads the starting scroll position. initData sets the title
 * and, on its first call only, builds a SparseBooleanArray of selected item indices from the
 * filter. It passes that array with the items to AttributeFilterAdapter. The confirm button runs
 * submitSelection, which clears the filter's selection, writes the array's flags back onto the
 * items, and reports requestCode and the filter position to filterFragment.
 */
package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.filter3.AttributeFilterAdapter;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

/**
 * 商品属性筛选二级页
 */
public class ProductAttributeFragment extends BaseFilterSecondFragment {

    public static final int DEFAULT_CODE = 0;
    private UnifiedFilter filter;
    private int maxCount;
    private RecyclerView attributeList;
    /**
     * Set from the "nexpand_limit" argument and used as the list's initial scroll target.
     */
    private int currentPosition = 0;
    /**
     * Maps item index to checked state. It is created once in initData and then reused, so later
     * initData calls keep choices already made on this page.
     */
    private SparseBooleanArray selectedItems;

    //筛选弹窗容器
    private View topContainer;

    @Override
    public boolean isSingleMode() {
        return false;
    }

    @Override
    protected void initData() {
        if (filter == null) {
            return;
        }
        // The title is the "more" string followed directly by the group's expandSortName.
        ViewUtil.setTextSafe(titleText, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_more) + filter.expandSortName);

        // Only the first call seeds the array from the filter; later calls reuse it.
        if (selectedItems == null) {
            selectedItems = new SparseBooleanArray();
            filterSelectedData();
        }

        // maxCount and the shared selectedItems array go to the adapter together with the filter's
        // items.
        AttributeFilterAdapter attributeFilterAdapter = new AttributeFilterAdapter(appContext, filter.items,
                selectedItems, maxCount);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext, LinearLayoutManager
                .VERTICAL, false);
        if (attributeList != null) {
            attributeList.setLayoutManager(linearLayoutManager);
            attributeList.setAdapter(attributeFilterAdapter);
        }
        linearLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
    }

    private void applyTheme3() {
        super.applyTheme();
        // Uses the inherited isDarkMode field to choose between the two colours.
        ViewUtil.setBackgroundColorRes(topContainer, isDarkMode ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_ffffff);
        ViewUtil.setBackgroundColorRes(attributeList, isDarkMode ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_ffffff);
    }

    @Override
    public void applyTheme() {
        applyTheme3();
        // 刷新更新的数据
        if (attributeList != null && attributeList.getAdapter() != null) {
            attributeList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void bindData(Object data) {
        if (data instanceof UnifiedFilter) {
            filter = (UnifiedFilter) data;
            int limit = filter.limit; // 展开限制
            // A limit of 0 or below becomes Integer.MAX_VALUE, so every item can show; a limit of
            // 10 gives maxCount 10.
            if (limit <= 0) {
                maxCount = Integer.MAX_VALUE;
            } else {
                maxCount = limit;
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        backIcon = rootView.findViewById(R.id.title_back);
        titleText = rootView.findViewById(R.id.title_text);
        subTitleText = rootView.findViewById(R.id.title_right_confirm);
        topContainer = rootView.findViewById(R.id.top_container);
        attributeList = rootView.findViewById(R.id.rv_attribute_list);
        applyTheme3();
        //绑定返回
        bindBackClick();
        ViewUtil.setVisible(subTitleText);
        subTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                submitSelection();
            }
        });
    }

    @Override
    protected int bindPanelCallback() {
        return R.layout.lib_search_product_attribute_fragment;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            // Defaults to 0, the top of the list, when the argument is absent.
            currentPosition = getArguments().getInt("nexpand_limit", 0);
        }
    }

    /**
     * Callers must ensure filter is non-null; initData does this. Each index in the filter's
     * selected-order copy is marked true.
     */
    private void filterSelectedData() {
        if (filter.isSelectedEmpty()) {
            return;
        }
        for (Integer selectedIndex : filter.getCurrentCopySelectedOrders()) {
            selectedItems.put(selectedIndex, true);
        }
    }

    private void submitSelection() {
        if (filter != null) {
            // 更新重置数据
            filter.clearSelectedItem();
            List<Item> items = filter.getItems();
            if (selectedItems != null) {
                for (int index = 0; index < selectedItems.size(); index++) {
                    // Walks the stored keys rather than positions 0..n. For example, {1: true, 4:
                    // false, 9: true} with five items checks item 1, unchecks item 4 and skips 9.
                    int position = selectedItems.keyAt(index);
                    if (items != null && items.size() > position) {
                        Item item = items.get(position);
                        item.setCheck(selectedItems.get(position));
                    }
                }
            }
            // 提交事件
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", requestCode);
            // Along with the request code, the parent receives the filter's own position so it can
            // tell which filter changed.
            bundle.putInt("UNIFIED_POSITION", filter.getPosition());
            if (filterFragment != null) {
                filterFragment.onSecondPageResult(bundle);
            }
        }
    }

}
