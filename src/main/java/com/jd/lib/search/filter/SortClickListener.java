/*
 * Handles a tap on a sort option. If the option is already selected it returns early; otherwise it
 * stores the parsed sort body as the selected index, redraws the list and notifies the listener.
 */
package com.jd.lib.search.filter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.util.SearchDataUtils;

final class SortClickListener implements View.OnClickListener {
    final SortAdapter outer;
    final SortConfigEntity.SortChildEntity sortChild;

    SortClickListener(SortAdapter sortAdapterOuter, SortConfigEntity.SortChildEntity sortChildAdapter) {
        outer = sortAdapterOuter;
        sortChild = sortChildAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Compares as strings, so if index 2 is selected and sortBody is "2", it returns without
        // redrawing or notifying.
        if (TextUtils.equals(String.valueOf(SortAdapter.getSelectedIndex(outer)), sortChild.sortBody)){
            return;
        }
        SortAdapter.setSelectedIndex(outer, SearchDataUtils.parseInt(-1,sortChild.sortBody));
        outer.notifyDataSetChanged();
        if(SortAdapter.getListener(outer) != null){
            SortAdapter.getListener(outer).onSelect(sortChild);
        }
    }
}
