/*
 * Stand-in for the host's repository base (com.weltetia.sdk.aac.repository.BaseRepository): a
 * data source created with its screen's manager key, through which it finds the screen's activity.
 */
package com.weltetia.sdk.aac.repository;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.sdk.aac.util.LifecycleUtil;

public class BaseRepository {
    private final String managerKey;

    public BaseRepository(String managerKey) {
        this.managerKey = managerKey;
    }

    /** The activity of the screen this repository works for (null once it is gone). */
    public FragmentActivity getThisActivity() {
        return LifecycleUtil.getInstance().getActivity(managerKey);
    }

    public void onDestroy() {
    }
}
