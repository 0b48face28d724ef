/*
 * Stand-in for the host's activity contract (com.weltetia.common.frame.IMyActivity), which the
 * host's base activity implements: the activity itself, its UI-thread posting and its request pool.
 */
package com.weltetia.common.frame;

import android.app.Activity;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public interface IMyActivity {
    Activity getThisActivity();

    void post(Runnable runnable);

    HttpGroup getHttpGroupaAsynPool();
}
