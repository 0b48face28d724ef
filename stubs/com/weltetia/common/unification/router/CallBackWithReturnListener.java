/*
 * Stand-in for the host router's result callback (CallBackWithReturnListener): called with the data
 * that the opened route returns.
 */
package com.weltetia.common.unification.router;

public abstract class CallBackWithReturnListener {
    public abstract void onComplete(Object data);

    /** The route finished without data. */
    public void onComplete() {
    }

    /** The route failed with the given code. */
    public void onError(int errCode) {
    }
}
