// Stand-in for the web bridge's IBridgePlugin: a native handler of the page's bridge calls; returns
// whether it handled the call.
package com.jd.xbridge.base;

public interface IBridgePlugin {
    boolean execute(IBridgeWebView webView, String type, String data, IBridgeCallback callback);
}
