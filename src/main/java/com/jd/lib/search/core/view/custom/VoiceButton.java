/*
 * Turns press, drag and release on this button into recording callbacks on a VoiceListener. A
 * press starts recording. A release stops it, then either cancels it (if the finger was dragged up
 * far enough) or finishes it (if the hold lasted at least one second). A system cancel stops and
 * cancels. touchState keeps starts and stops paired, pressTime throttles repeated presses and
 * short holds, and slideUp carries the drag decision from move events to the release.
 */
package com.jd.lib.search.core.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.jd.lib.search.core.listener.VoiceListener;

public class VoiceButton extends Button {
    private VoiceListener listener;
    /**
     * 1 while a recording has been started and not yet stopped, 0 otherwise.
     */
    private int           touchState = 0;
    //上次按下回调的时间
    private long          pressTime  = 0;
    //是否上划取消
    private boolean       slideUp    = false;
    private float         downY;

    public VoiceButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceButton(final Context context) {
        this(context, null);
    }

    public final void setListener(final VoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时开始录音
                /* 1 秒内的连续点击无效 */
                if (System.currentTimeMillis() - pressTime < 1000L) {
                    // A press within one second of the last start disables the button and starts
                    // nothing; the next press outside that window re-enables it.
                    this.setEnabled(false);
                    break;
                }
                this.setEnabled(true);
                if (touchState != 1) {
                    touchState = 1;
                    downY = event.getY();
                    listener.onRecordStart();
                    pressTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == 1) {
                    touchState = 0;
                    listener.onRecordStop();
                    if (slideUp) {
                        listener.onRecordCancel();
                    } else {
                        // A short hold stops without finishing: a press at 0 ms and a release at
                        // 600 ms calls only onRecordStop.
                        if (System.currentTimeMillis() - pressTime >= 1000L) {
                            listener.onRecordFinish();
                        }
                    }
                    slideUp = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //手指滑动状态
                float y = event.getY();
                // Distances are pixels measured upward from downY. More than 150 marks a cancel
                // and less than 50 (any downward drag included) clears it, while 50 to 150 keeps
                // the previous state. With downY 400, y 220 gives 180, which is a cancel. Each
                // move past a threshold fires its callback again.
                if (downY - y > 150) {
                    slideUp = true;
                    listener.onSlideToCancel();
                }
                if (downY - y < 50) {
                    slideUp = false;
                    listener.onSlideBack();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchState == 1) {
                    touchState = 0;
                    listener.onRecordStop();
                    listener.onRecordCancel();
                    slideUp = false;
                }
                break;
        }
        // Every path still reaches Button handling, so pressed state and click dispatch work as
        // usual.
        return super.onTouchEvent(event);
    }
}
