package com.jd.lib.search.productlist2;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.callback.ControllerTask;
import com.jd.lib.search.accessibility.ProductCardHelper;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.BackupEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.RefreshSkuEntity;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.jump.TabJumpHelper;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.listview.ProductFail;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.report.ExposureTracker;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.sdk.threadpool.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListController {
    public WareInfoBean currentBean;
    /**
     * 商品与推荐商品的总数
     */
    public int pageIndex;
    private int accumulatedWareCount = 0;
    /**
     * 插入的推荐商品数
     */
    private int gridCursor = 0;
    public boolean autoLoadEnabled = true;
    /**
     * 列表布局的商品数据
     */
    private ArrayList<WareInfoBean> currentWares = new ArrayList<>();
    /**
     * 网格布局的商品数据
     */
    private ArrayList<WareInfoBean> adProductList = new ArrayList<>();
    private ProductListActivity activity;
    private SearchFilterState searchData;
    private ProductListView listView;
    private ProductListPresenter listPresenter;
    private ProductListAdapter2 listAdapter;
    private ProductListAdapter gridAdapter;
    private float cardWidth = 6.5F;
    private float cardSpacing = 3.5F;
    /**
     * 处理推荐商品时使用的列表
     */
    private ArrayList<WareInfoBean> cachedWares = new ArrayList<>();
    /**
     * 当前页码
     */
    public int currentPage = 1;
    public boolean abChangeQuery = false;
    private JDJSONObject extraParams;
    private int emptyRetryCount = 0;

    static void onNearbyShopJumpResult(ProductListController viewController, int resultCode, String message) {
        // Jump type "3" is the same type jumpToInsertTab uses for NearbyShopTab.
        viewController.handleTabJumpResult(resultCode, "3", message);
    }

    /**
     * Appends recommended wares to both currentWares and adProductList, so the list and grid
     * layouts hold the same bean objects. Nothing happens when the presenter, innerObject or
     * localEntity is null.
     */
    private void insertRecommendWares(ProductListEntity localEntity,
                                      JDJSONObject innerObject,
                                      List<WareInfoBean> wareInfo) {
        if (listPresenter != null) {
            if (innerObject == null || localEntity == null) {
                return;
            }
            // The marker row is inserted only while isBrandChanged is false. Both inserting
            // branches set isBrandChanged to true, so later pages skip this block and the marker
            // goes in at most once until that flag is cleared.
            boolean needInsertBeforeFirst = listPresenter.hasBackUp && !listPresenter.isBrandChanged;
            ArrayList<WareInfoBean> realList = adProductList;
            ArrayList<WareInfoBean> cachedList = currentWares;
            if (needInsertBeforeFirst) {
                WareInfoBean extendBtn = new WareInfoBean();
                ProductListEntity.GlobalTipMap globalMap = listPresenter.globalTipMap;
                boolean noOrLessNew = globalMap != null ? globalMap.isNoOrLessPageNewStyle() : false;
                extendBtn.cardLayoutParams = listPresenter.getSearchConfig().cardLayout;
                extendBtn.currentPageNum = localEntity.curPage;
                extendBtn.wareType = noOrLessNew ? "NO_OR_LESS_NEW_STYLE" : "RECOMMEND_NO_RESULT_INSERT";
                extendBtn.localGlobalTipMap = listPresenter.globalTipMap;
                // The marker shows the empty state only when nothing is listed yet and the
                // incoming page is empty too.
                extendBtn.isShowEmpty = SearchDataUtils.isEmptyList(cachedList) && SearchDataUtils.isEmptyList(wareInfo);
                BackupEntity backupEntity = searchData.backupEntity;
                // The backup entity is attached only when abChangeQuery is set.
                if (backupEntity != null && abChangeQuery) {
                    extendBtn.backupEntity = backupEntity;
                }

                if (localEntity.recommendData != null && SearchDataUtils.isNotEmptyList(localEntity.recommendData.wareInfo)) {
                    // After this reset, getInsertCount equals gridCursor, the number of
                    // recommended wares.
                    accumulatedWareCount = 0;
                    fillWareInfoJson(innerObject.optJSONObject("recommendData"), localEntity.recommendData);
                    List<WareInfoBean> recommendWares = localEntity.recommendData.wareInfo;
                    fillWareInfoJson(innerObject.optJSONObject("recommendData"), localEntity.recommendData);
                    ProductCardHelper.processWareList(localEntity.recommendData, recommendWares, listPresenter, true, cachedWares);
                    // The size is read before the marker is added, so the marker is not counted.
                    // For example, 10 recommended wares give gridCursor 10 while 11 rows are
                    // appended.
                    gridCursor = recommendWares.size();
                    if (SearchDataUtils.isNotEmptyList(recommendWares)) {
                        // The marker is put at index 0 of recommendData.wareInfo itself, so that
                        // entity's list now starts with it.
                        recommendWares.add(0, extendBtn);
                    }
                    cachedList.addAll(recommendWares);
                    realList.addAll(recommendWares);
                    listPresenter.isBrandChanged = true;
                    // For example, wareCount 20 with 8 recommended wares gives pageIndex 28.
                    pageIndex = localEntity.wareCount + localEntity.recommendData.wareCount;
                    int cardGap = SearchViewUtils.cardGap;
                } else if (localEntity.isRecommend && SearchDataUtils.isNotEmptyList(wareInfo)) {
                    wareInfo.add(0, extendBtn);
                    listPresenter.isBrandChanged = true;
                    // cachedList is measured before this page is appended. For example, wareCount
                    // 30 with 12 rows already listed gives pageIndex 42.
                    pageIndex = localEntity.wareCount + cachedList.size();
                    int recommendSize = cachedList.size();
                    int cardGap = SearchViewUtils.cardGap;
                    cachedList.addAll(wareInfo);
                    realList.addAll(wareInfo);
                }
            } else {
                // Without a pending marker, only recommend pages are appended here. Other pages
                // are not added by this method.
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
        if (tabJson != null) {
            ProductListPresenter localPresenter = viewController.listPresenter;
            if (localPresenter != null) {
                String tabName = tabJson.optString("tabName");
                if (!TextUtils.isEmpty(tabName)) {
                    String jumpType;
                    String errorTip;
                    JSONObject jumpParams;
                    // Only NearbyShopTab (jump type "3") and HourReachTab (jump type "6") lead to
                    // a jump. Any other tab name leaves jumpType null, and nothing happens.
                    if (!tabName.equals("NearbyShopTab")) {
                        if (!tabName.equals("HourReachTab")) {
                            jumpType = null;
                            errorTip = null;
                            jumpParams = null;
                        } else {
                            errorTip = SearchResUtils.getString(R.string.JDSEARCH_lib_search_list_houritem_error);
                            jumpParams = buildTabJumpParams(wareInfo, "oneHourArrive", tabJson);
                            jumpType = "6";
                        }
                    } else {
                        errorTip = SearchResUtils.getString(R.string.JDSEARCH_lib_search_tip_productlist_no_toshop_tab);
                        jumpParams = buildTabJumpParams(wareInfo, "forceToShopTab", tabJson);
                        jumpType = "3";
                    }
                    if (!TextUtils.isEmpty(jumpType)) {
                        // The error tip is used only on the degrade path, which runs when
                        // insertWareJumpDegrade is "1". The direct jump ignores it.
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

    static void refreshVisibleWares(ProductListController viewController, ArrayList wares) {
        if (!SearchDataUtils.isEmptyList(wares)) {
            ProductListView localView = viewController.listView;
            // Only layout managers that are LinearLayoutManager or one of its subclasses are
            // handled; any other layout manager skips the refresh.
            if (localView.getRecyclerView().getLayoutManager() != null && localView.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                // When isRefreshing is true, the grid adapter and adProductList are refreshed.
                // Otherwise the list adapter and currentWares are. If isRefreshing is true but
                // gridAdapter is null, nothing is refreshed.
                boolean isGridLayout = viewController.listPresenter.isRefreshing;
                if (isGridLayout) {
                    ProductListAdapter cardAdapter = viewController.gridAdapter;
                    if (cardAdapter != null) {
                        notifyVisibleWares(viewController.adProductList, cardAdapter, (LinearLayoutManager) localView.getRecyclerView().getLayoutManager(), wares);
                        return;
                    }
                }
                if (!isGridLayout) {
                    ProductListAdapter2 localAdapter = viewController.listAdapter;
                    if (localAdapter != null) {
                        notifyVisibleWares(viewController.currentWares, localAdapter, (LinearLayoutManager) localView.getRecyclerView().getLayoutManager(), wares);
                    }
                }
            }
        }
    }

    static void refreshSkuInfo(ProductListController viewController, WareInfoBean wareInfo, RefreshSkuEntity skuEntity) {
        viewController.updateSku(wareInfo, skuEntity);
    }

    /**
     * Each adapter is built only while its field is null, so repeated calls keep the existing ones
     * until clearData nulls them.
     */
    private void initAdapters() {
        if (listAdapter == null) {
            boolean hasNextPage = listPresenter.hasMorePages;
            listAdapter = new ProductListAdapter2(currentWares, searchData, listView, listPresenter.getAdapter());
            listAdapter.init(activity, hasNextPage, this);
            listAdapter.applyCardStyle();
            listAdapter.applyPageLayout();
            listAdapter.setInfo(new ListEventListener(this));
            // The linear layout and its header are applied only when isRefreshing is false. The
            // staggered layout below is applied only when it is true.
            if (!listPresenter.isRefreshing) {
                applyLinearLayout();
                addHeaderView2();
            }
            ((ProductFail) listView).showRetry();
        }

        if (gridAdapter == null) {
            boolean hasNextPage = listPresenter.hasMorePages;
            gridAdapter = new ProductListAdapter(adProductList, searchData, listView, listPresenter.getAdapter());
            gridAdapter.init(activity, hasNextPage, this);
            int cardGap = SearchViewUtils.cardGap;
            // 7 / 2 gives a spacing of 3.5, so cardWidth is the default item gap minus 3.5.
            cardSpacing = 7 * 1.0F / 2.0F;
            cardWidth = SearchViewUtils.getItemGapDp("cardStyleDefault") - cardSpacing;

            gridAdapter.setMargins(cardWidth, cardSpacing);
            gridAdapter.applyPageLayout();
            gridAdapter.setPageInfo(new ProductPageListener(this));

            if (listPresenter.isRefreshing) {
                applyStaggeredLayout();
                addHeaderLayout();
            }
            ((ProductFail) listView).showRetry();
        }
    }

    static void reportExposure(ProductListController viewController, JDJSONObject emptyDetail) {
        ProductListPresenter localPresenter = viewController.listPresenter;
        if (localPresenter != null) {
            // getAdapter must return a ProductListMtaReporter for this cast to succeed. A null
            // presenter skips the report.
            ProductListMtaReporter adapter = (ProductListMtaReporter) localPresenter.getAdapter();
            adapter.reportNoResultAllSearch(emptyDetail);
        }
    }

    static void reportClick(ProductListController viewController, JDJSONObject emptyDetail) {
        ProductListPresenter localPresenter = viewController.listPresenter;
        if (localPresenter != null) {
            ProductListMtaReporter adapter = (ProductListMtaReporter) localPresenter.getAdapter();
            adapter.reportNoResultTip(emptyDetail);
        }
    }

    private void bindListView() {
        // The empty view is bound only when listView implements EmptyPageListener.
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
        if (viewController.listView != null) {
            SearchFilterState localData = viewController.searchData;
            if (localData != null && localData.getPageData() != null && localData.getPageData().thdCouponLayer != null) {
                RefreshSkuEntity skuEntity = new RefreshSkuEntity();
                // Price and tag come from the page's coupon layer. Nothing is refreshed without
                // that layer or without a list view.
                skuEntity.finalPrice = localData.getPageData().thdCouponLayer.finalPrice;
                skuEntity.tagData = localData.getPageData().thdCouponLayer.tagData;
                skuEntity.realPos = realPos;
                viewController.updateSku(wareInfo, skuEntity);
                ThdCouponEntity thdCouponLayer = localData.getPageData().thdCouponLayer;
            }
        }
    }

    /**
     * 禁用商品的tn模板并刷新对应条目
     */
    public final void refreshItem(WareInfoBean wareInfo, boolean isLinearLayout) {
        if (wareInfo == null) {
            return;
        }

        if (listAdapter != null) {
            if (SearchDataUtils.isNotEmptyList(currentWares)) {
                // The tn template is disabled only for a ware held in this list. The row at
                // positonForMai is notified anyway, but only in the adapter matching
                // isLinearLayout.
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

    public final void addHeaderView2() {
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter != null) {
            // Banner views are cleared before the header is added.
            localPresenter.clearBannerView();
        }
        if (listAdapter != null && listView.getHeaderView() != null) {
            listAdapter.addHeaderView(listView.getHeaderView());

            // The header layout is given zero left and right margins.
            if (listAdapter.getHeaderLayout().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) listAdapter.getHeaderLayout().getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) listAdapter.getHeaderLayout().getLayoutParams()).rightMargin = 0;
            }
        }
    }

    public final void showEmptyList(ProductListEmptyEntity localEmptyData) {
        ProductListPresenter localPresenter = listPresenter;
        ProductTempParamEntity entityData = localPresenter.tempParam;
        // The backup exposure is reported only once per tempParam, because hasBackUpReport is set
        // before reporting. It is reported only when there is a backup entity and size is above 0.
        if (entityData != null && !entityData.hasBackUpReport) {
            if (localEmptyData.entity != null && localEmptyData.size > 0) {
                entityData.hasBackUpReport = true;
                ExposureTracker localAdapter = localPresenter.getAdapter();
                BackupEntity backupEntity = localEmptyData.entity;
                int currentPage = pageIndex;
                ((ProductListMtaReporter) localAdapter).reportRecommendSearchExpo(backupEntity, currentPage);
            }
        }

        // Footer views are initialised before the empty entity and footer are shown. A listView
        // that is not an EmptyPageListener gets no footer view.
        if (listAdapter != null && listView instanceof EmptyPageListener) {
            listAdapter.initFooterView((EmptyPageListener) listView);
        }
        if (gridAdapter != null && listView instanceof EmptyPageListener) {
            gridAdapter.initFooterView((EmptyPageListener) listView);
        }
        localEmptyData.channelNoDataText = localPresenter.getIntentEntity().channelNoDataText;
        // All-site search is hidden whenever searchData.isFirstPage is set.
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
                // The position comes from the product JSON and is checked against the adapter's
                // item count. An absent, negative or too-large value gives no refresh.
                if (positionNumber != null && positionNumber.intValue() >= 0 && positionNumber.intValue() < localAdapter.getItemCount()) {
                    List<Object> payload = new ArrayList<>();
                    // The payload lets the adapter rebind the card in part instead of fully.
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
        if (listPresenter != null && localWareInfo != null) {
            JDJSONObject JDJSONObject = localWareInfo.oneProductJDJSONObject;
            if (JDJSONObject != null) {
                // Setting the key to null drops the after-click recommendation before the card is
                // refreshed.
                JDJSONObject.put("recAfterClickBean", null);
                refreshIsvCard(localWareInfo);
            }
        }
    }

    /**
     * 合并参数后重新搜索
     */
    public final void refreshFromJson(JSONObject targetJson) {
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter != null && targetJson != null) {
            try {
                JSONObject localParams = localPresenter.getSearchParams();
                // Exceptions are swallowed, so a failed merge results in no search request.
                SearchDataUtils.mergeDecodedJsonCopy(localParams, targetJson);
                localPresenter.requestSearch(localParams, false, false);
            } catch (Exception localException) {

            }
        }
    }

    /**
     * Only page 1 gets a PageRequestCallback carrying the request arguments. Later pages only
     * request targetUrl, and isForce, requestMethod and timeoutMillis go unused for them.
     */
    public final void requestPage(final int currentPage, final String targetUrl, final boolean isForce, final String requestMethod, final int timeoutMillis) {
        int PAGE_FIRST = 1;
        if (PAGE_FIRST == currentPage) {
            SearchViewUtils.requestUrlWithListener(targetUrl, new PageRequestCallback(this, currentPage, targetUrl, isForce, requestMethod, timeoutMillis));
        } else {
            SearchViewUtils.requestUrl(targetUrl);
        }
    }

    /**
     * 上报UET
     */
    public final void reportUet() {
        // This runs on a background thread. An empty cached value means nothing is reported.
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
     * 获取数据
     */
    public final SearchFilterState getSearchData() {
        // Never returns null. A fresh SearchFilterState is not stored, so changes made to it are
        // lost.
        return searchData == null ? new SearchFilterState() : searchData;
    }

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
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter == null || wareInfo == null) {
            return;
        }

        // Both lists, both adapters and tempParams must be present, otherwise nothing changes.
        if (currentWares == null || adProductList == null || gridAdapter == null || listAdapter == null || tempParams == null) {
            return;
        }

        // positonForMai must be a valid index into the list of the active layout. The grid list is
        // used when isRefreshing is true.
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

                // Without a configMap, tempParams is stored as is. Otherwise its entries are
                // merged in and replace values under the same keys.
                if (configMap == null) {
                    ware.oneProductJDJSONObject.put("configMap", tempParams);
                } else {
                    configMap.putAll(tempParams.getInnerMap());
                }

                // RecyclerView throws if notified while computing a layout, so in that case the
                // refresh is posted to the view instead.
                if (listView != null && listView.getRecyclerView() != null && !listView.getRecyclerView().isComputingLayout()) {
                    if (localPresenter.isRefreshing) {
                        // The adapter position is one past positonForMai here.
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


    public final BaseMultiItemQuickAdapter getCurrentAdapter() {
        // With no presenter, this falls back to the list adapter.
        boolean isGridLayout = listPresenter != null && listPresenter.isRefreshing;
        BaseMultiItemQuickAdapter localAdapter;
        if (isGridLayout) {
            localAdapter = gridAdapter;
        } else {
            localAdapter = listAdapter;
        }
        return localAdapter;
    }

    public final int getInsertCount() {
        // For example, after a recommend insert of 10 wares this is 0 + 10 = 10.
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

    public final void removeListWare(WareInfoBean targetItem) {
        if (targetItem == null) {
            return;
        }

        if (listAdapter != null && SearchDataUtils.isNotEmptyList(currentWares) && currentWares.contains(targetItem)) {
            ArrayList<WareInfoBean> cardList = currentWares;
            // resetPrevRecommend runs while the item is still in the list.
            resetPrevRecommend(cardList, targetItem);
            currentWares.remove(targetItem);

            // The check uses the size after removal. Position 0 or an out-of-range position
            // triggers a full refresh.
            if (targetItem.positonForMai > 0 && targetItem.positonForMai < currentWares.size()) {
                listAdapter.notifyItemChanged(targetItem.positonForMai);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }

        // The grid copy is removed too but not notified, so the grid adapter shows the change on
        // its next refresh.
        if (SearchDataUtils.isNotEmptyList(adProductList) && adProductList.contains(targetItem)) {
            resetPrevRecommend(adProductList, targetItem);
            adProductList.remove(targetItem);
        }
    }

    public final void removeCardWare(WareInfoBean targetItem) {
        if (targetItem == null) {
            return;
        }

        if (gridAdapter != null && SearchDataUtils.isNotEmptyList(adProductList)) {
            if (adProductList.contains(targetItem)) {
                resetPrevRecommend(adProductList, targetItem);
                adProductList.remove(targetItem);
            }

            // The grid is notified even when the ware was not in adProductList.
            if (targetItem.positonForMai > 0 && targetItem.positonForMai < adProductList.size()) {
                gridAdapter.notifyItemChanged(targetItem.positonForMai);
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        }

        // The list copy is removed without notifying the list adapter.
        if (SearchDataUtils.isNotEmptyList(currentWares) && currentWares.contains(targetItem)) {
            resetPrevRecommend(currentWares, targetItem);
            currentWares.remove(targetItem);
        }
    }

    public final JSONObject buildIsvParams() {
        ProductListPresenter localPresenter = listPresenter;
        JSONObject localResult = new JSONObject();
        JSONObject pageData = new JSONObject();
        // The two sections are put into the result only at the end. Any exception, including a
        // null presenter, returns an empty object.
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
            // The item width is used when isRefreshing is true, and the available width otherwise.
            pageData.put("itemWidth", localPresenter.isRefreshing ? SearchViewUtils.getItemWidth("cardStyleDefault") : SearchViewUtils.getAvailableWidth("cardStyleDefault"));

            JSONObject bizData = new JSONObject();
            boolean isSelf = localPresenter.getSearchParams() != null && TextUtils.equals(localPresenter.getSearchParams().optString("self"), "1");

            IntentEntity intentEntity = localPresenter.intentEntity;
            SourceEntity sourceEntity = intentEntity == null ? null : intentEntity.sourceEntity;
            bizData.put("isJDDistributionChecked", isSelf);
            bizData.put("sameCityDistributionName", localPresenter.getSameCityDeliveryName());
            String[] functionIds = {"search"};
            JSONArray requestIds = new JSONArray();
            for (String functionId : functionIds) {
                if (!TextUtils.isEmpty(functionId)) {
                    String rawId = (String) localPresenter.getSearchConfig().getRequestId().get(functionId);
                    // A missing request id is sent as "-100" so the array keeps one entry per
                    // function id.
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

    public final void clearData() {
        ProductListPresenter localPresenter = listPresenter;
        if (localPresenter != null) {
            localPresenter.getFilterHelper2().reset();
            localPresenter.getCacheHelper().reset();
        }
        // The lists are cleared in place, so adapters created later wrap the same ArrayList
        // instances.
        if (currentWares != null && !currentWares.isEmpty()) {
            currentWares.clear();
        }
        if (adProductList != null && !adProductList.isEmpty()) {
            adProductList.clear();
        }
        // Headers are cleared while the adapters still exist. Nulling them afterwards lets
        // initAdapters build new ones.
        refreshAdapters();
        listAdapter = null;
        gridAdapter = null;
    }

    public final ProductListAdapter2 getListAdapter() {
        return listAdapter;
    }

    public final void refreshAdapters() {
        clearHeaderViews(listAdapter);
        clearHeaderViews(gridAdapter);
    }

}
