package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;

public abstract class BaseProductFragment extends MvpBaseFragment<SearchFilterPresenter, BaseNavigator> implements IBaseUI {

    public static final int ZERO2 = 0;

    /**
     * Subclasses report whether they run in single mode (pages that don't say are not).
     */
    public boolean isSingleMode() {
        return false;
    }

    /** A key press reaches the page; true when the page consumed it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Back reaches the page; true when the page consumed it. */
    public boolean onBackPressed() {
        return false;
    }

    /** Back as the filter drawer hands it on: the page's own back handling. */
    public boolean handleBack() {
        return onBackPressed();
    }

    /** The page builds its filter content from what it was opened with; nothing by default. */
    public void initFilter() {
    }

    /** The page has been shown in the drawer. */
    public void onShown() {
    }

    /** The page's state goes back to its start (a new search). */
    public void onPageReset() {
    }

    /** A second-level page has finished with this result (its request code inside). */
    public void onSecondPageResult(Bundle bundle) {
    }

    /** A second-level page closes and hands its result to this page, which refreshes from it. */
    public void closeAndRefresh(Bundle bundle) {
        onSecondPageResult(bundle);
    }

    /**
     * Takes this page away as the back key does: the drawer drops the page and slides its menu away
     * (removing the page alone left its empty menu open over the drawer).
     */
    public void destroy() {
        if (!isAdded()) {
            return;
        }
        requireActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
