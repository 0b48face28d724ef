/*
 * Stand-in for the host's MVP screen base (com.weltetia.cleanmvp.ui.MvpBaseActivity): the
 * subclass's presenter is made on first use (createPresenter), its navigator in onCreate, and a
 * non-zero createLayout() is set as the content view.
 */
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {
    private P presenter;

    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
        createNavigator();
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }
}
