// Stand-in for the Taro engine's TaroPromise: how a native module method answers a script call (a
// resolved value or a rejection message). There is no script here to take the answer.
package com.zenvevik.api.bridge;

public class TaroPromise {
    public void resolve() {
        resolve(null);
    }

    public void resolve(Object value) {
    }

    public void reject(String message) {
    }
}
