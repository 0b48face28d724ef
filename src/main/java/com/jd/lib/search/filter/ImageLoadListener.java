/*
 * Reacts to the logo image load for one filter row: once the image has loaded the row's checkbox
 * label text is cleared, and if loading fails the logo is hidden.
 */
package com.jd.lib.search.filter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;

import com.jd.lib.search.util.EmptyImageLoadingListener;
import com.weltetia.app.util.image.assist.JDFailReason;

/**
 * 图片加载监听：加载完成后重置文本，加载失败时隐藏logo.
 */
final class ImageLoadListener extends EmptyImageLoadingListener {
    final FilterItemAdapter.ItemViewHolder holder;
    final FilterItemAdapter owner;
    ImageLoadListener(FilterItemAdapter owner, FilterItemAdapter.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The superclass runs first; the label is then cleared so the loaded image shows in place
        // of the text.
        super.onLoadingComplete(imageUri, view, loadedImage);
        CheckBox checkBox = holder.checkBox;
        FilterItemAdapter.clearLabelText(owner, checkBox);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // INVISIBLE keeps the logo's layout space so the row does not shift; the label text stays
        // because nothing clears it here, and the superclass method is not called.
        holder.logo.setVisibility(View.INVISIBLE);
    }
}
