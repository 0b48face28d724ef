// Stand-in for the web bridge's IBridgeWebView: the web page a bridge call comes from.
package com.jd.xbridge.base;

import android.view.View;

public interface IBridgeWebView {
    View getView();
}
