package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.util.ViewUtils;

/** A brand logo of BrandViewHolder tapped: the tag the view holds is handed to the list (click guard first). */
final class BrandTagClickListener implements View.OnClickListener {
    private final BrandViewHolder holder;
    private final LabelClickListener listener;

    BrandTagClickListener(BrandViewHolder holder, LabelClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null || !(v.getTag() instanceof ProductTagEntity) || ViewUtils.isFastClick(1000L)) {
            return;
        }
        listener.onLabelClick((ProductTagEntity) v.getTag(), holder.getAdapterPosition(), null);
    }
}
