/*
 * Overlays the Taro search fragment on a SearchActivity and decides whether that page may be used.
 * The view model supplies the hot-word arguments and the circuit-degrade flag, so without one
 * showTaroPage passes an empty bundle and no circuit degrade applies. showTaroPage copies the
 * arguments into a Bundle, adds a full-screen container to the activity's content view, adds or
 * shows the fragment in it with a TaroCallback, and then adjusts the navigation and status bars.
 * The static getters let TaroCallback reach the activity and the view model.
 */
package com.jd.lib.search.taro;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.TaroFusionHelper;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.search.view.taro.SearchPageTaroFragment;
import com.jd.lib.search.viewmodel2.SearchViewModel;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.app.mall.bundle.taromodule.TaroInitializer;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.GestureBarUtils;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.JdSdk;

import java.util.Set;

/**
 * 搜索页 Taro
 */
public class TaroSearchPage {

    private final SearchActivity activity;
    private final FragmentManager fragmentManager;
    private FrameLayout contentLayout;
    private SearchViewModel viewModel;
    private SearchPageTaroFragment taroFragment;

    public TaroSearchPage(SearchActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Package-level accessors used by TaroCallback; getViewModel returns null until setViewModel
     * is called.
     */
    static SearchActivity getActivity(TaroSearchPage page) {
        return page.activity;
    }

    static SearchViewModel getViewModel(TaroSearchPage page) {
        return page.viewModel;
    }

    public final void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void showTaroPage() {
        if (fragmentManager != null) {

            Bundle bundle = new Bundle();
            if (viewModel != null) {
                JDJSONObject jsonObject = viewModel.getHotWordParamToTaro();
                if (jsonObject != null) {
                    try {
                        Set<String> keys = jsonObject.keySet();
                        // Strings, Integers and Booleans keep their types, null values are
                        // skipped, and everything else is stored as its string form, so a Long 12
                        // becomes "12". An exception stops the copy but keeps the keys already
                        // added.
                        for (String key : keys) {
                            Object value = jsonObject.get(key);
                            if (value == null) {
                                continue;
                            }
                            if (value instanceof String) {
                                bundle.putString(key, (String) value);
                                continue;
                            }
                            if (value instanceof Integer) {
                                bundle.putInt(key, (Integer) value);
                                continue;
                            }
                            if (value instanceof Boolean) {
                                bundle.putBoolean(key, (Boolean) value);
                                continue;
                            }
                            bundle.putString(key, String.valueOf(value));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // The container gets a fixed id so the fragment transaction below can target it, and
            // it fills the activity's content view on top of the existing layout.
            contentLayout = new FrameLayout(activity);
            contentLayout.setId(R.id.search_page_taro_content);
            ViewGroup rootLayout = (ViewGroup) activity.findViewById(android.R.id.content);
            rootLayout.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Reuses a fragment the manager already holds under the class-name tag and otherwise
            // creates a new one. In both cases it receives the new arguments and a fresh callback.
            Fragment oldFragment = fragmentManager.findFragmentByTag(SearchPageTaroFragment.class.getSimpleName());
            if (oldFragment instanceof SearchPageTaroFragment) {
                taroFragment = (SearchPageTaroFragment) oldFragment;
            } else {
                taroFragment = new SearchPageTaroFragment();
            }
            taroFragment.setArguments(bundle);
            taroFragment.setSearchDataCallback(new TaroCallback(this));

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment that is already added is only shown, so it is never added twice under the
            // same tag.
            if (!taroFragment.isAdded()) {
                transaction.add(R.id.search_page_taro_content, taroFragment, SearchPageTaroFragment.class.getSimpleName());
            } else {
                transaction.show(taroFragment);
            }
            transaction.commit();

            GestureBarUtils.setNavigationBarColorForPage(activity);
            final boolean isAcceptPrivacy = JDPrivacyHelper.isAcceptPrivacy(JdSdk.getInstance().getApplicationContext());
            // Browse mode is on exactly when the privacy agreement has not been accepted.
            UnStatusBarTintUtil.isBrowseMode = !isAcceptPrivacy;
            // statusbar
            if (activity.isStatusBarTintEnable()) {
                // A transparent status bar uses hint 1, and otherwise the activity's own hint is
                // used. In both branches dark mode requires both the activity flag and the app's
                // dark mode.
                if (activity.statusBarTransparentEnable()) {
                    boolean darkMode = activity.statusBarDarkModeEnable && activity.isAppDarkMode();
                    UnStatusBarTintUtil.setStatusBar4Base(activity, 1, darkMode);
                } else {
                    boolean darkMode = activity.statusBarDarkModeEnable && activity.isAppDarkMode();
                    UnStatusBarTintUtil.setStatusBar4Base(activity, activity.statusBarHint(), darkMode);
                }
            }

            // From API 23 the light-status-bar flag is ORed into the existing flags, which gives
            // dark status bar icons while keeping the other flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = activity.getWindow().getDecorView();
                int ui = decor.getSystemUiVisibility();
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(ui);
            }
        }
    }

    public final void hideKeyboard() {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) JdSdk.getInstance().getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // The keyboard is hidden through the activity's decor view, and only while the input
            // method manager reports itself active.
            if(imm.isActive()){
                View view = activity.getWindow().getDecorView();
                SearchPageUtils.hideKeyboard(view);
            }
        }
    }

    /**
     * Taro is usable when it is supported and, if a view model is set, not circuit-degraded while
     * the circuit breaker is enabled.
     */
    public final boolean isTaroUsable() {
        boolean isCircuitDegrade = false;
        if (viewModel != null) {
            if (viewModel.isCircuitDegrade && TaroFusionHelper.isCircuitBreakerEnabled()) {
                isCircuitDegrade = true;
            }
        }
        return isTaroSupported() && !isCircuitDegrade;
    }

    public final boolean isTaroSupported() {
        // All four must hold: Taro is enabled in the initializer, the degrade mobile-config switch
        // is off, the isFusion config is not "0" ("1" is passed as its default), and there is no
        // circuit degrade.
        final boolean isAppOpenTaro = TaroInitializer.isEnable();
        final boolean isDegradeMCSwitch = SearchPageUtils.isMobileConfigSwitchOn("switchSearchOrigionPageConfigDegrade15311");
        boolean isABTestDegrade = false;
        TaroFusionHelper.getOrCreateTestList();
        String config = JDMobileConfig.getInstance().getConfig("JDSearch", "switchTaroFusionV15320", "isFusion", "1");
        if ("0".equals(config)) { // mc 兜底降级
            isABTestDegrade = true;
        }
        boolean isCircuitDegrade = false;
        if (viewModel != null) {
            if (viewModel.isCircuitDegrade && TaroFusionHelper.isCircuitBreakerEnabled()) {
                isCircuitDegrade = true;
            }
        }
        return isAppOpenTaro && !isDegradeMCSwitch && !isABTestDegrade && !isCircuitDegrade;
    }

}
