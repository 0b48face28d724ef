/*
 * Hosts a full-screen feed page whose content comes from a feed container driven by a Taro Native
 * template. onCreate reads the launch intent, chooses how the template is loaded, builds the feed
 * container and its ListState controller, adds a hidden back button, and starts the first feed
 * load with page parameters built from the intent. bindFloors later fills the title and
 * right-float floor views from a feed result, sharing the same controller and the raw params
 * string. Native actions can close the page or hide the default title area, and pause and resume
 * are forwarded to the page container as hide and show events.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.jd.silk.api.ITNPageContainer;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.DpiUtil;
import com.weltetia.common.feedContainer.JDFeedContainer;
import com.weltetia.common.feedContainer.JDFeedPageConfig;
import com.weltetia.common.feedContainer.JDFeedPageParam;
import com.weltetia.common.recommend.RecommendClientMonitoring;
import com.weltetia.common.recommend.util.RecommendMonitorLog;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JDBaseFeedPageActivity extends BaseActivity {
    protected String pageId;
    /**
     * Created in onCreate from the feed container's page container and passed to both floor views
     * in bindFloors, so it is null until onCreate has built the container.
     */
    private ListState pageController;
    protected String pageName;
    protected int source;
    protected String sourceExt;
    protected String params;
    protected JDFeedContainer feedContainer;
    protected String functionId = "search";
    protected String businessParam;
    protected TNLoadInfo loadInfo;
    protected String tnModule;
    protected String skeleton;
    protected ViewGroup feedPageContainer;
    protected SearchFloorView tnTitleContainer;
    protected ViewGroup feedContainerLayout;
    protected SearchFloorView tnRightFloatContainer;
    private FrameLayout defaultTitleGroup;
    private ImageView backButton;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Static accessor so other classes in this package can reach the private back button.
     */
    static ImageView getBackButton(JDBaseFeedPageActivity activity) {
        return activity.backButton;
    }

    /**
     * Does nothing unless the result, the native feed data and its "tnInfo" object are all
     * present; each floor view is bound only when both the view and its floor object exist.
     */
    public final void bindFloors(JDJSONObject resultData, JSONObject nativeFeedsData) {
        if (resultData == null
                || nativeFeedsData == null) {
            return;
        }
        final int screenWidth = DpiUtil.getAppWidth(this);
        final JDJSONObject topFloorObject = resultData.optJSONObject("topFloor");
        final JDJSONObject rightFloatObject = resultData.optJSONObject("rightFloat");
        final JSONObject tnInfo = nativeFeedsData.optJSONObject("tnInfo");
        if (tnInfo == null) {
            return;
        }
        if (tnTitleContainer != null && topFloorObject != null) {
            final SearchFloorEntity topFloorEntity = SearchDataUtils.parseObject(topFloorObject.toString(), SearchFloorEntity.class);
            if (topFloorEntity == null) {
                // A failed top-floor parse returns from the method, so the right-float floor is
                // not bound in that call either.
                return;
            }
            final List<SearchFloorItemEntity> floors = topFloorEntity.floors;
            for (int i = 0; i < floors.size(); i++) {
                final SearchFloorItemEntity floor = floors.get(i);
                // getParamsJson parses params again on each call, so every floor gets its own
                // JSONObject rather than a shared one.
                final JSONObject paramsJson = getParamsJson();
                floor.data.put("openAppParam", paramsJson);
            }
            // Only the top floor receives the screen width; the right-float floor below gets just
            // the tnInfo groups.
            topFloorEntity.setBaseParams(screenWidth, null, SearchDataUtils.fromOrgJsonObject(tnInfo));
            tnTitleContainer.bindFloors(topFloorEntity, pageController);
        }
        if (tnRightFloatContainer != null && rightFloatObject != null) {
            final SearchFloorEntity rightFloatEntity = SearchDataUtils.parseObject(rightFloatObject.toString(), SearchFloorEntity.class);
            if (rightFloatEntity == null) {
                return;
            }
            rightFloatEntity.tnGroups = SearchDataUtils.fromOrgJsonObject(tnInfo);
            tnRightFloatContainer.bindFloors(rightFloatEntity, pageController);
        }
    }

    public int getLayoutId() {
        return R.layout.lib_jd_base_feed_page_layout;
    }

    /**
     * "close" finishes the activity unless it is already destroyed; "hiddenBackButton" hides the
     * whole default title group, which holds the back button; any other action is ignored.
     */
    protected final void handleNativeAction(String action) {
        try {
            if (TextUtils.equals(action, "close")) {
                if (!isDestroyed()) {
                    finish();
                }
            } else if (TextUtils.equals(action, "hiddenBackButton")) {
                ViewUtil.setGone(defaultTitleGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request parameters for the feed container; as a side effect it can overwrite the
     * source and sourceExt fields with values found inside params.
     */
    protected JDFeedPageParam buildPageParam() {
        JDFeedPageParam pageParam = new JDFeedPageParam();
        if (!TextUtils.isEmpty(params)) {
            try {
                // openAppParam is assigned before the lookup below, so it stays set even when
                // params has no "params" object and getJSONObject throws into the empty catch.
                pageParam.openAppParam = getParamsJson();
                pageParam.businessRequestParam = pageParam.openAppParam.getJSONObject("params");
                // Only a positive nested source replaces the intent value; for example intent
                // source -1 with params {"params":{"source":3}} sets source to 3, which then
                // passes the > -1 check below.
                if (pageParam.businessRequestParam.optInt("source") > 0) {
                    source = pageParam.businessRequestParam.optInt("source");
                }
                String param_sourceExt = pageParam.businessRequestParam.optString("sourceExt");
                if (!TextUtils.isEmpty(param_sourceExt)) {
                    sourceExt = param_sourceExt;
                }
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(functionId)) {
            pageParam.functionId = functionId;
        }
        if (!TextUtils.isEmpty(businessParam)) {
            pageParam.businessParam = businessParam;
        }
        if (!TextUtils.isEmpty(pageId)) {
            pageParam.pageId = pageId;
        } else {
            pageParam.pageId = "JdFeedCommonPage";
        }
        if (!TextUtils.isEmpty(pageName)) {
            pageParam.pageName = pageName;
        }
        // -1 is the value readIntentParams uses when the intent has no "source" extra, so in that
        // case pageParam.source keeps its own default.
        if (source > -1) {
            pageParam.source = source;
        }
        if (!TextUtils.isEmpty(sourceExt)) {
            pageParam.sourceExt = sourceExt;
        }
        if (!TextUtils.isEmpty(tnModule)) {
            pageParam.pageModule = tnModule;
        }
        return pageParam;
    }

    /**
     * Each field is assigned directly from the intent, so a missing extra leaves it null; this
     * replaces functionId's "search" initial value, after which buildPageParam leaves
     * pageParam.functionId unset.
     */
    protected void readIntentParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            params = intentExtras.getString("params");
        }

        functionId = intent.getStringExtra("functionId");
        businessParam = intent.getStringExtra("businessParam");
        sourceExt = intent.getStringExtra("sourceExt");
        source = intent.getIntExtra("source", -1);
        pageId = intent.getStringExtra("pageId");
        pageName = intent.getStringExtra("pageName");
        tnModule = intent.getStringExtra("tnModule");
        skeleton = intent.getStringExtra("skeleton");
        String spm = intent.getStringExtra("spm");
        if (!TextUtils.isEmpty(spm)) {
            setSpm(spm);
        }
        if (!TextUtils.isEmpty(pageId)) {
            // Tags performance data for this activity class with the page id only when one was
            // supplied.
            PerfMonitor.getInstance().addExtraStr(getClass().getName(), "page", pageId);
        }
    }

    /**
     * Never returns null: an empty or unparseable params string yields a new empty JSONObject, and
     * each call returns a freshly built object.
     */
    protected final JSONObject getParamsJson() {
        JSONObject paramsJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(params)) {
                paramsJson = new JSONObject(params);
            }
        } catch (Exception e) {
        }
        return paramsJson;
    }

    /**
     * Anchors the window to the bottom, clears the decor view padding and makes the window fill
     * the screen in both directions.
     */
    protected void configWindow() {
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    /**
     * Always leaves loadInfo non-null. The bundle-id form is kept only when the mobile-config
     * switch is on and Taro Native reports that template available; otherwise loadInfo is rebuilt
     * from a template id, URL and MD5.
     */
    public void loadTemplateInfo() {
        loadInfo = TNLoadInfo.Companion.create()
                .loadByBundleId(true)
                .bundleId("taroNativeSpace@jdrecommend@recommend_jdur_mini_product_page");
        final boolean switchOn = SearchPageUtils.isMobileConfigSwitchOn("switchSearchLoadWithBundleIdMiniProduct15260");
        if (switchOn && TaroNative.INSTANCE.isTNAvailable("search", loadInfo, true)) {
            return;
        }
        String groupVersionCode = "";
        String defaultUrl = "";
        String defaultMd5 = "";
        String mobileConfig = JDMobileConfig.getInstance().getConfig("JDUniformRecommend", "jdFeedPageContainer", "pageContainer");
        // A missing config or a JSONException leaves the three values empty, which the check below
        // treats the same as an incomplete config.
        if (!TextUtils.isEmpty(mobileConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(mobileConfig);
                groupVersionCode = jsonObject.optString("templateId");
                defaultUrl = jsonObject.optString("url");
                defaultMd5 = jsonObject.optString("md5");
            } catch (JSONException e) {
                RecommendClientMonitoring.catchExceptionReport(e);
            }
        }
        // Fall back to the default template when the config is incomplete.
        if (TextUtils.isEmpty(groupVersionCode) || TextUtils.isEmpty(defaultUrl) || TextUtils.isEmpty(defaultMd5)) {
            groupVersionCode = "taroNativeSpace@jdrecommend@recommend_jdur_mini_product_page@15.5.0";
            defaultUrl = "https://storage.example/mpaas2-public/product/702880895/recommend_jdur_mini_product_page/taroNative-recommend_jdur_mini_product_page-20250926212519658.zip";
            defaultMd5 = "f0d1f934360209309111e952bb68687a";
        }
        // This replaces the bundle-id loadInfo built above, and it allows lower template versions
        // and a backup.
        loadInfo = TNLoadInfo.Companion.create()
                .templateId(groupVersionCode)
                .fileMd5(defaultMd5)
                .fileUrl(defaultUrl)
                .supportLowerVersion(true)
                .supportBackup(true);
        RecommendMonitorLog.logI("feed", "fullGroupVersionCode:" + groupVersionCode + "  zipCdnUrl:" + defaultUrl + " zipMd5Str:" + defaultMd5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // configWindow runs before setContentView, and readIntentParams runs before the container
        // is configured because tnModule, pageName and skeleton are read from the intent.
        super.onCreate(savedInstanceState);
        configWindow();
        readIntentParams();
        setContentView(getLayoutId());
        loadTemplateInfo();

        if (loadInfo != null) {
            final JDFeedPageConfig pageConfig = new JDFeedPageConfig();
            // Pull-to-refresh is turned off for this page, and a skeleton is set only when the
            // intent supplied one.
            pageConfig.enablePullToRefresh = false;
            pageConfig.setTnModule(tnModule);
            pageConfig.setPageName(pageName);
            pageConfig.setPageTnLoadInfo(loadInfo);
            if (!TextUtils.isEmpty(skeleton)) {
                pageConfig.setSkeleton(skeleton);
            }
            feedContainer = new JDFeedContainer(this, pageConfig, new FeedBridgeProcessor(this));
            // The controller wraps the same page container that onPause and onResume signal, so
            // floor views bound through it share that page.
            pageController = new ListState(this, feedContainer.getPageContainer(), new SearchCallbackHandler(this), tnModule);
        }
        defaultTitleGroup = findViewById(R.id.lib_search_default_title_group);
        // The back button is built in code as a 20dp square with 12dp top and bottom margins and a
        // 16dp left margin, then added to the default title group.
        backButton = new ImageView(getBaseContext());
        backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final int backWidth = DpiUtil.dip2px(getBaseContext(), 20);
        final FrameLayout.LayoutParams backLp = new FrameLayout.LayoutParams(backWidth, backWidth);
        final int verticalMargin = DpiUtil.dip2px(getBaseContext(), 12);
        backLp.topMargin = backLp.bottomMargin = verticalMargin;
        backLp.leftMargin = DpiUtil.dip2px(getBaseContext(), 16);
        backButton.setLayoutParams(backLp);

        final IconDrawable ic = IconFontUtils.getIconDrawable(getBaseContext(), "icon_font_search", R.string.jdif_search_120_back3x)
                .color(ColorUtils.parseColorOrDefault("#171A26"))
                .sizeDp(20);
        ViewUtil.setImageDrawableSafe(backButton, ic);
        defaultTitleGroup.addView(backButton);
        // The button starts hidden; other classes in this package can reach it through
        // getBackButton.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new FeedCloseClickListener(this));

        feedPageContainer = findViewById(R.id.feed_page_container);
        tnTitleContainer = findViewById(R.id.tn_title_container);
        feedContainerLayout = findViewById(R.id.feed_container_layout);
        tnRightFloatContainer = findViewById(R.id.tn_right_float_container);

        if (feedContainerLayout != null) {
            // Any children already in the layout slot are removed, so the feed container is its
            // only child and fills it.
            feedContainerLayout.removeAllViews();
            feedContainerLayout.addView(feedContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }

        // The request callback and page parameters are set before loadFeedData, so the first
        // request already uses them.
        feedContainer.setOnJdFeedRequestCallBack(new FeedRequestCallback(this));
        final JDFeedPageParam pageParam = buildPageParam();
        feedContainer.setFeedPageParam(pageParam);
        feedContainer.loadFeedData(false);
        setPageId(pageId);

        deepDarkObserver = new ActivityTypeObserver(this, 0);
        // Dark-mode changes are observed through ActivityTypeObserver, registered with this
        // activity.
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, deepDarkObserver);
    }

    @Override
    protected final void onDestroy() {
        // The feed container is told about destruction after the framework's own onDestroy has
        // run.
        super.onDestroy();
        if (feedContainer != null) {
            feedContainer.onActivityDestroy();
        }
    }

    @Override
    protected final void onPause() {
        OKLog.d("JDFeeds", "onPause");
        super.onPause();
        // Tells the Taro Native page container that the page is hidden; onResume sends the
        // matching show event.
        feedContainer.getPageContainer().triggerLifecycle(ITNPageContainer.LifecycleEvent.PAGE_ON_HIDE);
    }

    Observer<Integer> deepDarkObserver;

    @Override
    protected final void onResume() {
        super.onResume();
        OKLog.d("JDFeeds", "onResume");
        feedContainer.getPageContainer().triggerLifecycle(ITNPageContainer.LifecycleEvent.PAGE_ON_SHOW);
    }

}
