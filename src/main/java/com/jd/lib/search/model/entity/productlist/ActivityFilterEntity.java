package com.jd.lib.search.model.entity.productlist;

/**
 * Promotion filter banner: id, type, image and whether it was clicked.
 */
@SuppressWarnings("serial")
public class ActivityFilterEntity {
    /**
     * 促销活动ID
     */
    public String promotionId;
    /**
     * 促销活动类型
     */
    public String promotionType;
    /**
     * banner图片
     */
    public String promotionImgUrl;
    /**
     * 是否点击过
     */
    public boolean hasClicked;
}
