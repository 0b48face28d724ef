package com.jd.lib.search.core.model.entity.productlist;

/**
 * An icon label with its own name and resource code for the list and square layouts.
 */
public class IconBean{

    /**
     * listShowName : 新品
     * trackId : common_adword_1
     * listResCode : xp_1
     * squareShowName : 新品
     * squareResCode : xp_1
     */

    public String listShowName;
    public String trackId;
    public String listResCode;
    public String squareShowName;
    public String squareResCode;

    /** "icon" (drawn from resCode) or "text" (tagName). */
    public String type;
    public String resCode;
    public String tagName;
}
