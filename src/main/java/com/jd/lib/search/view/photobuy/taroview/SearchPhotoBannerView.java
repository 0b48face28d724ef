package com.jd.lib.search.view.photobuy.taroview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The TN banner above the photo-buy results (shown when the guides' topInfoType is "tnTemplate"):
 * a TN card built from the banner's template.
 */
public class SearchPhotoBannerView extends BaseTNContainerView {
    public static final int DEFAULT_VALUE = 0;
    private static final String SEARCH_PHOTO_BANNER_FLOOR_ID = "photoBuyBanner";

    public SearchPhotoBannerView(Context context) {
        this(context, null);
    }

    public SearchPhotoBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchPhotoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        setOrientation(VERTICAL);
    }

    @Override
    public String getFloorId() {
        return SEARCH_PHOTO_BANNER_FLOOR_ID;
    }
}
