/*
 * Gives the photo-buy feedback listener a reporting hook that does nothing, so item reports routed
 * here are dropped.
 */
package com.jd.lib.search.callback;

import com.jd.lib.search.core.model.entity.productlist.SearchPhotoBuyFeedBackEntity;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyFeedBackListener;

/**
 * 没有逻辑无事发生
 */
public final class PhotoBuyFeedBackNoOp {

    /**
     * The listener, the entity and the position are all ignored.
     */
    public static void reportFeedBackItem(SearchPhotoBuyFeedBackListener data, SearchPhotoBuyFeedBackEntity.ListEntity listEntity, int position) {

    }
}
