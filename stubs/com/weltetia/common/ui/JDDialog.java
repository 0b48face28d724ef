/*
 * Stand-in for the host's two-button dialog (com.weltetia.common.ui.JDDialog): an Android Dialog
 * with a message and a left and a right button; a button click dismisses the dialog after its
 * listener ran. Made by JDDialogFactory.
 */
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JDDialog extends Dialog {
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    JDDialog(Context context, String message, String leftText, String rightText) {
        super(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button left = new Button(context);
        left.setText(leftText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                dismiss();
            }
        });
        buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button right = new Button(context);
        right.setText(rightText);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                dismiss();
            }
        });
        buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }
}
