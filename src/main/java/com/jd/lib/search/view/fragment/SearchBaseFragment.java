/*
 * Serves as a base for search result fragments that bind a SearchBaseViewModel to a list view. In
 * onCreate it refreshes the screen info, registers observers on the repository's result and error
 * LiveData, and sets up HTTP settings when the host is an IMyActivity. In onActivityCreated it
 * sets this fragment as the list listener, lets the subclass build its views, passes the fragment
 * arguments to the view model and starts the first request. The loading, error and empty display
 * methods swap the visibility of the list, the loading view and a lazily inflated error view.
 */
package com.jd.lib.search.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.lifecycle.SearchNavigator;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view2.SearchResultView;
import com.jd.lib.search.view.baseview.ProductListErrorView;
import com.jd.lib.search.viewmodel2.SearchBaseViewModel;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.search.isv.ISVBaseFragment;
import com.weltetia.common.search.isv.ISVBaseInterface;
import com.weltetia.common.search.isv.ISVTabInterface;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.sdk.aac.util.LifecycleUtil;

public abstract class SearchBaseFragment<VM extends SearchBaseViewModel, N extends SearchNavigator, IN extends ISVBaseInterface> extends ISVBaseFragment<VM, N, IN> implements SearchResultView {

    public static final int DEFAULT_VALUE = 0;
    protected RecyclerView mRecyclerView;
    protected LinearLayout mLoadingView;
    protected ViewStub mErrorViewStub;
    protected ProductListErrorView mErrorView;

    /**
     * 初始化View
     */
    protected abstract void initView();


    /**
     * 错误框
     */
    private void initErrorView() {
        // The null check on mErrorView makes the ViewStub inflate at most once, since a ViewStub
        // that has already been inflated cannot be inflated again.
        if (mErrorViewStub != null && mErrorView == null) {
            mErrorView = (ProductListErrorView) mErrorViewStub.inflate();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener and the subclass's views are set up before requestData, so the fields used
        // by the display methods exist when results come back.
        getViewModel().setListListener(this);
        initView();
        getViewModel().handleFragment(getArguments());
        getViewModel().requestData();
        // The dark-mode observer is registered with this fragment as its owner and redraws only
        // the error view.
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                refreshDarkModeUi();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.updateScreenInfo(getActivity());
        LifecycleUtil.getInstance().setFragment(getManagerKey(), this);
        //observe listData
        registerNetDataObserve();
        if (getActivity() instanceof IMyActivity) {
            // Hosts that are not an IMyActivity get no HTTP setting here, and onResume skips them
            // as well.
            getViewModel().initHttpSetting((IMyActivity) getActivity(), getClass().getSimpleName(), "",true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayUtil.updateScreenInfo(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewModel().sendBrowseDepthMai();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The HTTP setting is rebuilt on resume only if the view model has lost it. An existing
        // one is left alone.
        if (getViewModel().getHttpGroupNps() == null) {
            if (getActivity() instanceof IMyActivity) {
                getViewModel().initHttpSetting((IMyActivity) getActivity(), getClass().getSimpleName(), "",true);
            }
        }
    }

    @Override
    public ISVTabInterface getISVTabInterface() {
        return null;
    }

    /**
     * 观察网络请求 数据
     */
    private void registerNetDataObserve() {
        getViewModel().getRepository().getResultLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String json) {
                // An empty or null JSON string is routed to onError("") instead of handleData. For
                // example, "" never reaches the parser.
                if (TextUtils.isEmpty(json)) {
                    //数据异常
                    getViewModel().onError("");
                } else {
                    getViewModel().handleData(json);
                }
            }
        });
        getViewModel().getRepository().getErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //数据异常
                getViewModel().onError(s);
            }
        });
    }

    public boolean isRetain() {
        return false;
    }
    /************************************* 主动展示View逻辑 ******************************************/
    @Override
    public void showProgress() {
        SearchViewUtils.showLoading(mLoadingView);
    }
    @Override
    public void hideProgress() {
        SearchViewUtils.hideLoading(mLoadingView);
    }
    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void refreshDarkModeUi() {
        //错误View更新
        if (ViewUtil.isViewVisible(mErrorView)) {
            mErrorView.refresh();
        }
    }

    @Override
    public void showErrorView(boolean show, String msg) {
        hideProgress();
        if (show) {
            //显示
            initErrorView();
            // Without a stub to inflate, the method returns with the list still visible, after the
            // progress view has already been hidden.
            if (mErrorView == null) return;
            ViewUtil.setGone(mRecyclerView);
            ViewUtil.setVisible(mErrorView);
            mErrorView.setErrorMessage(msg);
            mErrorView.refresh();
            // The retry listener is replaced each time the error is shown. Clicking it shows
            // progress and repeats the request without hiding the error view first.
            mErrorView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //show loadingView
                    showProgress();
                    getViewModel().requestData();
                }
            });
        } else {
            //隐藏
            ViewUtil.setGone(mErrorView);
            ViewUtil.setVisible(mRecyclerView);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // The show flag is ignored: both true and false only hide the progress view.
        hideProgress();
    }

    @Override
    public View getHeaderView() {
        return null;
    }
    public void showToast(String message) {
    }
}
