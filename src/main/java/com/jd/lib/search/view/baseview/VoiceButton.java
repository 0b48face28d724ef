/*
 * A button that turns a press-and-hold gesture into recording callbacks on a VoiceButtonListener.
 * A down event starts recording unless it comes within a second of the last start. Vertical moves
 * toggle a slide-up flag. Up or cancel stops recording and then sends or cancels it. Without a
 * listener it behaves as a plain Button.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 自定义按钮
 */

public class VoiceButton extends Button{
    /**
     * 监听
     */
    private VoiceButtonListener listener;
    /**
     * 上下文
     * @param context
     */
    public VoiceButton(Context context) {
        this(context, null);
    }
    public VoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置监听事件
     * @param l
     */
    public final void setListener(VoiceButtonListener l) {
        this.listener = l;
    }
    /**
     * 触控时初始状态
     */
    private int state = 0;
    //触控起始坐标y
    private float touchStartY;
    /**
     * 触控最后时间，2次触控间有1秒才能继续触控开始录音
     */
    private long lastTouchTime = 0;
    /**
     * 当前是否上滑
     */
    private boolean slideUp = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retEvent = false;
        //监听为空直接调用系统方法
        if (listener == null) {
            retEvent = super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //第2次触控没有超过1秒，把按钮设为不可用
                    if (System.currentTimeMillis() - lastTouchTime < 1000) {
                        this.setEnabled(false);
                    } else {
                        this.setEnabled(true);
                        //开始触控,状态不为“正在录音”
                        if (state != 1) {
                            state = 1;
                            touchStartY = event.getY();
                            listener.onRecordStart();
                            lastTouchTime = System.currentTimeMillis();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving more than 150 px above the start point sets slideUp, and coming back
                    // to less than 50 px above clears it. Between those limits the flag keeps its
                    // last value, and the callbacks fire again on every move event inside either
                    // zone.
                    if (touchStartY - event.getY() > 150) {
                        slideUp = true;
                        listener.onSlideUp();//上滑
                    }
                    if (touchStartY - event.getY() < 50) {
                        slideUp = false;
                        listener.onSlideDown();//下滑
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // 手势被父控件拦截时，停止并取消录音
                    if (state == 1) {
                        state = 0;
                        listener.onRecordStop();
                        listener.onRecordCancel();
                        slideUp = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Recording always stops here. It is then cancelled if the finger slid up,
                    // sent only if at least 1000 ms have passed since the start, and neither for a
                    // shorter press.
                    if (state == 1) {
                        state = 0;
                        listener.onRecordStop();
                        if (slideUp) {
                            listener.onRecordCancel();
                        } else if (System.currentTimeMillis() - lastTouchTime >= 1000) {
                            listener.onRecordSend();
                        }
                        slideUp = false;
                    }
                    break;
            }
            // The superclass always sees the event, so pressed state and click handling still work
            // while a listener is set.
            retEvent = super.onTouchEvent(event);
        }

        return retEvent;
    }
}
