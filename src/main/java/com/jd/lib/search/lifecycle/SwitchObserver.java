package com.jd.lib.search.lifecycle;

import androidx.lifecycle.Observer;

import com.jd.lib.search.view.Activity.BaseListActivity;
import com.jd.lib.search.view.Activity.BaseListFragment;
import com.jd.lib.search.viewmodel2.BaseListViewModel;

/**
 * Observer of a list repository's error message that routes it by switchId to the view model's
 * onError: 0 for a BaseListActivity target; any other id for a BaseListFragment target.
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
                ((BaseListViewModel) ((BaseListActivity) __target).getViewModel()).onError((String) data);
                break;
            }
            default: {
                BaseListFragment.reportError((BaseListFragment) __target, (String) data);
            }
        }
    }
}
