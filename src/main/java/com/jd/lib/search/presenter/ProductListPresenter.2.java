package com.jd.lib.search.presenter;

import android.text.TextUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.DepthBrowseTracker;
import com.jd.lib.search.accessibility.MotionTracker;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnionParams;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.core.utils.SearchUnfiySoureUtil;
import com.jd.lib.search.exposure.ProductListExposureTracker;
import com.jd.lib.search.productlist2.CartRecommendHelper;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.InsertCardsHelper;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.tnpage.TnPageContainer;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.search.SingletonState;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.utils.SDKUtils;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {
    public static final int DEFAULT_SORT = 0;

    private CartRecommendHelper cacheHelper;
    private JSONObject requestParams;
    private ProductListActivity activity;

    public String keyword, hotTagKeyword, channelKeyword, eventMessage;

    private FloorViewCache flowStateHolder;

    public String categoryId, adLessOrNoInfo, recommendShow, recommendKey, keyword2, lastSearchWord;

    public ProductListEntity.GlobalTipMap globalTipMap;
    public ProductListActivity listActivity;

    public IntentEntity intentEntity;

    public ProductListLoader bridge;
    public boolean isBrandChanged = false;
    public int lastRequestCode = -100;

    private SearchFilterFragment filterFragment;

    private SearchFilterState searchConfig;

    public boolean isFilterOpened = false;

    private ClickLogParams filterHelper = new ClickLogParams();

    // Set once the page timing has been reported
    public boolean isNetworkError = false;

    private InsertCardsHelper insertCardsHelper;
    private TNApiExecutor tnApiExecutor;
    private TnPageContainer tnPageContainer;
    private TNLoadInfo tnLoadInfo;

    /**
     * Runs at most once per presenter. The flag is set before any work, so a throw further down
     * still won't cause a second report.
     */
    private void reportPageTiming() {
        if (isNetworkError) return;
        isNetworkError = true;
        long currentTime = System.currentTimeMillis();
        String requestStatus = MtaReporter.valueOrDefault(lastSearchWord);
        // cost2 is the absolute start time. cost1 is the start time minus timeoutMillis. Only
        // cost3, cost4 and cost5 are durations, measured from the start, the end of loading, and
        // now.
        String cost1 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().requestStartTime - getSearchConfig().timeoutMillis, "");
        String cost2 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().requestStartTime, "");
        String cost3 = StringAppender.appendLongAndString(new StringBuilder(), currentTime - getSearchConfig().requestStartTime, "");
        String cost4 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().loadDuration - getSearchConfig().requestStartTime, "");
        String cost5 = StringAppender.appendLongAndString(new StringBuilder(), currentTime - getSearchConfig().loadDuration, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "keyWord", requestStatus);
        // Each phase value is the gap between two consecutive timestamps in the search config. For
        // example, renderTime 1200 and loadDuration 1000 give an eventBusTime of "200". A stamp
        // that was never set makes its phase and the next one meaningless.
        String value1 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().firstPaintTime - getSearchConfig().requestEndTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "tncBeforeHandleTime", value1);
        String value2 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().renderTime - getSearchConfig().loadDuration, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "eventBusTime", value2);
        String value3 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().clickTime - getSearchConfig().renderTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeHandleDataTime", value3);
        String value4 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().exposeTime - getSearchConfig().clickTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeTopViewTime", value4);
        String value5 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().scrollTime - getSearchConfig().exposeTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "topViewTime", value5);
        String value6 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().dataTime - getSearchConfig().scrollTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeHeaderViewTime", value6);
        String value7 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().viewTime - getSearchConfig().dataTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "headerViewTime", value7);

        String value8 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().cacheTime - getSearchConfig().viewTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "aiViewTime", value8);
        String value9 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().retryTime - getSearchConfig().cacheTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "filterTime", value9);
        String value10 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().elapsedTime - getSearchConfig().retryTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "sortTime", value10);
        String value11 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().pageLoadTime - getSearchConfig().elapsedTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "handleTnTime", value11);

        String value12 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().updateTime - getSearchConfig().pageLoadTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeAdapterTime", value12);
        String value13 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().lastLoadTime - getSearchConfig().updateTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "handleAdapterTime", value13);
        String value14 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().fetchTime - getSearchConfig().lastLoadTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "lastFinishTime", value14);

        String filterStatus = getSearchConfig().isClearedSort ? "1" : "0";

        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "isFilterAsync",  filterStatus);

        // The render callback to PerfMonitor is sent only while this mobile-config switch is on.
        // The extra strings above are added either way.
        boolean isOpenDrawTime = SearchPageUtils.isMobileConfigSwitchOn("switchDraReportTime15230");
        if (isOpenDrawTime) {
            PerfMonitor.getInstance().onRender("com.jd.lib.search.view.Activity.ProductListActivity");
        }

        JSONObject jName = new JSONObject();
        try {
            jName.put("keyWord", requestStatus);
            jName.put("beforeTime", cost1);
            jName.put("startRequestTime", cost2);
            jName.put("totalTime", cost3);
            jName.put("requestTime", cost4);
            jName.put("renderTime", cost5);
            jName.put("renderTime", cost5);
            jName.put("isFilterAsync", filterStatus);
            JSONArray requestList = new JSONArray();
            if (filterHelper != null && !TextUtils.isEmpty(filterHelper.getRequestId())) {
                requestList.put(filterHelper.getRequestId());
            }
            // With no request id this sends the string "-100" instead of an empty array.
            jName.put("request_id", SearchDataUtils.isEmptyJSONArray(requestList) ? "-100" : requestList);

            SearchMtaParams mtaBean = new SearchMtaParams();
            mtaBean.eventId = "Search_ProductList_function";
            mtaBean.pageId = "Search_ProductList";
            mtaBean.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaBean.jsonParam = jName.toString();
            MtaReporter.sendSysDataAsync(activity, mtaBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String getPendingValue(ProductListPresenter presenter) {
        return presenter.pendingValue;
    }

    static void setPendingValue(ProductListPresenter presenter, String value) {
        presenter.pendingValue = value;
    }

    /**
     * Stamps firstPaintTime, adjusts associateSkuId, sends the request, then pushes the same
     * params to the TN container. Nothing happens without a bridge.
     */
    static void onSearchParamsReady(ProductListPresenter presenter, JSONObject params) {
        if (presenter.bridge != null) {
            if (presenter.getSearchConfig() != null) {
                presenter.getSearchConfig().firstPaintTime = System.currentTimeMillis();
            }
            if (params != null) {
                try {
                    boolean aiHit;
                    ProductListEntity entity;
                    ProductListEntity.ProductAbTags abTags;
                    if (presenter.getSearchConfig() != null && (entity = presenter.getSearchConfig().getProductListEntity()) != null
                            && (abTags = entity.abTags) != null && TextUtils.equals(abTags.aiAbHitType, "1")) {
                        aiHit = true;
                    } else {
                        aiHit = false;
                    }
                    // For an AI hit, an associateSkuId already in the params is kept. Otherwise
                    // the last entry of ref_query_skuid is used. For example, ["11","22"] gives
                    // "22". Without an AI hit, any leftover associateSkuId is removed so it can't
                    // carry into the next request.
                    if (aiHit) {
                        if (!params.has("associateSkuId")) {
                            JSONObject refParams = SingletonState.getInstance().getRefParams();
                            String skuId;
                            Object skuValue;
                            JSONArray skuIds;
                            if (refParams != null && (skuValue = refParams.opt("ref_query_skuid")) instanceof JSONArray
                                    && (skuIds = (JSONArray) skuValue).length() != 0) {
                                skuId = skuIds.optString(skuIds.length() - 1);
                            } else {
                                skuId = null;
                            }
                            if (!TextUtils.isEmpty(skuId)) {
                                params.put("associateSkuId", skuId);
                            }
                        }
                    } else if (params.has("associateSkuId")) {
                        params.remove("associateSkuId");
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
            ProductListLoader loader = presenter.bridge;
            if (loader != null) {
                loader.requestProductList(presenter.activity, params,
                        loader.getHttpGroupProvider().getHttpGroupWithNPSGroup(presenter.activity, null),
                        presenter.keyword, presenter.dataCallback);
                // The floor view cache is pre-created only when this switch is off. Each request
                // here replaces the previous cache.
                if (!SearchPageUtils.isMobileConfigSwitchOn("switchPreCreateSearchFloorCardContainer15320")) {
                    (presenter.floorViewCache = new FloorViewCache(1)).preCreate(presenter.listActivity, presenter.tnPageContainer);
                }
                // Union page data is set only for page "1". When the union params carry no usable
                // data, an empty string is set, which overwrites earlier union data.
                if (TextUtils.equals(params.optString("page"), "1")) {
                    ITnc tnc = presenter.getTnPageContainer().getTnc();
                    UnionParams unionParams = presenter.intentEntity.unionParams;
                    if (unionParams != null) {
                        boolean dataAvailable = unionParams.isDataAvailable();
                        String unionData = "";
                        if (dataAvailable) {
                            try {
                                JSONObject unionJson = new JSONObject();
                                if (!TextUtils.isEmpty(unionParams.tnFloorId)) {
                                    unionJson.put("tnFloorId", unionParams.tnFloorId);
                                }
                                if (!TextUtils.isEmpty(unionParams.unionLandType)) {
                                    unionJson.put("unionLandType", unionParams.unionLandType);
                                }
                                if (!TextUtils.isEmpty(unionParams.unionUrl)) {
                                    unionJson.put("unionUrl", unionParams.unionUrl);
                                }
                                unionData = unionJson.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tnc.setPageData("union", unionData);
                    }
                }
            }
            // Dispatched after the request has been issued, with the params as modified above.
            if (params != null) {
                TnPageContainer container = presenter.tnPageContainer;
                if (container != null) {
                    container.dispatchEvent("tnc_setSearchParams", params);
                }
            }
        }
    }

    static void onRenderComplete(ProductListPresenter presenter, String requestTag) {
        // Only a render for the current keyword counts. A late callback from an earlier search is
        // ignored and doesn't trigger the timing report.
        if (TextUtils.equals(presenter.keyword, requestTag)) {
            presenter.getFilterPresenter().onFirstPageRendered();
            ProductListActivity activity = presenter.listActivity;
            if (activity != null) {
                activity.renderFinished = true;
            }
            presenter.reportPageTiming();
        }
    }

    /**
     * An empty or unparseable searchExtInfo, or one without planid, leaves the search params
     * untouched.
     */
    private void applyAwPlanId() {
        String extInfo = CommonUtil.getJdSharedPreferences().getString("searchExtInfo", "");
        if (TextUtils.isEmpty(extInfo)) {
            return;
        }
        JDJSONObject extJson = SearchDataUtils.parseJDJSONObject(extInfo);
        if (extJson == null) {
            return;
        }
        if (!TextUtils.isEmpty(extJson.optString("planid"))) {
            try {
                getSearchParams().put("awPlanId", extJson.optString("planid"));
            } catch (Exception e) {
                // ignored
            }
        }
    }

    private void initTnPageContainer() {
        TNLoadInfo.Companion companion = TNLoadInfo.Companion;
        tnLoadInfo = companion.create().loadByBundleId(true)
                .bundleId("taroNativeSpace@jdsearch@search_product_list_page_container");
        // The bundle-id load is kept only when the switch is on and TN reports the bundle
        // available. Otherwise a template from remote config, or the bundled fallback, is used,
        // allowing lower versions and backup.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchLoadWithBundleId15260")
                || !TaroNative.INSTANCE.isTNAvailable("search", tnLoadInfo, true)) {
            Map configs = JDMobileConfig.getInstance().getConfigs("JDSearch", "switchTnPageContainer15220");
            String zipUrl;
            String templateId;
            String zipMd5;
            if (configs != null) {
                zipUrl = (String) configs.get("zipCdnUrl");
                templateId = (String) configs.get("fullGroupVersionCode");
                zipMd5 = (String) configs.get("zipMd5");
            } else {
                // Bundled fallback template when no remote config is available
                zipUrl = "https://storage.example/mpaas2-public/product/093165873/search_product_list_page_container/taroNative-search_product_list_page_container-20260107221915361.zip";
                templateId = "taroNativeSpace@jdsearch@search_product_list_page_container@15.22.0";
                zipMd5 = "13ab46c3f36ac1387512d7523d8f5cc2";
            }
            TNLoadInfo info = companion.create().templateId(templateId).fileMd5(zipMd5).fileUrl(zipUrl);
            Boolean enabled = Boolean.TRUE;
            tnLoadInfo = info.supportLowerVersion(enabled).supportBackup(enabled);
        }
        ProductListActivity activity = this.activity;
        TNLoadInfo loadInfo = tnLoadInfo;
        // The executor is created once and reused if the container is rebuilt. The container
        // itself is always replaced.
        if (this.tnApiExecutor == null) {
            this.tnApiExecutor = new ProductListTnExecutor(this);
        }
        TNApiExecutor executor = this.tnApiExecutor;
        tnPageContainer = new TnPageContainer(activity, loadInfo, executor, this);
    }

    private static void appendPair(StringBuilder sb, String name, String value) {
        sb.append("@").append(MtaReporter.valueOrDefault(name)).append("::").append(MtaReporter.valueOrDefault(value)).append(',');
    }

    public int pageIndex = 0;

    public boolean carModelApplied = false;

    public FloorViewCache floorViewCache;

    private int filterIndex = 0;

    private boolean hasSelfFilter = false;

    private int retryCount = 3;

    public ChannelType channelType;
    private boolean fragmentNew = false;

    private String pendingValue;
    private MotionTracker motionTracker;
    private DepthBrowseTracker dwellTracker;

    /**
     * Copies the union floor id and land type into the search params when set. Then it may
     * redirect, depending on the land type.
     */
    private void applyUnionLandParams() {
        if (intentEntity != null && intentEntity.unionParams != null && intentEntity.unionParams.isDataAvailable()) {
            UnionParams up = intentEntity.unionParams;
            try {
                if (!TextUtils.isEmpty(up.tnFloorId)) {
                    getSearchParams().put("tnFloorId", up.tnFloorId);
                }
                if (!TextUtils.isEmpty(up.unionLandType)) {
                    getSearchParams().put("unionLandType", up.unionLandType);
                }
            } catch (Exception e) {
                // ignored
            }
            applyUnionRedirect();
        }
    }

    /**
     * Type "1" entries feed "tag", skipping joint tags. Type "2" entries feed
     * "tiledFilterTagValue", skipping those that restart the search. pictagContent takes every
     * tiledTagName, whatever the type. Each list is joined with ';', so searchTxt "a" and "b" give
     * "a;b".
     */
    private void collectTagParams(ArrayList filterList) {
        if (SearchDataUtils.isEmptyList(filterList)) return;
        try {
            StringBuilder tag = new StringBuilder();
            StringBuilder tiledFilterTag = new StringBuilder();
            StringBuilder tiledPictagContent = new StringBuilder();
            for (int i = 0; i < filterList.size(); i++) {
                TopTagEntity topTagEntity = (TopTagEntity) filterList.get(i);
                if (topTagEntity == null) continue;

                if (TextUtils.equals(topTagEntity.tagType, "1")) {
                    if (topTagEntity.tag != null && !TextUtils.isEmpty(topTagEntity.tag.searchTxt) && !topTagEntity.isJointTag) {
                        if (tag.length() > 0){
                            tag.append(";");
                        }
                        tag.append(topTagEntity.tag.searchTxt);
                    }
                } else if (TextUtils.equals(topTagEntity.tagType, "2")) {
                    if (topTagEntity.tiledFilterTagsEntity != null && !TextUtils.isEmpty(topTagEntity.tiledFilterTagsEntity.tiledTagValue) && !topTagEntity.tiledFilterTagsEntity.isRestartSearch()) {
                        if (tiledFilterTag.length() > 0){
                            tiledFilterTag.append(";");
                        }
                        tiledFilterTag.append(topTagEntity.tiledFilterTagsEntity.tiledTagValue);
                    }
                }
                if (topTagEntity.tiledFilterTagsEntity != null && !TextUtils.isEmpty(topTagEntity.tiledFilterTagsEntity.tiledTagName)) {
                    if (tiledPictagContent.length() > 0){
                        tiledPictagContent.append(";");
                    }
                    tiledPictagContent.append(topTagEntity.tiledFilterTagsEntity.tiledTagName);
                }
            }
            String tiledTagValue = tiledFilterTag.toString();
            String tag1 = tag.toString();
            String pictagContent = tiledPictagContent.toString();

            // keyword is always overwritten. The other keys are written only when non-empty, so
            // earlier values stay otherwise.
            getSearchParams().put("keyword", getHintKeyword());
            if (!TextUtils.isEmpty(tag1)) {
                getSearchParams().put("tag", tag1);
            }
            if (!TextUtils.isEmpty(tiledTagValue)) {
                getSearchParams().put("tiledFilterTagValue", tiledTagValue);
            }
            // pictagContent is left out when the intent itself is a joint tag.
            if (!getIntentEntity().isJointTag && !TextUtils.isEmpty(pictagContent)) {
                getSearchParams().put("pictagContent", pictagContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportSortItemClick(int clickIndex, SortConfigEntity.SingleSortEntity sortInfo, String sortValue) {
        JDJSONObject jParam = new JDJSONObject();
        // pos is 1-based: clickIndex 0 reports "1".
        jParam.put("pos", "" + (clickIndex + 1));
        jParam.put("type", sortValue);

        // A sourceValue of "YES" suppresses this one report and is cleared. A sortValue of "1"
        // does the same below. Only when neither is set does the click reach the adapter.
        if (searchConfig != null) {
            if (TextUtils.equals(searchConfig.sourceValue, "YES")) {
                searchConfig.sourceValue = "";
                return;
            }
        }

        if(searchConfig != null) {
            if(TextUtils.equals(searchConfig.sortValue, "1")) {
                searchConfig.sortValue = "";
                return;
            }
        }

        getSearchConfig().sourceValue = "";
        ((ProductListExposureTracker) getAdapter()).reportSortOption(jParam, sortInfo, 1);
    }

    private void applyUnionRedirect() {
        if (getIntentEntity().unionParams == null || getIntentEntity().unionParams.isDataAvailable() == false) return;
        String landType = getIntentEntity().unionParams.unionLandType;
        // Only land type "2" triggers the landing request. Other types just keep the params added
        // by applyUnionLandParams.
        if (!TextUtils.equals("2", landType)) return;

        if (bridge != null) {
            bridge.requestUnionLanding(getIntentEntity().unionParams.unionUrl, keyword);
        }
    }

    /**
     * Clears both the fields and the matching request keys, so recommendation and tip data from
     * the previous search aren't resent. It also resets the filter presenter to page 1.
     */
    private void resetSearchPageState(JSONObject jParam) {
        isBrandChanged = false;
        getFilterPresenter().currentPage = 1;
        recommendShow = "";
        recommendKey = "";
        adLessOrNoInfo = "";
        globalTipMap = null;

        jParam.remove("recommendShow");
        jParam.remove("recommendKey");
        jParam.remove("adLessOrNoInfo");
        jParam.remove("recommendPage");
    }

    /**
     * Order matters. The tag key is removed before the params are cleaned, and the result replaces
     * requestParams.
     */
    private void refreshFilterTags() {
        if (requestParams != null) requestParams.remove("tag");
        listActivity.setTagSelection(0);
        requestParams = cleanRequestParams(requestParams);
        clearPromotionData();
    }

    private void removeFilterFragment() {
        SearchFilterFragment frag = filterFragment;
        if (listActivity != null && frag != null) {
            try {
                FragmentManager fm = listActivity.getSupportFragmentManager();
                FragmentTransaction t = fm.beginTransaction();
                t.remove(frag);
                // Above API 23 the removal is committed allowing state loss. A plain commit after
                // the activity has saved its state would throw IllegalStateException.
                boolean srcs = SDKUtils.isSDKVersionMoreThan23();
                if (srcs) {
                    t.commitAllowingStateLoss();
                } else {
                    t.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even if the transaction above threw, so the fragment is always destroyed and
        // dropped before the activity is notified.
        SearchFilterFragment fragment = filterFragment;
        if (fragment != null) {
            fragment.onDestroy();
            filterFragment = null;
        }
        final ProductListActivity activity = listActivity;
        if (activity != null) {
            activity.onFilterFragmentRemoved();
        }
    }

    private void updateFilterState(JSONObject jParam) {
        SearchFilterState config = searchConfig;
        if (SearchDataUtils.hasNullArg(config, jParam)) return;
        try {
            if (!getSearchConfig().isShowPrice && getSearchConfig().isClearedSort) {
                ensureStockFilter();
            }
            // The sort snapshot is taken only on the first page, when retryCount isn't 4, and only
            // if none exists yet. The toString round trip makes a separate copy, so later edits to
            // jParam don't reach it.
            if (getFilterPresenter().pageNum == 1 && retryCount != 4 && config.getSortJson() == null) {
                config.setSortJson(new JSONObject(jParam.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPreviousMta() {
        try {
            // Page 1 sends the intent's logId and the direct-search flag. Later pages send
            // channelKeyword as logid.
            if (getFilterPresenter().pageNum == 1) {
                JSONObject jParam = new JSONObject();

                String needMatchHint = getIntentEntity().isNeedMatchHint ? "1" : "0";
                jParam.put("isDirectSearch", needMatchHint);
                //传递logId
                jParam.put("logid", getIntentEntity().lastLogId);
                // The "back" action is reported once: the flag is consumed here.
                if (isFilterOpened) {
                    isFilterOpened = false;
                    jParam.put("action", "back");
                }
                SearchUnfiySoureUtil.loadPreviousMtaInfoWithPvId(getIntentEntity().lastPvid, jParam);
            } else {
                JSONObject jParam = new JSONObject();
                jParam.put("logid", channelKeyword);
                if (isFilterOpened) {
                    isFilterOpened = false;
                    jParam.put("action", "back");
                }
                SearchUnfiySoureUtil.loadPreviousMtaInfoWithPvId(getIntentEntity().lastPvid, jParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
