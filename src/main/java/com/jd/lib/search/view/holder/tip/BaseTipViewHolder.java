/*
 * Common base for search-suggestion rows. It holds the listener and query callback that subclasses
 * read, and installs a row click listener that carries the bound suggestion.
 */
package com.jd.lib.search.view.holder.tip;

import android.view.View;

import com.jd.lib.search.callback.search.SearchCallback;
import com.jd.lib.search.core.listener.TipListener;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

public abstract class BaseTipViewHolder extends BaseViewHolder {

    protected TipListener listener;
    protected SearchCallback queryCallback;

    public BaseTipViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Until this is called, both fields are null. The query-reporting row checks for that case.
     */
    public final void setListeners(TipListener listener, SearchCallback queryCallback) {
        this.listener = listener;
        this.queryCallback = queryCallback;
    }

    /**
     * Subclasses call this first, so the click listener is replaced even when info is null.
     */
    public void bindAttachInfo(AttachInfoList info) {
        itemView.setOnClickListener(new TipClickListener(this, info));
    }
}
