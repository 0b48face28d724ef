/*
 * Stand-in for the host's dialog base (com.weltetia.common.widget.base.JDBaseDialog): an Android
 * Dialog with a theme.
 */
package com.weltetia.common.widget.base;

import android.app.Dialog;
import android.content.Context;

public class JDBaseDialog extends Dialog {
    public JDBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
