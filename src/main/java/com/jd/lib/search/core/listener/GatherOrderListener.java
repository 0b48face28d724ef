package com.jd.lib.search.core.listener;

import com.jd.lib.search.core.model.entity.productlist.RecommendWaresEntity;

/** The handler of the "gather order" (add-on items) list's events: a ware of a group tapped, the "see the rest in the cart" tip tapped. */
public interface GatherOrderListener {
    void onGatherWareClick(RecommendWaresEntity.WareInfo wareInfo);

    void onCartTipClick();
}
