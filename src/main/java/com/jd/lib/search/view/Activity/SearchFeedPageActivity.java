/*
 * Shows a feed page in a bottom-anchored, full-width window whose request depends on the inherited
 * functionId. readIntentParams copies the keyword, image and tracking extras into fields.
 * buildPageParam turns them into the business request for the "search" or "photoSearch" function
 * and adds the floor tracking parameters. loadTemplateInfo chooses the Taro Native container
 * template: by bundle id when a switch is on and that template is available, otherwise from
 * config-supplied or built-in file url, md5 and version code. onCreate registers a custom price
 * view manager and sets a light or dark background.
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

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchScrollPriceViewManager;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.feedContainer.JDFeedPageParam;
import com.weltetia.common.recommend.RecommendClientMonitoring;
import com.weltetia.common.recommend.util.RecommendMonitorLog;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.Map;

import org.json.JSONObject;

public class SearchFeedPageActivity extends JDBaseFeedPageActivity {
    public static final int defaultFlag = 0;
    /**
     * Filled in place by buildPageParam, so repeated calls reuse and overwrite this same object.
     */
    private JSONObject requestParams = new JSONObject();
    private String keyword;
    private String imgUrl;
    private String mainRect;
    private String triggerQt;
    private String floorType;
    private String floorPos;
    private String channelName;

    @Override
    public final int getLayoutId() {
        return R.layout.lib_jd_base_feed_page_layout;
    }

    @Override
    public final JDFeedPageParam buildPageParam() {
        JDFeedPageParam feedPageParam = new JDFeedPageParam();
        // Aliases the field rather than copying it.
        JSONObject requestJson = requestParams;
        try {
            // Address parameters are added for every functionId; an unmatched functionId gets only
            // these.
            SearchViewUtils.putAddressParamsDetailed(requestJson);
            if (TextUtils.equals(functionId, "search")) {
                requestJson.put("keyword", keyword);
                requestJson.put("pagesize", "10");
                requestJson.put("newVersion", "3");
                requestJson.put("channelId", channelName);
            } else if (TextUtils.equals(functionId, "photoSearch")) {
                requestJson.put("searchImg", imgUrl);
                requestJson.put("triggerQt", triggerQt);
                requestJson.put("mainRect", mainRect);
                requestJson.put("pagesize", "10");
                requestJson.put("channelId", channelName);
            }

        } catch (Exception ignored) {
        }
        // If a put fails partway, the keys added before the failure stay in the request.
        feedPageParam.businessRequestParam = requestJson;
        feedPageParam.openAppParam = getParamsJson();
        feedPageParam.functionId = functionId;
        feedPageParam.pageId = "AI_Photo_Result";
        feedPageParam.feedStartPo = 1;
        feedPageParam.pageModule = tnModule;
        // floor_type and floor_pos are null when the extras were missing, and org.json's put with
        // a null value removes the key, so they are then absent.
        JSONObject mtaParam = new JSONObject();
        try {
            mtaParam.put("floor_type", floorType);
            mtaParam.put("floor_pos", floorPos);
        } catch (Exception ignored) {
        }
        feedPageParam.appendMtaParam = mtaParam;
        return feedPageParam;
    }

    @Override
    protected final void readIntentParams() {
        // The inherited intent fields are read first.
        super.readIntentParams();
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        keyword = intent.getStringExtra("keyword");
        imgUrl = intent.getStringExtra("imgUrl");
        mainRect = intent.getStringExtra("mainRect");
        channelName = intent.getStringExtra("channelName");
        triggerQt = intent.getStringExtra("triggerQt");
        floorType = intent.getStringExtra("floorType");
        floorPos = intent.getStringExtra("floorPos");

        // A missing or empty triggerQt defaults to "0"; the other extras stay null when absent.
        if (TextUtils.isEmpty(triggerQt)) {
            triggerQt = "0";
        }
    }

    @Override
    protected final void configWindow() {
        Window window = this.getWindow();
        // requestWindowFeature only works before content is added, so configWindow has to run
        // before the layout is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        final View decor = this.getWindow().getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the app height minus the status bar, for example 2200 - 80 = 2120 px, so the
        // bottom-anchored window leaves the status bar area uncovered.
        wl.height = DPIUtil.getAppHeight(this) - UnStatusBarTintUtil.getStatusBarHeight(this);
        window.setAttributes(wl);
        this.getWindow().setWindowAnimations(com.weltetia.common.R.style.dialog_annim_bottom_style);
    }

    @Override
    public final void loadTemplateInfo(){
        // By default the container is loaded by bundle id.
        loadInfo = TNLoadInfo.Companion.create()
                .loadByBundleId(true)
                .bundleId("taroNativeSpace@jdsearch@search_photo_ai_recom_pop_page_container");
        boolean loadByBundleId = SearchPageUtils.isMobileConfigSwitchOn("switchSearchLoadWithBundleIdAiPop15260");
        // Stays true when the switch is off, in which case the fallback runs only because
        // loadByBundleId is false.
        boolean isTNAvailable = true;
        if(loadByBundleId){
            isTNAvailable = TaroNative.INSTANCE.isTNAvailable("search", loadInfo,true);
        }
        // The fallback runs when the switch is off or the bundle-id template is not available, and
        // it replaces loadInfo.
        if(!isTNAvailable || !loadByBundleId) {
            Map<String, String> map = JDMobileConfig.getInstance().getConfigs("JDSearch", "switchAiRecommendMorePageContainer15250");
            String zipCdnUrl = "";
            String fullGroupVersionCode = "";
            String zipMd5Str = "";
            if (map != null) {
                try {
                    fullGroupVersionCode = map.get("fullGroupVersionCode");
                    zipCdnUrl = map.get("zipCdnUrl");
                    zipMd5Str = map.get("zipMd5");
                } catch (Exception e) {
                    RecommendClientMonitoring.catchExceptionReport(e);
                }
            }

            // If any of the three config values is empty, all three are replaced by built-in
            // defaults, so a partial config is never mixed with defaults.
            if (TextUtils.isEmpty(fullGroupVersionCode)||TextUtils.isEmpty(zipCdnUrl)||TextUtils.isEmpty(zipMd5Str)) {
                fullGroupVersionCode = "taroNativeSpace@jdsearch@search_photo_ai_recom_pop_page_container@15.1.0";
                zipCdnUrl = "https://storage.cdn.example/mpaas2-public/product/332327894/search_photo_ai_recom_pop_page_container/taroNative-search_photo_ai_recom_pop_page_container-20250920184109184.zip";
                zipMd5Str = "2392865a45ddb4c8e35ab9581f1e34cd";
            }

            loadInfo = TNLoadInfo.Companion.create()
                    .templateId(fullGroupVersionCode)
                    .fileMd5(zipMd5Str)
                    .fileUrl(zipCdnUrl)
                    .supportLowerVersion(true)
                    .supportBackup(true);
            RecommendMonitorLog.logI("feed", "fullGroupVersionCode:" + fullGroupVersionCode + "  zipCdnUrl:" + zipCdnUrl + " zipMd5Str:" + zipMd5Str);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate each time this page is created.
        TaroNative.INSTANCE.registerCustomViewManager(new SearchScrollPriceViewManager());
        // The background is chosen once at creation; this page registers no dark-mode listener.
        int drawableRes = ViewUtil.isDarkMode() ? R.drawable.ai_search_more_product_page_bg_dark : R.drawable.ai_search_more_product_page_bg_light;
        ViewUtil.setBackgroundDrawableRes(feedPageContainer,drawableRes);
    }
}
