package com.jd.lib.search.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.callback.BrowseDepthUtil;
import com.jd.lib.search.core.ad.AdUtils;
import com.jd.lib.search.core.helper.TagChangeEntity;
import com.jd.lib.search.core.helper.TagsHelper;
import com.jd.lib.search.core.listener.FragmentHostCallback;
import com.jd.lib.search.core.listener.title.TitleBarCallback;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.CompositeSortEntity;
import com.jd.lib.search.core.model.entity.ConvergeTopBannerInfo;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.PriceSectionEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.CouponCarExtEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;
import com.jd.lib.search.core.model.entity.productlist.SelectFilterItem;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.core.track.MtaPageParams;
import com.jd.lib.search.core.track.MtaProductParams;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.util.SearchParamHelper;
import com.jd.lib.search.core.util.SearchUtil;
import com.jd.lib.search.mta.ConvergeMtaListener;
import com.jd.lib.search.mta.listener.MtaListener;
import com.jd.lib.search.repository.SearchRepository;
import com.jd.lib.search.view.Activity.ConvergeListActivity;
import com.jd.lib.search.view.adapter.ConvergeListAdapter;
import com.jd.lib.search.view.dialog.PromotionGiftDialog;
import com.jd.lib.search.view.fragment.BaseProductFragment;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartUniformState;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.Product;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.sdk.aac.model.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * viewModel 层实现
 */
public class ConvergeListViewModel extends BaseViewModel {
    /**
     * Page callback that receives every UI command. It may be null until getWareListener falls
     * back to the host activity, so most methods reach it through that getter first.
     */
    TitleBarCallback wareListener;

    private String deviceIDStr = "";
    /**
     * Page view id sent as the "pvid" request field. It is emptied by each new request and set
     * from the first page's logid in showWareList, so later pages of the same search share it.
     */
    private String pvid = "";
    public BrowseDepthUtil browseDepthUtil;

    public IntentConvergeEntity intentEntity;

    private Catelogy leftSelectCategory;
    private ConvergeListAdapter listAdapter;
    /**
     * 动态设置价格区间筛选
     */
    public List<PriceSectionEntity> priceSectionData;
    /**
     * 是否显示过滤tab栏
     */
    public boolean isNeedShowFilterView;
    HttpGroupUtil httpGroupUtil;
    public MtaListener mtaListener;
    public String darkLine;
    /**
     * Live request body that sort, category, price, tag and filter handlers mutate in place. It is
     * replaced wholesale by handleIntent, showSearchResult and the filter-confirm handlers.
     */
    private JSONObject params;
    /**
     * 发送给服务端的排序规则参数
     */
    public int sortKey = -1;
    // 排序栏样式：-1 未初始化，0 无排序数据，1 有排序数据
    public int sortShowType = -1;
    /**
     * Next page to request. It starts at 1 after resetProductListData and advances to curPage + 1
     * only when a response is not the last page.
     */
    private int pageNum = 1;
    /**
     * 每页请求的数量
     */
    int pageSize = 10;
    /**
     * 首次请求是否带有库存参数
     */
    private boolean isHaveStockFirst = true;
    /**
     * Allows the gift or exchange dialog to pop up by itself only once. It is cleared by the first
     * auto-show, by any manual dialog and by an add-to-cart.
     */
    public boolean isFirstToPromotion = true;
    private String mTest;
    private String logId;
    public String ctmStyle;
    ConvergeTopBannerInfo shopInfo;
    /**
     * Accumulated list items across pages. It is cleared on each new request and appended to on
     * each page, so its size is the running total that tag insertion and the last-page footer use.
     */
    private ArrayList<WareInfoBean> showItemList;
    String hcCid3;
    public List<CompositeSortEntity> compositeSortData;
    public ProductTempParamEntity mTempParamEntity;
    private ProductListEntity mProductListEntity;
    private ActivityFilterEntity promotion;
    private String totalPromotionNum;
    private String totalPromotionPrice;
    /**
     * 刷新返回之后 不弹出促销浮层
     */
    public boolean isFromRestart;
    private String leStyle;
    boolean isScrollStart;
    private String exprId;
    private SearchFilterFragment searchFilterFragment;

    public String bannerTip;
    /**
     * 倒计时文案
     */
    public String countDownTxt;
    /**
     * 倒计时时间
     */
    public long countDownTime;
    private JDJSONObject sortTabJson;

    public String bannerTitleTxt;

    private String functionId;
    public String keyWord;
    int wareCount;
    /**
     * Scroll listener for the product RecyclerView. It is built with this view model so it can
     * reach the page state.
     */
    public RecyclerView.OnScrollListener scrollListener = new ListScrollListener(this);

