package com.jd.lib.search.productlist2;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback.DeferredCallRunnable;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.view.recycler.WrapContentStaggeredGridLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapPreStaggeredGridLayoutManager;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view2.ProductListView;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 搜索商品列表控制器，负责商品列表数据的整合和刷新
 */
public class ProductListController {
    private ProductListPresenter listPresenter;
    private ProductListView listView;
    private ProductListActivity activity;
    private SearchFilterState searchData;

    private LocationHelper locationHelper;
    private ProductListAdapter gridAdapter;
    private ProductListAdapter2 listAdapter;
    private int accumulatedWareCount = 0;
    private int gridCursor = 0;
    public int pageNum = 1;

    /**
     * 列表模式下的商品数据
     */
    private ArrayList<WareInfoBean> currentWares = new ArrayList<>();

    /**
     * 宫格模式下的商品数据
     */
    private ArrayList<WareInfoBean> adProductList = new ArrayList<>();

    private float cardWidth = 6.5f;

    public final int getListSize() {
        // Returns 0 for a null or empty list.
        return !SearchDataUtils.isEmptyList(currentWares) ? currentWares.size() : 0;
    }

    public final LocationHelper getLocationHelper() {
        if (locationHelper == null) {
            // The helper is created once and cached. Without a presenter, empty coordinates are
            // used, and the cached helper is kept even after a presenter is set.
            locationHelper = new LocationHelper(listPresenter == null ? "" : listPresenter.getIntentEntity().channelLongitude,
                    listPresenter == null ? "" : listPresenter.getIntentEntity().channelLatitude, new LocationHelper.Listener() {
            });
        }

        return locationHelper;
    }

    public final void setupRecyclerLayout() {
        if (listView == null || listView.getRecyclerView() == null) return;

        setMatchParentWidth();

        // The grid layout, adapter and padding are applied only while isRefreshing. stopLoading
        // runs in every case.
        if (listPresenter.isRefreshing) {
            if (gridAdapter != null) {
                final int spanCount = SearchViewUtils.getFeedsColumnCount();
                // A mobile config switch selects which staggered layout manager is used. Both use
                // the same feed column count.
                StaggeredGridLayoutManager layoutManager = SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnHolderPre15320") ? new WrapPreStaggeredGridLayoutManager(spanCount) : new WrapContentStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
                listView.getRecyclerView().setLayoutManager(layoutManager);
                listPresenter.getSearchConfig().layoutType = 3;
                listView.getRecyclerView().setAdapter(gridAdapter);
                // cardWidth, 6.5 dp, is applied as both left and right padding.
                listView.getRecyclerView().setPadding(DPIUtil.dip2px(cardWidth), 0, DPIUtil.dip2px(cardWidth), 0);
            }
        }

        stopLoading();
    }

