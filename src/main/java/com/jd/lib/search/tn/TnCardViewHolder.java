/*
 * Binds a TnDataHolder to a SearchTnContainerView. bind creates or refreshes the holder's
 * TNDataWrapper and stores the item. It also wires the callback's API processor and containers,
 * loads the Taro card and fires cardAppear. Arrays that the view reports later travel through
 * BatchUpdateListener to batchUpdate, which applies them to the bound item's TN data. Depending on
 * a mobile config switch, the update runs at once or in a BatchUpdateTask posted to the view.
 */
package com.jd.lib.search.tn;

import android.view.View;

import com.jd.lib.search.callback2.TnActionCallback;
import com.jd.lib.search.callback2.TnDataHolder;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.silk.api.ITNExecuteJSResult;
import com.jd.silk.api.TNDataUtils;
import com.jd.silk.api.TNDataWrapper;
import com.jd.taronative.api.TaroNative;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TnCardViewHolder extends BaseViewHolder {
    public static final int DEFAULT_TYPE = 0;
    private ReportableMultiItem item;
    private SearchTnContainerView containerView;

    public TnCardViewHolder(final SearchTnContainerView itemView) {
        super(itemView);
        containerView = itemView;
        // The listener keeps this holder, so later data arrays always apply to whatever item is
        // bound at that moment.
        itemView.setDataListener(new BatchUpdateListener(this));
    }

    /**
     * Before the first successful bind this returns null, and the item is set only from a
     * TnDataHolder.
     */
    static TnDataHolder getBoundItem(final TnCardViewHolder holder) {
        return (TnDataHolder)holder.item;
    }

    static void batchUpdate(final TnCardViewHolder holder, final JSONArray dots) {
        if (holder.item != null && getBoundItem(holder).getTnData() != null) {
            // Switch on: apply now on the calling thread. Switch off: post to the view's queue,
            // where the task re-reads the bound item when it runs.
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchCommonTnHolder15260")) {
                TaroNative.INSTANCE.batchUpdate(getBoundItem(holder).getTnData(), dots);
            } else {
                final SearchTnContainerView containerView = holder.containerView;
                if (containerView != null) {
                    final View it = (View)containerView;
                    it.post((Runnable)(new BatchUpdateTask(holder, dots)));
                }
            }
        }
    }

    public final void bind(final TnDataHolder dataHolder, final int position, final TnActionCallback callback) {
        // Origin data, taro info and the view must all be present. Otherwise bind returns early
        // and keeps the previous item and wiring.
        if (dataHolder != null && dataHolder.getOriginData() != null && dataHolder.getTaroInfo() != null) {
            if (this.containerView == null) {
                return;
            } else {
                // 没有数据包装时用originData生成，否则用TnData更新
                if (dataHolder.getOriginData() != null) {
                    TNDataWrapper dataWrapper = dataHolder.getTnDataWrapper();
                    // On the first bind the wrapper is built from the origin data and cached on
                    // the data holder. Later binds update it from getTnData, so TnData must be
                    // non-null by then.
                    if (dataWrapper == null) {
                        dataWrapper = TNDataUtils.Companion.generateDataWrapper(dataHolder.getOriginData().toString());
                        dataHolder.setTnDataWrapper(dataWrapper);
                    } else {
                        dataWrapper.updateData(dataHolder.getTnData().toString());
                    }
                }

                this.item = (ReportableMultiItem)dataHolder;
                this.containerView.setContainerWidth(position);
                // Without a callback, this bind neither sets nor replaces the processor, helper or
                // page container.
                if (callback != null) {
                    this.containerView.setApiProcessor(new TnApiProcessor(this, dataHolder, callback));
                    this.containerView.setContainerHelper(callback.getPageContainerHelper());
                    this.containerView.setPageContainer(callback.getTnPageContainer());
                }

                // Loads using the wrapper cached on the data holder, which the branch above has
                // just set or refreshed.
                this.containerView.loadTaroCard(dataHolder.getTaroInfo(), dataHolder.getTnDataWrapper());
                if (this.containerView.getCardContainer() != null) {
                    // cardAppear is called with no arguments, and only when loading produced a
                    // card container; its outcome is only logged.
                    this.containerView.getCardContainer().executeJSMethod("cardAppear", (ITNExecuteJSResult)(new JsCallbackLogger()), 60, 60, new Object[0]);
                }

                // 用originData刷新TnData
                if (dataHolder.getOriginData() != null) {
                    try {
                        // TnData is rebuilt from the origin data's inner map after loading, so the
                        // next bind's updateData and any batch updates use it. If this fails, the
                        // earlier TnData is kept.
                        dataHolder.setTnData(new JSONObject(dataHolder.getOriginData().getInnerMap()));
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }
}
