/*
 * Holds the mutable state of the search result page: the parsed filter entities, the raw response
 * JSON, the display flags and stage timestamps, and the exposure entity that filter holders report
 * into. Most fields are public and are set directly. Filter entities are private and go through
 * setters, some of which derive data, such as setShopFilterEntity stamping item positions and
 * setClickRecommend forwarding to the click-log params. clearFilters drops only the filter
 * entities. resetState calls it and also rewinds paging, sort and the flags for a fresh search,
 * while the product list is dropped separately by clearState.
 */
package com.jd.lib.search.state;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.DynamicFilterPanelBean;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.PriceSortInfo;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchStatusEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.model.entity.productlist.AddCartButtonStyle;
import com.jd.lib.search.core.model.entity.productlist.AddressFilterOut;
import com.jd.lib.search.core.model.entity.productlist.AddressFilterPanel;
import com.jd.lib.search.core.model.entity.productlist.BackupEntity;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterItem;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.core.model.entity.productlist.WareInfoLayout;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.cleanmvp.engine.BaseState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFilterState extends BaseState {

    public static final int DEFAULT_PAGE = 0;

    public String pageId;
    public String catalogId;
    public String sortType;
    public String sortValue;
    public String queryText;
    public String sourceValue;
    public String tabName;
    public String tabType;
    public String extraText;
    public String statusText;
    public String sortKey;
    public String lastFilterKey;
    public String searchUrl;
    /**
     * Shop chosen in the shop filter. Both getSelectedShopId array methods and
     * ShopFilterHolder.trackExpand read it, and empty counts as no selection.
     */
    public String selectedShopId;

    /**
     * Filter entities of the current answer. Each one is replaced through its setter and nulled by
     * clearFilters, so after a reset every getter below returns null until the next answer is
     * parsed.
     */
    private ConfiguredFilterGroup configuredFilterGroup;
    private AddressFilterOut addressFilterOut;
    private AddressFilterPanel addressFilterPanel;
    private PriceFilter priceFilter;
    private SearchFilter searchFilter;
    private DispatchFilter dispatchFilter;
    private ArrayList<UnifiedFilter> unifiedFilters;
    private ClickRecommendEntity clickRecommend;
    private ProductListEntity productList;
    private TimeLineOutFilter timeLineFilter;
    /**
     * Set through setShopFilterEntity, which also numbers its items; read by ShopFilterHolder
     * through getShopFilterEntity.
     */
    private ShopFilterEntity shopFilterEntity;
    private PriceSortInfo priceSortInfo;
    private DynamicFilterPanelBean dynamicFilterPanel;
    private JSONArray filterArray;
    private JSONObject searchJson;
    private JSONObject sortJson;
    private JDJSONObject productListJson;
    private JDJSONObject bannerJson;
    private JDJSONObject recommendJson;
    private AddCartButtonStyle addCartStyle;
    private AddCartButtonStyle buyButtonStyle;
    /**
     * Must be set before setClickRecommend receives a non-null entity, because that setter calls
     * it without a null check.
     */
    private ClickLogParams mtaReporter;
    /**
     * Created on first getHelper call and kept afterwards; resetState does not clear it.
     */
    private ProductListCache helper;

    public SearchStatusEntity searchStatus;
    /**
     * clearFilters unchecks the selected item before dropping this reference, so the item object
     * itself is left unchecked.
     */
    public HealthyFilterEntity healthyFilter;
    /**
     * clearBiddingSelection resets its dates and checks, while clearFilters drops it entirely.
     */
    public BiddingFilterEntity biddingFilter;
    public DeliveryTimeMergeFilterEntity deliveryTimeFilter;
    public BackupEntity backupEntity;
    public TaroInfo taroInfo;
    public WareInfoLayout wareInfoLayout;
    public ProductListEntity.PageLayoutParam pageLayoutParam;
    public ProductListEntity.SpPriceConfig spPriceConfig;
    /**
     * LinkedHashMap keeps the indicator groups in insertion order; clearFilters sets it to null.
     */
    public LinkedHashMap<Integer, List<SearchAddressIndicate>> addressIndicatorMap;

    public JDJSONObject pageJson;
    public JDJSONObject taroJson;
    /**
     * ShopFilterHolder.trackExpand reads the "adaptLayerAb" experiment ids from it; resetState
     * sets it to null.
     */
    public JDJSONObject resultJson;
    public JDJSONObject shopJson;
    public JDJSONObject tagJson;
    public JDJSONObject filterConfigJson;
    public JDJSONObject paramJson;
    public JDJSONObject extraJson;
    public JDJSONObject configJson;
    public JDJSONObject styleJson;
    public JDJSONObject extraParams;

    public float priceScale;

    public long pageLoadTime;
    public long requestStartTime;
    public long requestTime;
    public long fetchTime;
    public long parseTime;
    public long dataTime;
    public long viewTime;
    public long renderTime;
    public long updateTime;
    public long exposeTime;
    public long firstPaintTime;
    public long scrollTime;
    public long clickTime;
    public long loadDuration;
    public long timeoutMillis;
    public long retryTime;
    public long startTime;
    public long endTime;
    public long elapsedTime;

    public boolean isFromHistory;
    public boolean isHasShop;
    public boolean isShowShop;
    public boolean isFromCategory;
    public boolean isLoaded;
    public boolean isSortDesc;
    public boolean isTargetLayout;
    public boolean isSortShown;
    public boolean isFilterShown;
    public boolean isBannerShown;
    public boolean isTaroEnabled;
    public boolean isShopFilterShown;
    public boolean isNewStyle;
    public boolean isSearchEmpty;
    public boolean isCategoryLoaded;
    public boolean isSortApplied;
    public boolean isSortReset;
    public boolean isExposeDone;
    public boolean isFilterApplied;
    public boolean isHistoryChanged;
    public boolean isAddressApplied;
    public boolean isTabShown;
    public boolean isBiddingEnabled;
    private boolean isFilterVisible;
    private boolean isPriceSortVisible;
    private boolean isFilterCleared;

    /**
     * These fields have explicit starting values. resetState restores only some of them:
     * lastFilterIndex to -1, pageNum to 1, currentPage to -1, and isFirstLoad to true.
     */
    public boolean isCategoryMode = false;
    public boolean isBrandMode = false;
    public int lastFilterIndex = -1;
    public int pageNum = 1;
    public boolean isCacheValidFlag = false;
    public boolean isKeywordSearch = false;
    public boolean isSelectionMade = false;
    public boolean isFilterChanged = false;
    public boolean isSearchBusy = false;
    public boolean isShowSales = true;
    public boolean isShowPrice = true;
    public boolean isLayoutChanged = false;
    public boolean isAddressChanged = false;
    public boolean isSortChanged = false;
    public boolean isFilterExpanded = false;
    public boolean isFirstLoad = true;
    public boolean isClearedSort = false;
    public boolean isAddressFilterOn = false;
    /**
     * Created once with the state. No shown code reassigns or clears it, so exposures reported by
     * filter holders collect here across resetState calls.
     */
    private SearchFilterExpoEntity expoEntity = new SearchFilterExpoEntity();
    public int expandPosition = -1;
    public int firstVisiblePosition = -1;
    public int listStyle = 1;
    /**
     * Raw list of ids that addSelectedId keeps free of duplicates; resetState does not empty it.
     */
    private ArrayList selectedIds = new ArrayList<>();
    /**
     * Starts as an empty object, but resetState sets it to null, so callers of getFilterParams
     * must handle null until setFilterParams runs again.
     */
    private JSONObject filterParams = new JSONObject();
    public boolean isFilterFromRecommend = false;
    public int currentPage = -1;
    /**
     * resetState empties this map in place, so a map obtained earlier from getFilterMap sees the
     * entries disappear.
     */
    private HashMap<String, String> filterMap = new HashMap<>(16);
    public boolean isRefreshing = false;
    public boolean isLoading = false;
    public boolean isCacheValid = false;

    public final ProductListEntity getProductList() {
        return this.productList;
    }

    public final SearchFilterExpoEntity getExpoEntity() {
        return expoEntity;
    }

    public final ShopFilterEntity getShopFilterEntity() {
        return shopFilterEntity;
    }

    /**
     * Creates the cache lazily on first access.
     */
    public final ProductListCache getHelper() {
        if (helper == null) {
            helper = new ProductListCache();
        }
        return helper;
    }

    public final TimeLineOutFilter getTimeLineFilter() {
        return timeLineFilter;
    }

    public final ArrayList<UnifiedFilter> getUnifiedFilters() {
        return unifiedFilters;
    }

    public final boolean isFilterCleared() {
        return isFilterCleared;
    }

    /**
     * True only when sortKey is exactly "1" and the search came back empty. A null sortKey gives
     * false because TextUtils.equals compares nulls without throwing.
     */
    public final boolean isSortFiltered() {
        return TextUtils.equals("1", sortKey) && isSearchEmpty;
    }

    public final boolean isPriceSortVisible() {
        return isPriceSortVisible;
    }

    public final boolean isFilterVisible() {
        return isFilterVisible;
    }

    /**
     * Copies the current price filter into priceSortInfo, a null priceFilter included. It does
     * nothing when no price sort info has been set.
     */
    public final void applyPriceFilter() {
        if (this.priceSortInfo != null)
            this.priceSortInfo.priceFilter = this.priceFilter;
    }

    public final void setAddCartStyle(AddCartButtonStyle addCartStyle) {
        this.addCartStyle = addCartStyle;
    }

    public final void setBannerJson(JDJSONObject bannerJson) {
        this.bannerJson = bannerJson;
    }

    public final void setBuyButtonStyle(AddCartButtonStyle buyButtonStyle) {
        this.buyButtonStyle = buyButtonStyle;
    }

    public final void setRecommendJson(JDJSONObject jsonObject) {
        this.recommendJson = jsonObject;
    }

    public final void setAddressFilterOut(AddressFilterOut addressFilterOut) {
        this.addressFilterOut = addressFilterOut;
    }

    public final void setAddressFilterPanel(AddressFilterPanel addressFilterPanel) {
        this.addressFilterPanel = addressFilterPanel;
    }

    public final void setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    /**
     * The entity is stored first, then passed to the click-log params only when non-null. A null
     * value clears the field without touching mtaReporter.
     */
    public final void setClickRecommend(ClickRecommendEntity clickRecommend) {
        this.clickRecommend = clickRecommend;
        if (clickRecommend != null)
            mtaReporter.updateFromEntity(clickRecommend);
    }

    public final void setConfiguredFilterGroup(ConfiguredFilterGroup configuredFilterGroup) {
        this.configuredFilterGroup = configuredFilterGroup;
    }

    public final void setDispatchFilter(DispatchFilter dispatchFilter) {
        this.dispatchFilter = dispatchFilter;
    }

    public final void setDynamicFilterPanel(DynamicFilterPanelBean dynamicPanel) {
        this.dynamicFilterPanel = dynamicPanel;
    }

    public final void setFilterArray(JSONArray array) {
        this.filterArray = array;
    }

    public final void setFilterParams(JSONObject filterParams) {
        this.filterParams = filterParams;
    }

    public final void setSearchJson(JSONObject searchJson) {
        this.searchJson = searchJson;
    }

    /**
     * resetState sets isFilterCleared to true; this call is the only shown way to lower it again.
     */
    public final void resetFilterFlag() {
        isFilterCleared = false;
    }

    /**
     * Membership is checked with contains, so the list keeps each id once. A null id can be stored
     * once as well.
     */
    public final void addSelectedId(String id) {
        if (!selectedIds.contains(id))
            selectedIds.add(id);
    }

    public final void setProductListJson(JDJSONObject productListJson) {
        this.productListJson = productListJson;
    }

    /**
     * Unchecks every calendar item of the bidding filter and clears its date range.
     */
    public final void clearBiddingSelection() {
        // Both date bounds go to 0 before the items are visited. The loop stops at the first null
        // entry, so items after it keep their checked state.
        if (this.biddingFilter == null
                || this.biddingFilter.calendarFilter == null)
            return;
        this.biddingFilter.dateEnd = 0L;
        this.biddingFilter.dateStart = 0L;
        for (BiddingFilterEntity.CalendarFilterItem item : this.biddingFilter.calendarFilter) {
            if (item == null)
                break;
            if (item.isChecked())
                item.setChecked(false);
        }
    }

    public final void setSortJson(JSONObject sortJson) {
        this.sortJson = sortJson;
    }

    /**
     * Drops all filter conditions.
     */
    public final void clearFilters() {
        configuredFilterGroup = null;
        addressFilterOut = null;
        addressFilterPanel = null;
        priceFilter = null;
        searchFilter = null;
        dispatchFilter = null;
        unifiedFilters = null;
        timeLineFilter = null;
        shopFilterEntity = null;
        deliveryTimeFilter = null;
        // The selected item is unchecked before the entity is dropped, otherwise that item object
        // would stay checked.
        if (this.healthyFilter != null) {
            HealthyFilterItem selectedItem = this.healthyFilter.getSelectedItem();
            if (selectedItem != null) {
                selectedItem.mIsChecked = false;
            }
            this.healthyFilter = null;
        }
        biddingFilter = null;
        addressIndicatorMap = null;
        dynamicFilterPanel = null;
    }

    public final void setPriceFilter(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
    }

    /**
     * Drops only the product list and its JSON; the filters and flags stay as they are.
     */
    public final void clearState(int error) {
        productList = null;
        productListJson = null;
    }

    /**
     * clearFilters runs first, so every filter entity is gone before the page fields are rewound.
     * isFilterCleared is raised here and lowered only by resetFilterFlag.
     */
    public final void resetState() {
        this.clearFilters();
        // filterParams and filterArray become null rather than empty objects.
        filterParams = null;
        filterArray = null;
        isFilterCleared = true;
        resultJson = null;
        sortKey = null;
        currentPage = -1;
        isFirstLoad = true;
        filterMap.clear();
        isClearedSort = false;
        lastFilterKey = "";
        searchUrl = "";
        isSortReset = false;
        isSelectionMade = false;
        isSearchBusy = false;
        isKeywordSearch = false;
        backupEntity = null;
        priceSortInfo = null;
        isCategoryLoaded = false;
        sortJson = null;
        lastFilterIndex = -1;
        pageNum = 1;
        isExposeDone = false;
        isHistoryChanged = false;
        isBiddingEnabled = false;
        isCacheValid = false;
    }

    public final void setPriceSortInfo(PriceSortInfo priceSortInfo) {
        this.priceSortInfo = priceSortInfo;
    }

    public final AddCartButtonStyle getAddCartStyle() {
        return addCartStyle;
    }

    public final void setProductList(ProductListEntity productList) {
        this.productList = productList;
    }

    public final JDJSONObject getBannerJson() {
        return bannerJson;
    }

    public final void setMtaReporter(ClickLogParams mtaReporter) {
        this.mtaReporter = mtaReporter;
    }

    public final AddCartButtonStyle getBuyButtonStyle() {
        return buyButtonStyle;
    }

    public final void setPriceSortVisible(boolean showPricePop) {
        this.isPriceSortVisible = showPricePop;
    }

    public final JDJSONObject getRecommendJson() {
        return recommendJson;
    }

    public final void setFilterVisible(boolean showFilterArea) {
        this.isFilterVisible = showFilterArea;
    }

    public final AddressFilterOut getAddressFilterOut() {
        return addressFilterOut;
    }

    /**
     * Stores the shop filter and records each item's position in its list.
     */
    public final void setShopFilterEntity(ShopFilterEntity entity) {
        // The entity is stored even when null, and any older entity is replaced.
        shopFilterEntity = entity;
        // Each non-null item gets its list position in indexLocal, and null entries still use up a
        // position. For example [A, null, B] gives A 0 and B 2.
        if (entity != null && !SearchDataUtils.isEmptyList(entity.shopFilters)) {
            for (int i = 0; i < shopFilterEntity.shopFilters.size(); i++) {
                ShopFilterItem item = shopFilterEntity.shopFilters.get(i);
                if (item != null) {
                    item.indexLocal = i;
                }
            }
        }
    }

    public final AddressFilterPanel getAddressFilterPanel() {
        return addressFilterPanel;
    }

    public final void setTimeLineFilter(TimeLineOutFilter timeLineFilter) {
        this.timeLineFilter = timeLineFilter;
    }

    public final SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public final void setUnifiedFilters(ArrayList<UnifiedFilter> unifiedFilters) {
        this.unifiedFilters = unifiedFilters;
    }

    public final ClickRecommendEntity getClickRecommend() {
        return this.clickRecommend;
    }

    public final ConfiguredFilterGroup getConfiguredFilterGroup() {
        return configuredFilterGroup;
    }

    public final DispatchFilter getDispatchFilter() {
        return dispatchFilter;
    }

    public final DynamicFilterPanelBean getDynamicFilterPanel() {
        return dynamicFilterPanel;
    }

    public final JSONArray getFilterArray() {
        return filterArray;
    }

    public final JSONObject getFilterParams() {
        return filterParams;
    }

    public final ArrayList getSelectedIds() {
        return selectedIds;
    }

    /**
     * Wraps the id in an array, "-100" when it is empty.
     */
    public final JDJSONArray getSelectedShopIdJDArray() {
        JDJSONArray array = new JDJSONArray();
        if (TextUtils.isEmpty(selectedShopId)) {
            array.add("-100");
        } else {
            array.add(selectedShopId);
        }
        return array;
    }

    /**
     * Wraps the id in an array, "-100" when it is empty.
     */
    public final JSONArray getSelectedShopIdArray() {
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(selectedShopId)) {
            array.put(selectedShopId);
        } else {
            array.put("-100");
        }
        return array;
    }

    public final JSONObject getSearchJson() {
        return searchJson;
    }

    public final JDJSONObject getProductListJson() {
        return productListJson;
    }

    /**
     * Recreates the map only if it is null; otherwise it returns the same instance that resetState
     * clears.
     */
    public final HashMap<String, String> getFilterMap() {
        if (filterMap == null) {
            filterMap = new HashMap<>();
        }
        return filterMap;
    }

    public final JSONObject getSortJson() {
        return sortJson;
    }

    public final PriceFilter getPriceFilter() {
        return priceFilter;
    }

    public final PriceSortInfo getPriceSortInfo() {
        return priceSortInfo;
    }

    // Page flags and configs the list screen, its controller and its helpers keep here (most are
    // read off the "search" answer: its abTags, styles and configs; the times mark page stages).
    public JDJSONObject abTagsJson;
    public JDJSONObject abTestConfig;
    public JDJSONObject abTestUet;
    public JDJSONObject adIconStyle;
    public boolean adLessOrNoInfo;
    public boolean addCarButtonPosition;
    public boolean addCartBtnUnderPriceTagLine;
    public boolean addCartButtonLeft;
    public boolean addressFilterToMenuBar;
    public String addressKey;
    public String addressValue;
    public boolean autoKeyResultsEnabled;
    public boolean backHandled;
    public boolean boldTitle;
    public boolean brandNewStyle;
    public JDJSONObject bubbleAnimation;
    public JDJSONObject buryConfig;
    public long cacheTime;
    public WareInfoLayout cardLayout;
    public WareInfoLayout cardLayoutParam;
    public WareInfoLayout cardLayoutParams;
    public long cardsEndTime;
    public boolean cartRecommendEnabled;
    public boolean categoryIdEnabled;
    public boolean cellingTopBox;
    public String cornerIconLabelOpt;
    public boolean cpsClickSceneFlag;
    public JDJSONObject cpsCouponJson;
    public long createTime;
    public String ctmStyle;
    public boolean disableWnameTranslate;
    public JDJSONObject expAb;
    public JDJSONObject expAbParams;
    public JDJSONObject expIdsParams;
    public int expandSize;
    public JDJSONObject feedBackConfig;
    public JDJSONObject feedbackConfig;
    public String feedbackStyle;
    public long filterEndTime;
    public JSONObject filterJson;
    public boolean filterRefresh;
    public long filterStartTime;
    public TaroInfo filterTnTemplate;
    public boolean flowMapEnabled;
    public boolean forceCartRecommend;
    public boolean forceHideFilter;
    public String fromTnFlag;
    public JDJSONObject globalSearchConfig;
    public boolean h5AddressPage;
    public boolean hasOuterFilter;
    public boolean hasTabs;
    public long headerEndTime;
    public long headerStartTime;
    public boolean hideAllSiteSearch;
    public String hideGaia;
    public boolean isAiBSide;
    public boolean isCacheEnabled;
    public boolean isFirstPage;
    public boolean isFirstSearch = true;
    public boolean isH5AddressSelectPage;
    public boolean isInit = true;
    public boolean isLocationFixed;
    public boolean isOriginalSearch;
    public boolean isOriginalSelect;
    public boolean isPriceLoaded;
    public boolean isSceneTabStyle;
    /** Style of the sort tab bar; handed to ProductListSortTab before its data is bound. */
    public String tabStyle;
    public boolean isShowPageB;
    public boolean isTitleBold;
    public boolean isTnPage;
    public long lastExposeTime;
    public long lastLoadTime;
    public int lastSortIndex = -1;
    public JDJSONObject layoutConfig;
    public int layoutType;
    public float lineLimit;
    public long listEndTime;
    public boolean loading;
    public boolean loadingNextPage;
    public JDJSONObject locCardLayoutParams;
    public String mainImgMaskStyle;
    public boolean maskNoStock;
    public boolean newBrandStyle;
    public String newMask;
    public boolean newPanelFilter;
    public boolean newProductList;
    public JDJSONObject newTabBubbleConfig;
    public int nexpandSize;
    public boolean noLineWrap;
    public String o2oCoordinates;
    public boolean openNewPage;
    public JDJSONObject originObject;
    public int pageSize = 10;
    public boolean photoSceneB2cMark;
    public boolean photoSearchUseTn;
    public String presetSort;
    public boolean prevQuery;
    public int recommendInsertCountdown;
    public int recommendInsertFrequency = 1;
    public boolean recommendInsertSku1382;
    public boolean recommendMaskEnabled;
    public boolean recommendNewStyle;
    public String recommendShowMask;
    public boolean relationSearchAb3;
    public boolean relationSearchEnabled;
    public boolean relationSearchProcess;
    public long renderEndTime;
    public long requestEndTime;
    public String requestId;
    public JDJSONObject requestParam;
    public boolean resetPriceSortFilter;
    public boolean resetSortOnSearch;
    public long rightsEndTime;
    public boolean sceneEnabled;
    public boolean sceneFlag;
    public boolean sceneSortEnabled;
    public boolean sceneStyle;
    public boolean sceneTabFixed;
    public boolean sceneType;
    public boolean searchBoxFlag;
    public String searchWord;
    public String selectedSortValue;
    public boolean showCategory;
    public boolean showEggs;
    public boolean showNearbyMap;
    public boolean showOuterFilter = true;
    public boolean showSecondFloor;
    public int showStyle;
    public boolean skinEnabled;
    public boolean skipDefaultStock;
    public boolean skipStockFilter;
    public boolean sortTabDisabled;
    public boolean sortTabEmpty;
    public JDJSONObject spPriceConfigJson;
    public String tabClickReportFlag;
    public long tabEndTime;
    public boolean titleBold;
    public boolean titleExtraEnabled;
    public boolean tnDialogFragment;
    public boolean tnSortTabEnabled;
    public boolean topTnFloorFilter;
    public long topViewEndTime;
    public long topViewStartTime;
    public JDJSONObject touchstoneConfig;
    public JDJSONObject touchstoneExpIds;
    public boolean underPriceNewStyle;
    public boolean useFilterPanelPop;
    public boolean useFixedTabWidth;
    public boolean useSortFallback;
    public boolean wholePictureRecommend;
    public boolean wnameDisTranslate;
    public boolean zhanKai;
    public boolean accessibilityMaskView;
    public boolean MAX_CONSTANT_PLACEHOLDER;
    public boolean clearFilterSaveKey;
    public String sortDefaultSaveKey;
    public boolean forceRefresh;
    public boolean sceneTabTop;
    public boolean secondFloorEnabled = true;
    public JDJSONObject topInfoConfig;
    public JDJSONObject tabsData;
    public JDJSONObject pendingFilter;

    private JDJSONObject addCartButtonStyleJson;
    private JDJSONObject addCartButtonStyleVJson;
    private AddCartButtonStyle addCartButtonStyleV;

    /**
     * Raw JSON of the add-to-cart button style, kept next to the parsed styles; stored and
     * returned as given.
     */
    public final JDJSONObject getAddCartButtonStyleJson() {
        return addCartButtonStyleJson;
    }

    public final void setAddCartButtonStyleJson(JDJSONObject json) {
        this.addCartButtonStyleJson = json;
    }

    /** The add-to-cart button style of grid cards. */
    public final AddCartButtonStyle getAddCartButtonStyleV() {
        return addCartButtonStyleV;
    }

    public final void setAddCartButtonStyleV(AddCartButtonStyle style) {
        this.addCartButtonStyleV = style;
    }

    public final JDJSONObject getAddCartButtonStyleVJson() {
        return addCartButtonStyleVJson;
    }

    public final void setAddCartButtonStyleVJson(JDJSONObject json) {
        this.addCartButtonStyleVJson = json;
    }

    /** The filter groups of the panel that can be expanded. */
    public final ArrayList<UnifiedFilter> getExpandFilters() {
        return unifiedFilters;
    }

    /** The page data holding the gaia flags (hideGaia). */
    public final ProductListEntity getGaiaConfig() {
        return productList;
    }

    /** Request ids by functionId: the last "search" answer's one. */
    public final JDJSONObject getRequestId() {
        JDJSONObject ids = new JDJSONObject();
        if (requestId != null) {
            ids.put("search", requestId);
        }
        return ids;
    }

    /**
     * Returns the raw id with no fallback, unlike the array forms below.
     */
    public final String getFilterRequestId() {
        return requestId;
    }

    /**
     * The search's request id as a one-element array, or "-100" when there is none.
     */
    public final JSONArray getRequestIdJsonArray() {
        // A null or empty requestId gives ["-100"], so the array always holds one element.
        JSONArray array = new JSONArray();
        array.put(TextUtils.isEmpty(requestId) ? "-100" : requestId);
        return array;
    }

    /**
     * Same as getRequestIdJsonArray, as a JDJSONArray.
     */
    public final JDJSONArray getRequestIdJdArray() {
        // The same rule as getRequestIdJsonArray: one element, with "-100" for a null or empty id.
        JDJSONArray array = new JDJSONArray();
        array.add(TextUtils.isEmpty(requestId) ? "-100" : requestId);
        return array;
    }

    /**
     * Reported as "isUpward" ("1"/"0") with sort option events; false until set.
     */
    public boolean upward;

    /**
     * Returns the public upward field, which callers may also set directly.
     */
    public final boolean isUpward() {
        return upward;
    }

    public final JDJSONObject getTopInfoConfig() {
        return topInfoConfig;
    }

    public final boolean isSceneTabTop() {
        return sceneTabTop;
    }

    /**
     * Defaults to true because its field has that starting value.
     */
    public final boolean isSecondFloorEnabled() {
        return secondFloorEnabled;
    }

    public final JDJSONObject getTabsData() {
        return tabsData;
    }

    public final JDJSONObject getPendingFilter() {
        return pendingFilter;
    }

    /**
     * Stores the JSON as given; no shown method here reads it except getPendingFilter.
     */
    public final void setPendingFilter(JDJSONObject pendingFilter) {
        this.pendingFilter = pendingFilter;
    }

    public final void setClearFilterSaveKey(boolean clear) {
        this.clearFilterSaveKey = clear;
    }

    public final void setSortDefaultSaveKey(String key) {
        this.sortDefaultSaveKey = key;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Group of observers of the page's data; this class sets it only through setDataObservers.
     */
    private com.jd.lib.search.observer.ObserverGroup dataObservers;

    /** The observers of the page's data. */
    public final void setDataObservers(com.jd.lib.search.observer.ObserverGroup dataObservers) {
        this.dataObservers = dataObservers;
    }
}
