/*
 * Stand-in for the host's lifecycle registry (com.weltetia.sdk.aac.util.LifecycleUtil): keeps the
 * screen (activity or fragment) registered under a manager key, so that view models and
 * repositories created with that key find the activity they work for.
 */
package com.weltetia.sdk.aac.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class LifecycleUtil {
    private static final LifecycleUtil INSTANCE = new LifecycleUtil();
    private final Map<String, Object> owners = new HashMap<>();

    public static LifecycleUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void setFragment(String key, Fragment fragment) {
        owners.put(key, fragment);
    }

    public synchronized void setActivity(String key, FragmentActivity activity) {
        owners.put(key, activity);
    }

    /** The activity registered under the key, or the activity of the fragment registered there. */
    public synchronized FragmentActivity getActivity(String key) {
        Object owner = key == null ? null : owners.get(key);
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getActivity();
        }
        return (FragmentActivity) owner;
    }

    public synchronized void remove(String key) {
        owners.remove(key);
    }
}
