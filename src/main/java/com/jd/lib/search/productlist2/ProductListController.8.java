package com.jd.lib.search.productlist2;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.CpsRequestParams;
import com.jd.lib.search.core.model.entity.JumpToDetailPdParams;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view2.ProductListView;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.MyCountdownTimer;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

public class ProductListController {

    public String pageTag;

    public int currentPage = 1;

    private ProductListAdapter2 listAdapter;
    private ProductListAdapter gridAdapter;

    private ArrayList<WareInfoBean> currentWares = new ArrayList<>();

    private ArrayList<WareInfoBean> adProductList = new ArrayList<>();

    private ArrayList<WareInfoBean> cachedWares = new ArrayList<>();

    private ProductListView listView;

    private SearchFilterState searchData;

    /**
     * 折扣价倒计时
     */
    private MyCountdownTimer countdownTimer;

    public WareInfoBean currentBean;

    private ProductListActivity activity;

    private float cardWidth = 6.5f;

    private ProductListPresenter listPresenter;

    public void onTnLbsExpoMtaEvent(WareInfoBean model, JSONObject rawJson) {
        if (model == null) return;
        try {
            boolean isClick = rawJson.optBoolean("isClick");
            String eventId = rawJson.optString("eventId");
            JSONObject jsonObject = rawJson.optJSONObject("jsonParam");
            JSONObject extObject = rawJson.optJSONObject("extParam");
            JSONObject spmJson = rawJson.optJSONObject("spmParams");
            String productIndex = rawJson.optString("productIndex");

            // Nothing is reported without an eventId and a non-empty jsonParam.
            if (TextUtils.isEmpty(eventId) || jsonObject == null || jsonObject.length() == 0) return;

            SearchMtaParams params = new SearchMtaParams();
            params.eventId = eventId;
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.jsonParam = jsonObject.toString();

            if (spmJson != null) {
                params.spmA = spmJson.optString("spmA");
                params.spmB = spmJson.optString("spmB");
                params.spmC = spmJson.optString("spmC");
                params.spmD = spmJson.optString("spmD");
                params.biz_type = spmJson.optString("biz_type");
            }
            if (extObject != null && extObject.length() > 0) {
                // ext is turned into a HashMap by a JSON string round trip.
                params.ext = JDJSONObject.parseObject(JDJSON.toJSONString(extObject), HashMap.class);
            }
            if (isClick) {
                MtaReporter.sendTrafficClick(activity, params);
            } else {
                // In the TN case, each productIndex is exposed at most once per bean. The index
                // list is written back into the item's JSON so that form keeps the same dedupe
                // state.
                if (!TextUtils.isEmpty(productIndex)) { //曝光，按照下标进行上报lbsexpo事件（tn场景）
                    if (model.lbsExpoIndexArray == null) {
                        model.lbsExpoIndexArray = new ArrayList<>();
                    }

                    if (!model.lbsExpoIndexArray.contains(productIndex)) {
                        MtaReporter.sendExposure(activity, params);
                        model.lbsExpoIndexArray.add(productIndex);
                    }

                    if (model.oneProductJDJSONObject != null) {
                        model.oneProductJDJSONObject.put("lbsExpoIndexArray", model.lbsExpoIndexArray);
                    }
                } else { //普通曝光
                    // Ordinary exposure is sent once per bean, no matter how often the item is
                    // bound.
                    if (!model.isItemSingleReport) {
                        MtaReporter.sendExposure(activity, params);
                        model.isItemSingleReport = true;

                        if (model.oneProductJDJSONObject != null) {
                            model.oneProductJDJSONObject.put("isItemSingleReport", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public final void updateBeanList() {
        if (SearchDataUtils.hasNullArg(listPresenter, listView, gridAdapter, listAdapter)
                || listView.getRecyclerView() == null) {
            return;
        }
        ArrayList<WareInfoBean> updateWares = listPresenter.isRefreshing ? adProductList : currentWares;
        if (updateWares == null) return;

        getLocationHelper().syncData(updateWares);
    }

    public final void showThdCoupon() {
        if (listView == null || listView.getRecyclerView() == null
            || listView.getRecyclerView().getAdapter() == null
            || searchData == null || searchData.getProductList() == null
            || searchData.getProductList().thdCouponLayer == null) {
            return;
        }

        if (searchData.getProductList().thdCouponLayer.tnTemplateXView != null) return;

        //该券操作时曝光一次即可，后续操作不做操作
        if (searchData.isExposeDone) return;

        if (TextUtils.isEmpty(searchData.getProductList().thdCouponLayer.finalPrice)) {
            return;
        }

        ArrayList<WareInfoBean> updateWares = listPresenter.isRefreshing ? adProductList : currentWares;
        if (updateWares == null) return;

        int findFirstCompletelyVisibleItemPosition = ListScrollHelper.firstVisiblePosition(listView.getRecyclerView().getLayoutManager());
        int findLastCompletelyVisibleItemPosition = ListScrollHelper.lastVisiblePosition(listView.getRecyclerView().getLayoutManager());
        // This must follow the same isRefreshing choice as the ware list above and the sku height
        // below: refreshing pairs adProductList with gridAdapter and skuHeightV, otherwise
        // currentWares with listAdapter and skuHeightH.
        BaseMultiItemQuickAdapter tempAdapter = listPresenter.isRefreshing ? gridAdapter : listAdapter;
        // Adapter positions count header rows but ware lists do not, so the header count is
        // subtracted here and added back before asking the layout manager for a view. With 1
        // header, adapter position 3 is ware index 2, and findViewByPosition gets 2 + 1 = 3.
        findFirstCompletelyVisibleItemPosition -= tempAdapter.getHeaderLayoutCount();
        findLastCompletelyVisibleItemPosition -= tempAdapter.getHeaderLayoutCount();

        // If a header row is the first visible item, the index goes negative, so it is raised to
        // 0. The upper bound is not clamped here; the loop's size check keeps it in range.
        findFirstCompletelyVisibleItemPosition = Math.max(findFirstCompletelyVisibleItemPosition, 0);
        int matchSkuPos = -1;
        WareInfoBean matchOneProduct = null;
        for (int i = findFirstCompletelyVisibleItemPosition; i <= findLastCompletelyVisibleItemPosition && i < updateWares.size(); i++) {
            WareInfoBean oneProduct = updateWares.get(i);
            if (TextUtils.equals(oneProduct.wareId, searchData.getProductList().thdCouponLayer.matchSkuId)) {
                matchSkuPos = i;
                matchOneProduct = oneProduct;
                break;
            }
        }

        if (matchOneProduct == null || matchSkuPos == -1 || listView.getRecyclerView().getLayoutManager() == null) {
            return;
        }
        View itemView = listView.getRecyclerView().getLayoutManager().findViewByPosition(matchSkuPos + tempAdapter.getHeaderLayoutCount());
        if (itemView == null) {
            return;
        }
        // 商品项需完整可见
        Rect rect = new Rect();
        int height = 0;
        // getGlobalVisibleRect returns false when no part of the item is on screen, so height
        // stays 0 and the method returns.
        if (itemView.getGlobalVisibleRect(rect)) {
            height = Math.abs(rect.bottom - rect.top);
        }
        if (height == 0) {
            return;
        }

        // The layer is only anchored to an item whose visible height reaches its full sku height,
        // so a partly clipped item is skipped.
        if (height < (listPresenter.isRefreshing ? matchOneProduct.skuHeightV : matchOneProduct.skuHeightH)) {
            return;
        }

        // Stored 1-based, unlike matchSkuPos itself.
        searchData.getProductList().thdCouponLayer.matchSkuPos = matchSkuPos + 1;
        searchData.getProductList().thdCouponLayer.bizType = matchOneProduct.bizType;

        View priceView;
        String priceUniqueId = null;
        List<PriceInfoBean> priceInfos = matchOneProduct.renewVersionPrice;
        if (SearchDataUtils.isNotEmptyList(priceInfos)) {
            for (PriceInfoBean priceInfoBean : priceInfos) {
                if (priceInfoBean != null && TextUtils.equals(priceInfoBean.type, "price")) {
                    // A "price" entry with no uniqueId falls back to the "jdSearchPrice" tag. With
                    // no "price" entry, priceUniqueId stays null.
                    priceUniqueId = priceInfoBean.uniqueId != null ? priceInfoBean.uniqueId.trim() : "jdSearchPrice";
                    break;
                }
            }
        }

        if (itemView instanceof SearchTnContainerView) {
            SearchTnContainerView tnItemView = (SearchTnContainerView) itemView;
            priceView = tnItemView.findViewByRefId("search_price_view");
        } else {
            priceView = itemView.findViewWithTag(priceUniqueId);
        }

        if (priceView == null) {
            return;
        }

        searchData.getProductList().thdCouponLayer.priceView = priceView;
        // The callback receives the adapter position (header rows included), not the ware index.
        int finalMatchSkuPos = matchSkuPos + tempAdapter.getHeaderLayoutCount();
        ThdCouponEntity thdCouponLayer = searchData.getProductList().thdCouponLayer;
        listPresenter.getPageHelper2().showCouponLayer(thdCouponLayer.thdCouponLayerJsonObject, thdCouponLayer, new DeferredItemCallback(finalMatchSkuPos, matchOneProduct, this));
        // The flag is set only after the layer is requested. Every earlier return leaves it false,
        // so a later call tries again.
        searchData.isExposeDone = true;
    }

    /**
     * 跳转至商详页
     */
    public final void jumpToDetail(WareInfoBean wareInfoBean) {

        if (wareInfoBean == null) {
            return;
        }
        JumpToDetailPdParams jumpToDetailPdParams = new JumpToDetailPdParams();
        jumpToDetailPdParams.wareId = wareInfoBean.wareId;
        jumpToDetailPdParams.wname = wareInfoBean.wname;
        jumpToDetailPdParams.imageurl = wareInfoBean.imageurl;
        jumpToDetailPdParams.keyWord = listPresenter.keyword;
        jumpToDetailPdParams.logId = listPresenter.channelKeyword;
        jumpToDetailPdParams.isJDSelf = TextUtils.equals(listPresenter.getSearchParams().optString("self"), "1");
        jumpToDetailPdParams.eventidForMta = JDMtaUtils.getLastEventId();
        jumpToDetailPdParams.pageidForMta = "Search_ProductList";
        int defaultMode = SearchNavigator.DEFAULT_MODE;

        if (jumpToDetailPdParams.sourceEntity == null) {
            jumpToDetailPdParams.sourceEntity = new SourceEntity("search", "");
        } else {
            jumpToDetailPdParams.sourceEntity.setSourceType("search");
        }

        JSONObject temp = new JSONObject();
        try {
            temp.put("keyWord", jumpToDetailPdParams.keyWord);

            // "-100" is sent when catid is null.
            String categoryId = jumpToDetailPdParams.catid == null ? "-100" : jumpToDetailPdParams.catid;
            temp.put("categoryId", categoryId);

            if (!TextUtils.isEmpty(jumpToDetailPdParams.rankId)) {
                temp.put("rankId", jumpToDetailPdParams.rankId);
            }

        } catch (Exception e) {
        }

        String keyword = temp.toString();

        JDJSONObject otherFields = new JDJSONObject();
        // String fields of routerParam are copied first, so the page_id and event_id put after
        // them win on a clash.
        if (!TextUtils.isEmpty(jumpToDetailPdParams.pageidForMta) && jumpToDetailPdParams.routerParam != null) {//pageid不为空且存在routerParam
            otherFields.putAll(SearchDataUtils.copyStringFields(jumpToDetailPdParams.routerParam));
        }
        otherFields.put("page_id", jumpToDetailPdParams.pageidForMta);
        otherFields.put("event_id", jumpToDetailPdParams.eventidForMta);

        DeeplinkProductDetailHelper.BundleBuilder builder = DeeplinkProductDetailHelper.BundleBuilder.from(jumpToDetailPdParams.wareId)
                .imageTitlePrice(jumpToDetailPdParams.imageurl, jumpToDetailPdParams.getName(), jumpToDetailPdParams.jdPrice)
                .personas()
                .searchParam(jumpToDetailPdParams.keyWord + "-" + jumpToDetailPdParams.logId)
                .sourceEntity(jumpToDetailPdParams.sourceEntity) //跳转到商详的source
                .searchWareflag(keyword)
                .recommendExt(otherFields.toString())
                ;
        if (!TextUtils.isEmpty(jumpToDetailPdParams.modeId)) {
            builder.modelId(jumpToDetailPdParams.modeId);
        }
        if (jumpToDetailPdParams.isJDSelf) {
            builder.sop();
        }
        Bundle bundle = builder.build();

        DeeplinkProductDetailHelper.startProductDetail(activity, bundle);
        // The click URL is requested after the detail page is started.
        SearchViewUtils.requestUrl(wareInfoBean.clientClickUrl);
    }

    /**
     * Only one timer exists. Its length is Long.MAX_VALUE, so it ticks every second until it is
     * cancelled. An existing timer is only restarted when it is not running.
     */
    public final void startCountdown() {
        if (SearchDataUtils.isEmptyList(cachedWares)) return;
        final ArrayList<WareInfoBean> expiredList = new ArrayList<>();
        if (countdownTimer == null) {
            cancelCountdown();
            // 单位为毫秒（ms）
            long until = Long.MAX_VALUE;
            long countdownInterval = 1000;//间隔1s

            countdownTimer = new MyCountdownTimer(until, countdownInterval, 0) {
                @Override
                public final void onTick(long millisUntilFinished, int id) {
                    ProductListController outer = ProductListController.this;
                    if (ProductListController.getWareList(outer) == null || ProductListController.getWareList(outer).isEmpty()) {
                        // With no wares left, cancellation is posted to the UI thread 200 ms later
                        // instead of running inside the tick.
                        ProductListController.getListPresenter(outer).postToUiDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelCountdown();
                            }
                        }, 200);
                        return;
                    }
                    Iterator iterator = ProductListController.getWareList(outer).iterator();
                    while (iterator.hasNext()) {
                        WareInfoBean value = (WareInfoBean) iterator.next();
                        // Each tick takes 1000 ms off the remaining time. For example, 3500
                        // becomes -500 after four ticks and then counts as expired.
                        value.promotionCountDownTime -= 1000;
                        if (value.promotionCountDownTime <= 0) {
                            expiredList.add(value);
                        }
                    }
                    // Expired items are removed only after this adapter update, so the update
                    // still shows them. Removal happens outside the iterator loop to avoid a
                    // ConcurrentModificationException.
                    ProductListController.updateListAdapter(outer, ProductListController.getWareList(outer));
                    if (!expiredList.isEmpty()) {
                        for (WareInfoBean wareInfoBean : expiredList) {
                            ProductListController.getWareList(outer).remove(wareInfoBean);
                        }
                    }
                }

                @Override
                public final void onFinish(int id) {
                }
            }.start();
        } else if (!countdownTimer.mStart) {
            countdownTimer.start();
        }
    }

    /**
     * 更新当前商品点击效果
     *
     * @param wareInfoBean 商品信息
     */
    public final void markBrowsed(WareInfoBean wareInfoBean, JSONObject params) {
        // position is an adapter position. Header rows are skipped, and a missing "position" reads
        // as 0.
        boolean isListMode = params.optBoolean("isList");
        int position = params.optInt("position");
        if (isListMode) {
            if (position >= listAdapter.getHeaderLayoutCount()) {
                notifyItemBrowsed(listAdapter, position);
            }
        } else {
            if (position >= gridAdapter.getHeaderLayoutCount()) {
                notifyItemBrowsed(gridAdapter, position);
            }
        }
        wareInfoBean.isBrowsed = true;
        wareInfoBean.oneProductJDJSONObject.put("isBrowsed", true);
    }

    public final void addHeaderLayout() {
        if (listPresenter != null) {
            listPresenter.clearBannerView();
        }

        if (gridAdapter == null || listView.getHeaderView() == null) {
            return;
        }
        // The banner is cleared first, and then the list's header view is attached to the grid
        // adapter.
        gridAdapter.addHeaderView(listView.getHeaderView());
        //左右不能真正全屏，需减去列表距离左右两端的距离
        if (gridAdapter.getHeaderLayout().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) gridAdapter.getHeaderLayout().getLayoutParams()).leftMargin = -DPIUtil.dip2px(cardWidth);
            ((ViewGroup.MarginLayoutParams) gridAdapter.getHeaderLayout().getLayoutParams()).rightMargin = -DPIUtil.dip2px(cardWidth);
        }
    }

    /**
     * 打开cps页面
     *
     * @param wareInfoBean 商品信息
     */
    public final void openCpsPage(WareInfoBean wareInfoBean) {
        if (listPresenter == null || wareInfoBean == null) return;
        // The subscribe report is sent only when union params exist. The shop opens either way.
        if (listPresenter.hasUnionParams()) {
            CpsRequestParams cpsRequestParams = new CpsRequestParams();
            cpsRequestParams.venderId = wareInfoBean.venderId;
            cpsRequestParams.current = listPresenter.hasUnionParams() ? listPresenter.getIntentEntity().unionParams.unionUrl : null;
            SearchViewUtils.reportUnionSubscribe(activity, cpsRequestParams);
        }
        SearchNavigator.openShop(activity, wareInfoBean, listPresenter.categoryId);
    }

}
