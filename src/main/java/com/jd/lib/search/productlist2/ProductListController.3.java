package com.jd.lib.search.productlist2;
import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.adapter.ProductAdapter;
import com.jd.lib.search.accessibility.ProductCardHelper;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.AddCartButtonStyle;
import com.jd.lib.search.core.model.entity.productlist.PriceInsertContentEntity;
import com.jd.lib.search.core.model.entity.productlist.PriceInsertEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchSwitchModeCache;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SwitchModeCache;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view2.SearchBaseView;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Turns product list responses into search state, header, filters, price-card insertion and paging
 * for the product list screen.
 */
public class ProductListController {

    public int wareCount;

    public String daodianTag;

    private JDJSONObject extraParams;

    private com.jd.lib.search.state.SearchFilterState searchData;

    private com.jd.lib.search.view2.ProductListView listView;

    private ProductListActivity activity;

    private ProductListAdapter2 listAdapter;
    private ProductListAdapter gridAdapter;

    /**
     * The next page to request. It advances only when more pages remain.
     */
    public int pageNum = 1;

    /**
     * Counts rendered pages and is stamped onto the price card bean.
     */
    public int currentPageNum = 1;

    /**
     * Allows the single stock-less retry. It is cleared after the first response that gets past
     * the tab check.
     */
    public boolean autoLoadEnabled = true;

    private ArrayList<WareInfoBean> currentWares = new ArrayList<>();
    private ArrayList<WareInfoBean> cachedWares = new ArrayList<>();

    /**
     * The price card bean. It is kept across pages until inserted and reset on page one.
     */
    public WareInfoBean currentBean;

    /**
     * The ware count from all pages before the current one, used for parity.
     */
    private int accumulatedWareCount = 0;

    public int currentPage = 1;

    private com.jd.lib.search.presenter.ProductListPresenter listPresenter;

    /**
     * The size of the most recent page. It is added to accumulatedWareCount when the next page
     * arrives.
     */
    private int gridCursor = 0;

