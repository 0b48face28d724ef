/*
 * Stand-in for the host's view model base (com.weltetia.sdk.aac.model.BaseViewModel): an androidx
 * ViewModel created with its screen's manager key, through which it finds the screen's activity.
 */
package com.weltetia.sdk.aac.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.weltetia.sdk.aac.util.LifecycleUtil;

import de.greenrobot.event.EventBus;

public class BaseViewModel extends ViewModel {
    private final String managerKey;

    public BaseViewModel(String managerKey) {
        this.managerKey = managerKey;
    }

    public String getManagerKey() {
        return managerKey;
    }

    /** The activity of the screen that created this view model (null once it is gone). */
    public FragmentActivity getThisActivity() {
        return LifecycleUtil.getInstance().getActivity(managerKey);
    }

    /** Whether the screen registers this view model on the EventBus while it lives. */
    public boolean isRegisterEventBus() {
        return false;
    }

    /** Called by the screen when it is destroyed. */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
