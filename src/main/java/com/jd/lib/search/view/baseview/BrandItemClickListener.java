package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.util.ViewUtil;

/**
 * A tap on one brand of the flat brand row (BrandItemView): the brand is reported to the row's
 * listener with its position and the item is marked selected, as filter/TiledTagClickListener does
 * for the list form of the row. Fast repeat taps are dropped.
 */
final class BrandItemClickListener implements View.OnClickListener {
    private final BrandItemView itemView;
    private final TiledFilterTagsEntity entity;
    private final int position;

    BrandItemClickListener(BrandItemView itemView, TiledFilterTagsEntity entity, int position) {
        this.itemView = itemView;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (itemView.callback != null && !ViewUtil.isFastClick()) {
            itemView.callback.reportFlatItem(entity, position);
            itemView.setSelected(true);
        }
    }
}
