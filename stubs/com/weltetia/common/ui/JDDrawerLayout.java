/*
 * Stand-in for the host's drawer layout (com.weltetia.common.ui.JDDrawerLayout): an androidx
 * DrawerLayout.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class JDDrawerLayout extends DrawerLayout {
    public JDDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
