/*
 * Hosts the search entry page. onCreate reads the cached style flag, hands the intent to
 * SearchViewModel, may report privacy-consent exposure and posts background preloading. It then
 * shows the page in one of three ways: a Taro page launched through TaroFusionHelper, a Taro page
 * shown by TaroSearchPage, or the native layout built by initViews. On the native path
 * SearchTitleView is wired back to this activity, and submitSearch opens the result list through
 * SearchNavigator2 and then finishes. Results for request code 250 copy tracking values from the
 * list page back into the view model, and applyTheme repaints the page when dark mode changes.
 */
package com.jd.lib.search.view.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.cache.TemplateStore;
import com.jd.lib.search.callback2.SearchActivityBase;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.navigate.SearchNavigator2;
import com.jd.lib.search.taro.TaroSearchPage;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchTabIdStore;
import com.jd.lib.search.util.TaroFusionHelper;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.search.SearchTitleView;
import com.jd.lib.search.viewmodel2.SearchViewModel;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import java.util.Map;

import org.json.JSONObject;

public class SearchActivity extends SearchBaseActivity<SearchViewModel, SearchNavigator2> implements SearchActivityBase {

    public static final int defaultFlag = 0;

    /**
     * Stays null when a Taro page is shown instead of the native layout, which is why applyTheme
     * null-checks it.
     */
    private SearchTitleView titleView;
    /**
     * 页面内容布局
     */
    private RelativeLayout contentLayout;
    /**
     * Read once in onCreate from shared preferences (null if the key is missing) and copied into
     * the view model as mStyleAb.
     */
    private String styleAb; // 缓存 styleAb 值

    /**
     * Created before super.onCreate and consulted at the end of onCreate to choose between Taro
     * and native content; same-package code reaches it through getPreloadHelper.
     */
    private TaroSearchPage preloadHelper;

    @Override
    protected final int createLayout() {
        return R.layout.lib_search_search_activity;
    }

    @Override
    public final BaseViewModel createViewModel() {
        return getViewModel(SearchViewModel.class);
    }

    @Override
    public final void goBack() {
        // Uses the inherited back-press behaviour as this page's back action.
        super.onBackPressed();
    }

    @Override
    protected final BaseNavigator createNavigator() {
        return new SearchNavigator2(this.getManagerKey());
    }

    @Override
    public final void onJsonResult(JSONObject param) {
        // Passes the JSON together with the view model to the navigator, which handles the actual
        // navigation.
        getNavigator().openFromJson(this,getViewModel(), param);
    }

