/*
 * Builds a TaroNative page container from the given load info and keeps it for the page. Calls
 * from the page script to the "search" bridge reach a processor that hands the activity reference,
 * api, method and arguments to the executor and returns its result. dispatchEvent forwards an
 * event name with its data to the container's script.
 */
package com.jd.lib.search.tnpage;

import android.app.Activity;

import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.silk.api.TNPageContainerConfig;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;
import com.weltetia.common.corepage.core.BridgeProcessorProxy;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.corepage.core.TncFactory;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The product list's TaroNative page container: made from the page template's load info, its
 * "search" bridge calls go to the presenter's executor.
 */
public class TnPageContainer {
    private final ProductListPresenter presenter;
    private final ITnc tnc;

    public TnPageContainer(Activity activity, TNLoadInfo loadInfo, final TNApiExecutor executor, ProductListPresenter presenter) {
        this.presenter = presenter;
        WithTNApiProcessor processor = new WithTNApiProcessor() {
            @Override
            public Object executeWithTNApi(WeakReference<Activity> activityRef, TNExternalApi api, String method, Object[] args) {
                // With no executor, every bridge call answers null instead of failing.
                return executor == null ? null : executor.execute(activityRef, api, method, args);
            }
        };
        // The processor is wrapped in BridgeProcessorProxy and registered under the name "search"
        // before build, so the container is created with the bridge already attached.
        this.tnc = TncFactory.createTnc(TNPageContainerConfig.Companion.createBuilder(activity)
                .attachLoadInfo(loadInfo)
                .attachProcessor("search", new BridgeProcessorProxy(processor))
                .build());
    }

    public ITnc getTnc() {
        return tnc;
    }

    /** Hands an event with its data to the page script. */
    public void dispatchEvent(String event, JSONObject data) {
        if (tnc != null) {
            tnc.executeJSMethod(event, null, 0, 1, data);
        }
    }
}
