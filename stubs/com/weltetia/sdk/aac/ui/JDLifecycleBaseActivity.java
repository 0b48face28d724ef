/*
 * Stand-in for the host's view-model screen base (com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity):
 * in onCreate it registers the screen under its manager key, creates the subclass's view model and
 * navigator and sets createLayout() as the content view; view models are made with the manager key.
 */
package com.weltetia.sdk.aac.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.util.LifecycleUtil;

import de.greenrobot.event.EventBus;

public abstract class JDLifecycleBaseActivity<VM extends BaseViewModel, N extends BaseNavigator> extends BaseActivity {
    private final String managerKey = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    private VM viewModel;
    private N navigator;

    protected abstract int createLayout();

    protected abstract BaseViewModel createViewModel();

    protected abstract BaseNavigator createNavigator();

    public String getManagerKey() {
        return managerKey;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleUtil.getInstance().setActivity(managerKey, this);
        viewModel = (VM) createViewModel();
        if (viewModel != null && viewModel.isRegisterEventBus() && !EventBus.getDefault().isRegistered(viewModel)) {
            try {
                EventBus.getDefault().register(viewModel);
            } catch (RuntimeException noEventMethods) {
                // a view model without onEvent methods has nothing to receive
            }
        }
        navigator = (N) createNavigator();
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    public VM getViewModel() {
        return viewModel;
    }

    public N getNavigator() {
        return navigator;
    }

    /** The view model of this screen of the given class, made with the screen's manager key. */
    public <T extends BaseViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this, new KeyFactory(managerKey)).get(modelClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        LifecycleUtil.getInstance().remove(managerKey);
    }

    /** Makes view models through their (String managerKey) constructor. */
    public static final class KeyFactory implements ViewModelProvider.Factory {
        private final String key;

        public KeyFactory(String key) {
            this.key = key;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                return modelClass.getConstructor(String.class).newInstance(key);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + modelClass.getName(), e);
            }
        }
    }
}
