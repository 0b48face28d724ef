/*
 * Forwards lifecycle events from the owner to the wave view: ON_DESTROY calls stopVoiceWave, any
 * other event does nothing, and calls flagged onAny return at once.
 */
package com.jd.lib.search.core.view.CommonView;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SearchVoiceWaveLifecycleView_LifecycleAdapter implements GeneratedAdapter {

    final SearchVoiceWaveLifecycleView mReceiver;

    SearchVoiceWaveLifecycleView_LifecycleAdapter(SearchVoiceWaveLifecycleView receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call always runs; with one it runs only when approveCall, given
            // the method name, returns true.
            if (!hasLogger || logger.approveCall("stopVoiceWave", 1)) {
                mReceiver.stopVoiceWave();
            }
        }
    }
}
