/*
 * Receives the result of the title skin bitmap load started by
 * SearchBaseThemeTitleView.updateTitleBackground. On success it applies a bitmap only once per
 * title view, preferring a copy processed by ThemeTitleHelper to the app width and the cached
 * title height. It then marks the image info effective, refreshes the title theme and sets the
 * view's loaded flag. On failure it marks the image info not effective and refreshes; cancellation
 * does nothing.
 */
package com.jd.lib.search.view.baseui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.mobile.image.ImageRequestListener;
import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;

final  class TitleBitmapCallback implements ImageRequestListener<Bitmap> {

    final SearchBaseThemeTitleView titleView;
    final ViewCallbackAdapter callback;
    final ImageInfoEntity imageInfo;

    TitleBitmapCallback(SearchBaseThemeTitleView titleView, ImageInfoEntity imageInfo, ViewCallbackAdapter callback) {
        this.titleView = titleView;
        this.imageInfo = imageInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap obj) {
        Bitmap bitmap = obj;
        SearchBaseThemeTitleView titleView = this.titleView;

        if (SearchBaseThemeTitleView.peekImageLoaded(titleView)) {
            return;
        }

        // When the bitmap is null or the config switch is on, nothing is drawn, but the image is
        // still marked effective and the view loaded.
        if (bitmap != null && !SearchPageUtils.isMobileConfigSwitchOn("switchSearchSkinCut1220")) {
            Bitmap temp = ThemeTitleHelper.handleTitleBitmap(titleView.getContext(),
                    bitmap, DisplayUtil.getAppWidth(),
                    SearchBaseThemeTitleView.peekTitleHeight(titleView));
            if (temp != null) {
                ImageView bg = SearchBaseThemeTitleView.peekTitleBg(titleView);
                if (bg != null) {
                    bg.setImageBitmap(temp);
                }
            } else {
                // If processing returns null, the unprocessed bitmap is shown instead.
                ImageView bg = SearchBaseThemeTitleView.peekTitleBg(titleView);
                if (bg != null) {
                    bg.setImageBitmap(bitmap);
                }
            }
        }
        imageInfo.isEffected = true;
        callback.refreshTitleTheme();
        SearchBaseThemeTitleView.markImageLoaded(titleView);
    }

    @Override
    public void onFailure(Throwable e) {
        // With isEffected false, later updateTitleBackground calls that get this entity fall back
        // to the default background instead of loading it again.
        imageInfo.isEffected = false;
        callback.refreshTitleTheme();
    }

    @Override
    public void onCancel() {
    }
}
