// Stand-in for the host's web container controller (XWinPageController): a plain WebView page for the
// "url" in its arguments, paused, resumed and destroyed with the lifecycle it observes. No page script
// runs here, so the bridge plugins registered by name are never called.
package com.jd.libs.xwin.base.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jd.xbridge.base.IBridgePlugin;
import com.jd.xbridge.base.IBridgeWebView;

public class XWinPageController implements IBridgeWebView {

    /** What the page was opened with. */
    public static class XWinPageEntity {
        public String url;
    }

    private final WebView webView;
    private final XWinPageEntity pageEntity;

    public XWinPageController(Context context, Bundle arguments) {
        webView = new WebView(context);
        String url = arguments != null ? arguments.getString("url") : null;
        if (url != null) {
            pageEntity = new XWinPageEntity();
            pageEntity.url = url;
        } else {
            pageEntity = null;
        }
    }

    public static void registerBridgePlugin(String name, IBridgePlugin plugin) {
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
