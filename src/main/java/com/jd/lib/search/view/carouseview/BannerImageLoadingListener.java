/*
 * Resizes the image view of a shop banner page once its image has loaded, using the banner width,
 * height and layout params the listener was built with.
 */
package com.jd.lib.search.view.carouseview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/** The image of a shop banner page loaded: the image takes the banner's size. */
final class BannerImageLoadingListener extends JDSimpleImageLoadingListener {
    private final CarouseShopPagerAdapter adapter;
    private final int bannerHeight;
    private final int bannerWidth;
    private final LinearLayout.LayoutParams bannerParams;
    private final Object holder;

    BannerImageLoadingListener(CarouseShopPagerAdapter adapter, int bannerHeight, int bannerWidth,
                               LinearLayout.LayoutParams bannerParams, Object holder) {
        this.adapter = adapter;
        this.bannerHeight = bannerHeight;
        this.bannerWidth = bannerWidth;
        this.bannerParams = bannerParams;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            // The params object passed in is changed in place, so the caller's object takes these
            // sizes too; a null view is skipped and nothing is written.
            bannerParams.width = bannerWidth;
            bannerParams.height = bannerHeight;
            view.setLayoutParams(bannerParams);
        }
    }
}
