/*
 * Keeps PurchasePromotionViewModel.currentHashMap, the set of chosen ware ids, in step with the
 * promotion list's checkboxes, and shows its size through setTotalPriceText. Item taps go straight
 * to handleListItemClick with the activity given at construction.
 */
package com.jd.lib.search.viewmodel;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.Activity.PurchasePromotionActivity;
import com.jd.lib.search.view.adapter.PurchaseListAdapter;

/**
 * Taps in the promotion's ware list: a ware opens its detail; checking a ware puts it into the
 * chosen set (unchecking takes it out) and the page's count follows; select-all checks every ware
 * shown that is in stock.
 */
final class ProductItemClickListener implements PurchaseListAdapter.PurchaseActionListener {
    private final PurchasePromotionViewModel viewModel;
    private final PurchasePromotionActivity activity;

    ProductItemClickListener(PurchasePromotionViewModel viewModel, PurchasePromotionActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onItemClick(WareInfoBean wareInfoBean) {
        viewModel.handleListItemClick(wareInfoBean, activity);
    }

    @Override
    public void onCheckChanged(boolean isChecked, WareInfoBean wareInfoBean) {
        // A ware without an id cannot be keyed, and a null map means nothing is being tracked. In
        // both cases the change is ignored and the count is not redrawn.
        if (wareInfoBean == null || TextUtils.isEmpty(wareInfoBean.wareId) || viewModel.currentHashMap == null) {
            return;
        }
        if (isChecked) {
            // The map works as a set. The value is always true and a repeated check of the same id
            // keeps one entry, so size() counts distinct chosen wares.
            viewModel.currentHashMap.put(wareInfoBean.wareId, true);
        } else {
            viewModel.currentHashMap.remove(wareInfoBean.wareId);
        }
        activity.setTotalPriceText(viewModel.currentHashMap.size());
    }

    @Override
    public void onSelectAll() {
        if (viewModel.currentHashMap == null) {
            return;
        }
        // An empty stockState counts as in stock. For example, three wares shown, one with a
        // stockState, adds two ids. Select-all only adds: wares already chosen stay chosen, even
        // ones not shown.
        for (Object item : viewModel.showItemList) {
            if (item instanceof WareInfoBean && TextUtils.isEmpty(((WareInfoBean) item).stockState)
                    && !TextUtils.isEmpty(((WareInfoBean) item).wareId)) {
                viewModel.currentHashMap.put(((WareInfoBean) item).wareId, true);
            }
        }
        // The whole list is redrawn so the new checks appear on every row.
        if (viewModel.listAdapter != null) {
            viewModel.listAdapter.notifyDataSetChanged();
        }
        activity.setTotalPriceText(viewModel.currentHashMap.size());
    }
}
