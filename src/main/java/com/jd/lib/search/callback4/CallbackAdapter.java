/*
 * Adapts an Rx Action1 callback to EggPopupController's static handlers. callbackType, fixed at
 * construction, decides whether each emitted value is handled as a JSON response or as an error,
 * so one class can serve as either action.
 */
package com.jd.lib.search.callback4;

import com.jd.framework.json.JDJSONObject;

import rx.functions.Action1;

/**
 * 根据callbackType将请求结果或异常分发给EggPopupController
 */
public final class CallbackAdapter implements Action1 {

    public final EggPopupController owner;

    public final int callbackType;

    public CallbackAdapter(EggPopupController controller, final int type) {
        this.callbackType = type;
        this.owner = controller;
    }

    @Override
    public final void call(Object o) {


        switch (callbackType) {

            case 0: {
                final JDJSONObject jsonObject = (JDJSONObject) o;
                EggPopupController.handleResponse(owner, jsonObject);
                break;
            }

            // Any type other than 0 expects a Throwable; a value of another type fails the cast
            // with ClassCastException.
            default: {
                final Throwable throwable = (Throwable) o;
                EggPopupController.handleError(owner, throwable);
                break;
            }
        }

    }
}
