/*
 * Stand-in for the host's page number / back-to-top button (com.weltetia.common.unification
 * .pagenumswitch.PageNumSwitchView): a round button with two scenes, the back scene showing "Top"
 * and the front scene showing the current page over the page count (the top value kept between its
 * minimum and maximum). A click anywhere goes to the go-to-top listener.
 */
package com.weltetia.common.unification.pagenumswitch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PageNumSwitchView extends FrameLayout {
    private TextView topValue;
    private TextView bottomValue;
    private LinearLayout frontScene;
    private TextView backScene;
    private int minTop = 0;
    private int maxTop = Integer.MAX_VALUE;
    private boolean front;

    public PageNumSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.WHITE);
        bg.setStroke(1, Color.rgb(0xE5, 0xE5, 0xE5));
        setBackground(bg);

        frontScene = new LinearLayout(context);
        frontScene.setOrientation(LinearLayout.VERTICAL);
        frontScene.setGravity(Gravity.CENTER);
        topValue = text(context, 13);
        bottomValue = text(context, 11);
        bottomValue.setTextColor(Color.rgb(0x8C, 0x8C, 0x8C));
        frontScene.addView(topValue);
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(0xCC, 0xCC, 0xCC));
        frontScene.addView(line, new LinearLayout.LayoutParams((int) (16 * getResources().getDisplayMetrics().density), 1));
        frontScene.addView(bottomValue);
        addView(frontScene, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        backScene = text(context, 12);
        backScene.setText("顶部");
        addView(backScene, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        showScene(false);
    }

    private static TextView text(Context context, int sp) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(Color.rgb(0x1A, 0x1A, 0x1A));
        return t;
    }

    private void showScene(boolean showFront) {
        front = showFront;
        frontScene.setVisibility(showFront ? VISIBLE : GONE);
        backScene.setVisibility(showFront ? GONE : VISIBLE);
    }

    public void setOnClickGotoTopListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setTopValueTextType(Typeface typeface) {
        topValue.setTypeface(typeface);
    }

    public void setBottomValueTextType(Typeface typeface) {
        bottomValue.setTypeface(typeface);
    }

    public void setMinTopValue(int min) {
        minTop = min;
    }

    public void setMaxTopValue(int max) {
        maxTop = max;
    }

    public void setTopValue(int value) {
        topValue.setText(String.valueOf(Math.max(minTop, Math.min(maxTop, value))));
    }

    public void setBottomValue(int value) {
        bottomValue.setText(String.valueOf(value));
    }

    /** Shows the page numbers. */
    public void changeToFrontScenes() {
        showScene(true);
    }

    /** Shows the back-to-top arrow instead of the page numbers. */
    public void changeToBackScenes() {
        showScene(false);
    }

    public boolean isFrontScenes() {
        return front;
    }
}
