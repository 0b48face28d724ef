package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;
import java.util.List;

/**
 * The tiled (flat) brand filter shown above the list: its tags.
 */
public class BrandFlatEntity implements Serializable {
    public List<TiledFilterTagsEntity> tiledFilterTags;
}
