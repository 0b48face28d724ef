/*
 * Stand-in for the host's loading indicator (com.weltetia.common.ui.JDProgressBar): an indeterminate
 * Android ProgressBar.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class JDProgressBar extends ProgressBar {
    public JDProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
