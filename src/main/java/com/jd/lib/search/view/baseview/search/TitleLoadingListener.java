/*
 * Handles the result of loading the search image button. On success the title restyles the image
 * button. On failure the image is hidden and the title switches to the text search button.
 */
package com.jd.lib.search.view.baseview.search;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.search.util.EmptyImageLoadingListener;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.util.image.assist.JDFailReason;

final class TitleLoadingListener extends EmptyImageLoadingListener {
    final SearchTitleView titleView;

    TitleLoadingListener(SearchTitleView titleView) {
        super();
        this.titleView = titleView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The base listener's handling runs first, and then the title view is restyled for the
        // loaded image.
        super.onLoadingComplete(imageUri, view, bitmap);
        SearchTitleView.refreshSearchImageStyle(this.titleView);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // The failed image view is taken out of layout before the text button is put in its place.
        ViewUtil.setGone(SearchTitleView.getSearchImageView(this.titleView));
        SearchTitleView.useTextSearchBtn(this.titleView);
    }
}
