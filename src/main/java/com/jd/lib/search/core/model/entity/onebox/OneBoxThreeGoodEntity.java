package com.jd.lib.search.core.model.entity.onebox;

/**
 * The "three good" mark of an onebox ware (threeGoodMap): its flag equals ONEBOX_THREE_GOOD when the ware
 * belongs to the three-good group.
 */
public class OneBoxThreeGoodEntity {
    public static final String ONEBOX_THREE_GOOD = "1";

    public String flag;
}
