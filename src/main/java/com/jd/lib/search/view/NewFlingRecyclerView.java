/*
 * Replaces the vertical fling speed a RecyclerView would use with one measured on screen
 * coordinates. dispatchTouchEvent feeds a shifted copy of each event into a VelocityTracker from
 * one gesture until its ACTION_UP, computes the Y velocity there and frees the tracker. fling then
 * uses that stored value in place of its own vertical argument, keeping the horizontal one.
 */
package com.jd.lib.search.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class NewFlingRecyclerView extends RecyclerView {

    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float flingVelocity;
    private int pointerId;


    public NewFlingRecyclerView(Context context) {
        super(context);
        // Upper bound on the computed speed, in pixels per second.
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    public NewFlingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    public NewFlingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean isRecovered = false;
        // Offsets are applied to a copy so the original event reaching super keeps its
        // view-relative coordinates.
        MotionEvent event = MotionEvent.obtain(e);
        // 将 Y 坐标换成屏幕上的绝对坐标后再计算速度
        event.offsetLocation(0, -e.getY());
        // With getY 100 and getRawY 400 the copy's Y becomes 400, so scrolling the list does not
        // shift the coordinates being tracked.
        event.offsetLocation(0, e.getRawY());
        // The tracker is null again after every ACTION_UP, so each gesture starts fresh.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first pointer's id is kept to read its velocity on release.
                pointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                // Marks that the tracker is recycled in this branch, so the later addMovement is
                // skipped.
                isRecovered = true;
                velocityTracker.addMovement(event);
                // 计算当前速度为 1秒移动了多少像素
                // 速度模值的极限值为 maxFlingVelocity
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // 获取自上次computeCurrentVelocity方法调用后，指定手指（id）的y方向速度
                // 使用取反来表示 Y 轴方向
                flingVelocity = -velocityTracker.getYVelocity(pointerId);
                // Cleared and set to null so the recycled tracker is never used again.
                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        if (!isRecovered) {
            velocityTracker.addMovement(event);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // dispatchTouchEvent stores the velocity before super handles the same ACTION_UP, so the
        // value is ready here. A finger lifting upward at 2000 px/s reads -2000, stored as 2000,
        // and the list flings forward.
        return super.fling(velocityX, (int) flingVelocity);
    }
}
