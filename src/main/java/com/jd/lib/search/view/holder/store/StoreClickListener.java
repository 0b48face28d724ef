package com.jd.lib.search.view.holder.store;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.jump.UrlOpener;

/** A store row tapped: opens the store's page (goUrl: an openapp jump or a web page); the page's search word is not needed for it. */
final class StoreClickListener implements View.OnClickListener {
    private final StoreViewHolder holder;
    private final String goUrl;
    private final Context context;

    StoreClickListener(StoreViewHolder holder, String goUrl, Context context, String searchWord) {
        this.holder = holder;
        this.goUrl = goUrl;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        UrlOpener.openUrl(context != null ? context : holder.itemView.getContext(), goUrl);
    }
}
