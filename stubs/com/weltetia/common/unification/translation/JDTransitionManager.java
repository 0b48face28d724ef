/*
 * Stand-in for the host's shared-element transition helper (JDTransitionManager): puts the view's
 * position and size on screen and the image URL into the next screen's extras; answers whether
 * it did (only for a laid-out view).
 */
package com.weltetia.common.unification.translation;

import android.os.Bundle;
import android.view.View;

public class JDTransitionManager {
    public static boolean appendViewDataToBundle(Bundle bundle, View view, String imageUrl) {
        if (bundle == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bundle.putInt("transition_left", location[0]);
        bundle.putInt("transition_top", location[1]);
        bundle.putInt("transition_width", view.getWidth());
        bundle.putInt("transition_height", view.getHeight());
        bundle.putString("transition_image_url", imageUrl);
        return true;
    }
}
