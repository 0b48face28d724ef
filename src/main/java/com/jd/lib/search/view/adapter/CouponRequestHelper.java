package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.util.ViewUtil;

/**
 * A brand tag of NewBrandFlatAdapter tapped: handed to the adapter's listener with its position and
 * marked selected. Dropped without a listener, for a holder no longer bound, or inside the fast-click window.
 */
final class CouponRequestHelper implements View.OnClickListener {
    private final NewBrandFlatAdapter adapter;
    private final NewBrandFlatAdapter.BrandFlatViewHolder holder;
    private final TiledFilterTagsEntity entity;

    CouponRequestHelper(NewBrandFlatAdapter adapter, NewBrandFlatAdapter.BrandFlatViewHolder holder, TiledFilterTagsEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.listener == null || position == -1 || ViewUtil.isFastClick()) {
            return;
        }
        adapter.listener.onTagClick(holder.itemView, entity, position);
        holder.itemView.setSelected(true);
    }
}
