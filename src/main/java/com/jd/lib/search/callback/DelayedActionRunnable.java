/*
 * Runs one of seven no-argument actions on a stored target when posted or executed. An integer
 * kind chooses the action and decides which type the target is cast to. Kinds 0 to 5 each name a
 * specific action, and any other value clears an adapter's header views.
 */
package com.jd.lib.search.callback;

import android.view.ViewGroup;

import com.jd.lib.search.bridge.TnCardViewHolder;
import com.jd.lib.search.layer.LayerController;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.BusinessSuperRedPacketView;
import com.jd.lib.search.view.baseview.SearchShoppingGuideTitleView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyFeedBackEnterView;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

/**
 * 用于提交任务
 */
public final class DelayedActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Read into a local once so that each branch casts the same reference.
        Object target = this.target;
        switch (kind) {
            case 0: SearchPhotoBuyFeedBackEnterView.runPointAnimator((SearchPhotoBuyFeedBackEnterView) target); break;
            case 1: ProductListActivity.applyAiTitleBackground((ProductListActivity) target); break;
            case 2: TnCardViewHolder.onCardAppear((TnCardViewHolder) target); break;
            case 3:
                BusinessSuperRedPacketView view = (BusinessSuperRedPacketView) target;
                // Kind 3 detaches the red packet view from its parent. A view with no parent, or
                // whose parent is not a ViewGroup, is left where it is.
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            case 4: SearchShoppingGuideTitleView.onBackClicked((SearchShoppingGuideTitleView) target); break;
            case 5: LayerController.dismissLayer((LayerController) target); break;
            // Every kind other than 0 to 5 ends here. Of all the branches, only this one checks
            // the target for null before using it.
            default:
                BaseMultiItemQuickAdapter adapter = (BaseMultiItemQuickAdapter) target;
                if (adapter != null) {
                    adapter.removeAllHeaderView();
                }
                break;
        }
    }

}
