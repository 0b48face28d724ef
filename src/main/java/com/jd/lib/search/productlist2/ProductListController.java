package com.jd.lib.search.productlist2;

import android.text.TextUtils;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.exceptionreport.SearchExceptionReportHelper;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.RefreshSkuEntity;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.view2.SearchBaseView;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.recommend.RecommendUtils;
import com.weltetia.jdsdk.utils.MyCountdownTimer;
import com.weltetia.sdk.perfmonitor.PerfMonitor;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterItem;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.mta.ProductListMtaReporter;
import android.view.View;
import com.jd.lib.search.accessibility.ProductCardHelper;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.AddCartButtonStyle;
import com.jd.lib.search.core.model.entity.productlist.PriceInsertContentEntity;
import com.jd.lib.search.core.model.entity.productlist.PriceInsertEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchSwitchModeCache;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.util.SwitchModeCache;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import android.os.BaseBundle;
import com.jd.lib.search.callback2.PanelFilterCallback;
import com.jd.lib.search.mta.NoResultsInfo;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.corepage.core.log.JDCLogUtils;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointEntity;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointUtil;
import com.weltetia.common.search.exceptionreport.ExceptionReportEntity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;
import java.util.Iterator;
import com.jd.lib.search.R;
import com.jd.lib.search.callback.ControllerTask;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.BackupEntity;
import com.jd.lib.search.jump.TabJumpHelper;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.sdk.threadpool.ThreadManager;
import org.json.JSONArray;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.jd.lib.search.callback.DeferredCallRunnable;
import com.jd.lib.search.core.view.recycler.WrapContentStaggeredGridLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapPreStaggeredGridLayoutManager;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.sdk.utils.DPIUtil;
import android.os.Handler;
import android.os.Looper;
import com.jd.lib.search.callback.ResponseCallback;
import com.jd.lib.search.core.model.entity.CpsRequestParams;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.SearchToPdParams;
import com.jd.lib.search.core.model.entity.UnionParams;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.view.recycler.WrapContentLinearLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapPreLinearLayoutManager;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.pageloader.ToastAction;
import rx.Observable;
import android.graphics.Rect;
import android.os.Bundle;
import com.jd.lib.search.core.model.entity.JumpToDetailPdParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.navigate.SearchNavigator;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import java.util.HashMap;

/**
 * This class keeps two parallel ware lists. currentWares feeds the list adapter and adProductList
 * feeds the grid adapter, and both must receive the same inserts.
 *
 * Turns product list responses into search state, header, filters, price-card insertion and paging
 * for the product list screen.
 *
 * 搜索结果列表的数据处理：无结果展示、点击推荐商品组装、问卷与广告店铺插入、结果埋点上报以及页面状态重置。
 *
 * 搜索商品列表控制器，负责商品列表数据的整合和刷新
 */
public class ProductListController {

    public           int                  itemCount;
    public           String               pageTag;
    /**
     * Set from abTags.daodian when the first page of a first search is handled; a response without
     * abTags leaves the previous value.
     */
    public           String               daodianTag;
    /** Batch id of the easter-egg activity whose layer was already shown; the layer shows only while it is empty. */
    public           String               eggsBatchId;
    /** Style of the nearby tab's page that the sort bar opens; "0", the plain style, unless set. */
    public           String               nearByStyle = "0";
    /**
     * Linear list adapter backed by currentWares. initAdapters creates it on first use and
     * clearData sets it back to null, so every caller here checks it for null before use. It is
     * attached to the RecyclerView only in list mode.
     */
    private          ProductListAdapter2  listAdapter;
    /**
     * Staggered grid adapter backed by adProductList, with the same lazy creation and null reset
     * as listAdapter. It is attached only in grid mode, when the presenter's isRefreshing is true.
     */
    private          ProductListAdapter   gridAdapter;
    /**
     * 折扣价倒计时
     */
    private          MyCountdownTimer     countdownTimer;
    /**
     * The inserted price-range card. It is cleared when an organic page 1 is inserted, and rebuilt
     * from priceAlternate when that page has three or more price entries. It is kept across later
     * pages, so a card whose position falls beyond the current page can still be placed; its
     * isHasInsert flag stops a second insert.
     */
    public           WareInfoBean         currentBean;
    /**
     * Extra tracking params passed to handleCommonMta for every response; set only through
     * setExtraParams.
     */
    private          JDJSONObject         extraParams;
    /**
     * Number of wares on all pages before the current one. At the start of each successful page it
     * absorbs gridCursor, the previous page's size, and its parity is then passed to
     * processWareList. resetPagingState on page 1 and the arrival of recommendData reset it to 0.
     */
    private          int                  accumulatedWareCount          = 0;
    /**
     * The size of the most recent page. It is added to accumulatedWareCount when the next page
     * arrives.
     *
     * 插入的推荐商品数
     */
    private          int                  gridCursor                    = 0;
    /**
     * Counts rendered pages and is stamped onto the price card bean.
     *
     * currentPageNum is stamped on inserted survey and shop entries. pageNum drives the failure
     * report and the first-page reset.
     */
    public           int                  currentPageNum                = 1;
    /**
     * Page number of the next organic request, 1 for a new search. It is advanced only at the end
     * of a successful non-last page: to curPage + 1 for organic pages, or by one for recommend
     * pages. The empty-page retry also advances it. Most page-1 checks in handleProductListData
     * read it before that advance, so moving the advance earlier would change which branches run.
     */
    public           int                  pageNum                       = 1;
    public           boolean              firstRequest                  = true;
    /**
     * currentWares receives the organic list. adProductList receives the list built from validAds.
     *
     * 列表布局的商品数据
     *
     * 列表模式下的商品数据
     */
    private          ArrayList<WareInfoBean> currentWares               = new ArrayList<>();
    /**
     * 网格布局的商品数据
     *
     * 宫格模式下的商品数据
     */
    private          ArrayList<WareInfoBean> adProductList              = new ArrayList<>();
    /**
     * Side padding of the grid in dp. It is also used, negated, as the grid header's side margins,
     * so the header spans the full width. initAdapters recomputes it as the card-style gap minus
     * cardSpacing.
     */
    private          float                cardWidth                     = 6.5f;
    /**
     * Spacing passed with cardWidth to the grid adapter's setMargins; initAdapters sets it to 7 /
     * 2 = 3.5 dp.
     */
    private          float                cardSpacing                   = 3.5f;
    /**
     * 处理推荐商品时使用的列表
     */
    private          ArrayList<WareInfoBean> cachedWares                = new ArrayList<>();
    /**
     * 当前页码
     */
    public           int                  currentPage                   = 1;
    /**
     * Set on page 1 when abTags.changeQuery is "1". With a backup keyword and accepted privacy it
     * makes handleSearchResponse run the backup search instead of rendering. It also lets
     * insertRecommendWares attach the backup entity to the divider card.
     */
    public           boolean              abChangeQuery                 = false;
    /**
     * How many consecutive empty pages handleEmptyResult has skipped by requesting the next page.
     * It allows at most four such retries and is reset to 0 by any other outcome and by init.
     */
    private          int                  emptyRetryCount               = 0;
    private          ProductListActivity  activity;
    private          ProductListPresenter listPresenter;
    private          ProductListView      listView;
    /**
     * Shared search state taken from the presenter once, in the constructor; all page-level flags
     * written here land in this object. getSearchData returns a new empty state when it is null.
     */
    private          SearchFilterState    searchData;

    /**
     * The presenter must not be null and must already hold its search config, since the config is
     * read here and searchData is never reassigned afterwards.
     */
    public ProductListController(ProductListActivity activity, ProductListPresenter listPresenter, ProductListView listView) {
        this.activity = activity;
        this.listPresenter = listPresenter;
        this.listView = listView;
        searchData = listPresenter.getSearchConfig();
    }

