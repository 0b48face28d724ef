package com.jd.lib.search.core.listener;

import android.view.View;

/** Told when an item of a list (view/adapter/GalleryAdapter's tiled tags) is tapped, with its position. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
