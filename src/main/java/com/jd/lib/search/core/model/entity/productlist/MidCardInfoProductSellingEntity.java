package com.jd.lib.search.core.model.entity.productlist;

import com.jd.lib.search.core.baseview.WareAreaItem;

import java.io.Serializable;

/**
 * Selling point of the middle card: a label and the point text.
 */
public class MidCardInfoProductSellingEntity implements Serializable {
    public WareAreaItem label;
    public WareAreaItem point;
}
