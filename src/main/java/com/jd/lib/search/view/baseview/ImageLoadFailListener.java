/*
 * Hides the title view's tip description image once loading that image fails.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 图片加载监听器，需要在图片加载失败后执行相关操作。
 */
final class ImageLoadFailListener extends JDSimpleImageLoadingListener {

    private final ProductListTitleView titleView;

    ImageLoadFailListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason reason) {

        // The superclass handling runs first, so the base listener's own failure behaviour is kept
        // before the view is hidden.
        super.onLoadingFailed(imageUri, view, reason);
        ViewUtil.setGone(ProductListTitleView.tipDescImageOf(titleView));
    }
}
