package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.search.view.adapter.SearchFilterAdapter;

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
     * getView gets null for both convertView and parent.
     */
    public final void setAdapter(SearchFilterAdapter adapter) {
        this.adapter = adapter;
        final int count = this.adapter.getCount();
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = this.adapter.getView(i, null, null);
            addView(view, i);
        }
    }
}
