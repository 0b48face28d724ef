package com.jd.lib.search.view.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.lifecycle.SearchNavigator;
import com.jd.lib.search.view2.SearchMarker;
import com.jd.lib.search.view2.SearchResultView;
import com.jd.lib.search.viewmodel2.BaseListViewModel;
import com.weltetia.common.search.isv.ISVTabInterface;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

/**
 * Base of a single-list search page. After the subclass's initView() has found its views, it gives
 * the view model this page, the intent and the network group, observes the answers of the
 * view model's repository, and sends the first request (the view model's getFunctionId()). It shows
 * the loading, error and empty states over the list (mRecyclerView).
 */
public abstract class BaseListActivity<VM extends BaseListViewModel, N extends SearchNavigator, V extends SearchMarker>
        extends SearchBaseActivity<VM, N> implements SearchResultView {

    protected RecyclerView mRecyclerView;
    /** Shown instead of the list when the first page failed. */
    protected View mErrorViewStub;
    /** Shown instead of the list when nothing was found. */
    protected View mEmptyViewViewStub;
    /** The loading view. */
    protected FrameLayout mFrameLayout;

    /** Finds the page's views (mRecyclerView and the state views among them). */
    abstract void initView();

    /** Applies the current (light or dark) style to the page. */
    void updateStyle() {
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new SearchNavigator(getManagerKey());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        VM viewModel = getViewModel();
        if (viewModel == null) {
            return;
        }
        viewModel.setListListener(this);
        viewModel.initHttpSetting(this, getClass().getSimpleName(), "", true);
        viewModel.handleIntent(getIntent());
        viewModel.getRepository().getResultLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                getViewModel().onResponse(data);
            }
        });
        viewModel.getRepository().getErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                getViewModel().onError(message);
            }
        });
        updateStyle();
        viewModel.requestData();
    }

    @Override
    public void showProgress() {
        setVisible(mFrameLayout, true);
    }

    @Override
    public void hideProgress() {
        setVisible(mFrameLayout, false);
    }

    @Override
    public void showErrorView(boolean show, String message) {
        setVisible(mErrorViewStub, show);
        if (show) {
            setVisible(mEmptyViewViewStub, false);
        }
        setVisible(mRecyclerView, !show);
    }

    @Override
    public void showEmptyView(boolean show) {
        setVisible(mEmptyViewViewStub, show);
        if (show) {
            setVisible(mErrorViewStub, false);
        }
        setVisible(mRecyclerView, !show);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public ISVTabInterface getISVTabInterface() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
