/*
 * Stand-in for the host's application base (com.weltetia.common.BaseApplication): registers itself
 * with the SDK entry (JdSdk) when it starts, and makes the app's loading view.
 */
package com.weltetia.common;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import com.weltetia.jdsdk.JdSdk;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JdSdk.getInstance().setApplication(this);
    }

    /** The app's loading indicator (an indeterminate progress bar). */
    public static View getLottieLoadingView() {
        ProgressBar bar = new ProgressBar(JdSdk.getInstance().getApplicationContext());
        bar.setIndeterminate(true);
        return bar;
    }
}
