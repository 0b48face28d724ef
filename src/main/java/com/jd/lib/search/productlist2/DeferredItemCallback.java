/*
 * Item callback that, on close, tells the controller's current adapter to rebind the item at the
 * stored position.
 */
package com.jd.lib.search.productlist2;

import com.jd.lib.search.listener.ItemCallback;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * 商品项回调
 * <p>回调时按位置刷新对应的商品项。</p>
 */
final class DeferredItemCallback implements ItemCallback {
    final WareInfoBean bean;
    final int position;
    final ProductListController controller;

    DeferredItemCallback(int position, WareInfoBean bean, ProductListController controller) {
        this.controller = controller;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClose() {
        // The position is captured at construction, so it is the item's index at that time. With
        // no current adapter, the close is ignored.
        if (controller.getCurrentAdapter() != null) {
            controller.getCurrentAdapter().notifyItemChanged(position);
        }
    }
}
