package com.jd.lib.search.core.model.entity.productlist;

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

    /** Promotion name, shown on the empty page and reported as the joined activity. */
    public String promotionName;
    public String ratio;

    /** Sets the promotion shown by name and banner image, and whether it is selected. */
    public void setPromotion(String promotionName, String promotionImgUrl, boolean hasClicked, String promotionId, String promotionType) {
        this.promotionName = promotionName;
        this.promotionImgUrl = promotionImgUrl;
        this.hasClicked = hasClicked;
        this.promotionId = promotionId;
        this.promotionType = promotionType;
    }

    /** Forgets the promotion (the callers also drop promotionID/promType from the request). */
    public void clearPromotionData() {
        promotionId = null;
        promotionType = null;
        promotionImgUrl = null;
        promotionName = null;
        ratio = null;
        hasClicked = false;
    }

    /** Takes a promotion passed in the intent extras under the request keys promotionID and promType. */
    public void initActivityFilterFromIntent(android.content.Intent intent) {
        if (intent == null) {
            return;
        }
        String id = intent.getStringExtra("promotionID");
        if (id != null && id.length() > 0) {
            promotionId = id;
            promotionType = intent.getStringExtra("promType");
            hasClicked = true;
        }
    }
}
