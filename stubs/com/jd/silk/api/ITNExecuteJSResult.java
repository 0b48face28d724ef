// Stand-in for TaroNative's ITNExecuteJSResult: the outcome of calling a script method of a page.
package com.jd.silk.api;

public interface ITNExecuteJSResult {
    void onSuccess();

    void onError(int code, String msg);
}
