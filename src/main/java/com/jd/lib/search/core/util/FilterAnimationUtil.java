package com.jd.lib.search.core.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.controller.ShoppingBaseController;

/** The small animations of the converge list: a tab's arrow turning when its popup opens or closes, and a ware added to the cart. */
public final class FilterAnimationUtil {
    private FilterAnimationUtil() {
    }

    /** Turns the arrow half a turn from where it stands (open, then back on close). */
    public static void animate(View icon) {
        if (icon == null) {
            return;
        }
        float from = icon.getRotation();
        ObjectAnimator turn = ObjectAnimator.ofFloat(icon, "rotation", from, from + 180f);
        turn.setDuration(200);
        turn.start();
    }

    /**
     * The add-to-cart animation: the tapped view bounces, the cart icon pulses, and the cart's count
     * shows the number of wares now in the cart.
     */
    public static void startAnimation(Activity activity, View from, String imageUrl, ImageView cartIcon, TextView countText) {
        AnimatorSet set = new AnimatorSet();
        if (from != null && cartIcon != null) {
            set.playTogether(ObjectAnimator.ofFloat(from, "scaleX", 1f, 0.8f, 1f),
                    ObjectAnimator.ofFloat(cartIcon, "scaleY", 1f, 1.3f, 1f));
            set.setDuration(300);
            set.start();
        }
        if (countText != null) {
            int count = ShoppingBaseController.getProductCount();
            countText.setText(count >= 100 ? "99+" : String.valueOf(count));
            countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
