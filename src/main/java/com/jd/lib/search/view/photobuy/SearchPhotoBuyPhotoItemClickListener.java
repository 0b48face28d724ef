package com.jd.lib.search.view.photobuy;

import android.view.View;

import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;

/**
 * Taps and exposures of the photos in the photo strip, and the strip's close.
 */
public interface SearchPhotoBuyPhotoItemClickListener {
    void photoExpo(PhotoInfoEntity photoInfoEntity, View view, int position);

    void photoClick(PhotoInfoEntity photoInfoEntity, View view, int position);

    void closePage();
}
