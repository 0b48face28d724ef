/*
 * Stand-in for the host's popup window base (com.weltetia.common.widget.base.JDBasePopupWindow): an
 * Android PopupWindow.
 */
package com.weltetia.common.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class JDBasePopupWindow extends PopupWindow {
    public JDBasePopupWindow() {
        super();
    }

    public JDBasePopupWindow(Context context) {
        super(context);
    }

    public JDBasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
