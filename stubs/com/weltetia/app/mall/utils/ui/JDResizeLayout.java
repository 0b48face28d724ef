/*
 * Stand-in for the host's resize-watching layout (com.weltetia.app.mall.utils.ui.JDResizeLayout): a
 * FrameLayout that watches the window's visible height and tells its listener when the soft keyboard
 * shows (the visible part shrinks by more than a quarter of the screen) or hides again.
 */
package com.weltetia.app.mall.utils.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class JDResizeLayout extends FrameLayout {
    private OnInputSoftListener inputSoftListener;
    private boolean keyboardShown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public JDResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputSoftListener(OnInputSoftListener listener) {
        this.inputSoftListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        if (screenHeight <= 0) {
            return;
        }
        boolean shown = screenHeight - visible.bottom > screenHeight / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (inputSoftListener != null) {
            if (shown) {
                inputSoftListener.onShow();
            } else {
                inputSoftListener.onHide();
            }
        }
    }
}