    /**
     * 将接口返回的原始商品 JSON 与解析后的商品一一对应，并补充卡片渲染所需的字段
     */
    private void attachProductJson(JDJSONObject responseJson, ProductListEntity entity) {
        // Pairs each parsed ware with the raw JSON object at the same index of wareInfo and copies
        // response-level fields into it. It runs for the main response and, from
        // insertRecommendWares, for the recommendData sub-object. A null response, an empty array
        // or an empty parsed list leaves the wares untouched.
        if (responseJson != null && responseJson.optJSONArray("wareInfo") != null && !responseJson.optJSONArray("wareInfo").isEmpty()
                && entity != null) {
            List<WareInfoBean> wareInfo = entity.wareInfo;
            if (wareInfo != null && !wareInfo.isEmpty()) {
                // Pairing is by index, so a length mismatch between the parsed list and the raw
                // array would attach the wrong JSON to wares; in that case no ware gets JSON at
                // all.
                if (entity.wareInfo.size() != responseJson.optJSONArray("wareInfo").size()) {
                    return;
                }
                if (getSearchData() == null) {
                    return;
                }
                JDJSONObject addCartButtonStyle = getSearchData().getAddCartButtonStyleJson();
                JDJSONObject addCartButtonStyleV = getSearchData().getAddCartButtonStyleVJson();
                // Each call replaces the shared cardLayoutParam with the value parsed from this
                // JSON, so the recommendData call overwrites the value set for the main list.
                getSearchData().cardLayoutParam = JDJSON.toJavaObject(responseJson.optJSONObject("cardLayoutParam"), com.jd.lib.search.core.model.entity.productlist.WareInfoLayout.class);
                JDJSONArray wareArray = responseJson.optJSONArray("wareInfo");
                for (int index = 0; index < entity.wareInfo.size(); index++) {
                    WareInfoBean bean = entity.wareInfo.get(index);
                    if (bean != null) {
                        // Every element of the raw array must be a JSON object, otherwise the cast
                        // throws.
                        JDJSONObject productJson = (JDJSONObject) wareArray.get(index);
                        bean.oneProductJDJSONObject = productJson;
                        if (productJson != null) {
                            // The response's flags, tracking ids (logid, requestId, mtest,
                            // adeventid), keyword and page counter are copied into each ware's
                            // JSON, so code that receives only this object still sees them.
                            productJson.put("isBookDisc", entity.isBookDisc);
                            bean.oneProductJDJSONObject.put("isShowNetContent", entity.netContent);
                            bean.oneProductJDJSONObject.put("isFood", entity.isFood);
                            bean.oneProductJDJSONObject.put("logid", entity.logid);
                            bean.oneProductJDJSONObject.put("requestId", entity.requestId);
                            bean.oneProductJDJSONObject.put("mtest", entity.mtest);
                            bean.oneProductJDJSONObject.put("adeventid", entity.adEventId);
                            bean.oneProductJDJSONObject.put("operateText", entity.operateText);
                            bean.oneProductJDJSONObject.put("bColorStyle", entity.bColorStyle);
                            bean.oneProductJDJSONObject.put("currentPageNum", currentPageNum);
                            bean.oneProductJDJSONObject.put("keyword", listPresenter.keyword);
                            bean.oneProductJDJSONObject.put("outUet", entity.uet);
                            if (entity.abTags != null) {
                                bean.oneProductJDJSONObject.put("cornerIconLabelOpt", entity.abTags.cornerIconLabelOpt);
                                bean.oneProductJDJSONObject.put("mainImgMaskStyle", entity.abTags.mainImgMaskStyle);
                            }
                            // isv_pageData holds the presenter's tracking params for this ware;
                            // layoutConfig is the shared layout config converted to JSON.
                            bean.oneProductJDJSONObject.put("isv_pageData", listPresenter.buildWareTrackParams(entity, bean));
                            bean.oneProductJDJSONObject.put("layoutConfig", JDJSON.toJSON(getSearchData().layoutConfig));
                            // The coupon animation flag and the local add-cart keys below are set
                            // only for ISV-style cards.
                            if (bean.isIsvCardStyle()) {
                                ThdCouponEntity thdCouponLayer = entity.thdCouponLayer;
                                // Only the ware whose wareId equals the coupon layer's matchSkuId
                                // gets its price animated; a response without a coupon layer skips
                                // this step.
                                if (thdCouponLayer != null && TextUtils.equals(bean.wareId, thdCouponLayer.matchSkuId)) {
                                    JDJSONObject couponProductJson = bean.oneProductJDJSONObject;
                                    if (couponProductJson != null) {
                                        try {
                                            // 命中券的商品，价格需要动画
                                            if (couponProductJson.get("renewVersionPrice") instanceof JDJSONArray) {
                                                JDJSONArray priceArray = couponProductJson.optJSONArray("renewVersionPrice");
                                                if (!SearchDataUtils.isEmptyJDJSONArray(priceArray)) {
                                                    for (Object priceItem : priceArray) {
                                                        if (!(priceItem instanceof JDJSONObject)) {
                                                            continue;
                                                        }
                                                        JDJSONObject priceJson = (JDJSONObject) priceItem;
                                                        // Only entries whose type is "price" are flagged;
                                                        // other entry types are left as they are.
                                                        if (priceJson.optString("type").equals("price")) {
                                                            priceJson.put("needAnimation", Boolean.TRUE);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // The add-cart styles read from searchData at the top of the
                                // method are stored on each card under local keys, together with
                                // the response's ad-move and add-cart flags.
                                bean.oneProductJDJSONObject.put("localAddCartButtonStyle", addCartButtonStyle);
                                bean.oneProductJDJSONObject.put("localAddCartButtonStyleV", addCartButtonStyleV);
                                bean.oneProductJDJSONObject.put("localAdMoveFlag", entity.adMoveFlag);
                                bean.oneProductJDJSONObject.put("localAddCartFlag", entity.addCartFlag);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断结果是否为空；为空且有下一页时重试请求，否则展示空页面
     *
     * @return 结果已被处理时返回 true
     */
    private boolean handleEmptyResult(final List<WareInfoBean> body, ProductListEntity model) {
        // Decides whether an empty page is retried, shown as the empty page, or passed on. A true
        // result tells handleProductListData to stop processing this response. A null model or
        // presenter also returns true, so nothing further is rendered.
        if (model == null || listPresenter == null) {
            return true;
        }
        // hasBackup means a backup search is active and this response carries recommended wares,
        // which count as content to show.
        boolean hasBackup = listPresenter.hasBackUp && model.recommendData != null && SearchDataUtils.isNotEmptyList(model.recommendData.wareInfo);
        boolean isBodyNullOrEmpty = SearchDataUtils.isEmptyList(body);
        ArrayList<WareInfoBean> wareInfo = currentWares;
        // Retry case: this page and everything shown so far are empty, there is no backup content,
        // the server reports more pages, and fewer than four retries were made. Example: page 2
        // comes back empty with hasNextPage, so pageNum becomes 3 and page 3 is requested without
        // showing anything.
        if (isBodyNullOrEmpty && SearchDataUtils.isEmptyList(wareInfo) && !hasBackup && model.hasNextPage && emptyRetryCount < 4) {
            emptyRetryCount++;
            // Recommend pages keep the local counter; organic pages resync to the server's curPage
            // before one is added.
            pageNum = (model.isRecommend ? pageNum : model.curPage) + 1;
            listPresenter.requestPage(false);
            return true;
        } else {
            // Any outcome other than a retry clears the counter, so a later run of empty pages
            // gets four tries again.
            emptyRetryCount = 0;
            // If the page, the existing list or the backup has anything to show, the caller goes
            // on with normal rendering.
            if (!(SearchDataUtils.isEmptyList(body) && SearchDataUtils.isEmptyList(wareInfo) && !hasBackup)) {
                return false;
            }

            // Empty page: the list takes the full height, adapters are created if needed, and
            // reportEmptyPage binds the empty entity before the header state is refreshed.
            setMatchParentHeight();
            // 初始化adapter
            initAdapters();
            reportEmptyPage(true);
            HeaderBehaviorUtils.refreshListState(activity, true);
            // The render time is recorded here only while this config switch is off.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchDraReportTime15230")) {
                PerfMonitor.getInstance().onRender("com.jd.lib.search.view.Activity.ProductListActivity");
            }
            // pageNum is copied before posting, so the report uses the page that produced the
            // empty view even if pageNum changes before the posted task runs.
            int afterRenderPageNum = pageNum;
            if (listView != null && listView.getRecyclerView() != null) {
                // Posting to the RecyclerView runs the report later on the UI thread, after the
                // empty page was bound.
                listView.getRecyclerView().post(() -> reportPageResult(ProductListController.this, model, afterRenderPageNum));
            }
            return true;
        }
    }

    /**
     * Derives the top bar state in SearchFilterState from a response; a null response clears
     * sortKey and turns keyword-search mode off.
     */
    private void updateTopViewState(final ProductListEntity entity) {
        SearchFilterState filterDataWrapper = searchData;
        if (entity == null) {
            filterDataWrapper.sortKey = "";
            filterDataWrapper.isKeywordSearch = false;
        } else {
            // sortKey is "1" only when the scene tab is pinned on top; any other value clears it.
            if (TextUtils.equals("1", entity.sceneTabIsTop)) {
                filterDataWrapper.sortKey = entity.sceneTabIsTop;
            } else {
                filterDataWrapper.sortKey = "";
            }

            // The blur flag is written only when abTags exists; otherwise it keeps its previous
            // value.
            if (null != entity.abTags) {
                filterDataWrapper.isSearchBusy = TextUtils.equals("1", entity.abTags.searchTopBlurStatus);
            }

            // rankFilterTopStatus "1" turns on keyword-search mode and "2" marks a selection.
            // Without that status, keyword mode is on whenever the search was not empty.
            // isSelectionMade is written only on the first path.
            if (null != entity.abTags && !TextUtils.isEmpty(entity.abTags.rankFilterTopStatus)) {
                filterDataWrapper.isKeywordSearch = TextUtils.equals("1", entity.abTags.rankFilterTopStatus);
                filterDataWrapper.isSelectionMade = TextUtils.equals("2", entity.abTags.rankFilterTopStatus);
            } else {
                filterDataWrapper.isKeywordSearch = !filterDataWrapper.isSearchEmpty;
            }
            // Once prices are loaded, a state that is neither a selection nor keyword mode is
            // forced into keyword mode. Example: rankFilterTopStatus "0" with isPriceLoaded gives
            // keyword mode true.
            if (filterDataWrapper.isPriceLoaded && !filterDataWrapper.isSelectionMade && !filterDataWrapper.isKeywordSearch) {
                filterDataWrapper.isKeywordSearch = true;
            }
        }
        // Under this switch the sort control takes its enabled state from the activity's
        // sortEnabled, and is disabled when there is no activity. The UI must be a
        // ProductListView.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchTopViewOptNew15250")) {
            ProductListView listView = (ProductListView) listPresenter.getUI();
            ProductListActivity presenterActivity = listPresenter.activity;
            listView.setSortEnabled(presenterActivity != null && presenterActivity.sortEnabled);
        }
    }

    /**
     * Sends an "updateCountDown" payload to the visible rows holding the given wares, so only the
     * countdown parts rebind instead of whole cards. A ware's row is its index in the data list
     * plus the adapter's header count. Example: one header and a ware at index 4 give row 5, which
     * is notified only if it lies between the first and last visible positions.
     */
    private static void refreshCountDownVisible(ArrayList mProductList, BaseMultiItemQuickAdapter mAdapter, LinearLayoutManager linearLayoutManager, ArrayList<WareInfoBean> needRefreshCountDownList) {
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // A first position of -1 means no row is laid out, so nothing is refreshed.
        if(firstVisibleItem < 0){
            return;
        }
        for (WareInfoBean wareInfoBean : needRefreshCountDownList) {
            int index = mProductList.indexOf(wareInfoBean);
            int itemIndex = index + mAdapter.getHeaderLayoutCount();
            if (itemIndex >= firstVisibleItem && itemIndex <= lastVisibleItem) {
                mAdapter.notifyItemChanged(itemIndex, "updateCountDown");
            }
        }
    }

    /**
     * 获取分页后的页码位置，从 0 开始
     *
     * @param itemPos    当前商品在整个列表中的位置，从 1 开始
     * @param pageNumStr 一页显示多少个
     * @return 当前在第几页，从 0 开始；无法计算时返回 -1
     */
    public static int getPageIndex(int itemPos, String pageNumStr) {
        // Converts a 1-based item position into a 0-based page index, for a page size given as
        // text; -1 means the page index cannot be computed.
        int result = -1;
        try {
            if (!TextUtils.isEmpty(pageNumStr)) {
                int pageNum = Integer.valueOf(pageNumStr);
                if (pageNum > 0 && itemPos - 1 >= 0) {
                    // Example: itemPos 25 with pageNumStr "10" gives (25 - 1) / 10 = 2. itemPos 0,
                    // or a page size of 0 or less, keeps -1.
                    result = (itemPos - 1) / pageNum;
                }
            }
        } catch (Exception e) {
            // A page size that is not a number throws NumberFormatException, which also becomes
            // -1.
            result = -1;
        }
        return result;
    }

    /**
     * Applies one refreshed price, plus any benefit icons, to a ware. It updates the bean's own
     * fields first, then its raw JSON through updateRenewPrice. Finally it asks the adapter
     * attached to the RecyclerView to rebind only the price parts of row realPos. A missing view,
     * ware, refresh or product list ends it without changes.
     */
    private void applyRefreshedSku(WareInfoBean originData, RefreshSkuEntity newBeanTmp) {
        if (listView == null || originData == null || newBeanTmp == null || searchData == null || searchData.getProductList() == null) {
            return;
        }
        originData.refreshPrice(newBeanTmp.finalPrice);
        if (newBeanTmp.configDatas != null) {
            // Each configDatas icon is put at the front of the ware's priceUnder, but only when
            // that list already has entries. Because each icon goes to index 0, icons A then B end
            // up as B, A. updateRenewPrice runs once per icon, always passing tagData as the icon
            // for the JSON copy.
            for (IconBean priceUnderTmp : newBeanTmp.configDatas.priceUnder) {
                if (priceUnderTmp != null && originData.configDatas != null && !SearchDataUtils.isEmptyList(originData.configDatas.priceUnder)) {
                    //找到商品利益图标复用点
                    int index = 0;
                    originData.configDatas.priceUnder.add(index, priceUnderTmp);
                    originData.needAnimationLegao = true;
                }
                updateRenewPrice(originData, newBeanTmp.finalPrice, newBeanTmp.tagData);
            }
        } else {
            // Without configDatas, the single tagData icon is prepended under the same non-empty
            // rule, and the JSON copy is updated once.
            if (newBeanTmp.tagData != null) {
                if (originData.configDatas != null && !SearchDataUtils.isEmptyList(originData.configDatas.priceUnder)) {
                    //找到商品利益图标复用点
                    int index = 0;
                    originData.configDatas.priceUnder.add(index, newBeanTmp.tagData);
                    originData.needAnimationLegao = true;
                }
            }
            updateRenewPrice(originData, newBeanTmp.finalPrice, newBeanTmp.tagData);
        }
        RecyclerView recyclerView = listView.getRecyclerView();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ArrayList<String> payloads = new ArrayList<>();
            payloads.add("strSkuRefreshMainPrice");
            // The price-under payload is added only when an icon was prepended above or the flag
            // was already set on the ware.
            if (originData.needAnimationLegao) {
                payloads.add("strSkuRefreshPriceUnderTags");
            }
            // realPos must be an adapter position, header rows included; refreshPrices computes it
            // as the matched ware's index plus the header count.
            recyclerView.getAdapter().notifyItemChanged(newBeanTmp.realPos, payloads);
        }
    }

    /**
     * Walks forward from target to the first layout position whose grid cell is on the same side
     * as isPercepteLeft, so an insert there lands in the clicked card's column. A position with no
     * bound view holder (off screen or past the end) is returned as it is. Example: target 5 is on
     * the left; if row 6 sits on the right and row 7 on the left, the result is 7.
     */
    private int findNextPosition(int target, boolean isPercepteLeft) {
        ProductListPresenter mPresenter = this.listPresenter;
        if (mPresenter == null || mPresenter.activity == null || mPresenter.activity.getRecyclerView() == null) {
            return -1;
        }
        // -1 means the clicked row was not found, and it is passed back unchanged.
        if (target == -1) {
            return -1;
        }
        int nextPosition = target + 1;
        RecyclerView.ViewHolder viewHolderForLayoutPosition = mPresenter.activity.getRecyclerView().findViewHolderForLayoutPosition(nextPosition);
        if (viewHolderForLayoutPosition == null) {
            return nextPosition;
        }
        // Recursion stops at the first unbound row or the first row on the matching side, so it
        // ends at most one position past the last bound row.
        if (RecommendUtils.isViewInLeft(viewHolderForLayoutPosition) != isPercepteLeft) {
            return findNextPosition(nextPosition, isPercepteLeft);
        } else {
            return nextPosition;
        }
    }

    /**
     * 重置目标商品前一个商品的推荐状态
     */
    private void resetPreviousRecommend(ArrayList<WareInfoBean> list, WareInfoBean bean) {
        // Clears alreadyRecommend on the ware just before bean, so that ware can trigger a
        // recommendation again once bean is gone. A ware with hitRecommendInsertSku1382 set also
        // has its cached insert state reset. This must run before bean is removed, since the
        // neighbour is found through bean's current index. A bean not in the list gives index -2,
        // and nothing happens.
        if (!SearchDataUtils.isEmptyList(list) && bean != null) {
            int previousIndex = list.indexOf(bean) - 1;
            if (previousIndex >= 0) {
                WareInfoBean previous = list.get(previousIndex);
                if (previous != null) {
                    previous.alreadyRecommend = false;
                    if (listPresenter != null && previous.hitRecommendInsertSku1382) {
                        listPresenter.getCacheHelper().resetInsertState(previous);
                    }
                }
            }
        }
    }

    /**
     * Builds the jump payload for a tab: productTabKey plus pageParams serialized as a string.
     * With tab JSON, the store id, jump tab type and nested commonParams come from it. Without it,
     * the type is "2" and the store id and params come from the ware's O2O card data. A JSON error
     * is printed, and what was built so far is returned.
     */
    private static JSONObject buildPageParams(WareInfoBean data, String productTabKey, JSONObject commonParams) {
        JSONObject pageParams = new JSONObject();
        JSONObject param = new JSONObject();
        String tabType = "";
        String storeId = "";
        try {
            if (commonParams != null) {
                storeId = commonParams.optString("storeId");
                tabType = commonParams.optString("jumpTabType");
                commonParams = commonParams.optJSONObject("commonParams");
            } else {
                tabType = "2";
                storeId = data.storeIdFromO2oCard;
                if (data.hourTitleInfo != null && data.hourTitleInfo.jumpTabParam != null) {
                    // The inner map of jumpTabParam seeds a new JSON object with the ware's own
                    // jump params.
                    commonParams = new JSONObject(data.hourTitleInfo.jumpTabParam.getInnerMap());
                } else {
                    commonParams = new JSONObject();
                }
            }

            // An empty tab type or store id is left out of pageParams rather than sent empty.
            if (!TextUtils.isEmpty(tabType)) {
                pageParams.put("jumpTabType", tabType);
            }
            if (!TextUtils.isEmpty(storeId)) {
                pageParams.put("storeId", storeId);
            }
            // The nested commonParams in the tab JSON may be absent, in which case pageParams
            // carries none.
            if (commonParams != null) {
                pageParams.put("commonParams", commonParams);
            }

            param.put("pageParams", pageParams.toString());
            param.put("productTabKey", productTabKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 商品列表高度设为 MATCH_PARENT
     */
    private void setMatchParentHeight() {
        // Makes the list fill the available height. It is called before the empty page, the
        // suggestion view and a tab-hit header are shown.
        RecyclerView listView = this.listView.getRecyclerView();
        if (listView != null && listView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 存在刘海时，recycler view 宽度设为 MATCH_PARENT
     */
    private void setMatchParentWidth() {
        // The list is forced to full width only on devices with a display cutout; a cutout height
        // of 0 or less leaves the layout alone.
        if (DisplayUtil.getCutoutHeight() <= 0) {
            return;
        }
        RecyclerView listView = this.listView.getRecyclerView();
        if (listView != null && listView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 清除头部View；recyclerView正在计算Layout时延后执行
     */
    private void clearHeaderViews(BaseMultiItemQuickAdapter listAdapter) {
        // Removes all header views of one adapter; nothing happens when the presenter, view or
        // adapter is missing.
        ProductListPresenter mPresenter = this.listPresenter;
        ProductListView mUiView = this.listView;
        if (SearchDataUtils.hasNullArg(mPresenter, mUiView, listAdapter)) {
            return;
        }

        RecyclerView recyclerView = mUiView.getRecyclerView();
        if (recyclerView != null) {
            // RecyclerView rejects adapter changes while it computes a layout, so in that case the
            // removal is posted to the UI queue instead of run now.
            if (!recyclerView.isComputingLayout()) {
                listAdapter.removeAllHeaderView();
            } else {
                mPresenter.postToUi(new com.jd.lib.search.callback.DelayedActionRunnable(listAdapter, 6));
            }
        }
    }

    /**
     * Shows a tip message in place of wares. The base view refreshes and headers are cleared. Both
     * adapters then receive the intent's discover word with the message, and redraw.
     */
    private void updateDiscoverWord(String extraInfo) {
        ((SearchBaseView) listView).refreshState();
        refreshAdapters();
        String discoverWordString = listPresenter.getIntentEntity().discoverWordString;
        if (listAdapter != null) {
            listAdapter.setDiscoverWord(discoverWordString, extraInfo);
        }
        if (gridAdapter != null) {
            gridAdapter.setDiscoverWord(discoverWordString, extraInfo);
        }
        if (listAdapter != null) {
            listAdapter.refresh();
        }
        if (gridAdapter != null) {
            gridAdapter.refresh();
        }
    }
    /**
     * 商品与推荐商品的总数
     */
    public int pageIndex;

    /**
     * 展示空页面，并收集已选中的筛选项标签
     *
     * @param isNeedReportMta 是否需要上报mta
     */
    private void reportEmptyPage(boolean isNeedReportMta) {
        // Shows the empty page on both adapters. The backup-search exposure is reported at most
        // once per tempParam, guarded by hasBackUpReport. The empty entity collects a tag for
        // every checked filter so each can be removed from the empty page. Filter option exposure
        // is reported only when fast cancel is supported, some tags exist and isNeedReportMta is
        // true.
        if (listPresenter == null) return;
        listView.hideHeader();
        ProductTempParamEntity tempParamEntity = listPresenter.tempParam;
        SearchFilterState filterState = searchData;
        if ((tempParamEntity != null && !tempParamEntity.hasBackUpReport && getSearchData().backupEntity != null)) {
            tempParamEntity.hasBackUpReport = true;
            ((ProductListMtaReporter) listPresenter.getAdapter()).reportRecommendSearchExpo(filterState.backupEntity, pageIndex);
        }

        bindListView();

        // The empty entity always carries page 1, together with the backup entity, search info and
        // channel no-data text of the current search.
        ProductListEmptyEntity entity = new ProductListEmptyEntity();
        entity.entity = filterState.backupEntity;
        entity.searchInfo = listPresenter.getIntentEntity().searchInfo;
        entity.channelNoDataText = listPresenter.getIntentEntity().channelNoDataText;
        entity.currentPageNum = 1;

        // Filters are turned into tags by dateType; types not handled below add no tag.
        List<FilterOutEntity> filterOutEntities = listPresenter.getFilterOutEntities();
        if (SearchDataUtils.isEmptyList(filterOutEntities)) {
            entity.tagEntityList = new ArrayList<>();
        } else {
            ArrayList<EmptyPageFilterOutTagEntity> tagList = new ArrayList<>();
            for (FilterOutEntity filterOutEntity : filterOutEntities) {
                if (filterOutEntity == null) continue;
                // Type 2: a checked service filter, labelled with its show name.
                if (filterOutEntity.dateType == 2
                        && filterOutEntity.jdServiceFilter != null
                        && filterOutEntity.jdServiceFilter.isChecked()) {
                    //服务
                    EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                    emptyPageFilterOutTagEntity.dateType = 2;
                    emptyPageFilterOutTagEntity.showName = filterOutEntity.jdServiceFilter.showName;
                    emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                    tagList.add(emptyPageFilterOutTagEntity);
                } else if (filterOutEntity.dateType == 1
                        && filterOutEntity.activityEntity != null
                        && filterOutEntity.activityEntity.hasClicked
                        && !TextUtils.isEmpty(filterOutEntity.activityEntity.promotionName)) {
                    //满减活动
                    EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                    // Type 1: a clicked promotion that has a name; the name becomes the label.
                    emptyPageFilterOutTagEntity.dateType = 1;
                    emptyPageFilterOutTagEntity.showName = filterOutEntity.activityEntity.promotionName;
                    emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                    tagList.add(emptyPageFilterOutTagEntity);
                } else if ((filterOutEntity.dateType == 4
                        || filterOutEntity.dateType == 13)
                        && filterOutEntity.searchFilter != null
                        && !filterOutEntity.searchFilter.isSelectedEmpty()) {

                    // Types 4 and 13: one tag per selected item of a search filter, all stored as
                    // type 4. selectIndex keeps the item's position, so removing the tag can
                    // deselect it. Indices of -1 or past the item list are skipped, as are null
                    // items.
                    for (Integer selectIndex : filterOutEntity.searchFilter.getCurrentCopySelectedOrders()) {
                        List<Item> items = filterOutEntity.searchFilter.getItems();
                        if (items != null
                                && items.size() > selectIndex
                                && selectIndex != -1) {
                            Item item = items.get(selectIndex);
                            if (item == null) continue;
                            EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                            emptyPageFilterOutTagEntity.dateType = 4;
                            emptyPageFilterOutTagEntity.showName = item.showName;
                            emptyPageFilterOutTagEntity.selectIndex = selectIndex;
                            emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                            // isBrand is true when the filter's expandSortName equals a fixed
                            // label.
                            emptyPageFilterOutTagEntity.isBrand = TextUtils.equals("\u54c1\u724c", filterOutEntity.searchFilter.expandSortName);
                            tagList.add(emptyPageFilterOutTagEntity);
                        }
                    }
                } else if (filterOutEntity.dateType == 5
                        && filterOutEntity.timeLineOutFilter != null
                        && filterOutEntity.timeLineOutFilter.mSelectDeliveryTime != null) {
                    // Type 5: the selected delivery time, labelled with its tag.
                    EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                    emptyPageFilterOutTagEntity.dateType = 5;
                    emptyPageFilterOutTagEntity.showName = filterOutEntity.timeLineOutFilter.mSelectDeliveryTime.tag;
                    emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                    tagList.add(emptyPageFilterOutTagEntity);
                } else if (filterOutEntity.dateType == 9
                        && filterOutEntity.shopFilterEntity != null
                        && filterOutEntity.shopFilterEntity.shopFilters != null) {

                    // Type 9: one tag per checked shop filter, carrying that filter's local index.
                    for (int i = 0; i < filterOutEntity.shopFilterEntity.shopFilters.size(); i++) {
                        ShopFilterItem shopFilterItem = filterOutEntity.shopFilterEntity.shopFilters.get(i);
                        if (shopFilterItem != null && shopFilterItem.isChecked()) {
                            EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                            emptyPageFilterOutTagEntity.dateType = 9;
                            emptyPageFilterOutTagEntity.showName = shopFilterItem.shopFilterName;
                            emptyPageFilterOutTagEntity.selectIndex = shopFilterItem.indexLocal;
                            emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                            tagList.add(emptyPageFilterOutTagEntity);
                        }
                    }

                } else if (filterOutEntity.dateType == 10
                        && filterOutEntity.deliveryTimeMergeFilter != null
                        && SearchDataUtils.isNotEmptyList(filterOutEntity.deliveryTimeMergeFilter.mergeFilterList)) {
                    // Type 10: every checked, valid merge-filter entry. These tags are stored as
                    // type 9 but carry the entry's bodyKey instead of an index.
                    for (DeliveryTimeMergeFilterEntity.MergeFilterListItem vo : filterOutEntity.deliveryTimeMergeFilter.mergeFilterList) {
                        if (vo != null && vo.checkValid() && vo.isChecked()) {
                            EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                            emptyPageFilterOutTagEntity.dateType = 9;
                            emptyPageFilterOutTagEntity.showName = vo.showName;
                            emptyPageFilterOutTagEntity.selectBodyKey = vo.bodyKey;
                            emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                            tagList.add(emptyPageFilterOutTagEntity);
                        }
                    }
                } else if (filterOutEntity.dateType == 11
                        && filterOutEntity.mHealthyFilterEntity != null
                        && SearchDataUtils.isNotEmptyList(filterOutEntity.mHealthyFilterEntity.mdcItemInfoList)) {
                    // Type 11: checked health filter items that have a non-empty name.
                    for (HealthyFilterItem healthyFilterItem : filterOutEntity.mHealthyFilterEntity.mdcItemInfoList) {
                        if (healthyFilterItem == null || TextUtils.isEmpty(healthyFilterItem.showName) || !healthyFilterItem.mIsChecked) {
                            continue;
                        }
                        EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                        emptyPageFilterOutTagEntity.dateType = 11;
                        emptyPageFilterOutTagEntity.showName = healthyFilterItem.showName;
                        emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                        tagList.add(emptyPageFilterOutTagEntity);
                    }
                }
            }
            entity.tagEntityList = tagList;
        }

        // Fast cancel is offered only when the current product list supports it; without a product
        // list it is off.
        entity.isShowFilterFastCancel = filterState.getProductList() == null ? false
                : filterState.getProductList().isSupportFilterFastCancel();
        entity.isHideAllSiteSearch = filterState.hideAllSiteSearch;
        entity.needReportMta = isNeedReportMta;

        // Both adapters get the entity before either one refreshes its empty page; either adapter
        // may still be null here.
        if (listAdapter != null) {
            listAdapter.setEmptyEntity(entity);
        }
        if (gridAdapter != null) {
            gridAdapter.setEmptyEntity(entity);
        }
        if (listAdapter != null) {
            listAdapter.refreshEmptyPage();
        }
        if (gridAdapter != null) {
            gridAdapter.refreshEmptyPage();
        }

        //需要上报mta
        if (entity.isShowFilterFastCancel
                && SearchDataUtils.isNotEmptyList(entity.tagEntityList)
                && isNeedReportMta) {
            ((ProductListMtaReporter) listPresenter.getAdapter()).reportFilterOptionExpo(entity.tagEntityList);
        }
    }

    /**
     * 在被点击商品之后插入推荐商品，列表和网格两种布局同时插入
     *
     * @param recommendEntity
     */
    public static void insertRecommendations(ProductListController controller, ClickRecommendEntity recommendEntity) {
        // Places click recommendations right after the clicked product in both lists;
        // recommendEntity.data must not be null. The list position is the next data index, and the
        // grid position follows the clicked card's column in the staggered layout. Nothing changes
        // when the product is missing from either list, when buildClickRecommendList returns
        // nothing, or when either adapter is missing.
        if (recommendEntity.data.size() >= 1) {

            final ArrayList<WareInfoBean> wares = controller.currentWares;
            int listPosition = wares.indexOf(recommendEntity.clickProduct);
            int gridDataPosition = controller.adProductList.indexOf(recommendEntity.clickProduct);

            if (listPosition == -1 || gridDataPosition == -1) {
                // “猜你喜欢”被点击的item已经删除
                return;
            }

            // buildClickRecommendList fills in each item's JSON, recommend flags, tracking ids and
            // add-cart styles from searchData.
            final ArrayList recommendWares = controller.buildClickRecommendList(recommendEntity, controller.searchData);
            if (SearchDataUtils.isEmptyList(recommendWares)) {
                return;
            }

            int insertListPosition = -1;
            int insertGridDataPosition = -1;
            // listPosition is a valid index here, so listPosition + 1 is at most the list size;
            // Math.min only bounds it.
            if (listPosition < wares.size() && controller.listAdapter != null) {
                insertListPosition = Math.min(listPosition + 1, wares.size());
            }

            if (gridDataPosition < controller.adProductList.size() && controller.gridAdapter != null) {
                // Grid insert point, worked in adapter positions. The clicked card's side is read
                // from its view holder, and findNextPosition walks to the next row on the same
                // side. Headers are then subtracted and the result is clamped to the list size.
                // Example: one header and the clicked ware at data index 3 on the left give
                // adapter row 4; if row 5 is on the right and row 6 on the left, the data insert
                // index is 6 - 1 = 5.
                final int gridPosition = gridDataPosition + controller.gridAdapter.getHeaderLayoutCount();
                boolean isLeftView = RecommendUtils.isViewInLeft(
                        controller.listView.getRecyclerView().findViewHolderForAdapterPosition(gridPosition));
                int insertPosition = controller.findNextPosition(gridPosition, isLeftView);
                //转换为数据位置，减去头部数量
                insertPosition -= controller.gridAdapter.getHeaderLayoutCount();
                insertGridDataPosition = Math.min(insertPosition, controller.adProductList.size());
            }

            // Both insert points must be known before either list changes, so the two lists hold
            // the same recommendations. The range change covers the insert point to the end, so
            // shifted rows rebind with their new positions. Adapter positions add the header
            // count.
            if (insertListPosition != -1 && insertGridDataPosition != -1 && controller.listAdapter != null) {
                wares.get(listPosition).alreadyRecommend = true;
                wares.addAll(insertListPosition, recommendWares);
                controller.listAdapter.notifyItemRangeInserted(
                        insertListPosition + controller.listAdapter.getHeaderLayoutCount(), recommendWares.size());
                controller.listAdapter.notifyItemRangeChanged(
                        insertListPosition + controller.listAdapter.getHeaderLayoutCount(),
                        wares.size() - insertListPosition);
            }

            if (insertListPosition != -1 && insertGridDataPosition != -1 && controller.gridAdapter != null) {
                controller.adProductList.get(gridDataPosition).alreadyRecommend = true;
                controller.adProductList.addAll(insertGridDataPosition, recommendWares);
                controller.gridAdapter.notifyItemRangeInserted(
                        insertGridDataPosition + controller.gridAdapter.getHeaderLayoutCount(), recommendWares.size());
                controller.gridAdapter.notifyItemRangeChanged(
                        insertGridDataPosition + controller.gridAdapter.getHeaderLayoutCount(),
                        controller.adProductList.size() - insertGridDataPosition);
            }
        }
    }


    /**
     * Total ware count from the latest response handled without a tab hit; read by the low-stock
     * check and the exposure parameters.
     */
    public int wareCount;

    /**
     * Allows the single automatic re-request without the stock param. It is cleared after the
     * first response that does not hit a tab, and nothing in this class sets it back to true.
     */
    public boolean autoLoadEnabled = true;

    /**
     * Applies one response. Page-level state goes into searchData first, then raw JSON is attached
     * to the wares, and the top view and tabs are updated. After that, either a tab-hit header
     * ends processing, or the list path inserts price cards, ads and recommendations, updates
     * footers and advances paging. pageNum holds the page being handled until that final advance.
     * Some paths return early and leave the page partly applied: the page-1 tip message, the
     * low-stock re-request and handleEmptyResult.
     */
    private void handleProductListData(JDJSONObject listResponse, ProductListEntity fastJsonPageData) {
        // showOptimalAging runs only for page 1, when the response has optimalAging.
        if (pageNum == 1 && !TextUtils.isEmpty(fastJsonPageData.optimalAging)) {
            listView.showOptimalAging();
        }

        // A page-1 tip message with nothing shown yet replaces the list with the tip and ends
        // processing; no wares are inserted and paging does not advance.
        if (pageNum == 1 && fastJsonPageData != null && fastJsonPageData.tipText != null && !TextUtils.isEmpty(fastJsonPageData.tipText.tipMessage) && com.jd.lib.search.util.SearchDataUtils.isEmptyList(currentWares)) {
               initAdapters();
               updateDiscoverWord(fastJsonPageData.tipText.tipMessage);
                ((SearchBaseView) listView).hideLoading();
                HeaderBehaviorUtils.refreshListState(activity, true);
                return;
            }

        // Recommend responses leave the main search's area, category, test and log ids and the
        // nearby-map flag untouched.
        if (!fastJsonPageData.isRecommend) {
            listPresenter.areaId = fastJsonPageData.areaId;
            listPresenter.hcCid3 = fastJsonPageData.HcCid3;
            listPresenter.mtest = fastJsonPageData.mtest;
            listPresenter.logId = fastJsonPageData.logid;

            listPresenter.getIntentEntity().lastLogId = listPresenter.logId;

            listPresenter.multilingualWord = fastJsonPageData.multilingualWord;
            searchData.showNearbyMap = fastJsonPageData.isShowNearbyMap();
        }

        // Page-1 state: tracking ids, request id, experiment flags, request params, and icon and
        // style settings are reset from this response, and the anchor position is set to -100.
        if (pageNum == 1) {
            listPresenter.anchorPosition = -100;
            // pvId and the intent's lastPvid both take logId. For a recommend page 1, logId still
            // holds the previous value, since the block above skips recommend responses.
            listPresenter.pvId = listPresenter.getIntentEntity().lastPvid = listPresenter.logId;
            listPresenter.getSearchConfig().requestId = fastJsonPageData.requestId;

            searchData.expAb = fastJsonPageData.expAb;

            searchData.requestParam = fastJsonPageData.requestParam;

            JDJSONObject uetJsonObject = fastJsonPageData.uet;

            // o2oCoordinates is "-100" when uet or its b_pub object is missing; otherwise the
            // b_pub value goes through valueOrDefault.
            if (uetJsonObject == null) {
                searchData.o2oCoordinates = "-100";
            } else {
                JDJSONObject bPubJsonObject = uetJsonObject.optJSONObject("b_pub");

                if (bPubJsonObject == null) {
                    searchData.o2oCoordinates = "-100";
                } else {
                    searchData.o2oCoordinates = com.jd.lib.search.mta2.MtaReporter.valueOrDefault(bPubJsonObject.optString("o2oCoordinates"));
                }

            }

            searchData.adIconStyle = fastJsonPageData.adIconStyle;
            searchData.ctmStyle = fastJsonPageData.ctmStyle;
            searchData.hideGaia = fastJsonPageData.hideGaia;

            if (listResponse != null) {
                // The raw spPriceConfig JSON is kept alongside the parsed config, which is set at
                // the end of this block.
                searchData.spPriceConfigJson = listResponse.optJSONObject("spPriceConfig");
            }

            // Only on the first search of this page: the shown query replaces the keyword, the
            // outer filter and card layout settings and the abTags switches are read, and the
            // navigation template is saved or cleared.
            if (searchData.isFirstSearch) {
                if (!TextUtils.isEmpty(fastJsonPageData.showQuery)) {
                    listPresenter.showQuery = fastJsonPageData.showQuery;
                    String keyword = listPresenter.showQuery;

                    if (listPresenter.getUI() != null && !TextUtils.isEmpty(keyword)) {
                        // 为EditText赋值
                        try {
                            // The keyword search param becomes the shown query, so later requests
                            // built from the search params carry it. An error here is printed, and
                            // the search box is still updated.
                            listPresenter.getSearchParams().put("keyword", keyword);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((com.jd.lib.search.view2.ProductListView) listPresenter.getUI()).showSearchKeyword(keyword);
                        listPresenter.saveSearchHistory(listPresenter.showQuery);
                    }
                }

                if (listResponse != null) {
                    searchData.abTagsJson = listResponse.optJSONObject("abTags");
                }

                // The outer filter row is shown unless shieldScene.outerFilter is "1".
                searchData.showOuterFilter = fastJsonPageData.shieldScene == null || !TextUtils.equals(fastJsonPageData.shieldScene.outerFilter, "1");
                searchData.sceneStyle = fastJsonPageData.isSceneStyle();

                // hasData says whether outer filters exist. A "specialAsyncPanel" tag of "1"
                // counts as yes. Otherwise a non-empty filterArr must be present, either in the
                // data of the first fastFilter floor or, when there is no fastFilter, in
                // filterItemsData.
                boolean hasData = false;
                if (listResponse != null) {
                    JDJSONObject abTagsJsonData = listResponse.optJSONObject("abTags");
                    if (abTagsJsonData != null && TextUtils.equals(abTagsJsonData.optString("specialAsyncPanel"), "1")) {
                        hasData = true;
                    } else {
                        try {
                            JDJSONObject filterItemData = null;
                            if (listResponse.optJSONObject("fastFilter") != null) {
                                JDJSONArray floors = listResponse.optJSONObject("fastFilter").optJSONArray("floors");
                                if (floors != null && !floors.isEmpty() && floors.optJSONObject(0) != null) {
                                    filterItemData = floors.optJSONObject(0).optJSONObject("data");
                                }
                            } else {
                                filterItemData = listResponse.optJSONObject("filterItemsData");
                            }

                            if (filterItemData != null) {
                                JDJSONArray filterArr = filterItemData.optJSONArray("filterArr");
                                if (filterArr != null) {
                                    hasData = filterArr.size() != 0;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                searchData.hasOuterFilter = hasData;

                // While this degrade switch is off, outer filters are assumed present, whatever
                // the check above found.
                if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchFSSFilterAsyncRequestDegrade15130")) {
                    searchData.hasOuterFilter = true;
                }
                searchData.cardLayoutParam = fastJsonPageData.cardLayoutParam;

                // Corner radii: when both are set, the main-image radius copies the card radius;
                // when the card radius is missing it defaults to "12". Example:
                // gridmainImgCornerRadius "8" and gridCornerRadius "16" give 16 for both.
                if (searchData.cardLayoutParam != null) {
                    if (!TextUtils.isEmpty(searchData.cardLayoutParam.gridmainImgCornerRadius) && !TextUtils.isEmpty(searchData.cardLayoutParam.gridCornerRadius)) {
                        searchData.cardLayoutParam.gridmainImgCornerRadius = searchData.cardLayoutParam.gridCornerRadius;
                    } else if (TextUtils.isEmpty(searchData.cardLayoutParam.gridCornerRadius)) {
                        searchData.cardLayoutParam.gridCornerRadius = "12";
                    }
                }
                searchData.pageLayoutParam = fastJsonPageData.pageLayoutParam;
                searchData.hasTabs = fastJsonPageData.tabs != null;

                if (fastJsonPageData.abTags != null) {
                    daodianTag = fastJsonPageData.abTags.daodian;

                    searchData.newProductList = fastJsonPageData.getAbTagsNewProductList();
                    TextUtils.equals("1", fastJsonPageData.abTags.carFilterNew);
                    TextUtils.equals("1", fastJsonPageData.abTags.outerFilterAutoLayout);
                    searchData.addCartButtonLeft = TextUtils.equals("1", fastJsonPageData.abTags.addCarButtonPosition);
                    searchData.boldTitle = TextUtils.equals("1", fastJsonPageData.abTags.boldTitle);
                    searchData.newPanelFilter = TextUtils.equals("1", fastJsonPageData.abTags.newPanelFilterAbTag);
                    searchData.h5AddressPage = TextUtils.equals("1", fastJsonPageData.abTags.h5AddressPageAbTag);
                    searchData.cornerIconLabelOpt = fastJsonPageData.abTags.cornerIconLabelOpt;
                    searchData.mainImgMaskStyle = fastJsonPageData.abTags.mainImgMaskStyle;
                    //推荐商品新样式
                    searchData.recommendNewStyle = TextUtils.equals("1", fastJsonPageData.abTags.recommendNewStyle);

                    searchData.hideAllSiteSearch = TextUtils.equals("1", fastJsonPageData.abTags.hideAllSiteSearch);

                    searchData.underPriceNewStyle = TextUtils.equals("1", fastJsonPageData.abTags.underPriceNewStyle);

                    searchData.zhanKai = TextUtils.equals("1", fastJsonPageData.abTags.zhanKai);

                    searchData.noLineWrap = !TextUtils.equals("1", fastJsonPageData.abTags.huanHang);

                    searchData.addressFilterToMenuBar = TextUtils.equals("1", fastJsonPageData.abTags.addressFilterToMenuBar);
                    searchData.cpsClickSceneFlag = TextUtils.equals("1", fastJsonPageData.abTags.cpsClickSceneFlag);

                    searchData.topTnFloorFilter = TextUtils.equals("1", fastJsonPageData.abTags.topTnFloorFilter);

                    // The entity is handed to the filter source as a queued task, after the flags
                    // above are set.
                    listPresenter.getFilterSource().submitTask(new com.jd.lib.search.callback.DeferredCallRunnable(this, fastJsonPageData, 5));

                    //设置筛选项navigation数据
                    if (!TextUtils.isEmpty(fastJsonPageData.filterTnTemplateIndex) && fastJsonPageData.tnGroups != null) {
                        JDJSONObject tnTemplateJDObject = fastJsonPageData.tnGroups.optJSONObject(fastJsonPageData.filterTnTemplateIndex);
                        if (tnTemplateJDObject != null) {
                            searchData.filterTnTemplate = com.jd.lib.search.util.SearchDataUtils.parseObject(tnTemplateJDObject.toString(), TaroInfo.class);
                        } else {
                            searchData.filterTnTemplate = null;
                        }

                    } else {
                        searchData.filterTnTemplate = null;
                    }

                    // cellingTopBox changes only when the status is present, and the scroll
                    // degrade switch forces it off.
                    if (fastJsonPageData.abTags != null && !TextUtils.isEmpty(fastJsonPageData.abTags.cellingTopBoxStatus)) {
                        searchData.cellingTopBox = TextUtils.equals("1", fastJsonPageData.abTags.cellingTopBoxStatus) && !com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchFSSearchBarScrollDegrade15190");
                    }
                }
                if (listResponse != null) {
                    JDJSONObject baseJsonObject = listResponse.optJSONObject("templatedStyle");
                    if (baseJsonObject != null) {
                        getSearchData().getHelper().applyStyles(baseJsonObject);
                    }
                }
                searchData.wnameDisTranslate = fastJsonPageData.multilingualConfig != null && TextUtils.equals("1", fastJsonPageData.multilingualConfig.wnameDisTranslate);

                //岛头navigation数据：floors[0].tnTemplate优先，否则按floors[0].idx从tnGroups中获取
                if (com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnSearchBoxDegrade15280")) {
                    // With the navigation degrade switch on, any saved navigation is cleared.
                    com.jd.lib.search.cache.TemplateStore.getInstance().clearNavigation();
                } else {
                    SearchFloorEntity entity = fastJsonPageData.nav;
                    if (entity == null) {
                        com.jd.lib.search.cache.TemplateStore.getInstance().clearNavigation();
                    } else {

                        if (com.jd.lib.search.util.SearchDataUtils.isEmptyList(entity.floors)) {
                            com.jd.lib.search.cache.TemplateStore.getInstance().clearNavigation();
                        } else {
                            SearchFloorItemEntity floorsItemEntity = entity.floors.get(0);

                            if (floorsItemEntity == null) {
                                com.jd.lib.search.cache.TemplateStore.getInstance().clearNavigation();

                            } else {
                                // An inline tnTemplate wins; otherwise idx is looked up in
                                // tnGroups. Every missing step clears the saved navigation, so a
                                // template from an earlier search is not reused.
                                if (floorsItemEntity.tnTemplate != null) {
                                    String navigationData = JDJSON.toJSONString(floorsItemEntity.tnTemplate);
                                    com.jd.lib.search.cache.TemplateStore.getInstance().saveNavigation(navigationData);
                                } else if (!TextUtils.isEmpty(floorsItemEntity.idx)) {
                                    if (fastJsonPageData.tnGroups != null) {
                                        String navigationData = fastJsonPageData.tnGroups.optString(floorsItemEntity.idx);
                                        if (TextUtils.isEmpty(navigationData)) {
                                            com.jd.lib.search.cache.TemplateStore.getInstance().clearNavigation();
                                        } else {
                                            com.jd.lib.search.cache.TemplateStore.getInstance().saveNavigation(navigationData);
                                        }

                                    } else {
                                        com.jd.lib.search.cache.TemplateStore.getInstance().clearNavigation();
                                    }
                                } else {
                                    com.jd.lib.search.cache.TemplateStore.getInstance().clearNavigation();
                                }
                            }
                        }
                    }
                }


                com.jd.lib.search.util.SearchPageUtils.logMessage("ProductListPage", "处理完原始搜索+第一页数据串联");
            }
            // The settings from here to the end of the page-1 block apply to every search, not
            // only the first one.
            searchData.feedbackStyle = fastJsonPageData.feedbackStyle;
            searchData.feedbackConfig = fastJsonPageData.feedbackConfig;

            // The add-cart style is parsed from its JSON text. The parsed vertical style falls
            // back to the horizontal one when its JSON is missing or empty, while the raw vertical
            // JSON falls back only when it is null.
            JDJSONObject addCarButtonStyleO = fastJsonPageData.addCartButtonStyle;
            String addCarButtonStyle = "";
            if (addCarButtonStyleO != null) {
                addCarButtonStyle = addCarButtonStyleO.toString();
            }

            JDJSONObject addCarButtonStyleV = fastJsonPageData.addCartButtonStyleV;
            String addCarButtonStyleScreen = "";

            if (addCarButtonStyleV != null && !addCarButtonStyleV.isEmpty()) {
                addCarButtonStyleScreen = fastJsonPageData.addCartButtonStyleV.toString();
            }

            AddCartButtonStyle addCartButtonStyle = com.jd.lib.search.util.SearchDataUtils.parseObject(addCarButtonStyle, AddCartButtonStyle.class);
            searchData.setAddCartStyle(addCartButtonStyle);

            AddCartButtonStyle addCartButtonStyleNew = TextUtils.isEmpty(addCarButtonStyleScreen) ? addCartButtonStyle : com.jd.lib.search.util.SearchDataUtils.parseObject(addCarButtonStyleScreen, AddCartButtonStyle.class);
            searchData.setAddCartButtonStyleV(addCartButtonStyleNew);

            searchData.setAddCartButtonStyleJson(fastJsonPageData.addCartButtonStyle);
            searchData.setAddCartButtonStyleVJson(fastJsonPageData.addCartButtonStyleV == null ? fastJsonPageData.addCartButtonStyle : fastJsonPageData.addCartButtonStyleV);

            // Without abTags the mask and relation-search flags are reset to off; filterRefresh
            // keeps its previous value.
            if (fastJsonPageData.abTags == null) {
                searchData.recommendShowMask = "0";
                searchData.relationSearchAb3 = false;
                searchData.recommendMaskEnabled = false;
                searchData.relationSearchProcess = false;
                searchData.relationSearchEnabled = false;
            } else {
                searchData.recommendShowMask = fastJsonPageData.abTags.recommendShowMask;
                searchData.relationSearchAb3 = TextUtils.equals("3", fastJsonPageData.abTags.relationSearchAb);
                // The recommend mask is on for recommendShowMask "1" or "2". Relation search is on
                // for "1", its third variant for "3", and process mode for "process".
                searchData.recommendMaskEnabled = TextUtils.equals("1", fastJsonPageData.abTags.recommendShowMask) || TextUtils.equals("2", fastJsonPageData.abTags.recommendShowMask);
                searchData.relationSearchProcess = TextUtils.equals("process", fastJsonPageData.abTags.relationSearchAb);
                searchData.relationSearchEnabled = TextUtils.equals("1", fastJsonPageData.abTags.relationSearchAb);

                searchData.filterRefresh = TextUtils.equals("1", fastJsonPageData.abTags.filterRefresh);
            }
            fastJsonPageData.getIdxSkuRefreshInterval();

            //文字的最大行数
            searchData.lineLimit = SearchDataUtils.parseFloat(fastJsonPageData.lineLimit, 0.0F);
            searchData.brandNewStyle = fastJsonPageData.abTags != null && TextUtils.equals("1", fastJsonPageData.abTags.brandNewStyleStatus);

            searchData.spPriceConfig = fastJsonPageData.spPriceConfig;
            searchData.bubbleAnimation = fastJsonPageData.bubbleAnimation;
        }

        // Tracking data is handled on every page, with extraParams, under the same key that
        // reportUet reads from preferences.
        if (listResponse != null) {
            fastJsonPageData.handleCommonMta(listResponse, "search_uet_tracking", extraParams);
        }

        // Easter-egg countdowns become absolute deadlines: remainTime, in milliseconds, is added
        // to the current time. Example: remainTime "5000" at time T gives T + 5000. A missing,
        // zero, negative or unparseable value leaves the deadline unset.
        if (listResponse != null && fastJsonPageData.eggsAcitivity != null) {
            JDJSONObject xViewDataJsonObject = fastJsonPageData.eggsAcitivity.xViewData;
            JDJSONObject afterDataJsonObject = fastJsonPageData.eggsAcitivity.afterXViewData;

            long nowTime = System.currentTimeMillis();

            if (xViewDataJsonObject != null) {
                long xDataDataTimeDiff = com.jd.lib.search.util.SearchDataUtils.parseLong(xViewDataJsonObject.optString("remainTime"), -1L);
                if (xDataDataTimeDiff > 0) {
                    fastJsonPageData.eggsAcitivity.localXViewDataCountDownTime = nowTime + xDataDataTimeDiff;
                }
            }

            if (afterDataJsonObject != null) {
                long xDataDataTimeDiff = com.jd.lib.search.util.SearchDataUtils.parseLong(afterDataJsonObject.optString("remainTime"), -1L);
                if (xDataDataTimeDiff > 0) {
                    fastJsonPageData.eggsAcitivity.localAfterXViewDataCountDownTime = nowTime + xDataDataTimeDiff;
                }
            }
        }

        // The raw eggs-activity and coupon-layer JSON are kept on the entity, and the coupon layer
        // records the page it arrived on.
        if (listResponse != null) {
            if (listResponse.optJSONObject("eggsAcitivity") != null) {
                fastJsonPageData.eggsAcitivityJDJSONObject = listResponse.optJSONObject("eggsAcitivity");
            }
            if (listResponse.optJSONObject("thdCouponLayer") != null && fastJsonPageData.thdCouponLayer != null) {
                fastJsonPageData.thdCouponLayer.currentPage = fastJsonPageData.curPage;
                fastJsonPageData.thdCouponLayer.thdCouponLayerJsonObject = listResponse.optJSONObject("thdCouponLayer");
            }
        }

        // Raw product JSON is attached only now, after page 1 has stored the add-cart style JSON
        // in searchData, which attachProductJson reads.
        attachProductJson(listResponse, fastJsonPageData);

        // Older timed top-view path, used while this switch is off. It is skipped while a capsule
        // is applied or the filter panel is open. On page 1 the top state is derived unless
        // sortType is 7.
        if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchTopViewOptNew15250")) {
            getSearchData().topViewStartTime = System.currentTimeMillis();

            if (!listPresenter.getSearchParams().has("capsuleKey") && !listPresenter.activity.isFilterOpen()) {
                if (pageNum == 1) {
                    if (listPresenter.sortType != 7) {
                        updateTopViewState(fastJsonPageData);
                    }
                    // The second floor shows only for a valid sugSecondFloor, and only when the
                    // feature is enabled.
                    getSearchData().showSecondFloor = fastJsonPageData.sugSecondFloor != null && !fastJsonPageData.sugSecondFloor.isInvalid() && getSearchData().isSecondFloorEnabled();

                    if (fastJsonPageData.o2oWareCount != null && !fastJsonPageData.o2oWareCount.isEmpty()) {
                        ((ProductListMtaReporter) listPresenter.getAdapter()).reportO2oKeyResultsExpo(fastJsonPageData);
                    }
                }
            }
            getSearchData().topViewEndTime = System.currentTimeMillis();
        }

        //处理竖排标签数据
        boolean filterHitTab = false;
        if (pageNum == 1) {
            // autoLocationTab is used once: it is read and cleared, so a later page 1 does not
            // jump to the same tab again.
            String autoLocation = "";
            if (listPresenter.intentEntity != null) {
                autoLocation = listPresenter.intentEntity.autoLocationTab;
                listPresenter.intentEntity.autoLocationTab = "";
            }

            filterHitTab = listPresenter.getFilterSelectHelper().applyTabs(fastJsonPageData, listPresenter.sortType, autoLocation, searchData.sceneStyle);
        }
        // filterHitTab is true only when page 1 selected a tab; later pages reset it to false.
        listPresenter.filterHitTab = filterHitTab;

        getSearchData();

        // Tab hit: the header is created if needed and shown, and processing ends after the top
        // state. No wares are inserted for this response.
        if (listPresenter.filterHitTab) {
            if (listView.getHeaderView() == null) {
                listView.initHeaderView();
            }
            setMatchParentHeight();

            updateTopViewState(fastJsonPageData);
            listView.setHeaderVisible(true);


        } else {
            if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchSearchTopHeaderBugfix15280")) {
                ViewUtil.applyTopHeader(listPresenter.getFilterSelectHelper().getSortTab());
            }

            // Stock: an IsSpecialStock other than empty, "0" or "null" (after trimming) means the
            // server handled stock. The value "2" also drops the stock param from later requests.
            wareCount = fastJsonPageData.wareCount;
            String specialStock = fastJsonPageData.IsSpecialStock;
            if (specialStock != null) {
                specialStock = specialStock.trim();
            }
            boolean hasStock = !TextUtils.isEmpty(specialStock) && !TextUtils.equals(specialStock, "0") && !TextUtils.equals(specialStock, "null");
            boolean shouldLoadNextPage = true;
            if (hasStock) {
                if (TextUtils.equals(specialStock, "2")) {
                    listPresenter.getSearchParams().remove("stock");
                }
                ((SearchBaseView) listView).showListContent();
            } else {
                boolean noStockFilter = ViewUtil.isConfigEnabled("noStockFilter", "noStockFilter");

                //首次结果不足20个时去掉stock参数重新请求
                if (autoLoadEnabled && wareCount < 20 && wareCount >= 0 && !noStockFilter &&
                        listPresenter.getSearchParams().has("stock")) {
                    // Low-stock re-request, at most once: the page param is pinned to the current
                    // page, stock is removed, an exposure is sent, and the same page is requested
                    // again. This response is then not rendered. Example: a first response with
                    // wareCount 12 and a stock param triggers it; wareCount 25 or -1 does not.
                    try {
                        listPresenter.getSearchParams().put("page", pageNum + "");
                        listPresenter.getSearchParams().remove("stock");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shouldLoadNextPage = false;
                    JSONObject ext = listPresenter.getDefaultParams();
                    SearchMtaParams mtaParams = new SearchMtaParams();
                    mtaParams.eventId = "Searchfilter_StockokVirtual";
                    mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                    mtaParams.eventparam = listPresenter.getPageKey();
                    mtaParams.pageParam = "";
                    mtaParams.pageId = "Search_ProductList";
                    mtaParams.jsonParam = ext.toString();

                    com.jd.lib.search.mta2.MtaReporter.sendExposure(activity, mtaParams);

                    listPresenter.requestProductList(listPresenter.getSearchParams());

                } else {
                    ((SearchBaseView) listView).showListContent();
                }
            }

            // Cleared on every non-tab response, so the low-stock re-request can only follow the
            // first one.
            autoLoadEnabled = false;
            if (!shouldLoadNextPage) {
                return;
            }

            listPresenter.requerySearch = fastJsonPageData.requerySearch;
            listPresenter.adEventId = fastJsonPageData.adEventId;
            listPresenter.showStyleRule = fastJsonPageData.showStyleRule;

            // Both branches refresh the top view on page 1 when no capsule is applied and the
            // filter panel is closed. With the switch on, timing and the O2O count exposure happen
            // here instead of earlier.
            if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchTopViewOptNew15250")) {
                if (!listPresenter.getSearchParams().has("capsuleKey") && !listPresenter.activity.isFilterOpen() && pageNum == 1) {
                    listView.refreshTopView();

                    listView.setSortViewVisible(!listPresenter.hideSortView);
                    listView.setHeaderVisible(true);

                    ProductListActivity listActivity = listPresenter.activity;
                    boolean isBubbleShowing = listActivity != null && listActivity.bubbleShowing;
                    listView.setBubbleShowing(isBubbleShowing);

                }
                getSearchData();
            } else {
                getSearchData().topViewStartTime = System.currentTimeMillis();

                if (!listPresenter.getSearchParams().has("capsuleKey") && !listPresenter.activity.isFilterOpen() && pageNum == 1) {
                    listView.refreshTopView();

                    listView.setSortViewVisible(!listPresenter.hideSortView);
                    listView.setHeaderVisible(true);

                    if (fastJsonPageData.o2oWareCount != null && !fastJsonPageData.o2oWareCount.isEmpty()) {
                        ((ProductListMtaReporter) listPresenter.getAdapter()).reportO2oKeyResultsExpo(fastJsonPageData);
                    }
                }
                getSearchData().topViewEndTime = System.currentTimeMillis();
            }

            //穿插搜索商品数
            if (null != searchData
                    && searchData.getProductList() != null
                    && listPresenter.tempParam != null) {
                // An empty articleInserted adds 0; otherwise parseInt, with -1 as its first
                // argument, gives the amount added to tempParam.insertedCount across pages.
                String articleInserted = searchData.getProductList().articleInserted;


                int articleInsertedInt = TextUtils.isEmpty(articleInserted) ? 0 : SearchDataUtils.parseInt(-1, searchData.getProductList().articleInserted);
                listPresenter.tempParam.insertedCount += articleInsertedInt;
            }

            getSearchData().headerStartTime = System.currentTimeMillis();

            // An empty msg means success: on page 1 the header is built from this response, and a
            // page popup may follow. A non-empty msg skips the inserts below and shows the message
            // as an error instead.
            if (TextUtils.isEmpty(fastJsonPageData.msg)) {
                if (pageNum == 1) {
                    listView.initHeaderView();
                    listView.bindHeaderData(fastJsonPageData);
                }

                // The popup is controlled by a remote config that defaults to "1", so it shows
                // unless the config says otherwise.
                if (TextUtils.equals(JDMobileConfig.getInstance().getConfig("JDSearch",
                        "breakOnePagePopupView", "breakOnePagePopupView", "1"), "1")) {
                    listView.showPagePopup(fastJsonPageData, pageNum);
                }

            }

            getSearchData().headerEndTime = System.currentTimeMillis();

            getSearchData().filterStartTime = System.currentTimeMillis();

            // Outer filters are refreshed only when the response has them, or when the degrade
            // switch assumed so.
            if (searchData.hasOuterFilter) {
                com.jd.lib.search.util.SearchPageUtils.logData(listResponse, "处理筛选外漏数据");
                // filterLoadSuccess is false only for a non-first search whose retry count is
                // exactly 4; then just the filter panel is refreshed, on page 1.
                boolean filterLoadSuccess = listPresenter.getRetryCount() != 4 || searchData.isFirstSearch;
                if (filterLoadSuccess) {
                    listPresenter.refreshFilterFragment();

                    if (pageNum == 1) {
                        JSONObject ext = listPresenter.getCachedPage(pageNum);
                        String eparam = com.jd.lib.search.mta2.MtaReporter.joinWithUnderscore(listPresenter.showQuery, listPresenter.hcCid3, String.valueOf(wareCount));

                        SearchMtaParams mtaParams = new SearchMtaParams();
                        mtaParams.eventId = "Searchlist_HighCorrelation_Expo";
                        mtaParams.eventparam = eparam;
                        mtaParams.pageId = "Search_ProductList";
                        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                        mtaParams.jsonParams = ext;

                        com.jd.lib.search.mta2.MtaReporter.sendExposure(activity, mtaParams);

                        listPresenter.buildFilterEntities(listResponse);
                        listPresenter.refreshFilterView();
                    }

                } else {
                    if (pageNum == 1 && listPresenter.getFilterFragment() != null) {
                        listPresenter.refreshFilterPanel();
                    }
                }
                // After any outer-filter handling, the filter tab becomes clickable and the
                // activity is told the selected filters; tempParam must exist here.
                listPresenter.tempParam.isFilterTabCanClick = true;
                listPresenter.updateFilterTab();
                if (listPresenter.activity != null) {
                    listPresenter.activity.onFilterChanged(listPresenter.getSelectedFilterData());
                }
            }
            getSearchData().filterEndTime = System.currentTimeMillis();
            // The sort tab and side filter follow page 1 only.
            if (pageNum == 1) {
                listPresenter.getFilterPresenter2().updateSortTab(fastJsonPageData, listPresenter.sortType, searchData.sceneStyle);
                listPresenter.refreshSideFilter();
            }

            getSearchData().tabEndTime = System.currentTimeMillis();

            //插入数据
            if (TextUtils.isEmpty(fastJsonPageData.msg)) {
                // gridCursor still holds the previous page's size, so accumulatedWareCount becomes
                // the count before this page. Example: pages of 20 and 18 give 0 at page 1, 20 at
                // page 2 and 38 at page 3.
                accumulatedWareCount += gridCursor;
                List<WareInfoBean> addedWarelist = fastJsonPageData.wareInfo;

                // Price-range cards are built only for organic pages. Both branches do the same
                // work; this switch decides whether the card's JSON wraps the raw priceAlternate
                // object or is built from the bean.
                if (!fastJsonPageData.isRecommend) {
                    com.jd.lib.search.util.SearchPageUtils.logData(listResponse, "中部价格穿插");
                    if (com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15280")) {
                        if (null != listResponse) {
                            PriceInsertEntity priceInsertEntity = fastJsonPageData.priceAlternate;

                            // currentBean is dropped on page 1, so each new search can build its
                            // own card; on later pages a card not yet inserted is tried again.
                            if (pageNum == 1) {
                                currentBean = null;
                            }

                            if (currentBean == null || currentBean.priceAlternate == null || !currentBean.priceAlternate.isHasInsert) {

                                if (pageNum == 1) {
                                    // A card needs at least three price entries and keeps exactly
                                    // the first three; the sub-list is copied into a new list, so
                                    // it no longer depends on the longer list.
                                    if (priceInsertEntity != null && priceInsertEntity.priceData != null && (!com.jd.lib.search.util.SearchDataUtils.isEmptyList(priceInsertEntity.priceData) && priceInsertEntity.priceData.size() >= 3)) {

                                        JDJSONObject priceAlternateJsonData = listResponse.optJSONObject("priceAlternate");

                                        JDJSONObject oneProductJDJSONObject = new JDJSONObject();

                                        oneProductJDJSONObject.put("priceAlternate", priceAlternateJsonData);
                                        oneProductJDJSONObject.put("currentPageNum", currentPageNum);
                                        currentBean = new WareInfoBean();
                                        currentBean.priceAlternate = priceInsertEntity;
                                        currentBean.tnTemplate = ProductCardHelper.parseTnTemplate(priceInsertEntity.tnTemplateIdx, fastJsonPageData);
                                        currentBean.currentPageNum = currentPageNum;
                                        currentBean.oneProductJDJSONObject = oneProductJDJSONObject;
                                        JDJSONObject isv_pageData = listPresenter.buildWareTrackParams(fastJsonPageData, currentBean);
                                        currentBean.oneProductJDJSONObject.put("isv_pageData", isv_pageData);


                                        List<PriceInsertContentEntity> tempArrayList = priceInsertEntity.priceData.subList(0, 3);
                                        priceInsertEntity.priceData = new ArrayList<>(tempArrayList);

                                        if (null != searchData.getProductList()) {
                                            currentBean.requestId = searchData.getProductList().requestId;
                                        }
                                    }
                                }

                                if (currentBean != null && currentBean.priceAlternate != null && currentWares != null) {
                                    // position is the card's index in the whole list; minus the
                                    // wares already shown, it becomes an index into this page.
                                    // Example: position "10" with 8 wares shown gives 2, so the
                                    // card goes before this page's third ware. An index past this
                                    // page's end waits for a later page; a negative one is never
                                    // placed.
                                    int index = SearchDataUtils.parseInt(-1, currentBean.priceAlternate.position) - currentWares.size();
                                    WareInfoBean priceAlternateBean = currentBean;
                                    if (priceAlternateBean != null && !com.jd.lib.search.util.SearchDataUtils.isEmptyList(addedWarelist) && index >= 0 && addedWarelist.size() >= index) {
                                        addedWarelist.add(index, priceAlternateBean);
                                        currentBean.priceAlternate.isHasInsert = true;
                                    }
                                }


                            }
                        }
                    } else {
                        PriceInsertEntity priceInsertEntity = fastJsonPageData.priceAlternate;
                        if (pageNum == 1) {
                            currentBean = null;
                        }

                        if (currentBean == null || currentBean.priceAlternate == null || !currentBean.priceAlternate.isHasInsert) {

                            if (pageNum == 1) {

                                if (priceInsertEntity != null && priceInsertEntity.priceData != null && (!com.jd.lib.search.util.SearchDataUtils.isEmptyList(priceInsertEntity.priceData) && priceInsertEntity.priceData.size() >= 3)) {
                                    currentBean = new WareInfoBean();
                                    currentBean.priceAlternate = priceInsertEntity;
                                    currentBean.tnTemplate = ProductCardHelper.parseTnTemplate(priceInsertEntity.tnTemplateIdx, fastJsonPageData);
                                    currentBean.currentPageNum = currentPageNum;
                                    // In this branch the card's JSON is built from the bean itself
                                    // rather than from the raw response.
                                    currentBean.oneProductJDJSONObject = com.jd.lib.search.util.SearchDataUtils.toJDJSONObject(currentBean);
                                    JDJSONObject isv_pageData = listPresenter.buildWareTrackParams(fastJsonPageData, currentBean);
                                    currentBean.oneProductJDJSONObject.put("isv_pageData", isv_pageData);

                                    List<PriceInsertContentEntity> tempArrayList = priceInsertEntity.priceData.subList(0, 3);
                                    priceInsertEntity.priceData = new ArrayList<>(tempArrayList);

                                    if (null != searchData.getProductList()) {
                                        currentBean.requestId = searchData.getProductList().requestId;
                                    }
                                }
                            }


                            if (currentBean != null && currentBean.priceAlternate != null && currentWares != null) {
                                int index = SearchDataUtils.parseInt(-1, currentBean.priceAlternate.position) - currentWares.size();
                                WareInfoBean priceAlternateBean = currentBean;
                                if (priceAlternateBean != null && !com.jd.lib.search.util.SearchDataUtils.isEmptyList(addedWarelist) && index >= 0 && addedWarelist.size() >= index) {
                                    addedWarelist.add(index, priceAlternateBean);
                                    currentBean.priceAlternate.isHasInsert = true;
                                }
                            }

                        }
                    }

                }

                // processWareList prepares this page's wares. It receives whether the accumulated
                // count is even, and the cachedWares list used by the countdown.
                ProductCardHelper.processWareList(fastJsonPageData, addedWarelist, listPresenter, accumulatedWareCount % 2 == 0, cachedWares);

                getSearchData();

                /**
                 * 添加附加卡片dp
                 */
                if (null != fastJsonPageData.insertCardsInfo
                        && !com.jd.lib.search.util.SearchDataUtils.isEmptyList(fastJsonPageData.insertCardsInfo.cards)) {
                    JDJSONArray insertCardsInfoTemp = fastJsonPageData.insertCardsInfo.cards;
                    // Each extra card gets the tn template named by its tnTemplateIdx; cards with
                    // no match keep their JSON unchanged.
                    for (int i = 0; i < insertCardsInfoTemp.size(); i++) {
                        JDJSONObject item = insertCardsInfoTemp.getJSONObject(i);
                        WareInfoBean.TnTemplate tnTemplate = ProductCardHelper.parseTnTemplate(
                                item.optString("tnTemplateIdx"), fastJsonPageData);

                        if (null != tnTemplate) {
                            item.put("tnTemplate", tnTemplate);
                        }
                    }
                }

                getSearchData().cardsEndTime = System.currentTimeMillis();

                // gridCursor becomes this page's size, including a price card inserted above; the
                // next page adds it to accumulatedWareCount.
                gridCursor = (addedWarelist == null) ? 0 : addedWarelist.size();

                ((ProductListMtaReporter) listPresenter.getAdapter()).reportAdTest(pageNum);

                ((SearchBaseView) listView).hideLoading();

                // An empty page is retried or shown as the empty page here; either way nothing
                // below runs for this response.
                if (handleEmptyResult(addedWarelist, fastJsonPageData)) {
                    return;
                }

                listPresenter.tempParam.isLastPage = !fastJsonPageData.hasNextPage;

                // The layout style is chosen on page 1, or whenever none is set yet (-1). A cached
                // per-category mode wins when the switch-mode cache is active and hcCid3 is known.
                // Otherwise the last "_" segment of showStyleRule decides: "list" gives 0 and
                // anything else gives 3, while an empty rule gives 0. Example: "a_b_list" gives 0
                // and "a_grid" gives 3.
                boolean isCanChangeHVStyle = pageNum == 1;
                if (listPresenter.layoutStyle == -1 || isCanChangeHVStyle) {
                    SearchSwitchModeCache cacheConfig = fastJsonPageData.switchModeCacheMap;
                    listPresenter.switchModeCacheEnabled = cacheConfig != null && cacheConfig.isEffective() && !TextUtils.isEmpty( listPresenter.hcCid3);
                    String tempStyle = "";
                    if ( listPresenter.switchModeCacheEnabled) {
                        int size = cacheConfig.maxCacheSize;
                        SwitchModeCache.getInstance().setCacheSize(String.valueOf(size));
                        listPresenter.switchModeCacheTime = cacheConfig.cacheTime;
                        tempStyle = SwitchModeCache.getInstance().getSwitchMode(listPresenter.hcCid3, listPresenter.switchModeCacheTime);
                    }
                    //缓存中有风格时使用缓存，否则按showStyleRule决定
                    if (!TextUtils.isEmpty(tempStyle)) {
                        listPresenter.layoutStyle = SearchDataUtils.parseInt(-1, tempStyle);
                    } else {
                        String showStyleRule = fastJsonPageData.showStyleRule;
                        int defaultStyle = com.jd.lib.search.util.SearchViewUtils.DEFAULT_VALUE;
                        int hvLayoutStyle = 0;
                        if (!TextUtils.isEmpty(showStyleRule)) {
                            String[] styles = showStyleRule.split("_");
                            hvLayoutStyle = TextUtils.equals(styles[styles.length - 1], "list") ? 0 : 3;
                        }
                        listPresenter.layoutStyle = hvLayoutStyle;
                    }
                    // disableHvSwitch "1" forces the grid; otherwise every style other than 0 is
                    // grid.
                    if (TextUtils.equals(fastJsonPageData.disableHvSwitch, "1")) {
                        listPresenter.useGridStyle = true;
                    } else {
                        listPresenter.useGridStyle = listPresenter.layoutStyle != 0;
                    }
                    listView.setGridStyle(listPresenter.useGridStyle);
                }

                // This page's own wares are added to both lists first, then recommendation wares,
                // so recommendations follow the organic wares.
                insertAdsAndNotify(fastJsonPageData, listResponse, addedWarelist);
                insertRecommendWares(fastJsonPageData, listResponse, addedWarelist);
                // the list's adapter learns of the wares just put into its data, so its cards bind to their own wares
                listView.notifyDataChanged();

                HeaderBehaviorUtils.refreshListState(activity, pageNum == 1);

                // Any overlay left over from loading is emptied and hidden once wares are in.
                if (listView.getOverlayContainer() != null) {
                    listView.getOverlayContainer().removeAllViews();
                    listView.getOverlayContainer().setVisibility(View.GONE);
                }

                getSearchData().listEndTime = System.currentTimeMillis();

                // Adapters are built only the first time; on later pages initAdapters finds them
                // and does nothing.
                initAdapters();

                if (pageNum == 1 && fastJsonPageData != null && !TextUtils.isEmpty(fastJsonPageData.rightsSdkUrl) && listView != null) {
                    listView.loadRightsSdk(fastJsonPageData.rightsSdkUrl);
                }
                if (pageNum == 1) {
                    listView.onFirstPageShown();
                }

                getSearchData().rightsEndTime = System.currentTimeMillis();

                // With recommendations shown, paging follows the recommend feed: its curPage + 1
                // becomes currentPage, and its hasNextPage decides the last page. An organic page
                // without recommendData is not the last one here.
                if (listPresenter.showRecommend) {
                    if (fastJsonPageData.isRecommend) {
                        currentPage = (fastJsonPageData.curPage + 1);
                    } else if (fastJsonPageData.recommendData != null) {
                        listPresenter.tempParam.isLastPage = !fastJsonPageData.recommendData.hasNextPage;
                        currentPage = (fastJsonPageData.recommendData.curPage + 1);
                    } else {
                        listPresenter.tempParam.isLastPage = false;
                    }
                }

                // Last page: a result report is sent, load-more ends on both adapters, and the end
                // footer is shown; the footer carries the backup entity only when the recommend
                // list is off.
                if (listPresenter.tempParam.isLastPage) {
                    com.jd.lib.search.util.SearchPageUtils.logData(fastJsonPageData, "刷新到最后一页");

                    // Reports the shown ware count, a result type of "2" when recommendations are
                    // shown and "1" otherwise, and list type "2".
                    reportSearchClick(currentWares.size(), String.valueOf(listPresenter.showRecommend ? 2 : 1), "2");

                    if (listAdapter != null) {
                        listAdapter.loadMoreEnd(true);
                    }

                    if (gridAdapter != null) {
                        gridAdapter.loadMoreEnd(true);
                    }

                    ProductListEmptyEntity listEmptyEntity = new ProductListEmptyEntity();

                    listEmptyEntity.isShowRecommendList = listPresenter.showRecommend;
                    listEmptyEntity.size = currentWares.size();
                    listEmptyEntity.entity = listPresenter.showRecommend ? null : searchData.backupEntity;
                    listEmptyEntity.searchInfo = listPresenter.getIntentEntity().searchInfo;
                    listEmptyEntity.currentPageNum = pageNum;

                    showEmptyList(listEmptyEntity);
                } else {
                    listView.onLoadMoreComplete();
                    if (listAdapter != null) {
                        listAdapter.loadMoreComplete();
                    }

                    if (gridAdapter != null) {
                        gridAdapter.loadMoreComplete();
                    }

                    // Not the last page: recommend pages count on locally, organic pages resync to
                    // curPage, and then one is added. Example: curPage 3 gives pageNum 4.
                    pageNum = fastJsonPageData.isRecommend ? pageNum : fastJsonPageData.curPage;
                    pageNum++;
                }

                // currentPageNum counts every rendered page, organic or recommend, and is stamped
                // on cards built for the next page.
                currentPageNum++;

                //开始倒计时
                startCountdown();

                listPresenter.postToUi(new ViewUpdateTask(this));

                // Loading and refreshing flags are cleared only after all list changes above are
                // done.
                listPresenter.isLoading = false;
                getSearchData().isRefreshing = false;

                ProductListActivity listActivity = listPresenter.activity;

                if (listActivity != null) {
                    listActivity.notifyRefreshDone();
                }

                setMatchParentWidth();

                getSearchData().renderEndTime = System.currentTimeMillis();

                com.jd.lib.search.util.SearchPageUtils.logData(fastJsonPageData, "数据渲染完成");
            } else {
                ((SearchBaseView) listView).showErrorMessage(fastJsonPageData.msg);
            }
        }
    }

    /**
     * Closes the screen; the list view must be a BaseActivity or the cast throws.
     */
    public static void finishPage(ProductListController productListController) {
        ProductListView productListView = productListController.listView;
        if (productListView != null) {
            ((BaseActivity) productListView).finish();
        }
    }

    /**
     * Shows a centred toast on the activity with style value 1.
     */
    public static void showToast(ProductListController productListController, String message) {
        ToastUtils.showToastInCenter(productListController.activity, (byte) 1, message, 0);
    }

    /**
     * 对接口返回的无结果信息进行处理
     *
     * @param event 事件
     */
    private void handleNoResultEvent(BaseEvent event) {
        // Shows the no-result state for a failed request carried by an event, and reports it.
        // Without a bundle, the code stays "-100" and the message stays empty. A bundle without
        // errorCode gives null, since Bundle.getString returns null for missing keys.
        String code = "-100";
        String msg = "";
        // 获取错误码和错误信息
        if (event != null && event.getBundle() != null) {
            code = event.getBundle().getString("errorCode");
            msg = event.getBundle().getString("errorMsg");
        }

        JDCLogUtils.log(4, "ProductListPage", null, "无结果页面展示");

        // 根据条件判断是否显示无结果页或列表
        if (listView != null) {
            listView.dismissSuggestions();
            // With nothing shown yet, the suggestion view takes the full height; with wares
            // already shown, the no-result state is shown instead.
            if (currentWares == null || currentWares.size() <= 0) {
                listView.showSuggestion(msg);
                setMatchParentHeight();
            } else {
                listView.showNoResult();
            }
        }

        //上报异常埋点
        if (event != null) {
            // The exception record holds the response code, JSON code, error message and keyword
            // as one JSON string; errorType "1" and errorMsg "3001" are the fixed codes of this
            // path. Errors while building it are printed and ignored.
            BaseBundle bundle = event.getBundle();
            if (bundle != null) {
                String searchResultResponseCode = bundle.getString("responseCode");
                String jsonCode = bundle.getString("jsonCode");
                String errorMsg = bundle.getString("errorMsg");
                try {
                    JDJSONObject jsonObject = new JDJSONObject();
                    jsonObject.put("responseCode", searchResultResponseCode);
                    jsonObject.put("jsonCode", jsonCode);
                    jsonObject.put("errorMsg", errorMsg);
                    jsonObject.put("keyWord", listPresenter.keyword);
                    ExceptionBuryPointEntity entity = new ExceptionBuryPointEntity();
                    entity.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
                    entity.errorType = "1";
                    entity.errorMsg = "3001";
                    entity.reserved1 = jsonObject.toJSONString();
                    ExceptionBuryPointUtil.reportException(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The no-results report runs even when there is no bundle.
        reportSearchFailure(code);
    }

    /**
     * 处理点击推荐相关逻辑
     *
     * @param clickRecommendEntity 点击推荐数据
     * @param globalState          搜索状态
     * @return 推荐商品列表，无数据时为 null
     */
    private ArrayList buildClickRecommendList(ClickRecommendEntity clickRecommendEntity,
                                              SearchFilterState globalState) {
        // Returns null for empty data; both callers treat null and empty the same.
        if (SearchDataUtils.isEmptyList(clickRecommendEntity.data)) {
            return null;
        }

        ArrayList<WareInfoBean> tempList = new ArrayList<>();
        // Each item is changed in place: its JSON, recommend flags, tracking ids from the entity,
        // guide text settings, animation flag and add-cart styles are set, and wareType becomes
        // "WareInfo".
        for (ClickRecommendEntity.ClickRecommendItem item : clickRecommendEntity.data) {
            item.oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(item);
            item.alreadyRecommend = true;
            item.recProdIndex = "1";
            item.mtest = clickRecommendEntity.mtest;
            item.logid = clickRecommendEntity.clickSkuLogid;
            item.requestId = clickRecommendEntity.requestId;
            item.isShowNetContent = clickRecommendEntity.clickProduct.isShowNetContent;
            item.clickRecommendEntity = clickRecommendEntity;
            item.assoType = clickRecommendEntity.assoType;
            item.recommIconUrl = clickRecommendEntity.recommIconUrl;

            if (clickRecommendEntity.data.size() == 1) {
                // 推荐商品只有一个时，引导文案配置取自整体数据
                item.localGuessFailureTime = clickRecommendEntity.guessFailureTime;
                item.localGuessMoveLabel = clickRecommendEntity.guessMoveLabel;
                item.localGuessTextConfigData = clickRecommendEntity.guessTextConfigData;
            } else {
                // With several items, every item must carry its own guessText.
                ClickRecommendEntity.GuessTextEntity guessTextEntity = item.guessText;
                item.localGuessFailureTime = guessTextEntity.guessFailureTime;
                item.localGuessMoveLabel = guessTextEntity.guessMoveLabel;
                item.localGuessTextConfigData = guessTextEntity.guessTextConfigData;
            }

            item.recommIconDescribe = clickRecommendEntity.recommIconDescribe;

            // The insert animation is on only while searchData.isLoading is set.
            if (searchData != null && searchData.isLoading) {
                item.clickRecAnimationOpen = true;
            } else {
                item.clickRecAnimationOpen = false;
            }

            // Without global state the add-cart styles stay as they were; product-list flags are
            // copied only when a product list exists.
            if (globalState != null) {
                item.localAddCartButtonStyle = globalState.getAddCartStyle();
                item.localAddCartButtonStyleV = globalState.getBuyButtonStyle();
                item.addCartBtnUnderPriceTagLine = globalState.isLocationFixed;

                if (globalState.getProductList() != null) {
                    item.isFood = globalState.getProductList().isFood;
                    item.localAddCartFlag = globalState.getProductList().addCartFlag;
                    item.localAdMoveFlag = globalState.getProductList().adMoveFlag;
                }
            }
            item.wareType = "WareInfo";
            item.currentPageNum = clickRecommendEntity.pageNum;

            tempList.add(item);
        }
        return tempList;
    }

    /**
     * Runs the after-render script hook with empty params, only while this switch is off and a
     * response JSON is stored.
     */
    public static void runJsAfterRender(ProductListController productListController) {
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestExcJsAfterRender15260")
                && productListController.getSearchData().getProductListJson() != null) {
            JSONObject params = new JSONObject();
            productListController.listPresenter.getRequestHelper().execJsAfterRender(params);
        }
    }

    /**
     * 异常未覆盖路径上报
     *
     * @param json 错误信息
     */
    private void handleNoResultJson(JDJSONObject json) {
        // Same flow as handleNoResultEvent, for a JSON error body. Codes come from the JSON, with
        // "-100" and empty-string defaults, and the whole body plus the keyword is reported. The
        // keyword is written into the caller's object itself.
        String code = "-100";
        String msg = "";
        if (json != null) {
            code = json.optString("errorCode", "-100");
            msg = json.optString("errorMsg", "");
        }

        JDCLogUtils.log(4, "ProductListPage", null, "无结果页面展示");

        // 根据条件判断是否显示无结果页或列表
        if (listView != null) {
            listView.dismissSuggestions();
            if (currentWares == null || currentWares.size() <= 0) {
                listView.showSuggestion(msg);
                setMatchParentHeight();
            } else {
                listView.showNoResult();
            }
        }

        //上报异常埋点
        try {
            if (json != null) {
                json.put("keyWord", listPresenter.keyword);
                ExceptionBuryPointEntity entity = new ExceptionBuryPointEntity();
                entity.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
                entity.errorType = "1";
                entity.errorMsg = "3001";
                entity.reserved1 = json.toJSONString();
                ExceptionBuryPointUtil.reportException(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        reportSearchFailure(code);
    }

    /**
     * 保存频道的锚点和全局搜索配置
     *
     * @param productListEntity 列表响应数据
     */
    public static void saveChannelConfig(ProductListController productListController, ProductListEntity productListEntity) {
        // Stores per-channel settings in shared preferences, keyed by the channel name, with an
        // "_en" suffix outside Chinese locales. The tab anchor goes under name_tabAnchor, and the
        // global-search selector config under the bare name. An empty anchor, or a missing or
        // empty config, removes its key, so values from an earlier response are not kept. abTags
        // must be present, since it is read before any check.
        BasePresenter basePresenter = productListController.listPresenter;
        if (basePresenter == null) {
            return;
        }
        String channelName = productListController.listPresenter.getIntentEntity().channelName;
        String str = productListEntity.abTags.tabAnchor;
        if (!TextUtils.isEmpty(channelName)) {
            String key;
            if (SearchPageUtils.isChinese()) {
                key = channelName + "_tabAnchor";
            } else {
                key = channelName + "_tabAnchor_en";
            }
            if (TextUtils.isEmpty(str)) {
                SearchSpUtil.removeKey(key);
            } else {
                SearchSpUtil.putString(key, str);
            }
        }

        // keyWord and categoryId are removed from the common params object before it is read again
        // below for the stored config.
        JDJSONObject common = productListController.listPresenter.getCommonParams();
        common.remove("keyWord");
        common.remove("categoryId");
        JDJSONObject commonParams = productListController.listPresenter.getCommonParams();

        String channelName2 = productListController.listPresenter.getIntentEntity().channelName;
        if (!TextUtils.isEmpty(channelName2)) {
            String key2;
            if (SearchPageUtils.isChinese()) {
                key2 = channelName2;
            } else {
                key2 = channelName2 + "_en";
            }
            ChannelSelectorConfigBean channelSelectorConfigBean = productListEntity.globalSearchMap;
            if (channelSelectorConfigBean == null) {
                SearchSpUtil.removeKey(key2);
            } else {
                // A fresh JSON object receives the common params through putAll and becomes the
                // config's searchMtaParams before the config is serialized.
                JDJSONObject jDJSONObject = new JDJSONObject();
                jDJSONObject.putAll(commonParams);
                channelSelectorConfigBean.searchMtaParams = jDJSONObject;
                JSONObject json = SearchDataUtils.toJSONObject(channelSelectorConfigBean);
                if (json == null) {
                    SearchSpUtil.removeKey(key2);
                } else {
                    String jsonStr = json.toString();
                    if (TextUtils.isEmpty(jsonStr)) {
                        SearchSpUtil.removeKey(key2);
                    } else {
                        SearchSpUtil.putString(key2, jsonStr);
                    }
                }
            }
        }

        // The activity's sort tab is refreshed only after the new values are stored.
        ProductListActivity productListActivity = productListController.listPresenter.activity;
        if (productListActivity != null) {
            productListActivity.refreshSortTab();
        }
    }

    /**
     * 插入问卷和广告店铺后，将数据加入列表
     */
    private void insertAdsAndNotify(ProductListEntity productListEntity, JDJSONObject result, List validAds) {
        // Adds this page's organic wares to both lists. mData, a copy of validAds, receives the
        // survey and belt-ad shops for the list, while validAds itself receives them for the grid,
        // so each insert can sit at a different index in each list. Recommend pages and empty
        // pages skip that step. Mid tags and extra cards follow for every organic page.
        if (productListEntity == null || result == null || listPresenter == null) {
            return;
        }
        boolean isRecommend = productListEntity.isRecommend;
        ArrayList<WareInfoBean> wares1 = adProductList;
        ArrayList<WareInfoBean> wares = currentWares;
        if (!isRecommend && SearchDataUtils.isNotEmptyList(validAds)) {
            ArrayList<WareInfoBean> mData = new ArrayList<>(validAds);
            // 插入问卷调研入口
            WareInfoBean.Survey newSurvey = productListEntity.survey;
            int pn = currentPageNum;
            // A survey needs a position, left text, answer URL and survey id.
            if (newSurvey != null && !TextUtils.isEmpty(newSurvey.position) && !TextUtils.isEmpty(newSurvey.leftTxtNew) && !TextUtils.isEmpty(newSurvey.answerUrl) && !TextUtils.isEmpty(newSurvey.surveyId)) {
                // A time stored per survey id gates it: 0 lets it show, while a positive time
                // hides it until that moment. After that moment the stored time is reset to 0 and
                // the survey shows again. Example: with stored time T, a page before T gets no
                // survey and the first page after T does. A negative stored time never shows.
                long lastTime = CommonUtil.getLongFromPreference("lib_search_survey_" + newSurvey.surveyId, 0);
                boolean isValidTime = false;
                if (lastTime > 0) {
                    if (System.currentTimeMillis() > lastTime) {
                        CommonUtil.putLongToPreference("lib_search_survey_" + newSurvey.surveyId, 0); // 已过期，重置
                        isValidTime = true;
                    }
                } else if (lastTime == 0) {
                    isValidTime = true;
                }
                if (isValidTime) {
                    if (validAds != null) {
                        WareInfoBean wareInfoBean = new WareInfoBean();
                        wareInfoBean.newSurvey = newSurvey;
                        wareInfoBean.wareType = "survey";
                        wareInfoBean.currentPageNum = pn;
                        int position = SearchDataUtils.parseInt(-1, newSurvey.position);
                        // In the list copy the survey goes exactly at position when that index is
                        // in range, which includes appending at the end.
                        if (position >= 0 && mData.size() >= position) {
                            mData.add(position, wareInfoBean);
                        }

                        // In the grid list, a position of 0 puts the survey first. For a positive
                        // position, when the ware before it has positionType 1, the survey moves
                        // one place further, or one place back when that would pass the end.
                        // Example: position 4 where ware 3 has positionType 1 goes to index 5 with
                        // 10 wares, and to index 3 with exactly 4 wares. A position beyond the
                        // list adds nothing.
                        if (position > 0) {
                            if (validAds.size() >= position) {
                                // 前一个商品的 positionType 为 1 时，调整问卷的插入位置
                                if (((WareInfoBean) validAds.get(position - 1)).positionType == 1) {
                                    if (validAds.size() >= position + 1) {
                                        validAds.add(position + 1, wareInfoBean);
                                    } else {
                                        validAds.add(position - 1, wareInfoBean);
                                    }
                                } else {
                                    // 否则直接插入进该标记的位置
                                    validAds.add(position, wareInfoBean);
                                }
                            }
                        } else if (position == 0) {
                            validAds.add(position, wareInfoBean);
                        }
                    }
                }
            }
            // 插入腰带广告店铺
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnShopInsert15300")) {
                // Both lists use the same inserter family, chosen by this switch; the list copy
                // uses the variants that also take the log id.
                BeltAdShopInserter.insertTnBeltAdShopsWithLogid(productListEntity.beltAdShopTn, mData, listPresenter.getIntentEntity().isConvergePage(), currentPageNum, productListEntity.logid, productListEntity, listPresenter);
            } else {
                BeltAdShopInserter.insertBeltAdShopsWithLogid(productListEntity.beltAdShop, mData, listPresenter.getIntentEntity().isConvergePage(), currentPageNum, productListEntity.logid);
            }
            // mData joins currentWares only after the survey and shops are placed in it.
            wares.addAll(mData);

            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnShopInsert15300")) {
                BeltAdShopInserter.insertTnBeltAdShops(productListEntity.beltAdShopTn, validAds, listPresenter.getIntentEntity().isConvergePage(), currentPageNum, productListEntity, listPresenter);
            } else {
                BeltAdShopInserter.insertBeltAdShops(productListEntity.beltAdShop, validAds, listPresenter.getIntentEntity().isConvergePage(), currentPageNum);
            }
            wares1.addAll(validAds);
        }


        // Mid tags and extra cards are inserted into both lists after the page's wares are
        // appended.
        if (!productListEntity.isRecommend) {
            listPresenter.getPageHelper().insertMidTags(result, wares, wares1);
        }

        if (!productListEntity.isRecommend) {
            listPresenter.getFilterDataHelper2().insertCards(productListEntity, wares, wares1);
        }
    }

    /**
     * 上报本次搜索结果
     */
    public static void reportPageResult(ProductListController productListController, ProductListEntity productListEntity, int pageNumFlag) {
        // Reports a page that produced a visible result. Page 1 without filter changes also sends
        // an exception record with the keyword and responseInfo, marked with errorMsg "3000". The
        // no-results exposure is then sent with hasResult "1", count 1 and the given page number.
        if (productListController.searchData == null || productListController.listPresenter == null || productListController.searchData.getProductList() == null || productListEntity == null) {
            return;
        }
        if (!productListController.listPresenter.hasFilterChanged() && pageNumFlag == 1) {
            try {
                ExceptionBuryPointEntity exEntity = new ExceptionBuryPointEntity();
                exEntity.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
                exEntity.errorType = "1";
                exEntity.errorMsg = "3000";
                JDJSONObject jsonObject = new JDJSONObject();
                jsonObject.put("keyWord", productListController.listPresenter.keyword);
                if (productListEntity.responseInfo != null) {
                    jsonObject.putAll(productListEntity.responseInfo);
                }
                exEntity.reserved1 = jsonObject.toString();
                ExceptionBuryPointUtil.reportException(exEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NoResultsInfo noResultInfo = new NoResultsInfo();
        // categoryId is filled only when showCategory is set; topCategoryId is always sent.
        noResultInfo.categoryId = productListController.listPresenter.getSearchConfig().showCategory ? productListController.listPresenter.getTopCategoryId() : "";
        noResultInfo.topCategoryId = productListController.listPresenter.getTopCategoryId();
        noResultInfo.filterSummary = productListController.listPresenter.getFilterSummary();
        noResultInfo.resultCode = productListController.searchData.getProductList().code;
        noResultInfo.hasResult = "1";
        noResultInfo.reportSource = "1";
        noResultInfo.count = 1;
        noResultInfo.resultType = !productListEntity.isRecommend ? "1" : "2";
        noResultInfo.listType = !productListEntity.isRecommend ? "1" : "2";
        noResultInfo.filterChanged = productListController.listPresenter.hasFilterChanged() ? "1" : "0";
        noResultInfo.pageNum = String.valueOf(pageNumFlag);

        noResultInfo.fromBackup = productListController.listPresenter.hasBackUp ? "1" : "0";
        noResultInfo.isFailure = "0";

        noResultInfo.hasResponseInfo = productListEntity.responseInfo == null ? "0" : "1";

        ((ProductListMtaReporter) productListController.listPresenter.getAdapter()).reportNoResultsExpo(noResultInfo);

        // 有下一页的首屏数据单独上报
        if (productListEntity.hasNextPage && pageNumFlag == 1) {
            // A page-1 result that still has more pages also goes out as its own exception record,
            // code "00003", with the keyword and log id.
            ExceptionReportEntity exceptionEntity = new ExceptionReportEntity();
            exceptionEntity.pageSimpleName = "searchProductList";
            exceptionEntity.errorCode = "00003";
            JDJSONObject business = new JDJSONObject();
            business.put("keyWord", productListController.listPresenter.keyword);
            business.put("logId", productListEntity.logid);
            exceptionEntity.businessData = business;
            SearchExceptionReportHelper.reportException(exceptionEntity);
        }
    }

    /**
     * Accessor used by the countdown timer's anonymous class.
     */
    static ArrayList getCachedWares(ProductListController productListController) {
        return productListController.cachedWares;
    }

    /**
     * 用新价格更新商品的价格数据，并把图标加到价格下方
     */
    private static void updateRenewPrice(WareInfoBean bean, String price, IconBean iconBean) {
        // Updates only the raw JSON of a ware: every "price" entry gets the new price. The icon is
        // put first in configDatas.priceUnder when that array has entries, which also sets
        // needAnimationLegao in the JSON. Any missing level ends quietly, and any error is printed
        // and ignored.
        if (bean == null) {
            return;
        }
        try {
            JDJSONObject productJson = bean.oneProductJDJSONObject;
            if (productJson == null) {
                return;
            }
            if (!(productJson.get("renewVersionPrice") instanceof JDJSONArray)) {
                return;
            }
            JDJSONArray priceArray = productJson.optJSONArray("renewVersionPrice");
            if (SearchDataUtils.isEmptyJDJSONArray(priceArray)) {
                return;
            }
            for (Object element : priceArray) {
                if (!(element instanceof JDJSONObject)) {
                    continue;
                }
                JDJSONObject priceItem = (JDJSONObject) element;
                if (priceItem.optString("type").equals("price")) {
                    priceItem.put("price", price);
                }
            }
            JDJSONObject configDatas = productJson.optJSONObject("configDatas");
            JDJSONObject iconJson = SearchDataUtils.toJDJSONObject(iconBean);
            if (iconJson != null && configDatas != null) {
                JDJSONArray priceUnder = configDatas.optJSONArray("priceUnder");
                if (!SearchDataUtils.isEmptyJDJSONArray(priceUnder)) {
                    priceUnder.add(0, iconJson);
                    productJson.put("needAnimationLegao", Boolean.TRUE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These package-level static accessors give code in this package access to the controller's
     * private fields.
     */
    static ProductListAdapter getGridAdapter(ProductListController productListController) {
        return productListController.gridAdapter;
    }

    static ProductListAdapter2 getListAdapter(ProductListController productListController) {
        return productListController.listAdapter;
    }

    static Context getContext(ProductListController productListController) {
        return productListController.activity;
    }

    static ProductListPresenter getPresenter(ProductListController productListController) {
        return productListController.listPresenter;
    }

    static ProductListView getListView(ProductListController productListController) {
        return productListController.listView;
    }

    static void setExtraParams(ProductListController productListController, JDJSONObject extraParams) {
        productListController.extraParams = extraParams;
    }

    /**
     * 合并热词和搜索配置中的实验参数并上报
     */
    static void reportExpAb(ProductListController productListController) {
        // Collects experiment labels from the intent's hot-word experiment params and the search
        // config's params, and sends them in one exposure.
        ProductListPresenter productListPresenter = productListController.listPresenter;
        JDJSONObject hotWordExpAb = productListPresenter.getIntentEntity().hotWordExpAb;
        JDJSONObject expAbParams = productListPresenter.getSearchConfig().expAbParams;
        JDJSONObject merged = new JDJSONObject();
        // Config values are merged second, so they replace hot-word values that have the same key.
        if (hotWordExpAb instanceof JDJSONObject) {
            merged.putAll(hotWordExpAb);
        }
        if (expAbParams instanceof JDJSONObject) {
            merged.putAll(expAbParams);
        }
        JDJSONArray labels = new JDJSONArray();
        // The merged object is re-parsed as an org.json object to walk its keys. Each key's object
        // is flattened by extractArray and appended. A parse error keeps the labels collected so
        // far.
        try {
            JSONObject json = new JSONObject(merged.toString());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                JDJSONArray array = SearchDataUtils.extractArray(json.optJSONObject(keys.next()));
                if (array != null) {
                    labels.addAll(array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ProductListMtaReporter) productListPresenter.getAdapter()).reportAbTestExpo(labels);
    }

    /**
     * Failure report with hasResult "0" and isFailure "1". count is the number of wares shown, or
     * 1 when none; listType is "1" for an empty list and "2" otherwise. Example: a failure while
     * loading page 3 with 40 wares shown sends count 40, listType "2" and pageNum "3".
     */
    private void reportSearchFailure(String resultCode) {
        ProductListPresenter productListPresenter = this.listPresenter;
        if (productListPresenter == null) {
            return;
        }
        NoResultsInfo noResultsInfo = new NoResultsInfo();
        noResultsInfo.categoryId = productListPresenter.getSearchConfig().showCategory ? listPresenter.getTopCategoryId() : "";
        noResultsInfo.topCategoryId = listPresenter.getTopCategoryId();
        noResultsInfo.filterSummary = listPresenter.getFilterSummary();
        noResultsInfo.hasResult = "0";
        noResultsInfo.resultCode = resultCode;
        noResultsInfo.reportSource = "1";
        ArrayList<WareInfoBean> arrayList = currentWares;
        noResultsInfo.count = SearchDataUtils.isNotEmptyList(arrayList) ? arrayList.size() : 1;
        noResultsInfo.resultType = listPresenter.hasBackUp ? "2" : "1";
        noResultsInfo.listType = SearchDataUtils.isEmptyList(arrayList) ? "1" : "2";
        noResultsInfo.filterChanged = listPresenter.hasFilterChanged() ? "1" : "0";
        noResultsInfo.pageNum = String.valueOf(pageNum);
        noResultsInfo.fromBackup = listPresenter.hasBackUp ? "1" : "0";
        noResultsInfo.isFailure = "1";
        noResultsInfo.hasResponseInfo = "0";
        ((ProductListMtaReporter) listPresenter.getAdapter()).reportNoResultsExpo(noResultsInfo);
    }

    /**
     * Forwards a global search click to the view when the presenter has a UI; the UI must be a
     * ProductListView.
     */
    static void clickGlobalSearch(ProductListController productListController, JDJSONObject json) {
        BasePresenter basePresenter = productListController.listPresenter;
        if (basePresenter == null || basePresenter.getUI() == null) {
            return;
        }
        ((ProductListView) basePresenter.getUI()).clickGlobalSearch(json);
    }

    /**
     * Reloads the given page from the stored response JSON through the request helper; without
     * stored JSON nothing happens.
     */
    static void requestPage(ProductListController productListController, int page) {
        if (productListController.getSearchData().getProductListJson() != null) {
            productListController.listPresenter.getRequestHelper().reload(productListController.getSearchData().getProductListJson(), page);
        }
    }

    static String getChannelName(ProductListController productListController) {
        ProductListPresenter productListPresenter = productListController.listPresenter;
        return productListPresenter == null ? "" : productListPresenter.getIntentEntity().channelName;
    }

    /**
     * 上报搜索结果埋点
     *
     * @param pageNum 页面类型
     * @param param   结果类型
     * @param msg     列表类型
     */
    private void reportSearchClick(int pageNum, String param, String msg) {
        // Sends a result report with reportSource "2". The first argument becomes count, the
        // second resultType and the third listType, while the page number, code and responseInfo
        // come from the current product list. Without a presenter, state or product list, nothing
        // is sent.
        if (listPresenter == null || searchData == null || searchData.getProductList() == null) {
            return;
        }
        NoResultsInfo noResultInfo = new NoResultsInfo();
        noResultInfo.categoryId = listPresenter.getSearchConfig().showCategory ? listPresenter.getTopCategoryId() : "";
        noResultInfo.topCategoryId = listPresenter.getTopCategoryId();
        noResultInfo.filterSummary = listPresenter.getFilterSummary();
        noResultInfo.hasResult = "1";
        noResultInfo.resultCode = searchData.getProductList().code;
        noResultInfo.reportSource = "2";
        noResultInfo.count = pageNum;
        noResultInfo.resultType = param;
        noResultInfo.listType = msg;
        noResultInfo.filterChanged = listPresenter.hasFilterChanged() ? "1" : "0";
        noResultInfo.pageNum = String.valueOf(searchData.getProductList().curPage);
        noResultInfo.fromBackup = listPresenter.hasBackUp ? "1" : "0";
        noResultInfo.isFailure = "0";
        noResultInfo.hasResponseInfo = searchData.getProductList().responseInfo != null ? "1" : "0";
        ((ProductListMtaReporter) listPresenter.getAdapter()).reportNoResultsExpo(noResultInfo);
    }

    /**
     * Returns null without a presenter or global search config; otherwise returns the config
     * converted to JSON.
     */
    static JDJSONObject getGlobalSearchConfigJson(ProductListController productListController) {
        ProductListPresenter productListPresenter = productListController.listPresenter;
        return (productListPresenter == null || productListPresenter.getSearchConfig().globalSearchConfig == null) ? null : SearchDataUtils.toJDJSONObject(productListPresenter.getSearchConfig().globalSearchConfig);
    }

    /**
     * Cleanup shared by both error paths; the presenter must not be null. The activity is marked
     * as having data. On page 1, the refresh indicator gets !hasMorePages, the filter count is
     * updated, the pending sort flag is cleared, loading is hidden, and an open filter panel stays
     * marked as showing. The filter is collapsed in every case.
     */
    private void resetPageState() {
        ProductListPresenter productListPresenter = this.listPresenter;
        ProductListActivity activity = productListPresenter.activity;
        if (activity != null) {
            activity.isDataLoaded = true;
        }
        if (pageNum == 1) {
            boolean hasNoMorePages = !productListPresenter.hasMorePages;
            listView.setRefreshing(hasNoMorePages);
            if (activity != null) {
                activity.updateFilterCount(productListPresenter.getSelectedFilterCount());
            }
            productListPresenter.setPendingSortFlag(false);
            listView.showLoading(false);
            if (productListPresenter.getFilterFragment() instanceof SearchFilterFragment
                    && ((BasePresenter) productListPresenter).getUI() instanceof PanelFilterCallback
                    && ((PanelFilterCallback) ((BasePresenter) productListPresenter).getUI()).isFilterShowing()) {
                productListPresenter.setFilterShowing(true);
            }
        }
        productListPresenter.isFirstLoad = false;
        // 收起筛选
        productListPresenter.collapseFilter();
    }

    /**
     * Result callback of the nearby-shop jump; only a failure that has a message shows a toast.
     */
    static void onNearbyShopJumpResult(ProductListController viewController, int resultCode, String message) {
        viewController.handleTabJumpResult(resultCode, "3", message);
    }

    /**
     * A tab jump that did not succeed (resultCode other than 0) shows its message as a toast.
     */
    private void handleTabJumpResult(int resultCode, String jumpType, String message) {
        if (resultCode != 0 && !TextUtils.isEmpty(message)) {
            showToast(this, message);
        }
    }

    /**
     * Runs 300 ms after the empty page was handled: the page's scripts run after that render.
     */
    static void handleDelayedOpen(ProductListController controller) {
        runJsAfterRender(controller);
    }

    /**
     * Runs 500 ms after a response was handled: the experiment labels and the UET data are reported.
     */
    static void handleDelayedInit(ProductListController controller) {
        reportExpAb(controller);
        controller.reportUet();
    }

    /**
     * Appends backup recommendations to both lists after the organic wares. When a backup search
     * is active and not yet shown (hasBackUp set and isBrandChanged clear), a divider card heads
     * the recommendations and isBrandChanged is set. Later recommend pages are then appended
     * without a new divider.
     */
    private void insertRecommendWares(ProductListEntity localEntity,
                                      JDJSONObject innerObject,
                                      List<WareInfoBean> wareInfo) {
        if (listPresenter != null) {
            if (innerObject == null || localEntity == null) {
                return;
            }
            boolean needInsertBeforeFirst = listPresenter.hasBackUp && !listPresenter.isBrandChanged;
            ArrayList<WareInfoBean> realList = adProductList;
            ArrayList<WareInfoBean> cachedList = currentWares;
            if (needInsertBeforeFirst) {
                WareInfoBean extendBtn = new WareInfoBean();
                ProductListEntity.GlobalTipMap globalMap = listPresenter.globalTipMap;
                // The divider type follows the global tip map: the new no-or-less style when the
                // map asks for it, and the insert card otherwise.
                boolean noOrLessNew = globalMap != null ? globalMap.isNoOrLessPageNewStyle() : false;
                extendBtn.cardLayoutParams = listPresenter.getSearchConfig().cardLayout;
                extendBtn.currentPageNum = localEntity.curPage;
                extendBtn.wareType = noOrLessNew ? "NO_OR_LESS_NEW_STYLE" : "RECOMMEND_NO_RESULT_INSERT";
                extendBtn.localGlobalTipMap = listPresenter.globalTipMap;
                // isShowEmpty is true when neither the existing list nor this page has any wares.
                extendBtn.isShowEmpty = SearchDataUtils.isEmptyList(cachedList) && SearchDataUtils.isEmptyList(wareInfo);
                BackupEntity backupEntity = searchData.backupEntity;
                if (backupEntity != null && abChangeQuery) {
                    extendBtn.backupEntity = backupEntity;
                }

                // Case 1: the main response carries recommendData. Its JSON is attached, and its
                // wares are processed with the even flag true. The paging counters restart from
                // it: accumulatedWareCount becomes 0 and gridCursor its size, counted before the
                // divider is added.
                if (localEntity.recommendData != null && SearchDataUtils.isNotEmptyList(localEntity.recommendData.wareInfo)) {
                    accumulatedWareCount = 0;
                    attachProductJson(innerObject.optJSONObject("recommendData"), localEntity.recommendData);
                    List<WareInfoBean> recommendWares = localEntity.recommendData.wareInfo;
                    attachProductJson(innerObject.optJSONObject("recommendData"), localEntity.recommendData);
                    ProductCardHelper.processWareList(localEntity.recommendData, recommendWares, listPresenter, true, cachedWares);
                    gridCursor = recommendWares.size();
                    // The divider goes at index 0 only when there are recommendations, and the
                    // resulting list is appended to both lists.
                    if (SearchDataUtils.isNotEmptyList(recommendWares)) {
                        recommendWares.add(0, extendBtn);
                    }
                    cachedList.addAll(recommendWares);
                    realList.addAll(recommendWares);
                    listPresenter.isBrandChanged = true;
                    // pageIndex = organic total + recommend total; for example 3 + 50 = 53.
                    pageIndex = localEntity.wareCount + localEntity.recommendData.wareCount;
                    int cardGap = SearchViewUtils.getItemGapDp("cardStyleDefault");
                } else if (localEntity.isRecommend && SearchDataUtils.isNotEmptyList(wareInfo)) {
                    // Case 2: the response is itself a recommend page. The divider goes in front
                    // of its wares, and pageIndex adds the number of wares already listed.
                    wareInfo.add(0, extendBtn);
                    listPresenter.isBrandChanged = true;
                    pageIndex = localEntity.wareCount + cachedList.size();
                    int recommendSize = cachedList.size();
                    int cardGap = SearchViewUtils.getItemGapDp("cardStyleDefault");
                    cachedList.addAll(wareInfo);
                    realList.addAll(wareInfo);
                }
            } else {
                // Recommend pages after the divider was shown are appended as they are.
                if (localEntity.isRecommend) {
                    if (SearchDataUtils.isNotEmptyList(wareInfo)) {
                        cachedList.addAll(wareInfo);
                        realList.addAll(wareInfo);
                    }
                }
            }
        }
    }

    /**
     * 按tab类型跳转，降级时改用降级跳转
     */
    static void jumpToInsertTab(ProductListController viewController, WareInfoBean wareInfo, JSONObject tabJson) {
        // Turns an inserted ware's tab info into a jump. "NearbyShopTab" gives type "3" with the
        // forceToShopTab key, "HourReachTab" gives type "6" with oneHourArrive, and any other name
        // does nothing. Missing tab JSON, presenter or name also does nothing.
        if (tabJson != null) {
            ProductListPresenter localPresenter = viewController.listPresenter;
            if (localPresenter != null) {
                String tabName = tabJson.optString("tabName");
                if (!TextUtils.isEmpty(tabName)) {
                    String jumpType;
                    String errorTip;
                    JSONObject jumpParams;
                    if (!tabName.equals("NearbyShopTab")) {
                        if (!tabName.equals("HourReachTab")) {
                            jumpType = null;
                            errorTip = null;
                            jumpParams = null;
                        } else {
                            errorTip = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_list_houritem_error);
                            jumpParams = buildPageParams(wareInfo, "oneHourArrive", tabJson);
                            jumpType = "6";
                        }
                    } else {
                        errorTip = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_no_toshop_tab);
                        jumpParams = buildPageParams(wareInfo, "forceToShopTab", tabJson);
                        jumpType = "3";
                    }
                    if (!TextUtils.isEmpty(jumpType)) {
                        // insertWareJumpDegrade "1" routes through the degrade jump, with the
                        // error tip in its callback; otherwise the tab helper jumps directly with
                        // the built params.
                        if (!TextUtils.equals(tabJson.optString("insertWareJumpDegrade"), "1")) {
                            TabJumpHelper.jump(viewController.activity, localPresenter, localPresenter.keyword, jumpParams);
                        } else {
                            localPresenter.getTabJumpHelper().jumpWithDegrade(tabJson, jumpType, new ControllerTask(viewController, errorTip, 6));
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the visible countdown rows in the adapter of the current mode, where isRefreshing
     * selects the grid adapter and adProductList. Only LinearLayoutManager layouts are handled,
     * since the visible range is read from one.
     */
    static void refreshVisibleWares(ProductListController viewController, ArrayList wares) {
        if (!SearchDataUtils.isEmptyList(wares)) {
            ProductListView localView = viewController.listView;
            if (localView.getRecyclerView().getLayoutManager() != null && localView.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                boolean isGridLayout = viewController.listPresenter.isRefreshing;
                if (isGridLayout) {
                    ProductListAdapter cardAdapter = viewController.gridAdapter;
                    if (cardAdapter != null) {
                        refreshCountDownVisible(viewController.adProductList, cardAdapter, (LinearLayoutManager) localView.getRecyclerView().getLayoutManager(), wares);
                        return;
                    }
                }
                if (!isGridLayout) {
                    ProductListAdapter2 localAdapter = viewController.listAdapter;
                    if (localAdapter != null) {
                        refreshCountDownVisible(viewController.currentWares, localAdapter, (LinearLayoutManager) localView.getRecyclerView().getLayoutManager(), wares);
                    }
                }
            }
        }
    }

    static void refreshSkuInfo(ProductListController viewController, WareInfoBean wareInfo, RefreshSkuEntity skuEntity) {
        viewController.applyRefreshedSku(wareInfo, skuEntity);
    }

    /**
     * Builds each adapter once, bound to its backing list. Only the adapter of the current mode is
     * attached to the RecyclerView with its header: the list adapter when isRefreshing is false,
     * the grid adapter when it is true. hasMorePages is read at creation time.
     */
    private void initAdapters() {
        if (listAdapter == null) {
            boolean hasNextPage = listPresenter.hasMorePages;
            listAdapter = new ProductListAdapter2(currentWares, searchData, listView, listPresenter.getAdapter());
            listAdapter.init(activity, hasNextPage, this);
            listAdapter.setDefaultCardStyle();
            listAdapter.applyPageLayout();
            listAdapter.setInfo(new ListEventListener(this));
            if (!listPresenter.isRefreshing) {
                applyLinearLayout();
                addHeaderView2();
            }
        }

        if (gridAdapter == null) {
            boolean hasNextPage = listPresenter.hasMorePages;
            gridAdapter = new ProductListAdapter(adProductList, searchData, listView, listPresenter.getAdapter());
            gridAdapter.bindActivity(activity, hasNextPage, this);
            int cardGap = SearchViewUtils.getItemGapDp("cardStyleDefault");
            // Grid spacing: cardSpacing is 3.5 dp, and cardWidth is the card-style gap minus it.
            // Example: a gap of 8 dp gives 4.5 dp of side padding.
            cardSpacing = 7 * 1.0F / 2.0F;
            cardWidth = SearchViewUtils.getItemGapDp("cardStyleDefault") - cardSpacing;

            gridAdapter.setMargins(cardWidth, cardSpacing);
            gridAdapter.applyPageLayout();
            gridAdapter.setPageInfo(new NonListEventListener(this));

            if (listPresenter.isRefreshing) {
                applyStaggeredLayout();
                addHeaderLayout();
            }
        }
    }

    /**
     * Forwards the no-result all-site search exposure to the page's reporter.
     */
    static void reportExposure(ProductListController viewController, JDJSONObject emptyDetail) {
        ProductListPresenter localPresenter = viewController.listPresenter;
        if (localPresenter != null) {
            ProductListMtaReporter adapter = (ProductListMtaReporter) localPresenter.getAdapter();
            adapter.reportNoResultAllSearch(emptyDetail);
        }
    }

    /**
     * Forwards the no-result tip click to the page's reporter.
     */
    static void reportClick(ProductListController viewController, JDJSONObject emptyDetail) {
        ProductListPresenter localPresenter = viewController.listPresenter;
        if (localPresenter != null) {
            ProductListMtaReporter adapter = (ProductListMtaReporter) localPresenter.getAdapter();
            adapter.reportNoResultTip(emptyDetail);
        }
    }

    /**
     * Gives both adapters the empty-page listener when the view implements it; reportEmptyPage
     * calls this before setting the entity.
     */
    private void bindListView() {
        if (listAdapter != null && listView instanceof EmptyPageListener) {
            listAdapter.initEmptyView((EmptyPageListener) listView);
        }
        if (gridAdapter != null && listView instanceof EmptyPageListener) {
            gridAdapter.initEmptyView((EmptyPageListener) listView);
        }
    }

    /**
     * 用券后价格刷新商品
     */
    static void applyThdCouponPrice(int realPos, WareInfoBean wareInfo, ProductListController viewController) {
        // Builds a refresh from the coupon layer's final price and tag, and applies it to the
        // ware; realPos must be an adapter position. Without a view, state, product list or coupon
        // layer, nothing happens.
        if (viewController.listView != null) {
            SearchFilterState localData = viewController.searchData;
            if (localData != null && localData.getProductList() != null && localData.getProductList().thdCouponLayer != null) {
                RefreshSkuEntity skuEntity = new RefreshSkuEntity();
                skuEntity.finalPrice = localData.getProductList().thdCouponLayer.finalPrice;
                skuEntity.tagData = localData.getProductList().thdCouponLayer.tagData;
                skuEntity.realPos = realPos;
                viewController.applyRefreshedSku(wareInfo, skuEntity);
                ThdCouponEntity thdCouponLayer = localData.getProductList().thdCouponLayer;
            }
        }
    }

    /**
     * 禁用商品的tn模板并刷新对应条目
     */
    public final void refreshItem(WareInfoBean wareInfo, boolean isLinearLayout) {
        // Disables the tn template of a ware found in either list, then rebinds it at
        // positonForMai in the adapter of the given mode; positonForMai is used as the adapter
        // position as it is.
        if (wareInfo == null) {
            return;
        }

        if (listAdapter != null) {
            if (SearchDataUtils.isNotEmptyList(currentWares)) {
                if (currentWares.contains(wareInfo)) {
                    wareInfo.disableTnTemplate();
                }
                if (isLinearLayout) {
                    listAdapter.notifyItemChanged(wareInfo.positonForMai);
                }
            }
        }

        if (gridAdapter != null) {
            if (SearchDataUtils.isNotEmptyList(adProductList)) {
                if (adProductList.contains(wareInfo)) {
                    wareInfo.disableTnTemplate();
                }
                if (!isLinearLayout) {
                    gridAdapter.notifyItemChanged(wareInfo.positonForMai);
                }
            }
        }
    }

    /**
     * Puts the shared header view into the list adapter with zero side margins, after the
     * presenter's banner view is cleared.
     */
    public final void addHeaderView2() {
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter != null) {
            localPresenter.clearBannerView();
        }
        if (listAdapter != null && listView.getHeaderView() != null) {
            listAdapter.addHeaderView(listView.getHeaderView());

            if (listAdapter.getHeaderLayout().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) listAdapter.getHeaderLayout().getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) listAdapter.getHeaderLayout().getLayoutParams()).rightMargin = 0;
            }
        }
    }

    /**
     * Shows the end footer on both adapters. The backup-search exposure is reported at most once
     * per tempParam, and only when a backup entity exists and some wares were shown. The footer
     * views are set up before the entity is handed over and the footer is shown.
     */
    public final void showEmptyList(ProductListEmptyEntity localEmptyData) {
        ProductListPresenter localPresenter = listPresenter;
        ProductTempParamEntity entityData = localPresenter.tempParam;
        if (entityData != null && !entityData.hasBackUpReport) {
            if (localEmptyData.entity != null && localEmptyData.size > 0) {
                entityData.hasBackUpReport = true;
                ExposureTracker localAdapter = localPresenter.getAdapter();
                BackupEntity backupEntity = localEmptyData.entity;
                int currentPage = pageIndex;
                ((ProductListMtaReporter) localAdapter).reportRecommendSearchExpo(backupEntity, currentPage);
            }
        }

        if (listAdapter != null && listView instanceof EmptyPageListener) {
            listAdapter.initFooterView((EmptyPageListener) listView);
        }
        if (gridAdapter != null && listView instanceof EmptyPageListener) {
            gridAdapter.initFooterView((EmptyPageListener) listView);
        }
        localEmptyData.channelNoDataText = localPresenter.getIntentEntity().channelNoDataText;
        localEmptyData.isHideAllSiteSearch = searchData.isFirstPage;

        if (listAdapter != null) {
            listAdapter.showFooterEntity(localEmptyData);
        }
        if (gridAdapter != null) {
            gridAdapter.showFooterEmpty(localEmptyData);
        }

        if (listAdapter != null) {
            listAdapter.showFooter();
        }
        if (gridAdapter != null) {
            gridAdapter.showFooter();
        }
    }

    /**
     * 刷新isv卡片
     */
    public final void refreshIsvCard(WareInfoBean localWareInfo) {
        // Rebinds one ISV card with the "refreshIsvCard" payload through the current mode's
        // adapter, at the "position" stored in the ware's JSON; a missing or out-of-range position
        // does nothing.
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter == null) {
            return;
        }

        if (localWareInfo != null) {
            JDJSONObject localProductData = localWareInfo.oneProductJDJSONObject;
            if (localProductData != null) {
                BaseMultiItemQuickAdapter localAdapter;

                if (localPresenter.isRefreshing) {
                    localAdapter = gridAdapter;
                } else {
                    localAdapter = listAdapter;
                }
                if (localAdapter == null) {
                    return;
                }

                Integer positionNumber = localProductData.getInteger("position");
                if (positionNumber != null && positionNumber.intValue() >= 0 && positionNumber.intValue() < localAdapter.getItemCount()) {
                    List<Object> payload = new ArrayList<>();
                    payload.add("refreshIsvCard");
                    localAdapter.notifyItemChanged(positionNumber.intValue(), payload);
                }
            }
        }
    }

    /**
     * 清除商品的点击后推荐数据并刷新isv卡片
     */
    public final void clearRecAfterClick(WareInfoBean localWareInfo) {
        // Clears recAfterClickBean in the ware's JSON and rebinds the card.
        if (listPresenter != null && localWareInfo != null) {
            JDJSONObject JDJSONObject = localWareInfo.oneProductJDJSONObject;
            if (JDJSONObject != null) {
                JDJSONObject.put("recAfterClickBean", null);
                refreshIsvCard(localWareInfo);
            }
        }
    }

    /**
     * 合并参数后重新搜索
     */
    public final void refreshFromJson(JSONObject targetJson) {
        // Merges the given params into the live search params and starts a new search with them;
        // if either step throws, the error is dropped.
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter != null && targetJson != null) {
            try {
                JSONObject localParams = localPresenter.getSearchParams();
                SearchDataUtils.mergeDecodedJsonCopy(localParams, targetJson);
                localPresenter.requestSearch(localParams, false, false);
            } catch (Exception localException) {

            }
        }
    }

    /**
     * Requests a click-report URL. Page 1 uses a request with a callback that carries all the
     * arguments; any other value just requests the URL. onWareClick passes 1 for item type 1 and 0
     * otherwise.
     */
    public final void requestPage(final int currentPage, final String targetUrl, final boolean isForce, final String requestMethod, final int timeoutMillis) {
        int PAGE_FIRST = 1;
        if (PAGE_FIRST == currentPage) {
            SearchViewUtils.requestUrlWithListener(targetUrl, new SearchRequestCallback(this, currentPage, targetUrl, isForce, requestMethod, timeoutMillis));
        } else {
            SearchViewUtils.requestUrl(targetUrl);
        }
    }

    /**
     * 上报UET
     */
    public final void reportUet() {
        // Reads the cached tracking string on the light thread pool. An empty cache ends it there;
        // otherwise the string is parsed and sent as an exposure.
        ThreadManager.light().post(new Runnable() {
            @Override
            public void run() {
                String cachedString = SearchSpUtil.getString3("search_uet_tracking", "");
                if (TextUtils.isEmpty(cachedString)) {
                    return;
                }
                JDJSONObject localCache = SearchDataUtils.parseJsonObject(cachedString);
                reportUetData(ProductListController.this, localCache);
            }
        });
    }

    /**
     * Sends the cached UET tracking data as the list page's exposure event "Search_UetTracking".
     */
    private static void reportUetData(ProductListController controller, JDJSONObject uetData) {
        if (uetData == null || controller.activity == null) {
            return;
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_UetTracking";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = uetData.toString();
        com.jd.lib.search.mta2.MtaReporter.sendExposure(controller.activity, mtaParams);
    }

    /**
     * 获取数据
     */
    public final SearchFilterState getSearchData() {
        // Never returns null. When searchData is null a new empty state is returned on each call,
        // so anything written to it is lost.
        return searchData == null ? new SearchFilterState() : searchData;
    }

    /**
     * Resets the grid adapter's footer views and clears the list adapter's views.
     */
    public final void stopLoading() {
        ProductListAdapter cardAdapter = gridAdapter;
        if (cardAdapter != null) {
            cardAdapter.resetFooterViews();
        }
        ProductListAdapter2 listAdapter = this.listAdapter;
        if (listAdapter != null) {
            listAdapter.clearViews();
        }
    }

    /**
     * 合并configMap到商品数据并刷新对应条目
     */
    public final void updateConfigMap(JDJSONObject tempParams, WareInfoBean wareInfo) {
        // Merges tempParams into the configMap of the ware at positonForMai in the current mode's
        // list. A missing configMap is set to tempParams, and an existing one gets the new entries
        // on top. The row is then rebound at positonForMai + 1, or the rebind is posted during a
        // layout pass. positonForMai must be a valid index in that list.
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter == null || wareInfo == null) {
            return;
        }

        if (currentWares == null || adProductList == null || gridAdapter == null || listAdapter == null || tempParams == null) {
            return;
        }

        WareInfoBean ware;
        if (localPresenter.isRefreshing) {
            ware = adProductList.get(wareInfo.positonForMai);
        } else {
            ware = currentWares.get(wareInfo.positonForMai);
        }

        if (ware != null) {
            JDJSONObject productData = ware.oneProductJDJSONObject;
            if (productData != null) {
                JDJSONObject configMap = productData.optJSONObject("configMap");

                if (configMap == null) {
                    ware.oneProductJDJSONObject.put("configMap", tempParams);
                } else {
                    configMap.putAll(tempParams.getInnerMap());
                }

                if (listView != null && listView.getRecyclerView() != null && !listView.getRecyclerView().isComputingLayout()) {
                    if (localPresenter.isRefreshing) {
                        gridAdapter.notifyItemChanged(wareInfo.positonForMai + 1);
                    } else {
                        listAdapter.notifyItemChanged(wareInfo.positonForMai + 1);
                    }
                } else if (listView != null && listView.getRecyclerView() != null) {
                    View bindView = (View) listView.getRecyclerView();
                    bindView.post(new ItemRefreshTask(this, wareInfo));
                }
            }
        }
    }


    /**
     * Returns the grid adapter when isRefreshing is set and the list adapter otherwise; either may
     * be null.
     */
    public final BaseMultiItemQuickAdapter getCurrentAdapter() {
        boolean isGridLayout = listPresenter != null && listPresenter.isRefreshing;
        BaseMultiItemQuickAdapter localAdapter;
        if (isGridLayout) {
            localAdapter = gridAdapter;
        } else {
            localAdapter = listAdapter;
        }
        return localAdapter;
    }

    /**
     * Wares up to the end of the latest page: earlier pages plus the latest page's size. Example:
     * pages of 20 and 18 give 20 + 18 = 38.
     */
    public final int getInsertCount() {
        int activeTotal = accumulatedWareCount + gridCursor;
        return activeTotal;
    }

    public final void removeFooterViews() {
        BaseMultiItemQuickAdapter localAdapter = listAdapter;
        if (localAdapter != null) {
            localAdapter.removeAllFooterView();
        }
        BaseMultiItemQuickAdapter cardAdapter = gridAdapter;
        if (cardAdapter != null) {
            cardAdapter.removeAllFooterView();
        }
    }

    public final ProductListAdapter getCardAdapter() {
        return gridAdapter;
    }

    /**
     * Removes a ware from both lists but notifies only the list adapter; the grid list changes
     * without a notification. The previous ware's recommend flag is cleared first, while the
     * ware's index is still known.
     */
    public final void removeListWare(WareInfoBean targetItem) {
        if (targetItem == null) {
            return;
        }

        if (listAdapter != null && SearchDataUtils.isNotEmptyList(currentWares) && currentWares.contains(targetItem)) {
            ArrayList<WareInfoBean> cardList = currentWares;
            resetPreviousRecommend(cardList, targetItem);
            currentWares.remove(targetItem);

            // A single row change is sent when positonForMai is between 1 and the shortened size
            // minus one; otherwise the whole list is redrawn.
            if (targetItem.positonForMai > 0 && targetItem.positonForMai < currentWares.size()) {
                listAdapter.notifyItemChanged(targetItem.positonForMai);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }

        if (SearchDataUtils.isNotEmptyList(adProductList) && adProductList.contains(targetItem)) {
            resetPreviousRecommend(adProductList, targetItem);
            adProductList.remove(targetItem);
        }
    }

    /**
     * Grid counterpart of removeListWare: the grid adapter is notified, and the list copy changes
     * without a notification.
     */
    public final void removeCardWare(WareInfoBean targetItem) {
        if (targetItem == null) {
            return;
        }

        if (gridAdapter != null && SearchDataUtils.isNotEmptyList(adProductList)) {
            if (adProductList.contains(targetItem)) {
                resetPreviousRecommend(adProductList, targetItem);
                adProductList.remove(targetItem);
            }

            if (targetItem.positonForMai > 0 && targetItem.positonForMai < adProductList.size()) {
                gridAdapter.notifyItemChanged(targetItem.positonForMai);
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        }

        if (SearchDataUtils.isNotEmptyList(currentWares) && currentWares.contains(targetItem)) {
            resetPreviousRecommend(currentWares, targetItem);
            currentWares.remove(targetItem);
        }
    }

    /**
     * Builds the context handed to ISV cards. Page data holds fixed function and page ids,
     * presenter search values and the card width of the current mode. Business data holds
     * self-delivery, area, source and a requestIdList. An error leaves a partly filled object.
     */
    public final JSONObject buildIsvParams() {
        ProductListPresenter localPresenter = listPresenter;
        JSONObject localResult = new JSONObject();
        JSONObject pageData = new JSONObject();
        try {

            pageData.put("searchFunctionId", "search");
            pageData.put("searchCatelogyFunctionId", "searchCatelogy");
            pageData.put("pageId", "Search_ProductList");
            pageData.put("activityName", "com.jd.lib.search.view.Activity.ProductListActivity");
            pageData.put("keyWord", localPresenter.keyword);
            pageData.put("HcCid3", localPresenter.categoryId);
            pageData.put("pvid", localPresenter.pvid);
            pageData.put("logid", localPresenter.channelKeyword);
            pageData.put("mtest", localPresenter.categoryName);
            // itemWidth is one card's width in grid mode and the available width in list mode.
            pageData.put("itemWidth", localPresenter.isRefreshing ? SearchViewUtils.getItemWidth("cardStyleDefault") : SearchViewUtils.getAvailableWidth("cardStyleDefault"));

            JSONObject bizData = new JSONObject();
            boolean isSelf = localPresenter.getSearchParams() != null && TextUtils.equals(localPresenter.getSearchParams().optString("self"), "1");

            IntentEntity intentEntity = localPresenter.intentEntity;
            SourceEntity sourceEntity = intentEntity == null ? null : intentEntity.sourceEntity;
            bizData.put("isJDDistributionChecked", isSelf);
            bizData.put("sameCityDistributionName", localPresenter.getSameCityDeliveryName());
            // Only "search" is looked up, so requestIdList has one entry, which is "-100" when its
            // request id is empty.
            String[] functionIds = {"search"};
            JSONArray requestIds = new JSONArray();
            for (String functionId : functionIds) {
                if (!TextUtils.isEmpty(functionId)) {
                    String rawId = (String) localPresenter.getSearchConfig().getRequestId().get(functionId);
                    requestIds.put(TextUtils.isEmpty(rawId) ? "-100" : rawId);
                }
            }
            bizData.put("requestIdList", requestIds);
            bizData.put("areaId", localPresenter.areaId);
            bizData.put("searchSource", localPresenter.searchSource);
            bizData.put("deviceIDStr", localPresenter.cachedKeyword);
            bizData.put("currentFunctionId", "search");
            bizData.put("intentEntityCatelogyId", localPresenter.getIntentEntity().catelogyId);
            if (localPresenter.getSearchConfig().getGaiaConfig() != null) {
                bizData.put("hideGaia", localPresenter.getSearchConfig().getGaiaConfig().hideGaia);
            }
            bizData.put("carModleId", localPresenter.getCarModelId());
            if (sourceEntity != null) {
                bizData.put("sourceEntity", JDJSON.toJSONString(sourceEntity));
            }
            localResult.put("isv_pageData", pageData);
            localResult.put("isv_bizData", bizData);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return localResult;
    }

    /**
     * Resets the filter helper and cache mode, empties both lists, removes headers and drops both
     * adapters, so initAdapters builds fresh ones for the next page.
     */
    public final void clearData() {
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter != null) {
            localPresenter.getFilterHelper2().reset();
            localPresenter.getCacheHelper().resetMode();
        }
        if (currentWares != null && !currentWares.isEmpty()) {
            currentWares.clear();
        }
        if (adProductList != null && !adProductList.isEmpty()) {
            adProductList.clear();
        }
        refreshAdapters();
        listAdapter = null;
        gridAdapter = null;
    }

    public final ProductListAdapter2 getListAdapter() {
        return listAdapter;
    }

    /**
     * Removes the header views of both adapters, deferred while a layout pass runs.
     */
    public final void refreshAdapters() {
        clearHeaderViews(listAdapter);
        clearHeaderViews(gridAdapter);
    }

    /**
     * Created lazily by getLocationHelper.
     */
    private LocationHelper locationHelper;

    public final int getListSize() {
        return !SearchDataUtils.isEmptyList(currentWares) ? currentWares.size() : 0;
    }

    /**
     * Created once with the channel's longitude and latitude, or with empty strings when there is
     * no presenter; the listener adds no behaviour.
     */
    public final LocationHelper getLocationHelper() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(listPresenter == null ? "" : listPresenter.getIntentEntity().channelLongitude,
                    listPresenter == null ? "" : listPresenter.getIntentEntity().channelLatitude, new LocationHelper.Listener() {
            });
        }

        return locationHelper;
    }

    /**
     * In grid mode with a grid adapter, this installs a staggered layout of getFeedsColumnCount
     * columns (the pre-creating variant under the switch). It also sets layoutType 3, the grid
     * adapter and side padding of cardWidth. Footers are reset in every case.
     */
    public final void setupRecyclerLayout() {
        if (listView == null || listView.getRecyclerView() == null) return;

        setMatchParentWidth();

        if (listPresenter.isRefreshing) {
            if (gridAdapter != null) {
                final int spanCount = SearchViewUtils.getFeedsColumnCount();
                StaggeredGridLayoutManager layoutManager = SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnHolderPre15320") ? new WrapPreStaggeredGridLayoutManager(spanCount) : new WrapContentStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
                listView.getRecyclerView().setLayoutManager(layoutManager);
                listPresenter.getSearchConfig().layoutType = 3;
                listView.getRecyclerView().setAdapter(gridAdapter);
                listView.getRecyclerView().setPadding(DPIUtil.dip2px(cardWidth), 0, DPIUtil.dip2px(cardWidth), 0);
            }
        }

        stopLoading();
    }

    /**
     * A new search on this page starts from page 1 with empty lists.
     */
    public final void init() {
        pageNum = 1;
        currentPage = 1;
        currentPageNum = 1;
        firstRequest = true;
        emptyRetryCount = 0;
        clearData();
    }

    /**
     * Redraws the cards of both lists.
     */
    public final void refresh() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The card templates named by the answer are loaded: the cards are drawn again with them.
     */
    public final void onTemplateLoaded(JDJSONObject templates) {
        refresh();
    }

    /**
     * The first page is on screen: the UET data cached by the answer is reported.
     */
    public final void onFirstPageRendered() {
        reportUet();
    }

    /**
     * The page closes: the countdown stops and the lists are dropped.
     */
    public final void destroy() {
        cancelCountdown();
        clearData();
    }

    /**
     * On page 1 only, this marks the first load and zeroes the counters behind getInsertCount and
     * the parity passed to processWareList.
     */
    public final void resetPagingState() {
        if (pageNum == 1) {
            listPresenter.isFirstLoad = true;
            accumulatedWareCount = 0;
            gridCursor = 0;
        }
    }

    /**
     * 用于获取价格View当前显示的位置
     *
     * @return JSONObject
     */
    public final JSONObject getPriceViewPosition(int position) {

        // Returns the on-screen position, in dp, of a ware's price view for data index position.
        // The row view is looked up at position plus headers. Its price view is found by ref id in
        // tn containers, and by the price entry's unique id tag otherwise. An empty object means
        // the row or price view is not on screen; null means there is no layout manager or ware.
        RecyclerView.LayoutManager layoutManager = listView.getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        ArrayList<WareInfoBean> currentWareList = listPresenter.isRefreshing ? adProductList : currentWares;
        if (currentWareList == null) {
            return null;
        }

        BaseMultiItemQuickAdapter currentAdapter = listPresenter.isRefreshing ? gridAdapter : listAdapter;
        View view = listView.getRecyclerView().getLayoutManager().findViewByPosition(position + currentAdapter.getHeaderLayoutCount());
        if (view == null) {
            return jsonObject;
        }

        WareInfoBean tempWareInfo = currentWareList.get(position);
        if (tempWareInfo == null) {
            return null;
        }

        String uniqueId = null;
        List<PriceInfoBean> priceList = tempWareInfo.renewVersionPrice;
        if (SearchDataUtils.isNotEmptyList(priceList)) {
            for (PriceInfoBean priceInfoBean : priceList) {
                if (priceInfoBean == null) {
                    continue;
                }
                if (TextUtils.equals(priceInfoBean.type, "price")) {
                    String trimStr = priceInfoBean.uniqueId;
                    // A null uniqueId falls back to a fixed default tag; a present one is trimmed.
                    uniqueId = (trimStr == null) ? "jdSearchPrice" : trimStr.trim();
                    break;
                }
            }
        }

        View priceTvOld = null;
        if (view instanceof SearchTnContainerView) {
            priceTvOld = ((SearchTnContainerView) view).findViewByRefId("search_price_view");
        } else {
            priceTvOld = view.findViewWithTag(uniqueId);
        }

        if (priceTvOld != null) {
            try {
                int[] locations = new int[2];
                priceTvOld.getLocationOnScreen(locations);

                DisplayMetrics displayMetrics = priceTvOld.getContext().getResources().getDisplayMetrics();
                // Pixels are divided by the screen density to give dp. Example: x 540 px at
                // density 3 gives viewX 180.
                float viewX = locations[0] / displayMetrics.density;
                float viewY = locations[1] / displayMetrics.density;

                jsonObject.put("viewX", viewX);
                jsonObject.put("viewY", viewY);
            } catch (Exception ignored) {
            }
        }

        return jsonObject;
    }

    /**
     * 清除商品列表中的 betterBrandAdvice 字段
     */
    public final void clearBetterBrandAdvice() {
        if (searchData.getProductList() != null) {
            searchData.getProductList().betterBrandAdvice = "";
        }
    }

    public final ProductListPresenter getSearchContext() {
        return listPresenter;
    }

    /**
     * 商品需要类点推荐时发起类点
     */
    public final void recommendIfNeeded(WareInfoBean bean) {
        // Starts a click-recommend request only when the ware needs one; the ware is set as the
        // filter helper's current ware first.
        if (bean == null) {
            return;
        }
        if (bean.needRecommend()) {
            listPresenter.getFilterHelper2().setCurrentWare(bean); listPresenter.getFilterHelper2().requestClickRecommend();
        }
    }

    /**
     * Records that the backup search returned. When a backup exists and the main search had
     * already returned, the stored response is applied now.
     */
    public final void handleBackUpReturn() {
        if (SearchViewUtils.hasNullArg(listPresenter, listView, activity, searchData))
            return;

        listPresenter.tempParam.hasBackUpReturn = true;

        if (listPresenter.hasBackUp && listPresenter.tempParam.hasSearchReturn) {
            // 搜索结果已返回时刷新列表数据
            if (searchData.getProductListJson() != null && searchData.getProductList() != null) {
                handleProductListData(searchData.getProductListJson(), searchData.getProductList());
            }
        }
    }

    /**
     * Rebinds the browsed-mark part of a row with the "strTagBrowsed" payload; during a layout
     * pass the change is posted, since RecyclerView rejects notifications then.
     */
    public final void notifyItemBrowsed(BaseMultiItemQuickAdapter mAdapter, int position) {
        if (listView == null || listView.getRecyclerView() == null || mAdapter == null) {
            return;
        }

        if (!listView.getRecyclerView().isComputingLayout()) {
            mAdapter.notifyItemChanged(position, "strTagBrowsed");
        } else {
            if (listPresenter == null) {
                return;
            }
            BrowseTagRefreshTask task = new BrowseTagRefreshTask(mAdapter, position);
            listPresenter.postToUi(task);
        }
    }

    /**
     * Same bookkeeping as handleBackUpReturn. When nothing is applied and no search is running, an
     * empty list shows the tip or the empty page, unless a car model is applied. A finished list
     * shows the end footer without reporting.
     */
    public final void handleProductResult() {
        if (SearchViewUtils.hasNullArg(listPresenter, listView, activity, searchData, currentWares))
            return;

        listPresenter.tempParam.hasBackUpReturn = true;

        if (listPresenter.hasBackUp && listPresenter.tempParam.hasSearchReturn) {
            // 搜索结果已返回时刷新列表数据
            if (searchData.getProductListJson() != null && searchData.getProductList() != null) {
                handleProductListData(searchData.getProductListJson(), searchData.getProductList());
            }
        } else {
            if (!listView.isSearching()) {
                if (currentWares.isEmpty() && !listPresenter.carModelApplied) {
                    initAdapters();

                    // 无数据时，有提示文案则展示文案，否则展示空页面
                    ProductListEntity tempEntity = searchData.getProductList();
                    if (tempEntity != null && tempEntity.tipText != null && !TextUtils.isEmpty(tempEntity.tipText.tipMessage)) {
                        updateDiscoverWord(searchData.getProductList().tipText.tipMessage);
                    } else {
                        reportEmptyPage(false);
                    }

                    HeaderBehaviorUtils.refreshListState(activity, true);
                } else if (listPresenter.tempParam.isLastPage) {
                    // 已到最后一页，展示末尾提示
                    ProductListEmptyEntity entity = new ProductListEmptyEntity();
                    entity.isShowRecommendList = listPresenter.hasBackUp;
                    entity.size = currentWares.size();
                    entity.entity = searchData.backupEntity;
                    entity.searchInfo = listPresenter.getIntentEntity().searchInfo;
                    entity.currentPageNum = pageNum;
                    entity.needReportMta = false;
                    showEmptyList(entity);
                }
            }
        }
    }

    /**
     * 处理类点推荐结果，将推荐内容插入列表
     */
    public final void insertClickRecommend() {
        // Applies the stored click-recommend response. The switches are read first. assoType then
        // picks what is inserted after the clicked product: an inquiry card, product cards for
        // "sku", a coupon price refresh, or a subject card. When clickFrameType is "tnTemplate",
        // tn-template cards are inserted instead.
        ClickRecommendEntity clickRecommendEntity = searchData.getClickRecommend();
        if (clickRecommendEntity == null) {
            return;
        }

        // recommSwitch is a bit field. Bit 2 clear sets isFilterOpen, and bit 1 clear marks the
        // click's page as checked. Example: 1 gives open true and checked false; 3 gives false and
        // false.
        boolean open = (clickRecommendEntity.recommSwitch & 2) == 0;
        listPresenter.isFilterOpen = open;
        // The click's page index comes from its 1-based position and the page size clickCtlN; -1
        // skips the checked state.
        int s = getPageIndex(clickRecommendEntity.clickPosition, clickRecommendEntity.clickCtlN);
        if (s != -1) {
            listPresenter.checkedStates.put(s, (clickRecommendEntity.recommSwitch & 1) == 0);
        }

        // Start positions are clickPosition minus the current mode's header count, the same value
        // for both lists. The inquiry and subject branches use them, while the sku and tn branches
        // replace them with the clicked product's real indices.
        int listAdapterPosition = 0;
        int gridAdapterPosition = 0;
        if (listPresenter.isRefreshing) {
            if (gridAdapter != null) {
                listAdapterPosition = clickRecommendEntity.clickPosition - gridAdapter.getHeaderLayoutCount();
                gridAdapterPosition = clickRecommendEntity.clickPosition - gridAdapter.getHeaderLayoutCount();
            }
        } else {
            if (listAdapter != null) {
                listAdapterPosition = clickRecommendEntity.clickPosition - listAdapter.getHeaderLayoutCount();
                gridAdapterPosition = clickRecommendEntity.clickPosition - listAdapter.getHeaderLayoutCount();
            }
        }

        // Inquiry: one card of type clickRecommend_INQUIRY wraps the whole entity, and each item
        // gets the entity's mtest.
        if (TextUtils.equals(clickRecommendEntity.assoType, "inquiry")) {
            if (!SearchDataUtils.isEmptyList(clickRecommendEntity.data)) {
                WareInfoBean inquiryBean = new WareInfoBean();
                inquiryBean.wareType = "clickRecommend_INQUIRY";
                inquiryBean.clickRecommendEntity = clickRecommendEntity;
                inquiryBean.mtest = clickRecommendEntity.mtest;
                inquiryBean.requestId = clickRecommendEntity.requestId;
                if (SearchDataUtils.isNotEmptyList(clickRecommendEntity.data)) {
                    for (ClickRecommendEntity.ClickRecommendItem item : inquiryBean.clickRecommendEntity.data) {
                        ((WareInfoBean) item).mtest = clickRecommendEntity.mtest;
                    }
                }

                //计算插入位置
                int listAdapterInsertPosition = -1;
                // -1 marks a list where no insert point was found.
                int gridAdapterInsertPosition = -1;
                if (listAdapterPosition < currentWares.size()) {
                    listAdapterInsertPosition = listAdapterPosition + 1;
                    if (listAdapterInsertPosition >= currentWares.size()) {
                        listAdapterInsertPosition = currentWares.size();
                    }
                }
                // In the grid the card goes after the clicked card, or at the end when that point
                // is past the list or the next item is null. A next item of type 30 blocks the
                // insert in both lists.
                if (gridAdapterPosition < adProductList.size()) {
                    gridAdapterInsertPosition = gridAdapterPosition + 1;
                    if (gridAdapterInsertPosition >= adProductList.size() || adProductList.get(gridAdapterInsertPosition) == null) {
                        gridAdapterInsertPosition = adProductList.size();
                    } else if (adProductList.get(gridAdapterInsertPosition).getItemType() == 30) {
                        // 下一项为类型 30 时不插入
                        gridAdapterInsertPosition = -1;
                    }
                }

                // Both insert points must be set, and each list's insert point is stored on the
                // entity. Positions here are data indices, sent to the adapters without a header
                // offset.
                if (listAdapterInsertPosition != -1 && gridAdapterInsertPosition != -1 && listAdapter != null) {
                    inquiryBean.clickRecommendEntity.listPosition = listAdapterInsertPosition;
                    currentWares.get(listAdapterPosition).alreadyRecommend = true;
                    currentWares.add(listAdapterInsertPosition, inquiryBean);
                    listAdapter.notifyItemInserted(listAdapterInsertPosition);
                    listAdapter.notifyItemRangeChanged(listAdapterInsertPosition, currentWares.size() - listAdapterInsertPosition);
                }

                // 刷新关联商品
                if (listAdapterInsertPosition != -1 && gridAdapterInsertPosition != -1 && gridAdapter != null) {
                    inquiryBean.clickRecommendEntity.gridPosition = gridAdapterInsertPosition;
                    adProductList.get(gridAdapterPosition).alreadyRecommend = true;
                    adProductList.add(gridAdapterInsertPosition, inquiryBean);
                    gridAdapter.notifyItemInserted(gridAdapterInsertPosition);
                    gridAdapter.notifyItemRangeChanged(gridAdapterInsertPosition, adProductList.size() - gridAdapterInsertPosition);
                }
            }
        } else if (TextUtils.equals(clickRecommendEntity.assoType, "sku")) {
            // Sku: while a load is running, the insert is posted to the UI queue instead of done
            // now.
            if (searchData != null && searchData.isLoading) {
                DeferredCallRunnable deferredCallRunnable = new DeferredCallRunnable(this, clickRecommendEntity, 4);
                listPresenter.postToUi(deferredCallRunnable);
                return;
            }

            // The clicked product's real index in each list is used; if the product is missing
            // from either list, nothing is inserted.
            if (clickRecommendEntity.data.size() >= 1) {
                int listIndex = currentWares.indexOf(clickRecommendEntity.clickProduct);
                int gridIndex = adProductList.indexOf(clickRecommendEntity.clickProduct);

                if (listIndex != -1 && gridIndex != -1) {
                    listAdapterPosition = listIndex;
                    gridAdapterPosition = gridIndex;

                    ArrayList<WareInfoBean> clickRecommendedList = buildClickRecommendList(clickRecommendEntity, searchData);
                    if (SearchDataUtils.isEmptyList(clickRecommendedList)) {
                        return;
                    }
                    int listAdapterInsertPosition = -1;
                    int gridAdapterInsertPosition = -1;
                    if (listAdapterPosition < currentWares.size()) {
                        if (listAdapter != null) {
                            listAdapterInsertPosition = listAdapterPosition + 1;

                            if (listAdapterInsertPosition >= currentWares.size()) {
                                listAdapterInsertPosition = currentWares.size();
                            }
                        }
                    }
                    if (gridAdapterPosition < adProductList.size()) {
                        if (gridAdapter != null) {
                            gridAdapterInsertPosition = gridAdapterPosition + 1;

                            if (gridAdapterInsertPosition >= adProductList.size()) {
                                gridAdapterInsertPosition = adProductList.size();
                            }
                        }
                    }

                    if (listAdapterInsertPosition != -1) {
                        if (gridAdapterInsertPosition != -1) {
                            if (listAdapter != null) {
                                currentWares.get(listAdapterPosition).alreadyRecommend = true;
                                currentWares.addAll(listAdapterInsertPosition, clickRecommendedList);
                                listAdapter.notifyItemRangeInserted(listAdapterInsertPosition, clickRecommendedList.size());
                                listAdapter.notifyItemRangeChanged(listAdapterInsertPosition, currentWares.size() - listAdapterInsertPosition);
                            }
                        }
                    }

                    // 刷新关联商品
                    if (listAdapterInsertPosition != -1) {
                        if (gridAdapterInsertPosition != -1) {
                            if (gridAdapter != null) {
                                adProductList.get(gridAdapterPosition).alreadyRecommend = true;
                                adProductList.addAll(gridAdapterInsertPosition, clickRecommendedList);
                                gridAdapter.notifyItemRangeInserted(gridAdapterInsertPosition, clickRecommendedList.size());
                                gridAdapter.notifyItemRangeChanged(gridAdapterInsertPosition, adProductList.size() - gridAdapterInsertPosition);
                            }
                        }
                    }
                }
            }

        } else if (TextUtils.equals(clickRecommendEntity.assoType, "coupon")) {

            // 这里直接刷新一个商品即可
            if (clickRecommendEntity.clickProduct != null) {
                // Coupon: applies only when the coupon matches the clicked ware. Its tracking map
                // and cart coupon are copied onto the ware, and the first "price" entry is marked
                // to animate. In grid mode the price list prefers renewVersionPriceV when it has
                // entries. The row at clickPosition is rebound and the click is reported.
                if (clickRecommendEntity.recommCouponInfo != null) {
                    if (TextUtils.equals(clickRecommendEntity.clickProduct.wareId, clickRecommendEntity.recommCouponInfo.matchSkuId)) {
                        clickRecommendEntity.recommCouponInfo.realPos = clickRecommendEntity.clickPosition;
                        clickRecommendEntity.clickProduct.locClickRecommendMtaMap = clickRecommendEntity.recommCouponInfo.mtaMap;
                        clickRecommendEntity.clickProduct.locGwcCoupon = clickRecommendEntity.recommCouponInfo.gwcCoupon;
                        List<PriceInfoBean> priceList = listPresenter.isRefreshing ? (SearchDataUtils.isEmptyList(clickRecommendEntity.clickProduct.renewVersionPriceV) ? clickRecommendEntity.clickProduct.renewVersionPrice : clickRecommendEntity.clickProduct.renewVersionPriceV) : clickRecommendEntity.clickProduct.renewVersionPrice;

                        if (!SearchDataUtils.isEmptyList(priceList)) {
                            for (PriceInfoBean tempInfo : priceList) {
                                if (tempInfo == null) {
                                    continue;
                                }
                                if (TextUtils.equals(tempInfo.type, "price")) {
                                    // 标记价格需要执行动画
                                    tempInfo.needAnimation = true;
                                    break;
                                }
                            }

                            if (listView.getRecyclerView() != null && listView.getRecyclerView().getAdapter() != null) {
                                listView.getRecyclerView().getAdapter().notifyItemChanged(clickRecommendEntity.recommCouponInfo.realPos);

                                // 待列表刷新后再执行
                                View couponView = listView.getRecyclerView();
                                CheckedClickListener checkedClickListener = new CheckedClickListener(this, clickRecommendEntity.clickProduct, clickRecommendEntity.recommCouponInfo);
                                couponView.post(checkedClickListener);
                            }

                            ((ProductListMtaReporter) listPresenter.getAdapter()).reportRecommendCouponClick(clickRecommendEntity.clickProduct, clickRecommendEntity);
                        }
                    }
                }
            }


        } else if (TextUtils.equals(clickRecommendEntity.assoType, "subject")) {
            // Subject: the first item becomes a grid tn card, inserted only when its parsed
            // template has valid grid data. Its JSON is the first raw recommendData entry when
            // present, and that entry must not be null.
            if (!SearchDataUtils.isEmptyList(clickRecommendEntity.data)) {
                ClickRecommendEntity.ClickRecommendItem clickRecommendItem = clickRecommendEntity.data.get(0);
                if (clickRecommendItem == null) {
                    return;
                }
                if (clickRecommendItem.tnTemplate == null) {
                    return;
                }
                //grid
                TaroInfo gridObject = SearchDataUtils.parseObject(clickRecommendItem.tnTemplate.toString(), TaroInfo.class);
                WareInfoBean.TnTemplate template = new WareInfoBean.TnTemplate();
                template.grid = gridObject;
                // The grid insert here needs only the grid position, while the list insert needs
                // both.
                if (template.isGridDataValid()) {
                    int listAdapterInsertPosition = -1;
                    int gridAdapterInsertPosition = -1;
                    ((WareInfoBean) clickRecommendItem).clickRecommendEntity = clickRecommendEntity;
                    ((WareInfoBean) clickRecommendItem).tnTemplate = template;
                    ((WareInfoBean) clickRecommendItem).mtest = clickRecommendEntity.mtest;
                    ((WareInfoBean) clickRecommendItem).requestId = clickRecommendEntity.requestId;
                    if (clickRecommendEntity.recommendData != null) {
                        JDJSONArray recommendData = clickRecommendEntity.recommendData;
                        JDJSONObject jsonObject = (JDJSONObject) recommendData.get(0);
                        if (jsonObject == null) {
                            return;
                        }
                        ((WareInfoBean) clickRecommendItem).oneProductJDJSONObject = jsonObject;
                    }

                    //埋入pageData
                    JDJSONObject config = listPresenter.buildClickRecommendParams(clickRecommendEntity, clickRecommendItem);
                    ((WareInfoBean) clickRecommendItem).oneProductJDJSONObject.put("isv_pageData", config);

                    //计算插入位置
                    if (listAdapterPosition < currentWares.size()) {
                        if (listAdapter != null) {
                            listAdapterInsertPosition = listAdapterPosition + 1;

                            if (listAdapterInsertPosition >= currentWares.size()) {
                                listAdapterInsertPosition = currentWares.size();
                            }
                        }
                    }
                    if (gridAdapterPosition < adProductList.size()) {
                        if (gridAdapter != null) {
                            gridAdapterInsertPosition = gridAdapterPosition + 1;
                            if (gridAdapterInsertPosition >= adProductList.size()) {
                                gridAdapterInsertPosition = adProductList.size();
                            }
                        }
                    }
                    //刷新商品
                    if (gridAdapterInsertPosition != -1) {
                        if (gridAdapter != null) {
                            ((WareInfoBean) clickRecommendItem).clickRecommendEntity.gridPosition = gridAdapterInsertPosition;
                            adProductList.get(gridAdapterPosition).alreadyRecommend = true;
                            adProductList.add(gridAdapterInsertPosition, clickRecommendItem);
                            gridAdapter.notifyItemInserted(gridAdapterInsertPosition);
                            gridAdapter.notifyItemRangeChanged(gridAdapterInsertPosition, adProductList.size() - gridAdapterInsertPosition);
                        }
                    }
                    if (listAdapterInsertPosition != -1) {
                        if (gridAdapterInsertPosition != -1) {
                            if (listAdapter != null) {
                                currentWares.get(listAdapterPosition).alreadyRecommend = true;
                                currentWares.add(listAdapterInsertPosition, clickRecommendItem);
                                listAdapter.notifyItemInserted(listAdapterInsertPosition);
                                listAdapter.notifyItemRangeChanged(listAdapterInsertPosition, currentWares.size() - listAdapterInsertPosition);
                            }
                        }
                    }
                }
            }
        } else if (TextUtils.equals(clickRecommendEntity.clickFrameType, "tnTemplate")) {
            // tn-template frame: every item whose tn template is valid for grid or list is kept.
            // Its pageData records the list and grid positions it will take, counting up from the
            // insert points. Example: insert points 5 and 7 with two kept items give (5, 7) and
            // (6, 8).
            if (!SearchDataUtils.isEmptyList(clickRecommendEntity.data)) {
                if (clickRecommendEntity.data.size() >= 1) {

                    int listIndex = currentWares.indexOf(clickRecommendEntity.clickProduct);
                    int gridIndex = adProductList.indexOf(clickRecommendEntity.clickProduct);

                    if (listIndex != -1 && gridIndex != -1) {
                        listAdapterPosition = listIndex;
                        gridAdapterPosition = gridIndex;
                        int listAdapterInsertPosition = -1;
                        int gridAdapterInsertPosition = -1;
                        if (listAdapterPosition < currentWares.size()) {
                            if (listAdapter != null) {
                                listAdapterInsertPosition = listAdapterPosition + 1;

                                if (listAdapterInsertPosition >= currentWares.size()) {
                                    listAdapterInsertPosition = currentWares.size();
                                }
                            }
                        }
                        if (gridAdapterPosition < adProductList.size()) {
                            if (gridAdapter != null) {
                                gridAdapterInsertPosition = gridAdapterPosition + 1;

                                if (gridAdapterInsertPosition >= adProductList.size()) {
                                    gridAdapterInsertPosition = adProductList.size();
                                }
                            }
                        }

                        List<WareInfoBean> wareInfoBeans = null;
                        if (!SearchDataUtils.isEmptyList(clickRecommendEntity.data)) {
                            wareInfoBeans = new ArrayList<>();
                            int tempListAdapterInsertPosition = listAdapterInsertPosition;
                            int tempGridAdapterInsertPosition = gridAdapterInsertPosition;
                            for (ClickRecommendEntity.ClickRecommendItem data : clickRecommendEntity.data) {
                                if (data == null) {
                                    continue;
                                }
                                if (data.tnTemplate == null) {
                                    continue;
                                }
                                WareInfoBean.TnTemplate wareInfoBean = SearchDataUtils.parseObject(data.tnTemplate.toString(), WareInfoBean.TnTemplate.class);
                                if (wareInfoBean != null) {
                                    if (wareInfoBean.isGridDataValid() || wareInfoBean.isListDataValid()) {
                                        ((WareInfoBean) data).tnTemplate = wareInfoBean;
                                        ((WareInfoBean) data).oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(data);

                                        //埋入pageData
                                        JDJSONObject config = listPresenter.buildClickRecommendParams(clickRecommendEntity, data);
                                        config.put("listPos", tempListAdapterInsertPosition);
                                        config.put("gridPos", tempGridAdapterInsertPosition);
                                        if (((WareInfoBean) data).oneProductJDJSONObject != null) {
                                            ((WareInfoBean) data).oneProductJDJSONObject.put("isv_pageData", SearchDataUtils.toOrgJsonObject(config));
                                        }

                                        ((WareInfoBean) data).alreadyRecommend = true;
                                        ((WareInfoBean) data).mtest = clickRecommendEntity.mtest;
                                        ((WareInfoBean) data).logid = clickRecommendEntity.clickSkuLogid;
                                        ((WareInfoBean) data).requestId = clickRecommendEntity.requestId;
                                        ((WareInfoBean) data).clickRecommendEntity = clickRecommendEntity;
                                        ((WareInfoBean) data).assoType = clickRecommendEntity.assoType;
                                        ((WareInfoBean) data).clickRecAnimationOpen = searchData != null && searchData.isLoading;
                                        ((WareInfoBean) data).currentPageNum = clickRecommendEntity.pageNum;
                                        wareInfoBeans.add(data);
                                        tempListAdapterInsertPosition += 1;
                                        tempGridAdapterInsertPosition += 1;
                                    }
                                }
                            }
                        }
                        // No item had a usable template, so nothing is inserted.
                        if (SearchDataUtils.isEmptyList(wareInfoBeans)) {
                            return;
                        }
                        if (listAdapterInsertPosition != -1) {
                            if (gridAdapterInsertPosition != -1) {
                                if (listAdapter != null) {
                                    currentWares.get(listAdapterPosition).alreadyRecommend = true;
                                    currentWares.addAll(listAdapterInsertPosition, wareInfoBeans);
                                    // Positions here are data indices plus the adapter's header
                                    // count.
                                    listAdapter.notifyItemRangeInserted(listAdapterInsertPosition + listAdapter.getHeaderLayoutCount(), wareInfoBeans.size());
                                    listAdapter.notifyItemRangeChanged(listAdapterInsertPosition + listAdapter.getHeaderLayoutCount(), currentWares.size() - listAdapterInsertPosition);
                                }
                            }
                        }

                        // 刷新关联商品
                        if (listAdapterInsertPosition != -1) {
                            if (gridAdapterInsertPosition != -1) {
                                if (gridAdapter != null) {
                                    adProductList.get(gridAdapterPosition).alreadyRecommend = true;
                                    adProductList.addAll(gridAdapterInsertPosition, wareInfoBeans);
                                    gridAdapter.notifyItemRangeInserted(gridAdapterInsertPosition + gridAdapter.getHeaderLayoutCount(), wareInfoBeans.size());
                                    gridAdapter.notifyItemRangeChanged(gridAdapterInsertPosition + gridAdapter.getHeaderLayoutCount(), adProductList.size() - gridAdapterInsertPosition);
                                }
                            }
                        }
                    }

                }
            }
        }
    }
    private int scrollY = 0;



    /**
     * Grid mode: a staggered layout of getFeedsColumnCount columns, the grid adapter and side
     * padding of cardWidth; listStyle 3 records the mode in the search config.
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
            listView.getRecyclerView().setLayoutManager(layoutManager);
            listPresenter.getSearchConfig().listStyle = 3;
            listView.getRecyclerView().setAdapter(gridAdapter);
            ((View) listView.getRecyclerView()).setPadding(DPIUtil.dip2px(cardWidth), 0, DPIUtil.dip2px(cardWidth), 0);
        }
    }

    /**
     * Clears only the presenter's cache helper; no adapter state is touched.
     */
    public final void stopLoading2() {
        if (listPresenter == null) {
            return;
        }
        listPresenter.getCacheHelper().clearCache();
    }



    /**
     * List mode: a vertical linear layout (the pre-creating variant under the switch), the list
     * adapter, no padding and listStyle 0.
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





    /**
     * Applies a batch of price refreshes; the presenter, view and both adapters must exist. Each
     * refresh is matched by SKU id against the current mode's list. Wares in the visible range get
     * realPos and a pre-animation and are handed to RefreshSkuTask, while other wares get the new
     * price at once.
     */
    public final void refreshPrices(ArrayList<RefreshSkuEntity> data) {
        ProductListAdapter adapter1 = gridAdapter;
        ProductListAdapter2 adapter2 = listAdapter;
        ProductListPresenter prensenter = listPresenter;
        ProductListView view = listView;
        if (SearchDataUtils.hasNullArg(prensenter, view, adapter1, adapter2)) {
            return;
        }

        if (SearchDataUtils.isEmptyList(data)) {
            return;
        }
        if (view.getRecyclerView() == null) {
            return;
        }
        ArrayList<WareInfoBean> currentProductList = prensenter.isRefreshing ? adProductList : currentWares;
        if (currentProductList == null) {
            return;
        }
        int first = ListScrollHelper.firstVisiblePosition(view.getRecyclerView().getLayoutManager());
        int last = ListScrollHelper.lastVisiblePosition(view.getRecyclerView().getLayoutManager());
        BaseMultiItemQuickAdapter innerAdapter = prensenter.isRefreshing ? gridAdapter : listAdapter;
        //首显位置-头个数
        first -= innerAdapter.getHeaderLayoutCount();
        // 末刻位置-头个数
        last -= innerAdapter.getHeaderLayoutCount();
        // The visible range is turned into data indices. Example: rows 0 to 6 with one header give
        // 0 to 5, with first clamped at 0. If last ends below first, no ware counts as visible.
        first = Math.max(first, 0);
        ArrayList<RefreshSkuEntity> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            RefreshSkuEntity refreshSkuEntity = data.get(i);
            if (refreshSkuEntity == null) {
                continue;
            }
            // Every list entry is checked, so a SKU shown twice is refreshed in both places.
            for (int j = 0; j < currentProductList.size(); j++) {
                WareInfoBean wareInfoBean = currentProductList.get(j);
                if (wareInfoBean == null) {
                    continue;
                }
                if (TextUtils.equals(wareInfoBean.wareId, refreshSkuEntity.matchSkuId)) {
                    // 在可视区域内,交给刷新任务处理
                    if (j >= first && j <= last) {
                        // realPos is the matched ware's list index plus the header count.
                        refreshSkuEntity.realPos = j + innerAdapter.getHeaderLayoutCount();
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
        // The whole list rebinds before the visible refreshes run later on the UI thread.
        view.getRecyclerView().getAdapter().notifyDataSetChanged();
        ((View) view.getRecyclerView()).post(new RefreshSkuTask(this, dataList));
    }



    /**
     * On page 1, once the search has returned: when union params are available and the response's
     * top info is a tnTemplate of type "onlyTemplate", the stored tagJson becomes its data.
     */
    public final void mergeTopInfoTemplate() {
        SearchFilterState data = searchData;
        if (data == null || listView == null) {
            return;
        }
        ProductListEntity entity = data.getProductList();
        if (entity != null) {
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

    /**
     * Reports the delivery exposure for an eggs activity; the presenter, view, adapters and
     * RecyclerView must exist. The body holds type "1" and the delivery bi info when the tracking
     * map has one, and is empty otherwise. The result goes to a ResponseCallback on the location
     * helper, and errors go to a ToastAction.
     */
    public final void requestEggsActivity(ProductListEntity.EggsAcitivityBean eggsAcitivityBean) {
        ProductListAdapter adapter1 = gridAdapter;
        ProductListAdapter2 adapter2 = listAdapter;
        ProductListPresenter prensenter = listPresenter;
        ProductListView view = listView;
        if (SearchDataUtils.hasNullArg(prensenter, view, adapter1, adapter2)) {
            return;
        }
        if (view.getRecyclerView() == null) {
            return;
        }
        LocationHelper helper = getLocationHelper();
        if (eggsAcitivityBean != null) {
            final JDJSONObject jsonParams = new JDJSONObject();
            JDJSONObject dMta = eggsAcitivityBean.mta;
            if (dMta != null && !dMta.isEmpty()) {
                String biInfo = (String) eggsAcitivityBean.mta.get("delivery_bi_info");
                if (!TextUtils.isEmpty(biInfo)) {
                    jsonParams.put("type", "1");
                    jsonParams.put("biInfo", biInfo);
                }
            }
            Observable<JDJSONObject> observable = ProductListLoader.reportDeliveryExposure(jsonParams);
            if (observable != null) {
                observable.subscribe(new ResponseCallback(helper, 2), new ToastAction(1));
            }
        }
    }






    public final void handleThdCoupon(JSONObject productJsonObject) {
        SearchDataUtils.parseObject(productJsonObject.toString(), ThdCouponEntity.class);
    }


    /**
     * 更新倒计时
     */
    public final void updateCountdown(long l) {
        // Takes the elapsed milliseconds off every cached ware's countdown; unlike the timer tick,
        // nothing is removed or redrawn.
        if (cachedWares != null) {
            for (WareInfoBean item : cachedWares) {
                item.promotionCountDownTime -= l;
            }
        }
    }

    /**
     * Inserts one recommendation right after oldData in both lists and redraws both adapters
     * fully. The old ware is marked as recommended and takes newData's localRecommendType. Nothing
     * happens when oldData is missing from either list.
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
            newInsertCurrentIndex = Math.min(currentOldDataIndex + 1, currentWares.size());
        }
        int newInsertAdIndex = -1;
        if (adOldDataIndex < adProductList.size() && gridAdapter != null) {
            newInsertAdIndex = Math.min(adOldDataIndex + 1, adProductList.size());
        }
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
            WareInfoBean currentOldData = currentWares.get(currentOldDataIndex);
            currentOldData.localRecommendType = newData.localRecommendType;
            adProductList.add(newInsertAdIndex, newData);
            gridAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Handles a card click; gridAdapter must exist. Plain product types are marked browsed and
     * their grid row is rebound, and the presenter is told of the click. wareType then picks the
     * target: an H5 page for paiMaiCard, the inquiry URL for clickRecommend_INQUIRY, a detail jump
     * for DSYX, and the product page for everything else. A clientClickUrl is requested last.
     */
    public final void onWareClick(final WareInfoBean wareInfoBean, final int position) {

        if (wareInfoBean != null) {
            if (activity == null) {
                return;
            }

            final boolean isValidWareType = TextUtils.equals(wareInfoBean.wareType, "WareInfo")
                    || TextUtils.equals(wareInfoBean.wareType, "doctor")
                    || TextUtils.equals(wareInfoBean.wareType, "auction")
                    || TextUtils.equals(wareInfoBean.wareType, "style12")
                    || TextUtils.equals(wareInfoBean.wareType, "doctorstyle12")
                    || TextUtils.equals(wareInfoBean.wareType, "live_new");

            if (isValidWareType) {
                wareInfoBean.isBrowsed = true;
                // Header rows are not rebound.
                if (position >= gridAdapter.getHeaderLayoutCount()) {
                    notifyItemBrowsed(gridAdapter, position);
                }
            }

            listPresenter.handleItemClick(wareInfoBean, position);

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
                        String lowerCase = inUrl.toLowerCase();
                        // An app-scheme URL goes through the jump helper, and anything else opens
                        // as an H5 page; the prefix check is case-insensitive.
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
                // The last event id and page id travel with the ware for tracking on the detail
                // page; a ware with a clickNewPoint also carries the notice key.
                wareInfoBean.eventidForMta = JDMtaUtils.getLastEventId();
                wareInfoBean.pageidForMta = "Search_ProductList";
                SearchToPdParams searchToPdParams = new SearchToPdParams();
                if (wareInfoBean.clickNewPoint != null) {
                    searchToPdParams.sourceForNotice = "1";
                    searchToPdParams.noticeSimpleKey = listPresenter.eventMessage;
                }
                // With union params a subscription is reported, by URL when the ware has toMURL
                // and by SKU id otherwise.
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

                // After the product page opens, a click recommendation may be requested for the
                // ware.
                recommendIfNeeded(wareInfoBean);
            }
            int totalClickNum = wareInfoBean.getItemType() == 1 ? 1 : 0;
            String clientClickUrl = wareInfoBean.clientClickUrl;
            if (!TextUtils.isEmpty(clientClickUrl)) {
                requestPage(totalClickNum, clientClickUrl, true, wareInfoBean.wareId, wareInfoBean.currentPageNum);
            }
        }
    }

    /**
     * Error path for a failed request event. It resets page state, fails load-more on both
     * adapters, and shows and reports the no-result state. Any exception is dropped, so a failure
     * here cannot reach the caller.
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
     * Same as handleErrorEvent, for an error delivered as JSON.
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

    /**
     * Applies the response stored in searchData. It stops early when anything is missing, when the
     * list view is not a live BaseActivity, or when the response is incomplete. Otherwise it
     * clears one-shot params and records reporting data. It then lets the view show its own page-1
     * result, starts a backup search, or hands the response to handleProductListData and shows any
     * toast.
     */
    public final void handleSearchResponse() {

        getSearchData().renderTime = System.currentTimeMillis();

        // 检查必要对象
        if (SearchViewUtils.hasNullArg(activity, listView, listPresenter, searchData)) {
            return;
        }

        // The list view is the activity itself; a finishing activity stops processing.
        if (!(listView instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseAct = (BaseActivity) listView;
        if (baseAct.isFinishing()) {
            return;
        }

        SearchPageUtils.logMessage("ProductListPage", "解析数据开始");

        // One-shot params (auto tab, search type, conversation id and toast params) are removed,
        // so later page requests do not send them again.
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
        listPresenter.isFirstLoad = false;

        listPresenter.collapseFilter();

        // 检查 JSON 数据
        if (searchData.getProductListJson() == null || searchData.getProductList() == null) {
            // An incomplete response ends here, after the flags above were already set.
            return;
        }

        listPresenter.fillRequestStats(searchData.getProductList(), pageNum);

        listPresenter.getCheckedFilterSet().setKeyWord(listPresenter.keyword);
        listPresenter.getCheckedFilterSet().setCategoryId(searchData.getProductList().HcCid3);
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
            // Page 1 handled by the view's own result page: only the delayed script hook and the
            // no-results exposure run, and nothing is rendered here.
            listPresenter.postToUiDelayed(new DelayedActionRunnable(this, 0), 300);

            // 无结果页埋点上报
            if (searchData.getProductList() != null) {
                NoResultsInfo info = new NoResultsInfo();
                info.categoryId = listPresenter.getSearchConfig().categoryIdEnabled ? listPresenter.getTopCategoryId() : "";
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
            // Backup keyword state is captured from the first response without a backup. hasBackUp
            // needs a recommendKey and a non-empty recommendShow other than "0". A backup without
            // recommendData clears lastSearchResultKey.
            listPresenter.recommendShow = searchData.getProductList().recommendShow;
            listPresenter.recommendKey = searchData.getProductList().recommendKey;
            listPresenter.adLessOrNoInfo = searchData.getProductList().adLessOrNoInfo;
            listPresenter.hasBackUp = (!TextUtils.isEmpty(listPresenter.recommendShow) && !TextUtils.equals("0", listPresenter.recommendShow) && !TextUtils.isEmpty(listPresenter.recommendKey));
            if (searchData.getProductList().recommendData != null) {
                listPresenter.globalTipMap = searchData.getProductList().recommendData.globalTipMap;
            }
            if (listPresenter.hasBackUp && searchData.getProductList().recommendData == null) {
                listPresenter.lastSearchResultKey = "";
            }
        }

        if (pageNum == 1) {
            // changeQuery is read only on page 1 and kept for later pages.
            abChangeQuery = searchData.getProductList().abTags != null && TextUtils.equals("1", searchData.getProductList().abTags.changeQuery);
        }

        // A backup re-search with the changed query runs only when privacy is accepted, the search
        // is neither a converge nor a channel search, and the backup has not returned. canLoadMore
        // allows it once, and the response is not rendered in that case.
        final boolean isReadPrivacy = !listPresenter.tempParam.hasBackUpReturn
                && !listPresenter.getIntentEntity().isConvergePage()
                && !listPresenter.getIntentEntity().isChannelSearch()
                && JDPrivacyHelper.isAcceptPrivacy(activity);

        if (listPresenter.hasBackUp && isReadPrivacy && abChangeQuery) {
            if (listPresenter.canLoadMore) {
                listPresenter.searchByKeyword(listPresenter.keyword);
                listPresenter.canLoadMore = false;
            }
            return;
        }

        getSearchData().clickTime = System.currentTimeMillis();
        final int pageNum1 = pageNum;
        // The after-request hook runs while its switch is off, with the page number as it was
        // before rendering. The second switch picks whether it runs inline through the request
        // helper or as a light task.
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

        // When the organic results end and there is no backup, one keyword search is started;
        // canLoadMore keeps it to one.
        if (!searchData.getProductList().hasNextPage && !listPresenter.hasBackUp && listPresenter.canLoadMore) {
            listPresenter.searchByKeyword(listPresenter.keyword);
            listPresenter.canLoadMore = false;
        }

        // At most one toast is shown: fashionCrowd first, then the response's toast, then
        // toastText by toastType, where "0" is plain and "1" uses style 2.
        if (searchData.getProductList().toastCommonMap != null && !TextUtils.isEmpty(searchData.getProductList().toastCommonMap.fashionCrowd)) {
            ToastUtils.showToastInCenter(activity, searchData.getProductList().toastCommonMap.fashionCrowd, 0);

        } else if (searchData.getProductList().responseTranParam != null) {
            if (!TextUtils.isEmpty(searchData.getProductList().responseTranParam.toast)) {
                ToastUtils.showToastInCenter(activity, searchData.getProductList().responseTranParam.toast, 0);
            } else {
                if (TextUtils.isEmpty(searchData.getProductList().responseTranParam.toastText)) {
                    return;
                }
                // A null toastType with a non-empty toastText shows no toast.
                if (TextUtils.equals("0", searchData.getProductList().responseTranParam.toastType)) {
                    ToastUtils.showToastInCenter(activity, searchData.getProductList().responseTranParam.toastText, 0);
                } else if (TextUtils.equals("1", searchData.getProductList().responseTranParam.toastType)) {
                    ToastUtils.showToastInCenter(activity, (byte) 2, searchData.getProductList().responseTranParam.toastText, 0);
                }
            }
        }

        // 延时进行的一些操作
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionRunnable(this, 1), 500L);
    }

    /**
     * With changed filters the keyword is offered in a notice bar; otherwise it is added as a
     * filter.
     */
    public final void searchWithKeyword(String showText, String searchText, boolean needRequery) {
        boolean isFilterChanged = searchData != null ? searchData.isFilterChanged : false;
        if (isFilterChanged) {
            listView.showNoticeBar(showText, searchText, needRequery);
        } else {
            listView.addFilter(showText, searchText, needRequery);
        }
    }
    /**
     * 处理标签点击事件
     */
    public final void onTagClick(ProductTagEntity productTagEntity) {
        // Shows the tag's query as the keyword origin and saves it to history when that is
        // enabled.
        String str = productTagEntity.tagQuery;
        ProductListView productListView = listView;
        if (productListView != null) {
            KeywordOriginSearchEntity keywordOriginSearchEntity = new KeywordOriginSearchEntity();
            keywordOriginSearchEntity.keyword = str;
            productListView.showKeywordOrigin(keywordOriginSearchEntity);
        }
        listPresenter.saveSearchHistoryIfEnabled(productTagEntity.tagQuery);
    }

    /**
     * 应用价格数据
     */
    public final void applyPriceInsert(WareInfoBean data, JSONObject itemObj) {
        // Parses the item's "price" object and applies it as an inserted price filter; without a
        // price object nothing happens.
        JSONObject priceObj = null;
        try {
            priceObj = itemObj.optJSONObject("price");
        } catch (Exception ignored) {
        }
        if (priceObj == null) return;
        PriceInsertContentEntity entity = SearchDataUtils.parseObject(priceObj.toString(), PriceInsertContentEntity.class);
        listPresenter.applyInsertedPriceFilter(data, entity);
    }

    /**
     * Sends one tracking event from a tn card. Clicks always go out. Exposures with a productIndex
     * go out once per index, recorded in lbsExpoIndexArray; other exposures go out once per ware,
     * recorded in isItemSingleReport. Both records are also written into the ware's JSON. A
     * missing event id or an empty jsonParam sends nothing, and errors are dropped.
     */
    public void onTnLbsExpoMtaEvent(WareInfoBean model, JSONObject rawJson) {
        if (model == null) return;
        try {
            boolean isClick = rawJson.optBoolean("isClick");
            String eventId = rawJson.optString("eventId");
            JSONObject jsonObject = rawJson.optJSONObject("jsonParam");
            JSONObject extObject = rawJson.optJSONObject("extParam");
            JSONObject spmJson = rawJson.optJSONObject("spmParams");
            String productIndex = rawJson.optString("productIndex");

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
                // ext is turned into a HashMap by serializing it to JSON text and parsing that
                // back.
                params.ext = JDJSONObject.parseObject(JDJSON.toJSONString(extObject), HashMap.class);
            }
            if (isClick) {
                MtaReporter.sendTrafficClick(activity, params);
            } else {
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

    /**
     * Hands the current mode's list to the location helper to sync; the presenter, view, adapters
     * and RecyclerView must exist.
     */
    public final void updateBeanList() {
        if (SearchDataUtils.hasNullArg(listPresenter, listView, gridAdapter, listAdapter)
                || listView.getRecyclerView() == null) {
            return;
        }
        ArrayList<WareInfoBean> updateWares = listPresenter.isRefreshing ? adProductList : currentWares;
        if (updateWares == null) return;

        getLocationHelper().syncData(updateWares);
    }

    /**
     * Shows the coupon layer once per search, at the first visible ware whose SKU matches. It is
     * skipped when the layer has a tnTemplateXView, was already shown, or has no final price. The
     * ware's view must be fully visible: its visible height has to reach the stored card height
     * for the mode.
     */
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
        BaseMultiItemQuickAdapter tempAdapter = listPresenter.isRefreshing ? gridAdapter : listAdapter;
        findFirstCompletelyVisibleItemPosition -= tempAdapter.getHeaderLayoutCount();
        findLastCompletelyVisibleItemPosition -= tempAdapter.getHeaderLayoutCount();

        findFirstCompletelyVisibleItemPosition = Math.max(findFirstCompletelyVisibleItemPosition, 0);
        int matchSkuPos = -1;
        WareInfoBean matchOneProduct = null;
        // The scan covers the visible data range and stops at the end of the list.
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
        // getGlobalVisibleRect returns false for a view with no visible part, which leaves height
        // at 0.
        int height = 0;
        if (itemView.getGlobalVisibleRect(rect)) {
            height = Math.abs(rect.bottom - rect.top);
        }
        if (height == 0) {
            return;
        }

        // Example: a grid card with skuHeightV 600 that shows only 450 is skipped until it is
        // scrolled fully into view.
        if (height < (listPresenter.isRefreshing ? matchOneProduct.skuHeightV : matchOneProduct.skuHeightH)) {
            return;
        }

        // matchSkuPos is stored 1-based, so data index 3 is saved as 4.
        searchData.getProductList().thdCouponLayer.matchSkuPos = matchSkuPos + 1;
        searchData.getProductList().thdCouponLayer.bizType = matchOneProduct.bizType;

        View priceView;
        String priceUniqueId = null;
        List<PriceInfoBean> priceInfos = matchOneProduct.renewVersionPrice;
        if (SearchDataUtils.isNotEmptyList(priceInfos)) {
            for (PriceInfoBean priceInfoBean : priceInfos) {
                if (priceInfoBean != null && TextUtils.equals(priceInfoBean.type, "price")) {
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
        // The callback receives the adapter position, headers included.
        int finalMatchSkuPos = matchSkuPos + tempAdapter.getHeaderLayoutCount();
        ThdCouponEntity thdCouponLayer = searchData.getProductList().thdCouponLayer;
        listPresenter.getPageHelper2().showThdCouponLayer(thdCouponLayer.thdCouponLayerJsonObject, thdCouponLayer, new DeferredItemCallback(finalMatchSkuPos, matchOneProduct, this));
        searchData.isExposeDone = true;
    }

    /**
     * 跳转至商详页
     */
    public final void jumpToDetail(WareInfoBean wareInfoBean) {

        // Opens the product detail page through a deeplink bundle. The bundle carries the image,
        // name, price, keyword plus log id, the "search" source and tracking fields. The ware's
        // click URL is requested afterwards.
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

            // categoryId defaults to "-100" when the params have no catid.
            String categoryId = jumpToDetailPdParams.catid == null ? "-100" : jumpToDetailPdParams.catid;
            temp.put("categoryId", categoryId);

            if (!TextUtils.isEmpty(jumpToDetailPdParams.rankId)) {
                temp.put("rankId", jumpToDetailPdParams.rankId);
            }

        } catch (Exception e) {
        }

        String keyword = temp.toString();

        JDJSONObject otherFields = new JDJSONObject();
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
        SearchViewUtils.requestUrl(wareInfoBean.clientClickUrl);
    }

    /**
     * Starts one endless one-second ticker over cachedWares when that list has entries; an
     * existing stopped timer is restarted instead of replaced. Each tick takes 1000 ms off every
     * ware, refreshes the visible countdown rows, then drops wares that reached 0. When
     * cachedWares is empty, the timer cancels itself 200 ms later.
     */
    public final void startCountdown() {
        if (SearchDataUtils.isEmptyList(cachedWares)) return;
        final ArrayList<WareInfoBean> expiredList = new ArrayList<>();
        if (countdownTimer == null) {
            cancelCountdown();
            // 单位为毫秒（ms）
            long until = Long.MAX_VALUE;
            long countdownInterval = 1000;//间隔1s

            // With Long.MAX_VALUE as the total, the timer does not finish by itself and runs until
            // cancelled.
            countdownTimer = new MyCountdownTimer(until, countdownInterval, 0) {
                @Override
                public final void onTick(long millisUntilFinished, int id) {
                    ProductListController outer = ProductListController.this;
                    if (ProductListController.getCachedWares(outer) == null || ProductListController.getCachedWares(outer).isEmpty()) {
                        ProductListController.getPresenter(outer).postToUiDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelCountdown();
                            }
                        }, 200);
                        return;
                    }
                    Iterator iterator = ProductListController.getCachedWares(outer).iterator();
                    while (iterator.hasNext()) {
                        WareInfoBean value = (WareInfoBean) iterator.next();
                        value.promotionCountDownTime -= 1000;
                        // Example: a ware at 1500 ms falls to 500 after one tick and to -500 after
                        // the next, when it is dropped.
                        if (value.promotionCountDownTime <= 0) {
                            expiredList.add(value);
                        }
                    }
                    ProductListController.refreshVisibleWares(outer, ProductListController.getCachedWares(outer));
                    // Removal happens after the loop, since removing from cachedWares while
                    // iterating over it would throw ConcurrentModificationException.
                    if (!expiredList.isEmpty()) {
                        for (WareInfoBean wareInfoBean : expiredList) {
                            ProductListController.getCachedWares(outer).remove(wareInfoBean);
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
        // Marks a ware as browsed in the bean and its JSON, and rebinds its row in the adapter
        // chosen by params' isList. Header rows are not rebound, and the ware must have its JSON.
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

    /**
     * Grid counterpart of addHeaderView2: the banner view is cleared, then the header is added
     * with negative side margins.
     */
    public final void addHeaderLayout() {
        if (listPresenter != null) {
            listPresenter.clearBannerView();
        }

        if (gridAdapter == null || listView.getHeaderView() == null) {
            return;
        }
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
        // Reports a union subscription with the vendor id when union params exist, then opens the
        // ware's shop.
        if (listPresenter == null || wareInfoBean == null) return;
        if (listPresenter.hasUnionParams()) {
            CpsRequestParams cpsRequestParams = new CpsRequestParams();
            cpsRequestParams.venderId = wareInfoBean.venderId;
            cpsRequestParams.current = listPresenter.hasUnionParams() ? listPresenter.getIntentEntity().unionParams.unionUrl : null;
            SearchViewUtils.reportUnionSubscribe(activity, cpsRequestParams);
        }
        SearchNavigator.openShop(activity, wareInfoBean, listPresenter.categoryId);
    }

}
