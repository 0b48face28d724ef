/*
 * Hosts the search result product list: onCreate finds the views and wires listeners, then user
 * actions (title search, sort tabs, filter drawer and panel, tiled filter tags, empty-page filter
 * chips, activity results) are handed to ProductListPresenter. The presenter and its helpers call
 * back through the view interfaces this class implements to show loading, errors, header data and
 * title state. Most decisions read the presenter's shared search config through
 * getSearchDataHolder (openNewPage, isAiBSide, skinEnabled, sceneSortEnabled). Skin and
 * float-title heights come from titleHeight, getTopViewHeight and the static status bar height set
 * in onCreate, and refreshSkin posts the redraw so it runs after layout. Lifecycle callbacks track
 * stay time, exposure and the referral parameters for the next page.
 */
package com.jd.lib.search.view.Activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.listener.FragmentHostCallback;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.accessibility.MotionTracker;
import com.jd.lib.search.accessibility.ProductCardHelper;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.callback2.PanelFilterCallback;
import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.CpsRequestParams;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.PriceSortInfo;
import com.jd.lib.search.core.model.entity.Search.TipDescInfoEntity;
import com.jd.lib.search.core.model.entity.SearchLayerEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterItem;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.keyword.KeywordFormatter;
import com.jd.lib.search.ui.Callback;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.navigate.ProductListParams;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist2.HeaderBehaviorUtils;
import com.jd.lib.search.productlist2.ListScrollHelper;
import com.jd.lib.search.productlist2.OneBoxController;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.callback.DeferredCallRunnable;
import com.jd.lib.search.callback.DelayedActionRunnable;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.task.ListOperateTask;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SwitchModeCache;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.ProductListCorrectorView;
import com.jd.lib.search.view.baseview.ProductListCouponSelectView;
import com.jd.lib.search.view.baseview.ProductListHeaderView;
import com.jd.lib.search.view.baseview.ProductListSceneSortTab;
import com.jd.lib.search.view.baseview.ProductListSpecialSelectView;
import com.jd.lib.search.view.baseview.ProductListTitleView;
import com.jd.lib.search.view.baseview.SortBubbleView;
import com.jd.lib.search.view.baseview.TwoDimensionFiltersView;
import com.jd.lib.search.view.baseview.sort.AddressSelectDropWindow;
import com.jd.lib.search.view.baseview.sort.ProductListSortTab;
import com.jd.lib.search.view.behavior.BaseHeaderBehavior;
import com.jd.lib.search.view.behavior.FrameLayoutBehavior;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.jd.lib.search.view.filterpanel.FilterPanelData;
import com.jd.lib.search.view.filterpanel.FilterPanelPopView;
import com.jd.lib.search.view.photobuy.taroview.BubblePopupTaroView;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.jd.lib.search.view.window.TNDialogFragment;
import com.jd.lib.un.utils.UnAndroidUtils;
import com.jd.silk.utils.TNRecyclerViewPool;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.asyncLayoutInflater.AsyncInflateManager;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.recommend.ui.countdown.ExpoCountDownUtil;
import com.weltetia.common.search.SingletonState;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.common.tnhelper.helper.TNInteractionHelper;
import com.weltetia.common.ui.JDDrawerLayout;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.JDRouterUtil;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.jdsdk.mta.ExposureRvUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JDSharedPreferences;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The base class gets ProductListPresenter from createPresenter and no navigator, since
 * createNavigator returns null; the implemented interfaces make this one object the list view, the
 * filter panel callback, the empty page listener, the theme title listener and the fragment host,
 * so every helper is handed the activity itself.
 */
