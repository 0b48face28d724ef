/*
 * Runs native api actions requested by a card and routes them to its owning TnCardViewHolder.
 * execute matches the action name against the caching, flow reporting, toast, click and exposure
 * handlers, and passes any other name to the holder's generic dispatch together with the external
 * api. It returns null in every case. executeWithoutCheckThread handles a single merge action and
 * returns the merged object.
 */
package com.jd.lib.search.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 处理 TN 卡片发起的原生 api 调用
 */
final class NativeApiHandler implements TNApiExecutor {
    final TnCardViewHolder owner;

    NativeApiHandler(TnCardViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object execute(final WeakReference<Activity> weakReference,
                          final TNExternalApi extApi,
                          final String actionName,
                          final Object... args) {
        // A null reference or a collected activity skips every action, including the generic
        // fallback.
        if (weakReference != null && weakReference.get() != null) {
            final TnCardViewHolder holder = this.owner;
            if ("tnCacheData".equals(actionName)) {
                TnCardViewHolder.cacheTnData(holder, args);
            } else if ("showFlowMtaMap".equals(actionName)) {
                TnCardViewHolder.reportTnMta(holder, extApi, args);
            } else if ("showSearchToast".equals(actionName)) {
                // The first argument is taken as the toast text; a null or empty string shows
                // nothing.
                final String message = BridgeArgs.getStringArg(0, args);
                if (!TextUtils.isEmpty(message))
                    ToastUtils.shortToast(((BaseWareViewHolder)holder).mContext, message);
            } else if ("mtaClickJson".equals(actionName)) {
                holder.onCardClick(args);
            } else if ("mtaExpoJson".equals(actionName)) {
                holder.putCardExpoMta(args);
            } else {
                // Names not matched above, whatever they are, reach the holder's dispatcher
                // together with the external api.
                TnCardViewHolder.dispatchTnAction(holder, extApi, actionName, args);
            }
        }
        // Handler results are not passed back; callers always receive null.
        return null;
    }

    @Override
    public final Object executeWithoutCheckThread(final WeakReference<Activity> weakReference,
                                        final TNExternalApi extApi,
                                        final String actionName,
                                        final Object... args) {
        // Only "mergeJsonObject" is handled here, and other actions return null. The target is
        // reparsed into a JDJSONObject and its fields are copied into the source, which is
        // returned. If either argument is missing, the source (possibly null) is returned, and any
        // exception yields null.
        JSONObject merged = null;
        if ("mergeJsonObject".equals(actionName)) {
            try {
                JSONObject source = BridgeArgs.getJsonObject(0, args);
                JSONObject target = BridgeArgs.getJsonObject(1, args);
                merged = target != null && source != null
                        ? ShopMtaTracker.copyJsonFields(JDJSON.parseObject(target.toString()), source) : source;
            } catch (Exception e) {
                // 合并失败时返回 null
            }
        }
        return merged;
    }
}
