package com.jd.lib.search.view.Activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.view.adapter.PurchaseCid3Adapter;
import com.jd.lib.search.viewmodel.PurchasePromotionViewModel;

/**
 * The arrow beside the category tabs of PurchasePromotionActivity: opens a popup with every
 * category in a grid (PurchaseCid3Adapter) under the tabs, or closes it when it shows. Picking a
 * category there closes the popup and selects its tab as a tap on the tab would.
 */
final class MoreColumnsClickListener implements View.OnClickListener {
    private static final int COLUMNS = 4;
    private final PurchasePromotionActivity activity;
    private RecyclerView content;

    MoreColumnsClickListener(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.promotionPopup != null && activity.promotionPopup.isShowing()) {
            activity.promotionPopup.dismiss();
            return;
        }
        PurchasePromotionViewModel viewModel = activity.getViewModel();
        if (viewModel == null) {
            return;
        }
        if (content == null) {
            content = new RecyclerView(activity);
            content.setBackgroundColor(Color.WHITE);
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
            activity.purchaseAdapter = new PurchaseCid3Adapter(viewModel.getCid3List(), position -> {
                if (activity.promotionPopup != null) {
                    activity.promotionPopup.dismiss();
                }
                activity.smartTabLayout.setCurrentTab(position);
                activity.onTabSelected(position);
            });
            content.setAdapter(activity.purchaseAdapter);
        }
        View anchor = activity.tabTopContainer.getVisibility() == View.VISIBLE ? activity.tabTopContainer : activity.tabUnderContainer;
        activity.showPromotionPopup(content, anchor);
    }
}
