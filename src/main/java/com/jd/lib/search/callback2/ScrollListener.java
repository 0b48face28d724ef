/*
 * Declares one callback that passes a single float value when scrolling happens.
 */
package com.jd.lib.search.callback2;

public interface ScrollListener {
    void onScrolled(float mAlphaVal);
}
