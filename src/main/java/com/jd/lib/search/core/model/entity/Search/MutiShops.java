package com.jd.lib.search.core.model.entity.Search;

import java.util.List;

/** The shops of the shop banner over a result list, shown as a carousel turning every carouselTime. */
public class MutiShops {
    public List<MutiShopInfo> shopList;
    public String carouselTime;
}
