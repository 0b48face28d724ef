/*
 * Stand-in for the host's page-bridge handler (com.weltetia.common.corepage.core.IBaseBridgeInterface):
 * the calls a TaroNative page makes on its list and data, by name, which BridgeProcessorProxy hands on.
 */
package com.weltetia.common.corepage.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface IBaseBridgeInterface {
    Object json_operate(WeakReference<Activity> activity, Object... params);

    Object list_operate(WeakReference<Activity> activity, Object... params);

    Object list_view_operate(WeakReference<Activity> activity, Object... params);

    Object mobile_config(WeakReference<Activity> activity, Object... params);

    Object util(WeakReference<Activity> activity, Object... params);

    Object value(WeakReference<Activity> activity, Object... params);
}
