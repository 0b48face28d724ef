/*
 * Packs a target, a payload and an integer kind into a Runnable, so one class can carry eight
 * different deferred calls. run() casts the target and payload to the types that the kind expects,
 * then forwards them. Kinds 0 to 6 each select one call. Any other value falls through to
 * dismissing an eggs layer.
 */
package com.jd.lib.search.callback;

import android.view.View;

import com.jd.lib.search.bridge2.EggsLayerController;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyProductFragment;
import com.jd.lib.search.view.photobuy.manager.SearchPhotoBuyTnEventManager;
import com.jd.lib.search.view.photobuy.manager.SearchPhotoBuyTncManager;
import com.jd.lib.search.view.photobuy.taroview.SearchPopupLayerTNView;

import java.util.List;

import org.json.JSONObject;

public final class DeferredCallRunnable implements Runnable {

    public final Object target;
    /**
     * Picks the branch in run(). The caller must pair it with a target and a payload of the
     * matching types, or run() fails with a ClassCastException.
     */
    public final int kind;
    public final Object payload;

    /**
     * The constructor takes payload before kind, which is not the order the fields are declared
     * in.
     */
    public DeferredCallRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: SearchPhotoBuyProductFragment.sendPhotoListData((SearchPhotoBuyProductFragment) target, (List) payload); break;
            case 1: ((SearchPopupLayerTNView) target).showPopupWindow((View) payload); break;
            case 2: ((ListState.JsonResultListener) target).onResult((JSONObject) payload); break;
            case 3: ProductListActivity.showFilterPanel((ProductListActivity) target, (View) payload); break;
            case 4:
                // Only this branch casts into a local before forwarding. The payload must be a
                // ClickRecommendEntity.
                ClickRecommendEntity entity = (ClickRecommendEntity) payload;
                ProductListController.insertRecommendations((ProductListController) target, entity);
                break;
            case 5: ProductListController.saveChannelConfig((ProductListController) target, (ProductListEntity) payload); break;
            case 6: ProductListController.showToast((ProductListController) target, (String) payload); break;
            // Covers every kind outside 0 to 6, negative values included, and always passes false
            // as the second argument.
            default: ((EggsLayerController) target).dismissLayer((ProductListEntity.EggsAcitivityBean) payload, false); break;
        }
    }

}
