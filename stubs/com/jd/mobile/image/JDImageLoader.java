// Stand-in for the host image SDK's JDImageLoader: getBitmap decodes a local file ("file://" address)
// and hands the bitmap to the listener (on the given executor, else at once); any other address
// fails, as there is no network image pipeline here.
package com.jd.mobile.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.util.concurrent.Executor;

public class JDImageLoader {

    public static void getBitmap(String url, JDDisplayImageOptions options, ImageRequestListener<Bitmap> listener) {
        getBitmap(url, options, listener, null);
    }

    public static void getBitmap(String url, JDDisplayImageOptions options, final ImageRequestListener<Bitmap> listener, Executor executor) {
        if (listener == null) {
            return;
        }
        Runnable callback;
        final Bitmap bitmap;
        if (url != null && url.startsWith("file://")) {
            BitmapFactory.Options decoding = options != null ? options.getDecodingOptions() : null;
            bitmap = BitmapFactory.decodeFile(url.substring("file://".length()), decoding);
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            callback = () -> listener.onSuccess(bitmap);
        } else {
            final String address = url;
            callback = () -> listener.onFailure(new IllegalArgumentException("cannot load image: " + address));
        }
        if (executor != null) {
            executor.execute(callback);
        } else {
            callback.run();
        }
    }
}
