/*
 * Shows FilterAdapter rows as plain LinearLayout children instead of a scrolling list. setAdapter
 * clears all children and then adds one view per adapter position. Each row is built by calling
 * getView with no convertView and no parent, so every row is newly created.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.search.filter.FilterAdapter;
import com.weltetia.corelib.utils.Log;

/**
 * 自定义LinearLayout数据和View的绑定显示
 */
public class ProductListFilterLinearLayoutForListView extends LinearLayout {

    private FilterAdapter filterAdapter;

    public ProductListFilterLinearLayoutForListView(Context context) {
        super(context);
    }

    public ProductListFilterLinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdapter(final FilterAdapter adapter) {
        filterAdapter = adapter;
        // The count is read once, and no observer is registered, so later adapter changes appear
        // only after setAdapter is called again.
        int size = filterAdapter.getCount();
        // 需要先把所有的清空
        this.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = filterAdapter.getView(i, null, null);
            addView(view, i);
        }

        if (Log.D) Log.d("ProductListFilterLinearLayoutForListView", "");
    }
}
