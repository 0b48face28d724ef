/*
 * Builds a Taro native page container for an activity and registers a TaroApiProcessor under the
 * "search" bridge name. The constructor creates the processor first, wraps it in a
 * BridgeProcessorProxy and attaches that proxy to the container builder. Bridge calls named
 * "search" therefore reach the processor. The getters return the helper and the container, both
 * created once in the constructor. Both action methods are empty, and the variant without a thread
 * check returns null.
 */
package com.jd.lib.search.bridge2;

import com.jd.silk.api.TNPageContainerConfig;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.corepage.core.BridgeProcessorProxy;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.corepage.core.TncFactory;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;
import com.jd.lib.search.callback2.TnActionCallback;

import org.json.JSONObject;

public class TaroPageContainer2 implements TnActionCallback {

    private WithTNApiProcessor apiProcessor;
    private ITnc              tnPageContainer;
    private TNContainerHelper containerHelper;

    public TaroPageContainer2(BaseActivity activity) {
        // Must exist before the proxy, which takes it as its argument.
        this.apiProcessor = new TaroApiProcessor(this);
        this.containerHelper = new TNContainerHelper(activity, null);
        BridgeProcessorProxy bridgeProcessorProxy = new BridgeProcessorProxy(apiProcessor);
        // Builds the config from the activity and attaches the proxy as "search" before build, so
        // the processor is part of the created container.
        this.tnPageContainer = TncFactory.createTnc(TNPageContainerConfig.Companion
                .createBuilder(activity)
                .attachProcessor("search", bridgeProcessorProxy)
                .build());
    }

    @Override
    public final void executeTNAction(String s, JSONObject jsonObject, TNExternalApi tnExternalApi, JSONObject jsonObject1) {
    }

    @Override
    public final TNContainerHelper getPageContainerHelper() {
        return this.containerHelper;
    }

    @Override
    public final ITnc getTnPageContainer() {
        return this.tnPageContainer;
    }

    @Override
    public final Object executeTNActionWithoutCheckThread(String s, JSONObject jsonObject, TNExternalApi tnExternalApi, JSONObject jsonObject1) {
        return null;
    }

}
