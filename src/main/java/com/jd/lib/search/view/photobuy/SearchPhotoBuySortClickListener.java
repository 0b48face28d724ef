package com.jd.lib.search.view.photobuy;

import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;

/**
 * A tap on a sort of the photo-buy sort bar, with the sort key.
 */
public interface SearchPhotoBuySortClickListener {
    void sortClick(SearchPhotoBuySortEntity sortEntity, int sortKey);
}
