/*
 * Contract for calling a named TNExternalApi method with variable arguments for a weakly held
 * activity, in a thread-checked and a direct form, each returning the result as Object.
 */
package com.jd.lib.search.tn2;

import android.app.Activity;

import com.jd.taronative.api.interfaces.view.TNExternalApi;

import java.lang.ref.WeakReference;

public interface TNApiExecutor {
    /**
     * 检查线程后执行
     */
    Object execute(WeakReference<Activity> activityRef, TNExternalApi tnExternalApi, String methodName, Object... args);

    /**
     * 不检查线程直接执行
     */
    Object executeWithoutCheckThread(WeakReference<Activity> activityRef, TNExternalApi tnExternalApi, String methodName, Object... args);
}
