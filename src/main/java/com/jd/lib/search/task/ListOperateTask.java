/*
 * Packs three objects and a kind into a Runnable so a list-page step can run later; run casts the
 * objects back by kind. The activity constructor goes with kind 1, the card holder one with kind 2
 * and the drawable one with kind 3, and any other kind makes run do nothing.
 */
package com.jd.lib.search.task;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.jd.lib.search.bridge.TnCardViewHolder;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.sort.AddressSelectDropWindow;

/**
 * A deferred list-page operation, picked by kind. Kind 1 shows the address drop window under the
 * given view while the activity is still alive. Kind 2 reports a product card's browse exposure.
 * Kind 3 gives a view its checked and unchecked backgrounds.
 */
public final class ListOperateTask implements Runnable {
    /**
     * These hold the constructor's three arguments in order, and their types depend on kind.
     * Because run casts them back, a task built by one constructor must carry that constructor's
     * kind, or a cast fails.
     */
    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public ListOperateTask(ProductListActivity activity, AddressSelectDropWindow window, View anchor, int kind) {
        this.first = activity;
        this.second = window;
        this.third = anchor;
        this.kind = kind;
    }

    public ListOperateTask(TnCardViewHolder holder, SearchListCallback callback, Context context, int kind) {
        this.first = holder;
        this.second = callback;
        this.third = context;
        this.kind = kind;
    }

    public ListOperateTask(GradientDrawable unchecked, GradientDrawable checked, View view, int kind) {
        this.first = unchecked;
        this.second = checked;
        this.third = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                ProductListActivity activity = (ProductListActivity) first;
                AddressSelectDropWindow window = (AddressSelectDropWindow) second;
                View anchor = (View) third;
                // Showing a window needs a live activity, so the show is skipped for a finished
                // activity, as it is when the window or the anchor is null.
                if (window != null && anchor != null && ViewUtil.isActivityAlive(activity)) {
                    window.show(activity, anchor);
                }
                break;
            }
            case 2:
                TnCardViewHolder.reportBrowseExpo((TnCardViewHolder) first, (SearchListCallback) second, (Context) third);
                break;
            case 3: {
                View view = (View) third;
                if (view == null) {
                    break;
                }
                StateListDrawable background = new StateListDrawable();
                // StateListDrawable uses the first entry whose states match. The checked and
                // selected entries must come first, and the empty state set, which matches any
                // state, comes last as the unchecked fallback.
                background.addState(new int[]{android.R.attr.state_checked}, (GradientDrawable) second);
                background.addState(new int[]{android.R.attr.state_selected}, (GradientDrawable) second);
                background.addState(new int[]{}, (GradientDrawable) first);
                view.setBackground(background);
                break;
            }
            default:
                break;
        }
    }
}
