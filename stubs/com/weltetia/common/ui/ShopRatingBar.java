/*
 * Stand-in for the host's shop rating stars (com.weltetia.common.ui.ShopRatingBar): five stars filled
 * to the score (0 to 5, rounded to half stars: full, half and empty marks).
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShopRatingBar extends LinearLayout {
    private static final int STARS = 5;

    public ShopRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            star.setTextColor(Color.rgb(0xFA, 0x2C, 0x19));
            addView(star);
        }
        setScore(0);
    }

    public void setScore(double score) {
        double s = Math.max(0, Math.min(STARS, Math.round(score * 2) / 2.0));
        StringBuilder description = new StringBuilder();
        for (int i = 0; i < STARS; i++) {
            String mark = s >= i + 1 ? "\u2605" : (s >= i + 0.5 ? "\u2BEA" : "\u2606");
            ((TextView) getChildAt(i)).setText(mark);
        }
        description.append(s).append(" / ").append(STARS);
        setContentDescription(description);
    }
}
