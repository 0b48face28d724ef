/*
 * Base fragment for search result list tabs that connects a BaseListViewModel to its repository
 * and to the list-view callbacks. onCreate registers the fragment under its manager key and
 * subscribes to the repository's result and error LiveData. It then sets up HTTP if the host
 * activity is an IMyActivity and passes the arguments to the view model. Only after that does it
 * run the subclass's initViews and start requestData. Results come back through the view model,
 * which calls the view methods here; error and empty outcomes both go through hideProgress to tell
 * the ISV tab host that loading has ended. A dark-mode listener resets the list's cached item
 * views.
 */
package com.jd.lib.search.view.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.lifecycle.SearchNavigator;
import com.jd.lib.search.lifecycle.SwitchObserver;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view2.SearchResultView;
import com.jd.lib.search.viewmodel2.BaseListViewModel;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.search.isv.ISVTabBaseFragment;
import com.weltetia.common.search.isv.ISVTabInterface;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.util.LifecycleUtil;

public abstract class BaseListFragment<VM extends BaseListViewModel, N extends SearchNavigator> extends ISVTabBaseFragment<BaseListViewModel, SearchNavigator> implements SearchResultView {

    public static final int DEFAULT_TYPE = 0;


    public final void showToast(String msg) {
    }

    protected abstract void initViews();

    /**
     * Sends an error to the fragment's view model; the fragment must be non-null, and its view
     * model is cast to BaseListViewModel before onError is called.
     */
    public static void reportError(BaseListFragment fragment, String message) {
        ((BaseListViewModel) fragment.getViewModel()).onError(message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration uses the same manager key that createNavigator passes to SearchNavigator,
        // so the fragment and its navigator share one key.
        LifecycleUtil.getInstance().setFragment(getManagerKey(), this);
        // The observers are attached before the view model is configured and before requestData
        // runs, so the result LiveData already has this fragment as an observer when the request
        // starts.
        observeRepository();
        // HTTP setup needs an IMyActivity host; when the host is something else, setup is skipped
        // here, and onResume tries again while the view model still has no HTTP group.
        if (getActivity() instanceof IMyActivity) {
            getViewModel().initHttpSetting((IMyActivity) getActivity(), this.getClass().getSimpleName(), "", true);
        }
        if (getArguments() != null) {
            getViewModel().handleFragment(getArguments());
        }
        getViewModel().setListListener(this);
        // Subclass views are built before the first request is sent.
        initViews();
        getViewModel().requestData();
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Clearing the pool drops cached item views built under the old theme, so rebound
                // items are created again with the new one.
                if (ViewUtil.isViewVisible(getRecyclerView())) {
                    getRecyclerView().getRecycledViewPool().clear();
                    // 记得重新请求layout
                    getRecyclerView().requestLayout();
                }
                if (ViewUtil.isViewVisible(getHeaderView())) {
                    getHeaderView().requestLayout();
                }
            }
        });
    }


    @Override
    protected final BaseNavigator createNavigator() {
        return new SearchNavigator(getManagerKey());
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    private void observeRepository() {
        getViewModel().getRepository().getResultLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null or empty result string is treated as an error with an empty message; any
                // other string goes to the view model's handleData.
                if (TextUtils.isEmpty(s)) {
                    getViewModel().onError("");
                } else {
                    getViewModel().handleData(s);
                }
            }
        });
        getViewModel().getRepository().getErrorLiveData().observe(this, new SwitchObserver(this, 1));
    }

    @Override
    public final void showProgress() {
        ViewUtil.setGoneAll(null, getRecyclerView(), null);
        ViewUtil.setVisible(null);
    }

    @Override
    public final void hideProgress() {
        // Skips the end-of-request notice when no ISV tab interface is available.
        if (getISVTabInterface() != null) {
            getISVTabInterface().requestDataEnd();
        }
    }

    @Override
    public final void showErrorView(boolean show, String message) {
        // Error and empty outcomes both end loading through hideProgress.
        hideProgress();
    }


    @Override
    public final void showEmptyView(boolean show) {

        hideProgress();
        // With true, the list is hidden and the subclass's showEmptyState draws the empty display;
        // with false, only visibility is adjusted.
        if (show) {
            ViewUtil.setGoneAll(getRecyclerView(), null);
            ViewUtil.setVisible(null);
            showEmptyState();
        } else {
            ViewUtil.setGoneAll(null, null);
            ViewUtil.setVisible(null);
        }
    }

    public abstract void showEmptyState();


    @Override
    public final RecyclerView getRecyclerView() {
        return null;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the onCreate HTTP setup only when the view model has no HTTP group yet, so a
        // resume after a successful setup does not reinitialize it.
        if (getViewModel().getHttpGroupNps() == null && getActivity() instanceof IMyActivity) {
            getViewModel().initHttpSetting((IMyActivity) getActivity(), this.getClass().getSimpleName(), "", true);
        }
    }

    public final boolean isRetain() {
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause sends the browse-depth report through the view model.
        getViewModel().sendBrowseDepthMai();
    }

    @Override
    public final void viewDidScrollIfNeeded(float offset) {

    }

    @Override
    public final ISVTabInterface getISVTabInterface() {
        return getIsvInterface();
    }

    @Override
    public final View getHeaderView() {
        return null;
    }

}
