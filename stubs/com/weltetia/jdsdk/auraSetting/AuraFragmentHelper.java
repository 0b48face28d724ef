/*
 * Stand-in for the host's plugin fragment factory (AuraFragmentHelper): creates a fragment by class
 * name with the activity's FragmentFactory; null when that class is not in the app.
 */
package com.weltetia.jdsdk.auraSetting;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

public class AuraFragmentHelper {
    private static final AuraFragmentHelper INSTANCE = new AuraFragmentHelper();

    public static AuraFragmentHelper getInstance() {
        return INSTANCE;
    }

    public Fragment newFragment(Context activity, String className) {
        if (activity == null || className == null) {
            return null;
        }
        try {
            FragmentFactory factory = activity instanceof FragmentActivity
                    ? ((FragmentActivity) activity).getSupportFragmentManager().getFragmentFactory()
                    : new FragmentFactory();
            return factory.instantiate(activity.getClassLoader(), className);
        } catch (Exception e) {
            return null;
        }
    }
}
