// Stand-in for the Taro engine's TaroPromise: how a native module method answers a script call; here it
// keeps the answer (resolved value or rejection message) for the caller to read.
package com.zenvevik.api.bridge;

public class TaroPromise {
    private boolean settled;
    private boolean rejected;
    private Object result;
    private String error;

    public synchronized void resolve() {
        resolve(null);
    }

    public synchronized void resolve(Object value) {
        if (!settled) {
            settled = true;
            result = value;
        }
    }

    public synchronized void reject(String message) {
        if (!settled) {
            settled = true;
            rejected = true;
            error = message;
        }
    }

    public synchronized boolean isSettled() {
        return settled;
    }

    public synchronized boolean isRejected() {
        return rejected;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized String getError() {
        return error;
    }
}
