/*
 * Routes touch events from one shared listener class to the price view's two edit fields or to a
 * search title view, depending on kind.
 */
package com.jd.lib.search.filterpanel.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.view.baseview.search.SearchTitleView;
import com.jd.lib.search.view.filterpanel.FilterPanelPriceView;

public final class PriceViewTouchListener implements View.OnTouchListener {
    public final ViewGroup group;
    public final int kind;
    public PriceViewTouchListener(ViewGroup g, int k) {
        this.group = g;
        this.kind = k;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The group passed at construction must match the kind, a FilterPanelPriceView for 0 or 1
        // and a SearchTitleView otherwise, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return ((FilterPanelPriceView) group).onLeftEditTouch(v, event);
            case 1:
                return ((FilterPanelPriceView) group).onRightEditTouch(v, event);
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // normally.
            default:
                SearchTitleView.onSearchTouch((SearchTitleView) group, event);
                return false;
        }
    }
}
