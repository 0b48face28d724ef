package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * Auction info of a ware: its style ("1" shows the auction text) and the text's colours.
 */
public class AuctionBean implements Serializable {
    public String auctionStyle;
    public String auctionText;
    public StyleInfo styleInfo;

    public static class StyleInfo implements Serializable {
        public String textColor;
        public String bgColor;
    }
}
