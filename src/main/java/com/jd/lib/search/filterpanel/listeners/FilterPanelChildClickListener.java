/*
 * Serves as a single click handler shared by two item adapters. The kind fixed at construction
 * decides whether a click goes to the brand adapter or the unified child adapter. The stored
 * listener, item and helper are forwarded unchanged, together with the clicked view.
 */
package com.jd.lib.search.filterpanel.listeners;

import android.view.View;

import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandEnAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelChildItemClickListener;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedChildEnAdapter;

public final class FilterPanelChildClickListener implements View.OnClickListener {
    public final FilterPanelChildItemClickListener listener;
    public final Item item;
    public final ListViewHolderHelper filter;
    public final int kind;
    public FilterPanelChildClickListener(FilterPanelChildItemClickListener l, Item i, ListViewHolderHelper f, int k) {
        this.listener = l;
        this.item = i;
        this.filter = f;
        this.kind = k;
    }
    @Override
    public void onClick(View v) {
        // Kind 0 routes to the brand handler; every other kind, such as 1, routes to the unified
        // child adapter's onItemClick.
        switch (kind) {
            case 0:
                FilterPanelBrandEnAdapter.handleBrandItemClick(listener, item, filter, v);
                break;
            default:
                FilterPanelUnifiedChildEnAdapter.onItemClick(listener, item, filter, v);
                break;
        }
    }
}
