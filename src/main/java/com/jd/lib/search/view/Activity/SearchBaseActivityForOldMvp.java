/*
 * Applies the same screen-info refresh as SearchBaseActivity to pages built on the MvpBaseActivity
 * presenter framework, and adds helpers that expose the presenter.
 */
package com.jd.lib.search.view.Activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.DisplayUtil;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 * 旧版mvp框架的搜索页面基类，
 * 创建页面及配置变化时动态更新屏幕尺寸参数
 */
public abstract class SearchBaseActivityForOldMvp<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseActivity<P, N> {

    public static final int defaultFlag = 0;

    /**
     * Casts the generic presenter to ProductListPresenter, so a subclass whose presenter is
     * another type gets a ClassCastException here.
     */
    public ProductListPresenter getSearchPresenter() {
        return (ProductListPresenter) getPresenter();
    }

    @SuppressWarnings("unchecked")
    public void ensurePresenter() {
        // Calls getPresenter and discards the result, so any setup that getPresenter performs
        // happens at this point.
        getPresenter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayUtil.updateScreenInfo(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Screen info is updated before super.onCreate, as in SearchBaseActivity.
        DisplayUtil.updateScreenInfo(this);
        super.onCreate(savedInstanceState);
    }
}
