package com.jd.lib.search.core.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;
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

    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getWidth(View view) {
        return ViewUtils.getViewWidth(view);
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void goneAll(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideAll(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideLayout(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideView(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void initTextView(TextView textView) {
        if (textView != null) {
            textView.setText("");
        }
    }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static boolean isFastClick() {
        return isFastClick(500L);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void makeGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static void removeChild(ViewGroup group, View child) {
        if (group != null && child != null) {
            group.removeView(child);
        }
    }

    public static void removeChildren(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }

    public static void resetText(TextView textView) {
        if (textView != null) {
            textView.setText("");
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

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

    public static void setMaxWidth(TextView textView, int maxWidth) {
        if (textView != null) {
            textView.setMaxWidth(maxWidth);
        }
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setTextStyle(TextView textView, int style) {
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void showAll(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void showIf(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void showView(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void visibleAll(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** Time of the last click let through by isFastClick. */
    private static long lastClickTime;

    /** True when this click comes within intervalMs of the last one let through. */
    public static boolean isFastClick(long intervalMs) {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < intervalMs;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static void setImageRes(android.widget.ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /** The alpha of each of the views. */
    public static void setAlpha(float alpha, View... views) {
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setAlpha(alpha);
                }
            }
        }
    }
}
