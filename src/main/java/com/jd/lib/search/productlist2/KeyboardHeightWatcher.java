/*
 * Holds the root view, the last visible-frame height and the keyboard listener that
 * KeyboardLayoutListener reads and updates through the static accessors on each global layout.
 * setRootView must come before register, since register does nothing without a view. register
 * removes the listener before adding it, so repeated calls leave a single registration.
 */
package com.jd.lib.search.productlist2;

import android.view.View;
import android.view.ViewTreeObserver;

import com.weltetia.sdk.utils.DPIUtil;

public class KeyboardHeightWatcher {
    /**
     * Minimum height change, 10dp converted to pixels, below which a layout pass is ignored.
     */
    private static final int KEYBOARD_DIFF_PX = DPIUtil.dip2px(10.0F);
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
    /**
     * Zero means no height has been seen yet, so the first layout stores a baseline instead of
     * reporting a change.
     */
    private int lastHeight;
    private View rootView;
    private com.jd.lib.search.callback2.KeyboardListener keyboardListener;
    public static final int STATE_IDLE = 0x000000;

    static int getLastHeight(KeyboardHeightWatcher helper) {
        return helper.lastHeight;
    }

    static com.jd.lib.search.callback2.KeyboardListener getKeyboardListener(KeyboardHeightWatcher helper) {
        return helper.keyboardListener;
    }

    static View getRootView(KeyboardHeightWatcher helper) {
        return helper.rootView;
    }

    static void setLastHeight(KeyboardHeightWatcher helper, int height) {
        helper.lastHeight = height;
    }

    static int getKeyboardDiffThreshold() {
        return KEYBOARD_DIFF_PX;
    }

    public final void register() {
        if (layoutListener != null && rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void unregister() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void setRootView(View view) {
        rootView = view;
    }

    public final void setKeyboardListener(com.jd.lib.search.callback2.KeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
