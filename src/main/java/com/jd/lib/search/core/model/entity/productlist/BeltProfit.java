package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * The profit belt of a ware card: background image, message and price.
 */
public class BeltProfit implements Serializable {
    public String beltBgImg;
    public String beltMsg;
    public String beltType;
    public String showPrice;
}
