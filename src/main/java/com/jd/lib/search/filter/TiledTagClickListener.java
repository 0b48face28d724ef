/*
 * Reports a click on one brand tile to the BrandFlatAdapter's BrandFlatHolder, passing the entity
 * and the holder's current adapter position, then marks the tile view selected.
 */
package com.jd.lib.search.filter;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.sort.BrandFlatHolder;
import com.jd.lib.search.util.ViewUtil;

final class TiledTagClickListener implements View.OnClickListener {
    final BrandFlatAdapter adapter;
    final BrandFlatAdapter.BrandFlatViewHolder holder;
    final TiledFilterTagsEntity entity;

    TiledTagClickListener(BrandFlatAdapter adapter, BrandFlatAdapter.BrandFlatViewHolder holder, TiledFilterTagsEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The click is ignored when there is no listener, when the holder has no position (-1,
        // RecyclerView.NO_POSITION), or on a fast repeat click. The position is read at click
        // time, so it reflects later inserts or removals.
        if (BrandFlatAdapter.getClickListener(this.adapter) != null && this.holder.getAdapterPosition() != -1 && !ViewUtil.isFastClick()) {
            BrandFlatHolder clickListener = BrandFlatAdapter.getClickListener(this.adapter);
            clickListener.reportFlatItem(this.entity, this.holder.getAdapterPosition());
            this.holder.itemView.setSelected(true);
        }

    }
}
