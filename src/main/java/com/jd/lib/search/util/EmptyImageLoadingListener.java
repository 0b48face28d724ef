/*
 * Implements the image-loading listener with four callbacks that do nothing, so it can be passed
 * wherever a listener is required but no start, failure, completion or cancellation handling is
 * wanted.
 */
package com.jd.lib.search.util;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 空的图片加载监听器
 *
 */
public class EmptyImageLoadingListener implements JDImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // 空的图片加载监听器
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // 空的图片加载监听器
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 空的图片加载监听器
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // 空的图片加载监听器
    }
}
