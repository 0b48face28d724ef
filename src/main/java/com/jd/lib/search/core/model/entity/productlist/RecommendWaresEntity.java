/*
 * Plain data holder for recommended wares: groups carrying price and saving strings plus their
 * ware entries, with every value stored as a string.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

public class RecommendWaresEntity {
    public String code;
    public String position;
    public List<Group> groupList;

    public static class Group {
        public String price;
        public String cashback;
        public String priceOfDiscount;
        public String saveOn;
        public List<WareInfo> wareInfos;
    }

    public static class WareInfo {
        public String amount;
        public String catid;
        public String cid1;
        public String cid2;
        public String imageurl;
        public String incr;
        public String quantity;
        /**
         * GatherOrderAdapter treats a ware as added to the cart only when this equals "1".
         */
        public String selected;
        public String skuId;
        public String wname;
    }
}
