/*
 * Touch listener whose onTouch returns false for every event, so the touched view's own handling
 * still runs.
 */
package com.jd.lib.search.touch;

import android.view.MotionEvent;
import android.view.View;

public final class RecyclerTouchListener implements View.OnTouchListener {

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // 不消费触摸事件
        return false;
    }
}
