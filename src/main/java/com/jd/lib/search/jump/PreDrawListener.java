/*
 * Waits for the view's next pre-draw pass, turns its measured height into a corner radius and
 * passes that to the callback. It unregisters itself before it computes anything, so one
 * registration yields one result. A height of zero or less falls back to resolveCorner with the
 * caller's own type.
 */
package com.jd.lib.search.jump;

import android.view.View;
import android.view.ViewTreeObserver;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 监听view测量完成后获取view高度，新UI下按高度(dp)选取圆角：
 * 低于32用4圆角，低于48用6圆角，其余用8圆角
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final View view;
    final CornerMeasure.Callback callback;
    final int cornerType;
    final int defaultCorner;

    PreDrawListener(int cornerType, int defaultCorner, View view, CornerMeasure.Callback callback) {
        this.view = view;
        this.callback = callback;
        this.cornerType = cornerType;
        this.defaultCorner = defaultCorner;
    }

    @Override
    public final boolean onPreDraw() {
        // 移除监听避免多次触发
        View orderView = view;
        // Removal comes first because a pre-draw listener otherwise runs on every frame, and the
        // callback would fire again each time.
        orderView.getViewTreeObserver().removeOnPreDrawListener(this);

        int orderViewHeight = orderView.getMeasuredHeight();
        int oldHeight = orderViewHeight;
        CornerMeasure.Callback callback2 = callback;
        int oldCorner = defaultCorner;
        // A height of zero or less means the view has no size yet, so the radius comes from the
        // type the caller passed in.
        if (oldHeight <= 0) {
            // 测量失败，按传入的圆角类型取圆角
            callback2.onResult(CornerMeasure.resolveCorner(cornerType, oldCorner));
        } else {
            // dp值
            int dpHeight;
            int targetCorner;
            // The new UI check is repeated here; if it is now off, defaultCorner passes through
            // unchanged.
            if (CornerMeasure.isNewUiEnabled()) {
                dpHeight = DPIUtil.px2dip(oldHeight);
                // Example: 40 dp is not below 32 but is below 48, so the type is CORNER_HEIGHT_48
                // and resolveCorner gives 6.
                if (dpHeight < 32) {
                    targetCorner = CornerMeasure.CORNER_HEIGHT_32;
                } else if (dpHeight < 48) {
                    targetCorner = CornerMeasure.CORNER_HEIGHT_48;
                } else {
                    targetCorner = CornerMeasure.CORNER_HEIGHT_MAX;
                }

                oldCorner = CornerMeasure.resolveCorner(targetCorner, oldCorner);
            }
            callback2.onResult(oldCorner);
        }
        // Returning true lets the current draw go ahead; the listener only observes the pass.
        return true;
    }
}
