/*
 * Stand-in for the host's ISV fragment base (com.weltetia.common.search.isv.ISVBaseFragment): an
 * androidx Fragment that in onCreate registers itself under its manager key and creates the
 * subclass's view model (made with that key) and navigator; it keeps the interface the embedding
 * page offers it (the side it offers the page is not read here).
 */
package com.weltetia.common.search.isv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity;
import com.weltetia.sdk.aac.util.LifecycleUtil;

public abstract class ISVBaseFragment<VM extends BaseViewModel, N extends BaseNavigator, IN extends ISVBaseInterface> extends Fragment {
    private final String managerKey = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The fragment's root view, set by the subclass in onCreateView. */
    protected View rootView;
    private VM viewModel;
    private IN isvForOtherInterface;

    protected abstract BaseViewModel createViewModel();

    protected abstract BaseNavigator createNavigator();

    public String getManagerKey() {
        return managerKey;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleUtil.getInstance().setFragment(managerKey, this);
        viewModel = (VM) createViewModel();
        createNavigator();
    }

    public VM getViewModel() {
        return viewModel;
    }

    /** The view model of this fragment of the given class, made with the fragment's manager key. */
    public <T extends BaseViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this, new JDLifecycleBaseActivity.KeyFactory(managerKey)).get(modelClass);
    }

    /** Offers the embedding page this fragment's side of the interface. */
    public void setIsvForSearchInterface(IN searchInterface) {
    }

    /** Called by the embedding page to offer its side of the interface (the page's events reach it). */
    public void setIsvForOtherInterface(IN otherInterface) {
        this.isvForOtherInterface = otherInterface;
    }

    /** The embedding page's side of the interface, or null while the page has offered none. */
    public IN getIsvForOtherInterface() {
        return isvForOtherInterface;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        LifecycleUtil.getInstance().remove(managerKey);
    }
}
