/*
 * Handles a tap on a category checkbox in CategoryAdapter. The toggle is accepted only when a
 * callback exists, the callback is not locked, and the tap is not a fast repeat. An accepted tap
 * stores the state on the Catelogy, redraws all rows and reports onSelected.
 */
package com.jd.lib.search.filter;

import android.view.View;

import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.util.ViewUtil;

/**
 * 分类项的点击事件监听器
 * 用于处理分类项被点击时的逻辑，包括切换选中状态、通知回调等
 */
final class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter owner;
    final CategoryAdapter.CategoryViewHolder holder;
    final Catelogy catelogy;
    final int position;

    CategoryItemClickListener(
        CategoryAdapter owner, CategoryAdapter.CategoryViewHolder holder, Catelogy catelogy, int position) {
        this.owner = owner;
        this.holder = holder;
        this.catelogy = catelogy;
        this.position = position;
    }

    /**
     * 当分类项被点击时调用
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        final CategoryAdapter.CategoryViewHolder holder = this.holder;
        // CompoundButton toggles itself before calling its click listener, so this is already the
        // new state, and setting its opposite undoes the tap.
        final boolean checked = holder.checkBox.isChecked();
        final CategoryAdapter owner = this.owner;
        // 如果回调为空或回调指示为锁定状态，则不进行选择操作
        final CategoryAdapter.CategoryCallback callback = CategoryAdapter.getCallback(owner);
        if (callback == null || callback.isLocked()) {
            holder.checkBox.setChecked(!checked);
            return;
        }
        if (ViewUtil.isFastClick()) {
            holder.checkBox.setChecked(!checked);
            return;
        }
        // The model is updated before notifyDataSetChanged so the rebind reads the new state, and
        // the callback is told last.
        final Catelogy catelogy = this.catelogy;
        // 同步选中状态
        catelogy.setChecked(checked);
        // 通知适配器数据已更改
        owner.notifyDataSetChanged();
        // 传递选中状态的回调
        callback.onSelected(CategoryAdapter.categoriesOf(owner), position, checked);
    }
}
