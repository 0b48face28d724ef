/*
 * Shows a product list page whose header title and background image come from the launching
 * intent's extras "mainTitle" and "groundMainImage". In onCreate the presenter is attached to this
 * activity, initialised and handed the intent before any views are looked up. The loading layout
 * is shown last, just before the presenter's loadData call. The activity implements ListLayout:
 * whatever holds it through that interface drives the loading, error, empty and go-to-top states
 * through the short view-toggling methods and reaches the list through getRecyclerView. The
 * transparent-status-bar check runs twice, once to set the base flag and once to enlarge the
 * toolbar, so both decisions always agree.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.layout.ListLayout;
import com.jd.lib.search.mvp.presenter.kakiller.KaKillerPresenter;
import com.jd.lib.search.view.baseview.ProductListEmptyView;
import com.jd.lib.search.view.baseview.ProductListErrorView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.unification.uniutil.UnAndroidUtils;
import com.weltetia.common.utils.JDImageUtils;

public class KaKillerSecondActivity extends SearchBaseActivityForOldMvp<KaKillerPresenter, BaseNavigator> implements ListLayout {
    RecyclerView recyclerView;
    private ImageView titleImage;
    private TextView titleContent;
    private ImageView titleBackMask;
    private TextView titleMask;
    AppBarLayout appBarLayout;
    ImageView goTopImage;
    RelativeLayout toolbarContent;
    Toolbar toolbar;
    ProductListErrorView errorView;
    ProductListEmptyView emptyView;
    FrameLayout loadingLayout;
    private String mainTitle;
    private String groundMainImage;
    private View.OnClickListener backClickListener = new KaKillerBackClickListener(this);

    protected BasePresenter createPresenter() {
        return new KaKillerPresenter(this);
    }

    @Override
    protected void onResume() {
        // The page-view flag is cleared before super.onResume runs, so the base class already sees
        // it off when it resumes; this activity sends its own page view with the shop_id field.
        setUseBasePV(false);
        TrackUtil.sendPv(this, this, "", "Search_CategoryKiller", shop_id);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        if (supportsTransparentStatusBar()) {
            statusBarTransparentEnable = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_search_kakiller_activity);
        Intent intent = getIntent();
        // With a null intent the presenter is never attached or initialised, and both header
        // fields stay null, yet loadData is still called at the end.
        if (intent != null) {
            getPresenter().attachUI(this);
            getPresenter().initPage(this, KaKillerSecondActivity.class.getSimpleName(), "");
            getPresenter().handleIntent(intent);
            if (intent.getExtras() != null) {
                mainTitle = intent.getExtras().getString("mainTitle");
                groundMainImage = intent.getExtras().getString("groundMainImage");
            }
        }

        recyclerView = findViewById(R.id.recyclerView);
        toolbarContent = findViewById(R.id.rl_toolbar_content);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar);
        titleImage = findViewById(R.id.iv_title_image);
        titleContent = findViewById(R.id.tv_title_content);
        titleBackMask = findViewById(R.id.iv_title_back_mask);
        titleMask = findViewById(R.id.tv_title_mask);
        goTopImage = findViewById(R.id.iv_go_top);
        errorView = findViewById(R.id.kakiller_list_view_error);
        emptyView = findViewById(R.id.kakiller_list_empty_view);
        loadingLayout = findViewById(R.id.loading_layout);

        // The bar draws under a transparent status bar, so the toolbar grows by the status bar
        // height and the title drops by half of it; with a 72 px status bar the toolbar gains 72
        // px and the title gets 36 px of top padding.
        if (supportsTransparentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            layoutParams.height += getStatusHeight();
            toolbar.setLayoutParams(layoutParams);
            titleContent.setPadding(0, getStatusHeight() / 2, 0, 0);
        }
        // Only the mask image over the header carries the back action.
        titleBackMask.setOnClickListener(backClickListener);
        appBarLayout.addOnOffsetChangedListener(new KaKillerOffsetChangedListener(this));

        goTopImage.setOnClickListener(new KaKillerGoTopClickListener(this));

        errorView.setRetryListener(new KaKillerRetryListener(this));

        ViewUtils.setText(titleContent, mainTitle);
        ViewUtils.setText(titleMask, mainTitle);

        // The header image fades in over 300 ms.
        JDDisplayImageOptions simple = JDDisplayImageOptions.createSimple()
                .displayer(new JDFadeInBitmapDisplayer(300))
                .setPlaceholder(19);
        JDImageUtils.displayImage(groundMainImage, titleImage, simple);

        // The spinner is shown and any adapter dropped before loading starts, so no old rows
        // appear until the presenter supplies data.
        ViewUtils.show(loadingLayout);
        recyclerView.setAdapter(null);
        getPresenter().loadData();
    }

    /**
     * The layout is already set with setContentView in onCreate, so this returns 0.
     */
    protected int createLayout() {
        return 0;
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {
        ViewUtils.show(loadingLayout);
    }

    @Override
    public void hideProgress() {
        ViewUtils.hide(loadingLayout);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final void setErrorVisible(boolean visible) {
        // Hiding the error view uses gone, so it takes no space in the layout.
        if (visible) {
            ViewUtils.visible(errorView);
        } else {
            ViewUtils.gone(errorView);
        }
    }

    // Android 6.0 及以上且不是刘海屏时才使用透明状态栏
    static boolean supportsTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !UnAndroidUtils.isDisplayCutout();
    }

    @Override
    public final void setEmptyVisible(boolean visible) {
        // The empty view's tip text is reset to null each time it is shown.
        if (visible) {
            ViewUtils.show(emptyView);
            emptyView.setTipText((String) null);
        } else {
            ViewUtils.gone(emptyView);
        }
    }

    @Override
    public final void showGoTop() {
        ViewUtils.visible(goTopImage);
    }

    @Override
    public final void hideGoTop() {
        // Uses invisible rather than gone, so the button keeps its space in the layout while
        // hidden.
        ViewUtils.invisible(goTopImage);
    }
}
