package com.jd.lib.search.core.listener.shop;

import com.jd.lib.search.core.model.entity.Search.MutiShopInfo;

/** Told of the shop banner over a list: a shop of it tapped, or the banner reset (closed). */
public interface ShopListener {
    /** The banner reset; pages that keep nothing of it have nothing to do. */
    default void onReset() {
    }

    /** A shop of the banner's carousel tapped. */
    void onRecommendShopClick(MutiShopInfo shopEntity);
}
