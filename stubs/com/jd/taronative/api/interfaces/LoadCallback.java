// Stand-in for TaroNative's LoadCallback: the outcome of loading a card or page.
package com.jd.taronative.api.interfaces;

public interface LoadCallback {
    /** Why a load failed. */
    class ErrorInfo {
        public final int code;
        public final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    void onSuccess();

    void onFail(ErrorInfo errorInfo);
}
