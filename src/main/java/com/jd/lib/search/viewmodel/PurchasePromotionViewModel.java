/*
 * Backs a screen where the user picks add-on products for a promotion activity and commits the
 * picks to the cart. initData reads activityId, skuId, inlet and source from the intent;
 * showPurchaseList then builds request params and loadNextPage sends them through
 * ProductRepository. The repository writes responses into mPurchaseListState, which canDisplay and
 * dealCidListData read afterwards; handleSearchFilters builds the category tab list once from that
 * data. Selections in currentHashMap are given to the list adapter, and addToCar turns them into a
 * batch add, or into a batch delete of preSkuList when nothing is selected. initData has to run
 * before showPurchaseList, because the params and the cart pack use its values.
 */
package com.jd.lib.search.viewmodel;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.model.entity.productlist.Cid2Entity;
import com.jd.lib.search.core.model.entity.productlist.Cid3Entity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.repository.ProductRepository;
import com.jd.lib.search.view.Activity.PurchasePromotionActivity;
import com.jd.lib.search.view.adapter.PurchaseListAdapter;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.model.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加车凑单
 */
public class PurchasePromotionViewModel extends BaseViewModel {
    /**
     * Log tag used by the debug output in handleListItemClick.
     */
    private final static String TAG = "PurchasePromotionViewModel";
    //置顶按钮展示位置，放弃使用
    private final static int TOP_VIEW_POSITION = 6;
    //商品列表数据仓库
    private ProductRepository mRepository;

    /**
     * 当前已请求的页数
     */
    public int pageNum;
    /**
     * 是否显示主品
     */
    public boolean isShowMain;
    /**
     * 是否是最后一页
     */
    public boolean isLastPage;
    /**
     * 当前商品总数
     */
    public int productSize;
    /**
     * 每页数量
     */
    int pageSize = 10;
    /**
     * Cid3(热门分类)列表
     */
    public List<Cid3Entity> cid3List = new ArrayList<>();
    /**
     * 显示的展示项数据源
     */
    public ArrayList<Object> showItemList = new ArrayList<>();
    /**
     * 列表商品适配器
     */
    public PurchaseListAdapter listAdapter;
    //活动ID
    String activityId;
    //列表请求参数
    JSONObject params;
    //商品总数
    int productTotalCount;
    //普通列表用来修改被选中商品的位置
    private int currentItem;
    //前一次勾选的商品skuid列表
    public List<String> preSkuList = new ArrayList<>();
    /**
     * 进入的位置
     */
    public int inlet;
    /**
     * 商品列表集合实体类
     */
    public ProductListEntity productListEntity;
    /**
     * 加车时传入的sType
     */
    public int sType;
    /**
     * Main product sku from the intent; sent as a list request param, put first in the tracking
     * string, and attached as a child item of the cart pack when isShowMain is true.
     */
    public String skuId;
    /**
     * 当前勾选的商品skuId
     */
    public HashMap<String, Boolean> currentHashMap = new HashMap<>();

    /**
     * Only the first unfiltered list request sends orignalSearch "1"; every later unfiltered
     * request sends "0".
     */
    private boolean isFirstIn = true;

    public int topLayoutHeight;

    /**
     * Set only when the intent's "source" extra is a SourceEntity, so it can stay null; passed on
     * to both product detail bundles.
     */
    private SourceEntity sourceEntity;

    private String mManagerKey;

    public PurchasePromotionViewModel(String key) {
        super(key);
        // Key made of the class name plus the current time in milliseconds, so instances created
        // in different milliseconds get different keys.
        mManagerKey = PurchasePromotionViewModel.class.getName()+System.currentTimeMillis();
        mRepository = new ProductRepository(key);
        // The repository writes list responses into this view model's own state object; the field
        // initializer has already run, so the state is non-null here.
        mRepository.bindState(mPurchaseListState);
        mPurchaseListStateLiveData = new BaseLiveData<>();
        cid3ListLiveData = new BaseLiveData<>();
        // Runs last, after the LiveData fields are assigned.
        initObServer();
    }

    @Override
    public void onDestroy() {

    }

