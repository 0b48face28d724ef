/*
 * Stand-in for the host's dark-mode manager (com.weltetia.common.utils.DeepDarkChangeManager): holds
 * the UI mode (light, 0) in a LiveData that lifecycle owners observe, and plain listeners.
 */
package com.weltetia.common.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class DeepDarkChangeManager {
    public static final int MODE_LIGHT = 0;
    public static final int MODE_DARK = 1;

    public interface OnUIModeChangeListener {
        void onUIModeChanged(int newMode);
    }

    private static final DeepDarkChangeManager INSTANCE = new DeepDarkChangeManager();
    private final MutableLiveData<Integer> uiMode = new MutableLiveData<>(MODE_LIGHT);
    private final List<OnUIModeChangeListener> listeners = new ArrayList<>();

    public static DeepDarkChangeManager getInstance() {
        return INSTANCE;
    }

    public int getUIMode() {
        Integer mode = uiMode.getValue();
        return mode == null ? MODE_LIGHT : mode;
    }

    public void addDeepDarkChangeListener(LifecycleOwner owner, Observer<Integer> observer) {
        uiMode.observe(owner, observer);
    }

    public void addDeepDarkChangeListener(OnUIModeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDeepDarkChangeListener(OnUIModeChangeListener listener) {
        listeners.remove(listener);
    }
}
