package com.jd.lib.search.core.model.entity.productlist;

/**
 * Look of a live card (LiveCardEntity.ext_resource): the colors of its extra container.
 */
public class LiveCardResourceEntity {
    public String extraContainerColor;
    public String extraContainerColorDark;
}
