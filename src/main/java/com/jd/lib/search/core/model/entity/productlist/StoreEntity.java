package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

/** A store row of a store list (view/adapter/StoresAdapter): picture, name, distance, hours, score, address, main category tags and the page it opens. */
public class StoreEntity {
    public String storeImg;
    public String storeName;
    public String distance;
    public String openingHours;
    public String score;
    public String address;
    public List<String> mainCateTags;
    public String goUrl;
}
