/*
 * Runs a converge product list page: a RecyclerView of products framed by a search title bar, sort
 * and filter tabs, a shop or activity banner, a promotion header with an optional countdown, a
 * right-side filter drawer, a settle bar, a cart icon and a back-to-top switch. onCreate looks up
 * the views, wires click, touch and scroll listeners, binds four repository live-data observers on
 * ConvergeListViewModel, and only then asks for the first list page. Most other methods are
 * callbacks from the implemented interfaces: some take state pushed from the view model (loading,
 * empty, error, tabs, cart, settle bar), and others forward user actions back to the view model or
 * SearchNavigator. onScrollChanged depends on contentTopOffset, which refreshPromotionHeader
 * measures and showLoading clears, to pick the title theme, the scroll bar state and the container
 * that holds the filter tab. The static LayoutConstants.statusBarHeight, set in onCreate, feeds
 * the top margins and the scroll threshold.
 */
package com.jd.lib.search.view.Activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.callback2.PanelFilterCallback;
import com.jd.lib.search.helper.TitleThemeHelper;
import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.core.ad.AdUtils;
import com.jd.lib.search.core.helper.TagChangeEntity;
import com.jd.lib.search.core.listener.FragmentHostCallback;
import com.jd.lib.search.core.listener.TagListener;
import com.jd.lib.search.core.listener.shop.ShopListener;
import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.listener.title.TitleBarCallback;
import com.jd.lib.search.core.listener.tracker.ExposureHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.CompositeSortEntity;
import com.jd.lib.search.core.model.entity.ConvergeTopBannerInfo;
import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.jd.lib.search.core.model.entity.PriceSectionEntity;
import com.jd.lib.search.core.model.entity.Search.MutiShopInfo;
import com.jd.lib.search.core.model.entity.SelectSortEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.FilterAnimationUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.custom.PromotionTipsTextView;
import com.jd.lib.search.lifecycle.SearchNavigator;
import com.jd.lib.search.ui.Callback;
import com.jd.lib.search.view.baseview.ConvergeListFilterTab;
import com.jd.lib.search.view.baseview.ConvergeListShopAtyView;
import com.jd.lib.search.view.baseview.ConvertListTitleView;
import com.jd.lib.search.view.baseview.ProductListEmptyView;
import com.jd.lib.search.view.baseview.PromotionCountDownView;
import com.jd.lib.search.view.baseview.sort.ConvergeListSortTab;
import com.jd.lib.search.viewmodel.ConvergeListViewModel;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.ui.JDDrawerLayout;
import com.weltetia.common.unification.pagenumswitch.PageNumSwitchView;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.ABTestUtils;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvergeListActivity
        extends SearchBaseActivity<ConvergeListViewModel, SearchNavigator>
        implements ExposureHelper, FragmentHostCallback, ShopListener, FilterTabCallback, TitleBarCallback,
        TagListener, IThemeChangeListener, PanelFilterCallback, Callback {

    /**
     * 导航栏
     */
    private ConvertListTitleView searchTitleView;
    ConvergeListSortTab sortTab;
    private LinearLayout filterUnderSortLayout;
    /**
     * 下方筛选项
     */
    ConvergeListFilterTab filterTab;
    /**
     * Tip icon that dispatchTouchEvent hides on every touch.
     */
    private ImageView myIdPlusTipIcon;
    /**
     * Floating shop or activity banner; showTopBanner binds it, and both hideShopAty and onDestroy
     * release it.
     */
    private ConvergeListShopAtyView shopAtyView;
    private TitleThemeHelper titleThemeHelper;

    /**
     * Starts locked closed and is only unlocked once toggleFilterDrawer runs; onDestroy sets it to
     * null, so every use checks for null first.
     */
    private JDDrawerLayout drawerLayout;

    /**
     * Recreated from its layout on every refreshPromotionHeader call that has an intent entity, so
     * older instances are no longer referenced here.
     */
    private View promotionRecommendView;

    /**
     * Latest theme-title state, read from ThemeTitleHelper in onCreate and then kept current by
     * onThemeChange.
     */
    private boolean themeTitleEffected;

    boolean pendingHold;

    /**
     * 列表顶部倒计时
     */
    PromotionCountDownView countDownView;
    /**
     * 内容区顶部偏移量
     **/
    private int contentTopOffset;
    /**
     * 判断是否自动展示“回到顶部”的依据
     **/
    private boolean frontSceneShown;

    /**
     * Its measured height is part of the scroll threshold in onScrollChanged, and it is made
     * visible when a sales or price sort reloads the list.
     */
    private LinearLayout belowTabView;

    /**
     * 结算条layout
     */
    private FrameLayout totalCostLayout;
    /**
     * Its width depends on whether exchangeText is visible, so setExchangeVisible recomputes the
     * settle widths.
     */
    private TextView totalCostPriceText;
    private TextView exchangeText;
    private TextView settleAccountsButton;
    private TextView gotoPayButton;

    /**
     * Shown with showView and hidden with collapseView rather than set to gone.
     */
    private RelativeLayout ladderMsgView;
    private TextView ladderMsgText;

    RecyclerView productListView;
    /**
     * Its measured height becomes contentTopOffset in refreshPromotionHeader, and
     * resetProductListTranslation moves it back to a translationY of zero.
     */
    RelativeLayout productListTopLayout;
    /**
     * Pinned container that takes filterTab once the list scrolls past the threshold; onCreate
     * sets its top margin to the status bar height so it sits below the status bar.
     */
    private LinearLayout firstFakeFilterLayout;

    private ImageView shopCartIcon;
    private TextView shopCartCountText;
    /**
     * One-time tip under the composite sort tab, hidden on any touch and in onPause.
     */
    ImageView compositeSortTipIcon;
    FrameLayout loadingLayout;
    /**
     * Drawer content view; every open, close and isDrawerOpen call targets it.
     */
    FrameLayout filterMenuLayout;

    /**
     * Inflated on first use in showEmptyView; after that the stub has no parent and emptyView is
     * reused.
     */
    private ViewStub emptyViewStub;
    private ProductListEmptyView emptyView;
    /**
     * Inflated on first use in showErrorView, where the error texts and image are also set, once.
     */
    private ViewStub errorViewStub;
    private View errorView;
    private Button errorRetryButton;

    @Override // IThemeChangeListener
    public void onThemeChange(boolean themeTitleEffected, String themeType) {
        this.themeTitleEffected = themeTitleEffected;
        if (searchTitleView != null) {
            searchTitleView.notifyChange();
            searchTitleView.setInputBackground(themeTitleEffected);
        }

        if (titleThemeHelper != null) {
            titleThemeHelper.updateTitleTheme(themeTitleEffected);
        }
    }



    /**
     * 回到顶部
     */
    PageNumSwitchView toTopSwitchView;

    @Override
    public final boolean isLoadingPending() {
        return pendingHold;
    }

    /**
     * Receives messages 0 and 1 from showToTop and scheduleHideToTop; onDestroy clears every
     * pending message and callback.
     */
    JDHandler handler = new ConvergeListHandler(this);


    protected BaseNavigator createNavigator() {
        return new SearchNavigator(getManagerKey());
    }

    public BaseViewModel createViewModel() {
        return getViewModel(ConvergeListViewModel.class);
    }

    /**
     * Sizes the three settle buttons and the price text to the screen, and does so only for the
     * 800 UI style and only when all three buttons have FrameLayout params; with a 1080 px screen
     * and 54 px for 18 dp, buttonsWidth is 594 - 54 = 540, so each button is 270 px wide and the
     * exchange text's right margin is 270 + 18 = 288 px.
     */
    private void updateSettleButtonWidths() {
        if (!ABTestUtils.is800UIStyle()) {
            return;
        }
        if (!(exchangeText.getLayoutParams() instanceof FrameLayout.LayoutParams
                && settleAccountsButton.getLayoutParams() instanceof FrameLayout.LayoutParams
                && gotoPayButton.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        float buttonsWidth = DimenUtils.getScreenWidth() * 0.55F - DimenUtils.dip2px(18.0F);

        exchangeText.getLayoutParams().width = (int) (buttonsWidth / 2);
        settleAccountsButton.getLayoutParams().width = (int) (buttonsWidth / 2);
        gotoPayButton.getLayoutParams().width = (int) (buttonsWidth / 2);

        ((FrameLayout.LayoutParams) exchangeText.getLayoutParams()).rightMargin = (int) (buttonsWidth / 2 + DimenUtils.dip2px(6));
        // With the exchange text visible the price text gets 1080 - 540 - 54 = 486 px; without it,
        // 1080 - 270 - 36 = 774 px, because only one button half sits beside it.
        if (ViewUtils2.isVisible(exchangeText)) {
            totalCostPriceText.getLayoutParams().width = (int) (DimenUtils.getScreenWidth() - buttonsWidth - DimenUtils.dip2px(18));
        } else {
            totalCostPriceText.getLayoutParams().width = (int) (DimenUtils.getScreenWidth() - buttonsWidth / 2 - DimenUtils.dip2px(12));
        }
    }

    protected int createLayout() {
        return R.layout.lib_search_converge_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        // statusBarTransparentEnable is assigned before super.onCreate runs.
        super.onCreate(savedInstanceState);

        // 重置为默认配置
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        getWindow().getDecorView().setBackgroundDrawable(null);

        themeTitleEffected = ThemeTitleHelper.isThemeTitleEffected("SEARCH");

        // Each lookup after this point needs the content layout, which super.onCreate is expected
        // to have set from createLayout.
        drawerLayout = findViewById(R.id.drawer_layout);
        productListView = findViewById(R.id.product_list);
        firstFakeFilterLayout = findViewById(R.id.filter_buttons_layout_first_fake);
        productListTopLayout = findViewById(R.id.product_list_top_layout);
        searchTitleView = findViewById(R.id.product_list_search_title);
        shopAtyView = findViewById(R.id.shop_aty);
        sortTab = findViewById(R.id.sort_buttons_layout);
        filterUnderSortLayout = findViewById(R.id.filter_buttons_under_sort_layout);
        filterTab = findViewById(R.id.filter_buttons_layout);
        belowTabView = findViewById(R.id.below_tab_view);
        totalCostLayout = findViewById(R.id.product_totalcost_layout);

        // The settle bar layout is inflated into totalCostLayout before its children are looked up
        // below, because the price text and buttons exist only in that inflated layout.
        if (ABTestUtils.is800UIStyle()) {
            // 新UI样式
            View.inflate(this, R.layout.product_list_totalcost_layout_800, totalCostLayout);
        } else {
            View.inflate(this, R.layout.product_list_totalcost_layout, totalCostLayout);
        }

        totalCostPriceText = findViewById(R.id.product_totalcost_count_price_tv);
        exchangeText = findViewById(R.id.product_totalcost_exchange);
        settleAccountsButton = findViewById(R.id.product_totalcost_settle_accounts_but);
        gotoPayButton = findViewById(R.id.product_totalcost_settle_goto_pay_but);

        ladderMsgView = findViewById(R.id.product_list_ladder_msg_view);
        ladderMsgText = findViewById(R.id.product_list_ladder_msg);

        toTopSwitchView = findViewById(R.id.product_list_to_top);
        shopCartIcon = findViewById(R.id.product_list_shopcart);
        shopCartCountText = findViewById(R.id.product_shopping_car_count);
        myIdPlusTipIcon = findViewById(R.id.product_list_myidplus_tip);
        compositeSortTipIcon = findViewById(R.id.img_composite_sort_tip);
        loadingLayout = findViewById(R.id.loading_layout);
        filterMenuLayout = findViewById(R.id.product_list_filter_menu);

        emptyViewStub = findViewById(R.id.converge_list_empty_view_stub);
        errorViewStub = findViewById(R.id.converge_list_error_view_stub);

        // The listener registered here is removed in onDestroy; the tab, title and banner views
        // call back into this activity through the interfaces it implements.
        ThemeTitleHelper.setThemeTitleChangeListener("SEARCH", this);
        searchTitleView.setTagListener(this);
        sortTab.setSortListener(this);
        filterTab.setListener(this);
        shopAtyView.setListener(this);

        //回到顶部按钮
        toTopSwitchView.setOnClickGotoTopListener(new ToTopClickListener(this));

        //购物车
        shopCartIcon.setOnClickListener(new ShopCartClickListener(this));

        //结算按钮
        settleAccountsButton.setOnClickListener(new SettleAccountsClickListener(this));
        //确定跳转
        gotoPayButton.setOnClickListener(new GotoPayClickListener(this));
        //查看差价
        exchangeText.setOnClickListener(new ExchangeClickListener(this));

        productListTopLayout.setOnTouchListener(new TopLayoutTouchListener(this));

        // Scroll events go to the view model's listener; scroll offsets come back through
        // onScrollChanged.
        productListView.addOnScrollListener(getViewModel().scrollListener);

        // Call order matters: HTTP settings and the ware listener come first, then initData, then
        // handleIntent fills intentEntity, which later steps in this method read.
        getViewModel().initHttpSetting(this, ConvergeListActivity.class.getSimpleName(), "", true);
        getViewModel().setWareListener(ConvergeListActivity.this);
        //初始化data
        getViewModel().initData();
        //获取intentEntity
        getViewModel().handleIntent(this, getIntent());
        //绑定观察者
        getViewModel().getRepository().initProductListData().observe(ConvergeListActivity.this, new InitProductListObserver(this));
        getViewModel().getRepository().topBannerData().observe(ConvergeListActivity.this, new TopBannerObserver(this));
        getViewModel().getRepository().promotionBtnCtlData().observe(ConvergeListActivity.this, new PromotionBtnCtlObserver(this));
        getViewModel().getRepository().promotionData().observe(ConvergeListActivity.this, new PromotionObserver(this));

        //获取状态栏高度
        if (isStatusBarTintEnable()) {
            LayoutConstants.statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(ConvergeListActivity.this);
        } else {
            LayoutConstants.statusBarHeight = 0;
        }
        titleThemeHelper = new TitleThemeHelper(this, searchTitleView);
        titleThemeHelper.updateTitleTheme(themeTitleEffected);

        // The instanceof test also rules out a null animator; change animations are turned off and
        // then the animator is removed entirely.
        if (productListView != null && productListView.getItemAnimator() != null && productListView.getItemAnimator() instanceof SimpleItemAnimator) {
            // 取消默认changeAnimation效果
            ((SimpleItemAnimator) productListView.getItemAnimator()).setSupportsChangeAnimations(false);
            productListView.setItemAnimator(null);
        }

        if (searchTitleView != null) {
            // The title layout is adjusted only for a promotion search; a missing intent entity
            // counts as not a promotion search.
            searchTitleView.adjustLayout(getViewModel().intentEntity != null && getViewModel().intentEntity.isPromotionSearch());
        }
        if (toTopSwitchView != null) {
            toTopSwitchView.setTopValueTextType(FontsUtil.getTypeFace(this, 4099));
            toTopSwitchView.setBottomValueTextType(FontsUtil.getTypeFace(this, 4098));

        }

        // Shifts the pinned filter container down by the status bar height so it does not sit
        // under a transparent status bar.
        if (firstFakeFilterLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) firstFakeFilterLayout.getLayoutParams();
            layoutParams.topMargin = LayoutConstants.statusBarHeight;
            firstFakeFilterLayout.setLayoutParams(layoutParams);
        }

        if (drawerLayout != null) {
            // Locked closed so the drawer cannot be swiped open before toggleFilterDrawer has run.
            drawerLayout.setDrawerLockMode(JDDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.addDrawerListener(new FilterDrawerListener(this));
        }
        if (filterMenuLayout != null) {
            filterMenuLayout.setOnTouchListener(new FilterMenuTouchListener(this));
            // Posted so the runnable runs after the drawer content has been attached and laid out.
            filterMenuLayout.post(new FilterMenuLayoutRunnable(this));
        }

        // 按不同屏幕尺寸调整结算布局
        updateSettleButtonWidths();

        //首次请求列表数据
        getViewModel().toLoadProductList(this);

    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        // The base page view is turned off and a page view carrying shop_id is sent through the
        // view model's listener instead.
        setUseBasePV(false);
        getViewModel().getMtaListener().sendPv(shop_id);
        //若http为null需要初始化一下
        if (getViewModel().getHttpGroupNps() == null) {
            getViewModel().initHttpSetting(this, ConvergeListActivity.class.getSimpleName(), "", true);
        }
        super.onResume();
        getViewModel().isFirstToPromotion = true;
        // The count badge shows only while the cart icon is visible and the count is positive;
        // otherwise it is gone.
        if (ViewUtils.isVisible(shopCartIcon)) {
            int shopCountNum = ShoppingBaseController.getProductCount();

            if (shopCountNum > 0) {
                ViewUtils.setVisible(shopCartCountText);
                // 综合页购物车数量显示最大限制为99
                if (shopCountNum >= 100) {
                    ViewUtils.setText(shopCartCountText, "");
                } else {
                    ViewUtils.setText(shopCartCountText, String.valueOf(shopCountNum));
                }
            } else {
                ViewUtils.setGone(shopCartCountText);
            }
        } else {
            ViewUtils.setGone(shopCartCountText);
        }

        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        // 字体缩放重置为默认的1.0
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        if (getViewModel().intentEntity != null) {
            // Without an intent entity there is nothing to build the extra filter from, so the
            // call is skipped.
            getViewModel().getCarExtFilter(getViewModel().intentEntity);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the view model tell a return to this page apart from the first start.
        getViewModel().isFromRestart = true;
        ViewUtils.setGone(compositeSortTipIcon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; the error view is hidden before the request code is
        // checked.
        if (resultCode == RESULT_OK) {
            ViewUtils2.hide(errorView);
            switch (requestCode) {
                case SearchNavigator.REQUEST_SEARCH_WITHIN:
                    if (data != null) {
                        // A keyword from in-page search puts the keyword into the title, hides the
                        // filter and sort rows, clears the hint and shows the new results.
                        String keyword = data.getStringExtra("keyword");
                        if (searchTitleView != null) {
                            searchTitleView.setKeyword(keyword);
                        }
                        getViewModel().isNeedShowFilterView = false;
                        hideFilterAndSortLayouts();
                        setSearchKeyword("");
                        getViewModel().showSearchResult(this, keyword);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the tab adapters are refreshed, the drawer width and top
        // margin are recomputed, and the settle widths are resized to the new screen width.
        if (sortTab != null) {
            sortTab.notifyAdapterChanged();
        }
        if (filterTab != null) {
            filterTab.refreshAdapter();
        }
        if (filterMenuLayout != null) {
            if (filterMenuLayout.getLayoutParams() instanceof DrawerLayout.LayoutParams) {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) filterMenuLayout.getLayoutParams();
                layoutParams.width = ViewUtils.getFilterMenuWidth(this);
                layoutParams.topMargin = LayoutConstants.statusBarHeight;
            }
        }
        updateSettleButtonWidths();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in three stages: the open drawer's current fragment may consume it; if
        // it does not, the open drawer is closed; only with the drawer shut does the key reach
        // super.
        boolean isHandleByFilterFragment = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null) {
                boolean visible = drawerLayout.isDrawerOpen(filterMenuLayout);
                if (visible && getViewModel().getCurrentFragment() != null) {
                    isHandleByFilterFragment = getViewModel().getCurrentFragment().handleBack();
                }
                if (isHandleByFilterFragment) {
                    return true;
                } else if (visible) {
                    //右侧筛选项需要处理返回键
                    try {
                        // A failure while closing is printed, and the key still counts as handled.
                        drawerLayout.closeDrawer(filterMenuLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both tips are hidden on each touch, before the event is dispatched.
        ViewUtils.setGone(myIdPlusTipIcon);
        ViewUtils.setGone(compositeSortTipIcon);
        // An exception during dispatch is swallowed, and the event is reported as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /*   -------------------------------------------- 数据加载 ---------------------------------------------  */

    @Override
    public final void showLoading() {
        // Zero here makes onScrollChanged skip the filter tab moves until refreshPromotionHeader
        // measures the header again.
        contentTopOffset = 0;

        ViewUtils.showView(loadingLayout);
        ViewUtils.setGone(emptyView);
    }

    @Override
    public final void hideLoading() {
        ViewUtils.hideView(loadingLayout);
    }


    @Override
    public final void showProductList() {
        ViewUtils.setGone(emptyView);
        ViewUtils.setVisible(productListView);
    }

    @Override
    public final void showEmptyView(String warnMsg) {
        // A stub has a parent only until its first inflate, so this inflates at most once and
        // later calls reuse emptyView.
        if (emptyViewStub != null && emptyViewStub.getParent() != null) {
            View inflateView = emptyViewStub.inflate();
            if (inflateView instanceof ProductListEmptyView) {
                emptyView = (ProductListEmptyView) inflateView;
            }
        }

        // The header's translation is reset so the empty view does not appear under a header that
        // is still shifted.
        resetProductListTranslation();
        ViewUtils2.hide(productListView);
        ViewUtils2.show(emptyView);

        if (emptyView != null) {
            emptyView.setTipText(warnMsg);
        }
        // The back-to-top control and the cart count are updated too, so an empty result does not
        // leave a stale control or badge.
        ViewUtils.hideToTopView(toTopSwitchView);

        updateCartCount();
    }

    @Override
    public final void hideEmptyView() {
        ViewUtils.setGone(emptyView);
    }

    @Override
    public final void showErrorView(int type) {
        // The list and the empty view are hidden whatever the type is.
        ViewUtils2.hideAll(productListView, emptyView);

        // Inflated only once; the retry button, image and both tip texts are set up only on that
        // first inflate.
        if (errorViewStub != null && errorViewStub.getParent() != null) {
            View inflateView = errorViewStub.inflate();
            if (inflateView != null) {
                errorView = inflateView;
                errorRetryButton = errorView.findViewById(com.weltetia.common.R.id.jd_tip_button);

                ImageView errorViewImage = errorView.findViewById(com.weltetia.common.R.id.jd_tip_image);
                TextView errorViewTip1 = errorView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
                TextView errorViewTip2 = errorView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);

                errorRetryButton.setText(R.string.loading_error_again);
                errorViewImage.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
                errorViewTip1.setText(R.string.lib_search_voice_network_error);
                errorViewTip2.setText(R.string.lib_search_network_reload);
            }
        }

        resetProductListTranslation();

        // For type 7 the error view stays hidden and no retry listener is attached; every other
        // type shows the error view.
        if (type != 7) {
            ViewUtils2.show(errorView);
            if (errorRetryButton != null) {
                errorRetryButton.setOnClickListener(new ErrorRetryClickListener(this));
            }
        }
    }

    @Override
    public final void onWareItemClick(WareInfoBean bean, IntentConvergeEntity entity) {
        // The detail page receives the current request params and keyword from the view model
        // along with the clicked item.
        getNavigator().toProductDetail(this, bean, entity, getViewModel().getParams(), getViewModel().keyWord);
    }

    @Override
    public final void hideErrorView() {
        ViewUtils2.hide(errorView);
    }

    @Override
    public final RecyclerView getProductListView() {
        return productListView;
    }

    @Override
    public final void refreshPromotionHeader() {
        // The header height measured here is both the list adapter's header height and the scroll
        // offset that onScrollChanged compares against.
        contentTopOffset = ViewUtils2.getViewHeight(productListTopLayout);
        if (getViewModel().getListAdapter() != null) {
            getViewModel().getListAdapter().setHeaderHeight(contentTopOffset);
        }

        // Without an intent entity the promotion header is hidden and nothing is rebuilt.
        if (getViewModel().intentEntity == null) {
            ViewUtils.setGone(promotionRecommendView);
        } else {
            promotionRecommendView = ImageUtil.inflate(this, R.layout.lib_search_product_list_promotion_recommend_layout, null);
            ViewUtils2.show(promotionRecommendView);
            // The new view is added at header index 1 only when the adapter has exactly one
            // header; if adding fails, the view is hidden instead.
            if (productListView != null && getViewModel().getListAdapter() != null && getViewModel().getListAdapter().getHeaderLayoutCount() == 1) {
                try {
                    getViewModel().getListAdapter().addHeaderView(promotionRecommendView, 1);
                } catch (Exception e) {
                    ViewUtils.setGone(promotionRecommendView);
                }
            }

            String showTip = "";
            // A rebate search always uses bannerTip; any other search uses bannerTip when it is
            // non-empty and falls back to the entity's promotion tips otherwise.
            if (getViewModel().intentEntity.isRebateSearch()) {
                //此处走推广接口返回的优惠券金额数， 不走入口传过来的 PromotionTips
                showTip = getViewModel().bannerTip;
            } else {
                if (TextUtils.isEmpty(getViewModel().bannerTip)) {
                    showTip = getViewModel().intentEntity.getPromotionTips(this);
                } else {
                    showTip = getViewModel().bannerTip;
                }
                //处理优惠券文描
                if (TextUtils.isEmpty(getViewModel().bannerTip) && !TextUtils.isEmpty(getViewModel().intentEntity.getPromotionTips(ConvergeListActivity.this)) && !TextUtils.isEmpty(getViewModel().bannerTitleTxt)) {
                    try {
                        showTip = showTip.replace("", getViewModel().bannerTitleTxt);
                    } catch (Exception e) {
                        showTip = "";
                    }
                }
            }
            // With no tip the header shrinks to a 12 dp spacer; with a tip it wraps its content.
            if (TextUtils.isEmpty(showTip)) {
                promotionRecommendView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(12)));
            } else {
                promotionRecommendView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // A null or empty countdown text becomes empty, so appending it to the tip never
                // adds "null".
                final String countDownTipContent = TextUtils.isEmpty(getViewModel().countDownTxt) ? "" : getViewModel().countDownTxt;

                final String showTipWithBracket = showTip + countDownTipContent;


                PromotionTipsTextView tipTextView = promotionRecommendView.findViewById(R.id.tv_promotion_recommend_item_view);
                countDownView = promotionRecommendView.findViewById(R.id.promotion_count_down_view);
                //图标宽度
                int drawableWidth = DimenUtils.dip2px(15);
                //倒计时预留宽度
                int needMaxWith = drawableWidth * 3 + DimenUtils.dip2px(2) * 8;
                ViewUtils2.hide(countDownView);
                // 设置优惠券倒计时
                final long countDownTime = getViewModel().countDownTime;
                // The space is reserved only when there is both a positive countdown time and a
                // countdown text.
                if (countDownTime > 0 && !TextUtils.isEmpty(getViewModel().countDownTxt)) {
                    tipTextView.setReservedWidth(needMaxWith);
                } else {
                    tipTextView.setReservedWidth(0);
                }
                // With a countdown time of zero or less, only the tip is shown; otherwise the
                // countdown text is appended to it.
                if (countDownTime <= 0) {
                    tipTextView.setText(showTip);
                } else {
                    tipTextView.setText(showTipWithBracket);
                }
                tipTextView.setOnDrawableClickListener(new PromotionTipsClickListener(this, countDownTime, countDownTipContent));

                // The countdown view starts hidden and is started from a posted runnable, after
                // the header has been laid out.
                post(new CountDownStartRunnable(this, countDownTime));
            }
        }

        // The title is laid out again because the header above the list may have changed height.
        if (searchTitleView != null) {
            searchTitleView.requestLayout();
        }
    }

    /*   -------------------------------------------- 筛选弹窗 ---------------------------------------------  */

    public final void closeFilterDrawer() {
        // Closes the drawer only when it is open; exceptions are logged only in debug builds.
        try {
            if (drawerLayout != null && filterMenuLayout != null) {
                boolean visible = drawerLayout.isDrawerOpen(filterMenuLayout);
                if (visible) {
                    drawerLayout.closeDrawer(filterMenuLayout);
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }

    }

    @Override
    public final boolean isSearchTitleExpanded() {
        // Returns whatever removeLastTag reports for the title; without a title view it returns
        // false.
        if (searchTitleView != null) {
            return searchTitleView.removeLastTag();
        }

        return false;
    }

    @Override
    public final void onSortTabSelected(int type) {
        // Clears any error view, then marks the tab of the given sort type as selected.
        ViewUtils2.hide(errorView);
        if (sortTab != null) {
            sortTab.selectTab(type);
        }
    }


    @Override
    public void showFilterOutList(final List<FilterOutEntity> filterOutList) {
        if (filterTab != null) {
            // The filter tab builds its row from the out-list with this activity as its callback.
            filterTab.setFilterList(this, filterOutList);
        }
    }

    @Override
    public void showFilterTabUnderSort() {
        // Moves filterTab back under the sort row: it is removed from the pinned container first,
        // because a view that still has a parent cannot be added elsewhere.
        ViewUtils2.hide(firstFakeFilterLayout);

        ViewUtils2.removeChild(firstFakeFilterLayout, filterTab);

        // The parent check stops a second add when the tab is already under the sort row.
        if (filterTab != null && filterUnderSortLayout != null && filterTab.getParent() == null) {
            filterUnderSortLayout.addView(filterTab);
        }
        ViewUtils2.showAll(filterUnderSortLayout, filterTab);
    }

    @Override
    public void setFilterTabEnabled(boolean isEnabled) {
        if (filterTab != null) {
            filterTab.setPopupEnabled(isEnabled);
        }
    }

    @Override
    public void resetFilterTab() {
        if (filterTab != null) {
            filterTab.refresh();
        }
    }

    @Override
    public void resetSortTab() {
        if (sortTab != null) {
            sortTab.dismissPopups();
        }
    }

    @Override
    public void updateSortTab(int showType) {
        if (sortTab != null) {
            // The second argument is true only when the view model's filterStyleType is 1.
            sortTab.setTabSelected(showType, getViewModel().filterStyleType == 1);
        }
    }

    @Override
    public void hideFilterAndSortLayouts() {
        // Hides both containers that can hold filterTab, wherever it currently sits.
        ViewUtils2.hideAll(filterUnderSortLayout, firstFakeFilterLayout);
    }

    @Override
    public void showFilterTab() {
        // Hides the filter tab and clears its adapter.
        ViewUtils2.hide(filterTab);
        if (filterTab != null) {
            filterTab.clearAdapter();
        }
    }


    /*   -------------------------------------------- tab key event 监听 ---------------------------------------------  */


    @Override
    public void toggleFilterDrawer() {
        // Opens the drawer when it is shut, first disabling the filter tab's popups so none stays
        // open on top of it, and closes it when it is open.
        if (drawerLayout != null && filterMenuLayout != null) {
            try {
                boolean visible = drawerLayout.isDrawerOpen(filterMenuLayout);
                if (visible) {
                    drawerLayout.closeDrawer(filterMenuLayout);
                } else {
                    if (filterTab != null) {
                        // 隐藏已打开的筛选框
                        filterTab.setPopupEnabled(false);
                    }
                    drawerLayout.openDrawer(filterMenuLayout);
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("Exception", e.toString());
                }
            }
            // Unlocked after any toggle, including a failed one, so from here on the drawer can
            // also be swiped.
            drawerLayout.setDrawerLockMode(JDDrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }


    /*   -------------------------------------------- 接口监听 ---------------------------------------------  */


    @Override
    public void reportFilterClick(View filterDemoView, String filterName) {
        // The cart icon is made visible first because the animation runs from the clicked filter
        // view toward it.
        ViewUtils.setVisible(shopCartIcon);
        FilterAnimationUtil.startAnimation(this, filterDemoView, filterName, shopCartIcon, shopCartCountText);
    }

    @Override
    public final void hidePromotionHeader() {
        ViewUtils.setGone(promotionRecommendView);
    }

    @Override
    public final void setToTopMaxValue(int maxValue) {
        if (toTopSwitchView != null) {
            // Minimum is 0, and both the top maximum and the bottom value are set to maxValue.
            toTopSwitchView.setMinTopValue(0);
            toTopSwitchView.setMaxTopValue(maxValue);
            toTopSwitchView.setBottomValue(maxValue);
        }
    }

    @Override
    public final void showToTop() {
        // Marks the front scene as shown and drops any pending message 0 before showing the
        // control in its front scene.
        if (toTopSwitchView != null && handler != null) {
            frontSceneShown = true;
            handler.removeMessages(0);
            toTopSwitchView.setVisibility(View.VISIBLE);
            toTopSwitchView.changeToFrontScenes();
        }
    }

    @Override
    public final void scheduleHideToTop() {
        // Drops any pending message 1, then queues message 0 after one second when the front scene
        // was shown and is still in front, or message 1 after one second when it was never shown.
        if (toTopSwitchView != null && handler != null) {
            handler.removeMessages(1);
            if (frontSceneShown) {
                if (toTopSwitchView.isFrontScenes()) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @Override
    public final void hideToTop() {
        ViewUtils.hideToTopView(toTopSwitchView);
    }

    @Override
    public final void setToTopValue(int value) {
        if (toTopSwitchView != null) {
            toTopSwitchView.setTopValue(value);
        }
    }

    @Override
    public final void setFrontSceneShown(boolean isShown) {
        // onScrollChanged-independent switch for the flag that scheduleHideToTop reads.
        frontSceneShown = isShown;
    }

    @Override
    protected void onDestroy() {
        // The drawer reference is dropped, the banner released, the countdown cancelled and every
        // pending handler message cleared before super.onDestroy.
        if (drawerLayout != null) {
            drawerLayout = null;
        }

        if (shopAtyView != null) {
            shopAtyView.release();
        }
        if (countDownView != null) {
            countDownView.cancelCountDown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        ThemeTitleHelper.removeThemeTitleChangeListener(this);

        //释放停留时长埋点
        getViewModel().getBrowseDepthUtil().report(this, getViewModel().intentEntity, getViewModel().getMtest());

        // The browse-depth report above runs while the view model and intent entity are still in
        // place, before the base class tears down.
        super.onDestroy();

    }

    /*    -------------------------- 新搜索 ------------------------------------              */

    @Override
    public final void resetSearchTitle() {
        if (searchTitleView != null) {
            // Puts focus back on the title's input.
            searchTitleView.refocusInput();
        }
    }

    @Override
    public final void setSearchTitleHint(String label, String value) {
        if (searchTitleView != null) {
            // The label and value become a tag in the title.
            searchTitleView.addTag(label, value);
        }
    }

    @Override
    public final void setSearchKeyword(String keyword) {
        // An empty keyword is replaced by a label for the search kind, checked in order:
        // promotion, then coupon or rebate, then e-card; other kinds keep the empty hint.
        if (TextUtils.isEmpty(keyword) && getViewModel().intentEntity != null) {
            if (getViewModel().intentEntity.isPromotionSearch()) {
                keyword = getString(R.string.search_promotion_product);
            } else if (getViewModel().intentEntity.isCouponSearch() || getViewModel().intentEntity.isRebateSearch()) {
                keyword = getString(R.string.search_couponbatch_product);
            } else if (getViewModel().intentEntity.isECardSearch()) {
                keyword = getString(R.string.search_ecard_product);
            }
        }

        if (searchTitleView != null) {
            searchTitleView.setHintText(keyword);
        }
    }

    @Override
    public final void showTopBanner(ProductListEntity resEntity, ConvergeTopBannerInfo topBannerInfo) {

        // If binding fails, the banner info is marked as not to show and the banner is hidden, so
        // a bad payload does not break the page.
        try {
            //根据接口情况绑定浮动头
            shopAtyView.bind(resEntity, topBannerInfo);
        } catch (Exception e) {
            if (topBannerInfo != null) {
                topBannerInfo.needShow = false;
            }
            ViewUtils.setGone(shopAtyView);
        }

    }

    @Override
    public final void setShopAtyVisible(boolean isAtyVisible) {
        // Visible when true, gone when false.
        if (isAtyVisible) {
            ViewUtils.setVisible(shopAtyView);
        } else {
            ViewUtils.setGone(shopAtyView);
        }
    }

    @Override
    public final void hideShopAty() {
        // The banner is released before it is hidden.
        if (shopAtyView != null) {
            shopAtyView.release();
        }
        ViewUtils.setGone(shopAtyView);
    }

    @Override
    public final void showSortTabWithTip() {
        // The first time the tab becomes visible it is built from sortShowType; once visible,
        // later calls only refresh the price section list.
        if (sortTab != null) {
            if (sortTab.getVisibility() != View.VISIBLE) {
                sortTab.setVisibility(View.VISIBLE);
                sortTab.initSortTabs(getViewModel().sortShowType);
                // The composite tip shows at most once per preference store: only when the flag is
                // unset and sortShowType is 1, and the flag is written before the tip runnable is
                // posted.
                if (!CommonUtil.getJdSharedPreferences().getBoolean("convergeCompositeTip", false)) {
                    if (getViewModel().sortShowType == 1 && null != compositeSortTipIcon) {
                        SharedPreferences store = CommonUtil.getJdSharedPreferences();
                        SharedPreferences.Editor editor = store.edit();
                        if (null != editor) {
                            editor.putBoolean("convergeCompositeTip", true).apply();
                        }
                        sortTab.post(new CompositeSortTipRunnable(this));
                    }
                }
            } else {
                sortTab.setPriceSectionList(getViewModel().priceSectionData);
            }
        }
    }

    @Override
    public final void updateCartCount() {
        // Refreshes the cart badge from the icon and the count view.
        ViewUtils.refreshCartCount(shopCartIcon, shopCartCountText);
    }

    @Override
    public final void updateSortTabs(String categoryname, boolean isTab) {
        // Nothing is reset when the category name is empty; otherwise the composite and price
        // section tabs go back to their default labels, the popups reset, and the category tab
        // takes the new name.
        if (sortTab != null && !TextUtils.isEmpty(categoryname)) {
            sortTab.updateCompositeName(getResources().getString(R.string.sort_button_composite), false, false);
            sortTab.updatePriceSectionName(getResources().getString(R.string.search_filter_PriceSection), true, false);
            sortTab.resetPopups();
            sortTab.updateAllCategoryName(categoryname, isTab);
        }
    }

    @Override
    public final void showCategoryList(ArrayList<Catelogy> categories) {
        if (sortTab != null) {
            // Passes the category list to the sort tab.
            sortTab.setCategoryList(categories);
        }
    }

    @Override
    public final void showCategoryWithSelection(String s, ArrayList<Catelogy> catelogyList, String categoryName) {
        if (sortTab != null) {
            // Sets the category search text, then the categories and the selected name.
            sortTab.setCategorySearch(s);
            sortTab.updateCategories(catelogyList, categoryName);
        }
    }

    @Override
    public final void updateSortTabState(int index) {
        if (sortTab != null) {
            // Moves the sort tab's category selection to the index.
            sortTab.setCategoryIndex(index);
        }
    }

    /*   -------------------------------------------- 购物车 ---------------------------------------------  */

    /**
     * 选中信息展示
     *
     * @param tip 展示内容
     */
    @Override
    public void setExchangeTip(String tip) {
        // An empty tip leaves the previous exchange text in place.
        if (!TextUtils.isEmpty(tip)) {
            ViewUtils.setText(exchangeText, tip);
        }
    }

    @Override
    public void setTotalCostPrice(String price) {
        if (totalCostPriceText != null) {
            // The price is formatted before it is shown.
            totalCostPriceText.setText(ViewUtils.formatPrice(this, price));
        }
    }

    @Override
    public void setTotalCostVisible(boolean isVisible) {
        // Showing sets fresh wrap-content params with an added layout rule; hiding sets the
        // existing params' height to 0 and makes the layout invisible, so it takes no space.
        if (productListView != null && totalCostLayout != null) {
            if (isVisible) {
                totalCostLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(12);
                totalCostLayout.setLayoutParams(layoutParams);
            } else {
                totalCostLayout.getLayoutParams().height = 0;
                totalCostLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setExchangeVisible(boolean isExchangeVisible) {
        // Exchange visibility changes the price text width, so the settle widths are recomputed
        // right after.
        ViewUtils.setVisible(exchangeText, isExchangeVisible);

        updateSettleButtonWidths();
    }

    @Override
    public void showSettleButtons() {
        // Swaps the settle button for the go-to-pay button.
        ViewUtils.setGone(settleAccountsButton);
        ViewUtils.setVisible(gotoPayButton);
    }

    @Override
    public void setLadderMsgVisible(boolean isLadderMsgVisible) {
        // Hiding collapses the view, and only when the view exists.
        if (isLadderMsgVisible) {
            ViewUtils.showView(ladderMsgView);
        } else {
            if (ladderMsgView != null) {
                ViewUtils.collapseView(ladderMsgView);
            }
        }
    }

    @Override
    public void setLadderMsgText(String hintMsg) {
        // An empty message leaves the previous ladder text in place.
        if (!TextUtils.isEmpty(hintMsg)) {
            ViewUtils.setText(ladderMsgText, hintMsg);
        }
    }

    @Override
    public final void onScrollChanged(int scrolledY) {
        // The offset is taken as an absolute value, so scrolledY is handled the same whether it
        // arrives negative or positive.
        int offset = Math.abs(scrolledY);
        if (productListView != null) {
            // 内容区回滚到顶部时不显示滚动条
            if (offset >= 0 && offset < contentTopOffset) {
                productListView.setVerticalScrollBarEnabled(false);
            } else {
                productListView.setVerticalScrollBarEnabled(true);
            }
        }

        // At 3 px per dp, 49 dp is 147 px: offsets below 147 update the title theme with true and
        // offsets of 147 or more with false.
        boolean show = offset >= DimenUtils.dip2px(49);
        titleThemeHelper.updateTitleTheme(!show);

        // 初始化阶段，不进行后续处理
        if (contentTopOffset == 0) {
            return;
        }
        //固定样式筛选不需要以下逻辑做动画
        if (getViewModel().isNeedShowFilterView) {
            // The tab pins once the offset reaches the header height minus the filter tab, the
            // below-tab view and the status bar heights; for 900, 120, 30 and 75 px that is 675,
            // so an offset of 700 pins it and 600 puts it back under the sort row.
            boolean isTabUnderSort = ViewUtils2.isVisible(filterTab) &&
                    (offset >= productListTopLayout.getMeasuredHeight() - filterTab.getMeasuredHeight() - belowTabView.getMeasuredHeight() - LayoutConstants.statusBarHeight);
            if (isTabUnderSort) {
                // The tab is removed from the sort row first, because a view that still has a
                // parent cannot be added to the pinned container.
                ViewUtils2.removeChild(filterUnderSortLayout, filterTab);


                if (firstFakeFilterLayout != null) {
                    if (filterTab != null && filterTab.getParent() == null) {
                        firstFakeFilterLayout.addView(filterTab);
                    }
                    // Brought to front so the pinned tab draws above the list.
                    firstFakeFilterLayout.bringToFront();
                }
                ViewUtils2.showAll(firstFakeFilterLayout, filterTab);
            } else {
                showFilterTabUnderSort();
            }
        }

        try {
            ObjectAnimator oa = ObjectAnimator.ofFloat(productListTopLayout, "", new float[]{(float) scrolledY});
            oa.setDuration(0);
            oa.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getContentTopOffset() {
        return contentTopOffset;
    }

    private void resetProductListTranslation() {
        if (productListTopLayout != null) {
            // Zero-duration animation that puts the header's translationY back to 0 at once; empty
            // and error states call it.
            ObjectAnimator oa = ObjectAnimator.ofFloat(productListTopLayout, "translationY", new float[]{0});
            oa.setDuration(0);
            oa.start();
        }
    }


    @Override
    public final void onBackClick() {
        // Title back goes through onTitleBack.
        onTitleBack();
    }

    @Override
    public final void handleIntent(Intent intent) {

    }

    private void openSearchWithKeyword(String keyword) {
        // The search page receives the keyword together with the dark line, intent entity and log
        // id held by the view model.
        getNavigator().toSearch(this, keyword, getViewModel().darkLine, getViewModel().intentEntity, getViewModel().getLogId());
    }

    @Override
    public final void onSearchSubmit(@Nullable String keyword) {
        // Fast repeated submits are ignored.
        if (ViewUtils.isFastClick()) {
            return;
        }
        openSearchWithKeyword(keyword);
    }

    @Override
    public final void onShareClick() {
        getViewModel().toShare(ConvergeListActivity.this);
    }

    @Override
    public final void onSearchBoxClick() {
        openSearchWithKeyword("");
    }

    @Override
    public final void onTagChanged(TagChangeEntity entity) {
        // Tag changes in the title are handled by the view model.
        getViewModel().handleTagChange(ConvergeListActivity.this, entity);

    }

    @Override
    public final void onSortItemClick(SelectSortEntity entity, RecyclerView.ViewHolder vh) {
        // 数据列表正在刷新时不响应
        if (getViewModel().isLoading) {
            return;
        }
        // Sort types: 0 opens the category popup, 1 and 2 re-sort by sales or price and reload, 3
        // opens the filter, 4 opens the composite popup, 5 opens the price section popup; any
        // other type does nothing.
        switch (entity.sortType) {
            //全部下拉
            case 0:
                getViewModel().handleAllCategoryClickMta(entity.sortName, "open");
                if (sortTab != null) {
                    sortTab.showCategoryPopup(vh, getViewModel().leftTextList);
                    getViewModel().setCategoryWindowSelectItem(ConvergeListActivity.this);
                }
                break;
            //销量，价格排序
            case 1:
            case 2:
                int sortKey = entity.sortType;
                JSONObject param = getViewModel().getParams();
                try {
                    if (sortKey == 2) {
                        getViewModel().handlePriceBtn(param);
                    } else if (sortKey == 1) {
                        // When the sales handler returns true the method returns without
                        // reloading.
                        if (getViewModel().handleSaleBtn(param)) {
                            return;
                        }
                    }
                    // The selected tab follows the view model's sortKey after the handler has
                    // updated it.
                    onSortTabSelected(getViewModel().sortKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The page is put back to 1, so a re-sorted list starts from the first page.
                    param.put("page", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ViewUtils.setVisible(belowTabView);

                // The reload uses the params changed above, with false as the extra flag.
                getViewModel().toLoadProductList(ConvergeListActivity.this, param, false);
                break;
            //筛选
            case 3:
                getViewModel().handleSearchFilterBtnMta();
                hideModel();
                getViewModel().showFilterFragment();
                break;
            //综合排序
            case 4:
                getViewModel().getMtaListener().onCompositeSortClick();
                if (sortTab != null) {
                    sortTab.showCompositePopup(getViewModel().compositeSortData, vh);
                }
                break;
            //价格区间
            case 5:
                getViewModel().getMtaListener().onPriceSectionClick();
                if (sortTab != null) {
                    sortTab.showPriceSectionPopup(getViewModel().priceSectionData, vh, getViewModel().getMtaListener());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public final void onLeftCategoryClick(int position) {
        getViewModel().handleLeftCategoryClick(position);
    }

    @Override
    public final void onRightCategoryClick(int position) {
        getViewModel().handleRightCategoryClick(position);
    }

    @Override
    public final void onCompositeSortSelected(CompositeSortEntity sortEntity) {
        if (sortEntity == null) {
            return;
        }
        // The click is reported before the sort tab is checked, and the popups are dismissed even
        // when the entry has no tab name or sort value; only when both are present does the tab
        // rename and a new request go out.
        getViewModel().getMtaListener().onCompositeSortItemClick(sortEntity.name);

        if (sortTab == null) {
            return;
        }
        sortTab.dismissPopups();

        if (TextUtils.isEmpty(sortEntity.tabName) || TextUtils.isEmpty(sortEntity.sort)) {
            return;
        }
        sortTab.updateCompositeName(sortEntity.tabName, true, true);
        getViewModel().handleCompositeRequest(sortEntity.sort);
    }

    @Override
    public final void onPriceSectionSelected(PriceSectionEntity sectionEntity, int selectPosition) {
        // Popups close before the name check; the price tab is marked as the "all" state only when
        // the entry's type equals "all", and the selection is stored before the new request.
        if (sectionEntity == null || sortTab == null) {
            return;
        }
        sortTab.dismissPopups();
        if (TextUtils.isEmpty(sectionEntity.name)) {
            return;
        }
        sortTab.updatePriceSectionName(sectionEntity.name, TextUtils.equals(sectionEntity.type, "all"), true);
        sortTab.setPriceSection(sectionEntity, selectPosition);

        //发起新的列表请求
        getViewModel().handlePriceRequest(sectionEntity);
    }

    /*    -------------------------- filter 相关 ------------------------------------              */

    @Override
    public final boolean isNotLoading() {
        // Negation of the view model's loading flag.
        return !getViewModel().isLoading;
    }

    @Override
    public final void onFilterConfirm(UnifiedFilter unifiedFilter) {
        // Confirming the filter tab hands the unified filter to the view model.
        getViewModel().handleFilterTabConfirmBtn(ConvergeListActivity.this, unifiedFilter);
    }

    @Override
    public final void onFilterOutClick(FilterOutEntity filterOut, int filterPosition, int sctX) {
        // Null entries are ignored; dateType 1 is a promotion activity button, 2 a service filter,
        // 4 a search filter popup, and other types do nothing.
        if (filterOut == null) {
            return;
        }
        switch (filterOut.dateType) {
            case 1:
                if (filterOut.activityEntity != null) {
                    // The view model is told whether the activity entry was already clicked, along
                    // with the scroll position.
                    getViewModel().loadByClickPromotionActivityBtn(this, filterOut.activityEntity.hasClicked, sctX);
                }
                break;
            case 2:
                if (filterOut.jdServiceFilter != null) {
                    // The service filter is reported only when it is checked, but the list reloads
                    // either way.
                    if (filterOut.jdServiceFilter.isChecked()) {
                        getViewModel().reportServiceFilterOuterMta(sctX, filterOut.jdServiceFilter);
                    }
                    getViewModel().loadByClickJdServiceFilter(this);
                }
                break;
            case 4:
                if (filterOut.searchFilter != null && filterTab != null) {
                    // The popup needs both the search filter and the filter tab, and it is shown
                    // before the click is reported.
                    filterTab.showPopup(filterOut.searchFilter, filterPosition);
                    getViewModel().reportSearchFilterMta(filterOut.searchFilter, sctX);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRecommendShopClick(MutiShopInfo shopEntity) {
        if (shopEntity != null) {
            // The shop id is reported as a string, then the shop page opens with the current
            // keyword.
            getViewModel().handleRecommendShopBannerMta(shopEntity.shopId + "");
            AdUtils.jumpToShop(this, shopEntity, getViewModel().keyWord);
        }
    }

    @Override
    public final void refreshProductListByFilter(JSONObject param, int position) {
        // The view model reloads with the given params and position.
        getViewModel().refreshProductListByFilter(this, param, position);
    }

    /** The filter drawer's choices: the list is asked again with them, the drawer keeping its groups. */
    @Override
    public final void refreshProductListByFilter(JSONObject params) {
        refreshProductListByFilter(params, FragmentHostCallback.RetainType.RETAIN_ALL);
    }

    /** The drawer confirmed: it closes. */
    @Override
    public final void onDone() {
        closeFilterDrawer();
    }

    @Override
    public final boolean isFilterShowing() {
        // False whenever the drawer or its content view is missing.
        return drawerLayout != null && filterMenuLayout != null && drawerLayout.isDrawerOpen(filterMenuLayout);
    }

    /** The drawer's groups come with this page's own answer (the view model reads them there). */
    @Override
    public final void parsePanelData(JDJSONObject result) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onFilterChanged(JSONObject filter) {
    }
}
