package com.jd.lib.search.productlist2;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback.ResponseCallback;
import com.jd.lib.search.core.model.entity.CpsRequestParams;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.SearchToPdParams;
import com.jd.lib.search.core.model.entity.UnionParams;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.PriceInsertContentEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.RefreshSkuEntity;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.view.recycler.WrapContentLinearLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapContentStaggeredGridLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapPreLinearLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapPreStaggeredGridLayoutManager;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.MyCountdownTimer;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.mta.NoResultsInfo;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.pageloader.ToastAction;

import java.util.ArrayList;
import org.json.JSONObject;

import rx.Observable;

public class ProductListController {

    private ProductListActivity activity;
    private ProductListView listView;
    private ProductListPresenter listPresenter;
    private ProductListAdapter gridAdapter;
    private SearchFilterState searchData;
    private ProductListAdapter2 listAdapter;
    private int gridCursor = 0;
    private ArrayList<WareInfoBean> cachedWares = new ArrayList<>();
    private int scrollY = 0;



    /**
     * Switches the list to the staggered grid. The column count is read again on every call, and
     * the config switch picks which layout manager class is used.
     */
    public final void applyStaggeredLayout() {


        if (listView.getRecyclerView() != null && gridAdapter != null) {
            // 动态获取列数
            int columnCount = SearchViewUtils.getFeedsColumnCount();

            StaggeredGridLayoutManager layoutManager;
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnHolderPre15320")) {
                layoutManager = new WrapPreStaggeredGridLayoutManager(columnCount);
            } else {
                layoutManager = new WrapContentStaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
            }
            // The layout manager is set before the adapter so the adapter is attached to the grid
            // manager and not the one left from the linear layout.
            listView.getRecyclerView().setLayoutManager(layoutManager);
            // listStyle 3 marks grid mode and 0 marks linear mode; applyLinearLayout sets it back
            // to 0.
            listPresenter.getSearchConfig().listStyle = 3;
            listView.getRecyclerView().setAdapter(gridAdapter);
            ((View) listView.getRecyclerView()).setPadding(DPIUtil.dip2px(cardWidth), 0, DPIUtil.dip2px(cardWidth), 0);
        }
    }




    private MyCountdownTimer countdownTimer;

    public final void stopLoading2() {
        if (listPresenter == null) {
            return;
        }
        listPresenter.getCacheHelper().stop();
    }



    /**
     * Linear counterpart of applyStaggeredLayout; it also clears the side padding that grid mode
     * adds.
     */
    public final void applyLinearLayout() {

        if (listView.getRecyclerView() != null && listAdapter != null) {
            LinearLayoutManager linearLayoutManager;
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnHolderPre15320")) {
                linearLayoutManager = new WrapPreLinearLayoutManager(activity);
            } else {
                linearLayoutManager = new WrapContentLinearLayoutManager(activity);
            }
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.getRecyclerView().setLayoutManager(linearLayoutManager);

            listView.getRecyclerView().setAdapter(listAdapter);
            ((View) listView.getRecyclerView()).setPadding(0, 0, 0, 0);
            listPresenter.getSearchConfig().listStyle = 0;
        }
    }





    public final void refreshPrices(ArrayList<RefreshSkuEntity> data) {
        ProductListAdapter adapter1 = gridAdapter;
        ProductListAdapter2 adapter2 = listAdapter;
        ProductListPresenter prensenter = listPresenter;
        ProductListView view = listView;
        if (SearchDataUtils.anyNull(prensenter, view, adapter1, adapter2)) {
            return;
        }

        if (SearchDataUtils.isEmptyList(data)) {
            return;
        }
        if (view.getRecyclerView() == null) {
            return;
        }
        // The source list and the adapter chosen at 151 must follow the same isRefreshing flag, so
        // that positions in the list line up with positions in the adapter.
        ArrayList<WareInfoBean> currentProductList = prensenter.isRefreshing ? adProductList : currentWares;
        if (currentProductList == null) {
            return;
        }
        // Visible range in adapter positions, which still include header views; it is shifted into
        // list indices below.
        int first = ListScrollHelper.firstVisiblePosition(view.getRecyclerView().getLayoutManager());
        int last = ListScrollHelper.lastVisiblePosition(view.getRecyclerView().getLayoutManager());
        BaseMultiItemQuickAdapter innerAdapter = prensenter.isRefreshing ? gridAdapter : listAdapter;
        //首显位置-头个数
        first -= innerAdapter.getHeaderLayoutCount();
        // 末刻位置-头个数
        last -= innerAdapter.getHeaderLayoutCount();
        // With headers on screen, first can go negative (2 headers and first visible 0 gives -2),
        // so it is clamped to the start of the list.
        first = Math.max(first, 0);
        ArrayList<RefreshSkuEntity> dataList = new ArrayList<>();
        // Every list entry whose wareId matches is handled, so a SKU that appears twice gets both
        // copies refreshed.
        for (int i = 0; i < data.size(); i++) {
            RefreshSkuEntity refreshSkuEntity = data.get(i);
            if (refreshSkuEntity == null) {
                continue;
            }
            for (int j = 0; j < currentProductList.size(); j++) {
                WareInfoBean wareInfoBean = currentProductList.get(j);
                if (wareInfoBean == null) {
                    continue;
                }
                if (TextUtils.equals(wareInfoBean.wareId, refreshSkuEntity.matchSkuId)) {
                    // 在可视区域内,交给刷新任务处理
                    if (j >= first && j <= last) {
                        // realPos is the entry's index in data plus the header count.
                        refreshSkuEntity.realPos = i + innerAdapter.getHeaderLayoutCount();
                        // Only visible items are queued for the refresh task; items off screen are
                        // updated in place and pick up the new price when they are next bound.
                        wareInfoBean.updatePricePreLoadAnimation(!prensenter.isRefreshing);
                        refreshSkuEntity.matchInfoBean = wareInfoBean;
                        dataList.add(refreshSkuEntity);
                    } else {
                        // 不在可视区域,直接更新价格数据
                        wareInfoBean.refreshPrice(refreshSkuEntity.finalPrice);
                    }
                }
            }
        }
        if (view.getRecyclerView().getAdapter() == null) {
            return;
        }
        // The full rebind runs before the task is posted, so the task runs after the off-screen
        // price changes are already applied.
        view.getRecyclerView().getAdapter().notifyDataSetChanged();
        ((View) view.getRecyclerView()).post(new RefreshSkuTask(this, dataList));
    }



    private ArrayList<WareInfoBean> currentWares = new ArrayList<>();
    private ArrayList<WareInfoBean> adProductList = new ArrayList<>();



    /**
     * Only runs for page 1, after a search response, and when the intent carries usable union
     * params. In that case tagJson is written as "data" into the "tnTemplate" object, and only if
     * that object's type is "onlyTemplate".
     */
    public final void mergeTopInfoTemplate() {
        SearchFilterState data = searchData;
        if (data == null || listView == null) {
            return;
        }
        ProductListEntity entity = data.getProductList();
        if (entity != null) {
            // A null product list entity does not stop the merge; only a page other than 1 does.
            if (entity.curPage != 1) {
                return;
            }
        }
        if (data.getProductListJson() == null) {
            return;
        }
        ProductListPresenter presenter = listPresenter;
        ProductTempParamEntity tempParamEntity = presenter.tempParam;
        if (tempParamEntity != null) {
            if (!tempParamEntity.hasSearchReturn) {
                return;
            }
        }
        JDJSONObject productListJson = data.getProductListJson();
        if (productListJson != null && presenter != null) {
            IntentEntity intentEntity = presenter.intentEntity;
            if (intentEntity != null && data.tagJson != null) {
                UnionParams unionParams = intentEntity.unionParams;
                if (unionParams != null && unionParams.isDataAvailable()) {
                    String topInfoType = productListJson.optString("topInfoType");
                    if (!TextUtils.isEmpty(topInfoType) && TextUtils.equals(topInfoType, "tnTemplate")) {
                        JDJSONObject jSONObject = productListJson.optJSONObject(topInfoType);
                        if (jSONObject != null && TextUtils.equals(jSONObject.optString("type"), "onlyTemplate")) {
                            JDJSONObject tagJson = data.tagJson;
                            if (tagJson != null) {
                                jSONObject.put("data", tagJson);
                                productListJson.put(topInfoType, jSONObject);
                            }
                        }
                    }
                }
            }
        }
        String topInfoType = data.getProductListJson().optString("topInfoType");
        data.getProductListJson().optJSONObject(topInfoType);
    }

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel(0);
        }
    }

    public final void requestEggsActivity(ProductListEntity.EggsAcitivityBean eggsAcitivityBean) {
        ProductListAdapter adapter1 = gridAdapter;
        ProductListAdapter2 adapter2 = listAdapter;
        ProductListPresenter prensenter = listPresenter;
        ProductListView view = listView;
        if (SearchDataUtils.anyNull(prensenter, view, adapter1, adapter2)) {
            return;
        }
        if (view.getRecyclerView() == null) {
            return;
        }
        LocationHelper helper = getLocationHelper();
        if (eggsAcitivityBean != null) {
            final JDJSONObject jsonParams = new JDJSONObject();
            JDJSONObject dMta = eggsAcitivityBean.mta;
            // When no delivery_bi_info is found, the exposure report is still sent with an empty
            // params object.
            if (dMta != null && !dMta.isEmpty()) {
                String biInfo = (String) eggsAcitivityBean.mta.get("delivery_bi_info");
                if (!TextUtils.isEmpty(biInfo)) {
                    jsonParams.put("type", "1");
                    jsonParams.put("biInfo", biInfo);
                }
            }
            Observable<JDJSONObject> observable = ProductListLoader.reportDeliveryExposure(jsonParams);
            if (observable != null) {
                // The response goes to the location helper with tag 2; errors go to ToastAction.
                observable.subscribe(new ResponseCallback(helper, 2), new ToastAction(1));
            }
        }
    }






    public final void handleThdCoupon(JSONObject productJsonObject) {
        SearchDataUtils.parseObject(productJsonObject.toString(), ThdCouponEntity.class);
    }





    public int pageNum = 1;
    public boolean autoLoadEnabled = true;


    /**
     * 更新倒计时
     */
    public final void updateCountdown(long l) {
        // Subtracts the elapsed time l from each cached ware's promotion countdown; values are not
        // clamped at zero.
        if (cachedWares != null) {
            for (WareInfoBean item : cachedWares) {
                item.promotionCountDownTime -= l;
            }
        }
    }

    private float cardWidth = 6.5f;

    /**
     * Inserts newData right after oldData in both the list data and the grid data. oldData must be
     * in both lists, or nothing changes.
     */
    public final void insertRecommendWare(WareInfoBean oldData, WareInfoBean newData) {
        if (oldData == null) {
            return;
        }
        int currentOldDataIndex = currentWares.indexOf(oldData);
        int adOldDataIndex = adProductList.indexOf(oldData);
        if (currentOldDataIndex == -1 || adOldDataIndex == -1) {
            return;
        }
        int newInsertCurrentIndex = -1;
        if (currentOldDataIndex < currentWares.size() && listAdapter != null) {
            // indexOf returned an index below size, so index + 1 is at most size; when oldData is
            // last, newData is appended (old index 4 of 5 gives insert index 5).
            newInsertCurrentIndex = Math.min(currentOldDataIndex + 1, currentWares.size());
        }
        int newInsertAdIndex = -1;
        if (adOldDataIndex < adProductList.size() && gridAdapter != null) {
            newInsertAdIndex = Math.min(adOldDataIndex + 1, adProductList.size());
        }
        // Both insert indices must be valid, so when either adapter is null, neither list is
        // changed.
        if (newInsertCurrentIndex != -1 && newInsertAdIndex != -1 && listAdapter != null) {
            WareInfoBean currentOldData = currentWares.get(currentOldDataIndex);
            currentOldData.alreadyRecommend = true;
            currentOldData.localRecommendType = newData.localRecommendType;
            currentWares.add(newInsertCurrentIndex, newData);
            listAdapter.notifyDataSetChanged();
        }
        if (newInsertCurrentIndex != -1 && newInsertAdIndex != -1 && gridAdapter != null) {
            WareInfoBean adOldData = adProductList.get(adOldDataIndex);
            adOldData.alreadyRecommend = true;
            // The insert at 327 went after currentOldDataIndex, so that index still points to
            // oldData here.
            WareInfoBean currentOldData = currentWares.get(currentOldDataIndex);
            currentOldData.localRecommendType = newData.localRecommendType;
            adProductList.add(newInsertAdIndex, newData);
            gridAdapter.notifyDataSetChanged();
        }
    }



    public final void onWareClick(final WareInfoBean wareInfoBean, final int position1) {

        if (wareInfoBean != null) {
            if (activity == null) {
                return;
            }

            // Only these ware types are marked as browsed; other types skip the browsed refresh
            // but still reach the click handling below.
            final boolean isValidWareType = TextUtils.equals(wareInfoBean.wareType, "WareInfo")
                    || TextUtils.equals(wareInfoBean.wareType, "doctor")
                    || TextUtils.equals(wareInfoBean.wareType, "auction")
                    || TextUtils.equals(wareInfoBean.wareType, "style12")
                    || TextUtils.equals(wareInfoBean.wareType, "doctorstyle12")
                    || TextUtils.equals(wareInfoBean.wareType, "live_new");

            if (isValidWareType) {
                wareInfoBean.isBrowsed = true;
                // Header rows are excluded. The grid adapter's header count is used whichever
                // layout is shown.
                if (position1 >= gridAdapter.getHeaderLayoutCount()) {
                    notifyItemBrowsed(gridAdapter, position1);
                }
            }

            listPresenter.handleItemClick(wareInfoBean, position1);

            final String wareType = wareInfoBean.wareType;
            if (TextUtils.equals(wareType, "paiMaiCard")) {
                UrlOpener.openH5Page(activity, wareInfoBean.jumpUrl);
            }
            //跳转到询价页面
            else if (TextUtils.equals(wareType, "clickRecommend_INQUIRY")) {
                ClickRecommendEntity clickRecommendEntity = wareInfoBean.clickRecommendEntity;
                if (clickRecommendEntity != null) {
                    String inUrl = clickRecommendEntity.inUrl;
                    if (!TextUtils.isEmpty(inUrl)) {
                        // The scheme check ignores case, but the URL is passed on exactly as
                        // received.
                        String lowerCase = inUrl.toLowerCase();
                        if (lowerCase != null && lowerCase.startsWith("openapp.jdmobile")) {
                            SearchJumpHelper.jumpByUrl(activity, inUrl, null);
                        } else {
                            UrlOpener.openH5Page(activity, inUrl);
                        }
                    }
                }
            }
            else if (TextUtils.equals(wareType, "DSYX")) {
                SearchJumpUtil.jumpToDetail(activity, wareInfoBean.openAPPUrl);
            }
            //跳转到单品页--商品Item
            else {
                wareInfoBean.eventidForMta = JDMtaUtils.getLastEventId();
                wareInfoBean.pageidForMta = "Search_ProductList";
                SearchToPdParams searchToPdParams = new SearchToPdParams();
                if (wareInfoBean.clickNewPoint != null) {
                    searchToPdParams.sourceForNotice = "1";
                    searchToPdParams.noticeSimpleKey = listPresenter.eventMessage;
                }
                // Union tracking sends toMURL as actUrl when it is present, and the SKU id
                // otherwise.
                if (listPresenter.hasUnionParams()) {
                    final CpsRequestParams params = new CpsRequestParams();
                    if (!TextUtils.isEmpty(wareInfoBean.toMURL)) {
                        params.actUrl = wareInfoBean.toMURL;
                    } else {
                        params.skuId = wareInfoBean.wareId;
                    }
                    params.current = listPresenter.hasUnionParams() ? listPresenter.getIntentEntity().unionParams.unionUrl : null;
                    SearchViewUtils.reportUnionSubscribe(activity, params);
                }
                boolean isSelf = listPresenter.getSearchParams() != null
                        && TextUtils.equals(listPresenter.getSearchParams().optString("self"), "1");

                SourceEntity sourceEntity = listPresenter.intentEntity != null ? listPresenter.intentEntity.sourceEntity : null;
                SearchJumpHelper.jumpToWare(activity, isSelf,
                        sourceEntity,
                        wareInfoBean,
                        listPresenter.keyword,
                        listPresenter.getCarModelId(),
                        listPresenter.categoryId,
                        searchToPdParams);

                // Recommendation insertion is tried only on the plain product-detail path, not for
                // auction cards, inquiry or DSYX items.
                recommendIfNeeded(wareInfoBean);
            }
            // Click report counter: 1 for item type 1, and 0 for every other type.
            int totalClickNum = wareInfoBean.getItemType() == 1 ? 1 : 0;
            String clientClickUrl = wareInfoBean.clientClickUrl;
            if (!TextUtils.isEmpty(clientClickUrl)) {
                requestPage(totalClickNum, clientClickUrl, true, wareInfoBean.wareId, wareInfoBean.currentPageNum);
            }
        }
    }

    public boolean abChangeQuery = false;

    /**
     * Resets paging and ends load-more on both adapters so neither footer keeps loading. The
     * no-result handling then runs; any exception in these steps is swallowed.
     */
    public final void handleErrorEvent(final BaseEvent event) {
        try {
            resetPageState();

            if (listAdapter != null) {
                listAdapter.loadMoreFail();
            }
            if (gridAdapter != null) {
                gridAdapter.loadMoreFail();
            }

            handleNoResultEvent(event);
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as handleErrorEvent, but the no-result page is built from the response JSON.
     */
    public final void handleErrorData(JDJSONObject jdJsonObject) {

        try {
            // 重置分页状态
            resetPageState();

            if (listAdapter != null) {
                listAdapter.loadMoreFail();
            }

            if (gridAdapter != null) {
                gridAdapter.loadMoreFail();
            }

            // 空结果页逻辑
            handleNoResultJson(jdJsonObject);

        } catch (Exception e) {
        }
    }

    public final void handleSearchResponse() {

        // renderTime is set before the checks below, so it is recorded even when the response is
        // then dropped.
        getSearchData().renderTime = System.currentTimeMillis();

        // 检查必要对象
        if (SearchViewUtils.hasNullArg(activity, listView, listPresenter, searchData)) {
            return;
        }

        // Continues only when the view is itself a BaseActivity that is not finishing.
        if (!(listView instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseAct = (BaseActivity) listView;
        if (baseAct.isFinishing()) {
            return;
        }

        SearchPageUtils.logMessage("ProductListPage", "解析数据开始");

        // These parameters are used once. They are cleared so later page or filter requests do not
        // send them again.
        if (!TextUtils.isEmpty(listPresenter.getIntentEntity().autoSelectedTab)) {
            listPresenter.getSearchParams().remove("autoSelectedTab");
        }
        listPresenter.getSearchParams().remove("search_type");
        listPresenter.getSearchParams().remove("pre_conversation_id");
        listPresenter.getSearchParams().remove("fashionCrowdToast");
        listPresenter.getSearchParams().remove("responseTranParam");
        listPresenter.getIntentEntity().autoSelectedTab = "";
        listPresenter.getIntentEntity().aigcSearchType = "";
        listPresenter.getIntentEntity().aigcPreConversationId = "";
        if (listPresenter.tempParam != null) {
            listPresenter.tempParam.hasSearchReturn = true;
        }
        // Marks that a search has returned; mergeTopInfoTemplate relies on hasSearchReturn.
        listPresenter.isFirstLoad = false;

        listPresenter.collapseFilter();

        // 检查 JSON 数据
        if (searchData.getProductListJson() == null || searchData.getProductList() == null) {
            return;
        }

        listPresenter.fillRequestStats(searchData.getProductList(), pageNum);

        listPresenter.getCheckedFilterSet().setKeyword(listPresenter.keyword);
        listPresenter.getCheckedFilterSet().setHcCid3(searchData.getProductList().HcCid3);
        ((ProductListMtaReporter) listPresenter.getAdapter()).reportSystemCrash(searchData.getProductList().responseInfo, pageNum);

        JDJSONObject jSONObject = new JDJSONObject();
        try {
            jSONObject.put("keyWord", listPresenter.keyword);
            jSONObject.put("common_mta", listPresenter.getCommonParams());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int currentPageNum = pageNum;
        // 空白页处理
        if (currentPageNum == 1 && listView.handleResult(jSONObject, searchData.getProductList())) {
            listPresenter.postToUiDelayed(new DelayedActionRunnable(this, 0), 300);

            // 无结果页埋点上报
            if (searchData.getProductList() != null) {
                NoResultsInfo info = new NoResultsInfo();
                info.categoryId = listPresenter.getSearchConfig().categoryIdEnabled ? listPresenter.getCategoryIdOrDefault() : "";
                info.topCategoryId = listPresenter.getTopCategoryId();
                info.filterSummary = listPresenter.getFilterSummary();
                info.searchSource = "1";
                info.code = searchData.getProductList().code;
                info.sortType = "0";
                info.position = -100;
                info.pageType = "1";
                info.requestType = "1";
                info.filterChanged = listPresenter.hasFilterChanged() ? "1" : "0";
                info.pageNum = String.valueOf(pageNum);
                info.hasBackUp = listPresenter.hasBackUp ? "1" : "0";
                info.extInfo = "0";
                info.hasResponseInfo = searchData.getProductList().responseInfo != null ? "1" : "0";
                ((ProductListMtaReporter) listPresenter.getAdapter()).reportNoResultsExpo(info);
            }
            return;
        }

        // 保存后台推荐词
        if (!listPresenter.hasBackUp) {
            listPresenter.recommendShow = searchData.getProductList().recommendShow;
            listPresenter.recommendKey = searchData.getProductList().recommendKey;
            listPresenter.adLessOrNoInfo = searchData.getProductList().adLessOrNoInfo;
            // A backup needs a recommendShow that is neither empty nor "0" and a non-empty
            // recommendKey.
            listPresenter.hasBackUp = (!TextUtils.isEmpty(listPresenter.recommendShow) && !TextUtils.equals("0", listPresenter.recommendShow) && !TextUtils.isEmpty(listPresenter.recommendKey));
            if (searchData.getProductList().recommendData != null) {
                listPresenter.globalTipMap = searchData.getProductList().recommendData.globalTipMap;
            }
            if (listPresenter.hasBackUp && searchData.getProductList().recommendData == null) {
                listPresenter.lastSearchResultKey = "";
            }
        }

        // abChangeQuery is taken from page 1 only and kept for the later pages.
        if (pageNum == 1) {
            abChangeQuery = searchData.getProductList().abTags != null && TextUtils.equals("1", searchData.getProductList().abTags.changeQuery);
        }

        final boolean isReadPrivacy = !listPresenter.tempParam.hasBackUpReturn
                && !listPresenter.getIntentEntity().isConvergePage()
                && !listPresenter.getIntentEntity().isChannelSearch()
                && JDPrivacyHelper.isAcceptPrivacy(activity);

        // Starts the backup keyword search at most once, since canLoadMore is cleared; this
        // response's products are not added.
        if (listPresenter.hasBackUp && isReadPrivacy && abChangeQuery) {
            if (listPresenter.canLoadMore) {
                listPresenter.searchByKeyword(listPresenter.keyword);
                listPresenter.canLoadMore = false;
            }
            return;
        }

        getSearchData().clickTime = System.currentTimeMillis();
        final int pageNum1 = pageNum;
        // Config switches pick where the after-request work runs: inline, as a light task, or not
        // here at all.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestExcJsAfterRequest15260")) {
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchSwitchAfterRequestThread15280")) {
                if (getSearchData().getProductListJson() != null) {
                    listPresenter.getRequestHelper().executeAfterRequest(getSearchData().getProductListJson(), pageNum1);
                }
            } else {
                SearchPageUtils.postLightTask(new PositionUpdateTask(this, pageNum1));
            }
        }

        // 添加搜索到的商品数据
        handleProductListData(searchData.getProductListJson(), searchData.getProductList());

        // When the last page arrives without a backup keyword, one more keyword search is started;
        // clearing canLoadMore keeps it from repeating.
        if (!searchData.getProductList().hasNextPage && !listPresenter.hasBackUp && listPresenter.canLoadMore) {
            listPresenter.searchByKeyword(listPresenter.keyword);
            listPresenter.canLoadMore = false;
        }

        // Toast priority: fashionCrowd first, then responseTranParam.toast, then toastText shown
        // in the style given by toastType ("0" or "1").
        if (searchData.getProductList().toastCommonMap != null && !TextUtils.isEmpty(searchData.getProductList().toastCommonMap.fashionCrowd)) {
            ToastUtils.showToastInCenter(activity, searchData.getProductList().toastCommonMap.fashionCrowd, 0);

        } else if (searchData.getProductList().responseTranParam != null) {
            if (!TextUtils.isEmpty(searchData.getProductList().responseTranParam.toast)) {
                ToastUtils.showToastInCenter(activity, searchData.getProductList().responseTranParam.toast, 0);
            } else {
                if (TextUtils.isEmpty(searchData.getProductList().responseTranParam.toastText)) {
                    // Returning here also skips the delayed actions posted at the end of this
                    // method.
                    return;
                }
                // toastType is compared by calling equals on it, so a null type with a non-empty
                // toastText throws here.
                if (searchData.getProductList().responseTranParam.toastType.equals("0")) {
                    ToastUtils.showToastInCenter(activity, searchData.getProductList().responseTranParam.toastText, 0);
                } else if (searchData.getProductList().responseTranParam.toastType.equals("1")) {
                    ToastUtils.showToastInCenter(activity, (byte) 2, searchData.getProductList().responseTranParam.toastText, 0);
                }
            }
        }

        // 延时进行的一些操作
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionRunnable(this, 1), 500L);
    }

    public final void searchWithKeyword(String str, String str2, boolean z) {
        // A changed filter shows the notice bar; otherwise the keyword is added as a filter.
        boolean isFilterChanged = searchData != null ? searchData.isFilterChanged : false;
        if (isFilterChanged) {
            listView.showNoticeBar(str, str2, z);
        } else {
            listView.addFilter(str, str2, z);
        }
    }
    /**
     * 处理标签点击事件
     */
    public final void onTagClick(ProductTagEntity productTagEntity) {
        String str = productTagEntity.tagQuery;
        ProductListView productListView = listView;
        if (productListView != null) {
            KeywordOriginSearchEntity keywordOriginSearchEntity = new KeywordOriginSearchEntity();
            keywordOriginSearchEntity.keyword = str;
            productListView.showKeywordOrigin(keywordOriginSearchEntity);
        }
        // The tag query is saved to history even when the view is null and no keyword origin is
        // shown.
        listPresenter.saveSearchHistoryIfEnabled(productTagEntity.tagQuery);
    }

    /**
     * 应用价格数据
     */
    public final void applyPriceInsert(WareInfoBean data, JSONObject itemObj) {
        JSONObject priceObj = null;
        try {
            priceObj = itemObj.optJSONObject("price");
        } catch (Exception ignored) {
        }
        // Items without a "price" object leave the ware unchanged, and the presenter is not
        // called.
        if (priceObj == null) return;
        PriceInsertContentEntity entity = SearchDataUtils.parseObject(priceObj.toString(), PriceInsertContentEntity.class);
        listPresenter.applyPriceInsert(data, entity);
    }

}
