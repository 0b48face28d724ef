/*
 * Handles an API call coming from a TN card. It takes the first JSON object in args as the params,
 * or a new one if there is none, and adds the holder's adapter position as pos. When the item is a
 * ware, it also builds product JSON holding that item. The action then reaches the
 * TnActionCallback twice: once posted through TnActionRunnable to the activity's UI thread, and
 * once directly on the calling thread, whose result is returned. With no live activity, nothing
 * runs and null is returned.
 */
package com.jd.lib.search.tn;

import android.app.Activity;

import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.callback2.TnActionCallback;
import com.jd.lib.search.callback2.TnDataHolder;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class TnApiProcessor extends WithTNApiProcessor {
    final TnCardViewHolder holder;
    final ReportableMultiItem item;
    final TnActionCallback callback;

    TnApiProcessor(final TnCardViewHolder holder, final TnDataHolder dataHolder, final TnActionCallback callback) {
        super();
        this.holder = holder;
        // The data holder must also be a ReportableMultiItem; otherwise this cast throws.
        this.item = (ReportableMultiItem)dataHolder;
        this.callback = callback;
    }

    public final Object executeWithTNApi(final WeakReference<Activity> activity, final TNExternalApi api, final String actionName, final Object[] args) {
        if (activity != null && activity.get() != null) {
            JSONObject it = (JSONObject)BridgeArgs.getFirstJsonObject(args);
            if (it == null) {
                it = new JSONObject();
            }

            final JSONObject productJson = new JSONObject();

            // A failing put is swallowed, so the params may lack pos, or productJson may stay
            // empty.
            try {
                it.put("pos", ((BaseViewHolder)this.holder).getAdapterPosition());
                if (this.item instanceof WareInfoBean) {
                    productJson.put("product", (WareInfoBean)this.item);
                }
            } catch (Exception ex) {

            }

            activity.get().runOnUiThread((Runnable)(new TnActionRunnable(
                this, actionName, it, this.callback, api, productJson, args)));
            // The callback must be non-null here. TnCardViewHolder only creates this processor
            // when it has one.
            return this.callback.executeTNActionWithoutCheckThread(
                actionName, it, api, productJson);
        } else {
            return null;
        }
    }
}
