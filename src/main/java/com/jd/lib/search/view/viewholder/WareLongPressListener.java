package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * A ware row pressed long: handed to the list with the view that pressedView() names (the pressed row
 * unless a subclass names another, such as the row's image). The holders' named listeners hand on here.
 */
class WareLongPressListener implements View.OnLongClickListener {
    private final ItemActionListener listener;
    private final WareInfoBean ware;
    private final int position;

    WareLongPressListener(ItemActionListener listener, WareInfoBean ware, int position) {
        this.listener = listener;
        this.ware = ware;
        this.position = position;
    }

    /** The view handed to the list with the long press. */
    View pressedView(View v) {
        return v;
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener == null) {
            return false;
        }
        listener.onProductLongClick(pressedView(v), position, ware);
        return true;
    }
}
