package com.jd.lib.search.core.contract;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.util.List;

/**
 * Gives the wares a product grid shows, in list order (ProductGridItemDecor reads their
 * positionType to place each card left or right).
 */
public interface ProductListProvider {
    List<WareInfoBean> getProductList();
}
