package com.jd.lib.search.listener;

import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;

/** Told when a tag of the flat brand row is clicked; loc is the tag's zero-based position. */
public interface BrandFlatItemListener {
    void reportFlatItem(TiledFilterTagsEntity tiledFilterTags, int loc);
}
