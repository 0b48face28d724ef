/*
 * Answers the getJdKV bridge call, which SearchTnContainerView registers under the jdCore name, by
 * looking up the value for the first JSON argument in JdSpStore.
 */
package com.jd.lib.search.view.tn;

import android.app.Activity;

import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.bridge2.JdSpStore;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class JdKvApiProcessor extends WithTNApiProcessor {
    @Override
    public final Object executeWithTNApi(WeakReference<Activity> weakReference, TNExternalApi api, String methodName, Object[] args) {
        if ("getJdKV".equals(methodName)) {
            JSONObject firstJsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(args);
            return JdSpStore.INSTANCE.getValue(firstJsonObject);
        }
        // Any other method name is not handled here and yields null.
        return null;
    }
}
