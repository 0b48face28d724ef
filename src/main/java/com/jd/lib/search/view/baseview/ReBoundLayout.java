/*
 * Tracks a horizontal drag on the first child. The intercept pass takes over the gesture once the
 * finger moves left while the child can scroll no further right. From then on, the touch pass
 * shifts every child and reports the distance. downX and dragging are shared by both passes and
 * restart on each down event.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.search.ui.helpers.SliderListener;

/**
 * 回弹布局：包着横向商品列表，列表已滑到最右端时继续向左拖动，内容跟手移动（阻尼一半），松手后回弹。
 * 拖动中以 onValuesChanged(拖动距离px, 1) 通知，松手时以 onValuesCommitted(拖动距离px, 1) 通知；
 * 方向 1 表示向左拖。
 */
public class ReBoundLayout extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    private SliderListener sliderListener;
    private float downX;
    private boolean dragging;

    public ReBoundLayout(Context context) {
        super(context);
    }

    public ReBoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReBoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSliderListener(SliderListener listener) {
        this.sliderListener = listener;
    }

    private boolean contentAtEnd() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child, or with a child that cannot scroll further right, the content counts as
        // being at its end.
        return content == null || !content.canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // On take-over, downX moves to the current x, so the reported distance counts from
                // that point rather than from the first touch.
                if (downX - ev.getX() > 0 && contentAtEnd()) {
                    dragging = true;
                    downX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Distance is clamped at zero, so a drag back to the right reports 0. Example: downX 300
        // with the finger at 200 gives 100, the children shift by -50 and the listener gets (100,
        // 1).
        int distance = (int) Math.max(0, downX - ev.getX());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent(-distance / 2f);
                if (sliderListener != null) {
                    sliderListener.onValuesChanged(distance, 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release or cancel puts every child back at zero translation and reports the last
                // distance as committed.
                moveContent(0);
                if (sliderListener != null) {
                    sliderListener.onValuesCommitted(distance, 1);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveContent(float translationX) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(translationX);
        }
    }
}
