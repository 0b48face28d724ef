package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * Layout params of a ware card (sizes as strings, as the server sends them).
 */
public class WareInfoLayout implements Serializable {
    public String cardPaddingHorizontal;
    public String gridCornerRadius;
    public String gridmainImgCornerRadius;
    public String mainImgMarginRight;
    public String picSize;
}
