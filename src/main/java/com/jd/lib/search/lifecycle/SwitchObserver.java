package com.jd.lib.search.lifecycle;

import androidx.lifecycle.Observer;

import com.jd.lib.search.view.Activity.BaseListActivity;
import com.jd.lib.search.view.Activity.BaseListFragment;

/**
 * Observer that routes changes by switchId. 0 goes to BaseListActivity; any other id goes to
 * BaseListFragment.
 */
public final class SwitchObserver implements Observer {
    public final int __switchId;
    public final Object __target;

    public SwitchObserver(Object target, int switchId) {
        this.__switchId = switchId;
        this.__target = target;
    }

    @Override
    public final void onChanged(Object data) {
        // The target and data are cast unchecked. The target must match the id and the data must
        // be a String.
        switch (__switchId) {
            case 0:{
                BaseListActivity.observeDetailSlideUpPanelListener((BaseListActivity) __target, (String) data);
                break;
            }
            default: {
                BaseListFragment.observeDetailSlideUpPanelListener((BaseListFragment) __target, (String) data);
            }
        }
    }
}
