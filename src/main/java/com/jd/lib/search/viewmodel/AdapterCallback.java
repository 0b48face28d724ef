/*
 * Connects the converge list's adapter to ConvergeListViewModel. Only the product click and the
 * two label clicks do anything; the binding, exposure, store, long-click and transition hooks are
 * empty. A product click needs the view model's ware listener. When present, the tap is reported,
 * the ware is marked as scanned and the listener opens it with the view model's intent entity.
 */
package com.jd.lib.search.viewmodel;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * The converge list's rows: a ware tapped opens it (reported, and marked as seen), a tag of a row
 * tapped is reported; the binding and exposure steps need nothing of the page.
 */
final class AdapterCallback implements ItemActionListener {
    private final ConvergeListViewModel viewModel;

    AdapterCallback(ConvergeListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean onProductClick(WareInfoBean ware, int position, boolean fromImage, boolean isLongClick) {
        // Returns false for a null ware or a missing ware listener, so the caller knows the click
        // was not handled and no report is sent.
        if (ware == null || viewModel.getWareListener() == null) {
            return false;
        }
        // The order is report, then mark the ware as scanned at its position, then open it.
        // Returning true tells the caller the click was taken.
        viewModel.reportWareListClick(ware, position);
        viewModel.setScannedState(ware, position);
        viewModel.wareListener.onWareItemClick(ware, viewModel.intentEntity);
        return true;
    }

    @Override
    public void onLabelClick(ProductTagEntity label, int position, String logid) {
        if (label != null) {
            // Only the tag's name is reported; position and logid are not used.
            viewModel.reportTagClickMta(label.tagName);
        }
    }

    @Override
    public void onLabelClick(ProductTagEntity label, int position, String floorName, String logid) {
        // The floor name is dropped, so both label-click forms report in the same way.
        onLabelClick(label, position, logid);
    }

    @Override
    public void onBind(Context context, int position, WareInfoBean bean) {
    }

    @Override
    public void beforeItemBound(Context context, int position, WareInfoBean bean) {
    }

    @Override
    public void onItemBind(Context context, int position, WareInfoBean ware) {
    }

    @Override
    public void onItemBound(Context context, int position, WareInfoBean ware) {
    }

    @Override
    public void onBindEnd(Context context, int position, WareInfoBean ware) {
    }

    @Override
    public void onItemShow(Context context, int position, WareInfoBean ware) {
    }

    @Override
    public void onItemExposed(Context context, int position, WareInfoBean bean) {
    }

    @Override
    public void reportExposure(int position, int type, WareInfoBean ware) {
    }

    @Override
    public void onProductLongClick(View imageView, int position, WareInfoBean ware) {
    }

    @Override
    public void onImageTransition(View imageView, int position, int imageIndex) {
    }

    @Override
    public void onStoreClick(Context context, WareInfoBean ware, int position) {
    }

    @Override
    public void onStoreClick(String wareId, String shopId, String source, boolean isStore) {
    }

    @Override
    public void addExposeView(View view, int position) {
    }

    @Override
    public void onItemExposed(View view, int position) {
    }

    @Override
    public void onSpuAutoShow(View view, int position) {
    }

    @Override
    public void onSpuExposure(View view, int position) {
    }

    @Override
    public void onSpuExposed(View view, int position) {
    }

    @Override
    public void onSpuEntryExposed(View view, int position) {
    }
}
