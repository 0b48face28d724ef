/*
 * Runnable that rebinds one product item in the controller's list or grid adapter. The item is
 * located from the bean's positonForMai.
 */
package com.jd.lib.search.productlist2;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

/**
 * 单个商品项刷新任务
 * <p>实际执行 Item 刷新的 Runnable，根据是否刷新中选择对应的 Adapter。</p>
 */
final class ItemRefreshTask implements Runnable {
    final ProductListController controller;
    final WareInfoBean bean;

    ItemRefreshTask(ProductListController controller, WareInfoBean bean) {
        this.controller = controller;
        this.bean = bean;
    }

    @Override
    public void run() {
        ProductListPresenter presenter = ProductListController.getPresenter(controller);
        // While the presenter reports isRefreshing, the list adapter is notified. Otherwise,
        // including when there is no presenter, the grid adapter is notified.
        if (presenter != null && presenter.isRefreshing) {
            if (ProductListController.getListAdapter(controller) != null) {
                ((BaseMultiItemQuickAdapter) ProductListController.getListAdapter(controller)).notifyItemChanged(bean.positonForMai + 1);
            }
        } else {
            if (ProductListController.getGridAdapter(controller) != null) {
                ((BaseMultiItemQuickAdapter) ProductListController.getGridAdapter(controller)).notifyItemChanged(bean.positonForMai + 1);
            }
        }
    }
}
