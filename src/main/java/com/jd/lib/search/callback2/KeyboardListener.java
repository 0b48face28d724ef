package com.jd.lib.search.callback2;

/**
 * Told when the soft keyboard comes up over the page and when it goes away again.
 */
public interface KeyboardListener {

    void onKeyboardShown();

    void onKeyboardHide();
}
