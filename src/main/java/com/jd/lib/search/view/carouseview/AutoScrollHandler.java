package com.jd.lib.search.view.carouseview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** The carousel's timer: moves to the page after the one the message was sent from, unless the carousel moved since. */
final class AutoScrollHandler extends Handler {
    private final WeakReference<CarouselFigureView> ref;

    AutoScrollHandler(CarouselFigureView view) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        CarouselFigureView view = ref.get();
        if (view == null || view.viewPager == null || !(msg.obj instanceof Long) || (Long) msg.obj != view.lastScrollTime) {
            return;
        }
        if (view.viewPager.getAdapter() != null && view.viewPager.getAdapter().getCount() > 1) {
            view.viewPager.setCurrentItem((msg.what + 1) % view.viewPager.getAdapter().getCount(), true);
        }
    }
}
