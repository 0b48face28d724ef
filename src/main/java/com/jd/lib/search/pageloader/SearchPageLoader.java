/*
 * Loads shop search results one page of 10 at a time and keeps the paging state between calls.
 * loadFirstPage requests page 1, resets pageIndex and records response-wide values: pvid,
 * jumpDetail, styleV13 and multilingualWord. loadNextPage requests pageIndex + 1 and stamps its
 * shops with the jumpDetail and styleV13 saved from the first page. Call loadFirstPage first so
 * those values exist. Both loads write the same fields from their callbacks, and nothing stops two
 * loads from overlapping.
 */
package com.jd.lib.search.pageloader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.searchshop.bean.SearchResult;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 店铺搜索分页加载
 */
public class SearchPageLoader {
    private final String keyWord;
    private String keyType;

    /**
     * Set only by a first-page response; next pages copy this saved value onto their shops.
     */
    public boolean jumpDetail;
    /**
     * False until a response arrives; each successful load of either kind overwrites it.
     */
    private boolean hasNext;
    // 已加载的页码
    private int pageIndex = 1;
    /**
     * Sent with every request and replaced by the pvid of each first-page response, even when that
     * pvid is empty or null.
     */
    public String pvid = "";
    public String channelId;
    /**
     * Replaced only when a first-page response carries a non-empty value, so an earlier value
     * survives responses without one.
     */
    public String multilingualWord;
    /**
     * True only when the response's shopTabNewPattern equals "1"; a null pattern gives false.
     */
    public boolean styleV13;
    private String abtest;

    private final String sourceRpc;
    private String highRelateId;

    /**
     * channelId, pvid and multilingualWord are not taken here; callers set those public fields
     * before loading if they need them.
     */
    public SearchPageLoader(String keyWord, String sourceRpc, String highRelateId, String abtest, String keyType) {
        this.keyWord = keyWord;
        this.sourceRpc = sourceRpc;
        this.highRelateId = highRelateId;

        this.keyType = keyType;
        this.abtest = abtest;
    }

    public final boolean getHasNext() {
        return hasNext;
    }

    /**
     * Always asks for page 1 with 10 items and resets pageIndex to 1 on success. success must not be null;
     * failure may be.
     */
    public final void loadFirstPage(Action1<List<Shop>> success, Action1<JDJSONObject> failure) {
        MultiRequestTokenHelper tokenHelper = ShopRequest.tokenHelper;
        ShopRequest.RequestBuilder builder = new ShopRequest.RequestBuilder();
        builder.addParam("keyWord", keyWord);
        builder.addParam("pageIdx", 1);
        builder.addParam("abtest", abtest);
        builder.addParam("keyType", keyType);
        builder.addParam("pageSize", 10);
        builder.addParam("pvid", pvid);
        builder.addParam("sourceRpc", sourceRpc);
        builder.addParam("highRelateId", highRelateId);
        builder.addParam("jdv", JDMtaUtils.getJdv());
        builder.addParam("multilingualWord", multilingualWord);
        builder.addParam("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
        // Only the first-page request enables async and sends channelId; loadNextPage does
        // neither.
        builder.enableAsync();
        // channelId is sent only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(channelId)) {
            builder.addParam("channelId", channelId);
        }
        builder.execute(new TypedRequestListener<SearchResult>() {

                    @Override
                    protected final void onParsed(@NonNull SearchResult o) {
                        SearchResult result = o;
                        // Overwritten before paging is reset, so every later next-page request
                        // sends this response's pvid.
                        pvid = result.pvid;
                        // Resetting here lets a repeated first-page load restart paging, so the
                        // next call asks for page 2.
                        pageIndex = 1;

                        hasNext = result.hasNext;
                        jumpDetail = result.jumpDetail;
                        styleV13 = TextUtils.equals("1", result.shopTabNewPattern);
                        if (!TextUtils.isEmpty(result.multilingualWord)) {
                            multilingualWord = result.multilingualWord;
                        }
                        // When shopList is null the stamping is skipped, but success is still
                        // called with null, so callers must handle a null list.
                        if (result.shopList != null) {
                            for (Shop shop : result.shopList) {
                                if (shop != null) {
                                    shop.requestId = result.jsShopRequestId;
                                    shop.jumpDetail = result.jumpDetail;
                                    shop.isStyleV13 = styleV13;
                                    shop.logidLocal = result.logid;
                                }
                            }
                        }
                        // When there is no current tracking state, this step is skipped. Empty
                        // pvid, logid and mtest are recorded as "none", while testId and expAb are
                        // copied unchanged.
                        ShopListState params = ShopMtaTracker.getCurrentParams();
                        if (params != null) {
                            params.testId = result.testId;
                            params.pvid = TextUtils.isEmpty(result.pvid) ? "none" : result.pvid;
                            params.logid = TextUtils.isEmpty(result.logid) ? "none" : result.logid;
                            params.mtest = TextUtils.isEmpty(result.mtest) ? "none" : result.mtest;
                            params.expAb = result.expAb;
                        }
                        // Called after all loader state is updated, so the callback already sees
                        // the new hasNext and pvid.
                        success.call(result.shopList);
                    }

                    @Override
                    protected final void onFailure(JDJSONObject object) {
                        // No loader state changes on failure, and a null failure action simply
                        // drops the error.
                        if (failure != null) {
                            failure.call(object);
                        }
                    }
                });
    }

    public final void loadNextPage(Action1<List<Shop>> success, Action1<JDJSONObject> failure) {
        MultiRequestTokenHelper tokenHelper = ShopRequest.tokenHelper;
        ShopRequest.RequestBuilder builder = new ShopRequest.RequestBuilder();
        builder.addParam("keyWord", keyWord);
        // After the first page pageIndex is 1, so this asks for page 2; success makes pageIndex 2
        // and the next call asks for page 3. A failed call leaves pageIndex alone, so a retry asks
        // for the same page.
        builder.addParam("pageIdx", pageIndex + 1);
        builder.addParam("pageSize", 10);
        builder.addParam("pvid", pvid);
        builder.addParam("abtest", abtest);
        builder.addParam("keyType", keyType);
        builder.addParam("sourceRpc", sourceRpc);
        builder.addParam("highRelateId", highRelateId);
        builder.addParam("jdv", JDMtaUtils.getJdv());
        builder.addParam("multilingualWord", multilingualWord);
        builder.addParam("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
        builder.execute(new TypedRequestListener<SearchResult>() {
                    @Override
                    protected final void onParsed(@NonNull SearchResult o) {
                        SearchResult result = o;
                        // hasNext and pageIndex are updated before success runs; pvid, jumpDetail
                        // and multilingualWord are not taken from next-page responses.
                        hasNext = result.hasNext;
                        pageIndex += 1;

                        if (result.shopList != null) {
                            for (Shop shop : result.shopList) {
                                if (shop != null) {
                                    shop.requestId = result.jsShopRequestId;
                                    // Uses the loader's saved first-page jumpDetail, not this
                                    // response's value.
                                    shop.jumpDetail = jumpDetail;
                                    shop.isStyleV13 = styleV13;
                                    shop.logidLocal = result.logid;
                                }
                            }
                        }

                        // As with the first page, this may pass null when the response has no shop
                        // list.
                        success.call(result.shopList);
                    }

                    @Override
                    protected final void onFailure(JDJSONObject object) {
                        if (failure != null) {
                            failure.call(object);
                        }
                    }
                });
    }
}
