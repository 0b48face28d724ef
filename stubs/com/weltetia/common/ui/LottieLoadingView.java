/*
 * Stand-in for the host's loading animation view (com.weltetia.common.ui.LottieLoadingView): a
 * FrameLayout with a centred indeterminate progress bar; freeLottieMemory stops and drops it.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LottieLoadingView extends FrameLayout {
    public LottieLoadingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Stops the loading view's animation and drops it. */
    public static void freeLottieMemory(View view) {
        if (view instanceof LottieLoadingView) {
            ((LottieLoadingView) view).removeAllViews();
        }
    }
}
