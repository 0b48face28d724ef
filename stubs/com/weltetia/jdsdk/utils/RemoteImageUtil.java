/*
 * Stand-in for the host SDK's remote image helper (com.weltetia.jdsdk.utils.RemoteImageUtil): shows
 * the default image at once and replaces it with the image loaded through the image SDK
 * (JDImageLoader), on an image view, as a view background, or as a text view's compound drawable.
 */
package com.weltetia.jdsdk.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobile.image.ImageRequestListener;
import com.jd.mobile.image.JDImageLoader;

public class RemoteImageUtil {
    public enum TextViewType {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private interface BitmapTarget {
        void show(Bitmap bitmap);
    }

    private static void load(String url, BitmapTarget target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JDImageLoader.getBitmap(url, null, new ImageRequestListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                target.show(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void setImageUrl(ImageView view, String url, Drawable defaultDrawable, int defaultRes) {
        if (view == null) {
            return;
        }
        if (defaultDrawable != null) {
            view.setImageDrawable(defaultDrawable);
        } else if (defaultRes > 0) {
            view.setImageResource(defaultRes);
        }
        load(url, view::setImageBitmap);
    }

    public static void setViewBg(View view, String url, Drawable defaultDrawable) {
        if (view == null) {
            return;
        }
        if (defaultDrawable != null) {
            view.setBackground(defaultDrawable);
        }
        load(url, bitmap -> view.setBackground(new BitmapDrawable(view.getResources(), bitmap)));
    }

    public static void setTextViewImage(TextView textView, String url, Drawable defaultDrawable, int width, int height,
                                        int padding, int color, TextViewType type) {
        if (textView == null) {
            return;
        }
        textView.setCompoundDrawablePadding(padding);
        setCompound(textView, defaultDrawable, width, height, type);
        load(url, bitmap -> setCompound(textView, new BitmapDrawable(textView.getResources(), bitmap), width, height, type));
    }

    private static void setCompound(TextView textView, Drawable drawable, int width, int height, TextViewType type) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, height);
        Drawable[] d = textView.getCompoundDrawables();
        switch (type == null ? TextViewType.LEFT : type) {
            case TOP:
                textView.setCompoundDrawables(d[0], drawable, d[2], d[3]);
                break;
            case RIGHT:
                textView.setCompoundDrawables(d[0], d[1], drawable, d[3]);
                break;
            case BOTTOM:
                textView.setCompoundDrawables(d[0], d[1], d[2], drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, d[1], d[2], d[3]);
                break;
        }
    }
}
