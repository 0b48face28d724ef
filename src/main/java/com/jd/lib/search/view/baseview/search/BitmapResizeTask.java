/*
 * Runs on the title view's UI thread after a hint logo bitmap has loaded, and decides whether the
 * logo fits in the placeholder row. When there is room it sizes and shows the logo, and otherwise
 * it hides it. It reads the container and text widths only after layout has measured them, and
 * does nothing once the title view is destroyed.
 */
package com.jd.lib.search.view.baseview.search;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.jd.lib.search.util.ViewUtil;

final class BitmapResizeTask implements Runnable {
    final TitleImageListener owner;
    /**
     * Logo width in pixels, already worked out from the bitmap's aspect ratio by the listener that
     * posts this task.
     */
    final int targetWidth;
    final Bitmap bitmap;

    BitmapResizeTask(TitleImageListener titleImageListener, int targetWidth, Bitmap bitmap) {
        this.owner = titleImageListener;
        this.targetWidth = targetWidth;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        TitleImageListener listener = this.owner;
        SearchTitleView titleView = listener.titleView;
        if (!SearchTitleView.isDestroyed(titleView)) {
            try {
                // A measured width of zero means layout has not run yet, so the task returns and
                // leaves the logo as it is rather than compare widths that mean nothing.
                if (SearchTitleView.getPlaceholderContainer(titleView).getMeasuredWidth() <= 0 || SearchTitleView.getPlaceholderText(titleView).getMeasuredWidth() <= 0) {
                    return;
                }

                int leftMargin = SearchTitleView.getHintLogoView(titleView).getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) SearchTitleView.getHintLogoView(titleView).getLayoutParams()).leftMargin : 0;
                int paddingRight = SearchTitleView.getPlaceholderContainer(titleView).getPaddingRight();
                // Room left in the container after the text: a 300px container holding 200px of
                // text leaves 100px.
                int freeWidth = SearchTitleView.getPlaceholderContainer(titleView).getMeasuredWidth() - SearchTitleView.getPlaceholderText(titleView).getMeasuredWidth();
                int width = this.targetWidth;
                // Show the logo only when it fits beside the placeholder text
                if (freeWidth >= leftMargin + width + paddingRight) {
                    // With 100px free, a 10px margin, 16px padding and a 60px logo, 10+60+16=86
                    // fits, so the logo is sized and shown. Setting the params width before the
                    // bitmap lets the next layout pass use it.
                    SearchTitleView.getHintLogoView(titleView).getLayoutParams().width = width;
                    SearchTitleView.getHintLogoView(titleView).setImageBitmap(this.bitmap);
                    ViewUtil.setVisible(SearchTitleView.getHintLogoView(titleView));
                    return;
                }

                // A logo that no longer fits is removed from layout instead of keeping its earlier
                // size.
                ViewUtil.setGone(SearchTitleView.getHintLogoView(titleView));
            } catch (Exception e) {
                // Any exception from the view lookups is only printed, and the logo keeps whatever
                // state it had.
                e.printStackTrace();
            }

        }
    }
}
