/*
 * Holds the entry parameters of a search narrowed to a coupon batch, promotion activity, rebate or
 * e-card, and sends the matching tip request and tracking events. handleIntent must run first,
 * since it fills the fields that getTipEntity and the tracking methods read. sendPvMta picks
 * pageId from whichever parameter is set. The click tracking methods reuse that pageId, so they
 * carry an empty one unless sendPvMta ran earlier.
 */
package com.jd.lib.search.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.request.param.TipParam;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.repository.SearchRepository;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.sdk.aac.model.BaseViewModel;

public class ProductTogetherSearchViewModel extends BaseViewModel {

    private SearchRepository searchRepository;
    private String pageId = "";
    /**
     * Stays -1 when the intent has no "inlet" extra; it is sent as text inside each id parameter.
     */
    public int inlet = -1;
    public String keyword;
    public String couponbatch;
    public String activityId;
    public String skuId;
    public String mAbVersion;
    public String hintWord;
    /**
     * Kept so getSearchRepository can rebuild the repository with the same key.
     */
    private String managerKey;
    public String rebateId;
    private String eCardId;
    private String pvid;

    public ProductTogetherSearchViewModel(String key) {
        super(key);
        managerKey = key;
        searchRepository = new SearchRepository(key);
    }

    public void onDestroy() {

    }

    public SearchRepository getSearchRepository() {
        if (searchRepository == null) {
            searchRepository = new SearchRepository(managerKey);
        }
        return searchRepository;
    }

    /**
     * A null intent leaves every field unchanged. A missing extra sets its string field to null,
     * and pvid is read from the "logid" extra.
     */
    public void handleIntent(Intent intent) {//解析intent
        if (intent != null) {
            hintWord = intent.getStringExtra("hintword");
            keyword = intent.getStringExtra("keyword");
            activityId = intent.getStringExtra("activityId");
            eCardId = intent.getStringExtra("eCardId");
            skuId = intent.getStringExtra("skuId");
            couponbatch = intent.getStringExtra("couponbatch");
            rebateId = intent.getStringExtra("rebateId");
            inlet = intent.getIntExtra("inlet", -1);
            pvid = intent.getStringExtra("logid");
        }
    }

    /**
     * The request uses the keyword argument rather than the keyword field, plus the current
     * activity and coupon batch.
     */
    public void getTipEntity(String keyword) {
        TipParam searchEntity = new TipParam(keyword);
        searchEntity.activityId = activityId;
        searchEntity.couponBatch = couponbatch;
        getSearchRepository().requestTip(searchEntity);
    }

    public void sendPvMta(Context context, String abTest) {
        // A coupon batch takes priority over an activity. With neither set, pageId keeps its
        // earlier value, empty at first, and nothing is sent when it is empty.
        if (!TextUtils.isEmpty(couponbatch)) {
            pageId = "ProductCoupon_SearchMain";
        } else if (!TextUtils.isEmpty(activityId)) {
            pageId = "ProductSale_SearchMain";
        }
        if (!TextUtils.isEmpty(pageId)) {
            TrackUtil.sendTrack(context, this, "", pageId, abTest);
        }
    }

    public void handleTipViewItemClickMta(Context context, AttachInfoList data, String inputKey) {
        if (data != null) {
            // Only one event is sent per click: the coupon event when a coupon batch is set,
            // otherwise the promotion event when an activity is set.
            if (!TextUtils.isEmpty(couponbatch)) {
                TrackUtil.sendTrack(context, "ProductCoupon_DropWord",
                        TrackUtil.buildDropWordParam(inputKey, data.searchQuery, String.valueOf(data.reportId), mAbVersion),
                        "",
                        "CouponBatchListPage",
                        TrackUtil.buildIdParam(couponbatch, String.valueOf(inlet)),
                        ProductListActivity.class,
                        "",
                        pageId);
            } else if (!TextUtils.isEmpty(activityId)) {
                TrackUtil.sendTrack(context, "ProductSale_DropWord",
                        TrackUtil.buildDropWordParam(inputKey, data.searchQuery, String.valueOf(data.reportId), mAbVersion),
                        "",
                        "PromotionListPage",
                        TrackUtil.buildIdParam(activityId, String.valueOf(inlet)),
                        ProductListActivity.class,
                        "",
                        pageId);
            }
        }
    }

    /**
     * Unlike the tip click, these checks are independent, so an intent carrying both a coupon
     * batch and an activity sends both events for one search.
     */
    public void handleSearchBtnClickMta(Context context, String key) {
        if (!TextUtils.isEmpty(couponbatch)) {
            TrackUtil.sendTrack(context, "ProductCoupon_Searchthi",
                    TrackUtil.buildSearchParam(key, mAbVersion, pvid),
                    "",
                    "CouponBatchListPage",
                    TrackUtil.buildIdParam(couponbatch, String.valueOf(inlet)),
                    ProductListActivity.class,
                    "",
                    pageId);
        }
        if (!TextUtils.isEmpty(rebateId)) {
            // The rebate event sends the raw key instead of a built search parameter and uses its
            // own fixed page id rather than pageId.
            TrackUtil.sendTrack(context, "FullCoupon_Searchthi",
                    key,
                    "",
                    "FullCouponListPage",
                    TrackUtil.buildIdParam(rebateId, String.valueOf(inlet)),
                    ProductListActivity.class,
                    "",
                    "FullCoupon_MergeMain");
        }
        if (!TextUtils.isEmpty(activityId)) {
            TrackUtil.sendTrack(context, "ProductSale_Searchthi",
                    TrackUtil.buildSearchParam(key, mAbVersion, pvid),
                    "",
                    "PromotionListPage",
                    TrackUtil.buildIdParam(activityId, String.valueOf(inlet)),
                    ProductListActivity.class,
                    "",
                    pageId);
        }
        if (!TextUtils.isEmpty(eCardId)) {
            String param = TrackUtil.buildIdParam(eCardId, String.valueOf(inlet));
            // The e-card event uses the shorter sendTrack form with a fixed class name and page
            // id, and a null or empty key is sent as an empty string.
            TrackUtil.sendTrack(context, "ECard_Searchthi", "com.jd.lib.search.view.Activity.ConvergeListActivity", TextUtils.isEmpty(key) ? "" : key, param, "ECard_MergeMain");
        }
    }
}
