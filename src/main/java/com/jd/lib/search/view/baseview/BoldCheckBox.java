/*
 * A CheckBox that listens to its own checked changes and switches its text typeface to bold when
 * checked and back to normal when unchecked.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class BoldCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener {
    public BoldCheckBox(Context context) {
        this(context, null);
    }

    public BoldCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself as the one checked-change listener means any later
        // setOnCheckedChangeListener call would replace it and stop the bold switching.
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
