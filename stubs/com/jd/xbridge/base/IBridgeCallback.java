// Stand-in for the web bridge's IBridgeCallback: receives a bridge plugin's answer to the page.
package com.jd.xbridge.base;

public interface IBridgeCallback {
    void onSuccess(Object result);
}
