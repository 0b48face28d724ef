package com.jd.lib.search.view.photobuy;

import com.jd.lib.search.core.model.entity.productlist.SearchPhotoBuyFeedBackEntity;

/**
 * A tap on an item of the photo-buy feedback popup.
 */
public interface SearchPhotoBuyFeedBackListener {
    void itemClick(SearchPhotoBuyFeedBackEntity.ListEntity listEntity, int position);
}
