/*
 * Forwards a category row click to the adapter's CatelogyListener with the Catelogy captured when
 * the row was bound.
 */
package com.jd.lib.search.filter3;

import android.view.View;

import com.jd.lib.search.callback2.CatelogyListener;
import com.jd.lib.search.core.model.entity.Catelogy;

final class CatelogyClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final CategoryAdapter.CategoryViewHolder holder;
    final Catelogy catelogy;

    CatelogyClickListener(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder categoryViewHolder, Catelogy catelogy) {
        this.adapter = categoryAdapter;
        this.holder = categoryViewHolder;
        this.catelogy = catelogy;
    }

    @Override
    public final void onClick(View view) {
        CategoryAdapter categoryAdapter = this.adapter;
        CategoryAdapter.CategoryViewHolder categoryViewHolder = this.holder;
        Catelogy catelogy = this.catelogy;
        // Returns without action when no listener is set or when the holder has no adapter
        // position (-1, RecyclerView.NO_POSITION), for example while its row is being removed.
        if (CategoryAdapter.getListener(categoryAdapter) == null || categoryViewHolder.getAdapterPosition() == -1) {
            return;
        }
        CatelogyListener catelogyListener = CategoryAdapter.getListener(categoryAdapter);
        categoryViewHolder.getAdapterPosition();
        catelogyListener.onCatelogySelected(catelogy);
    }
}
