// Stand-in for the host's web container controller (XWinPageController): a plain WebView page for the
// "url" in its arguments, paused, resumed and destroyed with the lifecycle it observes. It keeps the
// bridge plugins registered by name, and is its WebView's script interface (SCRIPT_INTERFACE): the page's
// script calls a plugin by name (callBridgePlugin), which is handed the call as execute(webView, method,
// data, callback). No script runs here, so such a call comes from whoever plays the page's part.
package com.jd.libs.xwin.base.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jd.xbridge.base.IBridgeCallback;
import com.jd.xbridge.base.IBridgePlugin;
import com.jd.xbridge.base.IBridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class XWinPageController implements IBridgeWebView {
    /** The name under which the page's script finds this controller on its WebView. */
    public static final String SCRIPT_INTERFACE = "XWinBridge";
    private static final Map<String, IBridgePlugin> PLUGINS = new HashMap<>();

    /** What the page was opened with. */
    public static class XWinPageEntity {
        public String url;
    }

    private final WebView webView;
    private final XWinPageEntity pageEntity;

    public XWinPageController(Context context, Bundle arguments) {
        webView = new WebView(context);
        webView.addJavascriptInterface(this, SCRIPT_INTERFACE);
        String url = arguments != null ? arguments.getString("url") : null;
        if (url != null) {
            pageEntity = new XWinPageEntity();
            pageEntity.url = url;
        } else {
            pageEntity = null;
        }
    }

    /** A later registration under the same name replaces the earlier one. */
    public static void registerBridgePlugin(String name, IBridgePlugin plugin) {
        PLUGINS.put(name, plugin);
    }

    /** The page's bridge call: whether the plugin registered under that name handled it (false when none is). */
    public boolean callBridgePlugin(String name, String method, String data, IBridgeCallback callback) {
        IBridgePlugin plugin = PLUGINS.get(name);
        return plugin != null && plugin.execute(this, method, data, callback);
    }

    public void registerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    webView.onResume();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    webView.onPause();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    webView.destroy();
                }
            }
        });
    }

    public View getPageView() {
        return webView;
    }

    @Override
    public View getView() {
        return webView;
    }

    public XWinPageEntity getXWinPageEntity() {
        return pageEntity;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