    public final void resetPagingState() {
        // Counters reset only when loading page 1. Later pages keep accumulating.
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

        RecyclerView.LayoutManager layoutManager = listView.getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        // While isRefreshing, the grid data and grid adapter are used; otherwise the list ones
        // are. This pairing must match the adapter that is on screen.
        ArrayList<WareInfoBean> currentWareList = listPresenter.isRefreshing ? adProductList : currentWares;
        if (currentWareList == null) {
            return null;
        }

        BaseMultiItemQuickAdapter currentAdapter = listPresenter.isRefreshing ? gridAdapter : listAdapter;
        // position is a data index, and the header count converts it to the adapter position.
        // findViewByPosition returns only laid-out views.
        View view = listView.getRecyclerView().getLayoutManager().findViewByPosition(position + currentAdapter.getHeaderLayoutCount());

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
                    // The id comes from the first "price" entry, trimmed, and falls back to
                    // "jdSearchPrice" when that id is null. It stays null if no price entry
                    // exists.
                    uniqueId = (trimStr == null) ? "jdSearchPrice" : trimStr.trim();
                    break;
                }
            }
        }

        View priceTvOld = null;
        // Tn container views are searched by ref id. Other views are searched by the price tag.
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
                // Screen pixels are converted to dp. For example, 540 px at density 3.0 gives 180.
                float viewX = locations[0] / displayMetrics.density;
                float viewY = locations[1] / displayMetrics.density;

                jsonObject.put("viewX", viewX);
                jsonObject.put("viewY", viewY);
            } catch (Exception ignored) {
            }
        }

        // When no price view is found or the location lookup throws, an empty object is returned.
        return jsonObject;
    }

    /**
     * 清除商品列表中的 betterBrandAdvice 字段
     */
    public final void clearBetterBrandAdvice() {
        if (searchData.getProductList() != null) {
            // The field is cleared to an empty string, not null.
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
        if (bean == null) {
            return;
        }
        // Only beans that report needRecommend start a request.
        if (bean.needRecommend()) {
            listPresenter.getFilterHelper2().requestClickRecommend(bean);
        }
    }

    public final void handleBackUpReturn() {
        if (SearchViewUtils.hasNullArg(listPresenter, listView, activity, searchData))
            return;

        listPresenter.tempParam.hasBackUpReturn = true;

        // The list is rebuilt only once both the backup result and the search result have arrived.
        // Whichever call comes second triggers the refresh.
        if (listPresenter.hasBackUp && listPresenter.tempParam.hasSearchReturn) {
            // 搜索结果已返回时刷新列表数据
            if (searchData.getProductListJson() != null && searchData.getProductList() != null) {
                handleProductListData(searchData.getProductListJson(), searchData.getProductList());
            }
        }
    }

    public final void notifyItemBrowsed(BaseMultiItemQuickAdapter mAdapter, int position) {
        if (listView == null || listView.getRecyclerView() == null || mAdapter == null) {
            return;
        }

        // RecyclerView rejects change notifications while it is computing a layout, so in that
        // case the refresh is posted to the UI thread instead.
        if (!listView.getRecyclerView().isComputingLayout()) {
            // The "strTagBrowsed" payload lets the holder do a partial rebind instead of a full
            // one.
            mAdapter.notifyItemChanged(position, "strTagBrowsed");
        } else {
            if (listPresenter == null) {
                return;
            }
            BrowseTagRefreshTask task = new BrowseTagRefreshTask(mAdapter, position);
            listPresenter.postToUi(task);
        }
    }

    public final void handleProductResult() {
        // This also marks the backup as returned, so it shares the same two-way handshake as
        // handleBackUpReturn.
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
                // The empty state applies only when there are no wares and no car model has been
                // applied.
                if (currentWares.isEmpty() && !listPresenter.carModelApplied) {
                    initAdapters();

                    // 无数据时，有提示文案则展示文案，否则展示空页面
                    ProductListEntity tempEntity = searchData.getProductList();
                    if (tempEntity != null && tempEntity.tipText != null && !TextUtils.isEmpty(tempEntity.tipText.tipMessage)) {
                        onKeywordChanged(searchData.getProductList().tipText.tipMessage);
                    } else {
                        reportEmptyPage(false);
                    }

                    HeaderBehaviorUtils.refreshListState(activity, true);
                } else if (listPresenter.tempParam.isLastPage) {
                    // 已到最后一页，展示末尾提示
                    ProductListEmptyEntity entity = new ProductListEmptyEntity();
                    // The recommendation list is shown only when a backup exists.
                    entity.isShowRecommendList = listPresenter.hasBackUp;
                    entity.size = currentWares.size();
                    entity.entity = searchData.productEntity;
                    entity.searchInfo = listPresenter.getIntentEntity().searchInfo;
                    entity.currentPageNum = pageNum;
                    // The end-of-list entity is shown without reporting.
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
        ClickRecommendEntity clickRecommendEntity = searchData.getClickRecommend();
        if (clickRecommendEntity == null) {
            return;
        }

        // Bit 2 of recommSwitch clear means the filter is open, and bit 1 clear means the checked
        // state is true. For example, recommSwitch 0 gives open and checked, 3 gives neither, and
        // 2 gives closed but checked.
        boolean open = (clickRecommendEntity.recommSwitch & 2) == 0;
        listPresenter.isFilterOpen = open;
        int s = getPageIndex(clickRecommendEntity.clickPosition, clickRecommendEntity.clickCtlN);
        // A page index of -1 means no page was found, so no checked state is stored.
        if (s != -1) {
            listPresenter.checkedStates.put(s, (clickRecommendEntity.recommSwitch & 1) == 0);
        }

        // clickPosition is an adapter position that counts header views. Subtracting the header
        // count of the adapter now shown (grid while isRefreshing) gives a data index, and the
        // same value is used for both lists. For example, clickPosition 5 with 2 headers gives
        // index 3, and insertion then goes at 4.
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
                int gridAdapterInsertPosition = -1;
                // The card goes right after the clicked item. Since the index is below size, the
                // clamp only turns size+1 cases into an append at size.
                if (listAdapterPosition < currentWares.size()) {
                    listAdapterInsertPosition = listAdapterPosition + 1;
                    if (listAdapterInsertPosition >= currentWares.size()) {
                        listAdapterInsertPosition = currentWares.size();
                    }
                }
                if (gridAdapterPosition < adProductList.size()) {
                    gridAdapterInsertPosition = gridAdapterPosition + 1;
                    // If the next grid slot is past the end or null, the card is appended. If the
                    // next item has type 30, the position becomes -1, and because both positions
                    // must be valid, nothing is inserted in either list.
                    if (gridAdapterInsertPosition >= adProductList.size() || adProductList.get(gridAdapterInsertPosition) == null) {
                        gridAdapterInsertPosition = adProductList.size();
                    } else if (adProductList.get(gridAdapterInsertPosition).getItemType() == 30) {
                        // 下一项为类型 30 时不插入
                        gridAdapterInsertPosition = -1;
                    }
                }

                // The same bean goes into both lists, and only when both positions are valid, so
                // list and grid data stay in step.
                if (listAdapterInsertPosition != -1 && gridAdapterInsertPosition != -1 && listAdapter != null) {
                    inquiryBean.clickRecommendEntity.listPosition = listAdapterInsertPosition;
                    currentWares.get(listAdapterPosition).alreadyRecommend = true;
                    currentWares.add(listAdapterInsertPosition, inquiryBean);
                    listAdapter.notifyItemInserted(listAdapterInsertPosition);
                    // Items after the insert point are rebound because their positions have
                    // shifted.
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
            // While a search is loading, the sku case is retried later on the UI thread through
            // DeferredCallRunnable with code 4, and nothing is inserted now.
            if (searchData != null && searchData.isLoading) {
                DeferredCallRunnable deferredCallRunnable = new DeferredCallRunnable(this, clickRecommendEntity, 4);
                listPresenter.postToUi(deferredCallRunnable);
                return;
            }

            if (clickRecommendEntity.data.size() >= 1) {
                // The sku case finds the clicked product by identity in each list instead of using
                // clickPosition. It inserts only when the product is present in both lists.
                int listIndex = currentWares.indexOf(clickRecommendEntity.clickProduct);
                int gridIndex = adProductList.indexOf(clickRecommendEntity.clickProduct);

                if (listIndex != -1 && gridIndex != -1) {
                    listAdapterPosition = listIndex;
                    gridAdapterPosition = gridIndex;

                    ArrayList<WareInfoBean> clickRecommendedList = buildClickRecommendList(clickRecommendEntity, searchData);
                    // An empty recommendation list returns before any item is marked
                    // alreadyRecommend.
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
                if (clickRecommendEntity.recommCouponInfo != null) {
                    if (TextUtils.equals(clickRecommendEntity.clickProduct.wareId, clickRecommendEntity.recommCouponInfo.matchSkuId)) {
                        clickRecommendEntity.recommCouponInfo.realPos = clickRecommendEntity.clickPosition;
                        clickRecommendEntity.clickProduct.locClickRecommendMtaMap = clickRecommendEntity.recommCouponInfo.mtaMap;
                        clickRecommendEntity.clickProduct.locGwcCoupon = clickRecommendEntity.recommCouponInfo.gwcCoupon;
                        // In grid mode, renewVersionPriceV is used when it is non-empty and
                        // renewVersionPrice otherwise. List mode always uses renewVersionPrice.
                        List<PriceInfoBean> priceList = listPresenter.isRefreshing ? (SearchDataUtils.isEmptyList(clickRecommendEntity.clickProduct.renewVersionPriceV) ? clickRecommendEntity.clickProduct.renewVersionPrice : clickRecommendEntity.clickProduct.renewVersionPriceV) : clickRecommendEntity.clickProduct.renewVersionPrice;

                        if (!SearchDataUtils.isEmptyList(priceList)) {
                            for (PriceInfoBean tempInfo : priceList) {
                                if (tempInfo == null) {
                                    continue;
                                }
                                // Only the first entry of type "price" is flagged.
                                if (TextUtils.equals(tempInfo.type, "price")) {
                                    // 标记价格需要执行动画
                                    tempInfo.needAnimation = true;
                                    break;
                                }
                            }

                            if (listView.getRecyclerView() != null && listView.getRecyclerView().getAdapter() != null) {
                                // realPos is the raw clickPosition, so it is passed straight to
                                // the adapter as an adapter position.
                                listView.getRecyclerView().getAdapter().notifyItemChanged(clickRecommendEntity.recommCouponInfo.realPos);

                                // 待列表刷新后再执行
                                View couponView = listView.getRecyclerView();
                                CheckedClickListener checkedClickListener = new CheckedClickListener(this, clickRecommendEntity.clickProduct, clickRecommendEntity.recommCouponInfo);
                                couponView.post(checkedClickListener);
                            }

                            ((ProductListMtaReporter) listPresenter.getMtaReporter()).reportRecommendCouponClick(clickRecommendEntity.clickProduct, clickRecommendEntity);
                        }
                    }
                }
            }


        } else if (TextUtils.equals(clickRecommendEntity.assoType, "subject")) {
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
                if (template.isGridDataValid()) {
                    int listAdapterInsertPosition = -1;
                    int gridAdapterInsertPosition = -1;
                    ((WareInfoBean) clickRecommendItem).clickRecommendEntity = clickRecommendEntity;
                    ((WareInfoBean) clickRecommendItem).tnTemplate = template;
                    ((WareInfoBean) clickRecommendItem).mtest = clickRecommendEntity.mtest;
                    ((WareInfoBean) clickRecommendItem).requestId = clickRecommendEntity.requestId;
                    if (clickRecommendEntity.recommendData != null) {
                        JDJSONArray recommendData = clickRecommendEntity.recommendData;
                        // The first element of recommendData must be a JDJSONObject. If it is
                        // null, the item is not inserted.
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
                            // These cursors advance only for items that pass the template check,
                            // so each item's listPos and gridPos is its final index. For example,
                            // three items inserted at 4 with the middle one invalid get 4 and 5.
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
                                    // An item is kept if either its grid or its list template is
                                    // valid. Items with a null or unparsable template are skipped.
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
                        if (SearchDataUtils.isEmptyList(wareInfoBeans)) {
                            return;
                        }
                        if (listAdapterInsertPosition != -1) {
                            if (gridAdapterInsertPosition != -1) {
                                if (listAdapter != null) {
                                    currentWares.get(listAdapterPosition).alreadyRecommend = true;
                                    currentWares.addAll(listAdapterInsertPosition, wareInfoBeans);
                                    // Here the data index is shifted by the header count to get
                                    // the adapter position for the notify calls.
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
}
