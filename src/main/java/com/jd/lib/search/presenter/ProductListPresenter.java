package com.jd.lib.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.callback3.DataCallback;
import com.jd.lib.search.component.ListItemManager;
import com.jd.lib.search.component.PageComponentManager;
import com.jd.lib.search.component.RequestHelper;
import com.jd.lib.search.core.model.entity.BindCar;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.Tag;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.FilterPanelHelper;
import com.jd.lib.search.filter.FilterSelectHelper;
import com.jd.lib.search.filter.SortTabHelper;
import com.jd.lib.search.manager.CartManager;
import com.jd.lib.search.manager.EventManager;
import com.jd.lib.search.manager.ExposureManager;
import com.jd.lib.search.manager.ListDataManager;
import com.jd.lib.search.manager.PriceRefreshManager;
import com.jd.lib.search.manager.StateManager;
import com.jd.lib.search.manager.StyleManager;
import com.jd.lib.search.observer.ObserverGroup;
import com.jd.lib.search.page.PageHelper;
import com.jd.lib.search.productlist2.CartRecommendHelper;
import com.jd.lib.search.productlist2.ClickRecommendManager;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.HeaderBehaviorUtils;
import com.jd.lib.search.productlist2.IdPlusHelper;
import com.jd.lib.search.productlist2.InsertCardsHelper;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.productlist.BaseRequest;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.productlist.SearchRequest;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.util.KeywordUtils;
import com.jd.lib.search.util.SearchConfigCache;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SwitchUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {
    public static final int INITIAL_STATE;
    public JSONObject extraParams;
    public FilterBar filterBar;
    public FilterBar lastSelectedFilterBar;
    public boolean filterTab;
    public boolean filterExpanded;
    public boolean filterPanelShown;
    private boolean hasPromotion;
    public boolean firstPageLoaded;
    public String pageFrom;
    public String lastRequestId;
    private BindCar.CarModel carModel;
    public boolean isDataLoaded;
    public boolean hasMorePages;
    public String pageExtra;
    private JSONObject requestParams;
    public String pageLabel;
    private InsertCardsHelper carHelper;
    public String pageMark;
    private JSONObject searchParams;
    public ProductListActivity listActivity;
    public boolean pageVisible;
    private CartManager cartManager;
    private CartRecommendHelper cacheHelper;
    private ClickRecommendManager filterHelper2;
    public String tabId;
    private ListItemManager listItemManager;
    public String tabName;
    public String tabType;
    private ExposureManager exposureManager;
    public String tabSource;
    public String requestId;
    public IntentEntity intentEntity;
    private IdPlusHelper filterManager;
    private IntentEntity channelBackupIntent;
    public ListDataManager listDataManager;
    private SearchFilterFragment filterFragment;
    public StyleManager styleManager;
    private TNApiExecutor abTestHelper;
    private MiddleTagHelper filterController;
    private RequestHelper requestHelper;
    public ChannelType channelType;
    private ProductListController filterPresenter;
    private TNLoadInfo tnLoadInfo;
    public String extraSource;
    public String extraParam;
    public FloorViewCache pendingFloorCache;
    public ProductListEntity.GlobalTipMap globalTipMap;
    private FilterPanelHelper filterPanelHelper;
    private FilterSelectHelper filterSelectHelper;
    private String prevQuery;
    private SortTabHelper sortTabHelper;
    public boolean isFilterOpen;
    public WareInfoBean selectedWare;
    public String lastSkuId;
    public String lastLogId;
    public String searchWord;
    public String traceId;
    public int sortType = 0;
    public String filterIds = "";
    public String filterSource = "0";
    private String lastFilterKey = "";
    public int totalCount = 0;
    public boolean showHeader = true;
    public String sessionId = "";
    private ArrayList filterOutList = new ArrayList<>();
    private int currentPage = 0;
    private int filterIndex = 0;
    public String sourceTag = "";
    public String sourceType = "";
    private HashMap<String, UnifiedFilter> expandFilterMap = new HashMap<>();
    private boolean hasSelfFilter = false;
    public boolean isBrandChanged = false;
    /**
     * This is reset to -1 on every new search.
     */
    public int selectedPosition = -1;
    public boolean hasBackUp = false;
    private JDHandler uiHandler = new JDHandler();
    private int retryCount = 3;
    private boolean fragmentNew = false;
    public boolean carModelApplied = false;
    public HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    private boolean firstLoad = true;
    public boolean loadFinished = false;
    public boolean canLoadMore = true;
    public int anchorPosition = -100;
    private ObserverGroup pageObservers = new ObserverGroup();
    private ObserverGroup dataObservers = new ObserverGroup();
    public boolean fromCache = false;
    private boolean carModelDisabled = true;
    public boolean floatLayerShown = false;
    public boolean guideShown = false;
    private boolean isSearchEmpty = false;
    private boolean isNoResult = false;
    public boolean isNetworkError = false;
    private final DataCallback templateCallback = new DataCallback() {
        @Override
        public final void onFailure(String key) {
            ProductListPresenter.handleTemplateError(ProductListPresenter.this, key);
        }

        @Override
        public final void onSuccess(JDJSONObject object, String key) {
            ProductListPresenter presenter = ProductListPresenter.this;
            // Only data requested by this page instance is rendered
            if (TextUtils.equals(presenter.managerKey, key)) {
                presenter.getFilterPresenter().onTemplateLoaded(object);
                PerfMonitor.getInstance().onRender("com.jd.lib.search.view.Activity.ProductListActivity");
            }
        }
    };
    private ProductListActivity activity;
    public ProductTempParamEntity tempParam;
    private FloorViewCache clickHandler;
    private PageHelper pageHelper;
    public StateManager stateManager;
    public String managerKey;
    private SearchFilterState searchConfig;
    public SearchRequest searchRequest;
    public ProductListLoader productListLoader;
    private long bundleVersionCode;
    public String searchDeviceId;
    private PriceRefreshManager priceRefreshManager;
    private PageComponentManager componentManager;
    private EventManager eventManager;
    public String searchSource;
    public String functionId;
    private ActivityFilterEntity activityFilter;
    public String logidPrepage;
    public String pvidPrepage;
    public String keyWordPrepage;
    public String keyword;
    public JSONObject pageParams;
    public String hotTagKeyword;

    static {
        INITIAL_STATE = 0;
    }

    public ProductListPresenter(ProductListActivity activity) {
        this.activity = activity;
        tempParam = new ProductTempParamEntity();
        clickHandler = new FloorViewCache(0);
        pageHelper = new PageHelper(this.activity, this);
        stateManager = new StateManager(this);
        // The key is the class name followed by the creation time in milliseconds. It is copied
        // into the intent entity, and template callbacks compare against it to ignore data
        // requested by other pages.
        String key = managerKey = ProductListActivity.class.getName() + System.currentTimeMillis();
        getIntentEntity().mManagerKey = key;
        searchConfig = new SearchFilterState();
        this.searchRequest = new SearchRequest(new HttpGroupUtil());
        productListLoader = new ProductListLoader(new HttpGroupUtil(), searchConfig);
        this.searchRequest.setSearchModel(searchConfig);
        searchConfig.setDataObservers(dataObservers);
        int keywordMode = KeywordUtils.DEFAULT_MODE;
        bundleVersionCode = AuraBundleConfig.getInstance().getBundleVersionCode(AuraBundleInfos.getBundleNameFromBundleId(12));
        searchDeviceId = CommonUtil.getStringFromPreference("searchDeviceId", "");
        SearchDataUtils.setCountConfig(0,
                JDMobileConfig.getInstance().getConfig("JDSearch", "skuCountSize", "skuCountSize", "0"));
        // priceRefreshManager stays null while this switch is on.
        if (!SwitchUtils.isOn("switchRefreshPriceDegrade1326")) {
            priceRefreshManager = new PriceRefreshManager();
        }
        getSearchConfig().createTime = System.currentTimeMillis();
        SearchConfigCache configCache = SearchConfigCache.getInstance();
        // The shared config is refreshed when it has expired or has never been loaded.
        if (configCache.isExpired() || configCache.config == null) {
            SearchConfigCache.getInstance().refresh();
        }
        componentManager = new PageComponentManager(this.activity, this);
        initComponents();
        eventManager = new EventManager(this);
        ProductListActivity uiActivity = this.activity;
        // The UI is attached only when the activity implements ProductListView, and the request is
        // bound only when it implements IMyActivity.
        if (uiActivity instanceof ProductListView) {
            attachUI(uiActivity);
        }
        ProductListActivity requestActivity = this.activity;
        if (requestActivity instanceof IMyActivity) {
            BaseRequest request = this.searchRequest;
            if (request != null) {
                request.bindActivity(requestActivity);
            }
        }
        Activity hostActivity = this.activity;
        // The field is typed as ProductListActivity, so this check only filters out a null
        // activity. In that case no intent is read and no request is sent.
        if (hostActivity instanceof ProductListActivity) {
            Intent intent = hostActivity.getIntent();
            if (intent != null && intent.getExtras() != null) {
                getIntentEntity().initIntentValue(intent);
                setChannelType(getIntentEntity().getCurChannelType());
                searchSource = intent.getStringExtra("searchSource");
                // When the switch is off, an empty "functionId" extra defaults to "search", and
                // the same id is set on the request. When the switch is on, functionId stays unset
                // here.
                if (!SwitchUtils.isOn("switchSearchFunctionId1362")) {
                    String id;
                    if (TextUtils.isEmpty(functionId = intent.getStringExtra("functionId"))) {
                        id = "search";
                    } else {
                        id = functionId;
                    }
                    functionId = id;
                    SearchRequest request = this.searchRequest;
                    if (request != null) {
                        request.setFunctionId(id);
                    }
                }
                // A "prepath" of "isFromCategory" overrides any "searchSource" extra with "4".
                // Otherwise an empty source becomes "5". A later reset turns "4" back into "5".
                if (TextUtils.equals("isFromCategory", intent.getExtras().getString("prepath"))) {
                    searchSource = "4";
                } else if (TextUtils.isEmpty(searchSource)) {
                    searchSource = "5";
                }
                (activityFilter = new ActivityFilterEntity()).initActivityFilterFromIntent(intent);
                logidPrepage = intent.getStringExtra("logidPrepage");
                pvidPrepage = intent.getStringExtra("pvidPrepage");
                keyWordPrepage = intent.getStringExtra("keyWordPrepage");
                getSearchConfig().maskNoStock = intent.getBooleanExtra("MASK_NO_STOCK", false);
                getSearchConfig().isShowPageB = TextUtils.equals(getIntentEntity().showPage, "B");
                // Text shared from another app is used as the keyword
                if (TextUtils.equals("android.intent.action.SEND", intent.getAction())
                        && TextUtils.equals(intent.getType(), "text/plain")) {
                    this.keyword = intent.getStringExtra("android.intent.extra.TEXT");
                    intent.putExtra("sortKey", 0);
                    searchConfig.presetSort = null;
                } else {
                    // An empty "keyWord" extra keeps the current keyword, or "" if there is none,
                    // so normalize never receives null from this branch.
                    String stringExtra = intent.getStringExtra("keyWord");
                    String currentKeyword = this.keyword;
                    if (TextUtils.isEmpty(stringExtra)) {
                        if (TextUtils.isEmpty(currentKeyword)) {
                            stringExtra = "";
                        } else {
                            stringExtra = currentKeyword;
                        }
                    }
                    this.keyword = stringExtra;
                }
                this.keyword = KeywordUtils.normalize(this.keyword);
                try {
                    // Malformed pageParams JSON is logged and ignored, leaving pageParams as it
                    // was.
                    String stringExtra = intent.getStringExtra("pageParams");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        pageParams = new JSONObject(stringExtra);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String currentKeyword = this.keyword;
                IntentEntity entity = this.intentEntity;
                // The hint and real keyword from the intent entity may replace the normalized
                // keyword. This happens before the keyword is written into the request JSON.
                this.keyword = KeywordUtils.resolveKeyword(currentKeyword, entity.mHintKeyWord, entity.mRealKeyWord);
                int sortKey;
                if (getIntentEntity() != null) {
                    // A missing "sortKey" extra, or one equal to -1, gives 1. Any value outside 0,
                    // 1, 2, 3, 5 and 6 falls back to 0. For example, absent gives 1, 4 gives 0,
                    // and 6 stays 6.
                    if (intent.hasExtra("sortKey") && (sortKey = intent.getIntExtra("sortKey", -1)) != -1) {
                        if (sortKey == 0) {
                            sortKey = 0;
                        }
                    } else {
                        sortKey = 1;
                    }
                    if (sortKey != 0 && sortKey != 1 && sortKey != 2 && sortKey != 3 && sortKey != 5
                            && sortKey != 6) {
                        sortKey = 0;
                    }
                } else {
                    sortKey = 0;
                }
                sortType = sortKey;
                getFilterPresenter().init();
                postToUi(new DeferredTask(this, 0));
                SwitchUtils.runAsync(new DeferredTask(this, 1));
            }
            // This block and the ones after it run whenever the host activity is present, even if
            // the intent has no extras. Exceptions are only logged, and the request is still
            // prepared and sent.
            try {
                if (intent.getBooleanExtra("is_allworld_shopping", false)) {
                    getRequestJson().put("globalPurchaseFilter", "1");
                }
                // The flag is sent only when both the rank number and the title are present.
                // Otherwise it is removed so the JSON never keeps an earlier value.
                if (!TextUtils.isEmpty(getIntentEntity().hotSearchRankNum) && !TextUtils.isEmpty(getIntentEntity().hotSearchRankTitle)) {
                    getRequestJson().put("hotSearchFlag", "1");
                } else {
                    getRequestJson().remove("hotSearchFlag");
                }
                getRequestJson().put("keyword", this.keyword);
                IntentEntity entity = this.intentEntity;
                if (entity != null) {
                    String catelogyId = entity.catelogyId;
                    // The category id is skipped when it is empty, the literal "null", or "0".
                    if (!TextUtils.isEmpty(catelogyId) && !TextUtils.equals(catelogyId, "null")
                            && !TextUtils.equals(catelogyId, "0")) {
                        getRequestJson().put("cid", this.intentEntity.catelogyId);
                    }
                    // Setting an author or publishers also removes "pvid" from the request.
                    if (!TextUtils.isEmpty(this.intentEntity.author)) {
                        getRequestJson().put("author", this.intentEntity.author);
                        getRequestJson().remove("pvid");
                    }
                    if (!TextUtils.isEmpty(this.intentEntity.publishers)) {
                        getRequestJson().put("publishers", this.intentEntity.publishers);
                        getRequestJson().remove("pvid");
                    }
                }
                // Sort 0 is never sent, so the request carries "sort" only for the other allowed
                // values.
                if (sortType != 0) {
                    getRequestJson().put("sort", "" + sortType);
                }
                // When this switch is on, hint matching always runs. When it is off, it runs only
                // if the intent entity asks for it.
                if (SwitchUtils.isOn("switchIsNeedMatchHint15270")) {
                    matchHintKeyword();
                } else {
                    IntentEntity hintEntity = this.intentEntity;
                    if (hintEntity != null && hintEntity.isNeedMatchHint) {
                        matchHintKeyword();
                    }
                }
                initSearchParams();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ArrayList list = new ArrayList<>();
                if (getIntentEntity().tteAll != null && getIntentEntity().tteAll.size() > 0) {
                    list.addAll(getIntentEntity().tteAll);
                }
                // Source "2" appends the next-page tag. When that tag restarts the search, its
                // queryKey becomes the keyword and "queryMode" is set to "1".
                if (TextUtils.equals(getIntentEntity().productListSource, "2")) {
                    list.add(getIntentEntity().tteForNextPage);
                    TopTagEntity tteForNextPage = getIntentEntity().tteForNextPage;
                    TiledFilterTagsEntity tiledFilterTagsEntity = tteForNextPage.tiledFilterTagsEntity;
                    if (tiledFilterTagsEntity != null && tiledFilterTagsEntity.isRestartSearch()) {
                        this.keyword = tteForNextPage.tiledFilterTagsEntity.queryKey;
                        getRequestJson().put("queryMode", "1");
                    }
                } else if (TextUtils.equals(getIntentEntity().productListSource, "3")) {
                    TopTagEntity entity = new TopTagEntity();
                    entity.isJointTag = getIntentEntity().isJointTag;
                    entity.tagType = "1";
                    Tag tag = new Tag();
                    tag.showTxt = getIntentEntity().showText;
                    tag.searchTxt = getIntentEntity().searchText;
                    entity.tag = tag;
                    list.add(entity);
                    if (getIntentEntity().isJointTag) {
                        this.keyword = entity.tag.searchTxt;
                        if (!TextUtils.isEmpty(hotTagKeyword = getHintKeyword())) {
                            getRequestJson().put("hotTagKw", hotTagKeyword);
                        }
                    }
                } else if (TextUtils.equals(getIntentEntity().productListSource, "4")) {
                    TopTagEntity entity = new TopTagEntity();
                    entity.isJointTag = false;
                    entity.tagType = "5";
                    Tag tag = new Tag();
                    tag.showTxt = getIntentEntity().showText;
                    tag.searchTxt = getIntentEntity().searchText;
                    entity.tag = tag;
                    list.add(entity);
                    this.keyword = getIntentEntity().searchText;
                    getRequestJson().put("multiProductWord", entity.tag.searchTxt);
                }
                setTopTagList(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // prepareRequest runs before the special-keyword check. When handleSpecialKeyword
            // returns true, the constructor returns here, so neither the product list request nor
            // getRequestHelper().start() runs.
            prepareRequest(true, getRequestJson());
            if (handleSpecialKeyword(this.keyword)) {
                return;
            }
            requestProductList(true, getRequestJson());
        }
        try {
            // Failures while starting the request helper are swallowed without logging.
            getRequestHelper().start();
        } catch (Exception ex) {}
    }

    private void appendFilterBarParams() {
        // Nothing is added unless the list activity is set and filterSource is "2".
        if (listActivity == null) {
            return;
        }
        if (TextUtils.equals("2", filterSource)) {
            try {
                JSONObject params = extraParams;
                if (params != null) {
                    JSONObject addParams = params.optJSONObject("addPrams");
                    SearchDataUtils.mergeJson(requestParams, addParams);
                }
                // The order matters. The "addPrams" entries are merged first, then filterBar, then
                // lastSelectedFilterBar. If both bars share a filterBodyKey, the last selected
                // value wins.
                FilterBar bar = filterBar;
                if (bar != null) {
                    requestParams.put(bar.filterBodyKey, bar.filterValue);
                }
                FilterBar lastBar = lastSelectedFilterBar;
                if (lastBar != null) {
                    requestParams.put(lastBar.filterBodyKey, lastBar.filterValue);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Returns the already known expand filter matching this one, or registers it
    private UnifiedFilter findOrAddExpandFilter(UnifiedFilter filter) {
        if (filter == null) {
            return null;
        }
        // With an empty expand filter list, the filter is returned as is. It is neither
        // initialized nor registered.
        if (SearchDataUtils.isEmpty(getSearchConfig().getExpandFilters())) {
            return filter;
        }
        for (UnifiedFilter known : getSearchConfig().getExpandFilters()) {
            if (known == null) {
                continue;
            }
            // The match rule depends on the known entry's expandType. Type "1" matches on
            // selectKey and expandSortName, type "2" on expandSortId, and type "3" on selectKey.
            // Entries of any other type never match.
            if (TextUtils.equals("1", known.expandType) && TextUtils.equals(known.selectKey, filter.selectKey)
                    && TextUtils.equals(known.expandSortName, filter.expandSortName)) {
                return known;
            }
            if (TextUtils.equals("2", known.expandType) && TextUtils.equals(known.expandSortId, filter.expandSortId)) {
                return known;
            }
            if (TextUtils.equals("3", known.expandType) && TextUtils.equals(known.selectKey, filter.selectKey)) {
                return known;
            }
        }
        // A new filter is initialized and sized with the current expandSize before it is appended,
        // so later lookups return this same instance.
        filter.init();
        filter.setNexpandSize(searchConfig.expandSize);
        getSearchConfig().getExpandFilters().add(filter);
        return filter;
    }

    private void attachOriginMtaParams(FilterOutEntity entity) {
        // While this switch is on, originMtaParams is left unchanged.
        if (SwitchUtils.isOn("switchSearchFilterOutMtaBugfix15270")) {
            return;
        }
        entity.originMtaParams = getMtaParams();
    }

    // Clears the page state before a new search is started
    private void resetSearchState(boolean clearFilterType, boolean clearSearchType) {
        ProductListActivity currentActivity = listActivity;
        int behaviorOffset = RecyclerViewBehavior.DEFAULT_OFFSET;
        if (currentActivity != null) {
            currentActivity.getListBehavior();
            HeaderBehaviorUtils.releaseListHeaders(currentActivity);
        }
        ((ProductListView) getUI()).resetScroll();
        // A search started from a category does not keep that source after a reset.
        if (TextUtils.equals(searchSource, "4")) {
            searchSource = "5";
        }
        getSearchConfig().isSearchEmpty = false;
        getSearchConfig().isKeywordSearch = false;
        getSearchConfig().isSearchBusy = false;
        getSearchConfig().taroJson = null;
        selectedPosition = -1;
        getIntentEntity().clearIntentEntity();
        carModel = null;
        carModelDisabled = true;
        filterSource = "0";
        extraParams = null;
        filterBar = null;
        lastSelectedFilterBar = null;
        filterTab = false;
        isDataLoaded = false;
        hasMorePages = false;
        sortType = 0;
        hasSelfFilter = false;
        carModelApplied = false;
        canLoadMore = true;
        ProductTempParamEntity param = tempParam;
        if (param != null) {
            param.resetTempParam();
        } else {
            tempParam = new ProductTempParamEntity();
        }
        ((ProductListView) getUI()).setHeaderVisible(true);
        getFilterSelectHelper().reset();
        getFilterPresenter2().resetSortTab();
        ((ProductListView) getUI()).clearList();
        getFilterPresenter().pageTag = null;
        ((ProductListView) getUI()).hideKeywordBar();
        getFilterManager().getIdPlusModel().clear();
        MiddleTagHelper tagHelper = this.filterController;
        if (tagHelper != null) {
            tagHelper.clear();
        }
        InsertCardsHelper cardsHelper = carHelper;
        if (cardsHelper != null) {
            cardsHelper.clear();
        }
        clearFilters();
        // The activity filter survives a reset only when hasPromotion is set.
        if (!hasPromotion) {
            activityFilter = null;
        }
        listActivity.setFilterBadge(0);
        getFilterPresenter().autoLoadEnabled = true;
        tempParam.isFilterTabCanClick = false;
        SearchFilterState config = this.searchConfig;
        if (config != null) {
            config.resetState();
        }
        isSearchEmpty = false;
        isNoResult = false;
        ArrayList outList = this.filterOutList;
        if (outList != null) {
            outList.clear();
        }
        getFilterPresenter().clearBetterBrandAdvice();
        if (config != null) {
            config.setSearchJson(null);
            config.setPriceSortInfo(null);
        }
        currentPage = 0;
        filterIndex = 0;
        searchRequest.lastRequestTime = 0L;
        isFilterOpen = false;
        getSearchConfig().setClickRecommend(null);
        checkedStates.clear();
        // The two flags decide whether the filter type, and the search type with its selected
        // item, are cleared in addition to the general intent entity reset.
        if (clearFilterType) {
            getIntentEntity().searchFilterType = null;
        }
        if (clearSearchType) {
            getIntentEntity().searchType = null;
            getIntentEntity().selectFilterItem = null;
        }
        resetPageState();
        JSONObject params = requestParams;
        // The tiled and picture tag values are removed from the request so that a new search
        // starts without them.
        if (params != null) {
            params.remove("tiledFilterTagValue");
            requestParams.remove("pictagContent");
            requestParams.remove("tiledTagValue");
        }
        getFilterSelectHelper().getTabHelper().clearSelection();
        CartRecommendHelper recommendHelper = cacheHelper;
        if (recommendHelper != null) {
            recommendHelper.clearCache();
        }
        getIntentEntity().clearUnionParams();
        getRequestHelper();
    }

    private void handleSkuEvent(BaseEvent event) {
        // Events without a bundle are ignored. All four fields are read as strings, including
        // "number".
        if (event != null && event.getBundle() != null) {
            BaseBundle bundle = event.getBundle();
            SkuEventInfo info = new SkuEventInfo();
            info.skuId = bundle.getString("skuId");
            info.sourceType = bundle.getString("source_type");
            info.operation = bundle.getString("operation");
            info.number = bundle.getString("number");
            getFilterHelper2().onPageEvent(info);
        }
    }
}
