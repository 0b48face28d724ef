package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * A tag in the result page's title bar (the keyword, a joint word or a tiled filter tag).
 * tagType tells its kind ("0" keyword, "1" joint word, "5" ...); tiledFilterTagsEntity is set for
 * tiled filter tags.
 */
public class TopTagEntity implements Serializable {
    public Tag tag;
    public String tagType;
    public String tagName;
    public int tagIndex;
    public boolean isJointTag;
    public String locationTabType;
    public TiledFilterTagsEntity tiledFilterTagsEntity;
}
