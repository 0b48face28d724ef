package com.jd.lib.search.view.adapter;

import android.view.View;

/** A tiled tag of GalleryAdapter tapped: handed to the adapter's ItemClickListener with the bound position. */
final class GalleryItemClickListener implements View.OnClickListener {
    private final GalleryAdapter adapter;
    private final GalleryAdapter.ViewHolder holder;
    private final int position;

    GalleryItemClickListener(GalleryAdapter adapter, GalleryAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(holder.itemView, position);
        }
    }
}
