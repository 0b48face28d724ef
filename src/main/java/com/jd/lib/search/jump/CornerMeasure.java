/*
 * Picks a corner radius for a view and hands it to a Callback, either at once or after the view
 * has been measured. measureCorner registers a PreDrawListener only when isNewUiEnabled() is true,
 * the switchNewUIMeasureCorner14 switch is off, and the view is non-null and accepts the listener.
 * Otherwise it answers synchronously with resolveCorner. resolveCorner turns a corner type
 * constant into 4, 6 or 8 under the new UI, and returns the caller's default under the old UI.
 */
package com.jd.lib.search.jump;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.common.utils.UnViewUiUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;

public class CornerMeasure {

    /**
     * Corner type keys for resolveCorner; PreDrawListener picks one of them from the measured
     * height.
     */
    static final int CORNER_HEIGHT_MAX = 3;
    static final int CORNER_HEIGHT_48 = 2;
    static final int CORNER_HEIGHT_32 = 1;
    public interface Callback {
        /** 返回圆角值 */
        void onResult(int value);
    }

    /**
     * 新UI 1.4是否生效
     */
    public static boolean isNewUiEnabled() {
        boolean talriTia = JDTalriTiaUtils.isTalriTia();
        // True only when isTalriTia is false, isButtonUi14 is true and the switchNewUI14 config
        // switch is off; turning that switch on forces the old UI path.
        return !talriTia && UnViewUiUtils.isButtonUi14()
                && !SearchPageUtils.isMobileConfigSwitchOn("switchNewUI14");
    }

    /**
     * 如果是新UI则根据view的高度选取圆角；
     * 否则兼容原流程，使用defaultCorner作为圆角
     */
    public static void measureCorner(final int cornerType, final int defaultCorner, final View view, final Callback callback) {
        if (isNewUiEnabled() && !SearchPageUtils.isMobileConfigSwitchOn("switchNewUIMeasureCorner14")) {
            if (view == null) {
                callback.onResult(resolveCorner(cornerType, defaultCorner));
                return;
            }

            // Fetching the observer and registering the listener both sit in the try, so any
            // exception still gives the callback a synchronous result.
            try {
                ViewTreeObserver observer = view.getViewTreeObserver();
                observer.addOnPreDrawListener(new PreDrawListener(cornerType, defaultCorner, view, callback));
            } catch (Exception e) {
                callback.onResult(resolveCorner(cornerType, defaultCorner));
            }
        } else {
            callback.onResult(resolveCorner(cornerType, defaultCorner));
        }

    }

    /**
     * 新UI选用新UI圆角，老UI仍然选用原圆角
     */
    public static int resolveCorner(int cornerType, int defaultCorner) {
        if (!isNewUiEnabled()) {
            // 使用原来的圆角
            return defaultCorner;
        }
        // Unknown types fall to the default and get 4, the same radius as CORNER_HEIGHT_32; for
        // example, type 3 gives 8.
        switch (cornerType) {
            case CORNER_HEIGHT_32:
                return 4;
            case CORNER_HEIGHT_48:
                return 6;
            case CORNER_HEIGHT_MAX:
                return 8;
            default:
                return 4;

        }
    }
}
