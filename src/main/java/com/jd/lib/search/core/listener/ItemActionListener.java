package com.jd.lib.search.core.listener;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.BeltAdShopEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * Callbacks of a product card to its list: binding, exposure of the card and of its parts (SPU
 * entry, image), and clicks on the product and its store. The holders also hand it on as the
 * LabelClickListener of the rows they share with the converge lists.
 */
public interface ItemActionListener extends LabelClickListener {

    void onItemBind(Context context, int position, WareInfoBean ware);

    void onItemBound(Context context, int position, WareInfoBean ware);

    void onBindEnd(Context context, int position, WareInfoBean ware);

    void onItemShow(Context context, int position, WareInfoBean ware);

    /** The cards pass the kind of exposure (0 a tag floor, 3 a belt shop) first, then their 1-based position. */
    void reportExposure(int type, int position, WareInfoBean ware);

    /** Returns whether the list handled the click itself. */
    boolean onProductClick(WareInfoBean ware, int position, boolean fromImage, boolean isLongClick);

    void onProductLongClick(View imageView, int position, WareInfoBean ware);

    void onImageTransition(View imageView, int position, int imageIndex);

    void onStoreClick(Context context, WareInfoBean ware, int position);

    void onStoreClick(String wareId, String shopId, String source, boolean isStore);

    /** Adds a part of the card (the SPU entry) to the views exposed at that position. */
    void addExposeView(View view, int position);

    void onItemExposed(View view, int position);

    void onSpuAutoShow(View view, int position);

    void onSpuExposure(View view, int position);

    void onSpuExposed(View view, int position);

    void onSpuEntryExposed(View view, int position);

    /** The title of a belt ad shop card at position was tapped. Lists without belt ad shops ignore it. */
    default void onShopClick(BeltAdShopEntity shop, int position) {
    }

    /** Product slot (1 to 3) of a belt ad shop card was tapped. Lists without belt ad shops ignore it. */
    default void onProductClick(BeltAdShopEntity shop, int slot) {
    }
}
