/*
 * Stand-in for the host's timed exposure helper (com.weltetia.common.recommend.ui.countdown
 * .ExpoCountDownUtil): an item added to the exposure list is reported to the listener once it has
 * been shown for 300 ms.
 */
package com.weltetia.common.recommend.ui.countdown;

import android.os.Handler;
import android.os.Looper;

public class ExpoCountDownUtil {
    public interface ExpoListener {
        void onExpo(ExpoData data);
    }

    /** An exposed item and whether it was shown for over 300 ms. */
    public static class ExpoData {
        private final Object object;
        private final boolean expoOver300ms;

        ExpoData(Object object, boolean expoOver300ms) {
            this.object = object;
            this.expoOver300ms = expoOver300ms;
        }

        public Object getObject() {
            return object;
        }

        public boolean isExpoOver300ms() {
            return expoOver300ms;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final java.util.Map<Object, Runnable> pending = new java.util.IdentityHashMap<>();
    private ExpoListener listener;

    public void setListener(ExpoListener listener) {
        this.listener = listener;
    }

    public void addToExpoList(final Object item) {
        if (item == null) {
            return;
        }
        if (pending.containsKey(item)) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                pending.remove(item);
                if (listener != null) {
                    listener.onExpo(new ExpoData(item, true));
                }
            }
        };
        pending.put(item, report);
        handler.postDelayed(report, 300);
    }

    /** An item hidden again before its 300 ms have passed is not reported. */
    public void removeFromExpoList(Object item) {
        Runnable report = pending.remove(item);
        if (report != null) {
            handler.removeCallbacks(report);
        }
    }
}
