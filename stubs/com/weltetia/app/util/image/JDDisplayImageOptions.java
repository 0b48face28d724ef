// Stand-in for the host image loader's JDDisplayImageOptions: how one image is shown (placeholder
// kind, images for loading/failure/empty address, displayer, rounding, decoding). The image display
// stand-ins read back the images and the decoding options; the other settings draw nothing here.
package com.weltetia.app.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.RoundingParams;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

public class JDDisplayImageOptions {
    private int imageResOnLoading;
    private int imageResOnFail;
    private Drawable imageOnFail;
    private Drawable imageForEmptyUri;
    private BitmapFactory.Options decodingOptions;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    /** The kind of placeholder the host draws while loading (a number the host defines). */
    public JDDisplayImageOptions setPlaceholder(int placeholder) {
        return this;
    }

    public JDDisplayImageOptions displayer(JDFadeInBitmapDisplayer displayer) {
        return this;
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int imageRes) {
        this.imageResOnLoading = imageRes;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int imageRes) {
        this.imageResOnFail = imageRes;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        this.imageOnFail = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable drawable) {
        this.imageForEmptyUri = drawable;
        return this;
    }

    public JDDisplayImageOptions setRoundingParams(RoundingParams roundingParams) {
        return this;
    }

    public JDDisplayImageOptions decodingOptions(BitmapFactory.Options decodingOptions) {
        this.decodingOptions = decodingOptions;
        return this;
    }

    public JDDisplayImageOptions setBitmapConfig(Bitmap.Config bitmapConfig) {
        return this;
    }

    // ---- read back by the image display stand-ins ----

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    /** The image shown while loading: the one set, else a plain light-grey ColorDrawable. */
    public Drawable getImageOnLoading(Resources res) {
        Drawable d = pick(null, imageResOnLoading, res);
        return d != null ? d : new ColorDrawable(Color.rgb(0xF2, 0xF2, 0xF2));
    }

    /** The image shown after a failure, or null when none was set. */
    public Drawable getImageOnFail(Resources res) {
        return pick(imageOnFail, imageResOnFail, res);
    }

    /** The image shown for an empty address, or null when none was set. */
    public Drawable getImageForEmptyUri(Resources res) {
        return pick(imageForEmptyUri, 0, res);
    }

    private static Drawable pick(Drawable drawable, int res, Resources resources) {
        if (drawable != null) {
            return drawable;
        }
        if (res != 0 && resources != null) {
            try {
                return resources.getDrawable(res, null);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return null;
    }
}
