/*
 * Stand-in for the host's ISV tab fragment base (com.weltetia.common.search.isv.ISVTabBaseFragment):
 * an ISV fragment shown as a tab of a page, made with the page's tab interface; it keeps the
 * activity it is attached to.
 */
package com.weltetia.common.search.isv;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSONObject;

import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

public abstract class ISVTabBaseFragment<VM extends BaseViewModel, N extends BaseNavigator> extends ISVBaseFragment<VM, N, ISVTabInterface> {
    private ISVTabInterface isvInterface;
    /** The activity this fragment is attached to (null before onAttach). */
    protected FragmentActivity thisActivity;

    public ISVTabBaseFragment() {
        this(null);
    }

    public ISVTabBaseFragment(ISVTabInterface isvInterface) {
        this.isvInterface = isvInterface;
    }

    public ISVTabInterface getIsvInterface() {
        return isvInterface;
    }

    /** Sets the page's tab interface (for fragments made by class name with no argument). */
    public void setIsvInterface(ISVTabInterface isvInterface) {
        this.isvInterface = isvInterface;
    }

    /** Told by the page when its list scrolled by offset; a tab that follows scrolling overrides it. */
    public void viewDidScrollIfNeeded(float offset) {
    }

    /** Told by the page about a tab event (code, with the tab's info or null); a tab that reacts overrides it. */
    public void handleTabFragmentIfNeed(int code, JDJSONObject tabInfo) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = getActivity();
    }
}
