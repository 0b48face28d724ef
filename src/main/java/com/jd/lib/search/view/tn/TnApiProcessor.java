/*
 * Main bridge processor of a SearchTnContainerView, passing TN API calls to the view's
 * TNApiExecutor. The plain execute entry point returns null in every case. executeWithTNApi hands
 * the call to the activity's runOnUiThread and also runs it directly without a thread check,
 * returning the direct result.
 */
package com.jd.lib.search.view.tn;

import android.app.Activity;

import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;

import java.lang.ref.WeakReference;

final class TnApiProcessor extends WithTNApiProcessor {
    final SearchTnContainerView view;

    TnApiProcessor(SearchTnContainerView view) {
        this.view = view;
    }

    @Override
    public final Object execute(WeakReference<Activity> weakReference, String methodName, Object... args) {
        return null;
    }

    @Override
    public final Object executeWithTNApi(WeakReference<Activity> weakReference, TNExternalApi api, String methodName, Object[] args) {
        // A missing or already collected activity ends the call with null before anything runs.
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        weakReference.get().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SearchTnContainerView.executeApi(TnApiProcessor.this.view, weakReference, api, methodName, args);
            }
        });
        if (SearchTnContainerView.getApiExecutor(view) == null) {
            return null;
        }
        return SearchTnContainerView.getApiExecutor(view).executeWithoutCheckThread(weakReference, api, methodName, args);
    }
}
