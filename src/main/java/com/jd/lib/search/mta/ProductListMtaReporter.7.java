package com.jd.lib.search.mta;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.egg.EasterEggFloatState;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.tab.BabelNativeFramLayout;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends tracking events for the product list page. Each payload combines search state
 * from the presenter with event-specific fields, and "-100" stands for a missing value.
 */
public class ProductListMtaReporter implements ExposureTracker {
    private ProductListPresenter searchModel;
    private ProductListActivity activity;

    @Override
    public final void reportWinCoupon(ProductListEntity.EggsAcitivityBean bean, boolean isUseCoupon,
                                      String couponUseState, String couponId, String couponStatus) {
        if (!isReady() || bean == null) {
            return;
        }
        ProductListPresenter presenter = searchModel;
        JDJSONObject mtaParam = presenter.getCommonParams();
        try {
            mtaParam.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            mtaParam.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            mtaParam.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            mtaParam.put("couponId", MtaReporter.valueOrDefault(couponId));
            mtaParam.put("couponType", MtaReporter.valueOrDefault(bean.couponType));
            mtaParam.put("eggsStyleAb", MtaReporter.valueOrDefault(bean.eggsStyleAb));
            // couponMta is the bean's own mta object, not a copy, so these four keys are written
            // into the bean itself. A later report for the same bean sees them and overwrites
            // them.
            JDJSONObject couponMta = bean.mta;
            if (couponMta != null) {
                couponMta.put("skus", "-100");
                couponMta.put("couponPos", "-100");
                couponMta.put("batchId", MtaReporter.valueOrDefault(bean.batchId));
                couponMta.put("couponStatus", couponStatus);
                mtaParam.put("gwc_coupon", couponMta);
            }
            if (isUseCoupon) {
                // isSuc is present only on use events; exposure payloads never carry it.
                mtaParam.put("isSuc", couponUseState);
            }
            mtaParam.put("source", String.valueOf(bean.source));
            mtaParam.put("redpacketId", MtaReporter.valueOrDefault(bean.hbId));
            JDJSONObject mtaMap = bean.mtaMap;
            if (mtaMap != null) {
                // This runs after the fixed keys, so any key in bean.mtaMap replaces the value set
                // above, including keyWord, couponId and source.
                mtaParam.putAll(mtaMap);
            }
            // Bean ids come first, then the "redPacket" ids. Duplicates are kept.
            JDJSONArray touchstoneExpIds = new JDJSONArray();
            JDJSONArray parentExpIds = SearchDataUtils.splitToJsonArray(bean.touchstoneExpIds);
            if (parentExpIds != null) {
                touchstoneExpIds.addAll(parentExpIds);
            }
            JDJSONArray redPacketExpIds = getExpIdsByKey("redPacket");
            if (redPacketExpIds != null) {
                touchstoneExpIds.addAll(redPacketExpIds);
            }
            mtaParam.put("touchstone_expids", touchstoneExpIds);
            String recomInfo = bean.recomInfo;
            JDJSONObject ubb_feed_v2 = new JDJSONObject();
            ubb_feed_v2.put("event_type", isUseCoupon ? "1" : "2");
            ubb_feed_v2.put("recom_info", MtaReporter.valueOrDefault(recomInfo));
            mtaParam.put("ubb_feed_v2", ubb_feed_v2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = mtaParam.toString();
        // Use and exposure share spm A to C and differ in spmD, event id and send method.
        mtaParams.eventId = isUseCoupon ? "Search_ProductList_WinCouponUse" : "Search_ProductList_WinCouponExpo";
        if (isUseCoupon) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000139";
            mtaParams.spmD = "use";
            // Use events go out as traffic clicks, exposures below as exposure events.
            MtaReporter.sendTrafficClick(activity, mtaParams);
        } else {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000139";
            mtaParams.spmD = "redpacket";
            MtaReporter.sendExposure(activity, mtaParams);
        }
    }

    public final void reportResetFilterOption() {
        ProductListPresenter presenter = searchModel;
        if (!isReady()) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            eventParams.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            eventParams.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
            eventParams.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            eventParams.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = eventParams.toString();
        mtaParams.eventId = "Search_ProductList_ResetFilterOption";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000112";
        mtaParams.spmD = "reset";
        // This is a click with the reset spmD; the delete reporter below shares spmC and differs
        // only in spmD and event id.
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportDeleteFilterOption(String filterName) {
        ProductListPresenter presenter = searchModel;
        if (!isReady()) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            eventParams.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            eventParams.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
            eventParams.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            eventParams.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
            eventParams.put("filterOption", MtaReporter.valueOrDefault(filterName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = eventParams.toString();
        mtaParams.eventId = "Search_ProductList_DeleFilterOption";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000112";
        mtaParams.spmD = "delete_filter";
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    /**
     * Sends nothing for an empty list. Null entries contribute no name to filterOption.
     */
    public final void reportFilterOptionExpo(List<EmptyPageFilterOutTagEntity> filterModel) {
        ProductListPresenter presenter = searchModel;
        if (!isReady() || SearchDataUtils.isEmptyList(filterModel)) {
            return;
        }
        JSONObject eventParam = new JSONObject();
        try {
            eventParam.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            eventParam.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            eventParam.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
            eventParam.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            eventParam.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
            JSONArray mtaFilterArray = new JSONArray();
            for (int i = 0; i < filterModel.size(); i++) {
                EmptyPageFilterOutTagEntity filterModelEntity = filterModel.get(i);
                if (filterModelEntity == null) {
                    continue;
                }
                mtaFilterArray.put(filterModelEntity.showName);
            }
            eventParam.put("filterOption", mtaFilterArray);
            // The count is the full list size, including null entries skipped above. With three
            // entries, one of them null, filterOption holds two names but filteroptionNum is "3".
            eventParam.put("filteroptionNum", String.valueOf(filterModel.size()));
            eventParam.put("request_id", presenter.getSearchConfig().getFilterRequestId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = eventParam.toString();
        mtaParams.eventId = "Search_ProductList_DeleFilterOptionExpo";
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final void reportFilterButton() {
        if (!isReady()) {
            return;
        }
        ProductListPresenter presenter = this.searchModel;
        JSONObject jsonParam = presenter.buildBaseParamsFromSearch();
        try {
            // The button name is the localized resource string, so its value varies with the app
            // language.
            jsonParam.put("buttonName", SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_button_filter));
        } catch (Exception e) {
            //捕获异常
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Searchfilter";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "filter";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonParam.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    @Override
    public final void reportContentIntro(String type) {
        // Unlike the other reporters, this does not check readiness, so searchModel must be set
        // before calling. Only JSONException is caught, so other exceptions propagate to the
        // caller.
        ProductListPresenter presenter = this.searchModel;
        JSONObject object = new JSONObject();
        try {
            object.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            object.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            object.put("type", type);
        } catch (JSONException ignore) {
            //捕获异常
        }
        MtaReporter.sendActivityClick(this.activity, "Searchlist_ContentIntro", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", object);
    }

    @Override
    public final void reportTabBable(BabelNativeFramLayout bannerView) {
        // Checks the presenter and its intent entity directly instead of isReady(), because
        // channelName below is read from the intent entity.
        if (searchModel == null || searchModel.getIntentEntity() == null) {
            return;
        }
        JDJSONObject eventParams = buildBaseParams();
        eventParams.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        ProductListPresenter presenter = searchModel;
        SortConfigEntity.SingleSortEntity tab = presenter.getCurrentSortEntity();
        // A missing current tab yields empty strings, which are then passed through
        // valueOrDefault.
        String tabId = tab != null ? tab.refTab : "";
        String tabName = tab != null ? tab.name : "";
        eventParams.put("tabid", MtaReporter.valueOrDefault(tabId));
        eventParams.put("name", MtaReporter.valueOrDefault(tabName));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_TabBable";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000169";
        mtaParams.spmD = "tab_bable";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = eventParams.toString();
        // The banner view is held only weakly, so a pending report does not keep the view alive.
        mtaParams.mtaViewWeakReference = new WeakReference<>(bannerView);
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportHeadSearchAll(JDJSONObject object, String keyWord) {
        if (!isReady()) {
            return;
        }
        // The caller's object is changed in place. keyWord is overwritten, abver is defaulted to
        // "-100" when missing or empty, and categoryId is dropped before sending.
        object.put("keyWord", MtaReporter.valueOrDefault(keyWord));
        if (TextUtils.isEmpty(object.optString("abver"))) {
            object.put("abver", "-100");
        }
        object.remove("categoryId");
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_HeadSearchAll_Item";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000115";
        params.spmD = "head_search_all_item";
        params.biz_type = "search";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        params.jsonParam = object.toString();
        MtaReporter.sendTrafficClick(this.activity, params);
    }

    @Override
    public final void reportCrossOffWordExpo(String crossOffWordId, String crossOffWord) {
        if (!isReady()) {
            return;
        }
        JDJSONObject jdjsonObject = new JDJSONObject();
        jdjsonObject.put("request_id", searchModel.getSearchConfig().getRequestId());
        SearchMtaParams params = new SearchMtaParams();
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        params.eventId = "Searchlist_CrossOffWordExpo";
        // Order is id, keyword, word, and receivers of the joined string depend on that order.
        params.eventparam = MtaReporter.joinWithUnderscore(new String[]{crossOffWordId, searchModel.keyword, crossOffWord});
        params.jsonParam = jdjsonObject.toString();
        MtaReporter.sendExposure(activity, params);
    }

    public final void reportAdTest(int page) {
        if (!isReady()) {
            return;
        }
        ProductListPresenter presenter = searchModel;
        // The cached page object is sent as-is, asynchronously, with the brand id as the event
        // param.
        JSONObject mtaParams = presenter.getCachedPage(page);
        SearchMtaParams mParams = new SearchMtaParams();
        mParams.eventId = "Searchlist_Ad_Test_Auto";
        mParams.pageId = "Search_ProductList";
        mParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mParams.jsonParams = mtaParams;
        // The brand id travels as the event param, not inside the cached page payload.
        mParams.eventparam = presenter.brandId;
        MtaReporter.sendExposureAsync(activity, mParams);
    }

    /**
     * type selects the event: 1 is close, 2 is float click, 3 is exposure and 4 is timed exposure.
     * With a null bean every bean-derived field falls back to "-100".
     */
    public final void reportEasterEggFloat(long startTime, int type, JDJSONObject params,
                                           ProductListEntity.EggsAcitivityBean bean) {
        if (!isReady()) {
            // Nothing is sent when the reporter is not ready, whatever the type.
            return;
        }
        ProductListPresenter searchModel = this.searchModel;
        JDJSONObject object = searchModel.getCommonParams();
        try {
            object.put("url", MtaReporter.valueOrDefault(null));
            object.put("type", MtaReporter.valueOrDefault("1"));
            // Unlike its neighbours, page is not passed through valueOrDefault, so the bean's
            // value goes out unchanged.
            object.put("page", bean != null ? bean.eggExistPageNo : "-100");
            object.put("planid", bean != null ? MtaReporter.valueOrDefault(bean.planId) : "-100");
            object.put("btnText", bean != null ? MtaReporter.valueOrDefault(bean.btnTxt) : "-100");
            object.put("contentStatus", bean != null ? MtaReporter.valueOrDefault(bean.clickType) : "-100");
            object.put("limitstr", bean != null ? MtaReporter.valueOrDefault(bean.limit) : "-100");
            object.put("sourceType", bean != null ? String.valueOf(bean.source) : "-100");
            if (params != null) {
                // Caller params override the keys set above. They are in turn overridden by style,
                // batchId, the coupon fields and touchstone_expids set below, and by bean.mtaMap.
                object.putAll(params);
            }
            if (type == 4) {
                // Elapsed whole seconds, truncated by integer division. For example, 12,999 ms
                // after startTime gives "12". Only the timed exposure (type 4) carries this key.
                object.put("time", String.valueOf((System.currentTimeMillis() - startTime) / 1000L));
            }
            object.put("style", bean != null ? MtaReporter.valueOrDefault(bean.viewType) : "-100");
            object.put("batchId", bean != null ? MtaReporter.valueOrDefault(bean.batchId) : "-100");
            object.put("couponSource", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.couponSource));
            object.put("couponSourceDetail", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.couponSourceDetail));
            object.put("skuid", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.matchSkuId));
            // pos comes from the bean's getter rather than a field, and is not passed through
            // valueOrDefault.
            object.put("pos", bean == null ? "-100" : bean.getMatchSkuPos());
            object.put("bizType", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.bizType));
            object.put("XViewID", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.layerId));
            if (bean != null) {
                object.put("discount", MtaReporter.valueOrDefault(bean.discount));
                object.put("quota", MtaReporter.valueOrDefault(bean.quota));
                object.put("couponStyle", MtaReporter.valueOrDefault(bean.couponStyle));
                object.put("couponType", MtaReporter.valueOrDefault(bean.couponType));
                object.put("businessLabel", MtaReporter.valueOrDefault(bean.businessLabel));
                object.put("couponScene", MtaReporter.valueOrDefault(bean.couponscene));
            } else {
                object.put("discount", "-100");
                object.put("quota", "-100");
                object.put("couponStyle", "-100");
                object.put("couponType", "-100");
                object.put("businessLabel", "-100");
                object.put("couponScene", "-100");
            }
            JDJSONObject mtaParams = bean != null ? bean.mtaMap : null;
            if (mtaParams != null) {
                // bean.mtaMap is merged last among the plain keys, so it wins over both the
                // defaults above and the caller's params.
                object.putAll(mtaParams);
            }
            JDJSONArray touchstoneExpIds = new JDJSONArray();
            JDJSONArray parentTouchstoneExpIds = null;
            if (bean != null) {
                parentTouchstoneExpIds = SearchDataUtils.splitToJsonArray(bean.touchstoneExpIds);
            }
            if (parentTouchstoneExpIds != null) {
                touchstoneExpIds.addAll(parentTouchstoneExpIds);
            }
            JDJSONArray redPacketExpIds = getExpIdsByKey("redPacket");
            if (redPacketExpIds != null) {
                touchstoneExpIds.addAll(redPacketExpIds);
            }
            // Order is bean ids, then "redPacket", then "commonBury", with duplicates kept.
            JDJSONArray commonBuryExpIds = getExpIdsByKey("commonBury");
            if (commonBuryExpIds != null) {
                touchstoneExpIds.addAll(commonBuryExpIds);
            }
            // An empty result is sent as the string "-100" rather than an empty array.
            // reportWinCoupon sends the empty array as it is.
            object.put("touchstone_expids", touchstoneExpIds.isEmpty() ? "-100" : touchstoneExpIds);
        } catch (Exception e) {
            //捕获异常
            e.printStackTrace();
        }
        String eventId = "";
        if (type == 1) {
            eventId = "Search_ProductList_EasterEggFloatClose";
        } else if (type == 2) {
            eventId = "Search_ProductList_EasterEggFloat";
        } else if (type == 3) {
            eventId = "Search_ProductList_EasterEggFloatExpo";
        } else if (type == 4) {
            eventId = "Search_ProductList_EasterEggFloatTimeExpo";
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        // Only click, exposure and close get spm values. The timed exposure (type 4) is sent with
        // no spm and no biz_type.
        if (eventId.equals("Search_ProductList_EasterEggFloat")) {
            //浮层点击
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "coupon";
            mtaParams.biz_type = "coupon";
        } else if (eventId.equals("Search_ProductList_EasterEggFloatExpo")) {
            //浮层曝光
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "coupon";
            mtaParams.biz_type = "coupon";
        } else if (eventId.equals("Search_ProductList_EasterEggFloatClose")) {
            //浮层关闭
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "close";
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        // The object itself is passed rather than a serialized string, for the async sender.
        mtaParams.jdjsonParams = object;
        // Only types 1 and 2 send a click and only 3 and 4 send an exposure. Any other type builds
        // the payload but sends nothing.
        if (type == 1 || type == 2) {
            MtaReporter.sendClickAsync(activity, mtaParams);
        } else if (type == 3 || type == 4) {
            MtaReporter.sendExposureAsync(activity, mtaParams);
        }
    }

    /**
     * floatState must be non-null. It is read both inside the try and after it, where an exception
     * is not caught.
     */
    public final void reportEasterEggFloatState(EasterEggFloatState floatState) {
        if (!isReady()) {
            return;
        }
        JDJSONObject object = searchModel.getCommonParams();
        try {
            // Merge order is extra, then detail, then common, so a key in commonParams wins over
            // the same key in the other two.
            JDJSONObject extraParams = floatState.extraParams;
            if (extraParams != null) {
                object.putAll(extraParams);
            }
            JDJSONObject detailParams = floatState.detailParams;
            // An empty detail map is skipped, which leaves the merge the same as when it is
            // absent.
            if (detailParams != null && !detailParams.isEmpty()) {
                object.putAll(floatState.detailParams);
            }
            JDJSONObject commonParams = floatState.commonParams;
            if (commonParams != null) {
                object.putAll(commonParams);
            }
            // Written after the merges, so this elapsed-seconds value replaces any "time" the
            // state maps carried.
            if (floatState.type == 4) {
                object.put("time", String.valueOf((System.currentTimeMillis() - floatState.startTime) / 1000L));
            }
            JDJSONArray touchstoneExpIds = new JDJSONArray();
            // No bean is available here, so null is passed where the bean's id string would be.
            // The keyed lists are then appended in the same order as in reportEasterEggFloat.
            JDJSONArray parentTouchstoneExpIds = SearchDataUtils.splitToJsonArray(null);
            if (parentTouchstoneExpIds != null) {
                touchstoneExpIds.addAll(parentTouchstoneExpIds);
            }
            JDJSONArray redPacketExpIds = getExpIdsByKey("redPacket");
            if (redPacketExpIds != null) {
                touchstoneExpIds.addAll(redPacketExpIds);
            }
            JDJSONArray commonBuryExpIds = getExpIdsByKey("commonBury");
            if (commonBuryExpIds != null) {
                touchstoneExpIds.addAll(commonBuryExpIds);
            }
            object.put("touchstone_expids", touchstoneExpIds.isEmpty() ? "-100" : touchstoneExpIds);
        } catch (Exception e) {
            //捕获异常
            e.printStackTrace();
        }
        String eventId = "";
        if (floatState.type == 1) {
            eventId = "Search_ProductList_EasterEggFloatClose";
        } else if (floatState.type == 2) {
            eventId = "Search_ProductList_EasterEggFloat";
        } else if (floatState.type == 3) {
            eventId = "Search_ProductList_EasterEggFloatExpo";
        } else if (floatState.type == 4) {
            eventId = "Search_ProductList_EasterEggFloatTimeExpo";
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        if (eventId.equals("Search_ProductList_EasterEggFloat")) {
            //浮层点击
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            // spmD for a float click comes from the merged payload's "pos" key, so it depends on
            // what the state maps supplied.
            mtaParams.spmD = object.optString("pos");
        } else if (eventId.equals("Search_ProductList_EasterEggFloatExpo")) {
            //浮层曝光
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "coupon";
        } else if (eventId.equals("Search_ProductList_EasterEggFloatClose")) {
            //浮层关闭
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "close";
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jdjsonParams = object;
        if (floatState.type == 1 || floatState.type == 2) {
            MtaReporter.sendClickAsync(activity, mtaParams);
        } else if (floatState.type == 3 || floatState.type == 4) {
            MtaReporter.sendExposureAsync(activity, mtaParams);
        }
    }
}
