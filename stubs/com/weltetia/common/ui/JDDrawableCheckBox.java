/*
 * Stand-in for the host's check box with drawables (com.weltetia.common.ui.JDDrawableCheckBox): an
 * Android CheckBox.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class JDDrawableCheckBox extends CheckBox {
    public JDDrawableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
