package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the filter drawer. While its debounce listener says the panel is busy, touches are taken
 * here and not passed to the filter list, so taps can't stack up during a load.
 */
public class DebouncingDrawerLayout extends FrameLayout {

    /** Tells whether touches are to be held back now. */
    public interface DebounceListener {
        boolean shouldBlockTouch();
    }

    private DebounceListener debounceListener;

    public DebouncingDrawerLayout(Context context) {
        super(context);
    }

    public DebouncingDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDebounceListener(DebounceListener listener) {
        debounceListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (debounceListener != null && debounceListener.shouldBlockTouch()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (debounceListener != null && debounceListener.shouldBlockTouch()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
