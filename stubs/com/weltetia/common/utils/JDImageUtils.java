/*
 * Stand-in for the host's image display helper (com.weltetia.common.utils.JDImageUtils): shows the
 * options' loading image, loads the address through the image SDK (JDImageLoader) and shows the
 * bitmap or the options' failure image, telling the listener each step as the host does.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.mobile.image.ImageRequestListener;
import com.jd.mobile.image.JDImageLoader;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

public class JDImageUtils {
    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, true, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, true, null, null);
    }

    public static void displayImage(String url, ImageView view, JDImageLoadingListener listener) {
        displayImage(url, view, null, true, listener, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean useCache) {
        displayImage(url, view, options, useCache, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options,
                                    JDImageLoadingListener listener) {
        displayImage(url, view, options, true, listener, null);
    }

    /** The cache flag and the progress listener have no use without a network pipeline. */
    public static void displayImage(final String url, final ImageView view, final JDDisplayImageOptions options,
                                    boolean useCache, final JDImageLoadingListener listener, Object progressListener) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Drawable empty = options != null ? options.getImageForEmptyUri(view.getResources()) : null;
            if (empty != null) {
                view.setImageDrawable(empty);
            }
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(new IllegalArgumentException("empty image address")));
            }
            return;
        }
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        Drawable loading = options != null ? options.getImageOnLoading(view.getResources()) : null;
        if (loading != null) {
            view.setImageDrawable(loading);
        }
        JDImageLoader.getBitmap(url, options, new ImageRequestListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onLoadingComplete(url, view, bitmap);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Drawable fail = options != null ? options.getImageOnFail(view.getResources()) : null;
                if (fail != null) {
                    view.setImageDrawable(fail);
                }
                if (listener != null) {
                    listener.onLoadingFailed(url, view, new JDFailReason(throwable));
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onLoadingCancelled(url, view);
                }
            }
        });
    }
}
