package com.jd.lib.search.productlist2;

import com.jd.lib.search.core.model.entity.productlist.RefreshSkuEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * Posted after a recommended coupon was checked for a clicked ware: once the list has rebound, it
 * applies the coupon's price refresh to that ware.
 */
final class CheckedClickListener implements Runnable {
    private final ProductListController controller;
    private final WareInfoBean ware;
    private final RefreshSkuEntity skuEntity;

    CheckedClickListener(ProductListController controller, WareInfoBean ware, RefreshSkuEntity skuEntity) {
        this.controller = controller;
        this.ware = ware;
        this.skuEntity = skuEntity;
    }

    @Override
    public void run() {
        if (ware != null && skuEntity != null) {
            ProductListController.refreshSkuInfo(controller, ware, skuEntity);
        }
    }
}
