/*
 * Base view holder for the search product cards, giving each card kind a bind entry point of its
 * own. Subclasses override only the variant their card uses. The defaults here either forward the
 * adapter position to the listener or do nothing, so a caller can invoke any variant on any
 * holder.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.jd.lib.search.core.listener.GatherOrderListener;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.view.adapter.PurchaseListAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.HashMap;

public class ProductBaseViewHolder extends BaseViewHolder {


    public ProductBaseViewHolder(View convertView) {
        super(convertView);
    }

    protected boolean isThrottled;

    /**
     * Static so that subclasses can call it before handling a tap without needing an instance. It
     * simply returns ViewUtils.checkInterval(1000L), and any gating decision is made there.
     */
    protected static boolean isClickAllowed() {
        return ViewUtils.checkInterval(1000L);
    }

    /**
     * Reports a 1-based position to onItemBind, while bindWithCallback passes the raw 0-based
     * adapter position.
     */
    public void bindWithListener(Context context, WareInfoBean item, ItemActionListener itemActionListener, Resources resources, int style) {
        itemActionListener.onItemBind(context, getAdapterPosition() + 1, item);
    }

    /**
     * The listener gets the raw getAdapterPosition(), so it receives 0 for the first row, not 1.
     */
    public void bindWithCallback(Context context, WareInfoBean item, LabelClickListener labelClickListener, Resources resources) {
        labelClickListener.onBind(context, getAdapterPosition(), item);
    }
    /**
     * Empty hooks let a caller notify every holder without type checks. Only subclasses that care
     * about position or visibility changes override them.
     */
    public void onPositionChanged(int newPosition) {
        // Default implementation: do nothing
    }
    public void onVisibilityChanged(boolean visible) {}

    /**
     * Empty by default. Only a card showing purchase options supplies a body, using the shared
     * long-press state map.
     */
    public void bindPurchaseOption(Context context, WareInfoBean item, PurchaseListAdapter.PurchaseActionListener purchaseActionListener, HashMap<String, Boolean> longPressStatusMap) {

    }

    /**
     * Called when the holder is recycled. Subclasses that hold resources override it.
     */
    public void onRecycled() {
    }

    /** The "gather order" card's bind (GatherOrderViewHolder). */
    public void bind(Context context, WareInfoBean item, GatherOrderListener gatherOrderListener, Resources resources) {
    }

}
