/*
 * Stand-in for the host's flash-sale countdown (com.weltetia.common.utils.JDMiaoShaUtil): counts
 * down on the main thread once a second to the end time, telling the listener the time left.
 */
package com.weltetia.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class JDMiaoShaUtil {
    /** Told the time left (ms) each second, and the end. */
    public interface CountdownListener {
        void changed(long millisLeft);

        void onEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    /**
     * start and end are ms from now: with start above 0 the countdown has not begun and counts to
     * start, else it counts to end.
     */
    public void setCountdown(long start, long end, final CountdownListener listener) {
        countdownCancel();
        final long target = SystemClock.uptimeMillis() + (start > 0 ? start : end);
        tick = new Runnable() {
            @Override
            public void run() {
                long left = target - SystemClock.uptimeMillis();
                if (left <= 0) {
                    if (listener != null) {
                        listener.onEnd();
                    }
                    tick = null;
                    return;
                }
                if (listener != null) {
                    listener.changed(left);
                }
                handler.postDelayed(this, Math.min(1000, left));
            }
        };
        handler.post(tick);
    }

    public void countdownCancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
