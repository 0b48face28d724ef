/*
 * Draws a five-star shop rating, with an optional text label after it, inside a fixed-height bar
 * whose background follows a dark or light theme. setScore clamps the score to tenths between 0
 * and 50 and rebuilds the children as five star ImageViews plus one TextView when setText gave
 * non-empty text. It reads dark, text and showText at that moment, so setDark and setText must
 * come before it to affect the icons and the label. onMeasure sums the child widths plus insets
 * and 2 dp gaps, and onLayout steps the children across by the first child's width, centred
 * vertically.
 */
package com.jd.lib.search.core.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.common.DpiUtil;
import com.weltetia.common.R;

import java.util.HashMap;

/**
 * 店铺评分显示
 */
public class ShopRatingBar extends ViewGroup {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps the tenths digit of a partial star (0 to 10) to its icons; only 0, 5, 9 and 10 get
     * resource ids, and the rest keep 0, which setScore replaces with the half-star icons.
     */
    private final HashMap<Integer, RatingDrawable> drawableMap = new HashMap<>();
    private Context context;
    private boolean dark;
    private int score;     // 0 - 50, 1 unit represents 0.1
    private String text;
    private boolean showText;
    private TextView textView;

    public ShopRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        for (int index = 0; index < 11; index++) {
            drawableMap.put(index, new RatingDrawable());
        }
        drawableMap.get(0).darkResId = R.drawable.no_star_dark;
        drawableMap.get(0).lightResId = R.drawable.no_star_light;
        drawableMap.get(5).darkResId = R.drawable.star_half_dark;
        drawableMap.get(5).lightResId = R.drawable.star_half_light;
        drawableMap.get(9).darkResId = R.drawable.star_almost_full_dark;
        drawableMap.get(9).lightResId = R.drawable.star_almost_full_light;
        // Both themes use the same full-star icon.
        drawableMap.get(10).darkResId = R.drawable.star_full;
        drawableMap.get(10).lightResId = R.drawable.star_full;
        setBackgroundResource(com.jd.lib.search.core.R.drawable.lib_search_light_bg_shop_rating_bar);
    }

    public final void setDark(boolean dark) {
        this.dark = dark;
        setBackgroundResource(dark ? R.drawable.dark_bg_shop_rating_bar :
                com.jd.lib.search.core.R.drawable.lib_search_light_bg_shop_rating_bar);
    }

    public final void setScore(double score) {

        if (score < 0.0) {
            this.score = 0;
        } else if (score > 5.0) {
            this.score = 50;
        } else {
            // Cuts the decimal text to three characters, which drops digits after the first
            // decimal: 3.25 becomes "3.2" and so 32 tenths.
            String value = String.valueOf(score);
            if (value.length() > 3) {
                value = value.substring(0, 3);
                score = Double.valueOf(value);
            }
            this.score = (int) (score * 10);
        }

        removeAllViews();

        // This is the number of full stars; the tenths digit picks the icon for the star after
        // them.
        final int current = this.score / 10;

        for (int index = 1; index <= 5; index++) {
            ImageView image = new ImageView(context);
            HashMap<Integer, RatingDrawable> map = drawableMap;
            // Example: a score of 3.7 gives 37 tenths, so stars 1 to 3 are full, star 4 uses
            // remainder 7, which has no icon and falls back to the half star, and star 5 is empty;
            // a score of 50 leaves no partial star.
            if (index <= current) {
                image.setImageResource(map.get(10).darkResId);
            } else if (index == current + 1) {
                int remainder = this.score - current * 10;
                if (map.containsKey(remainder)) {
                    RatingDrawable drawable = map.get(remainder);
                    if (dark) {
                        image.setImageResource(drawable.darkResId == 0 ? map.get(5).darkResId
                                : drawable.darkResId);
                    } else {
                        image.setImageResource(drawable.lightResId == 0 ? map.get(5).lightResId
                                : drawable.lightResId);
                    }
                } else {
                    RatingDrawable drawable = map.get(5);
                    image.setImageResource(dark ? drawable.darkResId : drawable.lightResId);
                }
            } else {
                RatingDrawable drawable = map.get(0);
                image.setImageResource(dark ? drawable.darkResId : drawable.lightResId);
            }
            addView(image);
        }
        // The label is added as the sixth child, after the stars.
        if (showText) {
            textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setText(text);
            textView.setTextSize(10F);
            textView.setTextColor(getResources().getColor(dark ?
                    com.jd.lib.search.core.R.color.lib_search_color_white :
                    com.jd.lib.search.core.R.color.lib_search_color_FA2C19));
            SearchPageUtils.applyTypefaceToView(textView);
            addView(textView);
        }
    }

    public final void setText(String text) {
        this.text = text;
        this.showText = !TextUtils.isEmpty(text);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {

        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // Each child's left edge is the inset plus index times the width of child 0 plus a 2
            // dp gap, so the label starts right after the fifth star.
            int w = DpiUtil.dip2px(context, showText ? 7F : 6F);
            int l = w + (getChildAt(DEFAULT_INDEX).getMeasuredWidth() * index) + (DpiUtil.dip2px
                    (context, 2) * index);
            int r = l + child.getMeasuredWidth();
            // Centres each child vertically in the bar.
            int t = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            int b = t + child.getMeasuredHeight();
            child.layout(l, t, r, b);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The desired height is 15 dp whatever the children measure.
        int measuredHeight = DpiUtil.dip2px(context, 15F);
        int measuredWidth = 0;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            measuredWidth += getChildAt(index).getMeasuredWidth();
        }
        if (showText) {
            // Uses 7 dp insets on both sides and five 2 dp gaps between six children; at 1 px per
            // dp, five 12 px stars and a 20 px label give 80 + 14 + 10 = 104.
            measuredWidth += DpiUtil.dip2px(context, 7f) * 2 + DpiUtil.dip2px(context, 2) * 5;
        } else {
            // Without the label, the insets are 6 dp and there are four gaps between five stars.
            measuredWidth += DpiUtil.dip2px(context, 6f) * 2 + DpiUtil.dip2px(context, 2) * (4);
        }

        measuredWidth = resolveSize(measuredWidth, widthMeasureSpec);
        measuredHeight = resolveSize(measuredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Holds one icon per theme, where 0 means no icon was set.
     */
    public static final class RatingDrawable {

        public int lightResId;
        public int darkResId;
    }
}
