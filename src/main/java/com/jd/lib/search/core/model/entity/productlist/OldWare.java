/*
 * One store's listing of a product: ids, image, name, price text, vendor and a browsed flag.
 */
package com.jd.lib.search.core.model.entity.productlist;

public class OldWare {
    public String spuId;
    public long wareId;
    public String imageUrl;
    public String wname;
    public String jdPrice;
    public String venderId;
    public String venderName;

    public boolean isBrowsed;
}
