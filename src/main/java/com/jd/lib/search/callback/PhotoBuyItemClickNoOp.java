/*
 * Supplies show and click hooks for photo items that accept their arguments and do nothing, so
 * calls routed here have no effect.
 */
package com.jd.lib.search.callback;

import android.view.View;

import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyPhotoItemClickListener;

/**
 * 没有逻辑无事发生
 */
public final class PhotoBuyItemClickNoOp {

    public static void onPhotoItemShow(SearchPhotoBuyPhotoItemClickListener listener) {

    }

    /**
     * The photo entity, the view and the position are never read, so null values or any position
     * are accepted.
     */
    public static void onPhotoItemClick(SearchPhotoBuyPhotoItemClickListener listener, PhotoInfoEntity photoInfoEntity, View view, int itemPosition) {

    }

}
