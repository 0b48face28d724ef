/*
 * Hides a brand button's logo image when loading it fails, so only the brand's name is left
 * showing. The other loading callbacks do nothing. Each instance is built for one bound holder and
 * reads only that holder's logoImage field.
 */
package com.jd.lib.search.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/** Loading of a brand button's logo: when it fails, the button shows the brand's name alone. */
final class BrandLogoLoadingListener implements JDImageLoadingListener {
    private final BrandFilterAdapter adapter;
    private final BrandFilterAdapter.BrandViewHolder holder;

    BrandLogoLoadingListener(BrandFilterAdapter adapter, BrandFilterAdapter.BrandViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // The holder's logo view may be null, and this check keeps a failure callback from
        // throwing in that case.
        if (holder.logoImage != null) {
            holder.logoImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