    private void initObServer() {
        // The current activity is cast directly, so it must be a PurchasePromotionActivity or
        // null; when it is null, no observer is registered and repository state changes are not
        // relayed.
        PurchasePromotionActivity activity = (PurchasePromotionActivity) getThisActivity();
        if (activity != null) {
            mRepository.getPurchaseStateLiveData().observe(activity, new PurchaseStateObserver(this));
        }
    }

    /*------------------------------------------------ 接口-LiveData --------------------------------------------------------------*/

    /**
     * 加车凑单-商品列表 -LiveData
     */
    BaseLiveData<ActivityDataState> mPurchaseListStateLiveData;
    /**
     * 加车凑单-热门分类 -LiveData
     */
    public BaseLiveData<List<Cid3Entity>> cid3ListLiveData;

    public BaseLiveData<ActivityDataState> getPurchaseListStateLiveData() {
        // The constructor already assigns this field, so this guard only matters if the field is
        // later set to null.
        if (mPurchaseListStateLiveData == null) {
            mPurchaseListStateLiveData = new BaseLiveData<>();
        }
        return mPurchaseListStateLiveData;
    }

    public BaseLiveData<List<Cid3Entity>> getCid3ListLiveData() {
        if (cid3ListLiveData == null) {
            cid3ListLiveData = new BaseLiveData<>();
        }
        return cid3ListLiveData;
    }

    /**
     * 满减信息 -LiveData
     */
    public BaseLiveData<PromotionCostEntity> getPromotionCostEntityLiveData() {
        // The promotion cost data is held by the repository; this only exposes it.
        return mRepository.getPromotionCostLiveData();
    }

    public BaseLiveData<HttpError> getmHttpErrorBaseLiveData() {
        return mRepository.getHttpErrorLiveData();
    }

    /*------------------------------------------------ 输入和基础 --------------------------------------------------------------*/
    /**
     * 初始化数据，读取activityId、inlet、skuId和source
     */
    public void initData(Intent intent) {
        // With no extras nothing is read, so activityId and skuId stay null and inlet stays 0.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        activityId = intent.getExtras().getString("activityId");
        inlet = intent.getExtras().getInt("inlet");
        skuId = intent.getExtras().getString("skuId");
        // The instanceof check also rejects a missing extra, because null is not an instance of
        // any type.
        if (intent.getExtras().getSerializable("source") instanceof SourceEntity) {
            sourceEntity = (SourceEntity) intent.getExtras().getSerializable("source");
        }
    }

    /**
     * 是否注册EventBus
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 设置Id类型的当前选中点击位置
     */
    public void setCurrentItem(int position) {
        currentItem = position;
    }

    /**
     * 获取当前点击Id类型的选中点击位置
     *
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 商品总数（整个活动的商品数）
     */
    public int getProductTotalCount() {
        return productTotalCount;
    }

    /**
     * 获取list列表数据
     *
     */
    public List<Cid3Entity> getCid3List() {
        // Never returns null, so callers can iterate the result directly.
        return cid3List == null ? new ArrayList<Cid3Entity>() : cid3List;
    }

    /**
     * 是否需要解析cid3List，只解析一次
     */
    private boolean isGetCid3List = true;

