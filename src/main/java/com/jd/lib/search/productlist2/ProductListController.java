package com.jd.lib.search.productlist2;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback.DelayedActionRunnable;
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

public class ProductListController {

    public           int                  itemCount;
    public           String               pageTag;
    public           String               daodianTag;
    private          ProductListAdapter2  listAdapter;
    private          ProductListAdapter   gridAdapter;
    private          MyCountdownTimer     countdownTimer;
    public           WareInfoBean         currentBean;
    private          JDJSONObject         extraParams;
    private          ProductListDelegate  listDelegate;
    private          int                  accumulatedWareCount          = 0;
    private          int                  gridCursor                    = 0;
    public           int                  currentPageNum                = 1;
    public           int                  pageNum                       = 1;
    public           boolean              firstRequest                  = true;
    private          ArrayList<WareInfoBean> currentWares               = new ArrayList<>();
    private          ArrayList<WareInfoBean> adProductList              = new ArrayList<>();
    private          float                cardWidth                     = 6.5f;
    private          float                cardSpacing                   = 3.5f;
    private          ArrayList<WareInfoBean> cachedWares                = new ArrayList<>();
    public           int                  currentPage                   = 1;
    public           boolean              abChangeQuery                 = false;
    private          int                  emptyRetryCount               = 0;
    private          ProductListActivity  activity;
    private          ProductListPresenter listPresenter;
    private          ProductListView      listView;
    private          SearchFilterState    searchData;

    public ProductListController(ProductListActivity activity, ProductListPresenter listPresenter, ProductListView listView) {
        this.activity = activity;
        this.listPresenter = listPresenter;
        this.listView = listView;
        searchData = listPresenter.getSearchFilterState();
    }

