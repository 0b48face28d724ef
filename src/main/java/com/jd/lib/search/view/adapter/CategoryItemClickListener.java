/*
 * Toggles one category's checked state on a tap and keeps the model list, the tapped checkbox and
 * the grid in step before telling the adapter's category listener. The listener chooses single or
 * multiple choice through isMultiSelect, which is asked on each tap; with no listener set, single
 * choice applies.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.Catelogy;

/**
 * A category button of the category grid was tapped: it toggles the category (and, unless the
 * listener allows several, unchecks the others) and tells the listener.
 */
final class CategoryItemClickListener implements View.OnClickListener {
    private final OutCategoryAdapter adapter;
    private final OutCategoryAdapter.CategoryViewHolder holder;
    private final Catelogy model;
    private final int position;

    CategoryItemClickListener(OutCategoryAdapter adapter, OutCategoryAdapter.CategoryViewHolder holder, Catelogy model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The new state is the opposite of the model's state, not the checkbox's, so the model
        // decides what a tap means.
        boolean checked = !model.isChecked();
        boolean multi = adapter.categoryListener != null && adapter.categoryListener.isMultiSelect();
        // Only checking in single-choice mode clears the other categories; unchecking never
        // touches them. Example: with A checked and B tapped, A is cleared and then B is set.
        if (checked && !multi && adapter.categories != null) {
            for (Catelogy other : adapter.categories) {
                if (other != null && other != model) {
                    other.setChecked(false);
                }
            }
        }
        model.setChecked(checked);
        holder.checkBox.setChecked(checked);
        // Redraws the whole grid so the categories cleared above show as unchecked.
        adapter.notifyDataSetChanged();
        if (adapter.categoryListener != null) {
            adapter.categoryListener.onCategoryChecked(adapter.categories, position, checked);
        }
    }
}
