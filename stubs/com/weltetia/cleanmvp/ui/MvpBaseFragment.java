/*
 * Stand-in for the host's MVP fragment base (com.weltetia.cleanmvp.ui.MvpBaseFragment): an androidx
 * Fragment whose presenter is made on first use (createPresenter) and navigator in onCreate.
 */
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends Fragment {
    protected P presenter;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    /** Whether the base reports the page view on resume; fragments that report their own turn it off. */
    public void setIsUseBasePV(boolean useBasePV) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
        createNavigator();
    }
}
