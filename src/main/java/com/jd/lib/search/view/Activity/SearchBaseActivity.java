/*
 * Base activity for the search pages that refreshes DisplayUtil's screen info when the activity is
 * created and again whenever its configuration changes.
 */
package com.jd.lib.search.view.Activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jd.lib.search.util.DisplayUtil;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity;

/**
 * 搜索页面基类，
 * 创建页面及配置变化时动态更新屏幕尺寸参数
 */
public abstract class SearchBaseActivity<VM extends BaseViewModel, N extends BaseNavigator> extends JDLifecycleBaseActivity<VM, N> {

    public static final int defaultFlag = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshed after super so that later reads see the new size and orientation.
        DisplayUtil.updateScreenInfo(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Refreshed before super.onCreate so screen info is already current during it.
        DisplayUtil.updateScreenInfo(this);
        super.onCreate(savedInstanceState);
    }
}
