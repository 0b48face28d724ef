/*
 * FrameLayout that stops its ancestors from intercepting touches and reports finished touches to
 * an optional IProductListMtaListener set through setIProductListMtaListener. Each event then
 * continues through normal FrameLayout dispatch.
 */
package com.jd.lib.search.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.mta.IProductListMtaListener;

public class BabelNativeFramLayout extends FrameLayout {

    public static final int defaultValue = 0;

    private IProductListMtaListener mtaListener;

    public BabelNativeFramLayout(@NonNull Context context) {
        this(context, null);
    }

    public BabelNativeFramLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, defaultValue);
    }

    public BabelNativeFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked again on every event, because a parent ViewGroup clears this flag when a new
        // gesture starts; without it an enclosing scroller could take over the gesture.
        requestDisallowInterceptTouchEvent(true);
        // Fires on the up of any gesture, drags as well as taps, and before the children see that
        // event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            IProductListMtaListener productListMtaListener;
            if ((productListMtaListener = mtaListener) != null) {
                productListMtaListener.onViewClick(this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setIProductListMtaListener(IProductListMtaListener productListMtaListener) {
        this.mtaListener = productListMtaListener;
    }
}