    public void onDestroy() {
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private String managerKey;

    /**
     * Filter data shared with the repository, the drawer fragment and the list adapter. The
     * pre*Filters parsers write into it, and its isOriginalSearch flag tells later steps whether
     * the current response answers a fresh search.
     */
    private ActivityDataState activityDataState;
    /** The filter drawer's state as its presenter reads it: the groups of activityDataState, over this page's params. */
    private final SearchFilterState drawerState = new SearchFilterState();

    //仓库管理层
    private SearchRepository mRepository;

    /**
     * Builds the shared ActivityDataState before the repository because the repository is
     * constructed over that same instance. It then empties its selection, selected filters and
     * filter params so a reused managerKey starts from a blank filter state.
     */
    public ConvergeListViewModel(String managerKey) {
        super(managerKey);
        this.managerKey = managerKey;

        activityDataState = new ActivityDataState();

        mRepository = new SearchRepository(managerKey, activityDataState);
        activityDataState.setSelectData(null);
        activityDataState.clearSelectedFilters();
        activityDataState.setFilterParams((JSONObject) null);
    }

    /**
     * Returns the repository, rebuilding it over the same managerKey and activityDataState if it
     * has been cleared, so callers never see null.
     */
    public SearchRepository getRepository() {
        if (mRepository == null) {
            mRepository = new SearchRepository(managerKey, activityDataState);
        }
        return mRepository;
    }

    /**
     * 初始化Http设置
     */
    public void initHttpSetting(IMyActivity activity, String className, String searchFlag, boolean needResume) {
        // Creates the HTTP helper and its NPS group once. Later calls keep the existing group, so
        // the className and searchFlag of the first call stay in effect until the group is
        // cleared.
        if (httpGroupUtil == null) {
            httpGroupUtil = new HttpGroupUtil();
        }
        if (httpGroupUtil.getHttpGroupNPS() == null) {
            httpGroupUtil.setHttpGroupNPS(activity, null, className, searchFlag, needResume);
        }
    }

    public HttpGroupWithNPS getHttpGroupNps() {
        if (httpGroupUtil != null) {
            return httpGroupUtil.getHttpGroupNPS();
        }
        return null;
    }

    /**
     * Ignores null, so a listener once set can only be replaced and never cleared through this
     * setter.
     */
    public void setWareListener(TitleBarCallback wareListener) {
        if (wareListener != null) {
            this.wareListener = wareListener;
        }
    }


    /**
     * Prefers the stored listener. Otherwise it adopts the current activity when that activity
     * implements TitleBarCallback and caches it. It returns null only when neither is available,
     * which is why many callers bail out on a null result.
     */
    final TitleBarCallback getWareListener() {
        if (wareListener != null) {
            return wareListener;
        }
        FragmentActivity thisActivity = getThisActivity();
        if (thisActivity instanceof TitleBarCallback) {
            this.wareListener = (TitleBarCallback) thisActivity;
        }
        return wareListener;
    }

    /**
     * Lazily creates the tracking listener bound to the current activity and this view model.
     */
    public MtaListener getMtaListener() {
        if (mtaListener == null) {
            mtaListener = new ConvergeMtaListener(this.getThisActivity(), this);
        }
        return mtaListener;
    }

    public BrowseDepthUtil getBrowseDepthUtil() {
        if (browseDepthUtil == null) {
            browseDepthUtil = new BrowseDepthUtil();
        }
        return browseDepthUtil;
    }

    public ConvergeListAdapter getListAdapter() {
        return listAdapter;
    }

    public BaseProductFragment getCurrentFragment() {
        return searchFilterFragment;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Recreates the tracking listener, browse-depth helper and intent entity, discarding any
        // earlier instances, so it must run before handleIntent fills intentEntity.
        mtaListener = new ConvergeMtaListener(this.getThisActivity(), this);
        browseDepthUtil = new BrowseDepthUtil();
        intentEntity = new IntentConvergeEntity();
        // 获取用于请求的deviceId
        deviceId = CommonUtil.getStringFromPreference("searchDeviceId", "");
    }

    public String deviceId;

    /**
     * Returns without touching state when either argument is null. Otherwise it starts a fresh
     * params object and fills it in order: intent fields, keyword and category, then the sort key.
     * Only the first matching entry type (promotion, coupon, e-card, rebate) then adds its own
     * parameters, and a page that matches none keeps only the generic fields.
     */
    public void handleIntent(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        // A new object here means no parameter from a previous intent survives a re-delivered
        // intent.
        params = new JSONObject();

        if (intentEntity == null) {
            intentEntity = new IntentConvergeEntity();
        }
        parseParamsFromIntent(intent);
        initFromSearch(intent);
        initSortKey(intent);
        if (intentEntity.isPromotionSearch()) {
            params = SearchParamHelper.initPromotionParams(intentEntity, params);
        } else if (intentEntity.isCouponSearch()) {
            params = SearchParamHelper.initCouponParams(intentEntity, params);
        } else if (intentEntity.isECardSearch()) {
            params = SearchParamHelper.initECardParams(intentEntity, params);
        } else if (intentEntity.isRebateSearch()) {
            params = SearchParamHelper.initRebateParams(intentEntity, params);
        }
    }

    public void parseParamsFromIntent(Intent intent) {
        intentEntity.initIntentValue(intent);
    }

    public String getLogId() {
        return logId;
    }

    public String getMtest() {
        return mTest;
    }

    private void initFromSearch(Intent intent) {
        functionId = "";
        initSearchFilterParam(intent);
    }


    /**
     * sortKey becomes the Intent's "sortKey" extra when present, otherwise 0. The listener is told
     * the choice so the sort tab matches the request. For example, an extra of 1 selects tab 1,
     * and a missing extra selects tab 0.
     */
    private void initSortKey(Intent intent) {
        sortKey = 0;
        int intExtra = intent.getIntExtra("sortKey", -1);
        if (intExtra != -1) {
            sortKey = intExtra;
        } else {
            sortKey = 0;
        }

        if (getWareListener() != null) {
            wareListener.onSortTabSelected(sortKey);
        }
    }

    /**
     * 从Intent中解析关键词和分类参数
     */
    private void initSearchFilterParam(Intent intent) {
        // The keyword falls back to the current keyWord when the Intent carries none, through
        // SearchUtil.getStringByFilter. Category and field are written only when intentEntity
        // holds a category id, and JSON errors are swallowed, so a failure here leaves params
        // partly filled.
        if (intent == null) {
            return;
        }
        String keyWordFromIntent = intent.getStringExtra("keyWord");
        keyWord = SearchUtil.getStringByFilter(keyWordFromIntent, keyWord);
        try {
            if (SearchParamHelper.hasCategoryId(intentEntity.cId)) {
                params.put("", intentEntity.cId);
                params.put("filed", intentEntity.field);
            }
            if (!TextUtils.isEmpty(keyWord)) {
                params.put("", keyWord);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * 获取请求参数
     */
    public JSONObject getParams() {

        // Never returns null; it creates and keeps an empty object if params has not been set yet.
        if (params == null) {
            params = new JSONObject();
        }

        return params;
    }

    /**
     * 全部分类点击
     */
    private void allCategoryClick() {
        // Resets sorting to 0 and relabels the category tab before clearing. The clearing steps
        // dereference wareListener directly, so this must only be reached after the listener is
        // set.
        sortKey = 0;
        wareListener.updateSortTabs(getThisActivity().getString(R.string.search_filter_all_category), true);

        wareListener.resetSortTab();
        if (this.params != null) {
            // Strips filter selections through SearchParamHelper, then drops the service filters
            // except stock, the category field and sort, so the reload below is an unfiltered,
            // unsorted search over the whole entry.
            this.params = SearchParamHelper.resetFilterParams(this.params);
            clearFilterContent();
            clearJdService(false);
            handleHideFilterTabs();
            this.params.remove("");
            this.params.remove("filed");
            this.params.remove("sort");
            clearTagParamsAndTitleView(params);
        }
        if (getThisActivity() instanceof IMyActivity) {
            retainType = FragmentHostCallback.RetainType.RETAIN_NONE;
            // RETAIN_NONE makes the response rebuild every filter group instead of keeping earlier
            // drawer selections.
            toLoadProductList((IMyActivity) getThisActivity(), params, false);
        }
    }

    /**
     * 分类右侧的Category点击
     */
    private void rightCategoryClick(int position) {
        // Reached from handleRightCategoryClick after selectedRightCid3 is set. The chosen child
        // category names the tab, and that cid is written into params for the reload.
        sortKey = 0;
        wareListener.resetSortTab();

        Catelogy catelogy = leftSelectCategory.getChildCategories().get(position);
        wareListener.updateSortTabs(catelogy.getName(), true);

        JSONObject object = this.params;
        String cid = selectedRightCid3;
        IntentConvergeEntity intent = this.intentEntity;

        if (object != null) {
            try {
                object.put("", cid);
                if (position == 0) {
                    object.put("filed", "");
                    intent.field = "";
                } else {
                    object.put("filed", "");
                    intent.field = "";
                }
                // A "filter" searchway left over from an exposed-filter click is dropped, because
                // a category change starts a fresh browse of that category.
                if (TextUtils.equals(object.optString("searchway"), "filter")) {
                    object.remove("searchway");
                }
                object.remove("sort");
            } catch (JSONException ignored) {
            }

        }
        // Filter, promotion and service parameters are cleared after the category is written so
        // the reload lists the new category without earlier filter narrowing.
        this.params = SearchParamHelper.resetFilterParams(this.params);
        clearFilterContent();
        clearPromotionDataAndParams();
        clearJdService(false);
        handleHideFilterTabs();
        clearTagParamsAndTitleView(this.params);
        if (getThisActivity() instanceof IMyActivity) {
            retainType = FragmentHostCallback.RetainType.RETAIN_NONE;
            toLoadProductList((IMyActivity) getThisActivity(), this.params, false);
        }
    }

    /**
     * 处理从搜索页面返回的数据， 刷新列表页商品
     */
    public void showSearchResult(IMyActivity activity, String searchKeyWord) {
        // resetSearchState runs first and normally zeroes sortKey, so the sort field below is
        // usually removed. If that reset returns early because no listener or activity exists, the
        // previous sortKey still decides the sort field.
        resetSearchState();
        try {
            functionId = "";
            this.keyWord = searchKeyWord;
            params = new JSONObject();
            if (!TextUtils.isEmpty(searchKeyWord)) {
                params.put("", searchKeyWord);
            }

            // sortKey 0 is the default order and is sent as no sort field at all, so a value is
            // added here and removed again on the next check when it is 0.
            if (sortKey != -1) {
                params.put("sort", String.valueOf(sortKey));
            }
            if (sortKey == 0) {
                params.remove("sort");
            }
            // Passes isNewSearch true, so resetRequestParams marks the request as original and
            // stores its parameters as the new baseline.
            toLoadProductList(activity, params, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String addressName = "";
    private String addressId = "";

    /**
     * 搜索状态重置
     */
    private void resetSearchState() {
        // Skips the whole reset when there is no listener or activity, leaving category, banner
        // and filter state from the previous search in place.
        if (getWareListener() == null || getThisActivity() == null) {
            return;
        }
        // Re-enables category parsing so the next response rebuilds the left category list for the
        // new keyword.
        needParseCategory = true;
        resetSearchData();
        resetTempParams();
        handleHideFilterTabs();
        clearSelectCondition();
        // Dropping the stored original params makes the next request record a new baseline for the
        // orignalSearch and orignalSelect comparison.
        getRepository().setOriginalParams(null);//搜索意味着要重置基础信息
        wareListener.updateSortTabs(getThisActivity().getString(R.string.search_filter_all_category), false);
        wareListener.resetSearchTitle();
        retainType = FragmentHostCallback.RetainType.RETAIN_NONE;
    }

    private String selectedLeftCid2 = "-1";
    private String selectedRightCid3 = "-1";

    /**
     * 重置搜索相关的数据
     */
    private void resetSearchData() {
        // Clears banner and countdown text plus both category selections ("-1" means none), and
        // sets the default sort. Stale values would otherwise show on the next page.
        countDownTime = 0;
        bannerTip = "";
        countDownTxt = "";
        bannerTitleTxt = "";
        selectedRightCid3 = "-1";
        selectedLeftCid2 = "-1";

        if (leftTextList != null) {
            leftTextList.clear();
        }
        if (rightTextList != null) {
            rightTextList.clear();
        }
        sortKey = 0;

        if (shopInfo != null) {
            shopInfo.resetShopState();
        }
    }

    /**
     * Keeps the existing ProductTempParamEntity object when there is one and only resets its
     * fields.
     */
    private void resetTempParams() {
        if (mTempParamEntity != null) {
            mTempParamEntity.resetTempParam();
        } else {
            mTempParamEntity = new ProductTempParamEntity();
        }
    }

    /**
     * 清除选择条件
     */
    private void clearSelectCondition() {
        // Drops the promotion filter and every selected drawer filter. It also rearms the
        // first-request stock rule so handleStock may retry the next search without stock.
        promotion = null;
        if (activityDataState != null) {
            activityDataState.clearSelectedFilters();
        }
        clearFilterContent();
        isHaveStockFirst = true;
    }


    /**
     * 加载商品列表数据
     */
    public void toLoadProductList(IMyActivity activity) {
        toLoadProductList(activity, params, true);
    }

    /**
     * 加载商品列表数据
     */
    public void toLoadProductList(IMyActivity activity, JSONObject params, boolean isNewSearch) {
        // Every request made through this method is treated as new for the drawer:
        // createOrRefreshSearchFilterFragment reads isNewSearch and clears it after reconfiguring
        // the fragment.
        if (mTempParamEntity == null) {
            mTempParamEntity = new ProductTempParamEntity();
        }
        mTempParamEntity.isNewSearch = true;
        // The UI is cleared and the page data reset before any network work, so a late response
        // from the old request finds pageNum 1 and an empty item list.
        clearStateBeforeRequest();
        resetProductListData();
        // Pauses the current HTTP group so in-flight responses of the previous request are held
        // back.
        if (getHttpGroupNps() != null) {
            httpGroupUtil.pauseHttpGroupWithNps();
        }
        // A null argument gets a local empty object. The params field is not updated, so later
        // requests without arguments still use the field.
        if (params == null) {
            params = new JSONObject();
        }
        // The serialized params are passed as the search flag. Because initHttpSetting keeps an
        // existing group, this only takes effect when no group exists yet.
        initHttpSetting(activity, ConvergeListActivity.class.getSimpleName(), params.toString(), true);
        // isNewSearch decides whether these params become the new baseline or are compared against
        // it.
        resetRequestParams(params, isNewSearch);
        loadProductList(activity, params);
    }

    /**
     * 在新的请求开始之前，需要将页面的状态重置
     */
    private void clearStateBeforeRequest() {
        // Hides to-top, empty, shop and error views, disables the filter tab until the response
        // arrives, and shows loading. The list adapter is detached so old items are not shown
        // while loading.
        if (getWareListener() == null) {
            return;
        }
        wareListener.hideToTop();
        wareListener.setFilterTabEnabled(false);
        wareListener.hideEmptyView();
        wareListener.hideShopAty();
        wareListener.showLoading();
        wareListener.hideErrorView();

        if (wareListener.getProductListView() != null) {
            wareListener.getProductListView().setAdapter(null);
        }
    }


    /**
     * 重置页面数据
     */
    private void resetProductListData() {
        // Restarts browse-depth tracking, returns to page 1 and clears pvid, middle tags and
        // accumulated items. Setting listAdapter to null forces initAdapter to build a new adapter
        // for the next response.
        getBrowseDepthUtil().reset(getThisActivity(), intentEntity, mTest);
        setPageNum(1);
        pvid = "";

        cleanHotTags();

        if (showItemList != null && showItemList.size() > 0) {
            showItemList.clear();
        }
        listAdapter = null;
    }

    /**
     * 请求前对请求参数的调整
     */
    private void resetRequestParams(JSONObject requestParams, boolean isNewSearch) {
        // Adds the fields the server needs on every list request. It returns untouched when
        // intentEntity or requestParams is null, and any exception stops the rest of the additions
        // while keeping the ones already made.
        if (intentEntity == null || requestParams == null) {
            return;
        }
        try {
            // Only one entry branch applies, with coupon checked first. For coupon, promotion and
            // rebate entries, a missing stillNeed is sent as "-1" rather than omitted.
            if (intentEntity.isCouponSearch()) {
                // 优惠券入参
                requestParams.put("couponbatch", intentEntity.couponbatch);
                // 优惠券入口
                requestParams.put("inlet", intentEntity.inlet);
                if (!TextUtils.isEmpty(intentEntity.skuCid2)) {
                    params.put("", intentEntity.skuCid2);
                }
                if (!TextUtils.isEmpty(intentEntity.couponType)) {
                    requestParams.put("couponType", intentEntity.couponType);
                }
                if (!TextUtils.isEmpty(intentEntity.stillNeed)) {
                    // 满多少减多少-还差多少
                    requestParams.put("stillNeed", intentEntity.stillNeed);
                } else {
                    requestParams.put("stillNeed", "-1");
                }

            } else if (intentEntity.isPromotionSearch()) {
                // 促销活动入参
                requestParams.put("activityId", intentEntity.activityId);
                requestParams.put("inlet", intentEntity.inlet);
                if (!TextUtils.isEmpty(intentEntity.skuCid2)) {
                    params.put("", intentEntity.skuCid2);
                }
                if (!TextUtils.isEmpty(intentEntity.skuId)) {
                    requestParams.put("", intentEntity.skuId);
                }
                // 还差多少
                if (!TextUtils.isEmpty(intentEntity.stillNeed)) {
                    // 满多少减多少-还差多少
                    requestParams.put("stillNeed", intentEntity.stillNeed);
                } else {
                    requestParams.put("stillNeed", "-1");
                }
            } else if (intentEntity.isECardSearch()) {
                // 全品电子卡券
                requestParams.put("ecardId", intentEntity.eCardID);
            } else if (intentEntity.isRebateSearch()) {
                //满返满赠
                requestParams.put("rebateId", intentEntity.rebateId);
                if (!TextUtils.isEmpty(intentEntity.stillNeed)) {
                    // 满多少减多少-还差多少
                    requestParams.put("stillNeed", intentEntity.stillNeed);
                } else {
                    requestParams.put("stillNeed", "-1");
                }
            }
            // 点击活动专区进入列表页判断
            if (promotion != null) {
                // The promotion filter is sent only when it was clicked and has an id. A missing
                // promotionType is sent as an empty promType.
                if (promotion.hasClicked && !TextUtils.isEmpty(promotion.promotionId)) {
                    requestParams.put("promotionID", promotion.promotionId);
                    String promotionType = TextUtils.isEmpty(promotion.promotionType) ? "" : promotion.promotionType;
                    requestParams.put("promType", promotionType);
                }
            }
            // Fixed protocol field sent with every list request.
            requestParams.put("newVersion", "3");

            // 获取经纬度
            AddressGlobal addressGlobal = AddressUtil.getAddressGlobal();
            // Latitude and longitude are sent only when both are present. Otherwise both keys are
            // removed so coordinates from an earlier request are not reused.
            if (addressGlobal != null && !TextUtils.isEmpty(addressGlobal.getLongitude()) && !TextUtils.isEmpty(addressGlobal.getLatitude())) {
                requestParams.put("gcLng", addressGlobal.getLongitude());
                requestParams.put("gcLat", addressGlobal.getLatitude());
            } else {
                requestParams.remove("gcLng");
                requestParams.remove("gcLat");
            }
            // 多选标识
            if (requestParams.toString().contains("||")) {
                // Multi-select is inferred from the serialized request: any value containing "||",
                // for example a filter value "a||b", sets multi_select to "1"; otherwise the key
                // is removed.
                requestParams.put("multi_select", "1");
            } else {
                requestParams.remove("multi_select");
            }

            // 设备码尾号
            requestParams.put("deviceidTail", CommonUtil.getJdSharedPreferences().getString("searchDeviceId", ""));
            // pagesize is sent as a string from pageSize, 10 by default, and the same value feeds
            // the page count in showWareList.
            int pageSizeTemp = pageSize;
            requestParams.put("pagesize", String.valueOf(pageSizeTemp));

            // A new search sends orignalSearch and orignalSelect as "1" and requests in-stock
            // items first. It then stores a deep copy, made by serializing and parsing, as the
            // baseline so later edits to requestParams do not change it.
            if (isNewSearch) {
                requestParams.put("orignalSearch", "1");
                // 第一次请求的标志位
                requestParams.put("orignalSelect", "1");
                if (activityDataState != null) {
                    activityDataState.isOriginalSearch = true;
                }
                // 第一次有库存的参数
                requestParams.put("stock", "1");
                // 拷贝最原始的参数
                getRepository().setOriginalParams(new JSONObject(requestParams.toString()));
            } else {
                // Later requests send orignalSearch "0". orignalSelect stays "1" only while
                // SearchUtil finds the params the same as the stored baseline, and becomes "0"
                // once the user has narrowed the request.
                if (SearchUtil.isSameOriginalParams(getRepository().getOriginalParams(), requestParams)) {
                    requestParams.put("orignalSearch", "0");
                    requestParams.put("orignalSelect", "1");
                    if (activityDataState != null) {
                        activityDataState.isOriginalSearch = false;
                    }
                } else {
                    requestParams.put("orignalSearch", "0");
                    requestParams.put("orignalSelect", "0");
                    if (activityDataState != null) {
                        activityDataState.isOriginalSearch = false;
                    }
                }
            }
            // 页面入口
            JSONObject oldParams = getRepository().getOriginalParams();
            // The entry code comes from the baseline, not the current params: no baseline gives
            // "0", an activityId key gives "5", couponbatch "6", ecardId "12", rebateId "13", and
            // anything else "1".
            String pageEntrance = "0";
            if (oldParams == null) {
                pageEntrance = "0";
            } else {
                if (oldParams.has("activityId") || oldParams.has("")) {
                    pageEntrance = "5"; //促销
                } else if (oldParams.has("couponbatch")) {
                    pageEntrance = "6"; //优惠券
                } else if (oldParams.has("ecardId")) {
                    pageEntrance = "12"; //全品电子卡券
                } else if (oldParams.has("rebateId")) {
                    pageEntrance = "13"; //全品满返满赠
                } else {
                    pageEntrance = "1";
                }
            }
            requestParams.put("pageEntrance", pageEntrance);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }
    }

    /**
     * 清除中间tag信息
     */
    private void cleanHotTags() {
        // Empties the middle tag helper and rewinds both insertion indexes to 0 so the first
        // page's items start a fresh insertion window.
        if (tagsHelper != null) {
            tagsHelper.clear();
        }
        middleTagInsertStartIndex = 0;
        middleTagInsertEndIndex = 0;
    }

    /**
     * 当重新请求的时候，旧的筛选条件 都需要清除
     */
    private void clearFilterContent() {
        // Setting sortTabJson to null makes handleSearchFilters parse the sort tab data again on
        // the next response. This method dereferences wareListener directly.
        if (priceSectionData != null) {
            priceSectionData.clear();
        }
        sortTabJson = null;
        wareListener.updateSortTab(0);
    }

    private void clearJdService(boolean isClearStock) {
        // Removes each configured service filter key from params. "stock" is kept unless
        // isClearStock is true, so callers passing false keep the in-stock choice while clearing
        // other services.
        if (activityDataState.getConfiguredFilterGroup() != null && activityDataState.getConfiguredFilterGroup().getConfiguredFilters() != null) {
            List<ConfiguredFilter> configuredFilters = activityDataState.getConfiguredFilterGroup().getConfiguredFilters();
            if (SearchUtil.isNotEmpty(configuredFilters)) {
                for (ConfiguredFilter configuredFilter : configuredFilters) {
                    // Only "stock" can be spared; every other configured key is always removed.
                    if (!isClearStock && TextUtils.equals(configuredFilter.bodyKey, "stock")) {
                        continue;
                    }
                    params.remove(configuredFilter.bodyKey);
                }
            }
        }
    }

    /**
     * 隐藏筛选tab
     */
    private void handleHideFilterTabs() {
        // Also clears isNeedShowFilterView, so handleFilterTabShow hides the exposed filter row
        // until a new response fills it again.
        wareListener.hideFilterAndSortLayouts();
        wareListener.showFilterTab();
        isNeedShowFilterView = false;
    }

    public void clearTagParamsAndTitleView(JSONObject params) {
        if (params != null) {
            params.remove("tag");
            // The keyword is removed only while the title shows expanded tags, in which case
            // keyWord is emptied with it. A plain title keyword is left in params.
            if (wareListener.isSearchTitleExpanded()) {
                params.remove("");
                keyWord = "";
            }
        }
    }

    /**
     * 清除活动专区相关数据
     */
    private void clearPromotionDataAndParams() {
        // Clears the promotion's own data and removes both promotion request keys, so the next
        // request is not narrowed to that promotion.
        if (promotion != null) {
            promotion.clearPromotionData();
        }
        if (this.params != null) {
            this.params.remove("promotionID");
            this.params.remove("promType");
        }
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 加载商品列表数据
     */
    public void loadProductList(IMyActivity activity) {
        loadProductList(activity, params);
    }

    /**
     * 加载商品列表数据
     */
    public void loadProductList(IMyActivity activity, JSONObject params) {
        // The overload without params reuses the shared params field. A first page also sets
        // isLoading, which handleProductListData clears.
        if (intentEntity == null) {
            intentEntity = new IntentConvergeEntity();
        }
        if (pageNum == 1) {
            isLoading = true;
        }

        try {
            // Page, version, middle-tag and pvid fields are written into the caller's object
            // before copying, so the shared params keep the latest page number.
            params.put("page", String.valueOf(pageNum));
            params.put("searchVersionCode", String.valueOf(SearchUtil.getSearchVersionCode()));
            params.put("newMiddleTag", "1");
            params.put("pvid", pvid);
        } catch (JSONException e) {
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }

        // 拷贝一份参数用于请求
        try {
            // The repository receives a separate copy, so edits to params after this call do not
            // change the request already queued. If copying fails, the original object is sent.
            params = new JSONObject(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses httpGroupUtil directly, so initHttpSetting must have run first, as
        // toLoadProductList does.
        getRepository().loadProductList(activity, params, httpGroupUtil.getHttpGroupWithNPSGroup(activity, null));
    }

    /**
     * 获取促销赠品数据
     */
    public void loadPromotionData(IMyActivity activity) {
        if (intentEntity != null && activity != null) {
            // isLoadingPromotion blocks a second gift request until handlePromotionData clears it.
            // The last totalPromotionPrice and totalPromotionNum from the cost response are sent
            // with the request.
            if (!isLoadingPromotion) {
                getRepository().loadPromotionGifts(activity, intentEntity.activityId, totalPromotionPrice, totalPromotionNum, httpGroupUtil);
                isLoadingPromotion = true;
            }
        }
    }

    /**
     * 促销活动专区和优惠券进入需要拉活动详情数据
     */
    public void getCarExtFilter(IntentConvergeEntity entity) {
        // Financial entries and non-IMyActivity hosts fetch nothing. Promotion entries ask for the
        // promotion cost and coupon entries for the coupon cost, keyed by the cart UUID, and
        // exceptions are only printed.
        if (entity == null || entity.isFinancialSearch()) {
            return;
        }
        FragmentActivity thisActivity = getThisActivity();
        if (!(thisActivity instanceof IMyActivity)) {
            return;
        }

        if (entity.isPromotionSearch()) {
            try {
                getRepository().loadPromotionCost((IMyActivity) thisActivity, StatisticsReportUtil.readCartUUID(), entity.activityId, "", httpGroupUtil);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (entity.isCouponSearch()) {
            try {
                getRepository().loadCouponCost((IMyActivity) thisActivity, StatisticsReportUtil.readCartUUID(), entity.couponbatch, httpGroupUtil);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private boolean isLoadingPromotion;

    /**
     * 处理商品列表数据
     */
    public void handleProductListData(IMyActivity activity, ProductListEntity productListEntity) {
        // Entry point for a list response. Without a listener nothing is shown, and the loading
        // view and isLoading flag are left as they were.
        if (getWareListener() == null) {
            if (Log.D) {
                Log.d("Exception", "WareListener is null after return data");
            }
            return;
        }
        wareListener.hideLoading();
        isLoading = false;
        // Page-view tracking is sent only once per search: the first page of an original search
        // with a non-null result, for promotion or coupon entries.
        if (activityDataState.isOriginalSearch && pageNum == 1 && productListEntity != null) {
            // 统计用 首次进入列表页请求成功上报
            if (intentEntity.isPromotionSearch()) {
                TrackUtil.sendPageData((Context) activity, "PromotionListPage", "ProductSale_MergeMain", MtaPageParams.getPromotionParam(intentEntity), "ProductSale_KeyResults_Auto", TrackUtil.joinResultParams(keyWord, productListEntity.wareCount + "", intentEntity.skuId), "", "", "");
            } else if (intentEntity.isCouponSearch()) {
                TrackUtil.sendPageData((Context) activity, "ProductCoupon_MergeMain", "ProductCoupon_MergeMain", MtaPageParams.getPromotionParam(intentEntity), "ProductCoupon_KeyResults_Auto", TrackUtil.joinResultParams(keyWord, productListEntity.wareCount + "", intentEntity.skuId), "", "", "");
            }
        }
        // A missing list or missing filter JSON in the repository both count as a failure and go
        // to showError.
        if (productListEntity == null || getRepository().getFilterJson() == null) {
            // 显示错误视图
            showError();
        } else {
            this.mProductListEntity = productListEntity;
            showWareList(activity, productListEntity, getRepository().getFilterJson());
        }
        // Re-enables the filter tab disabled in clearStateBeforeRequest. The sort tab badge shows
        // the selected filter count, and AdUtils is told whether the sort row has data
        // (sortShowType 1).
        wareListener.setFilterTabEnabled(true);
        wareListener.updateSortTab(AdUtils.getSelectedFilterCount(activityDataState, sortShowType == 1));
    }

    /**
     * 赠品数据返回后弹出赠品弹框
     */
    public void handlePromotionData(PromotionGiftEntity giftEntity) {
        // The dialog needs both the gift list and an earlier cost response, because selected gift
        // ids and addMoney come from the cost result. The loading flag is cleared in every case so
        // a later attempt can run.
        if (giftEntity != null && giftEntity.result != null && promotionCostEntity != null && promotionCostEntity.result != null) {
            showPromotionDialog(giftEntity, promotionCostEntity.result.selectedGiftIds, promotionCostEntity.result.addMoney);
        }
        isLoadingPromotion = false;
    }


    public void handlePromotionCostData(PromotionCostEntity promotionCostEntity) {

        if (getWareListener() == null) {
            return;
        }
        // Stores the cost result for later dialog and cart calls. totalPromotionPrice is the
        // result's totalPrice only when isCheck is true, otherwise "0", and that value is sent
        // with the next gift request.
        if (promotionCostEntity != null) {
            this.promotionCostEntity = promotionCostEntity;
            if (promotionCostEntity.result != null) {
                String promotionTotal = promotionCostEntity.result.promotionTotalT;
                ladderMsg = promotionCostEntity.result.ladderMsg;
                if (promotionCostEntity.result.isCheck) {
                    totalPromotionPrice = promotionCostEntity.result.totalPrice;
                } else {
                    totalPromotionPrice = "0";
                }
                totalPromotionNum = promotionCostEntity.result.totalNum;
                if (mTempParamEntity != null) {
                    // The total cost bar is shown only for promotion entries with a non-empty
                    // promotionTotalT. A null result leaves the stored entity in place without
                    // changing the bar.
                    if (intentEntity != null && intentEntity.isPromotionSearch() && !TextUtils.isEmpty(promotionTotal)) {
                        mTempParamEntity.isShowTotalCost = true;
                        wareListener.setTotalCostPrice(promotionTotal);
                    } else {
                        mTempParamEntity.isShowTotalCost = false;
                    }
                    setPromotionBtnStatus(promotionCostEntity.result);
                    wareListener.setTotalCostVisible(mTempParamEntity.isShowTotalCost);
                }

            }
        } else {
            if (mTempParamEntity != null) {
                mTempParamEntity.isShowTotalCost = false;
                wareListener.setTotalCostVisible(false);
            }
        }
    }

    public void handleCouponCostData(CouponCarExtEntity couponCarExtEntity) {
        if (getWareListener() == null) {
            return;
        }
        // The exchange button never shows for coupon entries, so it is hidden before the result is
        // read.
        wareListener.setExchangeVisible(false);
        if (couponCarExtEntity != null) {
            if (couponCarExtEntity.result != null) {
                String promotionTotal = couponCarExtEntity.result.promotionTotalT;
                if (mTempParamEntity != null) {
                    // Like the promotion case, the total cost bar shows only with a non-empty
                    // promotionTotalT. A null entity hides it, and a null result changes nothing.
                    if (!TextUtils.isEmpty(promotionTotal)) {
                        mTempParamEntity.isShowTotalCost = true;
                        wareListener.setTotalCostPrice(promotionTotal);
                    } else {
                        mTempParamEntity.isShowTotalCost = false;
                    }
                    setCouponBtnStatus(couponCarExtEntity.result);
                    wareListener.setTotalCostVisible(mTempParamEntity.isShowTotalCost);
                }
            }
        } else {
            if (mTempParamEntity != null) {
                mTempParamEntity.isShowTotalCost = false;
                wareListener.setTotalCostVisible(false);
            }
        }
    }

    /**
     * 展示商品列表
     */
    private void showWareList(IMyActivity activity, ProductListEntity productListEntity, JDJSONObject filterJson) {
        // Shows one page of results. It may end early when handleStock re-requests without the
        // stock field, so the fields read below are recorded only for a response that is kept.
        wareListener.hideEmptyView();
        wareCount = productListEntity.wareCount;

        // A false return means a new request is already on its way and this response is discarded.
        if (!handleStock(activity)) {
            return;
        }

        if (mTempParamEntity != null) {
            mTempParamEntity.isFilterTabCanClick = true;
            mTempParamEntity.isLastPage = !productListEntity.hasNextPage;
        }
        hcCid3 = productListEntity.HcCid3;
        deviceIDStr = productListEntity.showStyleRule;
        logId = productListEntity.logid;
        // pvid is taken only from the first page's logid, so every later page of this search
        // reports the same pvid.
        if (pageNum == 1) {
            pvid = logId;
        }
        mTest = productListEntity.mtest;
        // 获取实验号
        exprId = productListEntity.exprid;
        leStyle = productListEntity.leStyle;
        ctmStyle = productListEntity.ctmStyle;
        getBrowseDepthUtil().recordPage(pageNum, logId);

        // 商品数量处理
        if (wareCount >= 0) {
            // The to-top control gets the page count from SearchUtil.getPageCount over wareCount
            // and pageSize, for example 35 wares with 10 per page. A negative wareCount skips
            // this.
            wareListener.setToTopMaxValue(SearchUtil.getPageCount(wareCount, pageSize));
        }

        // 顶部状态处理
        handleFirstPageData(productListEntity, filterJson);
        // 商品列表处理
        ArrayList<WareInfoBean> wareInfoBeans = productListEntity == null ? null : (ArrayList<WareInfoBean>) productListEntity.wareInfo;
        // Fills default wareType "WareInfo" and copies list-wide flags, logid and ad event id onto
        // each item so the adapter and tracking can read them per item.
        if (wareInfoBeans != null && wareInfoBeans.size() != 0) {
            for (int i = 0; i < wareInfoBeans.size(); i++) {
                if (TextUtils.isEmpty(wareInfoBeans.get(i).wareType)) {
                    wareInfoBeans.get(i).wareType = "WareInfo";
                }
                wareInfoBeans.get(i).isBookDisc = productListEntity.isBookDisc;
                wareInfoBeans.get(i).isFood = productListEntity.isFood;
                wareInfoBeans.get(i).isShowNetContent = productListEntity.netContent;
                wareInfoBeans.get(i).logid = productListEntity.logid;
                wareInfoBeans.get(i).adeventid = productListEntity.adEventId;
            }
        }

        if (showItemList == null) {
            showItemList = new ArrayList<>();
        }
        if (wareInfoBeans != null && wareInfoBeans.size() > 0) {
            showItemList.addAll(wareInfoBeans);
        }
        // An empty accumulated list shows the top panel and the server's empty message. A
        // non-empty list goes on to tags, adapter and footer.
        if (showItemList.size() <= 0) {
            showTopFloatView();
            wareListener.showEmptyView(productListEntity.showMsg);
        } else {
            wareListener.showProductList();
            handleMiddleTagData(filterJson);
            initAdapter();
            if (listAdapter != null) {
                // On the last page the footer is shown with the total item count. Otherwise the
                // footer is removed and pageNum jumps to the server's curPage + 1, not simply
                // pageNum + 1.
                if (mTempParamEntity != null && mTempParamEntity.isLastPage) {
                    listAdapter.loadMoreEnd(true);
                    listAdapter.ensureFooter();
                    listAdapter.updateFooter(showItemList.size());
                    listAdapter.showFooter();

                } else {
                    listAdapter.removeAllFooterView();
                    listAdapter.loadMoreComplete();
                    pageNum = productListEntity.curPage + 1;
                }
            }
        }
    }

    private void showError() {
        // On a failed first page the exposed filter row and sort row are hidden. The drawer is
        // refreshed only if the host is a FragmentHostCallback still waiting on a load.
        if (pageNum == 1) {
            isNeedShowFilterView = false;
            wareListener.hideFilterAndSortLayouts();
            if ((getThisActivity() instanceof FragmentHostCallback) && searchFilterFragment != null && ((FragmentHostCallback) getThisActivity()).isLoadingPending()) {
                refreshNumberAndSelectState();
            }
        }
        hideSearchFilterLoading();
        // The error view replaces the list only when nothing has been loaded. A failed later page
        // keeps the items already shown.
        if (!SearchUtil.isNotEmpty(showItemList)) {
            wareListener.showErrorView(sortKey);
        } else {
            wareListener.showProductList();
        }
    }

    /**
     * 创建商品适配器
     */
    private void initAdapter() {
        // Builds and attaches an adapter only when none exists. Since each new request sets
        // listAdapter to null, this runs once per request and later pages reuse the adapter.
        if (listAdapter == null) {
            createAdapter(showItemList);
            setListAdapter();
            wareListener.refreshPromotionHeader();
        }
    }

    public void setListAdapter() {

        // Needs the adapter, the list view and the activity. A vertical LinearLayoutManager is set
        // before the adapter.
        if (listAdapter == null || wareListener.getProductListView() == null || getThisActivity() == null) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getThisActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        wareListener.getProductListView().setLayoutManager(manager);
        wareListener.getProductListView().setAdapter(listAdapter);
    }


    /**
     * 处理第一次请求有库存的情况
     */
    private boolean handleStock(IMyActivity activity) {
        if (params != null) {
            // First-response rule: if the first response of a search, requested with stock "1",
            // has fewer than 20 wares (0 to 19), stock is removed and the same page is fetched
            // again. For example, 7 wares gives a retry and a false return, while 25 wares, or any
            // later response, is shown as is. A negative wareCount never retries.
            if (isHaveStockFirst && wareCount < 20 && wareCount >= 0) {
                try {
                    params.put("page", String.valueOf(pageNum));
                    params.remove("stock");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getWareListener() != null) {
                    wareListener.showLoading();
                }
                loadProductList(activity, params);
                isHaveStockFirst = false;
                return false;
            }
            // The flag is spent after the first response whether or not a retry happened. When
            // params is null the flag is left set.
            isHaveStockFirst = false;
        }
        return true;
    }

    private PromotionCostEntity promotionCostEntity;

    String ladderMsg;

    /**
     * 第一页刷新多数据处理，包含Banner 筛选顶部数据，以及tabview是否隐藏等
     */
    private void handleFirstPageData(ProductListEntity productListEntity, JDJSONObject filterJson) {
        //第一页刷新固定顶部数据
        if (pageNum == 1) {
            this.darkLine = productListEntity.darkLine;
            // darkLine is sent to the title as the search keyword, and the rest of this method
            // runs only for page 1.
            wareListener.setSearchKeyword(darkLine);

            try {
                hideSearchFilterLoading();
                // 过滤筛选数据处理
                if ((wareCount != 0 && retainType != FragmentHostCallback.RetainType.RETAIN_ALL) || activityDataState.isOriginalSearch) {
                    // Filters are rebuilt when the result is non-empty and not under RETAIN_ALL,
                    // or whenever the search is original. Otherwise only the drawer's counts and
                    // selections are refreshed.
                    reportSearchFilterFragmentExpo();
                    handleSearchFilters(filterJson);
                    createOrRefreshSearchFilterFragment(1);
                } else {
                    if (getCurrentFragment() instanceof SearchFilterFragment) {
                        refreshNumberAndSelectState();
                    }
                }
                // After the first page, RETAIN_ALL is set so later requests keep the current
                // filter groups unless a handler resets retainType.
                retainType = FragmentHostCallback.RetainType.RETAIN_ALL;
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("Exception", e.toString());
                }
            }
            // Without a banner, all four banner fields are reset so a previous search's countdown
            // does not stay on screen.
            if (productListEntity.banner != null) {
                countDownTime = productListEntity.banner.countDown;
                bannerTip = productListEntity.banner.txt;
                if (!TextUtils.isEmpty(productListEntity.banner.countDownTxt)) {
                    countDownTxt = "" + productListEntity.banner.countDownTxt;
                } else {
                    countDownTxt = "";
                }
                bannerTitleTxt = productListEntity.banner.bannerTitleTxt;
            } else {
                countDownTime = 0;
                bannerTip = "";
                countDownTxt = "";
                bannerTitleTxt = "";
            }
            // 顶部banner数据
            shopInfo = new ConvergeTopBannerInfo(filterJson);
            // The top banner receives a new ConvergeTopBannerInfo built from the same filter JSON
            // for each first page.
            wareListener.showTopBanner(productListEntity, shopInfo);
        }
    }

    private void reportSearchFilterFragmentExpo() {
        if (searchFilterFragment != null && getThisActivity() instanceof ConvergeListActivity) {
            // When the ConvergeListActivity host reports a pending load, the drawer fragment is
            // asked to load its products.
            boolean loadingPending = ((ConvergeListActivity) getThisActivity()).isLoadingPending();
            if (loadingPending) {
                searchFilterFragment.loadProducts();
            }
        }
    }

    /**
     * Asks an existing drawer fragment to refresh its filter data. Without a fragment this does
     * nothing.
     */
    private void refreshNumberAndSelectState() {
        if (searchFilterFragment != null) {
            searchFilterFragment.refreshFilterData();
        }
    }

    private void hideSearchFilterLoading() {
        if (searchFilterFragment != null) {
            searchFilterFragment.setLoadingVisible(false);
        }
    }

    private TagsHelper tagsHelper;
    private int middleTagInsertStartIndex = 0;
    private int middleTagInsertEndIndex = 0;

    /**
     * 处理中间tag插入集合
     */
    private void handleMiddleTagData(JDJSONObject filterJson) {
        // 1.解析中间tagList 占坑位
        if (tagsHelper == null) {
            // Inserts middle tags into the newly added part of the list. The window runs from the
            // size after the previous insertion to the current size + 1. For example, page 1 with
            // 10 items gives start 0 and end 10 and passes 11 as the end. Start then moves to the
            // new size, counting inserted tags, so page 2 only gets tags among its own items.
            tagsHelper = new TagsHelper();
        }
        middleTagInsertEndIndex = showItemList.size();
        // Tags are parsed only from the first page's filter JSON; later pages reuse them.
        if (pageNum == 1) {
            tagsHelper.parse(filterJson, true);
        }
        // 2.插入中间tagMap的数据
        tagsHelper.insertTags(showItemList, middleTagInsertStartIndex, middleTagInsertEndIndex + 1, "");
        middleTagInsertStartIndex = showItemList.size();
    }

    /**
     * Filter drawer style from the response. It is read once (while -1) and kept for the rest of
     * this view model.
     */
    public int filterStyleType = -1;
    private boolean isNewSearchFilterFragment = false;

    private void handleSearchFilters(JDJSONObject filterJson) {
        // Parses filter groups only when retainType is not RETAIN_ALL. A missing filter JSON or
        // filterItemsData stops it before anything is changed.
        if (retainType != FragmentHostCallback.RetainType.RETAIN_ALL) {
            if (filterJson == null) {
                return;
            }
            JDJSONObject filterItemData = filterJson.optJSONObject("filterItemsData");
            if (filterItemData == null) {
                return;
            }
            if (filterStyleType == -1) {
                filterStyleType = filterItemData.optInt("styleType", -1);
            }
            // Sort tab data is parsed only while sortTabJson is null, which holds until
            // clearFilterContent clears it.
            if (sortTabJson == null) {
                sortTabJson = filterItemData.optJSONObject("menuFilterItems");
                handleSortTabData(sortTabJson);
            }
            // Order matters: the hash map is emptied before preUnifiedFilters fills it, and
            // handleFilterExposed reads it to match exposed attribute filters. preAddress must run
            // before the drawer fragment reads addressId and addressName.
            this.initHashMap();
            activityDataState.nexpandSize = SearchUtil.toInt(filterItemData.optString("nexpandSize"));
            activityDataState.nexpandNumber = SearchUtil.toInt(filterItemData.optString("nexpandNumber"));
            preAddress(filterItemData.optJSONObject("defaultAddress"));
            preConfigFilters(filterItemData.optJSONArray("configuredFilters"));
            prePriceFilter(filterItemData.optJSONObject("price"));
            preCatelgoryFilters(filterItemData.optJSONArray("catelogyList"));
            preDispatchPlace(filterItemData.optJSONObject("filterAddress"));
            preUnifiedFilters(filterItemData.optJSONArray("nexpandSorts"));

            // The exposed row is computed after the configured filters are stored, because
            // getOutConfiguredFilter returns entries from activityDataState.
            handleFilterExposed(filterItemData.optJSONArray("selectFilterItems"), filterItemData.optJSONObject("sortedFilterItems"), searchHash);
            wareListener.showSortTabWithTip();
            handleFilterTabShow();
        }
    }

    /**
     * Reconfigures the drawer fragment whenever the last request was new or no fragment exists. A
     * fragment created here is added to the activity, and an existing one is told to reload.
     */
    private void createOrRefreshSearchFilterFragment(int type) {
        if (mTempParamEntity == null || intentEntity == null) {
            return;
        }

        // isNewSearch is set by every toLoadProductList call, so in practice each request that
        // reaches this point rewrites the fragment's state and arguments.
        if (mTempParamEntity.isNewSearch || searchFilterFragment == null) {

            if (searchFilterFragment == null) {
                searchFilterFragment = new SearchFilterFragment();
                isNewSearchFilterFragment = true;
            } else {
                isNewSearchFilterFragment = false;
            }
            searchFilterFragment.setFilterModel(activityDataState);
            // The drawer state takes a new ArrayList of the unified filters, while the price,
            // configured and dispatch filters and the params object are the same instances this
            // view model uses.
            drawerState.setUnifiedFilters(activityDataState.getUnifiedFilters() == null ? null : new ArrayList<>(activityDataState.getUnifiedFilters()));
            drawerState.setPriceFilter(activityDataState.getPriceFilter());
            drawerState.setConfiguredFilterGroup(activityDataState.getConfiguredFilterGroup());
            drawerState.setDispatchFilter(activityDataState.getDispatchFilter());
            drawerState.setFilterParams(params);
            drawerState.setFilterVisible(true); // a new search: the drawer counts its wares again
            searchFilterFragment.setFilterState(drawerState);
            // Despite its name, deviceId receives the tracking page parameter string.
            searchFilterFragment.deviceId = getProductListPageParam();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("logid", logId);
            bundle.putString("", hcCid3);

            // isShowPrice is true only when the response had no sort tab data (sortShowType 0).
            bundle.putBoolean("isShowPrice", sortShowType == 0);
            bundle.putString("addressId", addressId);
            bundle.putString("addressName", addressName);
            bundle.putInt("styleType", filterStyleType);
            bundle.putString("keyWord", keyWord);

            // selectedRightCid3 is "-1" rather than empty when nothing is chosen, so this branch
            // runs in that case as well and copies "-1" into intentEntity.cId.
            if (!TextUtils.isEmpty(selectedRightCid3)) {
                bundle.putString("", selectedRightCid3);
                bundle.putString("field", intentEntity.field);
                intentEntity.cId = selectedRightCid3;
            }
            if (intentEntity.isPromotionSearch()) {
                bundle.putString("activityId", intentEntity.activityId);
                bundle.putString("", intentEntity.skuId);
            }

            if (intentEntity.isRebateSearch()) {
                bundle.putString("rebateId", intentEntity.rebateId);
            }

            if (intentEntity.isCouponSearch()) {
                bundle.putString("couponbatch", intentEntity.couponbatch);
            }

            bundle.putInt("inlet", intentEntity.inlet);
            searchFilterFragment.setArguments(bundle);
        }
        // Cleared so the next first page without a new request does not rebuild the fragment
        // arguments.
        mTempParamEntity.isNewSearch = false;
        if (getThisActivity() instanceof BaseActivity) {
            // Only a fragment created in this call is added to the product_list_filter_menu
            // container. Later calls ask the existing fragment to reload, and hosts that are not
            // BaseActivity are skipped.
            if (isNewSearchFilterFragment) {
                AdUtils.addFilterFragment(searchFilterFragment, (BaseActivity) getThisActivity(), R.id.product_list_filter_menu);
                isNewSearchFilterFragment = false;
            } else {
                searchFilterFragment.reloadFilters();
            }
        }
    }

    /**
     * 处理展开筛选tab数据
     */

    private void handleSortTabData(JDJSONObject sortTabJson) {
        try {
            if (sortTabJson != null) {
                //获取Sort tab中的数据信息
                JDJSONObject filterTabJson = sortTabJson.optJSONObject("commonSort");
                // commonSort items fill compositeSortData and priceSection items fill
                // priceSectionData. A missing items array is passed straight to the entity
                // parsers.
                JDJSONObject priceTabJson = sortTabJson.optJSONObject("priceSection");
                if (filterTabJson != null) {
                    compositeSortData = CompositeSortEntity.arrayToEntity(filterTabJson.optJSONArray("items"));
                }
                if (priceTabJson != null) {
                    priceSectionData = PriceSectionEntity.arrayToEntity(priceTabJson.optJSONArray("items"));
                }

                // sortShowType is fixed by the first response that reaches here: 1 when sort data
                // exists, 0 when it does not. Later responses never change it.
                if (sortShowType == -1) {
                    sortShowType = 1;
                }
            } else {
                if (sortShowType == -1) {
                    sortShowType = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 左侧分类一级标签
     */
    public ArrayList<Catelogy> leftTextList = new ArrayList<>();
    /**
     * Child categories of the selected left category, with the header entry added by
     * getAddHeaderChildCategories.
     */
    private ArrayList<Catelogy> rightTextList = new ArrayList<>();

    /**
     * Set back to true by resetSearchState, so the category list is parsed once per search.
     */
    private boolean needParseCategory = true;

    private void preCatelgoryFilters(JDJSONArray jsonArray) {
        // Builds the left category list from catelogyList and always puts an "all categories"
        // entry with cId "-1" at index 0, even when the response has none. The flag is cleared
        // after any attempt, including one that failed.
        if (needParseCategory) {
            try {
                FragmentActivity thisActivity = getThisActivity();
                if (thisActivity != null) {
                    ArrayList<Catelogy> families = new ArrayList<>();
                    if (jsonArray != null) {
                        ArrayList<Catelogy> catelogyFamilies = Catelogy.toList(jsonArray);
                        if (catelogyFamilies != null) {
                            families.addAll(catelogyFamilies);
                        }
                    }
                    String search_filter_all_category = thisActivity.getString(R.string.search_filter_all_category);
                    families.add(0, new Catelogy(search_filter_all_category, "-1", true));
                    this.leftTextList = families;
                    if (getWareListener() != null) {
                        wareListener.showCategoryList(leftTextList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        needParseCategory = false;
    }

    /**
     * Maps each unified filter's expandSortName to its filter for the current response. Cleared by
     * initHashMap before each parse.
     */
    private HashMap<String, UnifiedFilter> searchHash = new HashMap<>();

    private void initHashMap() {
        if (searchHash == null) {
            searchHash = new HashMap<>();
        } else {
            searchHash.clear();
        }
    }


    /**
     * A missing filterAddress stores null, so a dispatch filter from a previous response is not
     * kept. A present one has its selected orders and visible count set from nexpandSize.
     */
    private void preDispatchPlace(JDJSONObject filterAddress) {
        DispatchFilter dispatchFilter = null;
        if (filterAddress != null) {
            dispatchFilter = JDJSON.parseObject(filterAddress.toString(), DispatchFilter.class);
            dispatchFilter.initSelectedOrders();
            dispatchFilter.initNexShow(activityDataState.nexpandSize);
        }
        activityDataState.setDispatchFilter(dispatchFilter);
    }

    /**
     * Stores null when the response has no price block, which clears any earlier price filter.
     */
    private void prePriceFilter(JDJSONObject priceJson) {
        if (priceJson == null) {
            activityDataState.setPriceFilter(null);
        } else {
            PriceFilter priceFilter = new PriceFilter(priceJson);
            activityDataState.setPriceFilter(priceFilter);
        }
    }

    /**
     * Rebuilds the unified filter groups. The previous brand group is found first so its user
     * selections can be carried over.
     */
    private void preUnifiedFilters(JDJSONArray nexpandSorts) {
        UnifiedFilter brandFilterTemp = null;
        if (activityDataState.getUnifiedFilters() != null) {
            for (UnifiedFilter unifiedFilter : activityDataState.getUnifiedFilters()) {
                if ((getThisActivity() != null) && TextUtils.equals(unifiedFilter.expandSortName, getThisActivity().getString(R.string.product_filter_brand))) {
                    brandFilterTemp = unifiedFilter;
                    break;
                }
            }
        }
        ArrayList<UnifiedFilter> tempList = null;
        // A missing or empty nexpandSorts, or no activity, stores null as the unified filters.
        if (getThisActivity() == null || nexpandSorts == null || nexpandSorts.isEmpty()) {

        } else {
            tempList = new ArrayList<>();
            for (int i = 0; i < nexpandSorts.size(); i++) {
                UnifiedFilter unifiedFilter = JDJSON.parseObject(nexpandSorts.get(i).toString(), UnifiedFilter.class);
                if (unifiedFilter != null && unifiedFilter.items != null && unifiedFilter.items.size() > 0) {
                    // 看是否是品牌，品牌要缓存保留用户的已选择数据
                    boolean needOriginalData = false;
                    // Under RETAIN_BRAND, the new brand group is replaced by the previous brand
                    // object, keeping the user's selections. That object is not re-initialized.
                    // Groups without items are skipped.
                    if ((getThisActivity() != null) && TextUtils.equals(unifiedFilter.expandSortName, getThisActivity().getString(R.string.product_filter_brand)) && retainType == FragmentHostCallback.RetainType.RETAIN_BRAND) {
                        if (brandFilterTemp != null) {
                            needOriginalData = true;
                            unifiedFilter = brandFilterTemp;
                        }
                    }
                    if (!needOriginalData) {
                        unifiedFilter.init();
                        unifiedFilter.setNexpandSize(activityDataState.nexpandSize);
                    }
                    // Groups with the same expandSortName overwrite each other in the hash map,
                    // while tempList keeps every group.
                    searchHash.put(unifiedFilter.expandSortName, unifiedFilter);
                    tempList.add(unifiedFilter);
                }
            }
        }
        // Replaces the shared unified filters, which the drawer reads from activityDataState.
        activityDataState.setUnifiedFilters(tempList);
    }

    /**
     * Items of the exposed filter row: promotion entries, service entries and attribute filters,
     * in that order.
     */
    private List<FilterOutEntity> showOutFilterList = new ArrayList<>();

    /**
     * Builds the exposed filter row. Parse failures of either JSON block are printed and leave
     * that block's values null or 0.
     */
    private void handleFilterExposed(JDJSONArray filterItems, JDJSONObject itemsAndPromotion, HashMap<String, UnifiedFilter> stringUnifiedFilterHashMap) {
        if (showOutFilterList != null) {
            showOutFilterList.clear();
        } else {
            showOutFilterList = new ArrayList<>();
        }
        List<SelectFilterItem> selectedFilterItems = null;
        int showSignatureTag = 0;
        JDJSONArray filterItemAttrs = null;
        List<ConfiguredFilter> configuredFilters = null;
        JDJSONObject filterItemPromotion = null;
        try {
            if (filterItems != null) {
                selectedFilterItems = JDJSONArray.parseArray(filterItems.toString(), SelectFilterItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (itemsAndPromotion != null) {
                showSignatureTag = itemsAndPromotion.optInt("filterItemExposed");
                filterItemAttrs = itemsAndPromotion.optJSONArray("filterItemAttrs");
                configuredFilters = JDJSON.parseArray(itemsAndPromotion.optString("jdServer"), ConfiguredFilter.class);
                filterItemPromotion = itemsAndPromotion.optJSONObject("filterItemPromotion");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedFilterItems != null) {
            for (SelectFilterItem selectFilterItem : selectedFilterItems) {
                // Type "1" is the promotion entry. It is added only when filterItemPromotion has
                // an id, type and image URL. It counts as clicked when params already carry the
                // same promotionID.
                if (TextUtils.equals(selectFilterItem.selectFilterType, "1")) {
                    if (filterItemPromotion == null) {
                        continue;
                    }
                    if (promotion == null) {
                        promotion = new ActivityFilterEntity();
                    }
                    promotion.promotionId = filterItemPromotion.optString("promotionId");
                    promotion.promotionType = filterItemPromotion.optString("promType");
                    promotion.promotionImgUrl = filterItemPromotion.optString("imgUrl");
                    if (TextUtils.isEmpty(promotion.promotionId) || TextUtils.isEmpty(promotion.promotionType) || TextUtils.isEmpty(promotion.promotionImgUrl)) {
                        continue;
                    }
                    promotion.hasClicked = params != null && params.optString("promotionID").equals(promotion.promotionId);
                    FilterOutEntity entity = new FilterOutEntity();
                    entity.activityEntity = promotion;

                    entity.dateType = 1;
                    showOutFilterList.add(entity);

                } else if (TextUtils.equals(selectFilterItem.selectFilterType, "2")) {
                    // Type "2" is a service filter. It needs the response's jdServer list and a
                    // bodyKey, and the entry is taken from activityDataState through
                    // getOutConfiguredFilter.
                    if ((configuredFilters == null) || configuredFilters.isEmpty() || TextUtils.isEmpty(selectFilterItem.bodyKey)) {
                        continue;
                    }
                    ConfiguredFilter filter = getOutConfiguredFilter(configuredFilters, selectFilterItem);
                    if (filter != null) {
                        FilterOutEntity entity = new FilterOutEntity();
                        entity.jdServiceFilter = filter;
                        entity.dateType = 2;
                        showOutFilterList.add(entity);
                    }

                }
            }
        }
        // 外露筛选最多保留三个，再补充属性筛选
        if (showSignatureTag < 4) {
            // At most three promotion and service entries are kept. The row is then topped up with
            // attribute filters up to 4 when filterItemExposed is below 4. For example, 2 entries
            // ask for 2 attributes.
            if (showOutFilterList != null && showOutFilterList.size() > 3) {
                showOutFilterList = showOutFilterList.subList(0, 3);
            }
            if (showOutFilterList == null || getThisActivity() == null) {
            } else {
                showOutFilterList.addAll(AdUtils.getExposedAttrFilters(filterItemAttrs, 4 - showOutFilterList.size(), stringUnifiedFilterHashMap, getThisActivity()));
            }
        } else {
            // With filterItemExposed at 4 or more it sets the target size. For example, 6 with 5
            // entries first cuts to 3 and then asks for 3 attributes. subList returns a view of
            // the old list.
            if (showOutFilterList != null && showOutFilterList.size() > 3) {
                showOutFilterList = showOutFilterList.subList(0, 3);
            }
            if (showOutFilterList == null || getThisActivity() == null) {
            } else {
                showOutFilterList.addAll(AdUtils.getExposedAttrFilters(filterItemAttrs, showSignatureTag - showOutFilterList.size(), stringUnifiedFilterHashMap, getThisActivity()));

            }
        }
        // The row is shown only when something ended up in it.
        isNeedShowFilterView = showOutFilterList != null && !showOutFilterList.isEmpty();
    }

    /**
     * 显示或隐藏外露筛选栏
     */
    private void handleFilterTabShow() {
        // Shows the row under the sort bar with the computed entries, or resets and hides the
        // filter and sort layouts.
        if (isNeedShowFilterView) {
            wareListener.showFilterTabUnderSort();
            wareListener.showFilterOutList(showOutFilterList);
        } else {
            wareListener.resetFilterTab();
            wareListener.hideFilterAndSortLayouts();
        }
    }


    /**
     * 弹出赠品选择对话框
     */
    private void showPromotionDialog(PromotionGiftEntity promotionGiftData, List<String> selectGiftIds, double addMoney) {
        // Needs an activity, gift data and intent entity; the activity is cast to BaseActivity.
        if (getThisActivity() == null || promotionGiftData == null || intentEntity == null) {
            return;
        }
        // addMoney decides the dialog type: 0 or less gives 0 (free gift), and for example 5.5
        // gives 1 (paid exchange).
        int addMoneyType = addMoney <= 0 ? 0 : 1;
        PromotionGiftDialog.show((BaseActivity) getThisActivity(), promotionGiftData.result, selectGiftIds, addMoneyType, intentEntity.activityId, intentEntity.inlet, new PromotionDialogListener(this));
        // Any shown dialog uses up the one automatic pop-up allowed by isFirstToPromotion.
        isFirstToPromotion = false;
    }

    /**
     * 处理活动专区 按钮点击状态
     */
    private int promotionStatus;

    private void setPromotionBtnStatus(PromotionCostEntity.ResultBean result) {
        // Only promotion type 13 shows the exchange button, with its text set by
        // setPromotionBtnText. Any other type hides it.
        if (result.sType == 13) {
            setPromotionBtnText(result);
            wareListener.setExchangeVisible(true);
        } else {
            wareListener.setExchangeVisible(false);
        }
    }


    /**
     * A non-empty promotionTotalT updates the total cost text. The settle buttons appear only for
     * entry point 15.
     */
    private void setCouponBtnStatus(CouponCarExtEntity.ResultBean result) {
        if (result != null) {
            String promotionTotal = result.promotionTotalT;
            if (!TextUtils.isEmpty(promotionTotal)) {
                wareListener.setTotalCostPrice(promotionTotal);
                if (intentEntity != null && intentEntity.inlet == 15) {
                    wareListener.showSettleButtons();
                }
            }
        }
    }

    /**
     * Picks the button text and promotionStatus from the cost result. addMoney above 0 means
     * exchange (3, 4, 5), otherwise gift (0, 1, 2). Within each, not checked or not achieved gives
     * the "look" state, achieved without a chosen gift gives "go", and achieved with a gift gives
     * "re-choose". The last two also try the automatic dialog.
     */
    private void setPromotionBtnText(PromotionCostEntity.ResultBean result) {
        if (getWareListener() == null || getThisActivity() == null) {
            return;
        }
        // 换购
        if (result.addMoney > 0) {
            // 查看可换购商品 凑单 去凑单
            if (!result.isCheck || (result.isCheck && !result.achieveCondition)) {
                // Status 3: the exchange condition is not met or the promotion is not checked.
                wareListener.setExchangeTip(getThisActivity().getResources().getString(R.string.promotion_look_huan));
                promotionStatus = 3;
            }
            // Status 4: the condition is met but no exchange item is chosen yet.
            if (result.isCheck && result.achieveCondition && !result.hasSelectedGift) {
                wareListener.setExchangeTip(getThisActivity().getResources().getString(R.string.promotion_goto_huan));
                promotionStatus = 4;
                autoShowDialog();
            }
            // Status 5: the condition is met and an exchange item is chosen.
            if (result.isCheck && result.achieveCondition && result.hasSelectedGift) {
                promotionStatus = 5;
                autoShowDialog();
                wareListener.setExchangeTip(getThisActivity().getResources().getString(R.string.promotion_re_huan));
            }

        } else {
            // 查看可赠商品 凑单 去凑单
            if (!result.isCheck || (result.isCheck && !result.achieveCondition)) {
                // Status 0: the gift condition is not met or the promotion is not checked.
                promotionStatus = 0;
                wareListener.setExchangeTip(getThisActivity().getResources().getString(R.string.promotion_look_zeng));
            }
            // Status 1 and 2 follow the same checks as 4 and 5, for free gifts.
            if (result.isCheck && result.achieveCondition && !result.hasSelectedGift) {
                promotionStatus = 1;
                wareListener.setExchangeTip(getThisActivity().getResources().getString(R.string.promotion_goto_zeng));
                autoShowDialog();
            }
            if (result.isCheck && result.achieveCondition && result.hasSelectedGift) {
                promotionStatus = 2;
                autoShowDialog();
                wareListener.setExchangeTip(getThisActivity().getResources().getString(R.string.promotion_re_zeng));
            }
        }
    }

    /**
     * 满足条件自动弹出选择赠品 换购品
     */
    private void autoShowDialog() {
        // The dialog pops up by itself only once, not after a restart, and only for entry point 1.
        // The gift data request shows it when handlePromotionData runs.
        if (isFirstToPromotion && !isFromRestart && (intentEntity != null && intentEntity.inlet == 1)) {
            loadPromotionData((IMyActivity) getThisActivity());
            isFirstToPromotion = false;
        }
    }

    /**
     * 添加或删除赠品
     */
    final void handlePromotionGiftDialogSelect(ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> addedList, ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> selectedList, int showType, IntentConvergeEntity intentEntity) {
        // Turns the dialog's lists into cart calls. A non-empty selectedList adds those gifts and
        // ignores addedList. An empty selectedList with a non-empty addedList deletes the added
        // gifts. With both empty, nothing is sent.
        ArrayList<CartSkuSummary> cartSkuSummaries = new ArrayList<>();
        ArrayList<CartResponseGift> carResponseGift = new ArrayList<>();
        if (addedList != null && addedList.size() > 0) {
            for (int i = 0; i < addedList.size(); i++) {
                PromotionGiftEntity.ResultBean.GiftListBean gift = addedList.get(i);
                cartSkuSummaries.add(i, new CartSkuSummary(gift.id, 1));
            }
        }
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                PromotionGiftEntity.ResultBean.GiftListBean gift = selectedList.get(i);
                carResponseGift.add(i, new CartResponseGift(gift.id, Integer.valueOf(1)));
            }
        }
        // Each gift is counted as quantity 1 in a pack keyed by the activity id.
        CartPackSummary packSummary = new CartPackSummary(intentEntity.activityId, 1, "16");
        packSummary.parseType = 1;

        if (selectedList == null || selectedList.size() == 0) {
            if (addedList != null && addedList.size() != 0) {
                ShoppingBaseController.batchDeleteGiftToPack((IMyActivity) getThisActivity(), cartSkuSummaries, packSummary, new DeleteGiftCallback(this, intentEntity), null);
            }
        } else {
            ShoppingBaseController.batchAddGiftToPack((IMyActivity) getThisActivity(), carResponseGift, packSummary, new AddGiftCallback(this, intentEntity, showType), null);
        }
    }

    /**
     * Returns the entry from activityDataState's configured filters whose bodyKey matches the
     * selected item, but only when the response's jdServer list also holds that key. A null group,
     * an empty list or no match gives null.
     */
    private ConfiguredFilter getOutConfiguredFilter(List<ConfiguredFilter> configuredFilters, SelectFilterItem selectFilterItem) {
        if (activityDataState.getConfiguredFilterGroup() == null || activityDataState.getConfiguredFilterGroup().getConfiguredFilters() == null) {
            return null;
        }
        List<ConfiguredFilter> jdServices = activityDataState.getConfiguredFilterGroup().getConfiguredFilters();
        if ((configuredFilters == null) || configuredFilters.isEmpty() || selectFilterItem == null) {
            return null;
        }
        for (ConfiguredFilter jdConfiguredFilter : configuredFilters) {
            if (!TextUtils.equals(jdConfiguredFilter.bodyKey, selectFilterItem.bodyKey)) {
                continue;
            }
            for (ConfiguredFilter jdFilter : jdServices) {
                if (TextUtils.equals(jdFilter.bodyKey, selectFilterItem.bodyKey)) {
                    return jdFilter;
                }
            }
        }

        return null;
    }

    /**
     * A missing defaultAddress empties both values so the drawer arguments do not carry a previous
     * address.
     */
    private void preAddress(JDJSONObject address) {
        if (address != null) {
            addressId = address.optString("");
            addressName = address.optString("name");
        } else {
            addressId = "";
            addressName = "";
        }
    }

    /**
     * Wraps the parsed configured filters in a new group. A missing array stores null, which
     * clearJdService and getOutConfiguredFilter treat as no service filters.
     */
    private void preConfigFilters(JDJSONArray original) {
        if (original != null) {
            List<ConfiguredFilter> list = JDJSON.parseArray(original.toString(), ConfiguredFilter.class);
            ConfiguredFilterGroup configuredFilterGroup = new ConfiguredFilterGroup();
            configuredFilterGroup.setConfiguredFilters(list);
            activityDataState.setConfiguredFilterGroup(configuredFilterGroup);
        } else {
            activityDataState.setConfiguredFilterGroup(null);
        }

    }

    /**
     * Saved list position; it is not read anywhere in this class.
     */
    int saveItemPosition;

    /**
     * 设置已浏览的状态
     */
    final void setScannedState(WareInfoBean itemBean, int position) {
        // Marks the item as browsed and redraws only that row. It does nothing when the adapter or
        // item is missing.
        if ((listAdapter == null) || (itemBean == null)) {
            return;
        }
        itemBean.isBrowsed = true;
        listAdapter.notifyItemChanged(position);
    }

    /**
     * 加入购物车
     */
    private void addToCart(WareInfoBean itemBean, int position, View parent) {
        if (intentEntity == null || getThisActivity() == null) {
            return;
        }

        // A filter click is reported for entries other than promotion and coupon, and also for
        // financial entries.
        if (!intentEntity.isPromotionSearch() && !intentEntity.isCouponSearch()) {
            wareListener.reportFilterClick(parent, itemBean.imageurl);
        }

        if (intentEntity.isFinancialSearch()) {
            wareListener.reportFilterClick(parent, itemBean.imageurl);
        }

        // The report runs before the cart call because it sets the cart anchor or noNeedAnchor
        // that goNewCartWithAnchor reads later.
        reportAddCartMta(itemBean, position);
        addToCart(intentEntity, params, itemBean);
        // After a manual add-to-cart, later cost responses no longer pop the gift dialog
        // automatically.
        isFirstToPromotion = false;
    }

    /**
     * 加入购物车
     */
    public void addToCart(IntentConvergeEntity intentEntity, JSONObject params, WareInfoBean itemBean) {
        // Builds the product from the intent source and item, then the SKU summaries from the
        // entry, params and last cost response. A null summary list means nothing is added.
        Product sourceEntity = AdUtils.toProduct(intentEntity.sourceEntity, itemBean);
        ArrayList<CartSkuSummary> summaries = AdUtils.buildCartSkuSummaries(intentEntity, params, sourceEntity, promotionCostEntity);
        if (summaries == null) {
            return;
        }
        if (getThisActivity() instanceof IMyActivity) {
            ShoppingBaseController.addMultiProductToCart((IMyActivity) getThisActivity(), summaries,
                    new ArrayList<>(), new AddToCartCallback(this, intentEntity,
                            sourceEntity), true, false, false);
        }
    }


    /**
     * Unless an earlier add-to-cart set noNeedAnchor, the cart opens anchored on the entry's SKU
     * and activity id. intentEntity must not be null.
     */
    public void goNewCartWithAnchor(Context context) {
        if (!intentEntity.noNeedAnchor) {
            CartUniformState.newSkuId = intentEntity.skuId;
            CartUniformState.activityId = intentEntity.activityId;
        }
        DeepLinkCommonHelper.startShoppingCartActivity(context, null, true);
    }


    /**
     * Builds and opens the share panel. The title is bannerTip or the entry's promotion text, and
     * the icon is the first item's image or the bundled logo. The link is promotionListUrl when
     * the response has one, otherwise a fixed landing address, with activityId and promotiontitle
     * appended to either.
     */
    public void toShare(Context context) {
        ArrayList<WareInfoBean> wareInfo = showItemList;
        IntentConvergeEntity entity = intentEntity;
        ProductListEntity productList = mProductListEntity;
        String bannerTip = this.bannerTip;
        if (context == null || entity == null) {
            return;
        }
        // An empty bannerTip falls back to the entry's own share text.
        String title = TextUtils.isEmpty(bannerTip) ? entity.getPromotionForShare(context) : bannerTip;
        String shareImageUrl = "";
        if ((wareInfo != null) && (wareInfo.size() > 0)) {
            shareImageUrl = wareInfo.get(0).imageurl;
        }
        BitmapDrawable icon = (BitmapDrawable) context.getResources().getDrawable(com.weltetia.common.R.drawable.jd_buy_icon);


        String shareUrl = "";

        if (productList != null && !TextUtils.isEmpty(productList.promotionListUrl)) {
            shareUrl = productList.promotionListUrl + "?activityId=" + entity.activityId +
                    "&promotiontitle=" + entity.promotionInfo;
        } else {
            shareUrl = "https://shop.example/landpage/promotionList.action?activityId=" + entity.activityId +
                    "&promotiontitle=" + entity.promotionInfo;
        }
        String normalText = context.getString(com.jd.lib.search.core.R.string.promotion_share_normaltext) + shareUrl;
        String wxContent = context.getString(com.jd.lib.search.core.R.string.promotion_share_wxcontent);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setWxcontent(wxContent);
        shareInfo.setWxMomentsContent(wxContent);
        shareInfo.setUrl(shareUrl);
        // Without any loaded item image, the bundled icon bitmap is used as the share logo instead
        // of a URL.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            shareInfo.setIconUrl(shareImageUrl);
        } else {
            shareInfo.setShareLogo(icon.getBitmap());
        }
        shareInfo.setEventFrom("shareFromPromotionList");
        shareInfo.setNormalText(normalText);
        shareInfo.setCancelEventId("Share_Cancel");
        ShareUtil.panel((BaseActivity) context, shareInfo);
        TrackUtil.sendClickData(context, "ProductSale_RightTopShare",
                shareUrl, "",
                "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity), ConvergeListActivity.class,
                "", "ProductSale_MergeMain");
    }

    /**
     * 处理筛选、tag框用于筛选结果页返回时带数据
     */
    public void handleTagChange(IMyActivity context, TagChangeEntity entity) {
        // Applies a tag change and reloads. Filter groups are rebuilt because retainType becomes
        // RETAIN_NONE. Nothing happens when params is null, and a null entity or tag list does not
        // reload.
        if (params == null) {
            return;
        }
        // 点击标签后 筛选的数据重置
        setRetainType(FragmentHostCallback.RetainType.RETAIN_NONE);
        if (entity != null && entity.tagList != null) {
            entity.updateTags();
            entity.updateTags();
            // The keyword becomes the first tag's text when it has one. It is emptied when no tags
            // remain, and otherwise left unchanged.
            if (entity.tagList.size() > 0) {
                if ((entity.tagList.get(0).tag != null) && !TextUtils.isEmpty(entity.tagList.get(0).tag.showTxt)) {
                    keyWord = entity.tagList.get(0).tag.showTxt;
                }
            } else {
                keyWord = "";
            }
            try {
                // An empty tagValue or tiledFilterTagValue removes the key instead of sending an
                // empty value.
                if (!TextUtils.isEmpty(entity.tagValue)) {
                    params.put("tag", entity.tagValue);
                } else {
                    params.remove("tag");
                }
                params.put("", keyWord);


                if (!TextUtils.isEmpty(entity.tiledFilterTagValue)) {
                    params.put("tiledFilterTagValue", entity.tiledFilterTagValue);
                } else {
                    if (params.has("tiledFilterTagValue")) {
                        params.remove("tiledFilterTagValue");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Not a new search, so the request is compared with the stored baseline instead of
            // replacing it.
            toLoadProductList(context, params, false);
        }
    }

    /**
     * 点击分类
     */
    public void setCategoryWindowSelectItem(Context context) {
        // 上报埋点 选中的什么 第一个 第二个
        String itemName = "";
        // Reports the open action, then shows the category window. The report name is "all
        // categories" when both cids are "-1", otherwise the chosen left category or the list's
        // first entry.
        if (TextUtils.equals(selectedLeftCid2, "-1") && TextUtils.equals(selectedRightCid3, "-1")) {
            itemName = context.getString(R.string.sort_button_allcategory);
        } else {
            if (leftSelectCategory != null) {
                itemName = leftSelectCategory.getName();
            } else {
                if ((leftTextList != null) && (leftTextList.size() > 0)) {
                    itemName = leftTextList.get(0).getName();
                }
            }
        }
        reportAllCategoryToolBarMta(context, itemName);

        if (getWareListener() == null) {
            return;
        }
        // Finds the left category whose cId equals selectedLeftCid2, highlights it and loads its
        // children. With no match, rightTextList keeps its previous value.
        if (null != leftTextList) {
            for (int i = 0; i < leftTextList.size(); i++) {
                if (TextUtils.equals(leftTextList.get(i).cId, selectedLeftCid2)) {
                    wareListener.updateSortTabState(i);
                    leftSelectCategory = leftTextList.get(i);
                    rightTextList = leftTextList.get(i).getAddHeaderChildCategories();
                    break;
                }
            }
        }
        wareListener.showCategoryWithSelection(selectedLeftCid2, rightTextList, selectedRightCid3);
    }

    /**
     * 点击价格按钮
     */
    public void handlePriceBtn(JSONObject params) {
        if (params != null) {
            // Toggles price order between 3 and 2. Any other current key, such as 0 or 1, becomes
            // 3, and then 3 becomes 2 and 2 becomes 3. It only edits params; the caller must
            // reload.
            if (sortKey == 3) {
                sortKey = 2;
            } else {
                sortKey = 3;
            }
            reportPriceClickMta();
            try {
                SearchParamHelper.putSortParam(params, functionId, sortKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击销量按钮
     */
    public boolean handleSaleBtn(JSONObject params) {
        boolean isSaleRequest = true; // 用于处理销量切换按钮样式
        reportScaleClickMta();
        // Returns false when the sort key changed to sales (1), and true when sales was already
        // selected and nothing changed.
        if (sortKey != 1) {
            sortKey = 1;
            try {
                SearchParamHelper.putSortParam(params, functionId, sortKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSaleRequest = false;
        }
        return isSaleRequest;
    }

    public void handleLeftCategoryClick(int position) {

        // Ignores positions outside the left list. The "all categories" entry clears both
        // selections and reloads at once, while any other entry only shows its children.
        if (getWareListener() == null || leftTextList == null || position >= leftTextList.size() || leftTextList.get(position) == null) {
            return;
        }
        reportLeftItemClick(position);
        leftSelectCategory = leftTextList.get(position);
        if (leftSelectCategory.isAllCid2Catelogy && getThisActivity() != null) {
            rightTextList = null;
            selectedLeftCid2 = "-1";
            selectedRightCid3 = "-1";
            allCategoryClick();
        } else {
            rightTextList = leftSelectCategory.getAddHeaderChildCategories();
            wareListener.showCategoryWithSelection(leftSelectCategory.cId, rightTextList, selectedRightCid3);
        }
    }

    public void handleRightCategoryClick(int position) {

        if (getWareListener() == null || SearchUtil.isAnyEmpty(new Object[]{}) || position >= leftSelectCategory.getAddHeaderChildCategories().size()
                || leftSelectCategory.getAddHeaderChildCategories().get(position) == null) {
            return;
        }
        reportRightItemClick(position);
        // Both selections are stored before rightCategoryClick, which writes selectedRightCid3
        // into params.
        selectedLeftCid2 = leftSelectCategory.cId;
        selectedRightCid3 = leftSelectCategory.getAddHeaderChildCategories().get(position).cId;
        rightCategoryClick(position);
    }

    public void handleCompositeRequest(String id) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            // A non-numeric id throws before sortKey or the page changes, and the reload below
            // still runs. 0 removes the sort field; any other key is written by SearchParamHelper.
            sortKey = Integer.parseInt(id);
            if (sortKey == 0) {
                params.remove("sort");
            } else {
                SearchParamHelper.putSortParam(params, functionId, sortKey);
            }
            params.put("page", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reload is not a new search, so the sort change is compared with the stored baseline.
        if (getThisActivity() instanceof IMyActivity) {
            toLoadProductList((IMyActivity) getThisActivity(), params, false);
        }
    }

    public void handlePriceRequest(PriceSectionEntity entity) {
        if (entity != null) {
            String priceText = "0";
            PriceFilter priceFilter = activityDataState.getPriceFilter();
            // Turns the min and max into one text and updates the shared price filter. For
            // example, 100 and 200 give "100-200", 100 alone gives "100", 200 alone gives "0-200",
            // and neither gives "0".
            if (TextUtils.isEmpty(entity.min) == false && TextUtils.isEmpty(entity.max) == false) {
                priceText = entity.min + "-" + entity.max;
                if (priceFilter != null) {
                    priceFilter.setMinPrice(entity.min);
                    priceFilter.setMaxPrice(entity.max);
                }
            } else if (TextUtils.isEmpty(entity.min) == false && TextUtils.isEmpty(entity.max) == true) {
                priceText = entity.min;
                if (priceFilter != null) {
                    priceFilter.setMinPrice(entity.min);
                    priceFilter.setMaxPrice("");
                }
            } else if (TextUtils.isEmpty(entity.min) == true && TextUtils.isEmpty(entity.max) == false) {
                priceText = "0" + "-" + entity.max;
                if (priceFilter != null) {
                    priceFilter.setMinPrice("0");
                    priceFilter.setMaxPrice(entity.max);
                }
            } else {
                priceText = "0";
                if (priceFilter != null) {
                    priceFilter.setMinPrice("0");
                    priceFilter.setMaxPrice("");
                }
            }
            // The price filter above is updated even when no activity exists, but then no request
            // is made.
            if (getThisActivity() == null) {
                return;
            }
            if (this.params == null) {
                this.params = new JSONObject();
            }

            try {
                JSONObject params = this.params;
                String price = priceText;
                try {
                    // The price field is always removed first. "0" leaves it absent, "100-200"
                    // becomes {min 100, max 200}, and "100" becomes {min 100}.
                    params.remove("price");
                    if (price != null && !TextUtils.equals(price, "0")) {
                        JSONObject priceJSON = new JSONObject();
                        // 处理价格区域，传给后台
                        if (price.contains("-")) {
                            String[] prices = price.split("-");
                            priceJSON.put("min", prices[0]);
                            priceJSON.put("max", prices[1]);
                            params.put("price", priceJSON);
                        } else if (!TextUtils.isEmpty(price)) {
                            priceJSON.put("min", price);
                            params.put("price", priceJSON);
                        }
                    }
                } catch (Exception ignored) {
                }
                this.params.put("page", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            toLoadProductList((IMyActivity) getThisActivity(), this.params, false);
        }
    }

    /**
     * 单选筛选条件
     */
    public void handleFilterTabConfirmBtn(IMyActivity activity, UnifiedFilter unifiedFilter) {
        // Ignored when the filter has no selectKey. A brand filter keeps its selections
        // (RETAIN_BRAND) unless it is now empty (RETAIN_NONE), and any other filter keeps all
        // groups (RETAIN_ALL).
        if (unifiedFilter == null || TextUtils.isEmpty(unifiedFilter.selectKey)) {
            return;
        }
        if (getThisActivity() == null) {
            return;
        }
        JSONObject jsonParams = null;
        if (searchFilterFragment != null) {
            jsonParams = searchFilterFragment.getJsonParams();
        }
        if (TextUtils.equals(unifiedFilter.expandSortName, getThisActivity().getString(R.string.product_filter_brand))) {
            if (unifiedFilter.isSelectedEmpty()) {
                //品牌参数是空的话对所有进行初始化
                retainType = FragmentHostCallback.RetainType.RETAIN_NONE;
            } else {
                retainType = FragmentHostCallback.RetainType.RETAIN_BRAND;
            }
        } else {
            retainType = FragmentHostCallback.RetainType.RETAIN_ALL;
        }
        // params become the drawer fragment's JSON. Without a fragment this is null, and
        // toLoadProductList works on an empty object for that call.
        this.params = jsonParams;
        toLoadProductList(activity, params, false);
        reportFilterClickMta();
    }

    /**
     * 显示外层筛选fragment
     */
    public void showFilterFragment() {
        // Blocked until a response has allowed the filter tab (isFilterTabCanClick) or when there
        // is no listener.
        if (mTempParamEntity != null && !mTempParamEntity.isFilterTabCanClick) {
            return;
        }
        if (getWareListener() == null) {
            return;
        }
        wareListener.toggleFilterDrawer();
    }

    /**
     * 点击外层筛选tab 活动专区按钮
     */
    public void loadByClickPromotionActivityBtn(IMyActivity activity, boolean hasClicked, int itemPosition) {
        // Marks the promotion entry clicked or not and sets searchway to "filter". Promotion keys
        // are added only when id and type exist, and removed when unclicking. The reload still
        // runs after an exception.
        if (params == null) {
            return;
        }
        try {
            if (promotion != null) {
                promotion.hasClicked = hasClicked;
            }
            params.put("searchway", "filter");
            if (hasClicked) {
                //1.param 加入promotionCode参数
                if ((promotion != null) && (!TextUtils.isEmpty(promotion.promotionId)) && (!TextUtils.isEmpty(promotion.promotionType))) {
                    params.put("promotionID", promotion.promotionId);
                    params.put("promType", promotion.promotionType);
                }
                reportActivityFilterOuterMta(itemPosition);
            } else {
                params.remove("promotionID");
                params.remove("promType");
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }
        toLoadProductList(activity, params, false);
    }

    /**
     * Takes the drawer fragment's JSON as the new params and keeps all filter groups on reload. It
     * needs both params and the fragment.
     */
    public void loadByClickJdServiceFilter(IMyActivity activity) {
        if (params == null || searchFilterFragment == null) {
            return;
        }
        JSONObject jsonParams = searchFilterFragment.getJsonParams();
        retainType = FragmentHostCallback.RetainType.RETAIN_ALL;

        this.params = jsonParams;
        toLoadProductList(activity, this.params, false);
    }

    /**
     * Lets an outside caller set params and the retain rule together before a non-new reload.
     */
    public void refreshProductListByFilter(IMyActivity activity, JSONObject params, int retainType) {
        this.retainType = retainType;
        this.params = params;
        toLoadProductList(activity, this.params, false);
    }

    /*
        筛选条件保留类型
     */
    private int retainType = FragmentHostCallback.RetainType.RETAIN_NONE;

    /**
     * Controls how much of the filter groups the next first page keeps: RETAIN_NONE rebuilds all,
     * RETAIN_BRAND keeps the brand group, RETAIN_ALL skips rebuilding.
     */
    public void setRetainType(int retainType) {
        this.retainType = retainType;
    }

    /**
     * 创建adapter
     */
    private void createAdapter(List<WareInfoBean> list) {
        // Creates the adapter only once per request and gives it the current ctmStyle, so the
        // first kept response of a request decides the style.
        if ((listAdapter != null) || (getThisActivity() == null)) {
            return;
        }
        listAdapter = new ConvergeListAdapter(list);
        listAdapter.initialize(getThisActivity(), ctmStyle, activityDataState);
        listAdapter.setCallback(new AdapterCallback(this));
    }

    /**
     * 显示顶部浮层
     */
    final void showTopFloatView() {
        // Resets the scroll offset and shows the exposed row when it has items, then marks the
        // panel as shown.
        if (wareListener != null) {
            wareListener.onScrollChanged(0);
            // 有外露筛选时显示筛选栏
            if (isNeedShowFilterView) {
                wareListener.showFilterTabUnderSort();
            }
        }
        if (mTempParamEntity != null) {
            mTempParamEntity.isShowPanel = true;
        }
    }

    /**
     * 移动筛选tab位置
     */
    final void move(View view, int headerHeight) {
        // Without a header view the offset is 0. Otherwise a positive top counts as 0 and the
        // larger value wins. For example, top 40 with header 120 gives 120, and top -30 with
        // header -50 gives -30.
        if (view == null) {
            wareListener.onScrollChanged(0);
        } else {
            int top = view.getTop() <= 0 ? view.getTop() : 0;
            headerHeight = Math.max(top, headerHeight);
            wareListener.onScrollChanged(headerHeight);
        }
    }

    /**
     * Empty when there is no activity or intent entity; otherwise built from functionId,
     * deviceIDStr and the entry's cId.
     */
    private String getProductListPageParam() {
        if (getThisActivity() == null || intentEntity == null) {
            return "";
        }
        return MtaProductParams.getPageParam(getThisActivity(), functionId, deviceIDStr, intentEntity.cId);
    }


    /**
     * 公共MTA上报逻辑
     */
    public void sendCommonDataWithPageId(String customEventId, String labelNameAndValue, String params, Class classValue, String extras) {
        // The page name is the given class's full name. The page class sent is always
        // ConvergeListActivity.
        if (getThisActivity() != null) {
            String pageName = classValue.getName();
            TrackUtil.sendCommonData(getThisActivity(), customEventId, labelNameAndValue, "", ConvergeListActivity.class, params, pageName, "",
                    extras, "");
        }
    }

    /**
     * MTA全部分类
     */
    private void reportAllCategoryToolBarMta(Context context, String itemName) {
        // Reports opening the category window for promotion, coupon or rebate entries. E-card
        // entries report through handleAllCategoryClickMta instead.
        if (context == null || intentEntity == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendClickData(context, "ProductSale_Category",
                    TrackUtil.joinParams(itemName, "open"), "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendClickData(context, "ProductCoupon_Category",
                    TrackUtil.joinParams(itemName, "open"), "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductCoupon_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendClickData(context, "FullCoupon_Category",
                    TrackUtil.joinParams(itemName, "open"), "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "", "FullCoupon_MergeMain");
        }
    }

    /**
     * 价格按钮点击
     */
    private void reportPriceClickMta() {
        // Reports a price sort click with event names chosen by entry type. E-card uses an event
        // with its card id and inlet.
        if (intentEntity == null || getThisActivity() == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductSale_SortbyPrice",
                    "", "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "",
                    "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "FullCoupon_SortbyPrice",
                    "", "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "",
                    "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_SortbyPrice",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    "", TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "FullCoupon_SortbyPrice",
                    "", "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "",
                    "FullCoupon_MergeMain");

        }
    }

    /**
     * 销量按钮点击
     */
    private void reportScaleClickMta() {
        // Reports a sales sort click with the same entry split as the price report.
        if (intentEntity == null || getThisActivity() == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductSale_SortbyAmount",
                    "", "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "",
                    "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductCoupon_SortbyAmount",
                    "", "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "",
                    "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_SortbyAmount",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    "",
                    TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "FullCoupon_SortbyAmount",
                    "", "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "",
                    "FullCoupon_MergeMain");
        }
    }

    /**
     * 点击筛选（确定时）
     */
    private void reportFilterClickMta() {
        // Reports a drawer confirm, keyed by the entry's activity, coupon batch, rebate or card id
        // with its inlet.
        if (getThisActivity() == null || intentEntity == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendCommonData(getThisActivity(), "ProductSale_FilterOutConfirm",
                    "", "",
                    ConvergeListActivity.class,
                    TrackUtil.joinParams(intentEntity.activityId, String.valueOf(intentEntity.inlet)),
                    ConvergeListActivity.class.getName(), "", "ProductSale_MergeMain", "");
        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendCommonData(getThisActivity(), "ProductCoupon_FilterOutConfirm",
                    "", "",
                    ConvergeListActivity.class,
                    TrackUtil.joinParams(intentEntity.couponbatch, String.valueOf(intentEntity.inlet)),
                    ConvergeListActivity.class.getName(), "", "ProductCoupon_MergeMain", "");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendCommonData(getThisActivity(), "FullCoupon_FilterOutConfirm",
                    "", "",
                    ConvergeListActivity.class,
                    TrackUtil.joinParams(intentEntity.rebateId, String.valueOf(intentEntity.inlet)),
                    ConvergeListActivity.class.getName(), "", "FullCoupon_MergeMain", "");
        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_FilterOutConfirm",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    "", TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        }
    }

    /**
     * 优惠券去购买
     */
    public void productCouponGoToPay(Class classValue) {
        // Reads intentEntity without a null check, so it must be set before this is called.
        if (getThisActivity() != null) {
            TrackUtil.sendClickData(getThisActivity(), "ProductCoupon_GoToPay",
                    "", "",
                    "PromotionListPage", MtaPageParams.joinPair(intentEntity.couponbatch, String.valueOf(intentEntity.inlet)), classValue, "",
                    "ProductCoupon_MergeMain");
        }
    }

    /**
     * 点击返回顶部
     */
    public void reportConvergeGoToMta() {

        // Reports a back-to-top click for promotion, coupon and rebate entries; other entries send
        // nothing.
        if (intentEntity == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            sendCommonDataWithPageId("ProductSale_GoTop", "",
                    MtaPageParams.getPromotionParam(intentEntity), ConvergeListActivity.class,
                    "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            sendCommonDataWithPageId("ProductCoupon_GoTop", "",
                    MtaPageParams.getCouponParam(intentEntity), ConvergeListActivity.class,
                    "ProductCoupon_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            sendCommonDataWithPageId("FullCoupon_GoTop", "",
                    MtaPageParams.getRebateParam(intentEntity), ConvergeListActivity.class,
                    "FullCoupon_MergeMain");
        }
    }

    /**
     * 点击筛选Tag上报
     */
    final void reportTagClickMta(String tagName) {
        // Reports a middle tag click with keyword, tag name and test id, for promotion and coupon
        // entries only.
        if (getThisActivity() == null || intentEntity == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {

            TrackUtil.sendEventData(getThisActivity(), "ProductSale_MiddleLabel",
                    ConvergeListActivity.class.getName(),
                    MtaPageParams.joinTagParams(keyWord, tagName, mTest),
                    MtaPageParams.joinPair(intentEntity.activityId, String.valueOf(intentEntity.inlet)),
                    "ProductSale_MergeMain");

        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ProductCoupon_MiddleLabel",
                    ConvergeListActivity.class.getName(),
                    MtaPageParams.joinTagParams(keyWord, tagName, mTest),
                    MtaPageParams.joinPair(intentEntity.couponbatch, String.valueOf(intentEntity.inlet)),
                    "ProductCoupon_MergeMain");

        }
    }

    /**
     * Reports an item click with the 1-based position, experiment id, page number and, except for
     * rebate entries, the test id.
     */
    final void reportWareListClick(WareInfoBean itemData, int itemPos) {

        if (itemData == null || getThisActivity() == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendJumpData(getThisActivity(), "ProductSale_Productid",
                    MtaProductParams.getWareParam(itemData, itemPos + 1, exprId, pageNum, mTest), "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    PDHelper.getPDClassName(), "", "ProductSale_MergeMain");

        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendJumpData(getThisActivity(), "ProductCoupon_Productid",
                    MtaProductParams.getWareParam(itemData, itemPos + 1, exprId, pageNum, mTest), "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    PDHelper.getPDClassName(), "", "ProductCoupon_MergeMain");

        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_Productid",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    MtaPageParams.joinWareParams(deviceId, itemData.wareId, String.valueOf(itemPos + 1), pageNum + "", exprId, logId),
                    TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendJumpData(getThisActivity(), "FullCoupon_Productid",
                    MtaProductParams.getWareParamWithoutTest(itemData, itemPos + 1, exprId, pageNum), "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    PDHelper.getPDClassName(), "", "FullCoupon_MergeMain");

        }
    }

    /**
     * ECard_goShopping
     */
    public void goToShoppingMai() {

        // Reports the go-shopping button for e-card and rebate entries only.
        if (getThisActivity() == null || intentEntity == null) {
            return;
        }
        if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_Goshopping",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity", "",
                    TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "FullCoupon_Cart",
                    "FullCouponListPage", "",
                    TrackUtil.joinParams(intentEntity.rebateId, String.valueOf(intentEntity.inlet)),
                    "FullCoupon_MergeMain");
        }
    }

    /*
        购物车上报
     */
    public void promotionSaleGoShopping(Class classValue) {

        // Reports the cart button for promotion and coupon entries with the entry id and inlet.
        if (getThisActivity() == null || intentEntity == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductSale_Goshopping",
                    "", "",
                    "PromotionListPage",
                    MtaPageParams.joinPair(intentEntity.activityId, String.valueOf(intentEntity.inlet)),
                    classValue, "", "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductCoupon_GoToCart",
                    "", "",
                    "PromotionListPage",
                    MtaPageParams.joinPair(intentEntity.couponbatch, String.valueOf(intentEntity.inlet)), classValue, "",
                    "ProductCoupon_MergeMain");
        }
    }

    /**
     * 点击赠品弹出弹框
     */
    public void reportPromotionBtnMta() {

        // Reports the promotion button using the promotionStatus set by setPromotionBtnText. Label
        // "1" marks gift states 0 to 2 and "0" marks exchange states 3 to 5. Any other value sends
        // nothing.
        if (getThisActivity() == null) {
            return;
        }

        String pageParam = MtaPageParams.getPromotionParam(intentEntity);
        switch (promotionStatus) {
            case 0://查看可赠商品
                TrackUtil.sendClickData(getThisActivity(), "ProductSale_LookChangeProduct", "1", "",
                        "PromotionListPage", pageParam, ConvergeListActivity.class, "", "ProductSale_MergeMain");
                break;
            case 1://去赠品
                TrackUtil.sendClickData(getThisActivity(), "ProductSale_GotoChangeProduct", "1", "",
                        "PromotionListPage", pageParam, ConvergeListActivity.class, "", "ProductSale_MergeMain");
                break;
            case 2://重选赠品
                TrackUtil.sendClickData(getThisActivity(), "ProductSale_ReChangeProduct", "1", "",
                        "PromotionListPage", pageParam, ConvergeListActivity.class, "", "ProductSale_MergeMain");
                break;
            case 3://查看可换购
                TrackUtil.sendClickData(getThisActivity(), "ProductSale_LookChangeProduct", "0", "",
                        "PromotionListPage", pageParam, ConvergeListActivity.class, "", "ProductSale_MergeMain");
                break;
            case 4://去换购
                TrackUtil.sendClickData(getThisActivity(), "ProductSale_GotoChangeProduct", "0", "",
                        "PromotionListPage", pageParam, ConvergeListActivity.class, "", "ProductSale_MergeMain");
                break;
            case 5://重选换购
                TrackUtil.sendClickData(getThisActivity(), "ProductSale_ReChangeProduct", "0", "",
                        "PromotionListPage", pageParam, ConvergeListActivity.class, "", "ProductSale_MergeMain");
                break;
            default:
                break;
        }
    }

    // 一级区域点击
    private void reportLeftItemClick(int position) {
        // Reports a left category click with the chosen name and position; it reads
        // leftSelectCategory, so that must be set first.
        if (getThisActivity() == null || intentEntity == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductSale_SCategory",
                    TrackUtil.joinParams(leftSelectCategory.getName(), String.valueOf(position)), "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductCoupon_SCategory",
                    TrackUtil.joinParams(leftSelectCategory.getName(), String.valueOf(position)), "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_SCategory",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    MtaPageParams.joinPair(leftSelectCategory.getName(), String.valueOf(position)),
                    TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "FullCoupon_SCategory",
                    TrackUtil.joinParams(leftSelectCategory.getName(), String.valueOf(position)), "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "", "FullCoupon_MergeMain");
        }
    }

    // 二级区域点击
    private void reportRightItemClick(int position) {
        // Ignores positions outside rightTextList. Position 0 is the header entry, so the "whole"
        // label is put before its name, for example "<whole><name>_0".
        if (getThisActivity() == null || intentEntity == null || rightTextList == null || position >= rightTextList.size()) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            String itemValue;
            {
                if (position == 0) {
                    itemValue = getThisActivity().getString(R.string.product_filter_whole) + rightTextList.get(position).getName() + "_" +position;
                } else {
                    itemValue =  rightTextList.get(position).getName() + "_" + position;
                }
            }
            TrackUtil.sendClickData(getThisActivity(), "ProductSale_Tcategory", itemValue, "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            String itemValue;
            {
                if (position == 0) {
                    itemValue = getThisActivity().getString(R.string.product_filter_whole) + rightTextList.get(position).getName() + "_" + position;
                } else {
                    itemValue = rightTextList.get(position).getName() + "_" + position;
                }
            }
            TrackUtil.sendClickData(getThisActivity(), "ProductCoupon_Tcategory", itemValue, "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            MtaPageParams.sendECardCategoryClick(getThisActivity(), rightTextList.get(position).getName(), String.valueOf(position),
                    TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)));
        } else if (intentEntity.isRebateSearch()) {
            String itemValue;
            {
                if (position == 0) {
                    itemValue = getThisActivity().getString(R.string.product_filter_whole) + rightTextList.get(position).getName() + "_" + position;
                } else {
                    itemValue = rightTextList.get(position).getName() + "_" + position;
                }
            }
            TrackUtil.sendClickData(getThisActivity(), "FullCoupon_Tcategory", itemValue, "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "", "FullCoupon_MergeMain");
        }
    }

    // 添加购物车界面上报
    private void reportAddCartMta(WareInfoBean itemData, int itemPosition) {
        // Sets the cart anchor before reporting. Promotion entry 1 anchors the SKU and activity,
        // coupon entry 14 anchors the SKU, and rebate and other promotion or coupon entries set
        // noNeedAnchor. E-card entries change no anchor state.
        if (intentEntity.isPromotionSearch()) {
            if (intentEntity.inlet == 1) {
                CartUniformState.newSkuId = itemData.wareId;
                CartUniformState.activityId = intentEntity.activityId;
            } else {
                intentEntity.noNeedAnchor = true;
            }
            TrackUtil.sendClickData(getThisActivity(), "ProductSale_AddtoCart",
                    MtaProductParams.getWareParam(itemData, itemPosition + 1, exprId, pageNum, mTest), "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductSale_MergeMain");

        } else if (intentEntity.isCouponSearch()) {
            if (intentEntity.inlet == 14) {
                CartUniformState.newSkuId = itemData.wareId;
            } else {
                intentEntity.noNeedAnchor = true;
            }
            TrackUtil.sendClickData(getThisActivity(), "ProductCoupon_AddToCart",
                    MtaProductParams.getWareParam(itemData, itemPosition + 1, exprId, pageNum, mTest), "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_AddtoCart",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    MtaPageParams.joinWareParams(deviceId, itemData.wareId, String.valueOf(itemPosition + 1), pageNum + "", exprId, logId),
                    TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            intentEntity.noNeedAnchor = true;
            TrackUtil.sendClickData(getThisActivity(), "FullCoupon_AddtoCart",
                    MtaProductParams.getWareParamWithoutTest(itemData, itemPosition + 1, exprId, pageNum), "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "", "FullCoupon_MergeMain");
        }

    }

    /*
        点击筛选上报
     */
    public void handleSearchFilterBtnMta() {
        // Reports a click on the filter button with event names chosen by entry type.
        if (intentEntity == null || getThisActivity() == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductSale_Filter",
                    "", "",
                    "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "ProductCoupon_Filter",
                    "", "",
                    "CouponBatchListPage", MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "", "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_Filter",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    "", TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            TrackUtil.sendClickData(getThisActivity(), "FullCoupon_Filter",
                    "", "",
                    "FullCouponListPage", MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "", "FullCoupon_MergeMain");
        }
    }

    /*
        点击左上角的 全部分类
     */
    public void handleAllCategoryClickMta(String position, String categoryName) {
        // Only e-card entries report the top-left category click.
        if (getThisActivity() == null || intentEntity == null || !intentEntity.isECardSearch()) {
            return;
        }
        TrackUtil.sendEventData(getThisActivity(), "ECard_Category",
                "com.jd.lib.search.view.Activity.ConvergeListActivity",
                MtaPageParams.joinPair(position, categoryName),
                TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                "ECard_MergeMain");
    }

    /**
     * 点击顶部吸顶广告
     */
    public void handleRecommendShopBannerMta(String customerEvent) {

        // Reports a sticky banner click for promotion and e-card entries.
        if (intentEntity == null || getThisActivity() == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            TrackUtil.sendJumpData(getThisActivity(), "ProductSale_ShopDetailInformation",
                    customerEvent, "", "PromotionListPage", MtaPageParams.getPromotionParam(intentEntity),
                    PDHelper.getPDClassName(), "", "ProductSale_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            TrackUtil.sendEventData(getThisActivity(), "ECard_ShopDetailInformation",
                    "com.jd.lib.search.view.Activity.ConvergeListActivity",
                    MtaPageParams.wrapParam(customerEvent),
                    TrackUtil.joinParams(intentEntity.eCardID, String.valueOf(intentEntity.inlet)),
                    "ECard_MergeMain");
        }

    }

    /**
     * 中间tab点击
     */
    public void reportSearchFilterMta(UnifiedFilter uf, int position) {
        // Reports an exposed filter click with its 1-based position and group name, which becomes
        // empty when the group has none.
        if (uf == null) {
            return;
        }

        if (getThisActivity() == null || intentEntity == null) {
            return;
        }
        String expandName = "";
        if (TextUtils.isEmpty(uf.expandSortName)) {
            expandName = "";
        } else {
            expandName = uf.expandSortName;
        }
        if (intentEntity.isPromotionSearch()) {
            sendCommonDataWithPageId("ProductSale_FilterOutButton",
                    TrackUtil.joinParams(String.valueOf(position + 1), expandName),
                    MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            sendCommonDataWithPageId("ProductCoupon_FilterOutButton",
                    TrackUtil.joinParams(String.valueOf(position + 1), expandName),
                    MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            MtaPageParams.sendECardFilterClick(getThisActivity(), String.valueOf(position + 1), uf.expandSortName,
                    intentEntity.eCardID + "_" + intentEntity.inlet);
        } else if (intentEntity.isRebateSearch()) {
            sendCommonDataWithPageId("FullCoupon_FilterOutButton",
                    TrackUtil.joinParams(String.valueOf(position + 1), expandName),
                    MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "FullCoupon_MergeMain");
        }
    }

    /**
     * 活动按钮点击
     */
    public void reportActivityFilterOuterMta(int position) {
        // Reports a promotion entry click as "<position+1>_activity", for example position 0 gives
        // "1_activity".
        if (intentEntity == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            sendCommonDataWithPageId("ProductSale_FilterOutButton",
                    position + 1 + "_activity",
                    MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            sendCommonDataWithPageId("ProductCoupon_FilterOutButton",
                    position + 1 + "_activity",
                    MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "ProductCoupon_MergeMain");
        } else if (intentEntity.isRebateSearch()) {
            sendCommonDataWithPageId("FullCoupon_FilterOutButton",
                    position + 1 + "_activity",
                    MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "FullCoupon_MergeMain");
        }
    }

    /**
     * 京东服务点击
     */
    public void reportServiceFilterOuterMta(int position, ConfiguredFilter filter) {
        // Reports a service filter click with its 1-based position and showName; filter must not
        // be null.
        if (intentEntity == null || getThisActivity() == null) {
            return;
        }
        if (intentEntity.isPromotionSearch()) {
            sendCommonDataWithPageId("ProductSale_FilterOutButton",
                    TrackUtil.joinParams(String.valueOf(position + 1), filter.showName),
                    MtaPageParams.getPromotionParam(intentEntity),
                    ConvergeListActivity.class, "ProductSale_MergeMain");
        } else if (intentEntity.isCouponSearch()) {
            sendCommonDataWithPageId("ProductCoupon_FilterOutButton",
                    TrackUtil.joinParams(String.valueOf(position + 1), filter.showName),
                    MtaPageParams.getCouponParam(intentEntity),
                    ConvergeListActivity.class, "ProductCoupon_MergeMain");
        } else if (intentEntity.isECardSearch()) {
            MtaPageParams.sendECardFilterClick(getThisActivity(), String.valueOf(position + 1), filter.showName,
                    intentEntity.eCardID + "_" + intentEntity.inlet);
        } else if (intentEntity.isRebateSearch()) {
            sendCommonDataWithPageId("FullCoupon_FilterOutButton",
                    TrackUtil.joinParams(String.valueOf(position + 1), filter.showName),
                    MtaPageParams.getRebateParam(intentEntity),
                    ConvergeListActivity.class, "FullCoupon_MergeMain");
        }
    }

    /**
     * True while a first page is loading. It is set in loadProductList and cleared when
     * handleProductListData runs with a listener.
     */
    public boolean isLoading;
}
