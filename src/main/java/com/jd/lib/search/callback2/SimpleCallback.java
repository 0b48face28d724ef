/*
 * Declares a single no-argument callback that implementers run to refresh.
 */
package com.jd.lib.search.callback2;

public interface SimpleCallback {

    void onRefresh();
}
