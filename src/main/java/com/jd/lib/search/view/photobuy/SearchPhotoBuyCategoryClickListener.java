package com.jd.lib.search.view.photobuy;

import android.view.View;

import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;

/**
 * Taps and exposures of the category tabs of the photo-buy page.
 */
public interface SearchPhotoBuyCategoryClickListener {
    void categoryTabClick(SearchPhotoBuyCategoryEntity categoryEntity, int position);

    void categoryTabExpo(SearchPhotoBuyCategoryEntity categoryEntity, int position, View view);
}
