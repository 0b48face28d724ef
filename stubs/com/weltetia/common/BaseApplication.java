/*
 * Stand-in for the host's application base (com.weltetia.common.BaseApplication): registers itself
 * with the SDK entry (JdSdk) when it starts, carries the manifest theme, lets BaseFrameUtil follow the pages, and makes the
 * app's loading view.
 */
package com.weltetia.common;

import android.app.Application;
import android.view.View;

import com.weltetia.common.ui.LottieLoadingView;
import com.weltetia.jdsdk.JdSdk;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // the app's context carries the app's theme from the manifest; pages inflate with it
        if (getApplicationInfo().theme != 0) {
            setTheme(getApplicationInfo().theme);
        }
        JdSdk.getInstance().setApplication(this);
        registerActivityLifecycleCallbacks(BaseFrameUtil.getInstance());
    }

    /** The app's loading indicator (a LottieLoadingView). */
    public static View getLottieLoadingView() {
        return new LottieLoadingView(JdSdk.getInstance().getApplicationContext());
    }
}
