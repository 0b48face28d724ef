/*
 * Builds and sends paged onebox product search requests, turns each response into list items, and
 * re-requests from page one when box-pack, filter or sort input changes. The first
 * putBusinessParamToBody call builds callerInfo and the business params from the fields that
 * handleIntent filled in, then keeps both objects. Later requests only refresh the address and
 * page number, and the filter and sort handlers edit the same business params object. handleData
 * saves page-level fields on page one, then fills each item's JSON with reporting data and
 * three-good row styling. A mobile config switch picks the plain or the Tn template path. The
 * threeGoodCount total from page one then drives the divider decoration and the header view.
 */
package com.jd.lib.search.viewmodel2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.onebox.OneBoxHeaderEntity;
import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;
import com.jd.lib.search.core.model.entity.onebox.OneboxEntity;
import com.jd.lib.search.core.model.entity.onebox.OneboxWareInfo;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.callback2.OneboxListener;
import com.jd.lib.search.callback2.MenuBarListener;
import com.jd.lib.search.filter.BaseSearchAdapter;
import com.jd.lib.search.filter.OneboxAdapter;
import com.jd.lib.search.filter.BoxPackAdapter;
import com.jd.lib.search.onebox.OneBoxHeaderView;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view2.SearchMarker;
import com.jd.lib.search.view2.ResultListView;
import com.jd.lib.search.bridge2.TaroPageContainer2;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.mta.MtaListenerImpl;
import com.jd.lib.search.mta.listener.MtaListener;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.decoration.GradientDividerDecoration;
import com.jd.lib.search.item.ReportableMultiItem;
import com.weltetia.common.BaseActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneboxViewModel extends BaseListViewModel<OneboxWareInfo, SearchMarker> {

    /**
     * Built on the first request and then reused, so later changes to bizChannel, bu, accessId,
     * accessName or token are not sent.
     */
    private JSONObject callerInfoJSONObject;
    /**
     * Null until the first request body is built. After that the same object is edited in place by
     * the sort, filter and box-pack handlers and read by isDefaultSort, so its keys carry over
     * from one request to the next.
     */
    private JSONObject mBusinessParams;

    public String oneboxSource;//接口类型
    public String entityId;
    public String keyword;
    public String sku;
    private String bu;
    public String bizChannel;
    public String HcCid3;
    private String accessId;
    private String accessName;
    private String token;
    private String skuList;
    private String skuSinking;
    public String pvid;    //唯一id
    public String logid;   //逻辑id
    private String sku2cPrice;
    public String mtest;
    /**
     * Current sort code. Set from the server's defaultSort on every response that has one, and
     * changed by handleSceneSortTabRequest. Sort code 3 toggles with 2 there.
     */
    private int sortKey = 0;

    protected MtaListener mtaListener;

    public String titleMtaStr;
    public String pvRequestId;   //onebox请求 requestId
    public JDJSONObject pvEt;

    private OneBoxHeaderView mHeaderView;//onebox头部会场布局
    /**
     * False until the first request body is built. putBusinessParamToBody adds first_search and
     * stock while it is false, then sets it to true.
     */
    private boolean mIsFirstRequest;//是否第一次请求onebox
    /**
     * While true, page-one responses skip passing menu bar data to the listener or list view.
     */
    public boolean mIsInitFilterBar = false;

    /**
     * Reset to 0 on each page-one response, then raised once for each item in the leading run of
     * three-good items during list parsing.
     */
    public int threeGoodCount;//当前onebox 一共返回了多少个三好好物，用于背景展示
    public static final int defaultIndex = 0;

    private boolean needShowBackGround;//是否需要展示三好好物背景

    /**
     * Set only on page-one responses, and true only when threeGoodStyleAb is exactly "1".
     */
    private boolean isOneBoxNewStyle = false;                                             //当前请求是否是新样式的OneBox：新的三好好物样式
    /**
     * Created lazily by getOneBoxItemDecoration, so that handleData configures the same instance
     * that getItemDecoration gives to the list.
     */
    private GradientDividerDecoration listItemDecoration;
    public String gaiaMtaStr;

    /**
     * Created in the constructor when the config switch is off, and otherwise created lazily by
     * getOneBoxTnManager.
     */
    private TaroPageContainer2 mOneBoxTnManager ;


    @Override
    protected String getFunctionId() {
        return "oneBoxSearchCom";
    }

    /**
     * The Tn container is created up front only when the switch is off, the same case in which
     * handleData takes the Tn template path.
     */
    public OneboxViewModel(String moduleId) {
        super(moduleId);
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOneBoxTn15260")){
            initTnManager();
        }
    }


    /**
     * The cast throws ClassCastException if the current activity is not a BaseActivity.
     */
    public void initTnManager(){
        mOneBoxTnManager = new TaroPageContainer2((BaseActivity)this.getThisActivity());
    }

    private GradientDividerDecoration getOneBoxItemDecoration(){
        if (null == listItemDecoration){
            listItemDecoration = new GradientDividerDecoration();
        }
        return listItemDecoration;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return getOneBoxItemDecoration();
    }



    /**
     * The adapter is backed by the shared wareInfoList and has stable ids turned off. The Tn
     * bridge is attached only when the switch is off, which is when items get a tnTemplate.
     */
    @Override
    protected BaseSearchAdapter createAdapter(Context context) {
        OneboxAdapter oneboxAdapter = new OneboxAdapter(wareInfoList);
        oneboxAdapter.setHasStableIds(false);
        mAdapter = oneboxAdapter;
        mAdapter.initAdapter(context);
        mAdapter.setAdapterListener(this);
        if (mAdapter instanceof OneboxAdapter&& !SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOneBoxTn15260")){
            ((OneboxAdapter) mAdapter).setItnPageBridge(getOneBoxTnManager());
        }
        return mAdapter;
    }

    /**
     * 初始化BusinessParams
     */
    private JSONObject initialBusinessParam() {
        // Page size is fixed at "10", and sort starts at "0", the value isDefaultSort treats as
        // default sort. With Android's org.json, putting a null value removes the key, so any
        // extra missing from the intent is simply left out.
        JSONObject params = new JSONObject();
        try {
            params.put("oneboxSource", oneboxSource);
            params.put("oneboxType", "1");
            params.put("entityId", entityId);
            params.put("keyword", keyword);
            params.put("sku", sku);
            params.put("pagesize", "10");
            params.put("sort", "0");
            params.put("skuList", skuList);
            params.put("skuSinking", skuSinking);

            resetParamStock(true, params);


            params.put("imagesize", SearchPageUtils.getImageSize());

            // sku2cPrice is added only when it is non-empty. An empty string is never sent.
            if (!TextUtils.isEmpty(sku2cPrice)) {
                params.put("sku2cPrice", sku2cPrice);
            }
        } catch (Exception e) {
            // A failure here is only logged, and whatever params were put before it are still
            // returned.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void handleFragment(Bundle savedInstanceState) {}

    /**
     * 获取传入参数
     */
    @Override
    public void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            keyword = bundle.getString("keyword");
            sku = bundle.getString("sku");
            entityId = bundle.getString("entityId");
            oneboxSource = bundle.getString("oneboxSource");
            bu = bundle.getString("bu");
            bizChannel = bundle.getString("bizChannel");
            accessId = bundle.getString("accessId");
            accessName = bundle.getString("accessName");
            token = bundle.getString("token");
            skuList = bundle.getString("skuList");// 传skuList列表
            skuSinking = bundle.getString("skuSinking");
            sku2cPrice = bundle.getString("sku2cPrice");
            pvid = bundle.getString("pvid");
            logid = bundle.getString("logid");
        }
    }

    @Override
    protected void putBusinessParamToBody() {
        if (callerInfoJSONObject == null) {
            callerInfoJSONObject = getCallerInfo();
        }
        if (mBusinessParams == null) {
            mBusinessParams = initialBusinessParam();
        }

        // Address params are written into the cached object on every request, so a changed address
        // reaches later pages and re-requests.
        SearchViewUtils.putAddressParamsDetailed(mBusinessParams);

        resetParamPageNum(mBusinessParams);

        try {
            // Example: the first request sends first_search=1 and stock=1. Later requests remove
            // first_search but keep stock=1, because that key is never removed.
            if (!mIsFirstRequest) {//首次请求时带上 first_search 与 stock 两个参数
                mBusinessParams.put("first_search", "1");
                mBusinessParams.put("stock", "1");
                mIsFirstRequest = true;
            } else {
                mBusinessParams.remove("first_search");
            }
            bodyParams.put("callerInfo", callerInfoJSONObject);
            bodyParams.put("businessParam", mBusinessParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取callerInfo
     */
    private JSONObject getCallerInfo() {
        JSONObject callerInfo = new JSONObject();
        try {
            callerInfo.put("bizChannel", bizChannel);
            callerInfo.put("bu", bu);
            callerInfo.put("accessId", accessId);
            callerInfo.put("accessName", accessName);
            if (!TextUtils.isEmpty(token)) {
                callerInfo.put("token", token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerInfo;
    }

    @Override
    public void handleData(@NonNull String responseData) {
        OneboxEntity oneboxEntity = SearchDataUtils.parseObject(responseData, OneboxEntity.class);//  原始bean解析返回的json
        if (oneboxEntity == null) {
            return;
        }
        if (iProductSimilarView != null) {
            iProductSimilarView.showErrorView(false, "");

            hasNextPage = oneboxEntity.hasNextPage;

            HcCid3 = oneboxEntity.HcCid3;

            mtest = oneboxEntity.mtest;


            //初始化sortKey
            if (oneboxEntity.defaultSort != null) {
                // Falls back to 0 when defaultSort cannot be parsed. This runs on every page that
                // has defaultSort, not only the first, and it rewrites the sort in the business
                // params each time.
                sortKey = SearchDataUtils.parseInt(0, oneboxEntity.defaultSort);
                //设置服务端默认排序
                SearchPageUtils.setSortOrder(mBusinessParams, sortKey);
            }

            // Keeps the current curPage when the server value cannot be parsed.
            curPage = SearchDataUtils.parseInt(curPage, oneboxEntity.curPage);
            // Page-level data and the counter reset happen only for a fresh first page, so later
            // pages add to threeGoodCount rather than restart it.
            if (pageNum == 1) {//说明是从第一页开始，直接刷新就可以
                threeGoodCount = 0;//每次重新请求第一页，需要置为0
                emptyDogUrl = oneboxEntity.noResultBg;
                oneboxSource = oneboxEntity.oneboxSource;
                pvRequestId = oneboxEntity.requestId;
                pvEt = oneboxEntity.et;
                titleMtaStr = oneboxEntity.entityTitle;
                // 确定是否是新样式的OneBox
                isOneBoxNewStyle = TextUtils.equals(oneboxEntity.threeGoodStyleAb, "1");


                //一级商品菜单栏
                if (!mIsInitFilterBar) {
                    // A non-empty newMenuBar goes to the listener. Otherwise the older menuBar
                    // fills the result list's filter bar.
                    if (SearchDataUtils.isNotEmptyList(oneboxEntity.newMenuBar)) {
                        if (otherListener instanceof MenuBarListener) {
                            ((MenuBarListener) otherListener).onMenuBarData(oneboxEntity.newMenuBar);
                        }
                    } else {
                        if (iProductSimilarView instanceof ResultListView) {
                            //初始化筛选排序
                            ((ResultListView) iProductSimilarView).updateList(oneboxEntity.menuBar, true);
                        }
                    }
                }
                if (getThisActivity() instanceof OneboxListener) {
                    ((OneboxListener) getThisActivity()).onOneboxData(oneboxEntity);
                }
            }


            List<OneboxWareInfo> tempDataList = null;
            // The raw response is parsed a second time as JSON so each item can receive its own
            // JSON object for dynamicJson. Switch on takes the plain path and switch off takes the
            // Tn path.
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOneBoxTn15260")){
                 tempDataList = handleOneBoxListData(oneboxEntity,SearchDataUtils.parseJsonObject(responseData));//解析数据
            }else {
                 tempDataList = handleOneBoxListDataWithTn(oneboxEntity,SearchDataUtils.parseJsonObject(responseData));
            }


            // This runs after list parsing, so threeGoodCount already holds this page's count.
            // Example: 3 three-good items plus a sell point give the decoration 4 items.
            if (pageNum == 1) {
                removeHeaderView();
                getOneBoxItemDecoration().setEnabled(isNeedShowBackGround());
                getOneBoxItemDecoration().setItemCount(getBgCount(oneboxEntity));
            }
            handleCommonData(tempDataList);

            // Checked on every page. On later pages threeGoodCount keeps its page-one value, but
            // addHeaderView removes old headers first, so headers never pile up.
            if (null != oneboxEntity.threeGoodSellPoint && isOneBoxNewStyle && isDefaultSort() && threeGoodCount > 0) {
                addHeaderView(oneboxEntity.threeGoodSellPoint);
            }
        }
    }

    /**
     * The sell-point header takes one extra row of background. Example: threeGoodCount 2 with a
     * sell point gives 3, and without one gives 2.
     */
    private int getBgCount(OneboxEntity oneboxEntity) {
        if (oneboxEntity == null)
            return 0;
        else if (oneboxEntity.threeGoodSellPoint != null)     //头部加上了三好行
            return threeGoodCount + 1;
        return threeGoodCount;
    }


    /**
     * removeHeaderView clears mHeaderView when an adapter exists, so a new header view is normally
     * built each time. If no adapter exists yet, initAdapter is tried first.
     */
    private void addHeaderView(OneBoxHeaderEntity oneBoxHeaderEntity) {
        if (null == oneBoxHeaderEntity)
            return;
        removeHeaderView();
        if (mHeaderView == null)
            mHeaderView = new OneBoxHeaderView(getThisActivity(), null);
        mHeaderView.bindHeader(oneBoxHeaderEntity);
        if (mAdapter == null) {
            initAdapter();
        }
        if (mAdapter != null) {
            mAdapter.addHeaderView(mHeaderView);
        }
    }

    /**
     * mHeaderView is cleared only when there is an adapter to remove it from.
     */
    private void removeHeaderView() {
        if (mAdapter != null) {
            mAdapter.removeAllHeaderView();
            mHeaderView = null;
        }
    }





    /**
     * Called during list parsing, before the new page is appended, so it counts the items already
     * shown and serves as the offset for each item's pos.
     */
    private int getWareListCount() {
        return wareInfoList != null ? wareInfoList.size() : 0;
    }

    /**
     * Null params count as default sort. Otherwise only a sort value that reads as "0" is default,
     * and a missing key reads as "" and counts as non-default.
     */
    private boolean isDefaultSort() {
        if (null == mBusinessParams)
            return true;
        if (TextUtils.equals(mBusinessParams.optString("sort"), "0"))
            return true;
        return false;
    }

    private boolean isNeedShowBackGround() {
        return threeGoodCount > 0 && isOneBoxNewStyle && isDefaultSort();
    }


    /**
     * Walks the parsed items and the raw wareInfo array in step by index. Null items still advance
     * the index, which keeps the two aligned. Example: with 10 items already listed, raw index 2
     * gets pos "13".
     */
    private List<OneboxWareInfo> handleOneBoxListData(OneboxEntity mRequestEntity, JDJSONObject mOneBoxJSONObject) {
        if (null == mRequestEntity || SearchDataUtils.isEmptyList(mRequestEntity.wareInfo) || null == mOneBoxJSONObject || null == mOneBoxJSONObject.optJSONArray("wareInfo")) {
            return null;
        }
        List<OneboxWareInfo> oneboxWareInfos = mRequestEntity.wareInfo;
        JDJSONArray responseWareInfo = mOneBoxJSONObject.optJSONArray("wareInfo");
        Iterator<OneboxWareInfo> iterator = oneboxWareInfos.iterator();
        OneboxWareInfo previousWareInfo = null;
        int index = 0;
        boolean isSetBottomLineZero = false;
        int size = getWareListCount();
        while (iterator.hasNext()){
            OneboxWareInfo oneboxWareInfo = iterator.next();
            if (null == oneboxWareInfo) {
                index++;
                continue;                                                       //增强稳定性，避免服务端数据中某些元素有null的情况导致提前退出
            }
            // An item whose raw element is missing or is not an object is returned without
            // dynamicJson and does not become previousWareInfo.
            if (index < responseWareInfo.size() && responseWareInfo.get(index) instanceof JDJSONObject){
                JDJSONObject isvPageData = getPageParams();
                isvPageData.put("categoryId", mRequestEntity.HcCid3);
                isvPageData.put("logid", mRequestEntity.logid);//logId给每个商品
                isvPageData.put("mtest", mRequestEntity.mtest);

                JDJSONObject responseWareInfoJsonObject = (JDJSONObject) responseWareInfo.get(index);
                addTouchStoneParams(responseWareInfoJsonObject);
                addRequestIdParams(responseWareInfoJsonObject, mRequestEntity);
                responseWareInfoJsonObject.put("threeGoodStyleAb",mRequestEntity.threeGoodStyleAb);
                String reportPos = String.valueOf(size + index + 1);      // 商品露出pos需要累加
                isvPageData.put("pos", reportPos);
                isvPageData.put("isColligateTab", isDefaultSort() ? "1" : "0");// 是否是综合tab，1是，0否

                // Styles only the leading run of three-good items. A run counts only if it starts
                // at the first annotated item, and once the run ends, the flag sends every later
                // item to the default style. Example: G,G,N,G gives topCorner/1, then bottomLine
                // 1, then the N ends the run and the second G becomes bottomCorner. threeGoodCount
                // ends at 2, and the last G is left uncounted.
                if (!isSetBottomLineZero && isOneBoxNewStyle && isDefaultSort() && pageNum == 1){//只有是第一页，并且是新样式，并且是综合排序，才有该逻辑
                    boolean isFirstThreeGood = previousWareInfo == null && oneboxWareInfo.isThreeGoodProduct();
                    boolean isContinuousThreeGood = previousWareInfo != null && previousWareInfo.isThreeGoodProduct() && oneboxWareInfo.isThreeGoodProduct();
                    boolean isTerminateThreeGood = previousWareInfo != null && previousWareInfo.isThreeGoodProduct() && !oneboxWareInfo.isThreeGoodProduct();
                    if (isFirstThreeGood) {
                        isvPageData.put("cornerPosition", "topCorner");     // 三好好物第一行显示角标并且bottomLine = 1
                        isvPageData.put("bottomLine", "1");
                        threeGoodCount++;                                   // 三好好物数量加1
                    } else if (isContinuousThreeGood) {
                        isvPageData.put("bottomLine", "1");     // 三好好物中间行显示bottomLine = 1
                        threeGoodCount++;                                   // 三好好物数量加1
                    } else if (isTerminateThreeGood) {                     // 三好好物的最后一行不显示bootomLine
                        isvPageData.put("cornerPosition", "topBottomCorner");
                        isvPageData.put("bottomLine", "0");
                        isSetBottomLineZero = true;
                        updateWareInfoStyle(previousWareInfo);              // 修改三好好物最后一行的样式
                    } else {
                        isvPageData.put("bottomLine", "0");
                        isvPageData.put("cornerPosition", "topBottomCorner");
                    }
                }else {
                    isvPageData.put("bottomLine", "0");
                    isvPageData.put("cornerPosition", "topBottomCorner");
                }
                responseWareInfoJsonObject.put("isv_pageData", isvPageData);
                // Built after isv_pageData is added, so dynamicJson carries the page data that
                // updateWareInfoStyle later edits.
                oneboxWareInfo.dynamicJson = new JSONObject(responseWareInfoJsonObject.getInnerMap());
                previousWareInfo = oneboxWareInfo;
            }
            index++;
        }
        // When page one holds all the items and every one is three-good, no item ends the run, so
        // the last one is styled here. Example: 4 items, all three-good, count 4 equals size 4.
        // The size includes null elements, so a null in the list blocks this step.
        if (pageNum == 1 && !mRequestEntity.hasNextPage) {          //只有请求第一页时才考虑全部是三好好物并且没有下一页的情况; 三好好物数据计算属于后处理，置于循环体外
            if (threeGoodCount == oneboxWareInfos.size()) {         // 一页全部返回的都是三好好物的情况下
                updateWareInfoStyle(previousWareInfo);
            }
        }
        return oneboxWareInfos;
    }

    /**
     * Same styling walk as handleOneBoxListData. In addition, each item keeps its raw JSON as
     * origin data and may get a template from tnGroups. The post-loop fix reads that origin data
     * through updateWareInfoStyleTn.
     */
    private List<OneboxWareInfo> handleOneBoxListDataWithTn(OneboxEntity mRequestEntity, JDJSONObject mOneBoxJSONObject) {
        if (null == mRequestEntity || SearchDataUtils.isEmptyList(mRequestEntity.wareInfo) || null == mOneBoxJSONObject || null == mOneBoxJSONObject.optJSONArray("wareInfo")) {
            return null;
        }
        List<OneboxWareInfo> oneboxWareInfos = mRequestEntity.wareInfo;
        JDJSONArray responseWareInfo = mOneBoxJSONObject.optJSONArray("wareInfo");
        // May be null when the response has no tnGroups. getTnTemplate returns null in that case.
        JDJSONObject tnGroups = mOneBoxJSONObject.getJSONObject("tnGroups");
        Iterator<OneboxWareInfo> iterator = oneboxWareInfos.iterator();
        OneboxWareInfo previousWareInfo = null;
        int index = 0;
        boolean isSetBottomLineZero = false;
        int size = getWareListCount();
        while (iterator.hasNext()){
            OneboxWareInfo oneboxWareInfo = iterator.next();
            if (null == oneboxWareInfo) {
                index++;
                continue;                                                       //增强稳定性，避免服务端数据中某些元素有null的情况导致提前退出
            }
            if (index < responseWareInfo.size() && responseWareInfo.get(index) instanceof JDJSONObject){
                JDJSONObject isvPageData = getPageParams();
                isvPageData.put("categoryId", mRequestEntity.HcCid3);
                isvPageData.put("logid", mRequestEntity.logid);//logId给每个商品
                isvPageData.put("mtest", mRequestEntity.mtest);

                JDJSONObject responseWareInfoJsonObject = (JDJSONObject) responseWareInfo.get(index);
                addTouchStoneParams(responseWareInfoJsonObject);
                addRequestIdParams(responseWareInfoJsonObject, mRequestEntity);
                responseWareInfoJsonObject.put("threeGoodStyleAb", mRequestEntity.threeGoodStyleAb);
                String reportPos = String.valueOf(size + index + 1);      // 商品露出pos需要累加
                isvPageData.put("pos", reportPos);
                isvPageData.put("isColligateTab", isDefaultSort() ? "1" : "0");// 是否是综合tab，1是，0否

                if (!isSetBottomLineZero && isOneBoxNewStyle && isDefaultSort() && pageNum == 1){//只有是第一页，并且是新样式，并且是综合排序，才有该逻辑
                    boolean isFirstThreeGood = previousWareInfo == null && oneboxWareInfo.isThreeGoodProduct();
                    boolean isContinuousThreeGood = previousWareInfo != null && previousWareInfo.isThreeGoodProduct() && oneboxWareInfo.isThreeGoodProduct();
                    boolean isTerminateThreeGood = previousWareInfo != null && previousWareInfo.isThreeGoodProduct() && !oneboxWareInfo.isThreeGoodProduct();
                    if (isFirstThreeGood) {
                        isvPageData.put("cornerPosition", "topCorner");     // 三好好物第一行显示角标并且bottomLine = 1
                        isvPageData.put("bottomLine", "1");
                        threeGoodCount++;                                   // 三好好物数量加1
                    } else if (isContinuousThreeGood) {
                        isvPageData.put("bottomLine", "1");     // 三好好物中间行显示bottomLine = 1
                        threeGoodCount++;                                   // 三好好物数量加1
                    } else if (isTerminateThreeGood) {                     // 三好好物的最后一行不显示bootomLine
                        isvPageData.put("cornerPosition", "topBottomCorner");
                        isvPageData.put("bottomLine", "0");
                        isSetBottomLineZero = true;
                        updateWareInfoStyle(previousWareInfo);              // 修改三好好物最后一行的样式
                    } else {
                        isvPageData.put("bottomLine", "0");
                        isvPageData.put("cornerPosition", "topBottomCorner");
                    }
                }else {
                    isvPageData.put("bottomLine", "0");
                    isvPageData.put("cornerPosition", "topBottomCorner");
                }
                responseWareInfoJsonObject.put("isv_pageData", isvPageData);
                oneboxWareInfo.dynamicJson = new JSONObject(responseWareInfoJsonObject.getInnerMap());
                // Holds the same raw object that got isv_pageData, which is where
                // updateWareInfoStyleTn reads the page data back from.
                oneboxWareInfo.setOriginData(responseWareInfoJsonObject);
                // Only items that have a template index get a template. Others keep whatever
                // tnTemplate they already had.
                if (!TextUtils.isEmpty(oneboxWareInfo.tnTemplateIdx)) {                       // 设置商品级别的动态化模版
                    oneboxWareInfo.tnTemplate = getTnTemplate(tnGroups, oneboxWareInfo.tnTemplateIdx);
                }

                previousWareInfo = oneboxWareInfo;
            }
            index++;
        }
        if (pageNum == 1 && !mRequestEntity.hasNextPage) {          //只有请求第一页时才考虑全部是三好好物并且没有下一页的情况; 三好好物数据计算属于后处理，置于循环体外
            if (threeGoodCount == oneboxWareInfos.size()) {         // 一页全部返回的都是三好好物的情况下
                updateWareInfoStyleTn(previousWareInfo);
            }
        }
        return oneboxWareInfos;
    }

    // 设置动态化模版
    private TaroInfo getTnTemplate(JDJSONObject tnGroups, String tnTemplateIdx) {

        // tnGroups is keyed by the item's template index, and the string stored under that key is
        // parsed as a TaroInfo.
        if (null != tnGroups && !TextUtils.isEmpty(tnTemplateIdx)){           // 判断 接口缺少 tnGroups 字段
            return SearchDataUtils.parseObject(tnGroups.optString(tnTemplateIdx), TaroInfo.class);
        }
        return null;
    }

    /**
     * Marks the given item as the last row of a three-good run. A run of a single item, still
     * marked topCorner, becomes topBottomCorner, and any other item becomes bottomCorner. Both
     * lose their bottom line. Nothing happens when the item has no dynamicJson or page data.
     */
    private void updateWareInfoStyle(OneboxWareInfo previousWareInfo) {
        if (null != previousWareInfo) {
            if (null == previousWareInfo.dynamicJson)
                return;
            JSONObject pageData = previousWareInfo.dynamicJson.optJSONObject("isv_pageData");
            if (pageData == null)
                return;
            try {
                if (TextUtils.equals(pageData.optString("cornerPosition"), "topCorner")) {
                    pageData.put("cornerPosition", "topBottomCorner");           //边界情况，只有一个三好好物，并且cornerPosition为topCorner,需要改下；
                } else {
                    pageData.put("cornerPosition", "bottomCorner");
                }
                pageData.put("bottomLine", "0");
                previousWareInfo.dynamicJson.put("isv_pageData", pageData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tn version of updateWareInfoStyle. It edits isv_pageData in the item's origin data, then
     * puts that same object into dynamicJson. Any exception is swallowed without logging.
     */
    private void updateWareInfoStyleTn(OneboxWareInfo previousWareInfo) {
        if (null == previousWareInfo)
            return;
        if (null == previousWareInfo.getOriginData())
            return;
        JDJSONObject pageData = previousWareInfo.getOriginData().optJSONObject("isv_pageData");
        if (pageData == null)
            return;
        try {
            if (TextUtils.equals(pageData.optString("cornerPosition"), "topCorner")) {
                pageData.put("cornerPosition", "topBottomCorner");           //边界情况，只有一个三好好物，并且cornerPosition为topCorner,需要改下；
            } else {
                pageData.put("cornerPosition", "bottomCorner");
            }
            pageData.put("bottomLine", "0");
            previousWareInfo.dynamicJson.put("isv_pageData", pageData);
        } catch (Exception e){

        }
    }

    /**
     * A new object is made for each item, so the per-item keys added afterwards never leak between
     * items.
     */
    private JDJSONObject getPageParams() {
        JDJSONObject isvPageData = new JDJSONObject();
        isvPageData.put("keyWord", keyword);
        isvPageData.put("pvid", pvid);
        isvPageData.put("source", bizChannel);
        isvPageData.put("srcsku", sku);
        return isvPageData;
    }

    /**
     * Example: requestId "abc" gives requestIdDict {request_id:["abc"]}, and an empty requestId
     * gives {request_id:"-100"}.
     */
    private void addRequestIdParams(JDJSONObject responseWareInfoJsonObject, OneboxEntity oneboxEntity) {
        if (responseWareInfoJsonObject != null && oneboxEntity != null) {
            JDJSONObject androidClickReport = new JDJSONObject();
            JDJSONArray ja_request_id = new JDJSONArray();
            if (!TextUtils.isEmpty(oneboxEntity.requestId)){
                ja_request_id.add(oneboxEntity.requestId);
            }
            androidClickReport.put("request_id", ja_request_id.size() == 0 ? "-100" : ja_request_id);
            responseWareInfoJsonObject.put("requestIdDict", androidClickReport);
        }
    }

    /**
     * abTest holds the touchstone experiment ids found under the item's uet. It stays null when
     * uet is absent, has no ids, or the conversion fails.
     */
    private void addTouchStoneParams(JDJSONObject responseWareInfoJsonObject) {
        if (responseWareInfoJsonObject == null) {
            return;
        }
        JDJSONObject itemExtraParams = new JDJSONObject();
        JSONArray abTest = null;
        try {
            JDJSONObject uet = responseWareInfoJsonObject.getJSONObject("uet");
            JDJSONArray expIds = null;
            if (uet != null) {
                expIds = SearchDataUtils.getNestedTouchstoneExpIds(uet);
            }
            if (expIds != null && expIds.size() > 0) {
                // Converted through its JSON string so abTest is an org.json JSONArray rather than
                // a JDJSONArray.
                JSONArray finalJsonArray = new JSONArray(expIds.toJSONString());
                abTest = finalJsonArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemExtraParams.put("abTest", abTest);
        responseWareInfoJsonObject.put("itemExtraParams", itemExtraParams);
    }

    @Override
    public void setSkuJsonObject(ReportableMultiItem item, JDJSONArray skuJsonObjectArray, int position) {

    }

    @Override
    protected void sendBrowseDepthMaiForChild() {

    }



    /**
     * A positive optionNum sets medicineNum, and zero or a negative value removes it. The request
     * restarts at page one. If the listener cast or the report throws, requestData is skipped,
     * since it sits in the same try.
     */
    public void handleBoxPackRequest(int optionNum, BoxPackAdapter.ExposureParams exposureParams) {
        try {
            if (null != mBusinessParams) {
                if (optionNum > 0) {
                    mBusinessParams.put("medicineNum", optionNum);
                } else {
                    mBusinessParams.remove("medicineNum");
                }
            }
            pageNum = 1;
            ((MtaListenerImpl) getMtaListener()).onBoxPackSwitch(exposureParams);//盒装处方item切换
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBoxPackItemExpo(BoxPackAdapter.ExposureParams exposureParams) {
        try {
            ((MtaListenerImpl) getMtaListener()).onBoxPackItemExpo(exposureParams);//盒装处方item 曝光
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only type "4" acts. Each checked item writes bodyKey=bodyValue, and each unchecked one
     * removes its key. No request is made before the business params exist. The return value is -1
     * in every case.
     */
    public int handleFilterRequest(SortConfigEntity.SingleSortEntity singleSortEntity) {
        try {
            if (TextUtils.equals(singleSortEntity.type, "4")) {// 筛选
                if (null != mBusinessParams) {
                    for (int i = 0; i < singleSortEntity.filterItems.size(); i++) {//循环取出筛选出来的参数
                        if (singleSortEntity.filterItems.get(i) != null && TextUtils.equals(singleSortEntity.filterItems.get(i).checked, "1")){
                            mBusinessParams.put(singleSortEntity.filterItems.get(i).bodyKey, singleSortEntity.filterItems.get(i).bodyValue);
                        }else{
                            if (mBusinessParams.has(singleSortEntity.filterItems.get(i).bodyKey)){//删掉单选栏的参数
                                mBusinessParams.remove(singleSortEntity.filterItems.get(i).bodyKey);
                            }
                        }
                    }
                    pageNum = 1;
                    requestData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Report fn is "-100" unless the tapped entry is multi-select, in which case sortIndex 2 gives
     * "2" and anything else gives "1". With sortIndex at 0 or more, select-type entries keep
     * checked only on the tapped one and write the sort. Every other entry, and select-type
     * entries when sortIndex is negative, adds or removes its key/value by isSelected.
     */
    public void handleNewFilterRequest(List<OneBoxNewMenuBarEntity> menuBarList, OneBoxNewMenuBarEntity oneBoxNewMenuBarEntity, int sortIndex) {

        if (SearchDataUtils.isEmptyList(menuBarList) || oneBoxNewMenuBarEntity == null) {
            return;
        }

        String mtaString = "-100";
        if (oneBoxNewMenuBarEntity.isMultiSelect()) {
            mtaString = 2 == sortIndex ? "2" : "1";
        }
        tabClickMai(oneBoxNewMenuBarEntity.name, mtaString);
        for (OneBoxNewMenuBarEntity temp : menuBarList) {
            if (temp == null) {
                continue;
            }
            if ((temp.isMultiSelect() || temp.isSingleSelect()) && sortIndex >= 0) {//单选菜单栏需要加排序的值
                if (temp == oneBoxNewMenuBarEntity) {
                    temp.checked = oneBoxNewMenuBarEntity.checked;
                    addParams(mBusinessParams, "sort", String.valueOf(sortIndex));
                } else {
                    temp.checked = "";
                }
            } else {
                if (temp.isSelected()) {
                    addParams(mBusinessParams, temp.key, temp.value);
                } else {
                    removeParams(mBusinessParams, temp.key);
                }
            }
        }
        pageNum = 1;
        requestData();
    }

    /**
     * Only type "1" changes anything or triggers a request. sortType 1 or 2 sets sortKey to
     * sortBody, which is -1 if it cannot be parsed, and returns early when it is unchanged.
     * sortType 3 toggles: a sortKey of 3 becomes 2 with fn "2", and any other value becomes 3 with
     * fn "1". Any other sortType still reloads page one with the sort unchanged.
     */
    public int handleSceneSortTabRequest(SortConfigEntity.SingleSortEntity singleSortEntity, int tag) {
        if (singleSortEntity == null) {
            return sortKey;
        }
        String type = singleSortEntity.type;
        int sortBody = SearchDataUtils.parseInt(-1, singleSortEntity.sortBody);

        if (TextUtils.equals(type, "1")) {
            if (TextUtils.equals(singleSortEntity.sortType, "1") || TextUtils.equals(singleSortEntity.sortType, "2")) {
                String mtaString = "-100";

                if (sortKey == sortBody) {
                    return sortKey;
                }
                sortKey = sortBody;

                SearchPageUtils.setSortOrder(mBusinessParams, sortKey);
                tabClickMai(singleSortEntity.name, mtaString);
            } else if (TextUtils.equals(singleSortEntity.sortType, "3")) {//作为同类型两个排序使用，直接在多次切换
                String mtaString;
                if (sortKey == 3) {
                    sortKey = 2;
                    mtaString = "2";
                } else {
                    sortKey = 3;
                    mtaString = "1";
                }
                tabClickMai(singleSortEntity.name, mtaString);

                SearchPageUtils.setSortOrder(mBusinessParams, sortKey);
            }
            pageNum = 1;
            requestData();
        }
        return sortKey;
    }

    /**
     * Created lazily. The MtaListenerImpl casts elsewhere in this class depend on this default.
     */
    public MtaListener getMtaListener() {

        if (null == mtaListener) {
            mtaListener = new MtaListenerImpl(getThisActivity(), this);
        }
        return mtaListener;
    }

    /**
     * Every value goes through MtaReporter.valueOrDefault, so null fields are replaced with that
     * default instead of being dropped.
     */
    public JSONObject getCommonMtaParams() {
        JSONObject commonParams = new JSONObject();
        try {
            commonParams.put("keyWord", MtaReporter.valueOrDefault(keyword));                  // 用户输入关键词
            commonParams.put("categoryId", MtaReporter.valueOrDefault(HcCid3));               // 三级类目id
            commonParams.put("pvid", MtaReporter.valueOrDefault(pvid));
            commonParams.put("logid", MtaReporter.valueOrDefault(logid));
            commonParams.put("mtest", MtaReporter.valueOrDefault(mtest));        // 接口返回的扩展参数
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParams;
    }

    public void tabClickMai(String tabName, String fn) {
        ((MtaListenerImpl) getMtaListener()).onTabClick(tabName, fn);
    }

    /**
     * The flag is set before the request, so each item's exposure URL is requested at most once,
     * and only when it is non-empty.
     */
    public void listItemAdExpo(OneboxWareInfo oneboxWareInfo){
        if(null == oneboxWareInfo){
            return;
        }
        if(!TextUtils.isEmpty(oneboxWareInfo.exposal_url) && !oneboxWareInfo.isItemSingleReport){
            oneboxWareInfo.isItemSingleReport = true;
            SearchViewUtils.requestUrl(oneboxWareInfo.exposal_url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is cleared before resetAdapter, so the adapter sharing wareInfoList is left
        // with no items.
        if (null != wareInfoList) {
            wareInfoList.clear();
        }
        resetAdapter();
    }



    /**
     * Covers the case where the constructor skipped initTnManager because the switch was on.
     */
    public TaroPageContainer2 getOneBoxTnManager() {
        if (mOneBoxTnManager == null){
            mOneBoxTnManager = new TaroPageContainer2((BaseActivity)this.getThisActivity());
        }
        return mOneBoxTnManager;
    }

    @Override
    public void refreshDarkModeUi() {
        if (mAdapter != null) {
            try {
                if (getRecyclerView() != null && getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                    int startPos = linearLayoutManager.findFirstVisibleItemPosition();
                    linearLayoutManager.findLastVisibleItemPosition();
                    // Rebinds from the first visible position with a non-null payload, which
                    // RecyclerView passes through to the payload form of onBindViewHolder.
                    mAdapter.notifyItemRangeChanged(startPos, mAdapter.getItemCount(), new Object());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header view refreshes its own colors directly.
        if (mHeaderView != null) {
            mHeaderView.updateColors();
        }
    }
}
