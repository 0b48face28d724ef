/*
 * Forwards item events from a FilterAdapter2 to its owning UnifiedFilterHolder. A check change
 * marks filter source 3 on the fragment when one is attached, then passes the item at the given
 * position to the holder's check handling. A more click opens the filter detail page for the
 * holder's filter.
 */
package com.jd.lib.search.filter2;

import android.widget.CompoundButton;

import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.filter.FilterAdapter2;

import java.util.List;

/**
 * 商品列表页筛选项目数据回调监听
 */
final class BrandItemListener implements FilterAdapter2.FilterListener {

    private final UnifiedFilterHolder owner;

    BrandItemListener(UnifiedFilterHolder owner) {
        this.owner = owner;
    }

    /**
     * 筛选项选中状态变化
     *
     * @param buttonView 按钮
     * @param items      筛选项目集合
     * @param position   选定角标
     * @param isChecked  是否选定
     */
    @Override
    public final void onItemChecked(CompoundButton buttonView, List<Item> items, int position, boolean isChecked) {
        if (UnifiedFilterHolder.getFragment(owner) != null) {
            UnifiedFilterHolder.getFragment(owner).setFilterSource(3);
        }
        UnifiedFilterHolder.handleItemChecked(owner, buttonView, items.get(position), isChecked);
    }


    @Override
    public final void onMoreClick() {
        UnifiedFilterHolder.getFragment(owner).openFilterDetail(UnifiedFilterHolder.getFilter(owner));
    }
}
