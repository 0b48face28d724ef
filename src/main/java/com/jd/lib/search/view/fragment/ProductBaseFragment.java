package com.jd.lib.search.view.fragment;

import android.os.Bundle;

import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;

/**
 * 商品主页面的抽象基类，处理页面上的通用事件回调
 */
public abstract class ProductBaseFragment extends MvpBaseFragment<SearchFilterPresenter, BaseNavigator> {

    /* 界面每次用户可见回调 */
    public void onPageShown() {

    }

    /* 界面每次用户不可见回调 */
    public void onPageHidden() {

    }

    /**
     * 子fragment的关闭可能要传递参数回调给父fragment
     * 需要使用requestcode标记一下
     */
    public void onDataRefresh(Bundle bundle) {

    }

    /* fragment处理物理返回键接口 true表示处理了返回事件false表示没处理 */
    public abstract boolean handleBackPressed();
}
