/*
 * Holds an advertised shop and its child products, and derives an underscore-joined string of the
 * children's sku ids. getSkuIdList walks childLinks in order, skipping null links and null sku
 * ids.
 */
package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * An advertised shop shown as a belt in the list, with its child products (childLinks).
 */
public class BeltAdShopEntity implements Serializable {
    public String shopId;
    public String shopName;
    public String logoUrl;
    public String logoIcon;
    public String followCount;
    public String clickUrl;
    public String exposalUrl;
    public String extension_id;
    public String flowOrder;
    public JDJSONObject mtaMap;
    public int currentPageNum;
    public List<ChildLinkEntity> childLinks;

    /** Sku ids of the child products, joined with "_". */
    public String getSkuIdList() {
        // A null or empty list yields an empty string, never null.
        if (childLinks == null || childLinks.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (ChildLinkEntity link : childLinks) {
            if (link == null || link.skuId == null) {
                continue;
            }
            // The separator goes before every id but the first, so ids "1", null, "2" give "1_2",
            // with no leading or doubled underscore.
            if (builder.length() > 0) {
                builder.append('_');
            }
            builder.append(link.skuId);
        }
        return builder.toString();
    }

    public static class ChildLinkEntity implements Serializable {
        public String skuId;
        public String imageUrl;
        public String jdPrice;
    }
}