    /**
     * Handles one list response. pageNum 1 triggers the per-search resets and first-page-only
     * work. The tip message, stock retry and handled-empty paths return early, and on those paths
     * the paging counters are not advanced.
     */
    private void handleProductListData(JDJSONObject listResponse, ProductListEntity fastJsonPageData) {
        if (pageNum == 1 && !TextUtils.isEmpty(fastJsonPageData.optimalAging)) {
            listView.showOptimalAging();
        }

        // A first page that carries a tip message while no wares are held shows the tip as the
        // keyword and stops here. Nothing below runs for it.
        if (pageNum == 1 && fastJsonPageData != null && fastJsonPageData.tipText != null && !TextUtils.isEmpty(fastJsonPageData.tipText.tipMessage) && com.jd.lib.search.util.SearchDataUtils.isEmptyList(currentWares)) {
               initAdapters();
               onKeywordChanged(fastJsonPageData.tipText.tipMessage);
                ((SearchBaseView) listView).hideLoading();
                HeaderBehaviorUtils.refreshListState(activity, true);
                return;
            }

        // Recommendation pages leave the area, category and log ids untouched, so tracking keeps
        // the main search's values.
        if (!fastJsonPageData.isRecommend) {
            listPresenter.areaId = fastJsonPageData.areaId;
            listPresenter.hcCid3 = fastJsonPageData.HcCid3;
            listPresenter.mtest = fastJsonPageData.mtest;
            listPresenter.logId = fastJsonPageData.logid;

            listPresenter.getIntentEntity().lastLogId = listPresenter.logId;

            listPresenter.multilingualWord = fastJsonPageData.multilingualWord;
            searchData.showNearbyMap = fastJsonPageData.isShowNearbyMap();
        }

        if (pageNum == 1) {
            // Reset to -100 on every first page.
            listPresenter.anchorPosition = -100;
            // pvId and the intent's lastPvid both take logId, which the block above refreshes only
            // on non-recommendation pages.
            listPresenter.pvId = listPresenter.getIntentEntity().lastPvid = listPresenter.logId;
            listPresenter.getSearchConfig().requestId = fastJsonPageData.requestId;

            searchData.expAb = fastJsonPageData.expAb;

            searchData.requestParam = fastJsonPageData.requestParam;

            JDJSONObject uetJsonObject = fastJsonPageData.uet;

            // "-100" is stored whenever uet or its b_pub object is absent.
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
                searchData.spPriceConfigJson = listResponse.optJSONObject("spPriceConfig");
            }

            if (searchData.isFirstSearch) {
                if (!TextUtils.isEmpty(fastJsonPageData.showQuery)) {
                    listPresenter.showQuery = fastJsonPageData.showQuery;
                    listPresenter.getPageConfig().setShowQuery(fastJsonPageData.showQuery);
                    String keyword = listPresenter.showQuery;

                    // A failed put is only logged, so the keyword still reaches the UI and the
                    // search history.
                    if (listPresenter.getUI() != null && !TextUtils.isEmpty(keyword)) {
                        // 为EditText赋值
                        try {
                            listPresenter.getSearchParams().put("keyword", keyword);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((com.jd.lib.search.view2.ProductListView) listPresenter.getUI()).setKeyword(keyword);
                        listPresenter.saveSearchHistory(listPresenter.showQuery);
                    }
                }

                if (listResponse != null) {
                    searchData.abTagsJson = listResponse.optJSONObject("abTags");
                }

                // The outer filter shows unless shieldScene.outerFilter is "1". A missing
                // shieldScene keeps it shown.
                searchData.showOuterFilter = fastJsonPageData.shieldScene == null || !TextUtils.equals(fastJsonPageData.shieldScene.outerFilter, "1");
                searchData.sceneStyle = fastJsonPageData.isSceneStyle();

                // The outer filter counts as present when abTags.specialAsyncPanel is "1".
                // Otherwise it counts as present when filterArr has at least one item, read from
                // fastFilter.floors[0].data, or from filterItemsData when there is no fastFilter.
                // Any parsing exception leaves it false.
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

                // Unless this degrade switch is on, the value just computed is overridden and the
                // outer filter is always treated as present.
                if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchFSSFilterAsyncRequestDegrade15130")) {
                    searchData.hasOuterFilter = true;
                }
                searchData.cardLayoutParam = fastJsonPageData.cardLayoutParam;

                // The main image radius is replaced by the grid radius only when both are set. A
                // missing grid radius becomes "12" and leaves the main image radius as it is. A
                // missing main radius with a grid radius set changes nothing.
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

                    listPresenter.getFilterSource().execute(new com.jd.lib.search.callback.DeferredCallRunnable(this, fastJsonPageData, 5));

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

                    // Assigned only when a status is given; otherwise cellingTopBox keeps its
                    // previous value. It is true only for status "1" with the degrade switch off.
                    if (fastJsonPageData.abTags != null && !TextUtils.isEmpty(fastJsonPageData.abTags.cellingTopBoxStatus)) {
                        searchData.cellingTopBox = TextUtils.equals("1", fastJsonPageData.abTags.cellingTopBoxStatus) && !com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchFSSearchBarScrollDegrade15190");
                    }
                }
                if (listResponse != null) {
                    JDJSONObject baseJsonObject = listResponse.optJSONObject("templatedStyle");
                    if (baseJsonObject != null) {
                        getSearchData().getHelper().parse(baseJsonObject);
                    }
                }
                searchData.wnameDisTranslate = fastJsonPageData.multilingualConfig != null && TextUtils.equals("1", fastJsonPageData.multilingualConfig.wnameDisTranslate);

                //岛头navigation数据：floors[0].tnTemplate优先，否则按floors[0].idx从tnGroups中获取
                if (com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnSearchBoxDegrade15280")) {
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
            searchData.feedbackStyle = fastJsonPageData.feedbackStyle;
            searchData.feedbackConfig = fastJsonPageData.feedbackConfig;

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
            searchData.setAddCartButtonStyle(addCartButtonStyle);

            // The V style falls back to the plain style when addCartButtonStyleV is null or empty.
            AddCartButtonStyle addCartButtonStyleNew = TextUtils.isEmpty(addCarButtonStyleScreen) ? addCartButtonStyle : com.jd.lib.search.util.SearchDataUtils.parseObject(addCarButtonStyleScreen, AddCartButtonStyle.class);
            searchData.setAddCartButtonStyleV(addCartButtonStyleNew);

            searchData.setAddCartButtonStyleJson(fastJsonPageData.addCartButtonStyle);
            // Unlike the parsed style above, this JSON falls back only on null. An empty V object
            // is kept as it is.
            searchData.setAddCartButtonStyleVJson(fastJsonPageData.addCartButtonStyleV == null ? fastJsonPageData.addCartButtonStyle : fastJsonPageData.addCartButtonStyleV);

            // filterRefresh is not touched when abTags is missing, so it keeps its previous value.
            if (fastJsonPageData.abTags == null) {
                searchData.recommendShowMask = "0";
                searchData.relationSearchAb3 = false;
                searchData.recommendMaskEnabled = false;
                searchData.relationSearchProcess = false;
                searchData.relationSearchEnabled = false;
            } else {
                searchData.recommendShowMask = fastJsonPageData.abTags.recommendShowMask;
                searchData.relationSearchAb3 = TextUtils.equals("3", fastJsonPageData.abTags.relationSearchAb);
                // Mask values "1" and "2" both enable the recommendation mask.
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

        if (listResponse != null) {
            fastJsonPageData.handleCommonMta(listResponse, "search_uet_tracking", extraParams);
        }

        if (listResponse != null && fastJsonPageData.eggsAcitivity != null) {
            JDJSONObject xViewDataJsonObject = fastJsonPageData.eggsAcitivity.xViewData;
            JDJSONObject afterDataJsonObject = fastJsonPageData.eggsAcitivity.afterXViewData;

            // remainTime is a relative duration. Adding the current time in milliseconds turns it
            // into an absolute deadline: now 1,000,000 plus 5,000 gives 1,005,000. A missing,
            // unparsable or non-positive value leaves the stored deadline unchanged.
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

        if (listResponse != null) {
            if (listResponse.optJSONObject("eggsAcitivity") != null) {
                fastJsonPageData.eggsAcitivityJDJSONObject = listResponse.optJSONObject("eggsAcitivity");
            }
            // The coupon layer records the page it arrived with.
            if (listResponse.optJSONObject("thdCouponLayer") != null && fastJsonPageData.thdCouponLayer != null) {
                fastJsonPageData.thdCouponLayer.currentPage = fastJsonPageData.curPage;
                fastJsonPageData.thdCouponLayer.thdCouponLayerJsonObject = listResponse.optJSONObject("thdCouponLayer");
            }
        }

        fillWareInfoJson(listResponse, fastJsonPageData);

        // With this switch off, the top view is refreshed here, before tab and stock handling.
        // With it on, the same work runs in the branch further down, after the stock retry check.
        // The start and end times bracket whichever path ran.
        if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchTopViewOptNew15250")) {
            getSearchData().topViewStartTime = System.currentTimeMillis();

            if (!listPresenter.getSearchParams().has("capsuleKey") && !listPresenter.isInFilterMode()) {
                if (pageNum == 1) {
                    // Sort type 7 skips the top view update on this path.
                    if (listPresenter.sortType != 7) {
                        updateTopViewState(fastJsonPageData);
                    }
                    getSearchData().showSecondFloor = fastJsonPageData.sugSecondFloor != null && !fastJsonPageData.sugSecondFloor.isInvalid() && getSearchData().isSecondFloorEnabled();

                    if (fastJsonPageData.o2oWareCount != null && !fastJsonPageData.o2oWareCount.isEmpty()) {
                        ((ProductAdapter) listPresenter.getAdapter()).showO2oWareCount(fastJsonPageData);
                    }
                }
            }
            getSearchData().topViewEndTime = System.currentTimeMillis();
        }

        //处理竖排标签数据
        boolean filterHitTab = false;
        // autoLocationTab is read once and then cleared, so it applies to a single first-page
        // response. On later pages filterHitTab is always false.
        if (pageNum == 1) {
            String autoLocation = "";
            if (listPresenter.intentEntity != null) {
                autoLocation = listPresenter.intentEntity.autoLocationTab;
                listPresenter.intentEntity.autoLocationTab = "";
            }

            filterHitTab = listPresenter.getFilterSelectHelper().selectTab(fastJsonPageData, listPresenter.sortType, autoLocation, searchData.sceneStyle);
        }
        listPresenter.filterHitTab = filterHitTab;

        getSearchData();

        // When a vertical tab is hit, only the header is set up. The rest of the handling is
        // skipped for this response, including ware insertion, paging and the loading state.
        if (listPresenter.filterHitTab) {
            if (listView.getHeaderView() == null) {
                listView.initHeaderView();
            }
            setMatchParentHeight();

            updateTopViewState(fastJsonPageData);
            listView.setHeaderVisible(true);


        } else {
            if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchSearchTopHeaderBugfix15280")) {
                ViewUtil.applyTopHeader(listPresenter.getFilterSelectHelper().getTopHeader());
            }

            wareCount = fastJsonPageData.wareCount;
            String specialStock = fastJsonPageData.IsSpecialStock;
            if (specialStock != null) {
                specialStock = specialStock.trim();
            }
            // In-stock mode counts only when the trimmed IsSpecialStock is non-empty and is
            // neither "0" nor the text "null".
            boolean hasStock = !TextUtils.isEmpty(specialStock) && !TextUtils.equals(specialStock, "0") && !TextUtils.equals(specialStock, "null");
            boolean shouldLoadNextPage = true;
            if (hasStock) {
                // "2" removes the stock parameter from the saved search params, so later page
                // requests go without it. This response is still shown.
                if (TextUtils.equals(specialStock, "2")) {
                    listPresenter.getSearchParams().remove("stock");
                }
                ((SearchBaseView) listView).showListContent();
            } else {
                boolean noStockFilter = ViewUtil.isAbTestOn("noStockFilter", "noStockFilter");

                //首次结果不足20个时去掉stock参数重新请求
                if (autoLoadEnabled && wareCount < 20 && wareCount >= 0 && !noStockFilter &&
                        listPresenter.getSearchParams().has("stock")) {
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

                    com.jd.lib.search.mta2.MtaReporter.sendEvent(activity, mtaParams);

                    listPresenter.requestProductList(listPresenter.getSearchParams());

                } else {
                    ((SearchBaseView) listView).showListContent();
                }
            }

            // Cleared on every response that reaches this point, so the stock retry above applies
            // only to the first one.
            autoLoadEnabled = false;
            if (!shouldLoadNextPage) {
                return;
            }

            listPresenter.requerySearch = fastJsonPageData.requerySearch;
            listPresenter.adEventId = fastJsonPageData.adEventId;
            listPresenter.showStyleRule = fastJsonPageData.showStyleRule;

            if (!com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchTopViewOptNew15250")) {
                if (!listPresenter.getSearchParams().has("capsuleKey") && !listPresenter.isInFilterMode() && pageNum == 1) {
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

                if (!listPresenter.getSearchParams().has("capsuleKey") && !listPresenter.isInFilterMode() && pageNum == 1) {
                    listView.refreshTopView();

                    listView.setSortViewVisible(!listPresenter.hideSortView);
                    listView.setHeaderVisible(true);

                    if (fastJsonPageData.o2oWareCount != null && !fastJsonPageData.o2oWareCount.isEmpty()) {
                        ((ProductAdapter) listPresenter.getAdapter()).showO2oWareCount(fastJsonPageData);
                    }
                }
                getSearchData().topViewEndTime = System.currentTimeMillis();
            }

            //穿插搜索商品数
            if (null != searchData
                    && searchData.getProductList() != null
                    && listPresenter.pageState != null) {
                String articleInserted = searchData.getProductList().articleInserted;


                // An empty value adds nothing. Otherwise the parsed value is added, with -1 used
                // when it does not parse.
                int articleInsertedInt = TextUtils.isEmpty(articleInserted) ? 0 : SearchDataUtils.parseInt(-1, searchData.getProductList().articleInserted);
                listPresenter.pageState.insertedCount += articleInsertedInt;
            }

            getSearchData().headerStartTime = System.currentTimeMillis();

            // An empty msg is the success case. A non-empty msg skips the header and ware
            // insertion, and is shown as an error at the end.
            if (TextUtils.isEmpty(fastJsonPageData.msg)) {
                if (pageNum == 1) {
                    listView.initHeaderView();
                    listView.bindHeaderData(fastJsonPageData);
                }

                // The config defaults to "1", so the popup shows unless the config holds another
                // value.
                if (TextUtils.equals(JDMobileConfig.getInstance().getConfig("JDSearch",
                        "breakOnePagePopupView", "breakOnePagePopupView", "1"), "1")) {
                    listView.showPagePopup(fastJsonPageData, pageNum);
                }

            }

            getSearchData().headerEndTime = System.currentTimeMillis();

            getSearchData().filterStartTime = System.currentTimeMillis();

            if (searchData.hasOuterFilter) {
                com.jd.lib.search.util.SearchPageUtils.logData(listResponse, "处理筛选外漏数据");
                // The filter fragment is refreshed unless the retry count is exactly 4. On the
                // first search it is refreshed regardless.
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
                        listPresenter.refreshFilterPanel(false);
                    }
                }
                listPresenter.pageState.isFilterTabCanClick = true;
                listPresenter.updateFilterTab();
                if (listPresenter.activity != null) {
                    listPresenter.activity.setFilterData(listPresenter.getSelectedFilterData());
                }
            }
            getSearchData().filterEndTime = System.currentTimeMillis();
            if (pageNum == 1) {
                listPresenter.getFilterPresenter2().update(fastJsonPageData, listPresenter.sortType, searchData.sceneStyle);
                listPresenter.refreshSideFilter();
            }

            getSearchData().tabEndTime = System.currentTimeMillis();

            //插入数据
            if (TextUtils.isEmpty(fastJsonPageData.msg)) {
                // gridCursor still holds the previous page's size here, since it is only
                // reassigned further down. This total therefore counts every ware from the pages
                // before this one, inserted price beans included. Its parity goes to prepareWares:
                // after pages of 20 and 15 the total is 35, so the third page starts on an odd
                // slot.
                accumulatedWareCount += gridCursor;
                List<WareInfoBean> addedWarelist = fastJsonPageData.wareInfo;

                if (!fastJsonPageData.isRecommend) {
                    com.jd.lib.search.util.SearchPageUtils.logData(listResponse, "中部价格穿插");
                    if (com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15280")) {
                        if (null != listResponse) {
                            PriceInsertEntity priceInsertEntity = fastJsonPageData.priceAlternate;

                            // Page one drops any price card bean left from a previous search.
                            if (pageNum == 1) {
                                currentBean = null;
                            }

                            // The price card is inserted at most once per search. Once isHasInsert
                            // is set, later pages skip this block until page one resets
                            // currentBean.
                            if (currentBean == null || currentBean.priceAlternate == null || !currentBean.priceAlternate.isHasInsert) {

                                if (pageNum == 1) {
                                    // A price card is built only from the first page and only with
                                    // at least three price entries. The list is then cut to
                                    // exactly the first three.
                                    if (priceInsertEntity != null && priceInsertEntity.priceData != null && (!com.jd.lib.search.util.SearchDataUtils.isEmptyList(priceInsertEntity.priceData) && priceInsertEntity.priceData.size() >= 3)) {

                                        // This path stores the raw priceAlternate object from the
                                        // response, not a serialization of the bean.
                                        JDJSONObject priceAlternateJsonData = listResponse.optJSONObject("priceAlternate");

                                        JDJSONObject oneProductJDJSONObject = new JDJSONObject();

                                        oneProductJDJSONObject.put("priceAlternate", priceAlternateJsonData);
                                        oneProductJDJSONObject.put("currentPageNum", currentPageNum);
                                        currentBean = new WareInfoBean();
                                        currentBean.priceAlternate = priceInsertEntity;
                                        currentBean.tnTemplate = ProductCardHelper.findTnTemplate(priceInsertEntity.tnTemplateIdx, fastJsonPageData);
                                        currentBean.currentPageNum = currentPageNum;
                                        currentBean.oneProductJDJSONObject = oneProductJDJSONObject;
                                        JDJSONObject isv_pageData = listPresenter.buildWareTrackParams(fastJsonPageData, currentBean);
                                        currentBean.oneProductJDJSONObject.put("isv_pageData", isv_pageData);


                                        // subList is a view on the original list, so it is copied
                                        // into a new ArrayList before being stored back.
                                        List<PriceInsertContentEntity> tempArrayList = (List<PriceInsertContentEntity>) priceInsertEntity.priceData.subList(0, 3);
                                        priceInsertEntity.priceData = new ArrayList<>(tempArrayList);

                                        if (null != searchData.getProductList()) {
                                            currentBean.requestId = searchData.getProductList().requestId;
                                        }
                                    }
                                }

                                if (currentBean != null && currentBean.priceAlternate != null && currentWares != null) {
                                    // The bean's position counts across the whole list, so
                                    // subtracting the wares already held gives an offset within
                                    // this page. With position 25 and 20 wares already shown, it
                                    // goes in at index 5 of this page. A negative offset,
                                    // including the one an unparsable position produces, is never
                                    // inserted. An offset past this page's end waits for a later
                                    // page, because isHasInsert stays false.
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
                        // Page one drops any price card bean left from a previous search.
                        if (pageNum == 1) {
                            currentBean = null;
                        }

                        if (currentBean == null || currentBean.priceAlternate == null || !currentBean.priceAlternate.isHasInsert) {

                            if (pageNum == 1) {

                                if (priceInsertEntity != null && priceInsertEntity.priceData != null && (!com.jd.lib.search.util.SearchDataUtils.isEmptyList(priceInsertEntity.priceData) && priceInsertEntity.priceData.size() >= 3)) {
                                    currentBean = new WareInfoBean();
                                    currentBean.priceAlternate = priceInsertEntity;
                                    currentBean.tnTemplate = ProductCardHelper.findTnTemplate(priceInsertEntity.tnTemplateIdx, fastJsonPageData);
                                    currentBean.currentPageNum = currentPageNum;
                                    // The bean is serialized here, before its priceData is cut to
                                    // three entries below.
                                    currentBean.oneProductJDJSONObject = com.jd.lib.search.util.SearchDataUtils.toJDJSONObject(currentBean);
                                    JDJSONObject isv_pageData = listPresenter.buildWareTrackParams(fastJsonPageData, currentBean);
                                    currentBean.oneProductJDJSONObject.put("isv_pageData", isv_pageData);

                                    // subList is a view on the original list, so it is copied into
                                    // a new ArrayList before being stored back.
                                    List<PriceInsertContentEntity> tempArrayList = (List<PriceInsertContentEntity>) priceInsertEntity.priceData.subList(0, 3);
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

                ProductCardHelper.prepareWares(fastJsonPageData, addedWarelist, listPresenter, accumulatedWareCount % 2 == 0, cachedWares);

                getSearchData();

                /**
                 * 添加附加卡片dp
                 */
                if (null != fastJsonPageData.insertCardsInfo
                        && !com.jd.lib.search.util.SearchDataUtils.isEmptyList(fastJsonPageData.insertCardsInfo.cards)) {
                    JDJSONArray insertCardsInfoTemp = fastJsonPageData.insertCardsInfo.cards;
                    // Each card whose tnTemplateIdx resolves gets the template object written into
                    // it in place. Other cards are left unchanged.
                    for (int i = 0; i < insertCardsInfoTemp.size(); i++) {
                        JDJSONObject item = insertCardsInfoTemp.getJSONObject(i);
                        WareInfoBean.TnTemplate tnTemplate = ProductCardHelper.findTnTemplate(
                                item.optString("tnTemplateIdx"), fastJsonPageData);

                        if (null != tnTemplate) {
                            item.put("tnTemplate", tnTemplate);
                        }
                    }
                }

                getSearchData().cardsEndTime = System.currentTimeMillis();

                // Must stay after the parity step above, because the next page adds this value to
                // accumulatedWareCount. A null list counts as zero.
                gridCursor = (addedWarelist == null) ? 0 : addedWarelist.size();

                ((ProductAdapter) listPresenter.getAdapter()).setPageNum(pageNum);

                ((SearchBaseView) listView).hideLoading();

                // Stops here when handleEmptyResult has dealt with the page, so the paging state
                // below stays unchanged.
                if (handleEmptyResult(addedWarelist, fastJsonPageData)) {
                    return;
                }

                // May be overridden further down when recommendations are shown.
                listPresenter.pageState.isLastPage = !fastJsonPageData.hasNextPage;

                // The layout is chosen on the first page, or on any page while layoutStyle is
                // still -1. The style cache is used only when its config is effective and hcCid3
                // is set.
                boolean isCanChangeHVStyle = pageNum == 1;
                if (listPresenter.layoutStyle == -1 || isCanChangeHVStyle) {
                    SearchSwitchModeCache cacheConfig = fastJsonPageData.switchModeCacheMap;
                    listPresenter.switchModeCacheEnabled = cacheConfig != null && cacheConfig.isEffective() && !TextUtils.isEmpty( listPresenter.hcCid3);
                    String tempStyle = "";
                    if ( listPresenter.switchModeCacheEnabled) {
                        int size = cacheConfig.maxCacheSize;
                        SwitchModeCache.getInstance().setMaxCacheSize(size);
                        listPresenter.switchModeCacheTime = cacheConfig.cacheTime;
                        tempStyle = SwitchModeCache.getInstance().getCachedStyle(listPresenter.hcCid3, listPresenter.switchModeCacheTime);
                    }
                    //缓存中有风格时使用缓存，否则按showStyleRule决定
                    if (!TextUtils.isEmpty(tempStyle)) {
                        // A cached style that does not parse becomes -1. That counts as grid
                        // below, since only 0 means list.
                        listPresenter.layoutStyle = SearchDataUtils.parseInt(-1, tempStyle);
                    } else {
                        String showStyleRule = fastJsonPageData.showStyleRule;
                        int defaultStyle = com.jd.lib.search.util.SearchViewUtils.DEFAULT_VALUE;
                        int hvLayoutStyle = 0;
                        // The last "_" segment of showStyleRule decides the layout: "a_b_list"
                        // gives 0 (list) and "a_grid" gives 3. An empty rule also gives 0.
                        if (!TextUtils.isEmpty(showStyleRule)) {
                            String[] styles = showStyleRule.split("_");
                            hvLayoutStyle = TextUtils.equals(styles[styles.length - 1], "list") ? 0 : 3;
                        }
                        listPresenter.layoutStyle = hvLayoutStyle;
                    }
                    // "1" forces grid regardless of the chosen style.
                    if (TextUtils.equals(fastJsonPageData.disableHvSwitch, "1")) {
                        listPresenter.useGridStyle = true;
                    } else {
                        listPresenter.useGridStyle = listPresenter.layoutStyle != 0;
                    }
                    listView.setGridStyle(listPresenter.useGridStyle);
                }

                insertAdsAndNotify(fastJsonPageData, listResponse, addedWarelist);
                insertRecommendWares(fastJsonPageData, listResponse, addedWarelist);

                HeaderBehaviorUtils.refreshListState(activity, pageNum == 1);

                if (listView.getOverlayContainer() != null) {
                    listView.getOverlayContainer().removeAllViews();
                    listView.getOverlayContainer().setVisibility(View.GONE);
                }

                getSearchData().listEndTime = System.currentTimeMillis();

                initAdapters();

                if (pageNum == 1 && fastJsonPageData != null && !TextUtils.isEmpty(fastJsonPageData.rightsSdkUrl) && listView != null) {
                    listView.loadRightsSdk(fastJsonPageData.rightsSdkUrl);
                }
                if (pageNum == 1) {
                    listView.onFirstPageShown();
                }

                getSearchData().rightsEndTime = System.currentTimeMillis();

                // Recommendation pages advance by their own curPage. A main page with
                // recommendData takes its paging from that data. Without it, isLastPage is cleared
                // so load-more continues into recommendations.
                if (listPresenter.showRecommend) {
                    if (fastJsonPageData.isRecommend) {
                        currentPage = (fastJsonPageData.curPage + 1);
                    } else if (fastJsonPageData.recommendData != null) {
                        listPresenter.pageState.isLastPage = !fastJsonPageData.recommendData.hasNextPage;
                        currentPage = (fastJsonPageData.recommendData.curPage + 1);
                    } else {
                        listPresenter.pageState.isLastPage = false;
                    }
                }

                if (listPresenter.pageState.isLastPage) {
                    com.jd.lib.search.util.SearchPageUtils.logData(listPresenter.toLogData(fastJsonPageData), "刷新到最后一页");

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
                    listEmptyEntity.entity = listPresenter.showRecommend ? null : searchData.emptyEntity;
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

                    // Recommendation pages just advance by one. Main pages first resync to the
                    // server's curPage, so curPage 3 gives pageNum 4.
                    pageNum = fastJsonPageData.isRecommend ? pageNum : fastJsonPageData.curPage;
                    pageNum++;
                }

                // Advances on every rendered page, including the last one, unlike pageNum.
                currentPageNum++;

                //开始倒计时
                startCountdown();

                listPresenter.postViewUpdate(new ViewUpdateTask(this));

                listPresenter.setLoading(false);
                listPresenter.setRefreshing(false);

                ProductListActivity listActivity = listPresenter.activity;

                if (listActivity != null) {
                    listActivity.onListRendered();
                }

                setMatchParentWidth();

                getSearchData().renderEndTime = System.currentTimeMillis();

                com.jd.lib.search.util.SearchPageUtils.logData(listPresenter.toLogData(fastJsonPageData), "数据渲染完成");
            } else {
                ((SearchBaseView) listView).showErrorMessage(fastJsonPageData.msg);
            }
        }
    }

}
