package com.jd.lib.search.view.baseview.noticeprice;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * Load of a price-notice belt's background: once loaded the belt's texts are filled; when the
 * load fails the belt falls back to its default background, then fills its texts.
 */
final class NoticeBgImageListener extends JDSimpleImageLoadingListener {
    private final BaseNoticePriceView view;

    NoticeBgImageListener(BaseNoticePriceView view) {
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        view.updateTexts();
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, JDFailReason failReason) {
        view.loadBgImage(null);
    }
}
