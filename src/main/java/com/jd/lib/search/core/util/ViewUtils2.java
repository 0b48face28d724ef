/*
 * Null-safe helpers for the newer views. Most methods forward to ViewUtils, so they share its null
 * handling, and isFastClick shares its static last-click time: a click let through by either class
 * counts for both. The remaining methods make one null-checked call on a view, group or image.
 */
package com.jd.lib.search.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Null-safe view helpers of the newer views: visibility, texts, images, children and measuring.
 */
public class ViewUtils2 {

    public static void clearBackground(View view) {
        if (view != null) {
            view.setBackground(null);
        }
    }

    public static void clearViews(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }

    /**
     * A null view measures as 0, the same as ViewUtils.getViewWidth.
     */
    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        // Both specs are UNSPECIFIED, so the view reports the full height it wants with no parent
        // limit; this replaces its measured size until the next layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getWidth(View view) {
        return ViewUtils.getViewWidth(view);
    }

    /**
     * All these aliases set GONE through ViewUtils.hide, which skips a null array and null
     * entries.
     */
    public static void gone(View... views) { ViewUtils.hide(views); }

    public static void goneAll(View... views) { ViewUtils.hide(views); }

    public static void hide(View... views) { ViewUtils.hide(views); }

    public static void hideAll(View... views) { ViewUtils.hide(views); }

    public static void hideView(View... views) { ViewUtils.hide(views); }

    public static void hideViews(View... views) { ViewUtils.hide(views); }

    public static void invisible(View... views) { ViewUtils.invisible(views); }

    /**
     * Uses the 500 ms interval; the first call ever is never a fast click.
     */
    public static boolean isFastClick() { return ViewUtils.isFastClick(); }

    public static boolean isVisible(View view) { return ViewUtils.isVisible(view); }

    public static int measureWidth(View view) { return ViewUtils.getViewWidth(view); }

    /**
     * Does nothing when the group or child is null.
     */
    public static void removeChild(ViewGroup group, View child) {
        if (group != null && child != null) {
            group.removeView(child);
        }
    }

    public static void removeChildren(ViewGroup group) { clearViews(group); }

    /**
     * Clears the text to "", the same result ViewUtils.setText gives for null text.
     */
    public static void resetText(TextView textView) { ViewUtils.setText(textView, ""); }

    public static void setAlpha(View view, float alpha) { ViewUtils.setAlpha(view, alpha); }

    /**
     * The resId is passed straight to setBackgroundResource, where 0 removes the background.
     */
    public static void setBackground(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The max width is in pixels, not dp.
     */
    public static void setMaxWidth(TextView textView, int maxWidth) {
        if (textView != null) {
            textView.setMaxWidth(maxWidth);
        }
    }

    public static void setSelected(View view, boolean selected) { ViewUtils.setSelected(view, selected); }

    public static void setText(TextView textView, CharSequence text) { ViewUtils.setText(textView, text); }

    /** Every caller passes a colour resource id (R.color.*), not a colour. */
    public static void setTextColor(TextView textView, int colorResId) { ViewUtils.setTextColorRes(textView, colorResId); }

    public static void setTextStyle(TextView textView, int style) { ViewUtils.setTextStyle(textView, style); }

    /**
     * False gives GONE, not INVISIBLE, so the view gives up its space in the layout.
     */
    public static void setVisible(View view, boolean visible) { ViewUtils.setVisible(view, visible); }

    public static void show(View... views) { ViewUtils.show(views); }

    public static void showAll(View... views) { ViewUtils.show(views); }

    public static void showView(View... views) { ViewUtils.show(views); }

    public static void visible(View... views) { ViewUtils.show(views); }

    public static void visibleAll(View... views) { ViewUtils.show(views); }

    /**
     * Forwards to ViewUtils.setImageResource, which skips a null view.
     */
    public static void setImageRes(android.widget.ImageView view, int resId) { ViewUtils.setImageResource(view, resId); }

    /** The alpha of each of the views. */
    public static void setAlpha(float alpha, View... views) {
        // The alpha comes first so the views can be varargs, which keeps this apart from
        // setAlpha(View, float); a null array or null entries are skipped.
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setAlpha(alpha);
                }
            }
        }
    }
}
