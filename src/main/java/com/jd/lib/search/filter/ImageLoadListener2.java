/*
 * Sets the hot image's width in a BrandFlatAdapter row once the bitmap arrives, keeping a fixed 14
 * dp base height scale; a failed load hides that view instead.
 */
package com.jd.lib.search.filter;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.search.util.EmptyImageLoadingListener;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * <p>Description: BrandFlatAdapter 中图片的加载回调，按图片宽高比调整宽度 </p>
 */
final class ImageLoadListener2 extends EmptyImageLoadingListener {
    final BrandFlatAdapter.BrandFlatViewHolder holder;

    ImageLoadListener2(BrandFlatAdapter.BrandFlatViewHolder brandFlatViewHolder) {

        holder = brandFlatViewHolder;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap leaves the view at its current size.
        if (loadedImage == null) return;

        int height = loadedImage.getHeight();
        int width = loadedImage.getWidth();
        float ratio = 1;
        // A zero width or height keeps the ratio at 1, which avoids dividing by zero and gives a
        // width of 14 dp.
        if (height != 0 && width != 0) {
            ratio = (float) width / (float) height;
        }
        // Example: a 120×40 bitmap gives a ratio of 3, so the width becomes 42 dp converted to
        // pixels.
        float widthFloat = DPIUtil.dip2px(14f) * ratio;
        // The width is set only when layout params exist, and requestLayout makes the new width
        // take effect.
        if (((View) BrandFlatAdapter.BrandFlatViewHolder.getHotImage(holder)).getLayoutParams() != null) {
            ((View) BrandFlatAdapter.BrandFlatViewHolder.getHotImage(holder)).getLayoutParams().width = (int) widthFloat;
            ((View) BrandFlatAdapter.BrandFlatViewHolder.getHotImage(holder)).requestLayout();
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        ViewUtil.setGone(BrandFlatAdapter.BrandFlatViewHolder.getHotImage(holder));
    }

}
