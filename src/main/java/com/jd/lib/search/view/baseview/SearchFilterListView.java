package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.search.view.adapter.SearchFilterAdapter;
import com.jd.lib.search.view.viewholder.searchfilter.BaseSearchFilterHolder;

public class SearchFilterListView extends LinearLayout {

    private SearchFilterAdapter adapter;

    public SearchFilterListView(Context context) {
        super(context);
    }

    public SearchFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFilterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds every child eagerly with no view recycling; earlier children are removed, and
     * each row gets a fresh holder of its view type, bound to its position.
     */
    public final void setAdapter(SearchFilterAdapter adapter) {
        this.adapter = adapter;
        final int count = this.adapter.getItemCount();
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            BaseSearchFilterHolder holder = this.adapter.createViewHolder(this, this.adapter.getItemViewType(i));
            this.adapter.bindViewHolder(holder, i);
            View view = holder.itemView;
            addView(view, i);
        }
    }
}
