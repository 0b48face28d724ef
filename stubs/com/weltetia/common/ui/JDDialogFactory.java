/*
 * Stand-in for the host's dialog factory (com.weltetia.common.ui.JDDialogFactory): makes the
 * two-button JDDialog (message, left and right button texts).
 */
package com.weltetia.common.ui;

import android.content.Context;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, message, leftText, rightText);
    }
}
