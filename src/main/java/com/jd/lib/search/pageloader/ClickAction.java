package com.jd.lib.search.pageloader;

import android.view.View;

import com.jd.lib.search.searchshop.JshopSearchListActivity;
import com.jd.lib.search.searchshop.ShopListFragment;

/**
 * kind 0 finishes the activity; 1 and anything else reload page one of ShopListFragment. The view
 * must match the kind, or the cast throws.
 */
public final class ClickAction implements View.OnClickListener {

    public final int kind;
    public final Object view;

    public ClickAction(Object view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((JshopSearchListActivity) this.view).finish();
                break;
            case 1:
                ShopListFragment.loadFirstPage((ShopListFragment) this.view);
                break;
            default:
                ShopListFragment.loadFirstPage((ShopListFragment) this.view);
        }
    }
}
