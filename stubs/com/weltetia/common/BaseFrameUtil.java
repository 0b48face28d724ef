/*
 * Stand-in for the host's frame helper (com.weltetia.common.BaseFrameUtil): knows the page in front,
 * the last resumed activity that is an IMyActivity (the application stand-in registers it for the
 * activities' lifecycle).
 */
package com.weltetia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltetia.common.frame.IMyActivity;

import java.lang.ref.WeakReference;

public class BaseFrameUtil implements Application.ActivityLifecycleCallbacks {
    private static final BaseFrameUtil INSTANCE = new BaseFrameUtil();
    private WeakReference<IMyActivity> current = new WeakReference<>(null);

    public static BaseFrameUtil getInstance() {
        return INSTANCE;
    }

    /** The page in front, or null. */
    public IMyActivity getCurrentMyActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof IMyActivity) {
            current = new WeakReference<>((IMyActivity) activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
