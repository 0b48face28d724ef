/*
 * Stand-in for the host SDK's countdown timer (com.weltetia.jdsdk.utils.MyCountdownTimer): ticks on
 * the main thread every interval until the time is up, then finishes; each timer has an id.
 */
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class MyCountdownTimer {
    /** Whether the timer is running. */
    public boolean mStart;
    private long millisInFuture;
    private long interval;
    private int id;
    private long stopAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!mStart) {
                return;
            }
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mStart = false;
                onFinish(id);
                return;
            }
            onTick(left, id);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public MyCountdownTimer(long millisInFuture, long interval, int id) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.id = id;
    }

    public abstract void onTick(long millisUntilFinished, int id);

    public abstract void onFinish(int id);

    public synchronized MyCountdownTimer start() {
        handler.removeCallbacks(tick);
        mStart = true;
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public synchronized void cancel(int id) {
        if (id == this.id) {
            mStart = false;
            handler.removeCallbacks(tick);
        }
    }

    public synchronized void reset(long millisInFuture, long interval, int id) {
        handler.removeCallbacks(tick);
        mStart = false;
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.id = id;
    }
}
