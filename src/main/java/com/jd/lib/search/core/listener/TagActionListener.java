package com.jd.lib.search.core.listener;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;

/** Told when a tiled brand tag (view/adapter/NewBrandFlatAdapter) is tapped, with its position. */
public interface TagActionListener {
    void onTagClick(View view, TiledFilterTagsEntity entity, int position);
}
