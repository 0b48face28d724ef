/*
 * Stand-in for the host router's result callback (CallBackWithReturnListener): called with the data
 * that the opened route returns.
 */
package com.weltetia.common.unification.router;

public abstract class CallBackWithReturnListener {
    public abstract void onComplete(Object data);
}
