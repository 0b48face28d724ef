package com.jd.lib.search.core.model.entity.productlist;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.List;

/** The buying guides of a search (view/adapter/BuyStrategyAdapter lists its entries, DicsBean). */
public class BuyStrategyBean {

    /** One guide: an article (item type 0) or a product list (1), its name, pictures, visits, ware count, and whether it was opened. */
    public static class DicsBean implements MultiItemEntity {
        public int itemType;
        public String name;
        public String indexImage;
        public List<String> listImages;
        public String visits;
        public String skuNum;
        public boolean isBrowsed;

        public String getName() {
            return name;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
