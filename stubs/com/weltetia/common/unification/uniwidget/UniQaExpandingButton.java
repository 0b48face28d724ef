/*
 * Stand-in for the host's "ask" button (com.weltetia.common.unification.uniwidget.UniQaExpandingButton):
 * a rounded horizontal bar with a question mark and a message text (the message field) that the
 * page fills.
 */
package com.weltetia.common.unification.uniwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniQaExpandingButton extends LinearLayout {
    /** The message shown next to the question mark. */
    public TextView message;

    public UniQaExpandingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(100);
        bg.setColor(Color.WHITE);
        bg.setStroke(1, Color.rgb(0xE5, 0xE5, 0xE5));
        setBackground(bg);
        TextView mark = new TextView(context);
        mark.setText("?");
        mark.setTextColor(Color.rgb(0xFA, 0x2C, 0x19));
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mark);
        message = new TextView(context);
        message.setTextColor(Color.rgb(0x1A, 0x1A, 0x1A));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        message.setPadding(pad / 2, 0, 0, 0);
        addView(message);
    }
}