public class ProductListActivity
        extends SearchBaseActivityForOldMvp<ProductListPresenter, BaseNavigator>
        implements ProductListView, PanelFilterCallback, EmptyPageListener, IThemeChangeListener, Callback, FragmentHostCallback {

    /**
     * Static, so it is shared by every open list page; setBackHandled raises it, and the next back
     * press from onKeyDown or onBackPressedFromTitle clears it and only hides the keyboard instead
     * of leaving the page.
     */
    private static boolean backHandled;
    /** Set by the presenter once the first page's data arrived. */
    public boolean pageDataLoaded;
    /** Set by the presenter once the first page was rendered. */
    public boolean renderFinished;
    /** Whether the sort tabs sit inside the navigation bar. */
    public boolean tabBarInNavBar;
    /** Whether the sort bubble is showing over the tabs. */
    public boolean bubbleShowing;
    /** Set by the controller once a page of data is loaded. */
    public boolean isDataLoaded;
    /** The last value given to setSortEnabled. */
    public boolean sortEnabled;
    /** Whether the nearby map entry is shown. */
    public boolean showMap;
    /** The price sort's state as the sort bar shows it: "0" while price is not the sort. */
    private String priceSortState = "0";
    public static final int MAX_CONSTANT_PLACEHOLDER = 0;
    /**
     * Set true by updateSceneState when the scene sort tabs show inside the title and false by
     * hideHeader; getTopViewHeight, updateNavStyle, showShortcutView and refreshSkinBackground all
     * read it to size and show the float title layout.
     */
    public boolean sceneSortOpen;
    /**
     * The global address "where" value saved in onPause; onResume tests it with
     * isHomeDetailRedirect to choose between a plain address refresh and the address-changed path.
     */
    private String addressWhere;
    /**
     * Height in pixels given to all four skin images; onCreate starts it at the title height and
     * refreshSkinBackground recomputes it on every skin refresh.
     */
    private int skinHeight;
    /**
     * Created in onCreate only when the "slideModule" mobile config is "1" and the list exists, so
     * every user checks it for null.
     */
    private ExposureRvUtils exposureRvUtils;
    /**
     * Only created together with exposureRvUtils and only while the "switchExpo300MS" switch is
     * off.
     */
    private ExpoCountDownUtil expoCountDownUtil;
    /**
     * Refreshed on every onResume, so a screen reader turned on while the page was hidden is seen
     * on return.
     */
    private boolean screenReaderActive;
    /**
     * Created lazily by openFilterPanelDropView and kept for later opens; releaseFilterPanel
     * releases and nulls it so the next open builds a new panel.
     */
    private FilterPanelPopView filterPanelView;
    /**
     * The bubble animation built by showSortBubble; onDestroy cancels it and removes its listeners
     * so nothing runs on a destroyed page.
     */
    private AnimatorSet headerAnimatorSet;
    /**
     * Only created when the flow map is not disabled; onResume and onStop forward to it under the
     * same check.
     */
    private MtaPopUtil mtaPopUtil;
    private TNInteractionHelper tnInteractionHelper;
    /**
     * Created lazily by showAddressDropWindow and reused, so later opens rebind the same window.
     */
    private AddressSelectDropWindow addressDropWindow;
    private LinearLayout statusBarSkinLayout;
    private SimpleDraweeView statusBarSkinView;
    /**
     * Only set when the "switchUseRecyclerViewPool" switch is on; onDestroy clears it.
     */
    private TNRecyclerViewPool tnRecyclerViewPool;
    /**
     * Keyword taken from the search input result, held for the searchFromInput call that follows.
     */
    private String pendingKeyword;
    /**
     * From the search input result; an empty value tells searchFromInput to clear the filter type.
     */
    private String searchFilterType;
    /**
     * From the search input result; an empty value tells searchFromInput to clear the search type.
     */
    private String searchType;
    /**
     * Built lazily by ensureHeaderView, so every getter that reaches into it (corrector, coupon,
     * floor, TN container) returns null until then.
     */
    private ProductListHeaderView headerView;
    private FrameLayout tempHeaderContainer;
    private View accessibilityMaskView;
    private FrameLayout rootView;
    private BubblePopupTaroView taroBubbleView;
    private SimpleDraweeView skinBackView;
    private TNDialogFragment tnDialogFragment;
    private LinearLayout skinBackViewContent;
    private LinearLayout floatTitleTransitionLayout;
    /**
     * Height of the float title transition layout, normally titleHeight plus getTopViewHeight;
     * onHeaderOffsetChanged overrides it with the animated header height.
     */
    private int contentTopHeight;
    private SimpleDraweeView floatTitleTransitionView;
    private JDDrawerLayout drawerLayout;
    private RecyclerView productRecyclerView;
    private View preloadView;
    private ProductListTitleView searchTitleView;
    private LinearLayout filterTabsHeaderLayout;
    private ViewStub channelTipViewStub;
    private LinearLayout channelTipLayout;
    private TextView channelTipTextView;
    private View filterMenuView;
    /**
     * Nulled in onDestroy, so handleResult and isOneBoxShown answer false afterwards.
     */
    private OneBoxController oneBoxController;
    private MotionTracker pageHelper;
    /**
     * Set in onCreate from the theme title helper and on every onThemeChange; isLightTheme needs
     * it true.
     */
    public boolean themeTitleEffected;
    /**
     * Reset on every onStart, so stay time reported in onPause, onStop and resetSearchPage counts
     * from the latest start.
     */
    public long startMillis;
    private ListScrollHelper recyclerScrollHelper;
    /**
     * One-way flag raised by markAdapterReady and reported by isDataReady.
     */
    private boolean adapterReady;
    /**
     * Read from the search input result and passed to searchByKeyword as its second argument.
     */
    private boolean allWorldShopping;
    /**
     * Set in onStop with wasStopped; onResume reports the time away from it once.
     */
    private long stopTimeMillis;
    /**
     * Guards showAddressFilterPanel so the coupon view is bound once; onActivityResult sets it for
     * every result and clears it only for an OK result with extras.
     */
    private boolean eggShowedFlag = false;
    /**
     * Raised by resetScroll; the next dispatchTouchEvent consumes it and cancels a gesture already
     * in progress.
     */
    public boolean pendingTouchReset = false;
    private boolean wasStopped = false;
    /**
     * The title height computed in onCreate; the skin and float title heights are derived from it.
     */
    private int titleHeight = 0;
    /**
     * The nav style last applied, true for the expanded look; setHeaderCollapsed and
     * onHeaderOffsetChanged compare against it so the style changes once per transition.
     */
    private boolean headerExpanded = false;
    /**
     * While false, dispatchTouchEvent swallows every touch; enableScrollBehavior(0) clears it and
     * resetScroll, showQuery and disableScrollBehavior set it again.
     */
    public boolean touchEnabled = true;
    /**
     * Once true, scheduleReset(false) posts nothing more, so at most one delayed run is queued
     * from this flag.
     */
    private boolean resetScheduled = false;
    /**
     * Bound to the main looper, so the delayed reset runs on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed instance, so scheduleReset(true) can remove the exact runnable it posted.
     */
    private final Runnable resetRunnable = new EmptyRunnable();

    /**
     * Computes skinHeight, applies it and the skin image to the skin, float title, title and
     * status bar views, then shows or hides the skin content and optionally the float title;
     * refreshSkin posts it so it runs after the title height change is laid out.
     */
    static void refreshSkinBackground(ProductListActivity activity, boolean showSkinContent, boolean updateFloatTitle) {
        activity.skinHeight = activity.titleHeight;
        boolean useBitmapHeight;
        // With this switch on the height follows the page layout; with it off it starts at a fixed
        // value and may be replaced by the height of the theme bitmap.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchBottomSkinHeightChange1860")) {
            if (showSkinContent) {
                // Example: titleHeight 150, top view 114 and 12 dp at density 3 (36 px) give a
                // skin height of 300 px.
                activity.skinHeight = activity.titleHeight + activity.getTopViewHeight() + DPIUtil.dip2px(12.0F);
            } else if (activity.sceneSortOpen) {
                // Without skin content but with the scene sort open, the skin covers the title and
                // the tab row only, without the extra 12 dp.
                activity.skinHeight = activity.titleHeight + activity.getTopViewHeight();
            }
            useBitmapHeight = false;
        } else {
            // The fixed start of 1800 px is kept unless the theme bitmap is at least that tall,
            // checked below.
            activity.skinHeight = 1800;
            useBitmapHeight = true;
        }
        BitmapDrawable skinDrawable = null;
        // Light theme: the theme title drawable becomes the skin, possibly cut and scaled into a
        // bitmap.
        if (activity.isLightTheme()) {
            Drawable titleBgDefault = ThemeTitleHelper.getTitleBgDefalut(activity, ThemeLayoutHelper.getThemeTitleKey(),
                    ViewUtil.isDarkMode());
            // Heights are applied first so the image sizing below works on views of the final
            // size.
            activity.applySkinHeights();
            // With the cut switch on no bitmap is made and the default drawable is used whole.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchSkinCut1220")) {
                Bitmap bitmap = ThemeTitleHelper.drawableToBitmap(titleBgDefault);
                int appWidth = DisplayUtil.getAppWidth();
                // Example: bitmap 750 x 2000, app width 1080, status bar 90 px: titlePart 140,
                // scale 1.44, cutHeight (int)(140 - 62.5) = 77, and since 2000 >= 1800 the height
                // becomes (int)((2000 - 77) * 1.44) = 2769.
                if (useBitmapHeight && bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                    int titlePart = (int) (bitmap.getWidth() * 140 / 750.0F);
                    float scale = (float) appWidth / bitmap.getWidth();
                    int cutHeight = (int) (titlePart - LayoutConstants.statusBarHeight * 1.0F / scale);
                    int currentHeight = activity.skinHeight;
                    activity.skinHeight = bitmap.getHeight() >= currentHeight
                            ? (int) ((bitmap.getHeight() - cutHeight) * scale) : currentHeight;
                }
                // handleTitleBitmap may return null; the default drawable is then used instead.
                Bitmap titleBitmap = ThemeTitleHelper.handleTitleBitmap(activity, bitmap, appWidth, activity.skinHeight);
                if (titleBitmap != null) {
                    skinDrawable = new BitmapDrawable(activity.getResources(), titleBitmap);
                }
            }
            activity.applySkinDrawable(skinDrawable != null ? skinDrawable : titleBgDefault);
        } else if (!SearchDataUtils.hasNullArg(activity.skinBackView, activity.floatTitleTransitionView,
                activity.searchTitleView, activity.statusBarSkinView)) {
            activity.applySkinHeights();
            // The theme image is cleared first so the page background set below replaces it; on
            // the AI B side this call returns early unless its config switch is on.
            activity.applySkinDrawable(null);
            // On the AI B side nothing more is drawn here.
            if (!activity.getSearchDataHolder().isAiBSide) {
                // Global style: a flat colour, dark or light, with no corners on all four views.
                if (AddressHelper.isGlobalStyleEnabled()) {
                    String color = ViewUtil.isDarkMode() ? "#0A0A0A" : "#F2F3F5";
                    GradientConfig config = new GradientConfig();
                    config.solidColor = color;
                    config.cornerRadius = 0.0F;
                    GradientDrawable drawable = GradientDrawableUtil.createFromConfig(config);
                    ViewUtil.setImageDrawableSafe(activity.skinBackView, drawable);
                    ViewUtil.setImageDrawableSafe(activity.floatTitleTransitionView, drawable);
                    ViewUtil.setImageDrawableSafe(activity.searchTitleView.getTitleBg(), drawable);
                    ViewUtil.setImageDrawableSafe(activity.statusBarSkinView, drawable);
                } else {
                    String imageUrl;
                    if (ViewUtil.isDarkMode()) {
                        imageUrl = "https://img.example/skin/product_list_dark_bg.png";
                    } else {
                        imageUrl = "https://img.example/skin/product_list_light_bg.png";
                    }
                    // A failed load shows the default skin resource; ARGB_8888 keeps the full
                    // colour depth of the image.
                    JDDisplayImageOptions options = new JDDisplayImageOptions()
                            .showImageOnFail(ThemeLayoutHelper.getDefaultSkinRes()).setBitmapConfig(Bitmap.Config.ARGB_8888);
                    JDImageUtils.displayImage(imageUrl, activity.skinBackView, options, false);
                    JDImageUtils.displayImage(imageUrl, activity.floatTitleTransitionView, options, false);
                    JDImageUtils.displayImage(imageUrl, activity.searchTitleView.getTitleBg(), options, false);
                    JDImageUtils.displayImage(imageUrl, activity.statusBarSkinView, options, false);
                }
            }
        }
        // The skin content shows only when asked, whatever branch ran above.
        ViewUtil.setVisibleOrGone(activity.skinBackViewContent, showSkinContent);
        // With the float title updated, the nav style is set opposite to sceneSortOpen and the
        // float layout shows only while the scene sort is open.
        if (updateFloatTitle) {
            boolean open = activity.sceneSortOpen;
            activity.headerExpanded = !open;
            ViewUtil.setVisibleOrGone(activity.floatTitleTransitionLayout, open);
            activity.updateSceneTabHeight();
        }
    }

    /**
     * An empty keyword does nothing; otherwise the presenter keyword is set first so the title and
     * the origin search both read the new value.
     */
    static void applyOriginKeyword(ProductListActivity activity, KeywordOriginSearchEntity entity) {
        if (!TextUtils.isEmpty(entity.keyword)) {
            activity.getPresenter().keyword = entity.keyword;
            ProductListTitleView titleView = activity.searchTitleView;
            if (titleView != null) {
                titleView.setKeywordOnly(activity.getPresenter().keyword);
            }
            activity.getPresenter().searchByOriginEntity(entity);
        }
    }

    /**
     * Reports a union subscribe for an H5 jump, skipped for an empty URL or when the presenter
     * already holds union params; the current union URL is sent as the page the jump starts from.
     */
    private void subscribeUnion(String actUrl) {
        if (TextUtils.isEmpty(actUrl)) {
            return;
        }
        if (getPresenter().hasUnionParams()) {
            return;
        }
        CpsRequestParams params = new CpsRequestParams();
        params.actUrl = actUrl;
        params.current = getPresenter().intentEntity.unionParams.unionUrl;
        SearchViewUtils.reportUnionSubscribe(this, params);
    }

    /**
     * Builds the result for the page that opened this one: hotword only when the title shows text,
     * plus previous keyword, log id and pv id. A result is only set when the intent asks to keep
     * the search page and the page came from the search page or another product list; otherwise
     * the caller gets none.
     */
    private void sendBackResult() {
        String hotword;
        if (searchTitleView != null) {
            hotword = searchTitleView.getCurrentKeywordText();
        } else {
            hotword = "";
        }
        IntentEntity entity = getPresenter().getIntentEntity();
        if (entity != null) {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(hotword)) {
                intent.putExtra("hotword", hotword);
            }
            intent.putExtra("keyWordPrepage", getPresenter().keyword);
            intent.putExtra("logid", entity.lastLogId);
            intent.putExtra("pvid", entity.lastPvid);
            if (entity.needKeepSearchActivity) {
                if (entity.comeFromSearchActivity) {
                    intent.putExtra("updateKeyword", entity.needUpdateKeyword);
                    intent.putExtra("keywordUserInput", entity.keywordUserInput);
                    intent.putExtra("isHscrollHotRank", entity.isHscrollHotRank);
                    setResult(RESULT_OK, intent);
                } else if (entity.comeFromProductList) {
                    intent.putExtra("productListBack", true);
                    setResult(RESULT_OK, intent);
                }
            }
        }
    }

    /**
     * Restarts the search in place for a new keyword: title text and TN reset, forNoText off,
     * paging re-enabled with hasNextPage, the current channel re-applied, then a trimmed search.
     * searchTitleView is used without a check, so it must exist; callers are onActivityResult and
     * onBackupItemClick.
     */
    private void searchFromInput(String keyword, boolean clearFilterType, boolean clearSearchType) {
        searchTitleView.setKeywordText(keyword);
        searchTitleView.resetTn();
        getPresenter().getIntentEntity().forNoText = false;
        getPresenter().hasNextPage = true;
        ProductListPresenter listPresenter = getPresenter();
        listPresenter.switchChannel(listPresenter.getIntentEntity().getCurChannelType());
        getPresenter().searchByKeyword(keyword.trim(), allWorldShopping, clearFilterType, clearSearchType);
    }

    /** The list header scrolled away (collapsed) or back (expanded): the nav style follows once per change. */
    public final void setHeaderCollapsed(boolean collapsed) {
        // Example: collapsed true while headerExpanded is already false returns at once, so a
        // stream of scroll callbacks restyles the nav only on the change.
        if (headerExpanded == !collapsed) {
            return;
        }
        headerExpanded = !collapsed;
        updateNavStyle(headerExpanded);
    }

    /**
     * Expanded shows the location entry and updates the motion tracker; collapsed hides the
     * location and lets the title handle the keyboard. Both branches restyle the title, and the
     * sort tab's double layer follows only while the scene sort is open.
     */
    private void updateNavStyle(boolean expanded) {
        if (SearchDataUtils.hasNullArg(searchTitleView, pageHelper)) {
            return;
        }
        if (expanded) {
            searchTitleView.setLocationVisible(true);
            searchTitleView.updateTitleStyle(isLightTheme(), false);
            pageHelper.jumpToDetail(isLightTheme());
        } else {
            searchTitleView.setLocationVisible(false);
            searchTitleView.handleActivityKeyboard(this);
            searchTitleView.updateTitleStyle(isLightTheme(), false);
        }
        if (getSortTab() != null && sceneSortOpen) {
            getSortTab().setDoubleLayerOpen(expanded);
            ProductListSortTab tab = getSortTab();
            tab.setAdapterHighlight(false);
        }
    }

    /**
     * Static setter of the flag shared by all list pages; see onKeyDown for how it is consumed.
     */
    public static void setBackHandled(boolean handled) {
        ProductListActivity.backHandled = handled;
    }

    /**
     * Does nothing until the panel was created by openFilterPanelDropView; after showing, the
     * float title is resized and the panel gets the current page params.
     */
    public static void showFilterPanel(ProductListActivity activity, View view) {
        FilterPanelPopView panelView = activity.filterPanelView;
        if (panelView != null) {
            panelView.showView(activity, view);
            activity.showShortcutView();
            activity.filterPanelView.setSynData(activity.buildPageParams());
        }
    }

    /**
     * searchTitleView is used without a check; the AI title image is sized to the current
     * skinHeight, so it follows the last skin refresh.
     */
    public static void applyAiTitleBackground(ProductListActivity activity) {
        activity.searchTitleView.setLocationVisible(false);
        Drawable background = activity.getDrawable(ViewUtil.isDarkMode()
                ? R.drawable.search_ai_product_page_title_dark_bg
                : R.drawable.search_ai_product_page_title_bg);
        ThemeLayoutHelper.setImageHeight(activity.searchTitleView.getTitleBg(), activity.skinHeight, background);
    }

    static BubblePopupTaroView getTaroBubbleView(ProductListActivity activity) {
        return activity.taroBubbleView;
    }

    static void setBubblePopupTaroView(ProductListActivity activity, BubblePopupTaroView view) {
        activity.taroBubbleView = view;
    }

    /** Whether the system soft keyboard is up, as the resize layout reports it. */
    private static boolean softInputShowing;

    /**
     * Static, so the value written by the resize layout is shared by every list page.
     */
    public static void setSoftInputShowing(boolean showing) {
        softInputShowing = showing;
    }

    public static boolean isSoftInputShowing() {
        return softInputShowing;
    }

    /** The filter drawer opened over the page: the popups floating over the list close. */
    static void onFilterDrawerOpened(ProductListActivity activity) {
        activity.closePopups();
    }

    /** Closes the sort popup, the address drop window, the TN bubble and the filter panel. */
    public final void closePopups() {
        // getSortTab can be null before the filter select helper has a tab, so each popup is
        // checked on its own.
        if (getSortTab() != null) {
            getSortTab().dismissPopup();
        }
        if (addressDropWindow != null && addressDropWindow.isShowing) {
            addressDropWindow.dismiss();
        }
        if (taroBubbleView != null && taroBubbleView.isShowing()) {
            taroBubbleView.dismiss();
        }
        if (filterPanelView != null && filterPanelView.isShowing()) {
            filterPanelView.dismiss();
        }
    }

    /** Set while a sort tab shows its own tab page in place of the list. */
    private boolean tabPageMode;

    /**
     * Only stored here; isTabPageMode reports it back.
     */
    public final void setTabPageMode(boolean tabPageMode) {
        this.tabPageMode = tabPageMode;
    }

    public final boolean isTabPageMode() {
        return tabPageMode;
    }

    /** The filters were reset: the header's filter views (brand, special, two-dimension...) clear. */
    public final void clearFilterViews() {
        // Same effect as clearList: the header view resets its filter views.
        if (headerView != null) {
            headerView.reset();
        }
    }

    /** The mask shown over the list while a filter drawer or popup is open. */
    public final View getFilterMask() {
        return accessibilityMaskView;
    }

    /** The page's content view (holding the layout's view stubs), or null before setContentView. */
    public final View getContentRoot() {
        return findViewById(android.R.id.content);
    }

    /** The filter panel popup, or null before it was first opened. */
    public final FilterPanelPopView getFilterPanel() {
        return filterPanelView;
    }

    /** Whether the title's list/grid switch can be used. */
    public final void setHvSwitchEnabled(boolean enabled) {
        // The flag goes to the title's switch icon; nothing happens before the title view exists.
        if (searchTitleView != null) {
            searchTitleView.updateSwitchIcon(enabled);
        }
    }

    /** The red packet view added over the page's decor view, or null when none shows. */
    public final View getRedPacketView() {
        // peekDecorView does not create a decor, so before it exists, or when it is not a
        // ViewGroup, the answer is null. Children are scanned from last to first, so the most
        // recently added red packet view of either kind is returned.
        if (!(getWindow().peekDecorView() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup decor = (ViewGroup) getWindow().peekDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof com.jd.lib.search.view.baseview.NewBusinessSuperRedPacketView
                    || child instanceof com.jd.lib.search.view.baseview.BusinessSuperRedPacketView) {
                return child;
            }
        }
        return null;
    }

    static LinearLayout getChannelTipLayout(ProductListActivity activity) {
        return activity.channelTipLayout;
    }

    /**
     * Hint matching is turned off, then the search runs without the all-world flag and with both
     * the filter type and the search type cleared.
     */
    private void resetSearchWithKeyword(String keyword) {
        getPresenter().getIntentEntity().isNeedMatchHint = false;
        getPresenter().searchByKeyword(keyword, false, true, true);
    }

    static ExpoCountDownUtil getExpoCountDownUtil(ProductListActivity activity) {
        return activity.expoCountDownUtil;
    }

    static View getFilterMenuView(ProductListActivity activity) {
        return activity.filterMenuView;
    }

    /**
     * Starts from the presenter's filter panel params and adds address, channel, device, sort key,
     * cid, field and caller; brandFirst is always true and the touchstone ids are those under
     * "adaptLayerAb". The filter panel and MTA reporting both use this.
     */
    private JDJSONObject buildPageParams() {
        JDJSONObject params = getPresenter().getFilterPanelParams();
        params.put("addressId", getPresenter().addressId);
        params.put("channelName", getPresenter().getIntentEntity().channelName);
        params.put("addressName", getPresenter().addressName);
        params.put("brandFirst", Boolean.valueOf(true));
        params.put("deviceIDStr", getPresenter().deviceId);
        params.put("touchstone_expids",
                SearchDataUtils.getExpIdsByKey(getPresenter().getSearchConfig().touchstoneExpIds, "adaptLayerAb"));
        params.put("sortKey", Integer.valueOf(getPresenter().sortKey));
        params.put("cid", getPresenter().getIntentEntity().catelogyId);
        params.put("field", getPresenter().getIntentEntity().field);
        params.put("caller", getPresenter().getIntentEntity().caller);
        return params;
    }

    /**
     * The list header, told by the scroll listener whether the list is moving.
     */
    static ProductListHeaderView getScrollAwareView(ProductListActivity activity) {
        return activity.headerView;
    }

    /**
     * Before the list/grid switch: a running fling is stopped so the switch keeps its position.
     */
    public final void resetPageState() {
        // stopScroll ends a running fling; nothing happens before the list exists.
        if (productRecyclerView != null) {
            productRecyclerView.stopScroll();
        }
    }

    /**
     * After the list/grid switch: the cards are drawn again in the new layout.
     */
    public final void reloadPage() {
        // Redraws through the filter presenter rather than the list adapter.
        getPresenter().getFilterPresenter().refresh();
    }

    /**
     * The filter panel changed the sort: the sort bar is laid out again.
     */
    public final void refreshSortTab() {
        if (getSortTab() != null) {
            getSortTab().refreshWidths();
        }
    }

    /**
     * Static accessors like this one hand private fields to code that holds the activity.
     */
    static boolean isScreenReaderActive(ProductListActivity activity) {
        return activity.screenReaderActive;
    }

    static ListScrollHelper getScrollHelper(ProductListActivity activity) {
        return activity.recyclerScrollHelper;
    }

    static ExposureRvUtils getExposureRvUtils(ProductListActivity activity) {
        return activity.exposureRvUtils;
    }

    static ProductListTitleView getSearchTitleView(ProductListActivity activity) {
        return activity.searchTitleView;
    }

    static TNDialogFragment getTnDialogFragment(ProductListActivity activity) {
        return activity.tnDialogFragment;
    }

    static View getAccessibilityMaskView(ProductListActivity activity) {
        return activity.accessibilityMaskView;
    }

    static RecyclerView getProductRecyclerView(ProductListActivity activity) {
        return activity.productRecyclerView;
    }

    static void setTaroBubbleView(ProductListActivity activity, BubblePopupTaroView bubble) {
        activity.taroBubbleView = bubble;
    }

    /**
     * Nothing in this class lowers it again.
     */
    static void markAdapterReady(ProductListActivity activity) {
        activity.adapterReady = true;
    }

    /**
     * Only a dialog that is showing is dismissed and forgotten; a fragment whose dialog is not
     * showing stays in the field.
     */
    static void dismissTnDialog(ProductListActivity activity) {
        TNDialogFragment fragment = activity.tnDialogFragment;
        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            activity.tnDialogFragment.dismiss();
            activity.tnDialogFragment = null;
        }
    }

    /**
     * The title's behavior, found through its CoordinatorLayout params; null when the title is
     * missing, not in a CoordinatorLayout, or has another behavior.
     */
    static BaseHeaderBehavior getHeaderBehavior(ProductListActivity activity) {
        View titleView = activity.searchTitleView;
        if (titleView != null && titleView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) activity.searchTitleView.getLayoutParams())
                    .getBehavior();
            if (behavior instanceof BaseHeaderBehavior) {
                return (BaseHeaderBehavior) behavior;
            }
        }
        return null;
    }

    static void openSearch(ProductListActivity activity, String keyword) {
        SearchNavigator.openSearch(activity, activity.getPresenter(), keyword);
    }

    /**
     * Answers from the visibility of the header's detail layout.
     */
    @Override
    public final boolean isEmptyState() {
        return ViewUtil.isViewVisible(getHeaderLinearLayout());
    }

    /**
     * Binds the coupon select view to the drawer, layer entity and eggs bean once; later calls are
     * ignored until onActivityResult clears eggShowedFlag for an OK result with extras.
     */
    public final void showAddressFilterPanel(SearchLayerEntity layerEntity, ProductListEntity.EggsAcitivityBean bean) {
        if (!eggShowedFlag) {
            if (headerView != null) {
                headerView.initCouponSelectView();
            }
            if (getCouponView() != null) {
                getCouponView().bindCoupon(drawerLayout, layerEntity, bean);
            }
            eggShowedFlag = true;
        }
    }

    /**
     * Shows the presenter keyword as the title hint.
     */
    public final void showHintKeyword() {
        if (searchTitleView != null) {
            searchTitleView.showHintText(getPresenter().keyword);
        }
    }

    /**
     * Both keyword and displayName must be non-empty; mode may be empty. Example:
     * {"keyword":"a","displayName":"b"} gives a tag named "b" querying "a" with mode "" and
     * location tab type "oneHourArrive".
     */
    public final void applyTagFromJson(JSONObject json) {
        if (json != null && searchTitleView != null) {
            String keyword = json.optString("keyword", "");
            String displayName = json.optString("displayName", "");
            String mode = json.optString("mode", "");
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(displayName)) {
                TiledFilterTagsEntity tag = new TiledFilterTagsEntity();
                tag.tiledTagName = displayName;
                tag.queryKey = keyword;
                tag.queryMode = mode;
                tag.locationTabType = "oneHourArrive";
                searchTitleView.setTiledFilterTag(tag);
            }
        }
    }

    /**
     * Hides the list and shows the loading view; hideLoading, showNoResult and dismissSuggestions
     * show the list again.
     */
    public final void onSearchStart(String keyword) {
        ViewUtil.setGone(productRecyclerView);
        getPresenter().getFilterHelper().showLoading();
    }

    /**
     * Undoes enableScrollBehavior: first-load flag off, touch back on, both coordinator behaviors
     * off.
     */
    public final void disableScrollBehavior() {
        getPresenter().isFirstLoad = false;
        touchEnabled = true;
        RecyclerViewBehavior.setBehaviorEnabled(this, false);
        FrameLayoutBehavior.setDependencyEnabled(false);
    }

    /**
     * Releases the list headers, restyles the title, reopens the sort tab's double layer with
     * highlight and updates the motion tracker; nothing happens without a title view.
     */
    @Override
    public final void hideFilterPanel() {
        if (searchTitleView == null) {
            return;
        }
        HeaderBehaviorUtils.releaseListHeaders(this);
        setHeaderVisible(false);
        searchTitleView.updateTitleStyle(isLightTheme(), false);
        if (getSortTab() != null) {
            getSortTab().setDoubleLayerOpen(true);
            getSortTab().setAdapterHighlight(true);
        }
        MotionTracker tracker = this.pageHelper;
        if (tracker != null) {
            tracker.jumpToDetail(isLightTheme());
        }
    }

    /**
     * isFirstLoad is always set, but touch blocking and the behaviors only change at offset 0.
     * Example: offset 5 only sets the flag; offset 0 also blocks touch until resetScroll,
     * showQuery or disableScrollBehavior restores it.
     */
    public final void enableScrollBehavior(int offset) {
        getPresenter().isFirstLoad = true;
        if (offset == 0) {
            touchEnabled = false;
            RecyclerViewBehavior.setBehaviorEnabled(this, true);
            FrameLayoutBehavior.setDependencyEnabled(true);
            updateSceneTabHeight();
        }
    }

    /**
     * The flag is stored even when no sort tab exists yet; enabled hides and clears the tab
     * background, and the background is refreshed in both cases.
     */
    @Override
    public final void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
        ProductListSortTab originTab = getSortTab();
        if (originTab == null) {
            return;
        }
        originTab.setBackgroundHidden(enabled);
        if (enabled) {
            originTab.clearBackground();
        }
        originTab.refreshBackground();
    }

    /**
     * A null json or executor does nothing; "tnTemplate", "data" and "view" are read here and the
     * bubble is built on the UI thread through runOnUiThread.
     */
    public final void showTnBubble(JSONObject json, TNExternalApi executor) {
        if (json == null) {
            return;
        }
        if (executor == null) {
            return;
        }
        JSONObject template = json.optJSONObject("tnTemplate");
        JSONObject data = json.optJSONObject("data");
        String viewId = json.optString("view");
        runOnUiThread(new ShowBubblePopupRunnable(this, data, template, viewId, executor));
    }

    @Override
    public final void showSearchKeyword(String keyword) {
        if (searchTitleView != null) {
            searchTitleView.setIntentEntities(getPresenter().getIntentEntity(), getPresenter().getPendingIntentEntity());
            searchTitleView.setHintOrKeyword(keyword);
            searchTitleView.resetTn();
        }
    }

    /**
     * The whole json goes in as "mainData" and the template as "taroJson" when present. The
     * fragment is kept in the field so dismissTnDialog and the posted render can reach it; render
     * is posted because show() commits the fragment transaction later.
     */
    public final void showTnDialog(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject template = json.optJSONObject("tnTemplate");
        TNDialogFragment dialogFragment = new TNDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mainData", json.toString());
        if (template != null) {
            bundle.putString("taroJson", template.toString());
        }
        dialogFragment.setArguments(bundle);
        tnDialogFragment = dialogFragment;
        dialogFragment.methodExecutor = new SearchMethodExecutor(this);
        dialogFragment.show(getSupportFragmentManager(), "tnDialogFragment");
        post(new Runnable() {
            @Override
            public final void run() {
                ProductListActivity.getTnDialogFragment(ProductListActivity.this).render();
            }
        });
    }

    /**
     * Resets the scene sort tab held by the second filter presenter.
     */
    public final void stopSearchUi() {
        getPresenter().getFilterPresenter2().resetSortTab();
    }

    @Override
    public final void setRefreshing(final boolean listMode) {
        post(new Runnable() {
            @Override
            public final void run() {
                ProductListActivity activity = ProductListActivity.this;
                if (ProductListActivity.getSearchTitleView(activity) != null) {
                    ProductListActivity.getSearchTitleView(activity).updateGridSwitch(listMode, activity.isLightTheme());
                }
            }
        });
    }

    /**
     * headerExpanded is cleared without restyling, so the next setHeaderCollapsed(false) restyles
     * the nav.
     */
    public final void hideCorrector() {
        if (getCorrectorView() != null) {
            getCorrectorView().setVisibility(View.GONE);
        }
        headerExpanded = false;
    }

    @Override
    public final void initHeaderView() {
        ensureHeaderView();
    }

    @Override
    public final void bindHeaderData(ProductListEntity entity) {
        renderProductList(entity);
    }

    /**
     * Creates the header on first use, so bindHeaderData and renderProductList work before
     * initHeaderView.
     */
    @Override
    public final void renderProductList(ProductListEntity entity) {
        if (headerView == null) {
            ensureHeaderView();
        }
        headerView.bindEntity(entity, getPresenter());
    }

    @Override
    public final void showNoticeBar(String showText, String searchText, boolean needRequery) {
        if (searchTitleView == null) {
            return;
        }
        IntentEntity lastEntity = getPresenter().getIntentEntity();
        ArrayList tags = searchTitleView.getSelectedTags();
        String keyWord = getPresenter().keyword;
        if (!SearchDataUtils.hasNullArg(this, lastEntity) && !TextUtils.isEmpty(keyWord)) {
            ProductListParams params = new ProductListParams();
            params.productListSource = "3";
            params.keyWord = keyWord;
            params.entity = lastEntity;
            params.topTagEntities = tags;
            params.showText = showText;
            params.searchText = searchText;
            params.needRequery = needRequery;
            SearchNavigator.openProductList(this, params);
        }
    }

    /**
     * Clears the page for a new search. Stay time and TN exposure are reported first, while the
     * old wares are still held, then the sort, skins, title, request state and last filter, sort
     * and tab data are reset.
     */
    public final void resetSearchPage(boolean needFlag) {
        RecyclerViewBehavior.setBehaviorEnabled(this, true);
        HeaderBehaviorUtils.releaseListHeaders(this);
        getPresenter().trackStayTime(startMillis);
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportTnExpo(getPresenter().wareInfo);
        // The sort selection resets only when the search config asks for it.
        if (getSearchDataHolder().resetSortOnSearch && getSortTab() != null) {
            getSortTab().resetSelection();
        }
        ViewUtil.setGone(skinBackViewContent);
        ViewUtil.setGone(statusBarSkinLayout);
        if (searchTitleView != null) {
            searchTitleView.setSearchFocused(false);
            searchTitleView.handleActivityKeyboard(this);
            setHeaderVisible(false);
            updateTitleState(needFlag);
        }
        // Request state and the last filter, sort and tab data are dropped so the next request
        // starts from the default request type "0".
        getPresenter().resetRequestState();
        getPresenter().requestType = "0";
        getPresenter().lastFilterData = null;
        getPresenter().lastSortData = null;
        getPresenter().lastTabData = null;
        clearList();
        getPresenter().getFilterHelper().hide();
        onDataDispose();
        if (productRecyclerView != null) {
            // Detaching the adapter drops the old cards at once; refreshListAdapter does the same.
            productRecyclerView.setAdapter(null);
        }
        resetFilters();
        // The list stays invisible until showFooter, hideLoading or another show path brings it
        // back.
        ViewUtil.setInvisible(productRecyclerView);
        getPresenter().resetSearchState();
    }

    @Override
    public final void clearList() {
        if (headerView != null) {
            headerView.reset();
        }
    }

    /**
     * Without skin support the title background is left as it is.
     */
    public final void setHeaderTitleVisible(boolean visible) {
        if (!getSearchDataHolder().skinEnabled) {
            return;
        }
        if (searchTitleView == null) {
            return;
        }
        ViewUtil.setVisibleOrGone(searchTitleView.getTitleBg(), visible);
    }

    /**
     * Returns a width in pixels, not a count: the app width in split mode or on fold screens,
     * otherwise the root view's width once it is laid out. Example: before layout the root width
     * is 0 and the app width is returned.
     */
    @Override
    public final int getColumnCount() {
        if (UnAndroidUtils.isInSplitMode(this)) {
            return DisplayUtil.getAppWidth();
        }
        if (UnAndroidUtils.isFoldScreen()) {
            return DisplayUtil.getAppWidth();
        }
        if (rootView != null && rootView.getWidth() != 0) {
            return rootView.getWidth();
        }
        return DisplayUtil.getAppWidth();
    }

    /**
     * True only when the theme title is in effect and the system is not in dark mode.
     */
    public final boolean isLightTheme() {
        return themeTitleEffected && !ViewUtil.isDarkMode();
    }

    /** Set when the page follows the search dark-theme switch instead of the old theme check. */
    public boolean searchSupportDarkTheme;

    /** The old theme check: the page shows its light palette unless the system is in dark mode. */
    public final boolean isOldDarkTheme() {
        return !ViewUtil.isDarkMode();
    }

    @Override
    public final void scrollToTop() {
        if (exposureRvUtils != null) {
            exposureRvUtils.reStart();
        }
    }

    public final boolean isFromSearchPage() {
        return TextUtils.equals("1", null);
    }

    /**
     * The requery keyword is set before the new page opens, so the new page starts from the
     * category's requery name.
     */
    public final void openMultiCategories(ProductListEntity.MultiCategories categories) {
        if (searchTitleView == null) {
            return;
        }
        getPresenter().setRequeryKeyword(categories.requeryName);
        SearchNavigator.openProductListWithTags(this, getPresenter().getIntentEntity(), searchTitleView.getSelectedTags(),
                categories.tabName, categories.requeryName, getPresenter().keyword);
    }

    /**
     * searchTitleView is used without a check here.
     */
    public final void openSearchTab(String originSearchText, String tabName) {
        SearchNavigator.openProductListWithTags(this, getPresenter().getIntentEntity(), searchTitleView.getSelectedTags(),
                originSearchText, tabName, getPresenter().keyword);
    }

    /**
     * A pending backHandled only hides the keyboard; otherwise the back is reported with source
     * "1" (onKeyDown reports "2"), the result is set and the title's back runs.
     */
    public final void onBackPressedFromTitle() {
        if (backHandled) {
            backHandled = false;
            SearchPageUtils.hideKeyboard(getWindow().getDecorView());
            return;
        }
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportBack("1");
        sendBackResult();
        onTitleBack();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return productRecyclerView;
    }

    /** Opens the filter drawer (no-op when it is already open). */
    public final void showFilterMenu() {
        // Both the drawer and its menu view must exist.
        if (drawerLayout != null && filterMenuView != null && !drawerLayout.isDrawerOpen(filterMenuView)) {
            toggleFilterDrawer();
        }
    }

    /** A new search resets the page; the drawer stays as it is (it opens from the filter button: showFilterMenu). */
    @Override
    public final void showFilterPanel() {
    }

    /**
     * False before onCreate finds the views and after onDestroy nulls the drawer.
     */
    public final boolean isFilterOpen() {
        return drawerLayout != null && filterMenuView != null && drawerLayout.isDrawerOpen(filterMenuView);
    }

    @Override
    public final boolean isFilterShowing() {
        return isFilterOpen();
    }

    /** The filter drawer's host: a list request has been sent and not answered yet. */
    @Override
    public final boolean isLoadingPending() {
        return getPresenter() != null && getPresenter().isRequesting;
    }

    /** The filter fragment is gone: its mask goes too. */
    public final void onFilterFragmentRemoved() {
        ViewUtil.setGone(accessibilityMaskView);
    }

    /**
     * Nothing happens before the list exists.
     */
    public final void scrollToPosition(int position) {
        if (productRecyclerView != null) {
            productRecyclerView.scrollToPosition(position);
        }
    }

    public final void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    /** Selecting the first tag (index 0) clears the title's tag selection. */
    public final void setTagSelection(int index) {
        if (index == 0 && searchTitleView != null) {
            searchTitleView.resetTagSelection();
        }
    }

    public final String getPriceSortState() {
        return priceSortState;
    }

    /** The page params reported with MTA events. */
    public final JDJSONObject getMtaPageParams() {
        return buildPageParams();
    }

    /** The behavior of the product list in its CoordinatorLayout, or null. */
    public final CoordinatorLayout.Behavior getListBehavior() {
        if (productRecyclerView != null && productRecyclerView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            return ((CoordinatorLayout.LayoutParams) productRecyclerView.getLayoutParams()).getBehavior();
        }
        return null;
    }

    /** The view that shows an empty or failed result (the state error view). */
    public final View getEmptyView() {
        return getPresenter().getFilterHelper().getErrorView();
    }

    /** The view that shows the corrected / hot keyword above the list. */
    public final View getHotWordView() {
        return getCorrectorView();
    }

    /**
     * The mask follows the drawer: shown while open, gone when closed. Any exception, including a
     * null drawer after onDestroy, is caught and printed, so the tap does nothing.
     */
    public final void toggleFilterDrawer() {
        try {
            if (drawerLayout.isDrawerOpen(filterMenuView)) {
                drawerLayout.closeDrawer(filterMenuView);
                ViewUtil.setGone(accessibilityMaskView);
            } else {
                drawerLayout.openDrawer(filterMenuView);
                ViewUtil.setVisible(accessibilityMaskView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateProductList(ProductListEntity data, int type) {
        if (data == null) {
            return;
        }
        getPresenter().getDataSource().onDataLoaded(data, type);
    }

    /**
     * A fresh entity is built with isHideRequest true; selected is written to the config when set.
     * The source is used only for refTab "6": refTab "6" with source "x" sends "x", any other tab
     * sends "1".
     */
    public final void applySortEntity(SortConfigEntity.SingleSortEntity entity) {
        SortConfigEntity.SingleSortEntity sortEntity = new SortConfigEntity.SingleSortEntity();
        sortEntity.type = entity.type;
        sortEntity.refTab = entity.refTab;
        sortEntity.isHideRequest = true;
        sortEntity.tabFilter = entity.tabFilter;
        sortEntity.tabFilterVal = entity.tabFilterVal;
        sortEntity.name = entity.name;
        sortEntity.solidifyTab = entity.solidifyTab;
        sortEntity.referData = entity.referData;
        if (!TextUtils.isEmpty(entity.selected)) {
            getSearchDataHolder().selectedSortValue = entity.selected;
        }
        if (TextUtils.equals(entity.refTab, "6") && !TextUtils.isEmpty(entity.source)) {
            getPresenter().getFilterSelectHelper().onSortItemClick(sortEntity, null, entity.position, entity.source);
        } else {
            getPresenter().getFilterSelectHelper().onSortItemClick(sortEntity, null, entity.position, "1");
        }
    }

    @Override
    public final void showGuide() {
        if (!JDTalriTiaUtils.isTalriTia()) {
            JDTalriTiaUtils.showTalriTiaDialog(this, "sousuo", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ProductListActivity activity = ProductListActivity.this;
                    IntentEntity entity = activity.getPresenter().getIntentEntity();
                    if (entity != null) {
                        if (entity.needKeepSearchActivity) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            if (entity.comeFromSearchActivity) {
                                intent.putExtra("elderdialogneedclose", true);
                                activity.setResult(RESULT_OK, intent);
                            }
                        }
                        activity.finish();
                    }
                }
            }, new ElderDialogCancelListener());
        }
    }

    /**
     * Sort entity type "2" with refTab "2", clicked at selectType with source "1".
     */
    public final void openSalesSort(int selectType) {
        SortConfigEntity.SingleSortEntity entity = new SortConfigEntity.SingleSortEntity();
        entity.type = "2";
        entity.refTab = "2";
        getPresenter().getFilterSelectHelper().onSortItemClick(entity, null, selectType, "1");
    }

    /**
     * Same as openSalesSort but with refTab "1".
     */
    public final void openPriceSort(int selectType) {
        SortConfigEntity.SingleSortEntity entity = new SortConfigEntity.SingleSortEntity();
        entity.type = "2";
        entity.refTab = "1";
        getPresenter().getFilterSelectHelper().onSortItemClick(entity, null, selectType, "1");
    }

    /**
     * True when any of the special select, two-dimension filter, TN container or coupon views
     * shows; each is null before the header exists.
     */
    public final boolean hasVisibleTopView() {
        return ViewUtil.isViewVisible(getSpecialSelectView()) || ViewUtil.isViewVisible(getTwoDimensionFilters())
                || ViewUtil.isViewVisible(getTnContainer()) || ViewUtil.isViewVisible(getCouponView());
    }

    /**
     * jumpTabType "3" is sent as "1", any other value as it is; a null entity returns false.
     */
    public final boolean clearCouponState(@NonNull SortConfigEntity.SingleSortEntity sortConfigEntity, int position) {
        if (sortConfigEntity == null) {
            return false;
        }
        String tab = TextUtils.equals(sortConfigEntity.jumpTabType, "3") ? "1" : sortConfigEntity.jumpTabType;
        getPresenter().getFilterSelectHelper().onSortItemClick(sortConfigEntity, null, position, tab);
        return true;
    }

    @Override
    public final int getSelectedTab() {
        // Reports the expand position from the search config.
        return getPresenter().getSearchConfig().expandPosition;
    }

    /**
     * true removes a pending reset; false posts one after 2000 ms unless resetScheduled is already
     * set.
     */
    public final void scheduleReset(boolean cancel) {
        Runnable runnable = resetRunnable;
        Handler handler = uiHandler;
        if (cancel) {
            handler.removeCallbacks(runnable);
        } else if (!resetScheduled) {
            resetScheduled = true;
            handler.postDelayed(runnable, 2000L);
        }
    }

    @Override
    public final void applyExtras(JSONObject data) {
        if (data == null) {
            return;
        }
        if (headerView != null) {
            headerView.refreshFloorData(data);
        }
    }

    public final void clearTnSearchTitle() {
        if (searchTitleView != null) {
            searchTitleView.clearTnSearch();
        }
    }

    @Override
    public final void hideKeywordBar() {
        // The keyword bar here is the channel tip layout.
        ViewUtil.setGone(channelTipLayout);
    }

    /**
     * A B2C card that the card bridge inserted into the list gets the card template its
     * tnTemplateIdx names from the current page's data, as the cards of a loaded page do.
     */
    public final void handleB2CCard(WareInfoBean wareInfo) {
        // Null wares, wares not in the new card style and a missing config are skipped.
        if (wareInfo == null || !wareInfo.isTaroCardNewStyle() || getSearchDataHolder() == null) {
            return;
        }
        ProductCardHelper.applyTnTemplate(getSearchDataHolder().getProductList(), wareInfo);
    }

    /**
     * Ignored when the exposure countdown was not created in onCreate.
     */
    public final void addExpoBean(WareInfoBean wareInfo) {
        if (expoCountDownUtil != null) {
            expoCountDownUtil.addToExpoList(wareInfo);
        }
    }

    /**
     * Re-applies the page palette after a dark mode change: drawer, banner, tip text, list
     * background, preload view, error view, title, skin, header, nav style, cards, sort tabs,
     * filter fragment and panel, then the address window when showing.
     */
    public final void updateThemeStyle() {
        boolean isDark = ViewUtil.isDarkMode();
        if (isDark) {
            ViewUtil.setBackgroundColorRes(drawerLayout, R.color.lib_search_color_141212);
            ViewUtil.setBackgroundColorRes(tempHeaderContainer, R.color.lib_search_color_161515);
            ViewUtil.setTextColorRes(channelTipTextView, R.color.lib_search_color_F2F2F2);
        } else {
            ViewUtil.setBackgroundColorRes(drawerLayout, R.color.lib_search_color_F2F2F2);
            ViewUtil.setBackgroundColorRes(tempHeaderContainer, R.color.lib_search_color_F2F2F2);
            ViewUtil.setTextColorRes(channelTipTextView, R.color.lib_search_color_686868);
        }

        // Global style: a flat list background.
        if (AddressHelper.isGlobalStyleEnabled()) {
            GradientConfig config = new GradientConfig();
            config.solidColor = isDark ? "#1D1B1B" : "#FFFFFF";
            config.cornerRadius = 0.0F;
            GradientDrawable globalDrawable = GradientDrawableUtil.createFromConfig(config);
            ViewUtil.setBackgroundDrawable(productRecyclerView, globalDrawable);
        } else {
            // Otherwise three colours from top to bottom, with the page colour twice, so the list
            // fades from the card colour to the page colour by mid-height and stays flat below.
            String color1 = isDark ? "#1D1B1B" : "#FFFFFF";
            String color2 = isDark ? "#141212" : "#F2F2F2";
            ArrayList<String> colors = new ArrayList<>();
            colors.add(color1);
            colors.add(color2);
            colors.add(color2);
            GradientDrawable drawable = GradientDrawableUtil.gradientDrawableFromList(colors, GradientDrawable.Orientation.TOP_BOTTOM);
            ViewUtil.setBackgroundDrawable(productRecyclerView, drawable);
        }

        if (isDark) {
            ViewUtil.setBackgroundColorRes(preloadView, R.color.lib_search_color_161515);
        } else {
            ViewUtil.setBackgroundColorRes(preloadView, R.color.lib_search_color_F9F9F9);
        }
        getPresenter().getFilterHelper().refreshErrorView();

        if (searchTitleView != null) {
            searchTitleView.onThemeChanged(isLightTheme());
        }

        // The skin is redrawn with its content shown and without touching the float title.
        refreshSkin(true, false);
        if (headerView != null) {
            headerView.applyTheme();
        }

        // Reapplies the current nav style so title and tabs pick up the new palette.
        updateNavStyle(headerExpanded);
        if (productRecyclerView != null && productRecyclerView.getAdapter() != null) {
            // Rebinding every card is what recolours cards already on screen.
            productRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (getSortTab() != null) {
            getSortTab().onDarkModeChanged();
        }

        getPresenter().getFilterSelectHelper().getSortTab();
        ViewUtil.setBackgroundColorRes((View) null, ViewUtil.isDarkMode()
                ? R.color.lib_search_color_161515 : R.color.lib_search_color_F9F9F9);
        if (getPresenter().getFilterPresenter2().getSortTab() != null) {
            getPresenter().getFilterPresenter2().getSortTab().refresh();
        }
        if (getPresenter().getFilterFragment() != null) {
            getPresenter().getFilterFragment().refreshDarkMode();
        }
        getPresenter().refreshDarkMode();
        if (filterPanelView != null) {
            filterPanelView.refreshDarkModelUi();
        }
        // The address window is restyled only while it shows.
        if (addressDropWindow != null && addressDropWindow.isShowing) {
            addressDropWindow.applyStyles();
        }
        if (ViewUtil.isViewVisible(null)) {
            throw null;
        }
        if (getSearchDataHolder().isAiBSide) {
            // The AI B side posts a DelayedActionRunnable with code 1.
            post(new DelayedActionRunnable(this, 1));
        }
    }

    /**
     * Clears the page helper's eggs, but only once the list exists.
     */
    public final void onDataDispose() {
        if (productRecyclerView == null) {
            return;
        }
        getPresenter().getPageHelper2().clearEggs();
    }

    @Override
    public final void dismissSuggestions() {
        getPresenter().getFilterHelper().hide();
        ViewUtil.setVisible(productRecyclerView);
    }

    /**
     * True during the first load; afterwards only when the title holds TN content. Example:
     * isFirstLoad false and a title without TN content gives false.
     */
    public final boolean isSearchTitleActive() {
        if (!getPresenter().isFirstLoad) {
            if (searchTitleView == null || !searchTitleView.hasTnContent()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 筛选收起时，同步选中项。主要是价格排序
     */
    @Override
    public final void onReset() {
        // The label shows the price filter text when set, else the price sort value's tab name,
        // else the info name; the adapter is then notified so the highlight is redrawn.
        if (getPresenter() != null && getPresenter().getFilterPresenter2() != null) {
            if (getPresenter().getFilterPresenter2().getSortTab() == null) {
                return;
            }
            ProductListSceneSortTab tab = getPresenter().getFilterPresenter2().getSortTab();
            if (getSearchDataHolder().getPriceSortInfo() != null) {
                PriceSortInfo info = getSearchDataHolder().getPriceSortInfo();
                String originTextContent = info.name;
                if (!TextUtils.isEmpty(info.getPriceFilter())) {
                    originTextContent = info.getPriceFilter();
                } else if (info.getPriceSortValue() != null) {
                    originTextContent = info.getPriceSortValue().tabName;
                }
                tab.setSortTypeName(originTextContent);
            }
            if (tab.getSortAdapter() != null) {
                ((RecyclerView.Adapter) tab.getSortAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public final FrameLayout getBannerContainer() {
        return tempHeaderContainer;
    }

    /**
     * Passes the text to the title's TN keyword.
     */
    public final void updateStr(String str) {
        if (searchTitleView != null) {
            searchTitleView.updateTnKeyword(str);
        }
    }

    public final void resetTnView() {
        if (searchTitleView != null) {
            searchTitleView.resetTn();
        }
    }

    @Override
    public final void showTip(String keyword) {
        if (searchTitleView == null) {
            return;
        }
        searchTitleView.setKeywordText(keyword);
    }

    @Override
    public final void resetScroll() {
        touchEnabled = true;
        pendingTouchReset = true;
        getPresenter().getFilterHelper().hideErrorAndIntercept();
    }

    /**
     * The title height is set at once, but the skin is posted so getTopViewHeight and the new
     * title height are measured before it runs. searchTitleView is used without a check.
     */
    public final void refreshSkin(final boolean showSkinContent, final boolean updateFloatTitle) {
        ThemeLayoutHelper.setViewHeight(searchTitleView, titleHeight);
        post(new Runnable() {
            @Override
            public final void run() {
                ProductListActivity.refreshSkinBackground(ProductListActivity.this, showSkinContent, updateFloatTitle);
            }
        });
        searchTitleView.setLocationVisible(false);
        if (getSortTab() != null) {
            ProductListSortTab tab = getSortTab();
            tab.setAdapterHighlight(false);
        }
    }

    /**
     * The next openFilterPanelDropView builds a new panel.
     */
    public final void releaseFilterPanel() {
        if (filterPanelView != null) {
            filterPanelView.release();
            filterPanelView = null;
        }
    }

    @Override
    public final void setSearchNew(boolean needFlag) {
        if (searchTitleView != null) {
            getSearchDataHolder().isSceneTabTop();
        }
        // Skin content follows the flag and the float title is always updated.
        refreshSkin(needFlag, true);
    }

    @Override
    public final void showQuery(String keyword) {
        ViewUtil.setInvisible(productRecyclerView);
        touchEnabled = true;
        resetSearchPage(false);
        if (searchTitleView != null) {
            searchTitleView.handleActivityKeyboard(this);
        }
        if (getSortTab() != null) {
            getSortTab().setAdapterHighlight(false);
        }
        getPresenter().getFilterHelper().showEmpty(keyword);
    }

    /**
     * Always writes titleHeight plus the top view height, even when unchanged, forces the
     * collapsed nav style and shows the float layout only while the scene sort is open.
     */
    public final void showShortcutView() {
        if (floatTitleTransitionLayout == null) {
            return;
        }
        contentTopHeight = titleHeight + getTopViewHeight();
        floatTitleTransitionLayout.getLayoutParams().height = contentTopHeight;
        floatTitleTransitionLayout.requestLayout();
        headerExpanded = false;
        updateNavStyle(false);
        ViewUtil.setVisibleOrGone(floatTitleTransitionLayout, sceneSortOpen);
    }

    /**
     * needShow false only acts when the scene sort is closed, hiding the float layout. needShow
     * true with scene sort disabled in the config hides it too; otherwise the float layout shows,
     * the scene sort opens and the sort tab's background is hidden and cleared.
     */
    public final void updateSceneState(boolean needShow) {
        if (searchTitleView != null && needShow) {
            searchTitleView.setLocationVisible(false);
        }
        if (!sceneSortOpen && !needShow) {
            ViewUtil.setGone(floatTitleTransitionLayout);
            return;
        }
        if (needShow) {
            if (!getSearchDataHolder().sceneSortEnabled) {
                ViewUtil.setGone(floatTitleTransitionLayout);
                return;
            }
            ViewUtil.setVisible(floatTitleTransitionLayout);
            sceneSortOpen = true;
            updateSceneTabHeight();
            // getSortTab is used without a check on these two lines.
            getSortTab().setBackgroundHidden(true);
            getSortTab().clearBackground();
            if (getSortTab() != null && getSortTab().tnEnabled) {
                // For a TN sort tab the new style is sent as an "updateStyleParams" message;
                // tabBarIsInNavBar is "1" here since sceneSortOpen was just set, and
                // isDoubleLayerOpen is always "0".
                JSONObject params = new JSONObject();
                try {
                    String navLight = isFromSearchPage() ? "1" : "0";
                    params.put("isDoubleLayer", "0");
                    params.put("isImmersion", "0");
                    if (getSortTab() != null) {
                        params.put("isDoubleLayerOpen", "0");
                    }
                    params.put("tabBarIsInNavBar", sceneSortOpen ? "1" : "0");
                    params.put("isSkinLight", ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0");
                    params.put("isNavLight", navLight);
                    params.put("sceneTabIsTop", !getSearchDataHolder().isSceneTabTop() ? "0" : "1");
                    params.put("action", "updateStyleParams");
                } catch (Exception e) {
                }
                getPresenter().getRequestHelper().sendTnMessage(params);
            }
        }
    }

    @Override
    public final void clickGlobalSearch(JDJSONObject curPageInfo) {
        onGotoFullSearchBtnClick(curPageInfo);
    }

    /**
     * The content layout of the page.
     */
    protected final int createLayout() {
        return R.layout.lib_search_product_list_activity;
    }

    protected final BaseNavigator createNavigator() {
        return null;
    }

    /**
     * The presenter is built with this activity as its view.
     */
    protected final BasePresenter createPresenter() {
        return new ProductListPresenter(this);
    }

    public final boolean isCorrectorShown() {
        return ViewUtil.isViewVisible(getCorrectorView());
    }

    /**
     * Builds the header once, attaches it to the presenter, uses the presenter's adapter for
     * exposure, and keeps the header's filter tabs layout for hideHeader.
     */
    public final void ensureHeaderView() {
        if (headerView == null) {
            headerView = new ProductListHeaderView(this, null);
            headerView.attachActivity(this, getPresenter());
            headerView.setExposureTracker(getPresenter().getAdapter());
            filterTabsHeaderLayout = (LinearLayout) headerView.findViewById(R.id.filter_buttons_undertabs_layout_header);
        }
    }

    /**
     * 处理分赛道搜索
     */
    public final void handleTiledFilter(JDJSONObject mtaMapJson, TiledFilterTagsEntity item) {
        if (item == null) {
            return;
        }
        boolean openNewPage = getSearchDataHolder().openNewPage;
        String originKeyword = getPresenter().keyword;
        String newKeyword;
        // A restart search sets the requery keyword now, before the branch below is chosen, so it
        // is set even when the item is a URL jump.
        if (item.isRestartSearch()) {
            newKeyword = item.queryKey;
            getPresenter().setRequeryKeyword(item.queryKey);
        } else {
            newKeyword = null;
        }
        // A null map is replaced so the keyword fields can always be reported.
        if (mtaMapJson == null) {
            mtaMapJson = new JDJSONObject();
        }
        try {
            mtaMapJson.put("preKeyword", KeywordFormatter.format(originKeyword));
            mtaMapJson.put("afKeyword", KeywordFormatter.format(newKeyword));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportCategoryExpo(mtaMapJson, item);
        // Branches are tried in order: coupon batch, activity id, URL jumps, restart search,
        // original search, then the default of passing the tag to the title.
        if (TextUtils.equals(item.jumpUrlType, "couponBatch")) {
            String couponKey = item.queryKey;
            String originKeyword1 = getPresenter().keyword;
            // Coupon and activity jumps need both the query key and the current keyword, else
            // nothing opens.
            if (!TextUtils.isEmpty(couponKey) && !TextUtils.isEmpty(originKeyword1)) {
                HashMap<String, String> extMap = new HashMap<>();
                extMap.put("category", "jump");
                extMap.put("des", "productList");
                extMap.put("from", "couponBatch");
                extMap.put("CouponbatchID", couponKey);
                extMap.put("couponId", couponKey);
                extMap.put("keyWord", originKeyword1);
                extMap.put("inlet", "88");
                SearchJumpHelper.jumpByUrl(this, "openApp.shopMobile://virtual", extMap);
            }
        } else if (TextUtils.equals(item.jumpUrlType, "activityId")) {
            String activityKey = item.queryKey;
            String originKeyword1 = getPresenter().keyword;
            if (!TextUtils.isEmpty(activityKey) && !TextUtils.isEmpty(originKeyword1)) {
                HashMap<String, String> extMap = new HashMap<>();
                extMap.put("category", "jump");
                extMap.put("des", "productList");
                extMap.put("from", "promotion");
                extMap.put("activityId", activityKey);
                extMap.put("keyWord", originKeyword1);
                extMap.put("inlet", "88");
                SearchJumpHelper.jumpByUrl(this, "openApp.shopMobile://virtual", extMap);
            }
        } else if (item.isUrlJump()) {
            if (TextUtils.equals(item.jumpUrlType, "openAppUrl")) {
                SearchJumpHelper.jumpByUrl(this, item.jumpUrl, null);
            } else if (TextUtils.equals(item.jumpUrlType, "innerHttp")) {
                // innerHttp with a show word opens the shopping guide page with that word and URL;
                // without one the URL opens as H5 after the union subscribe.
                if (!TextUtils.isEmpty(item.showWord)) {
                    String item2Word = item.showWord;
                    String item2Url = item.jumpUrl;
                    if (!SearchDataUtils.hasNullArg(this, item2Url)) {
                        Intent intent = new Intent(this, SearchShoppingGuideActivity.class);
                        intent.putExtra("keyWord", item2Word);
                        intent.putExtra("url", item2Url);
                        intent.putExtra("type", "");
                        startActivity(intent);
                    }
                } else {
                    subscribeUnion(item.jumpUrl);
                    UrlOpener.openH5Page(this, item.jumpUrl);
                }
            } else if (TextUtils.equals(item.jumpUrlType, "http")) {
                subscribeUnion(item.jumpUrl);
                UrlOpener.openH5Page(this, item.jumpUrl);
            } else if (TextUtils.equals(item.jumpUrlType, "router") && JDRouterUtil.isRouterJump()) {
                JDRouter.build(this, item.jumpUrl).open();
            }
        } else if (item.isRestartSearch()) {
            if (searchTitleView != null) {
                // openNewPage gives the title a tiled tag, otherwise the tag goes to the title's
                // filter tags.
                if (openNewPage) {
                    searchTitleView.setTiledFilterTag(item);
                } else {
                    searchTitleView.setFilterTags(item);
                }
            }
        } else if (item.isDoOriginalSearch()) {
            // Original search goes through showKeywordOrigin with a new entity holding the query
            // key.
            String queryKey = item.queryKey;
            if (!TextUtils.isEmpty(queryKey)) {
                KeywordOriginSearchEntity entity = new KeywordOriginSearchEntity();
                entity.keyword = queryKey;
                showKeywordOrigin(entity);
            }
        } else {
            if (searchTitleView != null) {
                if (openNewPage) {
                    searchTitleView.setTiledFilterTag(item);
                } else {
                    searchTitleView.setFilterTags(item);
                }
            }
        }
    }

    /**
     * Writes the float layout height only when it changed. Example: titleHeight 150 and top view
     * 114 give 264; a second call with the same numbers returns early.
     */
    public final void updateSceneTabHeight() {
        if (floatTitleTransitionLayout == null) {
            return;
        }
        if (contentTopHeight == titleHeight + getTopViewHeight()) {
            return;
        }
        contentTopHeight = titleHeight + getTopViewHeight();
        ThemeLayoutHelper.setViewHeight(floatTitleTransitionLayout, contentTopHeight);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // a gesture already in progress when the search started is cancelled
        if (pendingTouchReset) {
            // Only the first event after resetScroll is changed: a DOWN passes as it is, any other
            // action becomes CANCEL, and the flag is cleared either way.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            pendingTouchReset = false;
        }
        // The touch is recorded before the block below, so blocked touches are recorded too.
        getPresenter().getFilterDataHelper().recordTouch(event);
        try {
            // Returning true swallows the event, so no view below gets it.
            if (!touchEnabled) {
                return true;
            }
            // Any touch that gets through hides the channel tip.
            if (ViewUtil.isViewVisible(channelTipLayout)) {
                ViewUtil.setGone(channelTipLayout);
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ends exposure tracking; onPause calls it.
     */
    public final void notifyRefreshDone() {
        if (exposureRvUtils != null) {
            exposureRvUtils.end();
        }
    }

    @Override
    public final boolean isHeaderVisible() {
        return ViewUtil.isViewVisible(headerView);
    }

    /**
     * 全网搜索 or 无结果提示-重新搜索
     *
     * @param keyword 关键词
     */
    public final void ensureSearchState(String keyword) {
        // An empty keyword falls back to the presenter's hot tag title and turns paging off; with
        // both empty nothing happens.
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(getPresenter().hotTagTitle)) {
                return;
            }
            keyword = getPresenter().hotTagTitle;
            getPresenter().hasNextPage = false;
        }
        // Tip and corrector are cleared and the title is reset to the keyword before the search
        // starts.
        hideKeywordBar();
        if (getCorrectorView() != null) {
            getCorrectorView().clearAnimation();
            getCorrectorView().setVisibility(View.GONE);
            getCorrectorView().clear();
        }
        if (searchTitleView != null) {
            searchTitleView.clearSearch();
            searchTitleView.setKeywordOnly(keyword);
            searchTitleView.setKeywordOnlyText(keyword);
        }
        resetSearchWithKeyword(keyword);
    }

    @Override
    public final void emptyPageFilterOptionExpo() {
    }

    @Override
    public final boolean handleResult(JDJSONObject selectInput, ProductListEntity requestModel) {
        if (oneBoxController != null) {
            return oneBoxController.handleOneBox(selectInput, requestModel);
        }
        return false;
    }

    /**
     * The presenter's search config, the state most of this class reads.
     */
    public final SearchFilterState getSearchDataHolder() {
        return getPresenter().getSearchConfig();
    }

    /**
     * The status bar layout takes the static status bar height, which is 0 when tinting is off.
     */
    public final void applySkinHeights() {
        ThemeLayoutHelper.setViewHeight(skinBackViewContent, skinHeight);
        ThemeLayoutHelper.setViewHeight(floatTitleTransitionLayout, contentTopHeight);
        ThemeLayoutHelper.setViewHeight(searchTitleView, titleHeight);
        ThemeLayoutHelper.setViewHeight(statusBarSkinLayout, LayoutConstants.statusBarHeight);
    }

    public final ProductListCorrectorView getCorrectorView() {
        return headerView != null ? headerView.getCorrectorView() : null;
    }

    /**
     * On the AI B side the images are left unless its config switch is on; searchTitleView is used
     * without a check.
     */
    public final void applySkinDrawable(Drawable drawable) {
        if (getSearchDataHolder().isAiBSide && !SearchPageUtils.isMobileConfigSwitchOn("switchSearchAiBSideSkinBugfix15270")) {
            return;
        }
        ThemeLayoutHelper.setImageHeight(skinBackView, skinHeight, drawable);
        ThemeLayoutHelper.setImageHeight(floatTitleTransitionView, skinHeight, drawable);
        ThemeLayoutHelper.setImageHeight(searchTitleView.getTitleBg(), skinHeight, drawable);
        ThemeLayoutHelper.setImageHeight(statusBarSkinView, skinHeight, drawable);
    }

    @Override
    public final LinearLayout getHeaderView() {
        return headerView;
    }

    /**
     * False without a controller.
     */
    public final boolean isOneBoxShown() {
        return oneBoxController != null && oneBoxController.isServiceBoxVisible();
    }

    public final ProductListCouponSelectView getCouponView() {
        return headerView != null ? headerView.getCouponSelectView() : null;
    }

    /**
     * The sort tab shows the count as a badge, and the scene sort tab is marked checked for any
     * count above 0.
     */
    public final void updateFilterCount(int count) {
        if (getSortTab() != null) {
            getSortTab().updateFilterBadge(count);
        }
        if (getPresenter().getFilterPresenter2().getSortTab() != null) {
            getPresenter().getFilterPresenter2().getSortTab().setFilterChecked(count > 0);
        }
    }

    public void handleFilterBtnClick(View view) {
        // A click needs the temp params and their isFilterTabCanClick flag, else it is ignored.
        if (getPresenter().tempParam == null) {
            return;
        }
        if (!getPresenter().tempParam.isFilterTabCanClick) {
            return;
        }
        hideModel();
        // Recorded touch data is reset and the data source notified before the filter UI opens.
        getPresenter().getFilterDataHelper().reset();
        getPresenter().getDataSource().onFilterClick();
        // The config chooses between the drop-down filter panel and the filter fragment.
        if (getSearchDataHolder().useFilterPanelPop) {
            openFilterPanelDropView(view);
        } else {
            getPresenter().showFilterFragment();
        }
    }

    public final void hideProgress() {
    }

    @Override
    public final void setLoadMore(boolean flag) {
        if (getSortTab() != null) {
            getSortTab().setRefreshing(flag);
            getSortTab().resetSelection();
        }
    }

    /**
     * The id of the selected sort tab, or null without a tab.
     */
    public final String getSortTabKeyword() {
        ProductListSortTab tab = getSortTab();
        if (tab != null) {
            return tab.getSelectedTabId();
        }
        return null;
    }

    /**
     * The flag goes to the title's search focus.
     */
    public final void setTitleEnabled(boolean flag) {
        if (searchTitleView != null) {
            searchTitleView.setSearchFocused(flag);
        }
    }

    public final boolean isRetain() {
        return false;
    }

    /**
     * The loading view shows unless a refresh is already running, and the adapter is detached so
     * the old cards go.
     */
    public final void refreshListAdapter() {
        getPresenter().getFilterHelper().setLoadingVisible(!getPresenter().isRefreshing);
        if (productRecyclerView != null) {
            productRecyclerView.setAdapter(null);
        }
    }

    /**
     * Null before the header exists.
     */
    public final SearchFloorView getFloorView() {
        if (headerView == null) {
            return null;
        }
        return headerView.getFloorView();
    }

    public final void showChannelTip(IntentEntity curIntentEntity) {
        if (curIntentEntity == null) {
            return;
        }
        SearchInfo searchInfo = curIntentEntity.searchInfo;
        // 频道提示，只提示一次
        if (searchInfo != null && !TextUtils.isEmpty(searchInfo.channelTitle)
                && TextUtils.isEmpty(CommonUtil.getJdSharedPreferences()
                .getString("productlistChannelSearchTip" + searchInfo.channelTitle, ""))) {
            // The stub is inflated once and the layout kept; later calls reuse it.
            if (channelTipLayout == null && channelTipViewStub != null) {
                channelTipLayout = (LinearLayout) channelTipViewStub.inflate();
                channelTipTextView = (TextView) channelTipLayout.findViewById(R.id.product_list_channel_tip_text);
            }
            // The per-channel key is written before the tip shows, so a channel title is tipped
            // once.
            CommonUtil.getJdSharedPreferences().edit()
                    .putString("productlistChannelSearchTip" + searchInfo.channelTitle, "1").apply();
            ViewUtil.setVisible(channelTipLayout);
            // The tip sits just below the scene sort tab when it shows, else below the sort tab.
            // Example: tab top at screen y 300 and height 100 place it at translationY 400.
            int[] pos = new int[2];
            if (ViewUtil.isViewVisible(getPresenter().getFilterPresenter2().getSortTab())) {
                View view = getPresenter().getFilterPresenter2().getSortTab();
                if (view != null) {
                    view.getLocationOnScreen(pos);
                    channelTipLayout.setTranslationY(view.getHeight() + pos[1]);
                }
            } else if (getSortTab() != null) {
                getSortTab().getLocationOnScreen(pos);
                ProductListSortTab tab = getSortTab();
                channelTipLayout.setTranslationY(ViewUtil.measureHeight(tab) + pos[1]);
            }
        }
    }

    /** Before another list page opens from this one, its TN dialog is closed. */
    private void onBeforeJump() {
        dismissTnDialog(this);
    }

    @Override
    public final void showKeywordOrigin(KeywordOriginSearchEntity entity) {
        if (searchTitleView == null) {
            return;
        }
        if (getSearchDataHolder().openNewPage) {
            ProductListPresenter listPresenter = getPresenter();
            if (!SearchDataUtils.hasNullArg(this, listPresenter, entity)) {
                IntentEntity intentEntity = listPresenter.getIntentEntity();
                IntentEntity pendingEntity = listPresenter.getPendingIntentEntity();
                if (pendingEntity != null) {
                    intentEntity = pendingEntity;
                }
                // An empty keyword opens nothing.
                if (intentEntity != null && !TextUtils.isEmpty(entity.keyword)) {
                    onBeforeJump();
                    ProductListParams params = new ProductListParams();
                    params.productListSource = "1";
                    params.keyWord = entity.keyword;
                    params.searchType = entity.aigcSearchType;
                    params.preConversationId = entity.aigcPreConversationId;
                    params.entity = intentEntity;
                    params.topTagEntity = null;
                    SearchNavigator.openProductList(this, params);
                }
            }
        } else {
            searchTitleView.setOriginKeyword(entity);
        }
    }

    @Override
    public final void showFooter() {
        // Only the list is made visible.
        ViewUtil.setVisible(productRecyclerView);
    }

    @Override
    public final boolean hasMorePages() {
        // Read from the presenter, which searchFromInput, ensureSearchState and onNewIntent
        // change.
        return getPresenter().hasNextPage;
    }

    @Override
    public final boolean isRefreshing() {
        return getPresenter().isRefreshing;
    }

    @Override
    public final void dismissDialog() {
        dismissTnDialog(this);
    }

    /** The price filter is on when the request carries a price range. */
    @Override
    public final boolean isPriceFilterOn() {
        JSONObject params = getPresenter().getSearchParams();
        return params != null && params.has("price");
    }

    /** A search is in progress while the loading view shows. */
    @Override
    public final boolean isSearching() {
        return ViewUtil.isViewVisible(getPresenter().getFilterHelper().getLoadingView());
    }

    /** The request failed but wares are loaded: they stay, without a state view over them. */
    @Override
    public final void showNoResult() {
        getPresenter().getFilterHelper().hide();
        ViewUtil.setVisible(productRecyclerView);
    }

    /** The page's wares arrived: the loading layout goes (while it shows, isSearching() holds back sort taps) and the list, hidden by onSearchStart, shows. */
    @Override
    public final void hideLoading() {
        getPresenter().getFilterHelper().hideLoading();
        ViewUtil.setVisible(productRecyclerView);
    }

    /** The request failed with nothing loaded: the error view shows the message and offers retry. */
    @Override
    public final void showSuggestion(String message) {
        ViewUtil.setGone(productRecyclerView);
        getPresenter().getFilterHelper().showError(message);
    }

    @Override
    public final void showRetry() {
        getPresenter().getFilterHelper().showError(null);
    }

    @Override
    public final void notifyDataChanged() {
        if (productRecyclerView != null && productRecyclerView.getAdapter() != null) {
            productRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public final ProductListHeaderView getHeaderViewHolder() {
        return headerView;
    }

    /**
     * TN sort tabs send a "showNewTabBubble" message unless the config switch turns that off;
     * native tabs animate their own bubble view.
     */
    public final void showSortBubble() {
        if (getSearchDataHolder().tnSortTabEnabled
                && !SearchPageUtils.isMobileConfigSwitchOn("switchSearchHeaderNewTabBubble15250")) {
            if (getSearchDataHolder().newTabBubbleConfig != null && getSortTab() != null && getSortTab().tnEnabled) {
                try {
                    ProductListEntity model = getSearchDataHolder().getProductList();
                    String tabTimeStr = "";
                    String topInfoType;
                    // tabTime and frequency come from the top info config under the page's
                    // topInfoType; without a match tabTime stays empty and frequency is left out.
                    if (model != null) {
                        topInfoType = model.topInfoType;
                    } else {
                        topInfoType = "";
                    }
                    JDJSONObject topTabInfoMap;
                    String frequencyValue;
                    if (!TextUtils.isEmpty(topInfoType) && getSearchDataHolder().getTopInfoConfig() != null
                            && (topTabInfoMap = getSearchDataHolder().getTopInfoConfig().optJSONObject(topInfoType)) != null) {
                        tabTimeStr = topTabInfoMap.optString("tabTime");
                        frequencyValue = topTabInfoMap.optString("frequency");
                    } else {
                        frequencyValue = "";
                    }
                    // The bubble config is copied into the message and style "2" is added.
                    JSONObject params = new JSONObject(getSearchDataHolder().newTabBubbleConfig.getInnerMap());
                    if (!TextUtils.isEmpty("tabTime")) {
                        params.put("tabTime", tabTimeStr);
                    }
                    if (!TextUtils.isEmpty(frequencyValue)) {
                        params.put("frequency", frequencyValue);
                    }
                    if (!TextUtils.isEmpty("2")) {
                        params.put("style", "2");
                    }
                    params.put("action", "showNewTabBubble");
                    getPresenter().getRequestHelper().sendTnMessage(params);
                } catch (Exception e) {
                }
            }
            // The TN path returns here whether or not a message went out.
            return;
        }
        ProductListSortTab sortTab = getSortTab();
        ProductListSortTab currentTab = getSortTab();
        // The native path needs a sort tab, its adapter view and a bubble config.
        if (SearchDataUtils.hasNullArg(sortTab, currentTab != null ? getSortTab().getAdapterView() : null,
                getSearchDataHolder().newTabBubbleConfig)) {
            return;
        }
        // Without window focus no bubble shows.
        if (!hasWindowFocus()) {
            return;
        }

        String text = getSearchDataHolder().newTabBubbleConfig.optString("bubbleAnimationText");
        String time = getSearchDataHolder().newTabBubbleConfig.optString("bubbleAnimationTime");
        // The bubble needs text; the config's animation text is used as is.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        View newTabView = getSortTab() != null ? getSortTab().getAdapterView() : null;
        SortBubbleView bubble = (SortBubbleView) newTabView.findViewById(R.id.new_tab_bubble_view);
        if (bubble == null) {
            return;
        }

        // Example: a time of "3" shows the bubble 3 seconds; a parsed value of 0 or below keeps 5.
        int showTime = 5;
        int parsedTime = SearchDataUtils.parseInt(5, time);
        if (parsedTime > 0) {
            showTime = parsedTime;
        }
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportNewProductsBubbleExpo(text);

        ArrayList<String> colors = new ArrayList<>();
        colors.add("#36D9BD");
        colors.add("#A6A6FF");
        GradientConfig config = new GradientConfig();
        config.gradientColors = colors;
        config.cornerRadius = 6.0F;
        // Green to purple gradient with 6 px corners; the bubble starts invisible and the
        // animation brings it in.
        bubble.setBubbleStyle(text, GradientDrawableUtil.createFromConfig(config));
        ViewUtil.setInvisible(bubble);
        getSortTab().onBubbleShown();
        boolean hasShow;
        frequencyCheck:
        {
            if (TextUtils.equals("1", "2")) {
                String current = SearchSpUtil.getString("searchFrequencyTime", "0");
                SearchFilterState searchState = getSearchDataHolder();
                if (searchState != null) {
                    ProductListEntity model = searchState.getProductList();
                    if (model != null) {
                        JDJSONObject infoMap = searchState.getTopInfoConfig();
                        String topInfoType = model.topInfoType;
                        if (infoMap != null && !TextUtils.isEmpty(topInfoType)) {
                            JDJSONObject topTabInfoMap = infoMap.optJSONObject(topInfoType);
                            if (topTabInfoMap != null) {
                                JSONObject topTabInfo = new JSONObject(topTabInfoMap.getInnerMap());
                                String tabTime = topTabInfo.optString("tabTime");
                                String frequency = topTabInfo.optString("frequency");
                                if (TextUtils.equals("-1", frequency)) {
                                    SearchSpUtil.removeKey("searchFrequencyTime");
                                } else {
                                    long interval = SearchDataUtils.parseLong(frequency, -1L);
                                    long nextTime = System.currentTimeMillis() + interval;
                                    if (!TextUtils.isEmpty(current)) {
                                        SearchSpUtil.putString("searchFrequencyTime", String.valueOf(nextTime));
                                    }
                                    if (TextUtils.equals("1", tabTime) && !SearchDataUtils.isEmptyList(model.sceneTabs)) {
                                        hasShow = false;
                                        for (int i = 0; i < model.sceneTabs.size(); i++) {
                                            if (model.sceneTabs.get(i) != null
                                                    && !TextUtils.isEmpty(model.sceneTabs.get(i).bubbleId)) {
                                                String showKey = "bubbleShowKey" + model.sceneTabs.get(i).bubbleId;
                                                hasShow = ((JDSharedPreferences) SearchSpUtil.getPrefs())
                                                        .getBoolean(showKey, false);
                                            }
                                        }
                                        break frequencyCheck;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            hasShow = true;
        }

        // With hasShow the bubble scales in and fades in over 500 ms, is held for showTime
        // seconds, then fades out; otherwise it is only made visible.
        if (hasShow) {
            if (showTime > 0) {
                headerAnimatorSet = new AnimatorSet();
                ObjectAnimator bounceOut1 = ObjectAnimator.ofFloat(bubble, "scaleX", new float[]{0.0F, 1.2F, 1.0F});
                bounceOut1.setDuration(500L);
                ObjectAnimator bounceOutX = ObjectAnimator.ofFloat(bubble, "scaleY", new float[]{0.0F, 1.2F, 1.0F});
                bounceOutX.setDuration(500L);
                ObjectAnimator popAlpha0 = ObjectAnimator.ofFloat(bubble, "alpha", new float[]{0.0F, 1.0F});
                popAlpha0.setDuration(500L);
                ObjectAnimator bounceOutY = ObjectAnimator.ofFloat(bubble, "scaleY", new float[]{1.0F, 1.0F});
                // Example: showTime 3 holds the bubble for 3000 ms.
                bounceOutY.setDuration(showTime * 1000L);
                ObjectAnimator popAlpha1 = ObjectAnimator.ofFloat(bubble, "alpha", new float[]{1.0F, 0.0F});
                popAlpha0.setDuration(500L);

                AnimatorSet popAnimatorSet = new AnimatorSet();
                popAnimatorSet.playTogether(bounceOut1, bounceOutX, popAlpha0);
                popAnimatorSet.start();
                headerAnimatorSet.playSequentially(popAnimatorSet, bounceOutY, popAlpha1);
                // The listener receives the bubble for the end of the animation.
                headerAnimatorSet.addListener(new SortBubbleAnimatorListener(bubble));
                headerAnimatorSet.start();
            }
        } else {
            ViewUtil.setVisible(bubble);
        }
    }

    @Override
    public final void hideHeader() {
        sceneSortOpen = false;
        if (filterTabsHeaderLayout != null && filterTabsHeaderLayout.getChildCount() == 1) {
            filterTabsHeaderLayout.removeAllViews();
        }
    }

    public final LinearLayout getHeaderLinearLayout() {
        // Null before the header exists.
        return headerView != null ? headerView.getDetailLayout() : null;
    }

    @Override
    public final boolean isDataReady() {
        return adapterReady;
    }

    public final MtaPopUtil getMtaPopUtil() {
        return this.mtaPopUtil;
    }

    /**
     * 企业定制-状态栏
     */
    public final void updateStatusBarVisibility(boolean appearance) {
        // Without skin support the status bar skin is hidden whatever is asked.
        if (!getSearchDataHolder().skinEnabled) {
            ViewUtil.setGone(statusBarSkinLayout);
            return;
        }
        // A layout already in the requested state is left alone.
        if (appearance && ViewUtil.isViewVisible(statusBarSkinLayout)) {
            return;
        }
        if (!appearance && ViewUtil.isViewStubGone(statusBarSkinLayout)) {
            return;
        }
        if (appearance) {
            ViewUtil.setVisible(statusBarSkinLayout);
        } else {
            ViewUtil.setGone(statusBarSkinLayout);
        }
    }

    @Override
    public final boolean isNetworkError() {
        return ViewUtil.isViewVisible(getPresenter().getFilterHelper().getErrorView());
    }

    public final void updateTitleState(boolean show) {
        // Shown only when asked and when the config enables the title extra; the exposure is
        // reported only when it shows.
        if (show) {
            show = getSearchDataHolder() != null && getSearchDataHolder().titleExtraEnabled;
        }
        if (show) {
            ((ProductListMtaReporter) getPresenter().getAdapter()).reportTitleTnExpo();
        }
        if (searchTitleView != null) {
            searchTitleView.showTitleExtra(show);
        }
    }

    @Override
    public final void showKeyword(String url) {
        if (LoginUserBase.hasLogin()) {
            OpenAppJumpController.dispatchJumpRequestInApp(this, Uri.parse(url));
        }
    }

    public final String getFilterBarIdValue() {
        return headerView != null ? headerView.getFilterBarId() : null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Log.D) {
            Log.d("ProductListActivity", " ADDRESS_REQUEST_CODE -->> resultCode ： " + resultCode);
        }
        eggShowedFlag = true;
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            getPresenter().getFilterHelper().hide();
            eggShowedFlag = false;
            if (requestCode == 272) {
                String keyWord = data.getExtras().getString("keyWord");
                // handleActivityKey may consume the keyword, which ends the handling here.
                if (getPresenter().handleActivityKey(keyWord)) {
                    return;
                }
                // A result of this code switches to the CHANNEL channel before the new search.
                getPresenter().switchChannel(ChannelType.CHANNEL);
                String promId = data.getExtras().getString("promId", "");
                String promType = data.getExtras().getString("promType", "");
                String tipCid = data.getExtras().getString("tipCid", "");
                String tipFiled = data.getExtras().getString("tipFiled", "");
                String tipUrlLink = data.getExtras().getString("tipUrlLink", "");
                searchFilterType = data.getExtras().getString("searchFilterType", "");
                allWorldShopping = data.getExtras().getBoolean("is_allworld_shopping", false);
                // The types and the other extras are copied into the intent entity so the coming
                // search and later back results carry them.
                getPresenter().getIntentEntity().searchFilterType = searchFilterType;
                searchType = data.getExtras().getString("searchType");
                ArrayList selectFilterItem = data.getParcelableArrayListExtra("selectFilterItem");
                getPresenter().getIntentEntity().searchType = searchType;
                getPresenter().getIntentEntity().selectFilterItem = selectFilterItem;
                getPresenter().getIntentEntity().lastLogId = data.getExtras().getString("logid");
                getPresenter().getIntentEntity().lastPvid = data.getExtras().getString("pvid");
                getPresenter().getIntentEntity().isVoice = data.getExtras().getInt("voice", 0);
                getPresenter().getIntentEntity().isNeedMatchHint = data.getExtras().getBoolean("isNeedMatchHint");
                getPresenter().getIntentEntity().needUpdateKeyword = data.getExtras().getBoolean("updateKeyword");
                getPresenter().getIntentEntity().keywordUserInput = data.getExtras().getString("keywordUserInput");
                if (data.getSerializableExtra("descInfoStyle") instanceof TipDescInfoEntity) {
                    getPresenter().getIntentEntity().mTipDescInfo = (TipDescInfoEntity) data.getSerializableExtra("descInfoStyle");
                }
                getPresenter().getIntentEntity().mTipDesc = data.getStringArrayListExtra("descArray");
                // Channel name and type are written to the entity's bundle only when non-empty.
                if (getPresenter().getIntentEntity().bundle != null) {
                    String curChannelName = data.getStringExtra("curChannelName");
                    if (!TextUtils.isEmpty(curChannelName)) {
                        getPresenter().getIntentEntity().bundle.putString("curChannelName", curChannelName);
                    }
                    String curChannelType = data.getStringExtra("curChannelType");
                    if (!TextUtils.isEmpty(curChannelType)) {
                        getPresenter().getIntentEntity().bundle.putString("curChannelType", curChannelType);
                    }
                }
                // A blank keyword stops here, after the entity has been updated.
                if (keyWord == null || TextUtils.isEmpty(keyWord.trim())) {
                    return;
                }
                this.pendingKeyword = keyWord;
                if (keyWord.trim().length() > 0) {
                    getPresenter().setPromotionAndTipSearch(promId, promType, tipCid, tipFiled, tipUrlLink,
                            data.getExtras().getString("productTabKey", ""));
                    if (searchTitleView != null) {
                        searchTitleView.setIntentEntities(getPresenter().getIntentEntity(), getPresenter().getPendingIntentEntity());
                    }
                    // The AI B side does not search from here.
                    if (!getSearchDataHolder().isAiBSide) {
                        searchFromInput(pendingKeyword, TextUtils.isEmpty(searchFilterType), TextUtils.isEmpty(searchType));
                        return;
                    }
                }
            } else if (requestCode == 103 && data.hasExtra("voiceResult")) {
                // Code 103 needs a "voiceResult" extra; the keyword is searched in place with both
                // types cleared, then the source entity is built and the keyword saved to history.
                String keyword = data.getStringExtra("voiceResult");
                if (getPresenter().handleActivityKey(keyword)) {
                    return;
                }
                if (!TextUtils.isEmpty(keyword)) {
                    searchFromInput(keyword, true, true);
                    getPresenter().getIntentEntity().generateSourceEntity();
                    getPresenter().saveSearchHistory(keyword);
                }
            } else if (requestCode == 106) {
                // Code 106 only stores the log and pv ids and the productListBack flag.
                getPresenter().getIntentEntity().lastLogId = data.getExtras().getString("logid");
                getPresenter().getIntentEntity().lastPvid = data.getExtras().getString("pvid");
                getPresenter().productListBack = data.getExtras().getBoolean("productListBack");
            }
        }
        if (requestCode == 105) {
            // Code 105 runs for any result code.
            getPresenter().requestIdPlusFilter();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ProductListActivity_CommonMFragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 关键词引导-点击关键词
     */
    @Override
    public final void onBackupItemClick(int specialType, String clickKeyWord, String hintKeyWord) {
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportRecommendSearchClick(specialType, clickKeyWord, hintKeyWord);
        getPresenter().saveSearchHistory(clickKeyWord);
        if (getSearchDataHolder().openNewPage) {
            SearchNavigator.openProductListByKeyword(this, getPresenter(), clickKeyWord, null);
        } else {
            getPresenter().getIntentEntity().isVoice = 0;
            getPresenter().getIntentEntity().tipUrlLink = "";
            getPresenter().getIntentEntity().isNeedMatchHint = false;
            searchFromInput(clickKeyWord, true, true);
        }
    }

    @Override
    public final void onCancelOutFilter(EmptyPageFilterOutTagEntity entity) {
        // Unchecks the one option of a filter-out chip, chosen by dateType, then refreshes; null
        // entities do nothing.
        if (entity == null) {
            return;
        }
        FilterOutEntity filterOutEntity = entity.filterOutEntity;
        if (filterOutEntity == null) {
            return;
        }
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportDeleteFilterOption(entity.showName);
        ConfiguredFilter jdServiceFilter;
        // dateType 2: the service filter is unchecked and the merged filters synced from the
        // configured ones.
        if (filterOutEntity.dateType == 2 && (jdServiceFilter = filterOutEntity.jdServiceFilter) != null
                && jdServiceFilter.isChecked()) {
            filterOutEntity.jdServiceFilter.setCheck(false);
            SearchFilterUtils.syncMergeFiltersFromConfigured(getSearchDataHolder());
        } else {
            int dateType = filterOutEntity.dateType;
            ActivityFilterEntity activityEntity;
            // dateType 1: a clicked activity filter drops its promotion data.
            if (dateType == 1 && (activityEntity = filterOutEntity.activityEntity) != null && activityEntity.hasClicked) {
                activityEntity.clearPromotionData();
            } else {
                Item item = null;
                UnifiedFilter searchFilter;
                // dateType 4 or 13: the item at selectIndex is unchecked. Example: selectIndex 3
                // with 3 items, or -1, unchecks nothing but the page still refreshes.
                if ((dateType == 4 || dateType == 13) && (searchFilter = filterOutEntity.searchFilter) != null
                        && !searchFilter.isSelectedEmpty()) {
                    if (SearchDataUtils.isNotEmptyList(filterOutEntity.searchFilter.getItems())) {
                        int size = filterOutEntity.searchFilter.getItems().size();
                        int selectIndex = entity.selectIndex;
                        if (size > selectIndex && selectIndex != -1) {
                            item = filterOutEntity.searchFilter.getItems().get(entity.selectIndex);
                        }
                    }
                    if (item != null) {
                        item.setCheck(false);
                    }
                } else {
                    int outDateType = filterOutEntity.dateType;
                    TimeLineOutFilter timeLineOutFilter;
                    // dateType 5 clears the chosen delivery time; dateType 9 unselects the shop
                    // item at selectIndex.
                    if (outDateType == 5 && (timeLineOutFilter = filterOutEntity.timeLineOutFilter) != null
                            && timeLineOutFilter.mSelectDeliveryTime != null) {
                        timeLineOutFilter.mSelectDeliveryTime = null;
                    } else {
                        ShopFilterEntity shopFilterEntity;
                        if (outDateType == 9 && (shopFilterEntity = filterOutEntity.shopFilterEntity) != null) {
                            shopFilterEntity.unselectShopFilterItem(entity.selectIndex);
                        } else {
                            DeliveryTimeMergeFilterEntity deliveryTimeMergeFilter;
                            // dateType 10: the item under selectBodyKey is unchecked and the
                            // configured filters synced from the merged ones.
                            if (outDateType == 10
                                    && (deliveryTimeMergeFilter = filterOutEntity.deliveryTimeMergeFilter) != null
                                    && SearchDataUtils.isNotEmptyList(deliveryTimeMergeFilter.mergeFilterList)) {
                                DeliveryTimeMergeFilterEntity.MergeFilterListItem selectItem = filterOutEntity.deliveryTimeMergeFilter
                                        .getSelectItem(entity.selectBodyKey);
                                if (selectItem != null && selectItem.isChecked()) {
                                    selectItem.setCheck(false);
                                    SearchFilterUtils.syncConfiguredFromMergeFilters(getSearchDataHolder());
                                }
                            } else if (filterOutEntity.dateType == 11) {
                                HealthyFilterEntity healthyFilterEntity = filterOutEntity.mHealthyFilterEntity;
                                if (healthyFilterEntity != null
                                        && SearchDataUtils.isNotEmptyList(healthyFilterEntity.mdcItemInfoList)) {
                                    HealthyFilterItem selectedItem = filterOutEntity.mHealthyFilterEntity.getSelectedItem();
                                    if (selectedItem != null && selectedItem.mIsChecked) {
                                        selectedItem.mIsChecked = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs for every chip that got this far, even when no option was unchecked.
        getPresenter().refreshByFilter();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayUtil.postCutoutHeightUpdate(this);
        if (getPresenter().getFilterPresenter2().getSortTab() != null) {
            getPresenter().getFilterPresenter2().getSortTab().recalculateWidths();
        }
        if (getSortTab() != null) {
            getSortTab().refreshWidths();
        }
        if (filterMenuView != null && filterMenuView.getLayoutParams() instanceof DrawerLayout.LayoutParams) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) filterMenuView.getLayoutParams();
            params.width = SearchViewUtils.getPopupWidth();
            params.topMargin = LayoutConstants.statusBarHeight;
        }
        if (getPresenter().getFilterFragment() != null) {
            getPresenter().getFilterFragment().refreshLayout();
        }
        if (getPresenter().getPageHelper2() != null) {
            getPresenter().getPageHelper2().refreshLayout();
        }
        if (productRecyclerView != null && productRecyclerView.getAdapter() != null) {
            productRecyclerView.getAdapter().notifyDataSetChanged();
        }
        getPresenter().getFilterSelectHelper().getSortTab().refreshWidths();
        getPresenter().getDataSource().onScreenWidthChanged(DisplayUtil.getAppWidth());
        if (searchTitleView != null) {
            searchTitleView.refreshLayout();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super, because the window must get them before
        // content is set.
        SearchPageUtils.saveDefaultSearchPrefs();
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        statusBarTransparentEnable = true;
        if (!SearchFlowMapUtil.isFlowMapDisabled()) {
            mtaPopUtil = new MtaPopUtil(this, "Search_ProductList");
            // The flow map starts with the presenter keyword as its traffic keyword; onResume
            // updates it.
            mtaPopUtil.setInitExtMap("traffic_key_word", getPresenter().keyword);
        }
        tnInteractionHelper = TNInteractionHelper.create();
        super.onCreate(savedInstanceState);
        getPresenter().initDelegates(this);
        getWindow().getDecorView().setBackgroundDrawable(null);
        // Either theme title type turns the theme on.
        themeTitleEffected = ThemeTitleHelper.isThemeTitleEffected("SEARCH") || ThemeTitleHelper.isThemeTitleEffected("SEARCH_LARGE");
        // statusBarHeight is a static shared through LayoutConstants. It is 0 when tinting is off,
        // which removes the status bar part from the skin heights and the drawer top margin.
        if (isStatusBarTintEnable()) {
            LayoutConstants.statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(this);
        } else {
            LayoutConstants.statusBarHeight = 0;
        }
        rootView = (FrameLayout) findViewById(R.id.product_list_root_view);

        skinBackViewContent = (LinearLayout) findViewById(R.id.skin_back_view_content);
        skinBackView = (SimpleDraweeView) findViewById(R.id.skin_back_view);
        floatTitleTransitionLayout = (LinearLayout) findViewById(R.id.ll_bg_float_title_transition);
        floatTitleTransitionView = (SimpleDraweeView) findViewById(R.id.iv_bg_float_title_transition);

        drawerLayout = (JDDrawerLayout) findViewById(R.id.drawer_layout);
        RecyclerView listView = (RecyclerView) findViewById(R.id.product_list);
        productRecyclerView = listView;
        // The item animator is removed when it is a SimpleItemAnimator, so card updates redraw
        // without animation.
        if (listView != null && listView.getItemAnimator() != null
                && productRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) productRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            productRecyclerView.setItemAnimator(null);
        }
        preloadView = findViewById(R.id.preload);
        searchTitleView = (ProductListTitleView) findViewById(R.id.product_list_search_title);

        LinearLayout filterTabsContainer = (LinearLayout) findViewById(R.id.filter_buttons_undertabs_layout);
        LinearLayout sortButtonsLayout = (LinearLayout) findViewById(R.id.sort_buttons_layout);

        channelTipViewStub = (ViewStub) findViewById(R.id.product_list_channel_tip_viewStub);
        ViewStub tipViewStub = (ViewStub) findViewById(R.id.product_list_ai_search_tip_viewstub);
        filterMenuView = findViewById(R.id.product_list_filter_menu);
        tempHeaderContainer = (FrameLayout) findViewById(R.id.temp_header_container);
        accessibilityMaskView = findViewById(R.id.view_accessibility_mask);
        FrameLayout searchFloatView = (FrameLayout) findViewById(R.id.search_float_view);
        statusBarSkinLayout = (LinearLayout) findViewById(R.id.search_status_bar_skin);
        statusBarSkinView = (SimpleDraweeView) findViewById(R.id.skin_status_bar_view);
        AccessibilityHelper.setButtonDescription(getString(R.string.JDSEARCH_lib_search_filter_close), accessibilityMaskView);
        ThemeTitleHelper.setThemeTitleChangeListener("SEARCH", this);
        AddressHelper.bindResizeLayout(this);
        if (searchTitleView != null) {
            searchTitleView.setSearchListener(new ProductListCallback(this));
        }

        if (productRecyclerView != null) {
            recyclerScrollHelper = new ListScrollHelper(this);
            productRecyclerView.addOnScrollListener(new ProductListScrollListener(this));
            // A new pool replaces any earlier one so cards are recycled through it.
            if (SearchPageUtils.isMobileConfigSwitchOn("switchUseRecyclerViewPool") && productRecyclerView != null) {
                if (tnRecyclerViewPool != null) {
                    tnRecyclerViewPool.clear();
                    tnRecyclerViewPool = null;
                }
                tnRecyclerViewPool = new TNRecyclerViewPool();
                productRecyclerView.setRecycledViewPool(tnRecyclerViewPool);
            }
        }

        if (searchTitleView != null) {
            searchTitleView.updateCameraImage(getPresenter().getIntentEntity().hasHiddenAudioButton);
            searchTitleView.setLightTheme(isLightTheme());
        }

        if (drawerLayout != null) {
            // Alpha 0xBF of 0xFF dims the page about 75 percent behind the drawer; the lock stops
            // swipe opening, so the drawer opens only through toggleFilterDrawer.
            drawerLayout.setScrimColor(0xBF000000);
            drawerLayout.setDrawerLockMode(JDDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.setDrawerListener(new ProductListDrawerListener(this));

            filterMenuView.setOnTouchListener(new TouchConsumeListener());
            // Drawer and mask widths are set in posts so they run after the first layout.
            filterMenuView.post(new DrawerWidthRunnable(this));

            accessibilityMaskView.post(new FrameWidthRunnable(this));
        }

        if (searchTitleView != null) {
            searchTitleView.setSearchFocused(true);
        }
        // Restores the eggs flag when the bundle holds it.
        if (savedInstanceState != null) {
            eggShowedFlag = savedInstanceState.getBoolean("eggShowedFlag", false);
        }

        pageHelper = new MotionTracker(this, getPresenter(), searchTitleView);

        oneBoxController = new OneBoxController(this, this);
        oneBoxController.setListener(getPresenter().getAdapter());

        IntentEntity entity = getPresenter().getIntentEntity();
        // Source "4", "2" and "3" pages get their tags and search texts from the opening page;
        // other sources set none here.
        if (TextUtils.equals(entity.productListSource, "4")) {
            searchTitleView.setTagList(entity.tteAll);
            searchTitleView.setSearchPair(entity.showText, entity.searchText);
        } else if (TextUtils.equals(entity.productListSource, "2")) {
            searchTitleView.setTagsAndEntity(entity.tteAll, entity.tteForNextPage);
        } else if (TextUtils.equals(entity.productListSource, "3")) {
            searchTitleView.setTagList(entity.tteAll);
            searchTitleView.setKeywordWithFlag(entity.showText, entity.searchText, entity.isJointTag);
        }

        SwitchModeCache.getInstance().loadCache();

        if (TextUtils.equals(JDMobileConfig.getInstance().getConfig("JDSearch", "slideModule", "slideModule", "0"), "1")
                && productRecyclerView != null) {
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchExpo300MS")) {
                expoCountDownUtil = new ExpoCountDownUtil();
                expoCountDownUtil.setListener(data -> {
                    // Each exposed ware is reported as browsed. With the 300 ms switch a ware is
                    // reported until one exposure passes 300 ms: 200 ms is reported with the flag
                    // still off, 400 ms is reported and sets it, later ones are skipped.
                    if (data != null && data.getObject() instanceof WareInfoBean) {
                        WareInfoBean wareInfo = (WareInfoBean) data.getObject();
                        // with the switch on, a ware is reported only once after staying over 300 ms
                        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductList300msExpo") || !wareInfo.hasTimeExpo) {
                            if (data.isExpoOver300ms()) {
                                wareInfo.hasTimeExpo = true;
                            }
                            if (getPresenter() != null) {
                                getPresenter().getBrowseReporter().reportBrowseItem(wareInfo);
                            }
                        }
                    }
                });
            }
            // Exposure tracking with listeners for exposure, scroll params and complete
            // visibility.
            exposureRvUtils = new ExposureRvUtils(1, productRecyclerView, 1, new ProductExposureListener(this));
            exposureRvUtils.setScrollParamListener(new ProductScrollParamListener(this));
            exposureRvUtils.setCompleteVisibleListener(new ExposureCompleteListener(this));
            productRecyclerView.addOnScrollListener(new ProductScrollListener(this));
        }
        // The search is reset before the heights are computed below.
        getPresenter().resetSearch(true);
        // Title, skin and content top heights all start from the title height, the last adding the
        // top view height.
        int h = searchTitleView.computeTitleHeight();
        titleHeight = h;
        skinHeight = h;
        contentTopHeight = getTopViewHeight() + h;

        // Dark mode changes reach the page through this observer.
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, new ActivityTypeObserver(this, 1));

        SearchPageUtils.logMessage("ProductListPage", "onCreate");

        // With this switch off, a light task logs the mobile config.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchSwitchConfig15280")) {
            SearchPageUtils.postLightTask(new MobileConfigLogRunnable());
        }
        // With this switch on the header is built in onCreate, before the first data.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15280")) {
            ensureHeaderView();
        }
        // The presenter sent the first search before this page had its views: its loading shows now.
        if (getPresenter().getSearchConfig().isLoaded && !pageDataLoaded) {
            onSearchStart(getPresenter().keyword);
        }
    }

    @Override
    protected final void onDestroy() {
        // The drawer is dropped first, so a later toggle or onDone fails inside its try block.
        if (drawerLayout != null) {
            drawerLayout = null;
        }
        getPresenter().getFilterSelectHelper().getSortTab();
        // The theme listener is removed before super.
        ThemeTitleHelper.removeThemeTitleChangeListener(this);
        super.onDestroy();
        AsyncInflateManager.getInstance().clearData(this);
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportTnExpo(getPresenter().wareInfo);
        pageHelper = null;
        oneBoxController = null;
        if (headerView != null) {
            headerView.destroy();
        }
        if (getPresenter().getDataSource() != null) {
            getPresenter().getDataSource().destroy();
        }
        // Cancelled with listeners removed so the bubble animation does not run on the destroyed
        // page.
        if (headerAnimatorSet != null) {
            headerAnimatorSet.cancel();
            headerAnimatorSet.removeAllListeners();
            headerAnimatorSet = null;
        }
        if (tnInteractionHelper != null) {
            tnInteractionHelper.destroy();
        }
        // Pending presenter tasks are cancelled, then the recycled view pool is cleared.
        getPresenter().cancelPendingTasks();
        SearchPageUtils.logMessage("ProductListPage", "onDestroy");
        if (tnRecyclerViewPool != null) {
            tnRecyclerViewPool.clear();
        }
    }

    public void onFilterBtnClick(View button) {
        // The sort popup closes before the filter UI opens.
        if (getSortTab() != null) {
            getSortTab().dismissPopup();
        }
        handleFilterBtnClick(button);
    }

    @Override
    public final void onGotoFullSearchBtnClick(JDJSONObject curPageInfo) {
        if (searchTitleView != null && searchTitleView.hasTnContent()) {
            ChannelType type = ChannelType.ALL;
            searchTitleView.setChannelType(type);
            ((ProductListMtaReporter) getPresenter().getAdapter()).reportGlobalSearchClick(curPageInfo);
            getPresenter().switchChannel(type);
        } else {
            ProductListPresenter listPresenter = getPresenter();
            if (listPresenter.getIntentEntity().searchInfo != null) {
                ((ProductListMtaReporter) listPresenter.getAdapter()).reportGlobalSearchClick(curPageInfo);
                listPresenter.switchChannel(ChannelType.ALL);
            }
        }
        resetSearchWithKeyword(getPresenter().keyword);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Log.D) {
                Log.d("ProductListActivity", "onKeyDown() -->> back");
            }
            // A fast repeat press is swallowed.
            if (ViewUtil.isFastClick()) {
                return true;
            }
            if (drawerLayout != null) {
                boolean drawerOpen = drawerLayout.isDrawerOpen(filterMenuView);
                // With the drawer open the filter fragment handles back first; otherwise the
                // drawer closes and back ends there.
                if (drawerOpen && getPresenter().getFilterFragment() != null
                        && getPresenter().getFilterFragment().handleBack()) {
                    return true;
                }
                if (drawerOpen) {
                    try {
                        drawerLayout.closeDrawer(filterMenuView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            // A pending backHandled only hides the keyboard.
            if (backHandled) {
                backHandled = false;
                SearchPageUtils.hideKeyboard(getWindow().getDecorView());
                return true;
            }
        }
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportBack("2");
        sendBackResult();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getAction();
            String type = intent.getType();
            // Only a plain-text send intent is handled; setIntent makes getIntent return it.
            if (Intent.ACTION_SEND.equals(action) && type != null && "text/plain".equals(type)) {
                setIntent(intent);
                String keyword = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (getPresenter().handleActivityKey(keyword)) {
                    return;
                }
                // An empty keyword is reported and becomes "", so trim below does not fail.
                if (TextUtils.isEmpty(keyword)) {
                    ExceptionReporter.reportExceptionToBugly(new Exception(
                            SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_onnewintent_keyword_is_empty)));
                    keyword = "";
                }
                if (searchTitleView != null) {
                    searchTitleView.setKeywordText(keyword);
                }
                getPresenter().getIntentEntity().forNoText = false;
                getPresenter().hasNextPage = true;
                // The trimmed keyword is searched, then stored as the presenter keyword.
                resetSearchWithKeyword(keyword.trim());
                getPresenter().keyword = keyword.trim();
            }
        }
    }

    @Override
    protected final void onPause() {
        // Exposure tracking ends, the tip is hidden and stay time is reported.
        super.onPause();
        NetUtils.getNetworkType();
        notifyRefreshDone();
        getPresenter().getFilterSelectHelper().getSortTab();
        ViewUtil.setGone(channelTipLayout);
        getPresenter().trackStayTime(startMillis);
        // The address where value is kept for onResume's redirect check.
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        if (addressGlobal != null) {
            addressWhere = addressGlobal.getWhere();
        }
        SingletonState.getInstance().saveAddressGlobal_where();
        ProductListPresenter listPresenter = getPresenter();
        // Referral params for the next page: source "search", this page's ids, last event id, page
        // id and action "back"; empty ids become "".
        JSONObject refParams = SingletonState.getInstance().getRefParams();
        try {
            refParams.put("source", "search");
            refParams.put("ref_pvid", TextUtils.isEmpty(listPresenter.lastPvid) ? "" : listPresenter.lastPvid);
            refParams.put("ref_logid", TextUtils.isEmpty(listPresenter.lastLogId) ? "" : listPresenter.lastLogId);
            refParams.put("ref_eventid",
                    !TextUtils.isEmpty(JDMtaUtils.getLastEventId()) ? JDMtaUtils.getLastEventId() : "");
            refParams.put("ref_pageid", "Search_ProductList");
            refParams.put("ref_action", "back");
            refParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onResume() {
        // Exposure tracking restarts before super.
        scrollToTop();
        setUseBasePV(false);
        // Search source is tracked when the switch is on, or otherwise when not on the AI B side.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchBSide15260")) {
            getPresenter().trackSearchSource(getPresenter().getIntentEntity().mHintKeyWord, shop_id);
        } else if (!getSearchDataHolder().isAiBSide) {
            getPresenter().trackSearchSource(getPresenter().getIntentEntity().mHintKeyWord, shop_id);
        }
        ProductListLoader bridge = getPresenter().bridge;
        // A bridge with no host is rebound to this page.
        if ((bridge != null ? bridge.getHost() : null) == null) {
            ProductListLoader currentBridge = getPresenter().bridge;
            if (currentBridge != null) {
                currentBridge.bindActivity(this);
            }
        }
        super.onResume();
        // Example: a where saved in onPause that isHomeDetailRedirect accepts skips the plain
        // refresh and runs onAddressChanged below, saving the new where.
        boolean isHomeWhere = SearchViewUtils.isHomeDetailRedirect(addressWhere);
        if (!SearchViewUtils.isHomeDetailRedirect(addressWhere)) {
            getPresenter().refreshAddress();
        }
        // 当前页面字体大小不跟随系统设置
        try {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            // Only a scale other than 1.0 is reset, so the common case does no configuration
            // update.
            if (configuration.fontScale != 1.0F) {
                configuration.fontScale = 1.0F;
                resources.updateConfiguration(configuration, BaseInfo.getDisplayMetricsObject());
            }
            screenReaderActive = AccessibilityHelper.isScreenReaderActive(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getPresenter().getFilterSelectHelper().getSortTab();
        if (headerView != null) {
            headerView.onResume();
        }

        // After onStop the time away is reported once and the page helper resumes.
        if (wasStopped) {
            wasStopped = false;
            long durationMillis = System.currentTimeMillis() - stopTimeMillis;
            getPresenter().getPageHelper2().reportStayTime(durationMillis);
            getPresenter().getPageHelper2().onHostResume();
        }

        if (isHomeWhere) {
            getPresenter().onAddressChanged();
            AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
            if (addressGlobal != null) {
                addressWhere = addressGlobal.getWhere();
            }
            SingletonState.getInstance().saveAddressGlobal_where();
        }
        if (mtaPopUtil != null) {
            mtaPopUtil.setInitExtMap("traffic_key_word", getPresenter().keyword);
        }
        MtaPopUtil popUtil = mtaPopUtil;
        if (!SearchFlowMapUtil.isFlowMapDisabled() && popUtil != null) {
            popUtil.onResume();
        }
        SearchPageUtils.logMessage("ProductListPage", "onResume");
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Each start resets the stay-time clock.
        startMillis = System.currentTimeMillis();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Shop ware exposure is tracked from startMillis, then the data source and page helper
        // stop.
        getPresenter().trackShopWareExpo(startMillis);
        if (getPresenter().getDataSource() != null) {
            getPresenter().getDataSource().onStop();
        }
        // Stop time and wasStopped feed the time-away report in onResume.
        stopTimeMillis = System.currentTimeMillis();
        wasStopped = true;
        getPresenter().getPageHelper2().onStop();
        // A fresh HttpSetting is bound to the global token helper.
        ProductListLoader.globalTokenHelper.bindToken(new HttpSetting());
        MtaPopUtil popUtil = mtaPopUtil;
        if (!SearchFlowMapUtil.isFlowMapDisabled() && popUtil != null) {
            popUtil.onStop();
        }
        if (headerView != null) {
            headerView.publishFilterEvent("onStop");
        }
    }

    public final void onThemeChange(boolean effected, String themeType) {
        // The new flag is stored first, so the title and the skin refresh read the new
        // isLightTheme.
        this.themeTitleEffected = effected;
        if (searchTitleView != null) {
            searchTitleView.onThemeChanged(isLightTheme());
        }
        refreshSkin(true, false);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Content and cutout heights are refreshed on every focus change.
        DisplayUtil.updateContentHeight(this);
        DisplayUtil.postCutoutHeightUpdate(this);
    }

    public void openAddressPickerDropView(View view) {
        AddressSelectDropWindow window = addressDropWindow;
        // Needs a live activity, a view, a window and a clickable filter tab; otherwise nothing
        // opens.
        if (ViewUtil.isActivityAlive(this) && view != null && window != null) {
            BasePresenter basePresenter = getPresenter();
            if (basePresenter != null) {
                ProductTempParamEntity tempParams = ((ProductListPresenter) basePresenter).tempParam;
                if (tempParams != null && tempParams.isFilterTabCanClick) {
                    // With the header showing the window opens at once; otherwise the headers
                    // collapse and a task opens it after 500 ms.
                    if (HeaderBehaviorUtils.isHeaderShowing(this)) {
                        window.show(this, view);
                    } else {
                        HeaderBehaviorUtils.collapseListHeaders(this);
                        post(new ListOperateTask(this, window, view, 1), 500);
                    }
                }
            }
        }
    }

    public void openFilterPanelDropView(View view) {
        if (filterPanelView == null) {
            filterPanelView = new FilterPanelPopView(this);
            // The panel is set up once with the filter host, the config and this page's callback
            // handler.
            filterPanelView.initParams(getPresenter().filterHost, getSearchDataHolder());
            filterPanelView.setFilterPanelPopListener(new SearchCallbackHandler(this));
        }
        // 当前不是加载下一页时需要初始化面板数据
        if (!getSearchDataHolder().loadingNextPage) {
            JDJSONObject params = buildPageParams();
            FilterPanelData data = SearchFilterUtils.buildFilterPanelData(getSearchDataHolder(), params);
            filterPanelView.setData(data, params);
        }
        // With the header showing the panel opens at once with synced params; otherwise the
        // headers collapse and a deferred call follows after 500 ms.
        if (HeaderBehaviorUtils.isHeaderShowing(this)) {
            filterPanelView.showView(this, view);
            filterPanelView.setSynData(buildPageParams());
        } else {
            HeaderBehaviorUtils.collapseListHeaders(this);
            post(new DeferredCallRunnable(this, view, 3), 500);
        }
    }

    public final boolean isTopTipVisible() {
        // Null before the header exists.
        return ViewUtil.isViewVisible(headerView != null ? headerView.getTopTipView() : null);
    }

    public final ITnc getTncPage() {
        // The TN page held by the request helper.
        return getPresenter().getRequestHelper().getTnc();
    }

    @Override
    public final void parsePanelData(JDJSONObject result) {
        // Panel results go to the presenter's filters.
        getPresenter().updateFilters(result);
    }

    public final void showChannelTipLater() {
        // Posted so the tip is placed after layout; a channel that hides top tips with "1" hides
        // it instead.
        post(new Runnable() {
            @Override
            public final void run() {
                ProductListActivity activity = ProductListActivity.this;
                if (TextUtils.equals("1", activity.getPresenter().getIntentEntity().channelHideTopTip)) {
                    ViewUtil.setGone(ProductListActivity.getChannelTipLayout(activity));
                } else {
                    activity.showChannelTip(activity.getPresenter().getIntentEntity());
                }
            }
        });
    }

    public final int getTopViewHeight() {
        // With the switch off, a scene tab that is on top, fixed or open gives 38 dp (40 dp in
        // that special mode or with non-standard text scale). Example: density 3 gives 114 px or
        // 120 px.
        boolean topViewOpt = SearchPageUtils.isMobileConfigSwitchOn("switchTopViewOptNew15250");
        if (!topViewOpt) {
            if (getSearchDataHolder().isSceneTabTop() || getSearchDataHolder().sceneTabFixed) {
                return DPIUtil.dip2px(JDTalriTiaUtils.isTalriTia() || ViewUtil.isTextScaleModeNonStandard() ? 40.0F : 38.0F);
            }
            ProductListActivity activity = getPresenter().activity;
            if (activity != null && activity.sceneSortOpen) {
                return DPIUtil.dip2px(JDTalriTiaUtils.isTalriTia() || ViewUtil.isTextScaleModeNonStandard() ? 40.0F : 38.0F);
            }
        }
        ProductListSortTab tab = getSortTab();
        if (tab == null) {
            return 0;
        }
        // A TN sort tab counts its measured height only when the scene tab is on top, fixed or
        // open; a native tab only when on top; otherwise 0.
        if (getSearchDataHolder().tnSortTabEnabled) {
            if (!getSearchDataHolder().isSceneTabTop() && !getSearchDataHolder().sceneTabFixed) {
                ProductListActivity activity = getPresenter().activity;
                if (activity == null || !activity.sceneSortOpen) {
                    return 0;
                }
            }
            return ViewUtil.measureHeight(tab);
        }
        if (getSearchDataHolder().isSceneTabTop()) {
            return ViewUtil.measureHeight(tab);
        }
        return 0;
    }

    public final ProductListSortTab getSortTab() {
        // From the filter select helper; may be null, so callers check it.
        return getPresenter().getFilterSelectHelper().getSortTab();
    }

    @Override
    public final void refreshProductListByFilter(JSONObject filterParams) {
        // Params are replaced and the list refreshed by the presenter.
        getPresenter().replaceParamsAndRefresh(filterParams);
    }

    @Override
    public final void resetFilter() {
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportResetFilterOption();
        getPresenter().searchWithFilterReset(getPresenter().keyword, null);
    }

    @Override
    public final void onDone() {
        // The mask goes first; closing the drawer can throw and is caught.
        ViewUtil.setGone(accessibilityMaskView);
        try {
            if (drawerLayout.isDrawerOpen(filterMenuView)) {
                drawerLayout.closeDrawer(filterMenuView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ProductListSpecialSelectView getSpecialSelectView() {
        return headerView != null ? headerView.getSpecialSelectView() : null;
    }

    @Override
    public final void searchProductListNoResAllSearchExpo(JDJSONObject jdjsonObject) {
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportNoResultAllSearch(jdjsonObject);
    }

    @Override
    public final void searchProductListNoResTipExpo(JDJSONObject jdjsonObject) {
        ((ProductListMtaReporter) getPresenter().getAdapter()).reportNoResultTip(jdjsonObject);
    }

    public final void showProgress() {
    }

    @Override
    public final void addFilter(String node, String openFilter, boolean bundleKey) {
        if (!TextUtils.isEmpty("")) {
            getPresenter().keyword = "";
        }
        if (bundleKey) {
            ProductListPresenter listPresenter = getPresenter();
            String keyword = getPresenter().keyword;
            String hintKeyWord = getPresenter().getIntentEntity().mHintKeyWord;
            String realKeyWord = getPresenter().getIntentEntity().mRealKeyWord;
            listPresenter.matchedKeyword = SearchViewUtils.resolveValue(keyword, hintKeyWord, realKeyWord);
        }
        if (searchTitleView != null) {
            searchTitleView.setSearchPairInternal(node, openFilter, bundleKey);
        }
    }

    public final JDJSONObject getTnExtra() {
        // Null without a title.
        if (searchTitleView == null) {
            return null;
        }
        return searchTitleView.getTnExtra();
    }

    /**
     * This switches the layout mode. goTop false (the list shown) moves to grid mode and returns
     * true; goTop true (the grid shown) moves to list mode and returns false. Both paths scroll
     * back to the first completely visible item of the previous layout, so the position survives
     * the switch.
     */
    @Override
    public final boolean onBackPressed(boolean goTop) {
        boolean handled = true;
        int firstVisible = 0;
        if (!goTop) {
            setRefreshing(true);
            RecyclerView recyclerView = productRecyclerView;
            if (recyclerView != null) {
                try {
                    // Only a LinearLayoutManager gives a position; any other manager keeps 0.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        firstVisible = ((LinearLayoutManager) productRecyclerView.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getPresenter().getPageHelper2().switchToGridMode();
                getPresenter().getPageHelper2().applyGridMode();
                productRecyclerView.scrollToPosition(firstVisible);
            }
        } else {
            setRefreshing(false);
            RecyclerView recyclerView = productRecyclerView;
            if (recyclerView != null) {
                int anchor;
                try {
                    // A manager that is not staggered throws and is caught, leaving 0; of the
                    // per-span positions the first is used. Example: [4, 5] gives 4.
                    int[] spanPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                            .findFirstCompletelyVisibleItemPositions(null);
                    if (spanPositions != null && spanPositions.length >= 1) {
                        anchor = spanPositions[0];
                    } else {
                        anchor = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    anchor = 0;
                }
                getPresenter().getPageHelper2().switchToListMode();
                getPresenter().getPageHelper2().applyListMode();
                productRecyclerView.scrollToPosition(anchor);
            }
            handled = false;
        }
        return handled;
    }

    public final SearchTnContainerView getTnContainer() {
        if (headerView == null) {
            return null;
        }
        return headerView.getTnContainer();
    }

    public final boolean isNativeMode() {
        // False without a corrector.
        if (getCorrectorView() != null) {
            return getCorrectorView().isNativeMode();
        }
        return false;
    }

    public final TNInteractionHelper getTnInteractionHelper() {
        return tnInteractionHelper;
    }

    @Override
    public final void setHeaderVisible(boolean visible) {
        if (searchTitleView != null) {
            searchTitleView.resetTitleStyle();
            searchTitleView.updateTitleStyle(isLightTheme(), false);
            searchTitleView.refreshTnView();
            if (visible) {
                searchTitleView.setLocationVisible(false);
                searchTitleView.handleActivityKeyboard(this);
            }
        }
    }

    public final int getTotalTopHeight() {
        // Title height plus the top view height, as used for the float title.
        return titleHeight + getTopViewHeight();
    }

    @Override
    public final void onFilterChanged(JSONObject filter) {
        // Only sent when the scene sort tab exists.
        if (getPresenter() != null
                && getPresenter().getFilterPresenter2() != null
                && getPresenter().getFilterPresenter2().getSortTab() != null) {
            getPresenter().getFilterPresenter2().getSortTab().sendFilterParams(filter);
        }
    }

    public final TwoDimensionFiltersView getTwoDimensionFilters() {
        return headerView != null ? headerView.getTwoDimensionFilters() : null;
    }

    @Override
    public final boolean isLoadingMore() {
        return ViewUtil.isViewVisible(getPresenter().getFilterHelper().getLoadingView());
    }

    public final void onHeaderOffsetChanged(float fromHeight, float toHeight, boolean visible) {
        if (SearchDataUtils.hasNullArg(searchTitleView, floatTitleTransitionLayout)) {
            return;
        }
        // Example: toHeight 255.2 gives 256 px.
        contentTopHeight = (int) Math.ceil(toHeight);
        floatTitleTransitionLayout.getLayoutParams().height = contentTopHeight;
        floatTitleTransitionLayout.requestLayout();
        // An offset change under 1e-6 only resizes; otherwise the nav turns collapsed once and the
        // float layout follows visible.
        if (Math.abs(fromHeight - toHeight) < 1e-06F) {
            return;
        }
        if (headerExpanded) {
            headerExpanded = false;
            updateNavStyle(false);
        }
        ViewUtil.setVisibleOrGone(floatTitleTransitionLayout, visible);
    }

    @Override
    public final void resetFilters() {
        // The state view helper resets.
        getPresenter().getFilterHelper().reset();
    }

    public final void showAddressDropWindow(View view, SortConfigEntity.SingleSortEntity entity,
                                            PopupWindow.OnDismissListener listener) {
        // Built once; each call rebinds the request, presenter and entity and replaces the dismiss
        // listener before the open checks.
        if (addressDropWindow == null) {
            addressDropWindow = new AddressSelectDropWindow(this);
        }
        AddressSelectDropWindow window = addressDropWindow;
        ProductListPresenter listPresenter = getPresenter();
        window.bind(listPresenter.searchRequest, listPresenter, entity);
        addressDropWindow.setOnDismissListener(listener);
        openAddressPickerDropView(view);
    }
}
