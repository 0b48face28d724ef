/*
 * Stand-in for the host app's base activity (com.weltetia.common.BaseActivity): an androidx
 * FragmentActivity with the host's page flags (page view, status bar, exit animation), the page's
 * shop id (Intent extra "shop_id"), a main-thread handler and the request pool of the page.
 */
package com.weltetia.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends FragmentActivity implements IMyActivity {
    /** Set by a page before onCreate when it draws under a transparent status bar. */
    protected boolean statusBarTransparentEnable;
    /** Whether the status bar icons follow the app's dark mode. */
    public boolean statusBarDarkModeEnable;
    /** The shop the page was opened for, from the start Intent's "shop_id" extra. */
    protected String shop_id;
    /** Set by a page when it finishes without the exit animation. */
    public boolean isDisposeableUnableExitAnim;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shop_id = getIntent() != null ? getIntent().getStringExtra("shop_id") : null;
    }

    /** Whether the base reports the page view on resume; pages that report their own turn it off. */
    public void setUseBasePV(boolean useBasePV) {
    }

    /** Whether the page draws its own status bar. */
    public boolean isStatusBarTintEnable() {
        return UnStatusBarTintUtil.isEnable(this);
    }

    public boolean statusBarTransparentEnable() {
        return statusBarTransparentEnable;
    }

    /** The status bar style the page asks for when it is not transparent (0: the default). */
    public int statusBarHint() {
        return 0;
    }

    public boolean isAppDarkMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public int getStatusHeight() {
        return UnStatusBarTintUtil.getStatusBarHeight(this);
    }

    /** The page id and spm the page reports itself with. */
    public void setPageId(String pageId) {
    }

    public void setSpm(String spm) {
    }

    /** Hides the soft keyboard. */
    public void hideModel() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The title bar's back button: leaves the page. */
    public void onTitleBack() {
        finish();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs the runnable on the main thread after delayMillis. */
    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }
}
