/*
 * Runnable that walks a raw list of RefreshSkuEntity objects and asks the controller to refresh
 * each matching product.
 */
package com.jd.lib.search.productlist2;

import com.jd.lib.search.core.model.entity.productlist.RefreshSkuEntity;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.ArrayList;

/**
 * SKU 批量刷新任务
 * <p>逐个刷新列表中指定的商品。</p>
 */
final class RefreshSkuTask implements Runnable {
    final ProductListController controller;
    /**
     * Raw ArrayList. Each element must be a RefreshSkuEntity or null, or the cast in run throws
     * ClassCastException.
     */
    final ArrayList skuList;

    RefreshSkuTask(ProductListController controller, ArrayList skuList) {
        this.controller = controller;
        this.skuList = skuList;
    }

    @Override
    public void run() {
        // A null or empty list returns at once. Null elements are skipped, so a list of three with
        // one null triggers two refreshes.
        if (SearchDataUtils.isEmptyList(skuList)) return;
        for (int i = 0; i < skuList.size(); i++) {
            RefreshSkuEntity entity = (RefreshSkuEntity) skuList.get(i);
            if (entity != null) {
                ProductListController.refreshSkuInfo(controller, entity.matchInfoBean, entity);
            }
        }
    }
}