    /**
     * Builds the native page and runs only on the paths in onCreate where no Taro page is shown,
     * so the dark-mode listener is registered only on this path.
     */
    public final void initViews() {
        titleView = findViewById(R.id.search_header);
        contentLayout = findViewById(R.id.rl_content);
        ViewUtil.setVisible(titleView);
        if (titleView != null) {
            titleView.setSearchActivity(this);
        }
        //监听深色改变
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, new ActivityTypeObserver(this,2));
    }

    /**
     * 切换深色模式时刷新页面背景及标题栏
     * taro容器页未初始化titleView，此时只刷新背景
     */
    @Override
    public final void applyTheme() {
        //主体内容需要切换ui
        ViewUtil.setBackgroundDrawable(contentLayout, GradientDrawableUtil.solidDrawableFromColor(ViewUtil.isDarkMode() ? "#161515" : "#FFFFFF", 0));
        //标题栏及状态栏切换
        if (titleView != null) {
            titleView.resetImageLoaded();
            // When the title view reports dark mode it updates the status bar itself; otherwise
            // the generic ViewUtil helper sets it.
            if (titleView.isDarkMode()) {
                titleView.updateStatusBarMode(this);
            } else {
                ViewUtil.setStatusBarMode(this);
            }
        }
    }

    /**
     * 提交搜索关键字，跳转到搜索结果列表页
     */
    @Override
    public final void submitSearch(String key) {
        // The keyboard is hidden only when the input method manager exists and is active.
        InputMethodManager imm = (InputMethodManager) JdSdk.getInstance().getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            SearchPageUtils.hideKeyboard(getWindow().getDecorView());
        }
        // The log id is reset on every call, including calls with an empty key that stop further
        // down.
        getViewModel().resetLogId();
        // An empty key shows the prompt but does not return here; the whitespace check below ends
        // the method.
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_LONG).show();
        }

        AttachInfoList attachInfo = new AttachInfoList();
        attachInfo.attachType = "100";
        attachInfo.searchQuery = key;
        // The text currently in the title's search box is passed on as the previous-page keyword.
        String keyWordPrepage = titleView.getSearchText();
        String intelligenceKeyword = "NULL";
        // An empty key or a whitespace-only key such as "   " stops here, after the log id reset,
        // so there is no navigation and no finish.
        if (TextUtils.isEmpty(key) || key.trim().length() == 0) return;
        if (TextUtils.isEmpty(intelligenceKeyword)) {
            intelligenceKeyword = "NULL";
        }
        // Opens the result list with attach type "100" and the key as the query, then finishes
        // this page so it is not left under the list.
        getNavigator().navigateToList(this,getViewModel(), attachInfo, key, intelligenceKeyword, false, keyWordPrepage);
        super.finish();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 250 that carries data is read; every other result
        // goes straight to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 250) {
            if (data != null) {
                // With the elderdialogneedclose extra set, the page finishes at once and
                // super.onActivityResult is skipped.
                if (data.getBooleanExtra("elderdialogneedclose", false)) {
                    super.finish();
                    return;
                }

                // 关键字穿透数据取出 赋值
                getViewModel().createPvid();
                getViewModel().isListBack = true;
                getViewModel().logid = data.getStringExtra("logid");
                getViewModel().searchPvid = data.getStringExtra("pvid");
                getViewModel().keyWordPrepage = data.getStringExtra("keyWordPrepage");
                String keywordUserInput = data.getStringExtra("keywordUserInput");
                boolean fromLocalHistory = !TextUtils.isEmpty(keywordUserInput);
                boolean updateKeyword = data.getBooleanExtra("updateKeyword", false);
                getViewModel().isHscrollHotRank = data.getStringExtra("isHscrollHotRank");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected final void onResume() {
        // Turns off the base class's own page-view reporting before super.onResume runs.
        setUseBasePV(false);
        super.onResume();
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    /**
     * Writes nothing to outState and does not call super, so no view state is kept for recreation;
     * the lint check for the missing super call is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected final void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置透明状态栏
        statusBarTransparentEnable = true;
        // Pan mode keeps the layout size fixed and shifts the window so the focused input stays
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Created before super.onCreate so it is ready for the Taro or native decision at the end
        // of this method.
        preloadHelper = new TaroSearchPage(this);
        super.onCreate(savedInstanceState);
        styleAb = SearchSpUtil.getString("SearchSugTipStyleAb", null);
        getViewModel().mStyleAb = styleAb;
        // Runs before the layout choice below, which reads isCircuitDegrade from the view model.
        getViewModel().handleIntent(getIntent(), this);

        // 隐私协议状态曝光
        boolean isOpen = TextUtils.equals(JDMobileConfig.getInstance().getConfig("JDSearch", "userPrivacyReportSwitch", "isOpen","0"), "1");
        // Reporting is on only when the config value equals "1" (the default is "0"); the
        // payload's isOpen is "1" or "0" depending on whether privacy was accepted.
        if(isOpen){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isOpen",JDPrivacyHelper.isAcceptPrivacy(this)?"1":"0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The exposure is still sent if putting isOpen failed, in that case with an empty JSON
            // object.
            MtaReporter.sendExposureWithJson(this,"Search_UserPrivacy_Expo", "", "Search_Activity","SearchActivity", "", jsonObject);
        }

        // The posted task does the preference saving and preloading; it null-checks the view model
        // before using it.
        SearchPageUtils.postLightTask(new Runnable() {
            @Override
            public void run() {
                SearchPageUtils.saveDefaultSearchPrefs();
                if(getViewModel() != null){
                    getViewModel().loadPromotionData();
                    getViewModel().loadKeyWordParams();
                    TemplateStore.getInstance().loadTemplate();
                    SearchTabIdStore store = SearchTabIdStore.getInstance();
                    // Tab ids are reloaded when the user has changed since they were stored or
                    // when none are loaded yet.
                    if (store.clearIfUserChanged() || store.tabIds == null) {
                        SearchTabIdStore.getInstance().loadForCurrentUser();
                    }
                    getViewModel().preloadProductJson();
                }
                // 预加载配置中指定的动态化卡片
                Map<String, String> map = JDMobileConfig.getInstance().getConfigs("JDSearch", "switchSearchPreDownloadTnCardInfo");
                // Each config entry maps a card id to a JSON string, and entries with an empty id
                // or value are skipped.
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String cardId = entry.getKey();
                        String value = entry.getValue();
                        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(value)) {
                            continue;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            String zipCdnUrl = jsonObject.optString("zipCdnUrl");
                            String fullGroupVersionCode = jsonObject.optString("fullGroupVersionCode");
                            String zipMd5 = jsonObject.optString("zipMd5");
                            // A card is requested only when url, version code and md5 are all
                            // present; a JSON parse error skips just that entry.
                            if (!TextUtils.isEmpty(zipCdnUrl) && !TextUtils.isEmpty(fullGroupVersionCode) && !TextUtils.isEmpty(zipMd5)) {
                                TNLoadInfo tnLoadInfo = TNLoadInfo.Companion.create()
                                        .fileUrl(zipCdnUrl)
                                        .fileMd5(zipMd5)
                                        .templateId(fullGroupVersionCode);
                                // The card's version code is used as the template id, and the
                                // boolean result is discarded.
                                TaroNative.INSTANCE.isTNAvailable("search", tnLoadInfo,true);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });

        JDMobileConfig.getInstance().getConfigs("JDSearch", "switchTaroFusionV15320");

        //android创建taro页面
        if (!preloadHelper.isTaroSupported()) {
            // 不支持taro时使用原生页面
            initViews();
        } else {
            // With the circuit breaker on, Taro is used only if the helper reports it usable and
            // the view model has not flagged a degrade; launchSearch gets the intent extras and a
            // callback handler bound to this activity.
            if (TaroFusionHelper.isCircuitBreakerEnabled()) {
                boolean isCircuitDegrade = getViewModel() != null && getViewModel().isCircuitDegrade;
                boolean useTaro = preloadHelper.isTaroUsable() && !isCircuitDegrade;
                if(useTaro) {
                    Intent intent = getIntent();
                    TaroFusionHelper.launchSearch(this,
                            intent.getExtras(),
                            new SearchCallbackHandler(SearchActivity.this));
                } else {
                    initViews();
                }
            } else {
                // Without the circuit breaker, the helper gets the view model and shows its own
                // Taro page when usable; otherwise the native views are built.
                preloadHelper.setViewModel(getViewModel());
                if (preloadHelper.isTaroUsable()) {
                    preloadHelper.showTaroPage();
                } else {
                    initViews();
                }
            }
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        TaroFusionHelper.getOrCreateTestList();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    /**
     * Static accessor that lets same-package classes reach the private helper.
     */
    static TaroSearchPage getPreloadHelper(SearchActivity targetActivity){
        return targetActivity.preloadHelper;
    }
}
