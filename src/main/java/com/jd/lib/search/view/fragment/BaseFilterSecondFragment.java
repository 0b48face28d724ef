/*
 * Base for second-level pages opened from the filter drawer, with a lifecycle that fixes the order
 * subclasses rely on. onCreateView inflates the layout id from bindPanelCallback with the
 * application context, and onViewCreated hands the root to initView. onActivityCreated reads the
 * request code and then calls initData, so views are found before data is bound. A dark-mode
 * observer registered in onCreate reruns applyTheme, and these pages run with no presenter, no
 * navigator and no progress UI.
 */
package com.jd.lib.search.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jd.lib.search.R;
import com.jd.lib.search.mta.FilterTracker;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.common.utils.ImageUtil;

public abstract class BaseFilterSecondFragment extends BaseProductFragment {

    public static final int ZERO3 = 0;

    protected Context appContext;
    protected ImageView backIcon;
    protected TextView titleText;
    protected TextView subTitleText;
    protected boolean isDarkMode = false;
    protected int requestCode;
    protected SearchFilterFragment filterFragment;
    protected FilterTracker filterHost;

    protected abstract void initData();

    /** The filter drawer that opened this page and gets its result. */
    public final void setFilterFragment(SearchFilterFragment fragment) {
        // The fragment must be non-null and already hold its search presenter, because its
        // location helper is read at once to become filterHost.
        this.filterFragment = fragment;
        this.filterHost = fragment.getSearchPresenter().getLocationHelper();
    }

    protected void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            // A bundle without the key gives 0, and with no bundle the field keeps its default of
            // 0.
            requestCode = args.getInt("request_code");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each dark-mode change reruns applyTheme, which reads ViewUtil.isDarkMode() again instead
        // of using changeStatus.
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer changeStatus) {
                applyTheme();
            }
        });
    }

    @Nullable
    @Override
    protected final BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected final BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public void onResume() {
        // 不使用基类的 PV 埋点
        setIsUseBasePV(false);
        // The flag is set before super.onResume so the base class already sees it when it runs.
        super.onResume();
    }

    protected final void bindBackClick() {
        if (backIcon != null) {
            // Only a key-down back event is sent, and it goes through the activity so back takes
            // the same path as the hardware key; nothing happens once the page is detached.
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 模拟返回键
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    if (getActivity() != null) {
                        getActivity().dispatchKeyEvent(event);
                    }
                }
            });
        }
    }

    public void applyTheme() {
        // isDarkMode is cached for subclasses. The back icon is reset to its white drawable and
        // then tinted, so one image serves both themes.
        isDarkMode = ViewUtil.isDarkMode();
        ViewUtil.setImageResourceSafe(backIcon, com.weltetia.common.R.drawable.common_title_back_white_normal);
        if (isDarkMode) {
            ViewUtil.setTextColorRes(titleText, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(subTitleText, R.color.lib_search_color_ECECEC);
        } else {
            ViewUtil.setTextColorRes(titleText, R.color.lib_search_color_262626);
            ViewUtil.setTextColorRes(subTitleText, R.color.lib_search_color_262626);
        }
        ViewUtil.setImageColorInt(backIcon, ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#CCCCCC" : "#1A1A1A"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // getActivity() must be non-null here; the root comes from bindPanelCallback's layout id
        // with a null parent.
        appContext = getActivity().getApplicationContext();
        return ImageUtil.inflate(appContext, bindPanelCallback(), null);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requestCode is read before initData so that subclasses can use it there.
        readArguments();
        initData();
    }

    // findViewById
    protected abstract void initView(View view);

    // loadViewLayout
    protected abstract int bindPanelCallback();

    // setViewData
    public abstract void bindData(Object data);

    @Override
    public final void showProgress() {
    }

    @Override
    public final void hideProgress() {
    }
}
