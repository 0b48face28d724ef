package com.jd.lib.search.task;

import android.view.View;

import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.sort.AddressSelectDropWindow;

/**
 * A deferred list-page operation posted after the headers collapsed. Kind 1 shows the address
 * drop window under the given view while the activity is still alive.
 */
public final class ListOperateTask implements Runnable {
    private final ProductListActivity activity;
    private final AddressSelectDropWindow window;
    private final View anchor;
    private final int kind;

    public ListOperateTask(ProductListActivity activity, AddressSelectDropWindow window, View anchor, int kind) {
        this.activity = activity;
        this.window = window;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && window != null && anchor != null && ViewUtil.isActivityAlive(activity)) {
            window.show(activity, anchor);
        }
    }
}