    /**
     * 请求购物车相关的活动信息
     */
    public void getCarExtFilter(PurchasePromotionActivity activity) {
        // With a null activity no request is sent; any exception from the request is caught and
        // only printed.
        if (activity != null) {
            try {
                // The cart UUID comes from the statistics store and is sent along with the
                // activity and main sku.
                mRepository.requestCartExtFilter(activity, StatisticsReportUtil.readCartUUID(), activityId,  skuId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示加车凑单列表数据
     *
     * @param cid cid
     */
    public void showPurchaseList(String cid, PurchasePromotionActivity activity) {
        // With a null activity the whole reset and reload is skipped, so the list keeps its
        // current contents.
        if (activity != null) {
            //重置列表
            reset();

            // A new params object on each call keeps an earlier cid or page from carrying over
            // into this request; the later remove calls act on this new, empty object.
            params = new JSONObject();
            activity.resetList();
            try {
                // Example: cid "123" gives cid=123, filed=cid3, orignalSearch 0, orignalSelect 0.
                // An empty cid (the "all" tab) gives orignalSelect 1, with orignalSearch 1 on the
                // first such call and 0 after that.
                if (!TextUtils.isEmpty(cid)) {
                    params.put("cid", cid);
                    params.put("filed", "cid3");
                    params.put("orignalSearch", "0");
                    params.put("orignalSelect", "0");
                } else {
                    params.remove("cid");
                    params.remove("filed");
                    if (isFirstIn) {
                        isFirstIn = false;
                        params.put("orignalSearch", "1");
                    } else {
                        params.put("orignalSearch", "0");
                    }
                    params.put("orignalSelect", "1");
                }
                if (!TextUtils.isEmpty(activityId)) {
                    params.put("activityId", activityId);
                }
                if (!TextUtils.isEmpty(skuId)) {
                    params.put("skuId", skuId);
                }
                params.put("newVersion", "3");
                // Page size is sent as a string, "10" with the default pageSize.
                params.put("pagesize", "" + pageSize);
                // Device id tail read from shared preferences, with an empty default when the key
                // is absent.
                String deviceIdTail = CommonUtil.getJdSharedPreferences().getString("searchDeviceId", "");
                params.put("deviceidTail", deviceIdTail);
                params.put("pageEntrance", "9");
                params.put("jshop", "1");
                //重置pageNum
                pageNum = 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Requests page 1; the params stay in the field so the one-argument loadNextPage can
            // reuse them.
            loadNextPage(params, activity);
        }
    }

    /**
     * Dropping the adapter reference lets createAdapter build a new one, since it only creates an
     * adapter when the field is null.
     */
    private void reset() {
        //listAdapter 也移除掉
        if (listAdapter != null) {
            //应该移除
            listAdapter = null;
        }
        //数据移除掉
        showItemList.clear();
        //请求重置
        pageNum = 1;
    }


    /**
     * 加载下一页
     *
     */
    public void loadNextPage(final PurchasePromotionActivity activity) {
        if (activity != null) {
            // Reuses the params stored by showPurchaseList; the page sent is the current value of
            // the public pageNum field, which this class only ever sets to 1.
            loadNextPage(params, activity);
        }
    }

    /**
     * 加载下一页
     *
     * @param params params
     */
    public void loadNextPage(JSONObject params, PurchasePromotionActivity activity) {
        if (activity != null) {
            // A null params becomes an empty object, so the request then carries only the page
            // number.
            if (params == null) {
                params = new JSONObject();
            }
            try {

                // The page is written into the caller's object, so the stored params field keeps
                // the latest page number.
                params.put("page", String.valueOf(pageNum));
                // Rebuilding the object from its string gives the repository a separate copy, so
                // later edits to the params field cannot change a request already sent.
                params = new JSONObject(params.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mRepository != null) {
                // The request goes out on an HTTP group taken from the repository's own util, with
                // the activity and no extra settings.
                mRepository.requestProductList(activity, params, mRepository.getHttpGroupUtil().getHttpGroupWithNPSGroup(activity, null));
            }
        }

    }

    /**
     * NPS注册
     */
    public void setHttpGroupNps(final IMyActivity mThis, String httpGroupidate, String httpGroupSettings, boolean isReplace) {
        // A new HttpGroupUtil is created on each call and handed to the repository along with the
        // settings.
        mRepository.setHttpGroupNps(new HttpGroupUtil(), mThis, httpGroupidate, httpGroupSettings, isReplace);
    }

    /*------------------------------------------------ 接口的数据处理 --------------------------------------------------------------*/
    /**
     * 加车接口回调监听
     */
    private ShoppingBaseController.ShoppingListener shoppingListener = new CartActionListener(this);

    /**
     * 加车：批量添加商品至销售单元
     *
     */
    public void addToCar(PurchasePromotionActivity activity) {
        // Does nothing without an activity.
        if (activity != null) {
            // Both lists are reused and cleared on each confirm, so repeated taps do not pile up
            // earlier entries.
            if (gifts == null) {
                gifts = new ArrayList<CartSkuSummary>();
            } else {
                gifts.clear();
            }
            if (giftsAdd == null) {
                giftsAdd = new ArrayList<CartResponseGift>();
            } else {
                giftsAdd.clear();
            }
            // gifts holds each previously checked sku with quantity 1; only the batch delete
            // branch below uses it.
            if (preSkuList != null && !preSkuList.isEmpty()) {
                for (int index = 0; index < preSkuList.size(); index++) {
                    //商品skuid集合
                    CartSkuSummary sum = new CartSkuSummary(preSkuList.get(index), 1);
                    //gift list
                    gifts.add(index, sum);
                }
            }
            StringBuilder productStrB = new StringBuilder();
            // Tracking string: the main sku followed by "#" and each selected key, e.g. skuId "A"
            // with selections B and C gives "A#B#C" in HashMap iteration order; a null skuId is
            // appended as the text "null".
            productStrB.append(skuId);
            if (currentHashMap != null && !currentHashMap.isEmpty()) {
                int index = 0;
                // Every key becomes a gift with quantity 1, whatever Boolean value it maps to.
                for (String key : currentHashMap.keySet()) {
                    CartResponseGift sum_add = new CartResponseGift(key, 1);
                    giftsAdd.add(index, sum_add);
                    index++;
                    productStrB.append("#").append(key);
                }
            }

            TrackUtil.sendClickEvent(activity.getBaseContext(), "ProductChange_Confirm",
                    PurchasePromotionActivity.class.getName(),
                    productStrB.toString(),
                    TrackUtil.buildEventParam(activityId, String.valueOf(inlet)),
                    "ProductChange_Main");

            // The pack carries the activity id, a count of 1 and sType as a string.
            CartPackSummary cartPackSummary = new CartPackSummary(activityId, 1, "" + sType);
            cartPackSummary.parseType = 1;
            //已勾选的商品，map
            if (currentHashMap != null && currentHashMap.size() != 0) {//选中商品
                // The main product is attached as a child item only when it is shown and its sku
                // is known.
                if (isShowMain && !TextUtils.isEmpty(skuId)) {
                    ArrayList<CartSkuSummary> summaryList = new ArrayList<>();
                    summaryList.add(new CartSkuSummary(skuId, 1));
                    cartPackSummary.setChildItems(summaryList);
                }
                ShoppingBaseController.batchAddGiftToPack(activity, giftsAdd, cartPackSummary, shoppingListener, null);
            } else if (preSkuList != null && preSkuList.size() != 0) {//初始商品
                ShoppingBaseController.batchDeleteGiftToPack(activity, gifts, cartPackSummary, shoppingListener, null);
            } else if (isShowMain) {
                //提示用户选中商品
                ToastUtils.showToastInCenter(activity.getBaseContext(), activity.getString(R.string.purchase_promotion_toast_notchose_product), Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * Initialized when the object is constructed, so the null checks in addToCar do not trigger
     * unless these fields are set to null elsewhere.
     */
    private ArrayList<CartSkuSummary> gifts = new ArrayList<>();
    private ArrayList<CartResponseGift> giftsAdd = new ArrayList<>();

    final boolean canDisplay() {
        // All five checks must pass before a response is rendered: a state object, a live activity
        // that is not finishing, page info, and root data.
        return mPurchaseListState != null
                && getThisActivity() != null
                && !getThisActivity().isFinishing()
                && mPurchaseListState.getPageInfo() != null
                && mPurchaseListState.getRootData() != null;
    }

    /**
     * Category parsing and posting happen at most once per view model; because the flag is cleared
     * before parsing, a failure is swallowed and is not retried on later pages.
     */
    final void dealCidListData() {
        JDJSONObject rootData = mPurchaseListState.getRootData();
        //Cid3
        if (rootData != null) {
            try {
                if (isGetCid3List) {
                    isGetCid3List = false;
                    handleSearchFilters(rootData);
                    // Posts the same list instance that handleSearchFilters filled.
                    cid3ListLiveData.postValue(cid3List);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Filled by the repository through bindState in the constructor; canDisplay and
     * dealCidListData read it.
     */
    public ActivityDataState mPurchaseListState = new ActivityDataState();

    /*------------------------------------------------ Adapter --------------------------------------------------------------*/

    final void move(View view, RecyclerView recyclerList, int n) {
        // Reports a scroll offset to the activity: 0 with no view, otherwise max(min(top, 0), n).
        // Examples with n = -50: top -30 gives -30, top -80 gives -50, top 20 gives 0. n acts as
        // the lower bound.
        PurchasePromotionActivity activity = (PurchasePromotionActivity) getThisActivity();
        if (activity != null) {
            if (view == null) {
                activity.onListScrolled(0);
            } else {
                int top = view.getTop() - recyclerList.getPaddingTop();
                activity.onListScrolled(Math.max((top <= 0 ? top : 0), n));
            }
        }
    }

    /**
     * Scroll events are handled by a listener that holds this view model.
     */
    public RecyclerView.OnScrollListener scrollListener = new ProductScrollListener(this);


    /*------------------------------------------------ Adapter -------------------------------------------------------------*/
    public ArrayList<WareInfoBean> toList(ProductListEntity tempProductListEntity) {
        // Returns null when the entity is null or wareInfo is not an ArrayList; otherwise it
        // returns the entity's own list, changed in place.
        ArrayList<WareInfoBean> tempWareInfo = null;
        //异常处理
        if (tempProductListEntity != null) {
            if (tempProductListEntity.wareInfo instanceof ArrayList<?>) {
                tempWareInfo = (ArrayList<WareInfoBean>) tempProductListEntity.wareInfo;
            }
            if (tempWareInfo != null && tempWareInfo.size() != 0) {
                for (int position = 0; position < tempWareInfo.size(); position++) {
                    // An empty type becomes "WareInfo", so handleListItemClick treats the item as
                    // a regular product.
                    if (TextUtils.isEmpty(tempWareInfo.get(position).wareType)) {
                        tempWareInfo.get(position).wareType = "WareInfo";
                    }
                    //set more
                    tempWareInfo.get(position).isBookDisc = tempProductListEntity.isBookDisc;
                    tempWareInfo.get(position).isFood = tempProductListEntity.isFood;
                    tempWareInfo.get(position).isShowNetContent = tempProductListEntity.netContent;
                    tempWareInfo.get(position).logid = tempProductListEntity.logid;
                    tempWareInfo.get(position).adeventid = tempProductListEntity.adEventId;
                }
            }
        }
        return tempWareInfo;
    }

    /**
     * 获取推荐的cid3数据
     *
     */
    private void handleSearchFilters(JDJSONObject jsonObject) {
        // The activity is needed for the "all" label; without it or without filter data, cid3List
        // and isNeedShowSmartTabsView are left unchanged.
        PurchasePromotionActivity activity = (PurchasePromotionActivity) getThisActivity();
        if (jsonObject != null && activity != null) {
            JDJSONObject filterItemsObject = jsonObject.optJSONObject("filterItemsData");
            if (filterItemsObject != null) {
                JDJSONArray catelogyListJSONArray = filterItemsObject.optJSONArray("catelogyList");
                if (catelogyListJSONArray != null) {
                    List<Cid2Entity> cid2Entity = JDJSON.parseArray(catelogyListJSONArray.toString(), Cid2Entity.class);
                    //增加“全部”选项
                    Cid3Entity def = new Cid3Entity();
                    def.cid = "";
                    def.name = activity.getString(R.string.product_filter_whole);
                    cid3List.add(def);
                    //热门分类筛选
                    if (cid2Entity != null && !cid2Entity.isEmpty()) {
                        for (Cid2Entity item : cid2Entity) {
                            if (item.childs != null && !item.childs.isEmpty()) {
                                for (Cid3Entity c3 : item.childs) {
                                    cid3List.add(c3);
                                    // Caps the list at 21 entries, "all" plus up to 20 categories;
                                    // the inner break ends the current group's children and the
                                    // outer check skips the remaining groups.
                                    if (cid3List.size() >= 21) {
                                        break;
                                    }
                                }
                                if (cid3List.size() >= 21) {
                                    break;
                                }
                            }
                        }
                    }
                    // 通过集合的大小判断是否显示分类筛选View
                    if (cid3List.size() > 1) {
                        isNeedShowSmartTabsView = true;
                    } else {
                        isNeedShowSmartTabsView = false;
                    }
                }
            }

        }

    }

    /**
     * 是否展示slidView，必须在handleSearchFilters()后使用
     */
    public boolean isNeedShowSmartTabsView;

    public void createAdapter(ArrayList<?> list, PurchasePromotionActivity activity) {
        // Builds an adapter only while none exists, so after reset the next call builds a new one;
        // currentHashMap is handed to the adapter, and item clicks go to a listener holding this
        // view model and the activity.
        if (activity != null && listAdapter == null) {
            listAdapter = new PurchaseListAdapter(activity.getBaseContext(), (List) list);
            listAdapter.setSelectedMap(currentHashMap);
            listAdapter.setListener(new ProductItemClickListener(this, activity));
        }

    }

    /**
     * Routes a tap: a "WareInfo" item opens eBookUrl, then toMURL, and otherwise product detail; a
     * "DJ" item with toMURL opens that URL; other types do nothing.
     */
    public void handleListItemClick(WareInfoBean wareInfoEntity, PurchasePromotionActivity activity) {
        if (activity != null && wareInfoEntity != null) {
            if (TextUtils.equals(wareInfoEntity.wareType, "WareInfo")) {
                if (!TextUtils.isEmpty(wareInfoEntity.eBookUrl)) {
                    UrlOpener.openUrl(activity.getBaseContext(), wareInfoEntity.eBookUrl);
                } else if (!TextUtils.isEmpty(wareInfoEntity.toMURL)) {
                    UrlOpener.openUrl(activity.getBaseContext(), wareInfoEntity.toMURL);
                    if (Log.D) {
                        Log.d(TAG, "onItemClick() -->> toMURL = " + wareInfoEntity.toMURL);
                    }
                } else {//详情
                    String targetUrl = wareInfoEntity.clientClickUrl;
                    if (Log.D) {
                        Log.d(TAG, "onItemClick() -->> targetUrl = " + targetUrl);
                    }
                    // The two bundles differ only when params has self equal to "1": that bundle
                    // adds sop() and calls personas later in the chain.
                    DeeplinkProductDetailHelper.startProductDetail(activity,
                            params != null && TextUtils.equals(params.optString("self"), "1") ?
                            DeeplinkProductDetailHelper.BundleBuilder.from(wareInfoEntity.wareId)
                                    .imageTitlePrice(wareInfoEntity.imageurl, wareInfoEntity.getName(), wareInfoEntity.jdPrice)
                                    .targetUrl(targetUrl).searchParam(getSearchParam(wareInfoEntity))
                                    .sop().personas().sourceEntity(sourceEntity)
                                    .build() : DeeplinkProductDetailHelper.BundleBuilder.from(wareInfoEntity.wareId)
                            .imageTitlePrice(wareInfoEntity.imageurl, wareInfoEntity.getName(), wareInfoEntity.jdPrice)
                            .targetUrl(targetUrl)
                            .personas()
                            .searchParam(getSearchParam(wareInfoEntity))
                            .sourceEntity(sourceEntity)
                            .build());
                }
            }
            if (TextUtils.equals(wareInfoEntity.wareType, "DJ") && !TextUtils.isEmpty(wareInfoEntity.toMURL)) {
                UrlOpener.openUrl(activity.getBaseContext(), wareInfoEntity.toMURL);
            }
        }
    }

    private String getSearchParam(WareInfoBean wareInfoEntity) {
        // Returns null when logid is empty, otherwise "null-" plus logid, e.g. logid "abc" gives
        // "null-abc".
        return TextUtils.isEmpty(wareInfoEntity.logid) ? null : "null-" + (TextUtils.isEmpty(wareInfoEntity.logid) ? "null" : wareInfoEntity.logid);
    }
}
