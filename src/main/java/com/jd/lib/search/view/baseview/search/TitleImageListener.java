/*
 * Gets the hint logo bitmap for the search title. When the view is still alive and the bitmap has
 * a positive size, it posts a BitmapResizeTask that fits the logo into the placeholder row.
 */
package com.jd.lib.search.view.baseview.search;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.mobile.image.ImageRequestListener;
import com.weltetia.jdsdk.utils.DPIUtil;

final class TitleImageListener implements ImageRequestListener<Bitmap> {
    final SearchTitleView titleView;

    TitleImageListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    public final void onSuccess(Bitmap result) {
        SearchTitleView view = this.titleView;
        Bitmap bitmap = result;
        boolean destroyed = SearchTitleView.isDestroyed(view);
        if (!destroyed && bitmap != null && (bitmap.getHeight() > 0 && bitmap.getWidth() > 0)) {
            // Scales the width to a 14dp height and keeps the aspect ratio: a 280x70 bitmap gives
            // 280*14/70 = 56dp, which is then turned into pixels.
            int width = DPIUtil.dip2px((float) (bitmap.getWidth() * 14) / (float)bitmap.getHeight());
            ((View) view).post(new BitmapResizeTask(this, width, bitmap));
        }
    }

    /**
     * A cancelled or failed load leaves the logo untouched.
     */
    public final void onCancel() {
    }

    public final void onFailure(Throwable throwable) {
    }
}
