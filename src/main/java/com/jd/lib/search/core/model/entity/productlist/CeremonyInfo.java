package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * One coupon of the new-customer red packet egg, with the display state the view sets on it.
 */
public class CeremonyInfo implements Serializable {
    public String arrowUrl;
    public boolean isLight;
    public boolean isShowArrow;
    public float scaleRate = 1f;
}
