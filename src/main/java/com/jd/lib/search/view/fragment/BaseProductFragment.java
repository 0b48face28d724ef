package com.jd.lib.search.view.fragment;

import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;

public abstract class BaseProductFragment extends MvpBaseFragment<SearchFilterPresenter, BaseNavigator> {

    public static final int ZERO2 = 0;

    /**
     * Subclasses report whether they run in single mode.
     */
    public abstract boolean isSingleMode();
}
