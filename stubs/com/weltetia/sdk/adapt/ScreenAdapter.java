/*
 * Stand-in for the host's large-screen size adapter (com.weltetia.sdk.adapt.ScreenAdapter). The
 * host scales sizes up on wide screens (tablets, foldables); here a screen whose smallest width is
 * under 600 dp keeps sizes as given, and a wider one scales them by its width over 600 dp (at most
 * 1.3). The mode argument (the host's adaptation kind) does not change that.
 */
package com.weltetia.sdk.adapt;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

public class ScreenAdapter {
    public static float getScaleFactor(Activity activity, int mode) {
        if (activity == null) {
            return 1f;
        }
        Configuration config = activity.getResources().getConfiguration();
        if (config.smallestScreenWidthDp < 600) {
            return 1f;
        }
        return Math.min(1.3f, Math.max(1f, config.screenWidthDp / 600f));
    }

    public static float getScaleFactorForFont(Activity activity) {
        return getScaleFactor(activity, 0);
    }

    public static float getScaledSize(Activity activity, float size, int mode) {
        return size * getScaleFactor(activity, mode);
    }

    /** Sets the text size in sp, scaled for the screen. */
    public static void setTextSize(Activity activity, TextView textView, float sizeSp, int mode) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getScaledSize(activity, sizeSp, mode));
        }
    }
}
