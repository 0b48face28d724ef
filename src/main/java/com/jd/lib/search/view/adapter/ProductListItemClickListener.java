package com.jd.lib.search.view.adapter;

import com.jd.lib.search.core.model.entity.productlist.BuyStrategyBean;

/** A buying guide of BuyStrategyAdapter that is a product list tapped: handled as an article tap, with opCode 1. */
final class ProductListItemClickListener extends ArticleItemClickListener {
    ProductListItemClickListener(BuyStrategyAdapter adapter, BuyStrategyBean.DicsBean data, BuyStrategyAdapter.ProductListViewHolder holder) {
        super(adapter, data, holder.titleText, 1);
    }
}
