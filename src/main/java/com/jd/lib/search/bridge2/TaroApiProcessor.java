/*
 * Bridge processor for TaroPageContainer2. On each call it posts work to the activity's UI thread
 * when the weak reference still holds an activity, then returns null at once. The posted work
 * reads the first JSON object from the arguments.
 */
package com.jd.lib.search.bridge2;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class TaroApiProcessor extends WithTNApiProcessor {

    /**
     * Back reference to the container that created this processor.
     */
    final TaroPageContainer2 container;

    TaroApiProcessor(TaroPageContainer2 container2) {
        container = container2;
    }

    @Override
    public Object executeWithTNApi(
            WeakReference<Activity> activityWeakReference,
            TNExternalApi tnExternalApi,
            String action,
            Object[] args
    ) {
        // get() is called twice; nothing is posted when the reference is null or the activity has
        // been collected.
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            activityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(args);

                    TextUtils.isEmpty(action);
                }
            });
        }
        // Returns before the UI-thread work runs, so callers never receive a result from it.
        return null;
    }
}