    /**
     * 将接口返回的原始商品 JSON 与解析后的商品一一对应，并补充卡片渲染所需的字段
     */
    private void attachProductJson(JDJSONObject responseJson, ProductListEntity entity) {
        if (responseJson != null && responseJson.optJSONArray("wareInfo") != null && !responseJson.optJSONArray("wareInfo").isEmpty()
                && entity != null) {
            List<WareInfoBean> wareInfo = entity.wareInfo;
            if (wareInfo != null && !wareInfo.isEmpty()) {
                // The raw JSON is matched to beans by index, so a length mismatch would attach
                // each bean to another product's JSON; in that case nothing is attached at all.
                if (entity.wareInfo.size() != responseJson.optJSONArray("wareInfo").size()) {
                    return;
                }
                if (getSearchData() == null) {
                    return;
                }
                JDJSONObject addCartButtonStyle = getSearchData().getAddCartButtonStyle();
                JDJSONObject addCartButtonStyleV = getSearchData().getAddCartButtonStyleV();
                // This is stored on the shared filter state before any bean is handled, so it is
                // set even when every bean in the list is null.
                getSearchData().cardLayoutParam = responseJson.optJSONObject("cardLayoutParam");
                JDJSONArray wareArray = responseJson.optJSONArray("wareInfo");
                for (int index = 0; index < entity.wareInfo.size(); index++) {
                    WareInfoBean bean = entity.wareInfo.get(index);
                    if (bean != null) {
                        // productJson and bean.oneProductJDJSONObject are the same object, so
                        // every put below writes into the raw response entry itself.
                        JDJSONObject productJson = (JDJSONObject) wareArray.get(index);
                        bean.oneProductJDJSONObject = productJson;
                        if (productJson != null) {
                            productJson.put("isBookDisc", entity.isBookDisc);
                            bean.oneProductJDJSONObject.put("isShowNetContent", entity.netContent);
                            bean.oneProductJDJSONObject.put("isFood", entity.isFood);
                            bean.oneProductJDJSONObject.put("logid", entity.logid);
                            bean.oneProductJDJSONObject.put("requestId", entity.requestId);
                            bean.oneProductJDJSONObject.put("mtest", entity.mtest);
                            bean.oneProductJDJSONObject.put("adeventid", entity.adEventId);
                            bean.oneProductJDJSONObject.put("operateText", entity.operateText);
                            bean.oneProductJDJSONObject.put("bColorStyle", entity.bColorStyle);
                            // The page number at the time of parsing is stored with each product,
                            // so products from earlier pages keep their own value.
                            bean.oneProductJDJSONObject.put("currentPageNum", currentPageNum);
                            bean.oneProductJDJSONObject.put("keyword", listPresenter.keyword);
                            bean.oneProductJDJSONObject.put("outUet", entity.uet);
                            if (entity.abTags != null) {
                                bean.oneProductJDJSONObject.put("cornerIconLabelOpt", entity.abTags.cornerIconLabelOpt);
                                bean.oneProductJDJSONObject.put("mainImgMaskStyle", entity.abTags.mainImgMaskStyle);
                            }
                            bean.oneProductJDJSONObject.put("isv_pageData", listPresenter.buildWareTrackParams(entity, bean));
                            bean.oneProductJDJSONObject.put("layoutConfig", JDJSON.toJSON(getSearchData().layoutConfig));
                            // Only ISV-style cards get the coupon price animation and the local
                            // add-to-cart fields; other cards get none of the keys below.
                            if (bean.isIsvCardStyle()) {
                                ThdCouponEntity thdCouponLayer = entity.thdCouponLayer;
                                // Only the one product whose wareId equals the coupon layer's
                                // matchSkuId gets its price marked for animation.
                                if (thdCouponLayer != null && TextUtils.equals(bean.wareId, thdCouponLayer.matchSkuId)) {
                                    JDJSONObject couponProductJson = bean.oneProductJDJSONObject;
                                    if (couponProductJson != null) {
                                        // Any failure while marking the price is caught here, so
                                        // the add-to-cart fields below are still written.
                                        try {
                                            // 命中券的商品，价格需要动画
                                            if (couponProductJson.get("renewVersionPrice") instanceof JDJSONArray) {
                                                JDJSONArray priceArray = couponProductJson.optJSONArray("renewVersionPrice");
                                                if (!SearchDataUtils.isEmptyJsonArray(priceArray)) {
                                                    for (Object priceItem : priceArray) {
                                                        if (!(priceItem instanceof JDJSONObject)) {
                                                            continue;
                                                        }
                                                        JDJSONObject priceJson = (JDJSONObject) priceItem;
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
        if (model == null || listPresenter == null) {
            // A null model or presenter counts as handled, so the caller renders nothing.
            return true;
        }
        boolean hasBackup = listPresenter.hasBackUp && model.recommendData != null && SearchDataUtils.isNotEmptyList(model.recommendData.wareInfo);
        boolean isBodyNullOrEmpty = SearchDataUtils.isEmptyList(body);
        ArrayList<WareInfoBean> wareInfo = currentWares;
        // An empty page with no earlier wares and no backup list asks for the next page, at most 4
        // times in a row, before the empty page is shown.
        if (isBodyNullOrEmpty && SearchDataUtils.isEmptyList(wareInfo) && !hasBackup && model.hasNextPage && emptyRetryCount < 4) {
            emptyRetryCount++;
            // On a recommend page the local page number moves on; otherwise it follows the server:
            // curPage 3 gives a request for page 4.
            pageNum = (model.isRecommend ? pageNum : model.curPage) + 1;
            listPresenter.requestPage(false);
            return true;
        } else {
            // The counter is reset whenever no retry is made, so a later run of empty pages gets a
            // fresh 4 tries.
            emptyRetryCount = 0;
            // Returns false when there is something to show, so the caller renders the list
            // itself.
            if (!(SearchDataUtils.isEmptyList(body) && SearchDataUtils.isEmptyList(wareInfo) && !hasBackup)) {
                return false;
            }

            setMatchParentHeight();
            // 初始化adapter
            initAdapters();
            reportEmptyPage(true);
            HeaderBehaviorUtils.refreshListState(activity, true);
            // The render time is reported here only while the switch is off.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchDraReportTime15230")) {
                PerfMonitor.getInstance().onRender("com.jd.lib.search.view.Activity.ProductListActivity");
            }
            // pageNum is copied now, so the posted task sees this value even if a later request
            // changes the field.
            int afterRenderPageNum = pageNum;
            if (listView != null && listView.getRecyclerView() != null) {
                // Posting runs afterRender after the pending layout pass of the empty page.
                listView.getRecyclerView().post(() -> afterRender(ProductListController.this, model, afterRenderPageNum));
            }
            return true;
        }
    }

    private void updateTopViewState(final ProductListEntity entity) {
        SearchFilterState filterDataWrapper = searchData;
        if (entity == null) {
            // With no entity, the sort key and keyword-search flag go back to their defaults.
            filterDataWrapper.sortKey = "";
            filterDataWrapper.isKeywordSearch = false;
        } else {
            if (TextUtils.equals("1", entity.sceneTabIsTop)) {
                filterDataWrapper.sortKey = entity.sceneTabIsTop;
            } else {
                filterDataWrapper.sortKey = "";
            }

            if (null != entity.abTags) {
                filterDataWrapper.isSearchBusy = TextUtils.equals("1", entity.abTags.searchTopBlurStatus);
            }

            // "1" means keyword search and "2" means a selection was made; an empty status falls
            // back to whether the search is empty.
            if (null != entity.abTags && !TextUtils.isEmpty(entity.abTags.rankFilterTopStatus)) {
                filterDataWrapper.isKeywordSearch = TextUtils.equals("1", entity.abTags.rankFilterTopStatus);
                filterDataWrapper.isSelectionMade = TextUtils.equals("2", entity.abTags.rankFilterTopStatus);
            } else {
                filterDataWrapper.isKeywordSearch = !filterDataWrapper.isSearchEmpty;
            }
            // Once prices are loaded, keyword search is forced on unless a selection was made.
            if (filterDataWrapper.isPriceLoaded && !filterDataWrapper.isSelectionMade && !filterDataWrapper.isKeywordSearch) {
                filterDataWrapper.isKeywordSearch = true;
            }
        }
        if (SearchPageUtils.isMobileConfigSwitchOn("switchTopViewOptNew15250")) {
            ProductListView listView = (ProductListView) listPresenter.getUI();
            ProductListActivity presenterActivity = listPresenter.activity;
            listView.setSortEnabled(presenterActivity != null && presenterActivity.sortEnabled);
        }
    }

    private static void refreshCountDownVisible(ArrayList mProductList, BaseMultiItemQuickAdapter mAdapter, LinearLayoutManager linearLayoutManager, ArrayList<WareInfoBean> needRefreshCountDownList) {
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // A negative first position means nothing is laid out, so no item is refreshed.
        if(firstVisibleItem < 0){
            return;
        }
        for (WareInfoBean wareInfoBean : needRefreshCountDownList) {
            int index = mProductList.indexOf(wareInfoBean);
            // Adapter positions count the header views, so the list index is shifted by the header
            // count.
            int itemIndex = index + mAdapter.getHeaderLayoutCount();
            if (itemIndex >= firstVisibleItem && itemIndex <= lastVisibleItem) {
                // The payload lets the item rebind only its countdown, not the whole card.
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
        // Example: itemPos 21 with "10" per page gives (21 - 1) / 10 = 2; itemPos 1 gives 0.
        int result = -1;
        try {
            if (!TextUtils.isEmpty(pageNumStr)) {
                int pageNum = Integer.valueOf(pageNumStr);
                // itemPos below 1 or a page size of 0 or less gives -1 rather than a negative or
                // divide-by-zero result.
                if (pageNum > 0 && itemPos - 1 >= 0) {
                    result = (itemPos - 1) / pageNum;
                }
            }
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    private void applyRefreshedSku(WareInfoBean originData, RefreshSkuEntity newBeanTmp) {
        if (listView == null || originData == null || newBeanTmp == null || searchData == null || searchData.getProductList() == null) {
            return;
        }
        originData.refreshPrice(newBeanTmp.finalPrice);
        if (newBeanTmp.configDatas != null) {
            for (IconBean priceUnderTmp : newBeanTmp.configDatas.priceUnder) {
                // A new tag is put in front only when the product already has price-under tags; it
                // is never added to an empty list.
                if (priceUnderTmp != null && originData.configDatas != null && !SearchDataUtils.isEmptyList(originData.configDatas.priceUnder)) {
                    //找到商品利益图标复用点
                    int index = 0;
                    originData.configDatas.priceUnder.add(index, priceUnderTmp);
                    originData.needAnimationLegao = true;
                }
                updatePriceInBean(originData, newBeanTmp.finalPrice, newBeanTmp.tagData);
            }
        } else {
            if (newBeanTmp.tagData != null) {
                if (originData.configDatas != null && !SearchDataUtils.isEmptyList(originData.configDatas.priceUnder)) {
                    //找到商品利益图标复用点
                    int index = 0;
                    originData.configDatas.priceUnder.add(index, newBeanTmp.tagData);
                    originData.needAnimationLegao = true;
                }
            }
            updatePriceInBean(originData, newBeanTmp.finalPrice, newBeanTmp.tagData);
        }
        RecyclerView recyclerView = listView.getRecyclerView();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ArrayList<String> payloads = new ArrayList<>();
            payloads.add("strSkuRefreshMainPrice");
            // The tag payload is added only when a tag was inserted, so the plain price refresh
            // does not replay the tag animation.
            if (originData.needAnimationLegao) {
                payloads.add("strSkuRefreshPriceUnderTags");
            }
            // realPos comes from the refresh result and is used as the adapter position as it
            // stands.
            recyclerView.getAdapter().notifyItemChanged(newBeanTmp.realPos, payloads);
        }
    }

    /**
     * Walks forward from target to the next position on the requested side of the grid; a position
     * with no bound holder is returned as is.
     */
    private int findNextPosition(int target, boolean isPercepteLeft) {
        ProductListPresenter mPresenter = this.listPresenter;
        if (mPresenter == null || mPresenter.activity == null || mPresenter.activity.getRecyclerView() == null) {
            return -1;
        }
        if (target == -1) {
            return -1;
        }
        int nextPosition = target + 1;
        RecyclerView.ViewHolder viewHolderForLayoutPosition = mPresenter.activity.getRecyclerView().findViewHolderForLayoutPosition(nextPosition);
        if (viewHolderForLayoutPosition == null) {
            return nextPosition;
        }
        if (RecommendUtils.isViewInLeft(viewHolderForLayoutPosition) != isPercepteLeft) {
            // Each step moves one position further, so the recursion ends at the first position
            // that has no bound holder or is on the matching side.
            return findNextPosition(nextPosition, isPercepteLeft);
        } else {
            return nextPosition;
        }
    }

    /**
     * 重置目标商品前一个商品的推荐状态
     */
    private void resetPreviousRecommend(ArrayList<WareInfoBean> list, WareInfoBean bean) {
        if (!SearchDataUtils.isEmptyList(list) && bean != null) {
            // A bean not in the list gives -2 and the first bean gives -1; both are skipped.
            int previousIndex = list.indexOf(bean) - 1;
            if (previousIndex >= 0) {
                WareInfoBean previous = list.get(previousIndex);
                if (previous != null) {
                    previous.alreadyRecommend = false;
                    if (listPresenter != null && previous.hitRecommendInsertSku1382) {
                        listPresenter.getRecommendInsertHelper().resetInsertState(previous);
                    }
                }
            }
        }
    }

    /**
     * Builds page params either from the given commonParams or, when that is null, from the bean's
     * O2O card with tab type "2".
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
                // The outer object is replaced by its nested "commonParams"; if that is absent,
                // the key is left out below.
                commonParams = commonParams.optJSONObject("commonParams");
            } else {
                tabType = "2";
                storeId = data.storeIdFromO2oCard;
                if (data.hourTitleInfo != null && data.hourTitleInfo.jumpTabParam != null) {
                    commonParams = new JSONObject(data.hourTitleInfo.jumpTabParam.getInnerMap());
                } else {
                    commonParams = new JSONObject();
                }
            }

            if (!TextUtils.isEmpty(tabType)) {
                pageParams.put("jumpTabType", tabType);
            }
            if (!TextUtils.isEmpty(storeId)) {
                pageParams.put("storeId", storeId);
            }
            if (commonParams != null) {
                pageParams.put("commonParams", commonParams);
            }

            // pageParams is stored as a JSON string, not as a nested object.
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
        // The width is changed only on screens with a cutout.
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
        ProductListPresenter mPresenter = this.listPresenter;
        ProductListView mUiView = this.listView;
        if (SearchDataUtils.hasNullArg(mPresenter, mUiView, listAdapter)) {
            return;
        }

        RecyclerView recyclerView = mUiView.getRecyclerView();
        // With no RecyclerView, the headers are left as they are.
        if (recyclerView != null) {
            // RecyclerView rejects adapter changes while it computes a layout, so header removal
            // is posted to the UI thread in that case.
            if (!recyclerView.isComputingLayout()) {
                listAdapter.removeAllHeaderView();
            } else {
                mPresenter.postToUi(new DelayedActionRunnable(listAdapter, 6));
            }
        }
    }

    private void updateDiscoverWord(String extraInfo) {
        ((SearchBaseView) listView).refreshState();
        updateHeaderViews();
        String discoverWordString = listPresenter.getSearchParams().discoverWordString;
        // Both adapters get the word before either refreshes, so list and grid never show
        // different words.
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

}
