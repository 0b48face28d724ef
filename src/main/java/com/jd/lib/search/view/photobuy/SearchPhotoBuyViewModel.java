/*
 * Drives a photo-search product results screen: it builds search requests from the photo, the
 * chosen crop region or scanned code, category, sort and filter choices, and turns each response
 * into product cards for the list and grid adapters. A request goes through requestData or
 * refreshRequest, and through mTncManager's beforeRequest whenever a manager exists. The response
 * returns in handleData, which calls dealData. On page 1 dealData captures pvid, AB flags,
 * templates and header data; on every page it prepares the ware beans, may insert a template card,
 * and hands them to the base list handling. Filter selections live in the shared
 * mActivityDataState. User actions such as a category tab, a sort change, a new crop or an
 * out-filter change edit mBodyParams and restart from page 1 through afreshRequest or
 * changeFilterRequest. Several mobile-config switches choose between the native and template
 * paths, chiefly isFrameworkDegrade and isSearchPhotoBuyDegrade.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.ProductCardHelper;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.callback.ViewModelRequestListener;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.callback2.ItemMtaHelper;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.exceptionreport.SearchExceptionReportHelper;
import com.jd.lib.search.core.model.entity.CodeResult;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.RedPacketRequestParams;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyGuidesEntity;
import com.jd.lib.search.core.model.entity.productlist.AddCartButtonStyle;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTemplateData;
import com.jd.lib.search.core.model.entity.productlist.SearchPhotoBuyFeedBackEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.model.entity.productlist.WareInfoLayout;
import com.jd.lib.search.core.model.entity.productlist.WholePictureBean;
import com.jd.lib.search.filter.BaseSearchAdapter;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.marker.SearchMarker;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.productlist2.ListScrollHelper;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view2.CardRemoveListener;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.search.view.photobuy.manager.SearchPhotoBuyTncManager;
import com.jd.lib.search.viewmodel2.SearchBaseViewModel;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.search.exceptionreport.ExceptionReportEntity;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.jdsdk.mta.ExposureRvUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.secure.Base64;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 拍照购
 */
public class SearchPhotoBuyViewModel extends SearchBaseViewModel<WareInfoBean, SearchPhotoBuyPageListListener> implements SearchListCallback, SearchMarker {
    public static final int DEFAULT_MODE = 0;

    /**
     * Raw photo bytes from the launch bundle. While they are non-null, the first request sends
     * them Base64-encoded as imgData instead of sending the image path as searchImg.
     */
    public byte[] mImageBytes;
    /**
     * Read from abTags.waterFall only on the first response of the screen.
     * handleListOrGridOrStagger turns it into show style 3 when true and style 1 when false.
     */
    private boolean isWaterFall;//是否是瀑布流
    /**
     * Copied from the page-1 response's showStyleRule and sent as deviceId in each card's isv page
     * data.
     */
    public String deviceIDStr;

    /**
     * Crop region or scanned code the user picked in the photo; changePhotoAfreshRequest sets it.
     * Its rectangle is sent as mainRect, and when isScanCode is set its content is sent as
     * barcode.
     */
    public PhotoInfoEntity mSelectedPhotoEntity;
    /**
     * First entry of the code-scan result list parsed by parseScanInfo. getScanCodePhotoInfoEntity
     * turns it into an extra selectable region.
     */
    public CodeResult mScanResult;
    public String mSku;
    /**
     * Image path placed after the fixed thumbnail prefix in dealPhotoImageUrl and sent as
     * searchImg. A page-1 response that carries photoSearchQueryInfo.originImgUrl replaces it.
     */
    public String mMainImgUrl;
    public String mOriginImgUrl;
    /**
     * Category tab last chosen; resetFilterOptionsAfterRequest re-applies its cid. It is cleared
     * when the photo region changes.
     */
    private SearchPhotoBuyCategoryEntity mSelectedCategoryEntity;

    /**
     * Set to "icon" each time handleListOrGridOrStagger picks the show style.
     */
    public String showStyleType;

    public boolean mIsShowOriginalProduct;

    /**
     * Logid of the page-1 response. Page-1 requests drop it and later pages send it, so every page
     * of one result set shares the same value.
     */
    public String pvid;
    public String hcCid3;
    public String referLogId;
    public String areaId;

    /**
     * Last sort value chosen through handleSortRequest. The request itself reads the "sort" entry
     * in mBodyParams.
     */
    public int sortKey = 0;
    /**
     * Sent as triggerQt. It starts as "0", becomes "1" after a category tab or a filter reset, and
     * becomes "5" after the photo region changes.
     */
    public String mTriggerQt = "0";

    /**
     * Built by createReferId before each fresh request from pvid, the last event id, referLogId
     * and the previous page name.
     */
    public String mReferId;

    /**
     * Default client id sent as clientId. handleBundleData replaces it with the bundle's "source"
     * value when that is non-empty.
     */
    public String mClientId = "1698305559501";

    /**
     * Taken from the bundle key "innerSource".
     */
    public String mInnerSource;  //source的来源
    public String mFirstFilter; //首屏类目滤选
    private MtaPopUtil mtaPopUtil;

    /**
     * Parsed from the bundle's "extMap" string and sent unchanged as the extMap request parameter.
     */
    public JSONObject extMap;
    public long fpvTime;
    /**
     * expAb of the page-1 response. Its commonBury array becomes touchstone_expids in the header
     * template's MTA params.
     */
    public JDJSONObject mFirstExpAb;

    public String mTest;

    /**
     * Latest parsed response. bindTaroOtherData reads its page-level cart and food flags for every
     * card.
     */
    public ProductListEntity mProductListEntity;

    /**
     * Template-script bridge. When it exists, requests go through its beforeRequest hook, and it
     * is told about afterRequest, afterRender and common params for each response. When it is
     * null, requests fall through to the base class.
     */
    public SearchPhotoBuyTncManager mTncManager;

    /**
     * Coupon layer of the latest response, replaced on every page. handleSkuCouponXxView and
     * xViewFinishReload read it.
     */
    public ThdCouponEntity thdCouponEntity;

    /**
     * Shared click-log parameters. setCommonMtaParam fills them per page, and each ware bean
     * copies its pvid from here.
     */
    private ClickLogParams mCommonMtaParam = new ClickLogParams();

    /**
     * Exposure tracker on the result RecyclerView, created by initExpoModule. It is ended before
     * each fresh request and restarted after each page is handled.
     */
    private ExposureRvUtils mUtils;

    /**
     * 日志打点模块
     */
    private SearchPhotoBuyMtaListener mMtaListener;

    /**
     * Filter and style state shared with the grid adapter. It holds the unified attribute filters,
     * the price filter, the selected ids and the AB-driven card style flags.
     */
    private SearchFilterState mActivityDataState = new SearchFilterState();

    /**
     * Context captured when an adapter is created; used by the rank and similar-photo jumps.
     */
    private Context mContext;

    /**
     * While either flag is true, the next page-1 response pushes photoGuides to the host header,
     * and then both flags are cleared. changePhotoAfreshRequest sets isResetHeader again.
     */
    public boolean isResetHeader = true;
    public boolean isResetOutFilter = true;


    /**
     * Extra parameters merged last into the request objects built by handlePaginationData and
     * handleTnFloorRefreshRequest, so its keys override both the defaults and the host floor data.
     */
    public JSONObject mBaseParam = new JSONObject();

    /**
     * True until the first dealData finishes. While true, page-1 AB flags and templates are read,
     * and noResultReport is allowed to report.
     */
    public boolean isOriginalSearch = true; //是否是原图搜索


    public String cornerIconLabelOpt;
    public String mainImgMaskStyle;


    /**
     * Gate for rebuilding the out filters: 3 lets dealOutFilter and dealOutFilterNew run, and they
     * set it to 4 once built, so later pages keep the existing filter objects. A category change,
     * a photo change and a filter reset set it back to 3.
     */
    private int retainType = 3;

    /**
     * Only the old out-filter path, dealOutFilter, reads this flag.
     */
    private boolean mIsShowOutFilter;  // 后台是否开启外滤 entity.abTags.photoSceneBrandFilter

    public boolean isNeedShowFilterView = false;

    /**
     * Built from the bundle's touchStoneExpoIds string list by serialising the list and parsing it
     * back as a JSON array. It is passed with expAb to the results MTA event.
     */
    public JDJSONArray mTouchStoneExpoIds;

    /**
     * True until the first response is rendered. It limits the host's before-request,
     * finish-request and finish-render callbacks to the first request of the screen.
     */
    public boolean isFirstRequestMonitor = true;

    //接口返回的快捷取消筛选器参数
    public JSONObject mFastCancelFilter = new JSONObject();

    // 埋点，记录二级滤选项选中顺序
    public JDJSONArray mSecondFilter = new JDJSONArray();

    // 埋点，记录外滤项选中情况
    public JDJSONArray mtaFilterOptionArray;

    /**
     * Set to true when a response's photoGuides contains ocrPrices.
     */
    public boolean hasOcrPrice = false;

    /**
     * Out-filter entities built by dealOutFilterNew. In framework-degrade mode the empty-page
     * filter tags are taken from these.
     */
    private List<FilterOutEntity> showOutFilterList = new ArrayList<>();

    /**
     * Last grid template found in tnGroups. It persists across cards, so a card whose template
     * index does not resolve reuses the previous template.
     */
    TaroInfo gridTn;   // 网格卡片模版信息

    /**
     * One mutable object that bindTaroOtherData overwrites for each card. Template beans in
     * handlePhotoBuyListData receive this same instance as taroOtherData, while inserted cards
     * receive a copy.
     */
    JDJSONObject mOtherData = new JDJSONObject();     //传递Taro组件的其他数据

    /**
     * Shared page data that handleIsvPageData rewrites for each inserted card.
     */
    JDJSONObject isvPageData = new JDJSONObject();  //isv透传参数

    /**
     * Set once handleSkuCouponXxView has located the coupon-matched price view, so the lookup runs
     * only once.
     */
    public boolean hasShowthdCouponEntity; //是否渲染过券胶囊

    /**
     * Caches a passed template check; isTnTemplateSuccess returns early once it is true.
     */
    private boolean isTnTemplateSuccess = false;

    /**
     * Insert-card list from the latest style-3 response. It persists across pages until
     * handleTnFloorRefreshRequest clears it.
     */
    JDJSONArray cards;     //插入的卡片信息
    /**
     * Shared running index. handlePhotoBuyListData increments it for each template bean,
     * addTnTemplateData overwrites it with a card's zero-based position, and changeTNData and
     * removeCard use it as the grid item index.
     */
    int position;

    /**
     * Number of ware beans received across pages, counted before card insertion. addTnTemplateData
     * uses it to map a card's overall position onto the current page.
     */
    int totalCount = 0;

    /**
     * AI entrance jump URL taken from photoGuides.aiEntranceInfo, kept for the header template.
     */
    public String mCurTnHeaderJumpAiUrl = "";

    /**
     * tnGroups map of the first response; the header, category-sort and out-filter templates below
     * are looked up in it by index.
     */
    public JDJSONObject mTnGroups;

    public JDJSONObject photoSearchQueryInfo;

    public JDJSONObject photoSearchHeadTnTemplate;

    public JDJSONObject photoSearchOutFilterTnTemplate;

    public JDJSONObject photoSearchCategorySortTnTemplate;


    /**
     * Returns the host's floor MTA parameters, or null when no host interface is attached. The isv
     * page-data builders merge the result into each card's page data.
     */
    public JSONObject getAllFloorsMtaParams() {
        if (mProductListInterface != null) {
            return mProductListInterface.getTnFloorMtaParams();
        } else {
            return null;
        }
    }

    /**
     * Refreshes mScanResult from the host's scan data when that string is non-empty, then turns
     * the result into a selectable region. The region's edges become strings, isScanCode is set
     * and the cropped thumbnail is computed. It returns null when there is no result, or when the
     * rect, content or format is missing.
     */
    public PhotoInfoEntity getScanCodePhotoInfoEntity() {
        if (mProductListInterface != null) {
            String scanCodeData = mProductListInterface.getScanCodeAllResult();
            if (!TextUtils.isEmpty(scanCodeData)) {
                parseScanInfo(scanCodeData);
            }
        }
        // Reads the field once into a local after parseScanInfo may have replaced it.
        CodeResult mScanResult = this.mScanResult;
        if (mScanResult == null || mScanResult.rect == null || TextUtils.isEmpty(mScanResult.content) || TextUtils.isEmpty(mScanResult.format)) {
            return null;
        }
        PhotoInfoEntity entity = new PhotoInfoEntity();
        entity.left = SearchDataUtils.intToString(mScanResult.rect.left);
        entity.top = SearchDataUtils.intToString(mScanResult.rect.top);
        entity.right = SearchDataUtils.intToString(mScanResult.rect.right);
        entity.bottom = SearchDataUtils.intToString(mScanResult.rect.bottom);
        entity.isExpo = false;
        entity.isScanCode = true;
        // The crop URL is computed from the four edge strings set just above.
        entity.imgUrl = dealPhotoImageUrl(entity);
        entity.format = mScanResult.format;
        entity.content = mScanResult.content;
        return entity;
    }

    /**
     * Builds a 162x162 thumbnail URL from the fixed prefix and mMainImgUrl. With an entity it adds
     * a crop suffix "!cr_WxH_L_T", each number truncated to int. Example: left 10.5, top 20, right
     * 110.9, bottom 220 gives width (int)100.4 = 100, height 200 and suffix "!cr_100x200_10_20". A
     * null entity gives the uncropped thumbnail.
     */
    public String dealPhotoImageUrl(PhotoInfoEntity photoInfoEntity) {
        if (photoInfoEntity == null) {
            return "https://img.example/mobilecms/s162x162_" + mMainImgUrl;
        }
        int height = (int) (SearchDataUtils.parseDouble(photoInfoEntity.bottom) - SearchDataUtils.parseDouble(photoInfoEntity.top));
        int width = (int) (SearchDataUtils.parseDouble(photoInfoEntity.right) - SearchDataUtils.parseDouble(photoInfoEntity.left));
        return "https://img.example/mobilecms/s162x162_" + mMainImgUrl + "!cr_" + width + "x" + height + "_" + (int) SearchDataUtils.parseDouble(photoInfoEntity.left) + "_" + (int) SearchDataUtils.parseDouble(photoInfoEntity.top);
    }

    /**
     * String-edge variant of the same thumbnail builder, used for the response's coordinates. If
     * any edge is empty it returns the uncropped thumbnail.
     */
    public String dealPhotoImageUrl(String left, String top, String right, String bottom) {
        if (TextUtils.isEmpty(top) || TextUtils.isEmpty(left) || TextUtils.isEmpty(right) || TextUtils.isEmpty(bottom)) {
            return "https://img.example/mobilecms/s162x162_" + mMainImgUrl;
        }
        int height = (int) (SearchDataUtils.parseDouble(bottom) - SearchDataUtils.parseDouble(top));
        int width = (int) (SearchDataUtils.parseDouble(right) - SearchDataUtils.parseDouble(left));
        return "https://img.example/mobilecms/s162x162_" + mMainImgUrl + "!cr_" + width + "x" + height + "_" + (int) SearchDataUtils.parseDouble(left) + "_" + (int) SearchDataUtils.parseDouble(top);
    }

    /**
     * Builds a full request object in a fixed order: defaults first (sort 0, page size 10,
     * triggerQt, stock, address, current page), then the photo head parameters, then the caller's
     * base parameters, then mBaseParam, and finally the filterVal flag. Later steps overwrite
     * earlier keys. For example, a "sort" inside baseParam replaces the default 0. If an exception
     * is thrown, the defaults not yet written are skipped.
     */
    public JSONObject handlePaginationData(JSONObject baseParam) {
        JSONObject objNeedSend = new JSONObject();
        try {
            objNeedSend.put("sort", String.valueOf(0));
            objNeedSend.put("pagesize", "10");
            objNeedSend.put("triggerQt", mTriggerQt);
            objNeedSend.put("stock", "1");
            SearchViewUtils.putAddressParamsDetailed(objNeedSend);
            objNeedSend.put("page", String.valueOf(mPageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied before the merges, so floor data or mBaseParam can still override pvid, barcode
        // or the image keys.
        handlePhotoHeadParams(objNeedSend);
        mergeRequestBodyParam(baseParam, objNeedSend);
        mergeRequestBodyParam(mBaseParam, objNeedSend);
        // Decided last so that it sees any cid or expressionKey brought in by the merged maps.
        handleFilterParams(objNeedSend);
        return objNeedSend;
    }

    public void handleCommonFilterToRequest(JSONObject baseParam) {
    }

    /**
     * Sets filterVal to "1" when the request carries a category cid or an attribute expressionKey,
     * and removes filterVal otherwise.
     */
    private void handleFilterParams(JSONObject baseParam) {
        //分类参数过滤
        if (baseParam.has("expressionKey") || baseParam.has("cid")) {
            addParams(baseParam, "filterVal", "1");
        } else {
            removeParams(baseParam, "filterVal");
        }
    }

    //合并请求参数
    private void mergeRequestBodyParam(JSONObject baseParam, JSONObject objNeedSend) {
        // Copies every key of baseParam into objNeedSend and overwrites existing entries. A null
        // source does nothing. A key whose put throws is skipped, and the remaining keys are still
        // copied.
        if (baseParam == null) {
            return;
        }
        Iterator<String> iter = baseParam.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                objNeedSend.put(key, baseParam.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the photo-specific keys for requests built by handlePaginationData. pvid is left out
     * on page 1 because it is only known from the page-1 response. barcode is always removed
     * first, so switching from a scanned code to an ordinary region drops it.
     */
    private void handlePhotoHeadParams(JSONObject objNeedSend) {
        if (mPageNum == 1) {
            removeParams(objNeedSend, "pvid");
        } else {
            addParams(objNeedSend, "pvid", pvid);
        }
        addParams(objNeedSend, "clientId", mClientId);
        addParams(objNeedSend, "extMap", extMap);
        // A scanned code chosen as the photo's subject is searched by its content.
        removeParams(objNeedSend, "barcode");
        if (mSelectedPhotoEntity != null && mSelectedPhotoEntity.isScanCode) addParams(objNeedSend, "barcode", mSelectedPhotoEntity.content);

        // The first request sends the starting flags plus either the raw image bytes or the image
        // path. Later requests remove the first-only keys and send the image path and SKU.
        if (mIsFirst) {
            addParams(objNeedSend, "photoSearchSku", mSku);
            addParams(objNeedSend, "originalSearch", "1");
            addParams(objNeedSend, "first_search", "1");
            if (mImageBytes != null) {
                addParams(objNeedSend, "imgData", Base64.encodeBytes(mImageBytes));
            } else {
                addParams(objNeedSend, "searchImg", mMainImgUrl);
            }
        } else {
            removeParams(objNeedSend, "originalSearch");
            removeParams(objNeedSend, "first_search");
            removeParams(objNeedSend, "imgData");
            addParams(objNeedSend, "photoSearchSku", mSku);
            addParams(objNeedSend, "searchImg", mMainImgUrl);
        }
    }

    /**
     * Same role as handlePhotoHeadParams, but for the persistent mBodyParams used by the base
     * requestData path. It also sends triggerQt and the selected region. On later requests it does
     * not write photoSearchSku, so any value already in the object stays.
     */
    private void addPhotoRequestParams(JSONObject objNeedSend) {
        if (mPageNum == 1) {
            removeParams(objNeedSend, "pvid");
        } else {
            addParams(objNeedSend, "pvid", pvid);
        }
        addParams(objNeedSend, "triggerQt", mTriggerQt);
        addParams(objNeedSend, "clientId", mClientId);
        addParams(objNeedSend, "extMap", extMap);
        if (mSelectedPhotoEntity != null) {
            // Region encoded as "left,top|right,bottom"; for example edges 10, 20, 110, 220 give
            // "10,20|110,220".
            addParams(objNeedSend, "mainRect", mSelectedPhotoEntity.left + "," + mSelectedPhotoEntity.top + "|" + mSelectedPhotoEntity.right + "," + mSelectedPhotoEntity.bottom);
        }
        // A scanned code chosen as the photo's subject is searched by its content.
        removeParams(objNeedSend, "barcode");
        if (mSelectedPhotoEntity != null && mSelectedPhotoEntity.isScanCode) addParams(objNeedSend, "barcode", mSelectedPhotoEntity.content);
        if (mIsFirst) {
            addParams(objNeedSend, "photoSearchSku", mSku);
            addParams(objNeedSend, "originalSearch", "1");
            addParams(objNeedSend, "first_search", "1");
            if (mImageBytes != null) {
                addParams(objNeedSend, "imgData", Base64.encodeBytes(mImageBytes));
            } else {
                addParams(objNeedSend, "searchImg", mMainImgUrl);
            }
        } else {
            removeParams(objNeedSend, "originalSearch");
            removeParams(objNeedSend, "first_search");
            removeParams(objNeedSend, "imgData");
            addParams(objNeedSend, "searchImg", mMainImgUrl);
        }
    }

    /**
     * Hook the base class calls while building the body. The page number is reset first, then the
     * photo keys are written on top.
     */
    @Override
    protected void putBusinessParamToBody(JSONObject objNeedSend) {
        resetParamPageNum(objNeedSend);
        addPhotoRequestParams(objNeedSend);
    }

    /**
     * 处理搜索的入口参数信息
     */
    private void handleBundleData(Bundle bundle) {
        // Reads the launch arguments. A missing or empty "source" keeps the default client id, and
        // an unparsable extMap is ignored and leaves the field as it was. The scan result is
        // parsed last from "allResult".
        if (bundle == null) {
            return;
        }
        mMainImgUrl = bundle.getString("imgUrl");
        mSku = bundle.getString("sku");
        String source = bundle.getString("source");
        if (!TextUtils.isEmpty(source)) {
            mClientId = source;
        }

        String extMapStr = bundle.getString("extMap");
        if (!TextUtils.isEmpty(extMapStr)) {
            try {
                this.extMap = new JSONObject(extMapStr);
            } catch (Exception e) {

            }
        }
        mInnerSource = bundle.getString("innerSource");
        mImageBytes = bundle.getByteArray("mImageBytes");
        ArrayList<String> listStr = bundle.getStringArrayList("touchStoneExpoIds");
        if (SearchDataUtils.isNotEmptyList(listStr)) {
            JDJSONArray array = SearchDataUtils.parseJsonArray(JDJSON.toJSONString(listStr));
            this.mTouchStoneExpoIds = array;
        }
        parseScanInfo(bundle.getString("allResult"));
    }

    /**
     * Seeds the persistent body with the default sort, page size, stock and address keys. The page
     * number is added per request.
     */
    private void initCommonBodyParams() {
        try {
            mBodyParams.put("sort", String.valueOf(0));
            mBodyParams.put("pagesize", "10");
            mBodyParams.put("stock", "1");
            SearchViewUtils.putAddressParamsDetailed(mBodyParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the context and returns the existing list adapter; this method does not create one.
     */
    @Override
    protected BaseSearchAdapter createAdapter(Context context) {
        mContext = context;
        return mListAdapter;
    }

    /**
     * Creates the grid adapter. It shares the grid data list and mActivityDataState, receives this
     * view model as its listeners, and gets 4 as its auto-load-more size. mtaPopUtil must already
     * be bound, because the adapter is given its value here.
     */
    @Override
    protected BaseSearchAdapter createGridAdapter(Context context) {
        mContext = context;
        mGridAdapter = new SearchPhotoBuyProductGridAdapter(mWareGirdInfo, mActivityDataState, this, mShowStyle);
        mGridAdapter.setAdapterListener(this);
        mGridAdapter.setAutoLoadMoreSize(4);
        ((SearchPhotoBuyProductGridAdapter) mGridAdapter).setMtaPopUtil(mtaPopUtil);
        // With a 7 gap, integer division gives an item gap of 3, so the side margin is the
        // configured item gap minus 3.
        int itemLeftRightGap = 7;
        int itemGap = itemLeftRightGap / 2;
        mMarginLr = SearchViewUtils.getItemGapDp("") - itemGap;
        if (mGridAdapter instanceof SearchPhotoBuyProductGridAdapter) {
            ((SearchPhotoBuyProductGridAdapter) mGridAdapter).initAdapter(getThisActivity(), false);
            ((SearchPhotoBuyProductGridAdapter) mGridAdapter).initCardStyleComponent(mProductListEntity, itemGap);
            ((SearchPhotoBuyProductGridAdapter) mGridAdapter).setGridAdapterListener(this);
            ((SearchPhotoBuyProductGridAdapter) mGridAdapter).setListenerWithFilterOptions(new EmptyPageListener() {
                @Override
                public void onGotoFullSearchBtnClick(JDJSONObject jsonObject) {
                }

                // Removing one tag from the empty page: in degrade mode the item is unchecked
                // locally and the request is rebuilt; otherwise the host cancels it by showName.
                // The click is logged either way.
                @Override
                public void onCancelOutFilter(EmptyPageFilterOutTagEntity entity) {
                    if (isFrameworkDegrade()) {
                        removeSingleOutFilterOption(entity);
                        getPhotoBuyMtaListener().emptyPageDeleteFilterOptionClick(entity);
                    } else {
                        if (mProductListInterface != null) {
                            mProductListInterface.notifyFastCancelFilter(entity.showName);
                        }
                        getPhotoBuyMtaListener().emptyPageDeleteFilterOptionClick(entity);
                    }

                }

                @Override
                public void resetFilter() {
                    // The entity is built before the reset, so the logged click lists the
                    // selections that are about to be cleared.
                    ProductListEmptyEntity emptyEntity = createFilterOptionProductListEmptyEntity();
                    getPhotoBuyMtaListener().emptyPageResetFilterOptionClick(emptyEntity);
                    if (isFrameworkDegrade()) {
                        resetFilterOptionsAfterRequest();
                    } else {
                        if (mProductListInterface != null) {
                            mProductListInterface.executeEmptyPageResetFilterRequest();
                        }
                    }
                }

                @Override
                public void emptyPageFilterOptionExpo() {
                    ProductListEmptyEntity emptyEntity = createFilterOptionProductListEmptyEntity();
                    getPhotoBuyMtaListener().emptyPageDeleteFilterOptionExpo(emptyEntity);
                }

                @Override
                public void onBackupItemClick(int position, String s, String s1) {
                }

                @Override
                public void searchProductListNoResTipExpo(JDJSONObject obj) {
                }

                @Override
                public void searchProductListNoResAllSearchExpo(JDJSONObject obj) {
                }
            });
            // The template page bridge is connected only while the product template switch is off.
            if (!isSearchPhotoBuyDegrade()) {
                ((SearchPhotoBuyProductGridAdapter) mGridAdapter).setItnPageBridge(mTncManager);
            }
        }
        return mGridAdapter;
    }

    @Override
    protected String getFunctionId() {
        return "photoSearch";
    }

    /**
     * The template manager is created unless its init switch is on. Without a manager, requestData
     * and refreshRequest use the base request path directly.
     */
    public SearchPhotoBuyViewModel(String functionId) {
        super(functionId);
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchPhotoInitTncPageManager15300")) {
            initTncManager();
        }
    }

    /**
     * Order matters: bundle data must be read before the body defaults and request keys use it,
     * and the exposure module needs the RecyclerView, doing nothing if none is attached yet. The
     * host is told a request is starting only while first-request monitoring is still on.
     */
    @Override
    public void handleFragment(Bundle bundle) {
        handleBundleData(bundle);
        initCommonBodyParams();
        initExpoModule();
        createReferId();

        if (mProductListInterface != null && isFirstRequestMonitor) {
            mProductListInterface.beforePhotoBuyRequest();
        }
    }

    /**
     * Uses the host's floor request data as the base, or an empty object without a host, and
     * builds the paged request from it.
     */
    @Override
    protected JSONObject getRequestParam() {
        JSONObject baseParam;
        if (mProductListInterface != null) {
            baseParam = mProductListInterface.getAllFloorRequestData();
        } else {
            baseParam = new JSONObject();
        }

        return handlePaginationData(baseParam);
    }

    /**
     * Parses the response twice, as a typed entity and as raw JSON, because later steps need raw
     * fields the entity does not keep. If parsing fails, it reports a failed request, shows the
     * error, and still ends render monitoring.
     */
    @Override
    public void handleData(@NonNull String data) {
        super.handleData(data);
        if (mProductListInterface == null) {
            return;
        }
        mProductListEntity = SearchDataUtils.parseObject(data, ProductListEntity.class);
        final JDJSONObject originData = SearchDataUtils.parseJsonObject(data);
        if (mProductListEntity == null) {
            finishPhotoBuyRequest(false);
            this.onError("");
            finishPhotoBuyRender();
            return;
        }
        // Order on success: script afterRequest, request-finished report, data handling, then the
        // manager's common params with the mCurPage that dealData just updated, render-finished
        // report, and script afterRender. finishPhotoBuyRequest must run before
        // finishPhotoBuyRender, because the latter clears isFirstRequestMonitor.
        executeJsAfterRequest(originData);
        finishPhotoBuyRequest(true);
        dealData(mProductListEntity, originData);
        if (mTncManager != null) {
            mTncManager.registerCommonParams(originData, mCurPage);
        }
        finishPhotoBuyRender();
        executeJsAfterRender(data);
    }

    /**
     * Passes the raw response and the requested page number to the manager's script hook unless
     * its switch is on.
     */
    private void executeJsAfterRequest(JDJSONObject originData) {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchPhotoRequestExcJsAfterRequest15300")) {
            return;
        }
        if (mTncManager != null) {
            mTncManager.afterRequest(originData, mPageNum);
        }

    }

    /**
     * Converts the response to an org.json object and passes it to the manager's beforeRender
     * hook, unless the switch is on or there is no manager.
     */
    private void executeJsBeforeRender(String result) {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestExcJsAfterRequest15260")) {
            return;
        }
        JDJSONObject jsonObject = SearchDataUtils.parseJsonObject(result);
        SearchDataUtils.toOrgJsonObject(jsonObject);
        if (mTncManager != null) {
            mTncManager.beforeRender(SearchDataUtils.toOrgJsonObject(jsonObject));
        }
    }

    /**
     * Same conversion for the afterRender hook, again guarded by its own switch.
     */
    private void executeJsAfterRender(String result) {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchPhotoRequestExcJsAfterRender153000")) {
            return;
        }
        JDJSONObject jsonObject = SearchDataUtils.parseJsonObject(result);
        if (mTncManager != null) {
            mTncManager.afterRender(SearchDataUtils.toOrgJsonObject(jsonObject));
        }

    }

    /**
     * Sends the render-finished signal only for the first request of the screen, then turns
     * monitoring off for all later requests.
     */
    private void finishPhotoBuyRender() {
        if (mProductListInterface != null && isFirstRequestMonitor) {
            mProductListInterface.finishPhotoBuyRender();
        }
        isFirstRequestMonitor = false;
    }

    /**
     * Reports success as "1" or "0", again only while first-request monitoring is on.
     */
    private void finishPhotoBuyRequest(boolean success) {
        if (mProductListInterface != null && isFirstRequestMonitor) {
            JDJSONObject params = new JDJSONObject();
            params.put("success", success ? "1" : "0");
            mProductListInterface.finishPhotoBuyRequest(params);
        }
    }

    /**
     * Applies one response page. It clears the error and progress UI, stores the paging and
     * category values, and records the coupon layer and click-log parameters. The cast assumes the
     * host interface also implements IBaseUI.
     */
    private void dealData(ProductListEntity productListEntity, JDJSONObject originData) {
        mProductListInterface.showErrorView(false, "");
        ((IBaseUI) mProductListInterface).hideProgress();

        mHasNextPage = productListEntity.hasNextPage;
        mCurPage = productListEntity.curPage;
        areaId = productListEntity.areaId;
        hcCid3 = productListEntity.HcCid3;
        referLogId = productListEntity.logid;
        handleThdCouponData(productListEntity, originData);
        //设置基础埋点参数
        setCommonMtaParam(productListEntity, mPageNum);
        //处理首次加载逻辑
        if (mPageNum == 1) {
            // Page-1 only: pvid, device style and experiment values are captured here and reused
            // by every later page of the same result set.
            pvid = productListEntity.logid;
            deviceIDStr = productListEntity.showStyleRule;
            mFirstExpAb = productListEntity.expAb;
            if (isOriginalSearch) {
                //外滤选项是否需要展示
                mIsShowOutFilter = productListEntity.abTags != null && TextUtils.equals("1", productListEntity.abTags.photoSceneBrandFilter);
                // These AB flags and templates are read only from the first response of the
                // screen, so page-1 responses after a filter or photo change keep the earlier
                // values.
                isWaterFall = productListEntity.abTags != null && TextUtils.equals("1", productListEntity.abTags.waterFall);
                if(productListEntity.abTags != null){
                    this.cornerIconLabelOpt = productListEntity.abTags.cornerIconLabelOpt;
                    this.mainImgMaskStyle = productListEntity.abTags.mainImgMaskStyle;
                    this.mActivityDataState.photoSceneB2cMark = TextUtils.equals("1", productListEntity.abTags.photoSceneB2cMark);
                    this.mActivityDataState.addCarButtonPosition = TextUtils.equals("1", productListEntity.abTags.addCarButtonPosition);
                    this.mActivityDataState.photoSearchUseTn = TextUtils.equals("1", productListEntity.abTags.photoSearchUseTn);
                }
                // With the B2C mark on, the card layout, price config and templated styles from
                // the response configure the shared card state.
                if (this.mActivityDataState.photoSceneB2cMark) {
                    this.mActivityDataState.cardLayoutParam = productListEntity.cardLayoutParam;
                    this.mActivityDataState.spPriceConfig = productListEntity.spPriceConfig;
                    handleProductTemplateData(originData);
                }
                handleTnTemplate(productListEntity);
                // The template check runs with MD5 validation only when the framework switch is
                // off. With the switch on, the argument is false, so isTemplateValid returns false
                // and this call does not set the success flag.
                isTnTemplateSuccess(!isFrameworkDegrade());
            }
            // When the response names an origin image, it replaces mMainImgUrl for thumbnails,
            // reports and later requests.
            photoSearchQueryInfo = productListEntity.photoSearchQueryInfo;
            if (photoSearchQueryInfo != null &&
                    !TextUtils.isEmpty(mOriginImgUrl = photoSearchQueryInfo.optString("originImgUrl"))) {
                mMainImgUrl = mOriginImgUrl;
            }
            initFirstFilter(productListEntity.photoGuides);
            // Runs before setHeaderData because it fills the template JSON fields on photoGuides
            // that the header reads.
            handleTnProductData(productListEntity, originData);
            //初始化头部filter
            if (isResetHeader || isResetOutFilter) {
                // The header is rebuilt only when one of the reset flags asks for it, and both
                // flags are cleared here.
                mProductListInterface.setHeaderData(productListEntity.photoGuides);
                isResetHeader = false;
                isResetOutFilter = false;
            }

            if (this.mActivityDataState.photoSceneB2cMark) {
                // The vertical cart-button style falls back to the horizontal one when the
                // response has none.
                AddCartButtonStyle buttonStyle = SearchDataUtils.parseObject(
                        productListEntity.addCartButtonStyle != null ? productListEntity.addCartButtonStyle.toString() : "",
                        AddCartButtonStyle.class);
                this.mActivityDataState.setAddCartStyle(buttonStyle);
                String buttonStyleV = "";
                if (productListEntity.addCartButtonStyleV != null && !productListEntity.addCartButtonStyleV.isEmpty()) {
                    buttonStyleV = productListEntity.addCartButtonStyleV.toString();
                }
                this.mActivityDataState.setAddCartButtonStyleV(!TextUtils.isEmpty(buttonStyleV)
                        ? SearchDataUtils.parseObject(buttonStyleV, AddCartButtonStyle.class) : buttonStyle);
            }
        }
        //网格展示
        handleListOrGridOrStagger(productListEntity.showStyleRule, mPageNum == 1);
        // Raw JSON is paired with beans by index, so this must run before handlePhotoBuyListData
        // removes beans from the same list.
        if (this.mActivityDataState.photoSceneB2cMark) {
            addJdJSONObjectToWareInfoBean(originData, productListEntity);
        }
        List<WareInfoBean> wareInfoBeans = handlePhotoBuyListData(productListEntity, mPageNum);

        // Counts the beans kept on this page before any card is inserted; addTnTemplateData
        // depends on that order.
        totalCount += wareInfoBeans != null ? wareInfoBeans.size() : 0;
        if (!isSearchPhotoBuyDegrade() && wareInfoBeans != null) {
            addTnTemplateData(productListEntity, originData, wareInfoBeans);
        }
        handleCommonData(wareInfoBeans);
        boolean isValidPhotoFilter = isValidPhotoFilterItemsData(originData);
        // In framework-degrade mode the out filters are built natively: from photoFilterItemsData
        // when its filterArr is non-empty, otherwise from the older filterItemsData format.
        if (isFrameworkDegrade()) {
            //处理外滤选项
            if (isValidPhotoFilter) {
                dealOutFilterNew(originData);
                mtaFilterOptionArray = collectSelectParams();
            } else {
                dealOutFilter(originData);
            }
        }
        // Exposure tracking is ended before each fresh request, so it is restarted once the new
        // data is applied.
        reStartExposureRvUtils();
        //埋点，收集扩展实验ab值
        getPhotoBuyMtaListener().photoResultsExpAb(productListEntity.expAb, mTouchStoneExpoIds);
        if (isOriginalSearch) {
            isOriginalSearch = false;
        }
    }

    /**
     * Attaches each product's raw response object to its bean and adds page-level fields to it.
     * Beans and raw objects are matched by index, so the method does nothing unless both lists are
     * non-empty and of equal size. Null beans and null raw entries are skipped. The element cast
     * assumes each wareInfo entry is an object.
     */
    private void addJdJSONObjectToWareInfoBean(JDJSONObject originData, ProductListEntity productListEntity) {
        if (originData == null || originData.optJSONArray("wareInfo") == null || originData.optJSONArray("wareInfo").isEmpty()) {
            return;
        }
        if (productListEntity == null || productListEntity.wareInfo == null || productListEntity.wareInfo.isEmpty()) {
            return;
        }
        if (productListEntity.wareInfo.size() != originData.optJSONArray("wareInfo").size()) {
            return;
        }
        if (mActivityDataState == null) {
            return;
        }
        JDJSONObject localAddCartButtonStyle = SearchDataUtils.toJDJSONObject(mActivityDataState.getAddCartStyle());
        JDJSONObject localAddCartButtonStyleV = SearchDataUtils.toJDJSONObject(mActivityDataState.getAddCartButtonStyleV());
        JDJSONArray jsonArray = originData.optJSONArray("wareInfo");
        for (int i = 0; i < productListEntity.wareInfo.size(); i++) {
            WareInfoBean wareInfoBean = productListEntity.wareInfo.get(i);
            if (wareInfoBean == null) {
                continue;
            }
            wareInfoBean.oneProductJDJSONObject = (JDJSONObject) jsonArray.get(i);
            if (wareInfoBean.oneProductJDJSONObject == null) {
                continue;
            }
            wareInfoBean.oneProductJDJSONObject.put("isBookDisc", productListEntity.isBookDisc);
            wareInfoBean.oneProductJDJSONObject.put("isShowNetContent", productListEntity.netContent);
            wareInfoBean.oneProductJDJSONObject.put("isFood", productListEntity.isFood);
            wareInfoBean.oneProductJDJSONObject.put("logid", productListEntity.logid);
            wareInfoBean.oneProductJDJSONObject.put("requestId", productListEntity.requestId);
            wareInfoBean.oneProductJDJSONObject.put("mtest", productListEntity.mtest);
            wareInfoBean.oneProductJDJSONObject.put("adeventid", productListEntity.adEventId);
            wareInfoBean.oneProductJDJSONObject.put("operateText", productListEntity.operateText);
            wareInfoBean.oneProductJDJSONObject.put("bColorStyle", productListEntity.bColorStyle);
            wareInfoBean.oneProductJDJSONObject.put("currentPageNum", mCurPage);
            wareInfoBean.oneProductJDJSONObject.put("outUet", productListEntity.uet);
            if (productListEntity.abTags != null) {
                wareInfoBean.oneProductJDJSONObject.put("cornerIconLabelOpt", productListEntity.abTags.cornerIconLabelOpt);
                wareInfoBean.oneProductJDJSONObject.put("mainImgMaskStyle", productListEntity.abTags.mainImgMaskStyle);
            }
            wareInfoBean.oneProductJDJSONObject.put("isv_pageData", getDynamicMtaParams(productListEntity, wareInfoBean));
            wareInfoBean.oneProductJDJSONObject.put("layoutConfig", JDJSON.toJSON(mActivityDataState.cardLayoutParam));
            // Only ISV-style cards get the price animation for the coupon-matched SKU and the
            // local cart-button settings in their raw object.
            if (wareInfoBean.isIsvCardStyle()) {
                if (productListEntity.thdCouponLayer != null && TextUtils.equals(wareInfoBean.wareId, productListEntity.thdCouponLayer.matchSkuId)) {
                    handlePriceNeedAnimation(wareInfoBean.oneProductJDJSONObject);
                }
                wareInfoBean.oneProductJDJSONObject.put("localAddCartButtonStyle", localAddCartButtonStyle);
                wareInfoBean.oneProductJDJSONObject.put("localAddCartButtonStyleV", localAddCartButtonStyleV);
                wareInfoBean.oneProductJDJSONObject.put("localAdMoveFlag", productListEntity.adMoveFlag);
                wareInfoBean.oneProductJDJSONObject.put("localAddCartFlag", productListEntity.addCartFlag);
            }
        }
    }

    /**
     * Builds per-card MTA params from the page's category, pvid, logid, mtest, page and the bean's
     * position. request_id is always a one-element array, holding "-100" when the response has no
     * requestId.
     */
    private JDJSONObject getDynamicMtaParams(ProductListEntity productListEntity, WareInfoBean wareInfoBean) {
        if (productListEntity == null || wareInfoBean == null) {
            return new JDJSONObject();
        }
        JDJSONObject mtaParams = new JDJSONObject();
        mtaParams.put("categoryId", hcCid3);
        mtaParams.put("pvid", pvid);
        mtaParams.put("logid", productListEntity.logid);
        mtaParams.put("mtest", productListEntity.mtest);
        mtaParams.put("pageNo", String.valueOf(mCurPage));
        mtaParams.put("index", String.valueOf(wareInfoBean.postion));
        JDJSONArray requestIds = new JDJSONArray();
        if (TextUtils.isEmpty(productListEntity.requestId)) {
            requestIds.add("-100");
        } else {
            requestIds.add(productListEntity.requestId);
        }
        mtaParams.put("request_id", requestIds);
        return mtaParams;
    }

    /**
     * Sets needAnimation on every renewVersionPrice entry of type "price" in a raw product object.
     * It returns when the field is not an array or is empty, and any exception is printed and
     * ignored.
     */
    private static void handlePriceNeedAnimation(JDJSONObject oneProductJDJSONObject) {
        if (oneProductJDJSONObject == null) {
            return;
        }
        try {
            Object renewVersionPriceObject = oneProductJDJSONObject.get("renewVersionPrice");
            if (!(renewVersionPriceObject instanceof JDJSONArray)) {
                return;
            }
            JDJSONArray renewVersionPrice = oneProductJDJSONObject.optJSONArray("renewVersionPrice");
            if (SearchDataUtils.isEmptyJDJSONArray(renewVersionPrice)) {
                return;
            }
            for (Object item : renewVersionPrice) {
                if (!(item instanceof JDJSONObject)) {
                    continue;
                }
                JDJSONObject priceItem = (JDJSONObject) item;
                if (priceItem.optString("type").equals("price")) {
                    priceItem.put("needAnimation", true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the response's "templatedStyle" object to the shared style helper; it does nothing
     * when the object is absent.
     */
    private void handleProductTemplateData(JDJSONObject originData) {
        if (originData == null) {
            return;
        }
        JDJSONObject templatedStyle = originData.optJSONObject("templatedStyle");
        if (templatedStyle == null) {
            return;
        }
        mActivityDataState.getHelper().applyStyles(templatedStyle);
    }

    /**
     * Older out-filter path. It runs only while the backend enables out filters and retainType is
     * still 3. It looks for the nexpandSorts group whose selectKey is "expressionKey" and parses
     * its items. When that group's items array is empty it returns without changing anything. When
     * the parsed list is non-empty, its only lasting effect here is setting retainType to 4.
     */
    private void dealOutFilter(JDJSONObject originData) {
        //判断外滤项配置
        if (!mIsShowOutFilter) {
            return;
        }
        //保留过滤类型产生后不再处理
        if (retainType == 4) {
            return;
        }
        if (SearchDataUtils.hasNullArg(originData, mProductListInterface)) {
            return;
        }
        //判断是否有外滤项接口返回
        JDJSONObject filterItemsData = originData.optJSONObject("filterItemsData");
        if (filterItemsData == null) {
            return;
        }
        JDJSONArray listItemsArray = filterItemsData.optJSONArray("nexpandSorts");
        if (listItemsArray == null || listItemsArray.isEmpty()) {
            return;
        }
        List<Item> listItems = null;
        for (int i = 0; i < listItemsArray.size(); i++) {
            JDJSONObject itemsJson = listItemsArray.optJSONObject(i);
            if (itemsJson == null) {
                continue;
            }
            if (TextUtils.equals("expressionKey", itemsJson.optString("selectKey"))) {
                JDJSONArray jsonArray = itemsJson.optJSONArray("items");
                if (jsonArray == null || jsonArray.isEmpty()) {
                    return;
                }
                String expandSortName = itemsJson.optString("expandSortName");
                boolean isDisTranslate = TextUtils.equals("1", itemsJson.optString("filterDisTranslate"));
                listItems = JDJSON.optParseArray(jsonArray.toJSONString(), Item.class);
                break;
            }
        }
        if (SearchDataUtils.isEmptyList(listItems)) {
            return;
        }
        retainType = 4;

    }

    /**
     * Rebuilds showOutFilterList from photoFilterItemsData.filterArr once per filter session,
     * guarded by retainType. Attribute groups ("expand" and "brand") become entities of dateType 4
     * and the price group becomes dateType 7. Each entity's photoIndexMta is its index in
     * filterArr for logging.
     */
    private void dealOutFilterNew(JDJSONObject originData) {
        if (SearchDataUtils.hasNullArg(mProductListInterface)) {
            return;
        }
        if (SearchDataUtils.hasNullArg(originData)) {
            return;
        }
        //保留过滤类型产生后不再处理
        if (retainType == 4) {
            return;
        }
        //判断是否有外滤项接口返回
        JDJSONObject filterItemsData = originData.optJSONObject("photoFilterItemsData");
        if (filterItemsData == null) {
            return;
        }
        JDJSONArray listItemsArray = filterItemsData.optJSONArray("filterArr");
        if (listItemsArray == null) {
            return;
        }
        if (listItemsArray.size() == 0) {
            return;
        }
        showOutFilterList.clear();

        ArrayList<UnifiedFilter> brandFilterList = new ArrayList<>();
        ArrayList<PriceFilter> priceFilterList = new ArrayList<>();

        for (int i = 0; i < listItemsArray.size(); i++) {
            JDJSONObject itemsJson = listItemsArray.optJSONObject(i);
            if (itemsJson != null) {
                String itemType = itemsJson.optString("type");
                switch (itemType) {
                    case "expand":
                    case "brand":
                        UnifiedFilter searchFilter = SearchDataUtils.parseObject(itemsJson.toString(), UnifiedFilter.class);
                        // On the first build the parsed groups are initialised and collected into
                        // brandFilterList. Once the state holds filters, the cached instance is
                        // reused so earlier selections survive. A group without items exits the
                        // switch here and gets no entity.
                        if (SearchDataUtils.isEmptyList(mActivityDataState.getUnifiedFilters())) {
                            if (searchFilter == null || SearchDataUtils.isEmptyList(searchFilter.items)) {
                                break;
                            }
                            searchFilter.init();
                            searchFilter.setNexpandSize(mActivityDataState.nexpandSize);
                            brandFilterList.add(searchFilter);
                        } else {
                            searchFilter = getCacheUnifiedFilter(searchFilter);
                        }
                        if (searchFilter != null) {
                            // For the brand group, single-select and the new brand style follow
                            // the shared state's newBrandStyle flag.
                            if (TextUtils.equals("品牌", searchFilter.expandSortName)) {
                                searchFilter.isSingle = mActivityDataState.newBrandStyle;
                                searchFilter.isNewBrandStyle = mActivityDataState.newBrandStyle;
                            }
                        }
                        if (searchFilter != null) {
                            searchFilter.photoIndexMta = i;
                        }
                        //构建Entity
                        FilterOutEntity filterOutEntity = new FilterOutEntity();
                        filterOutEntity.locCardSource = "photoSearch";
                        filterOutEntity.searchFilter = searchFilter;
                        filterOutEntity.dateType = 4;
                        filterOutEntity.mtaName = searchFilter.expandSortName;
                        showOutFilterList.add(filterOutEntity);
                        break;
                    case "priceFilter":
                        // A new price filter is built only when none is showing yet. A filterArr
                        // entry without a "price" object clears the state's price filter.
                        if (mActivityDataState.getPriceFilter() == null ||
                                !mActivityDataState.getPriceFilter().isPriceShouldShow()) {
                            JDJSONObject jsonExportedName = itemsJson.optJSONObject("price");
                            if (jsonExportedName != null) {
                                PriceFilter priceFilter = new PriceFilter(jsonExportedName);
                                priceFilter.type = itemType;
                                priceFilter.photoIndexMta = i;
                                JDJSONObject priceFilterNameObj = itemsJson.optJSONObject("priceFilter");
                                if (priceFilterNameObj != null) {
                                    priceFilter.exportedName = priceFilterNameObj.optString("exportedName");
                                    priceFilter.serviceId = priceFilterNameObj.optString("serviceId");
                                }
                                mActivityDataState.setPriceFilter(priceFilter);
                                // The price entity is added only when the price filter has a name
                                // and reports it should show.
                                if (!TextUtils.isEmpty(priceFilter.exportedName) && priceFilter.isPriceShouldShow()) {
                                    if (TextUtils.isEmpty(mActivityDataState.getPriceFilter().exportedName)) {
                                        mActivityDataState.getPriceFilter().exportedName = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_filter_PriceSection);
                                    }

                                    //构建Entity
                                    FilterOutEntity priceFilterOutEntity = new FilterOutEntity();
                                    priceFilterOutEntity.locCardSource = "photoSearch";
                                    priceFilterOutEntity.priceFilter = mActivityDataState.getPriceFilter();
                                    priceFilterOutEntity.dateType = 7;
                                    priceFilterOutEntity.mtaName = mActivityDataState.getPriceFilter().exportedName;
                                    showOutFilterList.add(priceFilterOutEntity);
                                }
                            } else {
                                mActivityDataState.setPriceFilter(null);
                            }
                        } else {
                            //构建Entity
                            if (TextUtils.isEmpty(mActivityDataState.getPriceFilter().exportedName)) {
                                // An existing price filter is reused and given the default
                                // price-section label when it has no name.
                                mActivityDataState.getPriceFilter().exportedName = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_filter_PriceSection);
                            }
                            FilterOutEntity priceFilterOutEntity = new FilterOutEntity();
                            priceFilterOutEntity.locCardSource = "photoSearch";
                            priceFilterOutEntity.priceFilter = mActivityDataState.getPriceFilter();
                            priceFilterOutEntity.dateType = 7;
                            priceFilterOutEntity.mtaName = mActivityDataState.getPriceFilter().exportedName;
                            showOutFilterList.add(priceFilterOutEntity);
                        }

                        break;
                }
            }
        }
        // Marks the filters as built, so later pages do not rebuild them until a reset sets
        // retainType back to 3.
        retainType = 4;
        if (SearchDataUtils.isEmptyList(mActivityDataState.getUnifiedFilters())) {
            mActivityDataState.setUnifiedFilters(brandFilterList);
        }
    }

    /**
     * Finds the cached filter matching a freshly parsed group. expandType "1" matches on selectKey
     * plus expandSortName, "2" on expandSortId, and "3" on selectKey alone. For example, a cached
     * type-2 filter with id "12" matches any parsed group with id "12". Without a match, the
     * parsed group is initialised and appended to the state. A null input returns null.
     */
    private UnifiedFilter getCacheUnifiedFilter(UnifiedFilter searchFilter) {
        if (searchFilter == null) {
            return null;
        }
        if (SearchDataUtils.isEmptyList(mActivityDataState.getUnifiedFilters())) {
            return searchFilter;
        }
        for (UnifiedFilter filter : mActivityDataState.getUnifiedFilters()) {
            if (filter == null) {
                continue;
            }
            if (TextUtils.equals("1", filter.expandType) && TextUtils.equals(filter.selectKey, searchFilter.selectKey)
                    && TextUtils.equals(filter.expandSortName, searchFilter.expandSortName)) {
                return filter;
            }
            if (TextUtils.equals("2", filter.expandType) && TextUtils.equals(filter.expandSortId, searchFilter.expandSortId)) {
                return filter;
            }
            if (TextUtils.equals("3", filter.expandType) && TextUtils.equals(filter.selectKey, searchFilter.selectKey)) {
                return filter;
            }
        }
        searchFilter.init();
        searchFilter.setNexpandSize(mActivityDataState.nexpandSize);
        mActivityDataState.getUnifiedFilters().add(searchFilter);
        return searchFilter;
    }

    /**
     * Clears the selected filters in the shared state and then removes their keys from the request
     * body.
     */
    private void clearOutFilter() {
        clearOutFilterTabsOptions();
        removeFilterTabsOptions();
    }

    public void clearOutFilterTabsOptions() {
        if (mActivityDataState == null) {
            return;
        }
        mActivityDataState.clearFilters();
    }

    @Override
    public void clickGlobalSearch(JDJSONObject jsonObject) {

    }

    /**
     * showStyleRule is not read. Style is chosen only on the first page or while it is unset (-1):
     * 3 for waterfall and 1 otherwise, always shown as a grid.
     */
    private void handleListOrGridOrStagger(String showStyleRule, boolean isFirst) {
        if (mShowStyle == -1 || isFirst) {
            mShowStyle = isWaterFall ? 3 : 1;
            showStyleType = "icon";
            mIsGrid = true;
        }
    }

    /**
     * Prepares the response's ware list in place and returns the same list, or null for a null
     * entity. Template cards whose template is invalid are removed. Only WareInfo, auction and
     * style12 beans, or beans with a template, are kept. Each kept bean is stamped with page-level
     * fields.
     */
    public List<WareInfoBean> handlePhotoBuyListData(ProductListEntity productListEntity, int pageNum) {
        if (productListEntity == null) {
            return null;
        }
        List<WareInfoBean> wareInfoBeans = productListEntity.wareInfo;

        if (wareInfoBeans != null && wareInfoBeans.size() != 0) {
            for (Iterator<WareInfoBean> iterator = wareInfoBeans.iterator(); iterator.hasNext(); ) {
                WareInfoBean bean = iterator.next();
                if (bean == null) {
                    continue;
                }
                // Template-style beans get a running position, a raw JSON copy, the shared
                // other-data object and isv page data. Their grid template becomes the rendered
                // one.
                if (bean.isTaroCardNewStyle()) {
                    ProductCardHelper.applyTnTemplate(productListEntity, bean);
                    if (!bean.isTnValid()) {
                        bean.disableTnTemplate();
                        iterator.remove();
                        continue;
                    }
                    // position is not reset here, so numbering continues across pages; for
                    // example, the third template bean of page 2 after ten on page 1 gets 13.
                    position += 1;
                    bean.postion = position;
                    bean.oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(bean);
                    bindTaroOtherData(bean, 3);
                    handleProductListIsvPageData(bean, productListEntity);
                    bean.oneProductJDJSONObject.put("taroOtherData", mOtherData);

                    bean.taroTnTemplate = bean.tnTemplate.grid;
                    bean.setTaroInfo(bean.taroTnTemplate);
                    bean.setOriginData(bean.oneProductJDJSONObject);
                }
                // Non-dynamic, non-special beans with no type default to "WareInfo" so the type
                // filter below keeps them.
                if (!bean.isDynamic() && !bean.isTianXuanNewStyle() && !bean.isO2OCartTopStyle() && TextUtils.isEmpty(bean.wareType)) {
                    bean.wareType = "WareInfo";
                }
                if (!TextUtils.equals("WareInfo", bean.wareType)
                        && !TextUtils.equals("auction", bean.wareType)
                        && !TextUtils.equals("style12", bean.wareType)
                        && bean.tnTemplate == null) {
                    iterator.remove();
                    continue;
                }
                bean.locCardSource = "photoSearch";
                bean.isBookDisc = productListEntity.isBookDisc;
                bean.isFood = productListEntity.isFood;
                bean.isShowNetContent = productListEntity.netContent;
                bean.logid = productListEntity.logid;
                bean.mtest = productListEntity.mtest;
                bean.adeventid = productListEntity.adEventId;
                bean.operateText = productListEntity.operateText;
                bean.bColorStyle = productListEntity.bColorStyle;
                bean.currentPageNum = pageNum;
                bean.outUet = productListEntity.uet;
                if (this.mActivityDataState.photoSceneB2cMark) {
                    bean.localAdMoveFlag = productListEntity.adMoveFlag;
                    bean.localAddCartFlag = productListEntity.addCartFlag;
                    bean.lineLimit = mActivityDataState.lineLimit;
                    bean.isTitleBold = mActivityDataState.titleBold;
                    bean.cardLayoutParams = mActivityDataState.cardLayoutParam;
                    bean.cornerIconLabelOpt = mActivityDataState.cornerIconLabelOpt;
                    bean.mainImgMaskStyle = mActivityDataState.mainImgMaskStyle;
                    bean.localAddCartButtonStyle = mActivityDataState.getAddCartStyle();
                    bean.localAddCartButtonStyleV = mActivityDataState.getAddCartButtonStyleV();
                    bean.addCartBtnUnderPriceTagLine = mActivityDataState.addCarButtonPosition;
                }
                // pvid comes from the click-log params that setCommonMtaParam updated earlier in
                // dealData.
                if (this.mCommonMtaParam != null) {
                    bean.pvid = this.mCommonMtaParam.getPvid();
                }
                bean.requestId = productListEntity.requestId;
                // 添加角标相关数据
                bean.cornerIconLabelOpt = cornerIconLabelOpt;
                bean.mainImgMaskStyle = mainImgMaskStyle;

                // The impression URL is requested while the page is processed, not when the card
                // is seen.
                if (!TextUtils.isEmpty(bean.unrealExposalUrl)) {
                    SearchViewUtils.requestUrl(bean.unrealExposalUrl);
                }
                if (productListEntity.thdCouponLayer != null && TextUtils.equals(bean.wareId, productListEntity.thdCouponLayer.matchSkuId)) {
                    handlePriceNeedAnimation(bean);
                }
                if (this.mActivityDataState.photoSceneB2cMark) {
                    handleProductTemplateData(bean);
                }
            }
        }
        return wareInfoBeans;
    }

    /**
     * Inserts at most one template card into this page's list. Cards are refreshed only from a
     * style-3 response that carries insertCardsInfo, otherwise the previous cards are kept. A
     * single bean object is reused across iterations, so each card overwrites its template and
     * data until one is inserted.
     */
    public void addTnTemplateData(ProductListEntity productListEntity, JDJSONObject originData, List<WareInfoBean> wareInfoBeans) {
        if (productListEntity != null && productListEntity.insertCardsInfo != null) {
            JDJSONArray insertCards = productListEntity.insertCardsInfo.cards;
            if (insertCards != null && mShowStyle == 3) {
                cards = insertCards;
            }
        }
        if (cards == null || cards.isEmpty()) {
            return;
        }
        JDJSONObject tnGroups = originData.getJSONObject("tnGroups");
        WareInfoBean bean = new WareInfoBean();
        for (int i = 0; i < cards.size(); i++) {
            JDJSONObject card = (JDJSONObject) cards.get(i);
            String templateIndex = card.optString("tnTemplateIdx");
            // Card positions count from 1 across all products, and here they become zero-based.
            position = card.optInt("position", -1) - 1;
            mOtherData.put("cardWidth", String.valueOf(DPIUtil.px2dip(SearchViewUtils.getItemWidth(""))));
            bindTaroOtherData(bean, 3);
            handleIsvPageData(bean, productListEntity);
            card.put("taroOtherData", SearchDataUtils.copyJDJSONObject(mOtherData));
            card.put("isv_pageData", isvPageData);
            // A card whose template index does not resolve keeps the template from the previous
            // card.
            if (getTnTemplate(tnGroups, templateIndex) != null) {
                gridTn = getTnTemplate(tnGroups, templateIndex);
            }
            WareInfoBean.TnTemplate template = new WareInfoBean.TnTemplate();
            template.grid = gridTn;
            bean.tnTemplate = template;
            bean.taroTnTemplate = gridTn;
            bean.setTaroInfo(gridTn);
            bean.setOriginData(card);
            // 卡片位置为全部商品中的位置，换算为本页数据中的下标后插入
            if (totalCount > position && !hasInsertSatisfactionCard) {
                // Maps the overall position onto this page. Example: with 20 beans received so
                // far, 10 of them on this page, a card at position 15 gives 14 − (20 − 10) = 4, so
                // it is inserted at index 4. A card at position 25 waits until totalCount exceeds
                // 24.
                int insertIndex = position - (totalCount - wareInfoBeans.size());
                if (insertIndex >= 0 && wareInfoBeans.size() > insertIndex) {
                    wareInfoBeans.add(insertIndex, bean);
                    hasInsertSatisfactionCard = true;
                }
            }
        }
    }

    /**
     * Parses the tnGroups entry stored under the template index into a TaroInfo; a null map or
     * empty index gives null.
     */
    private TaroInfo getTnTemplate(JDJSONObject tnGroups, String templateIndex) {
        if (tnGroups == null || TextUtils.isEmpty(templateIndex)) {
            return null;
        }
        return SearchDataUtils.parseObject(tnGroups.optString(templateIndex), TaroInfo.class);
    }

    /**
     * Returns the "product" entry only when it is a WareInfoBean, else null.
     */
    private WareInfoBean getWareInfoBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.opt("product") instanceof WareInfoBean ? (WareInfoBean) jsonObject.opt("product") : null;
    }

    /**
     * Applies card template data to a bean. The mainImage entry at index 0 of type image or gif
     * sets the list image. The entry at index 3 sets the waterfall image only when both width and
     * height are given. The title sets the name, and its "lines" value decides single-line
     * display, with "2" as the default.
     */
    private static void handleProductTemplateData(WareInfoBean bean) {
        if (bean == null) {
            return;
        }
        JDJSONObject cardTmpInfo = bean.cardTmpInfo;
        if (cardTmpInfo == null) {
            return;
        }
        ProductTemplateData mainImage = ProductListCache.parseTemplate(cardTmpInfo, "mainImage", 0);
        if (mainImage != null && mainImage.data != null && (TextUtils.equals(mainImage.type, "image") || TextUtils.equals(mainImage.type, "gif"))) {
            bean.imageurl = mainImage.data.optString("imageUrl");
            bean.listImgUrl = mainImage.data.optString("imageUrl");
        }

        boolean useNewTemplate = true;
        ProductTemplateData anyElse = ProductListCache.parseTemplate(bean.cardTmpInfo, "mainImage", 3);
        if (anyElse != null && anyElse.data != null) {
            String height = anyElse.data.optString("height");
            String width = anyElse.data.optString("width");
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)) {
                useNewTemplate = false;
            }

            if ((TextUtils.equals(anyElse.type, "image") || TextUtils.equals(anyElse.type, "gif")) && useNewTemplate) {
                bean.wfImgUrl = anyElse.data.optString("imageUrl");
                bean.imgHeight = height;
                bean.imgWidth = width;
            }
        }
        ProductTemplateData nameProduct = ProductListCache.parseTemplate(bean.cardTmpInfo, "title", 0);
        if (nameProduct != null && nameProduct.data != null) {
            String line = nameProduct.data.optString("lines", "2");
            bean.wname = nameProduct.data.optString("text");
            bean.oneline = TextUtils.equals(line, "1") ? true : false;
        }
    }

    /**
     * Marks only the first "price" entry of the bean's price list for animation, unlike the
     * raw-JSON variant, which marks every one.
     */
    private void handlePriceNeedAnimation(WareInfoBean bean) {
        if (bean == null) {
            return;
        }
        if (SearchDataUtils.isEmptyList(bean.renewVersionPrice)) {
            return;
        }
        for (int i = 0; i < bean.renewVersionPrice.size(); i++) {
            PriceInfoBean priceInfoBean = bean.renewVersionPrice.get(i);
            if (priceInfoBean == null) {
                continue;
            }
            if (TextUtils.equals(priceInfoBean.type, "price")) {
                priceInfoBean.needAnimation = true;
                break;
            }
        }
    }

    /**
     * Applies the coupon result to one card. The first price entry takes the coupon's final price,
     * and the coupon tag is put first in a non-empty priceUnder list. A partial payload refresh
     * then redraws only the price area, plus the tag row when it changed.
     */
    private void xViewFinishReload(WareInfoBean bean, int position, BaseMultiItemQuickAdapter<WareInfoBean, BaseViewHolder> adapter) {
        if (bean == null || adapter == null || thdCouponEntity == null) {
            return;
        }
        List<PriceInfoBean> renewVersionPrice = bean.renewVersionPrice;
        String finalPrice = thdCouponEntity.finalPrice;
        for (PriceInfoBean priceInfoBean : renewVersionPrice) {
            if (priceInfoBean != null && TextUtils.equals(priceInfoBean.type, "price")) {
                priceInfoBean.price = finalPrice;
                break;
            }
        }
        if (thdCouponEntity.tagData != null) {
            WareInfoBean.ConfigDatas configDatas = bean.configDatas;
            if (configDatas != null && !SearchDataUtils.isEmptyList(configDatas.priceUnder)) {
                bean.configDatas.priceUnder.add(0, thdCouponEntity.tagData);
                bean.needAnimationLegao = true;
            }
        }
        ArrayList payloads = new ArrayList<>();
        payloads.add("strSkuRefreshMainPrice");
        if (bean.needAnimationLegao) {
            payloads.add("strSkuRefreshPriceUnderTags");
        }
        adapter.notifyItemChanged(position, payloads);
    }

    /**
     * True when either the list data or the grid data is empty.
     */
    public boolean isNoProduct() {
        return SearchDataUtils.isEmptyList(mWareListInfo) || SearchDataUtils.isEmptyList(mWareGirdInfo);
    }

    /**
     * mIsGrid is passed into the isList parameter, so while the grid is shown the list adapter's
     * grey-out path is used.
     */
    public void productItemClickListener(WareInfoBean bean, int position, String errorInfBoard) {
        handleItemClick(bean, position, errorInfBoard, mIsGrid, false);
    }

    public void onProductClick(WareInfoBean bean, int position) {
    }

    /**
     * Updates cardWidth in the taroOtherData of the grid item at the shared position index, using
     * the current item width. An out-of-range index returns, and any exception is ignored.
     */
    @Override
    public void changeTNData() {
        List data = mGridAdapter.getData();
        if (data.size() <= position) {
            return;
        }
        WareInfoBean bean = (WareInfoBean) data.get(position);
        if (bean == null) {
            return;
        }
        JDJSONObject originData = bean.getOriginData();
        try {
            if (originData == null) {
                return;
            }

            JSONObject taroOtherData = (JSONObject) originData.get("taroOtherData");
            if (taroOtherData == null) {
                return;
            }
            taroOtherData.put("cardWidth", String.valueOf(DPIUtil.px2dip(SearchViewUtils.getItemWidth(""))));
        } catch (Exception e) {

        }
    }


    /**
     * @param isList 是否是list 模式
     */
    private void handleItemClick(WareInfoBean bean, int position, String errorInfoBoard, boolean isList, boolean isLovePurchase) {
        // Handles a product tap: grey out the card, log the click, record the last event id and
        // page id on the bean for the detail page, jump, then request the click-report URL.
        // Nothing happens without an activity.
        if (bean == null) {
            return;
        }
        Activity activity = getThisActivity();
        if (activity == null) {
            return;
        }
        if (isList) {
            resetListAdapterData(bean, position);
        } else {
            resetGridAdapterData(bean, position);
        }
        getPhotoBuyMtaListener().photoResultsFeedsSkuClick(bean, position);
        bean.eventidForMta = JDMtaUtils.getLastEventId();
        bean.pageidForMta = "photo_results";
        jumpToProductDetail(bean);

        if (!TextUtils.isEmpty(bean.clientClickUrl)) {
            SearchViewUtils.requestUrl(bean.clientClickUrl);
        }
    }

    /**
     * Marks the card as browsed only for the ware types listed in shouldSetClickGray. The item is
     * refreshed only when the position is not below the header count.
     */
    private void resetGridAdapterData(WareInfoBean bean, int position) {
        if (SearchDataUtils.hasNullArg(bean, mGridAdapter)) {
            return;
        }
        if (shouldSetClickGray(bean.wareType)) {
            bean.isBrowsed = true;
            if (position >= mGridAdapter.getHeaderLayoutCount()) {
                safeNotifyDataSetChanged(mGridAdapter, position);
            }
        }
    }

    private void resetListAdapterData(WareInfoBean bean, int position) {
        if (SearchDataUtils.hasNullArg(bean, mListAdapter)) {
            return;
        }
        if (shouldSetClickGray(bean.wareType)) {
            bean.isBrowsed = true;
            if (position >= mListAdapter.getHeaderLayoutCount()) {
                safeNotifyDataSetChanged(mListAdapter, position);
            }
        }
    }


    /**
     * Ware types whose cards turn grey once opened.
     */
    private boolean shouldSetClickGray(String wareType) {
        return TextUtils.equals(wareType, "WareInfo")
                || TextUtils.equals(wareType, "doctor")
                || TextUtils.equals(wareType, "auction")
                || TextUtils.equals(wareType, "style12")
                || TextUtils.equals(wareType, "doctorstyle12");
    }

    /**
     * 保证recycleView不是处于layoutComputing时调用Notify
     */
    @SuppressLint("NotifyDataSetChanged")
    public void safeNotifyDataSetChanged(final BaseSearchAdapter mGridAdapter, final int position) {
        // Refreshes a single item. RecyclerView throws when notified while it is computing a
        // layout, so in that case the refresh is posted to run afterwards. Nothing happens without
        // a RecyclerView.
        if (getRecyclerView() == null) {
            return;
        }

        if (getRecyclerView().isComputingLayout()) {
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    if (mGridAdapter != null) {
                        mGridAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else {
            mGridAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 跳转商品页面
     */
    public void jumpToProductDetail(WareInfoBean bean) {
        // Opens the product page; the self flag is true only when the request body has "self"
        // equal to "1".
        if (bean == null) {
            return;
        }
        FragmentActivity activity = getThisActivity();
        if (activity == null) {
            return;
        }
        boolean self = mBodyParams != null && TextUtils.equals(mBodyParams.optString("self"), "1");
        SearchJumpHelper.jumpToWare(activity, self, null, bean, "", "", hcCid3, null);
    }

    /**
     * 跳转排行榜详情
     */
    private void jumpToRankDetail(WareInfoBean bean, String layerTypeName, String link) {
        // Opens the given link in a web page; newtabStyleProductRankClick passes its third
        // argument as that link.
        DeepLinkMHelper.startWebActivity(mContext, link);
    }


    @Override
    public void loadMoreListener() {
    }

    @Override
    public void loadWithNativeCard(WareInfoBean bean) {
    }

    public void onCommonClose(WareInfoBean bean, int position) {
    }

    /**
     * Removes the grid item at the shared position index and refreshes that slot; the template
     * manager's card-removed callback calls it.
     */
    private void removeCard() {
        mGridAdapter.getData().remove(position);
        safeNotifyDataSetChanged(mGridAdapter, position);
    }


    public void vrProductClick(WareInfoBean bean, int position) {
    }

    public void productResearchClick(WareInfoBean bean, WareInfoBean.QueryTagBean queryInfo, String img) {
    }

    public void productDynamickItemClickListener(WareInfoBean bean, int position, String errorInfoBoard) {
    }


    public void integerImageViewClick(WareInfoBean bean, int position) {
    }

    public void integerImageViewExpo(WareInfoBean bean, int position) {
    }

    /**
     * 关注店铺
     */
    @Override
    public void isvAddFavorite(String shopId) {

    }

    @Override
    public void isvCloseBlurView() {
    }

    @Override
    public void isvResetListAdapterData(WareInfoBean bean, JSONObject cardInfoData) {
    }

    /**
     * 处理对应数据的埋点
     */
    @Override
    public void handleItemOtherExpo(final Context context, final int position, WareInfoBean bean) {
        // Records the card's position for reporting and requests its exposal URL at most once per
        // bean.
        if (bean == null) {
            return;
        }
        bean.positonForMai = position;
        if (!bean.isItemSingleReport) {
            bean.isItemSingleReport = true;
            SearchViewUtils.requestUrl(bean.exposal_url);
        }
    }

    @Override
    public void onProductCardPropEvent(WareInfoBean bean, String data, JSONObject taroExtendParams) {
        ItemMtaHelper.sendExpoMta(this, bean, data, taroExtendParams);
    }

    @Override
    public void onTnMtaEvent(WareInfoBean bean, JSONObject data) {
        ItemMtaHelper.sendClickMta(this, bean, data);
    }

    @Override
    public void onTnLbsMtaEvent(WareInfoBean bean, JSONObject data) {
        ItemMtaHelper.sendLbsMta(this, bean, data);
    }

    /**
     * 处理自动请求回调的逻辑
     */
    @Override
    public void onLoadMoreRequested() {
        // With the framework switch on, the next page uses the persistent body through
        // requestData. Otherwise a new request object is built from the host floors through
        // refreshRequest.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchPhotoTNFramework15210")) {
            requestData();
        } else {
            refreshRequest(getRequestParam());
        }
    }

    @Override
    public void isvJumpTab(WareInfoBean bean, JSONObject cardInfoData) {

    }

    public void wholePictureViewClick(WareInfoBean bean, JDJSONObject jsonObject, int position) {
    }

    public void wholePictureViewExpo(WareInfoBean bean, WholePictureBean wholePictureBean, int position) {

    }

    public void productItemSellDropViewClick(WareInfoBean bean) {

    }

    public void salesLiveEntranceViewClick(WareInfoBean bean) {
    }


    /**
     * 外滤项选中
     */
    public void outFilterItemClick(String title, List<Item> tagList) {
        // Joins the checked items' names with "||" under the group title, so title "Color" with
        // "Red" and "Blue" checked gives expressionKey {"Color":"Red||Blue"}. With nothing
        // checked, expressionKey is removed and the search reruns. An empty title or list only
        // clears the recorded second-level order.
        mSecondFilter.clear();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (SearchDataUtils.isEmptyList(tagList)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            Item item = tagList.get(i);
            if (item == null) {
                continue;
            }
            if (!item.isChecked()) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append("||");
            }
            sb.append(item.showName);
            mSecondFilter.add(item.showName);
        }
        if (sb.length() == 0) {
            removeParams(mBodyParams, "expressionKey");
            afreshRequest();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(title, sb.toString());
            addParams(mBodyParams, "expressionKey", jsonObject);
            afreshRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void newtabStyleProductRankClick(WareInfoBean bean, String typeProduct, String wareId) {
        jumpToRankDetail(bean, typeProduct, wareId);
    }

    /**
     * Restarts the search from page 1 with a new refer id and an updated filterVal flag, ending
     * exposure tracking first.
     */
    public void afreshRequest() {
        createReferId();
        isHasFilterParams();
        mPageNum = 1;
        endExposureRvUtils();
        requestData();
    }

    /**
     * Keeps filterVal in the persistent body in step with the presence of cid or expressionKey.
     */
    private void isHasFilterParams() {
        if (getBodyParams().has("expressionKey") || getBodyParams().has("cid")) {
            addParams(getBodyParams(), "filterVal", "1");
        } else {
            removeParams(getBodyParams(), "filterVal");
        }
    }

    @Override
    public void requestData() {
        if (mTncManager != null) {
            mTncManager.beforeRequest(mBodyParams, new ViewModelRequestListener(this, 1));
        } else {
            super.requestData();
        }
    }

    public void refreshRequest(JSONObject params) {
        if (mTncManager != null) {
            mTncManager.beforeRequest(params, new ViewModelRequestListener(this, 0));
        } else {
            requestData(params);
        }

    }

    public void requestByNewFilterOut() {
        changeFilterRequest();
    }

    public void gotoGoodJShop(WareInfoBean bean) {
        SearchNavigator.openShop(getThisActivity(), bean, hcCid3);
    }

    @Override
    public void goSearchPage() {
        if (getThisActivity() == null) {
            return;
        }
        getPhotoBuyMtaListener().photoResultsTextSearchClick(mPageNum);
        Intent intent = new Intent(getThisActivity(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // 取消页面切换动效
        getThisActivity().startActivity(intent);
    }

    /**
     * 滤选栏点击事件
     */
    public void categoryTabClick(SearchPhotoBuyCategoryEntity cid3Entity) {
        // Applies a category tab. The category's cid goes into the body with field "cid3", or both
        // keys are removed when it has none. Out filters are cleared and retainType reset so they
        // rebuild, and the search restarts.
        mTriggerQt = "1";
        retainType = 3;
        mSelectedCategoryEntity = cid3Entity;
        mFirstFilter = cid3Entity.name;
        if (cid3Entity != null && !TextUtils.isEmpty(mSelectedCategoryEntity.cid)) {
            addParams(mBodyParams, "cid", mSelectedCategoryEntity.cid);
            addParams(mBodyParams, "filed", "cid3");
        } else {
            removeParams(mBodyParams, "cid");
            removeParams(mBodyParams, "filed");
        }
        clearOutFilter();
        mSecondFilter.clear();
        afreshRequest();
    }

    public void startIdxSkuTimer(WareInfoBean bean) {
    }

    public void finishAddViewWithPosition(int position) {

    }

    public void spuItemClickListener(WareInfoBean pp, WareInfoBean root, JSONObject extraDytramicPara, int position) {
        jumpToProductDetail(root);
    }


    /**
     * Logs the shop entry, and for home-delivery cards also requests the click-report URL.
     */
    public void handleO2OShopClickMta(WareInfoBean bean, String skuId, int postion, String typeName, boolean isList) {
        getPhotoBuyMtaListener().photoResultsSkuEnterShop(bean, skuId);
        if (TextUtils.equals(bean.o2oCardType, "DaojiaCard")) {
            // 到家卡片
            if (!TextUtils.isEmpty(bean.clientClickUrl) && !TextUtils.isEmpty(bean.clientClickUrl)) {
                SearchViewUtils.requestUrl(bean.clientClickUrl);
            }
        }
    }

    public void handleStoreClickMta(String skuId, String jumpUrl, WareInfoBean producListInfo, String typeName) {
        getPhotoBuyMtaListener().photoResultsSkuEnterShop(producListInfo, typeName);
        if (!TextUtils.isEmpty(producListInfo.clientClickUrl)) {
            SearchViewUtils.requestUrl(producListInfo.clientClickUrl);
        }
    }

    public void o2oProductCouponClick(WareInfoBean bean, int couponIndex, String typeName) {

    }

    /**
     * Finds the coupon-matched SKU among the visible cards and stores its price view on the coupon
     * entity. It does this once per coupon display, and only after the card is visible for at
     * least its recorded height.
     */
    public void handleSkuCouponXxView() {
        if (thdCouponEntity == null) {
            return;
        }
        if (hasShowthdCouponEntity) {
            return;
        }
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        List<WareInfoBean> rawInfoList = mIsGrid ? mWareGirdInfo : mWareListInfo;
        if (rawInfoList == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        int firstVisiblePosition = ListScrollHelper.firstVisiblePosition(layoutManager);
        int lastVisiblePosition = ListScrollHelper.lastVisiblePosition(layoutManager);
        BaseMultiItemQuickAdapter adapter = mIsGrid ? mGridAdapter : mListAdapter;
        //过滤掉头
        firstVisiblePosition = firstVisiblePosition - adapter.getHeaderLayoutCount();
        // Adapter positions include header rows, so subtracting the header count gives data
        // indexes; for example, first visible position 2 with one header gives index 1.
        lastVisiblePosition = lastVisiblePosition - adapter.getHeaderLayoutCount();
        WareInfoBean matchWareInfoBean = null;
        int matchIndex = -1;
        for (int i = Math.max(firstVisiblePosition, 0); i <= lastVisiblePosition && i < rawInfoList.size(); i++) {
            matchWareInfoBean = rawInfoList.get(i);
            if (TextUtils.equals(matchWareInfoBean.wareId, thdCouponEntity.matchSkuId)) {
                matchIndex = i;
                break;
            }
            matchWareInfoBean = null;
        }
        if (matchWareInfoBean == null || matchIndex == -1) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        // The header count is added back to turn the data index into a layout position.
        View matchView = recyclerView.getLayoutManager().findViewByPosition(matchIndex + adapter.getHeaderLayoutCount());
        if (matchView == null) {
            return;
        }

        Rect rect = new Rect();
        int height = 0;
        if (matchView.getGlobalVisibleRect(rect)) {
            height = Math.abs(rect.bottom - rect.top);
        }
        if (height == 0) {
            return;
        }
        // A card clipped below its recorded height does not count as shown yet, so the next call
        // tries again.
        if (height < matchWareInfoBean.skuHeightForMta) {
            return;
        }
        thdCouponEntity.matchSkuPos = matchIndex + 1; //MTA logic is indexed from 1
        List<PriceInfoBean> renewVersionPrice = matchWareInfoBean.renewVersionPrice;
        String key = null;
        if (SearchDataUtils.isNotEmptyList(renewVersionPrice)) {
            for (int i = 0; i < renewVersionPrice.size(); i++) {
                PriceInfoBean priceInfoBean = renewVersionPrice.get(i);
                if (priceInfoBean == null) {
                    continue;
                }
                if (TextUtils.equals(priceInfoBean.type, "price")) {
                    // The price view is found by tag: the price entry's trimmed uniqueId, or
                    // "jdSearchPrice" when it has none.
                    key = priceInfoBean.uniqueId == null ? "jdSearchPrice" : priceInfoBean.uniqueId.trim();
                    break;
                }
            }
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        View priceView = matchView.findViewWithTag(key);
        thdCouponEntity.priceView = priceView;
        int position = matchIndex + adapter.getHeaderLayoutCount();
        hasShowthdCouponEntity = true;
    }

    @Override
    public String getCurrentChannelName() {
        return "";
    }

    @Override
    protected void setSkuJsonObject(ReportableMultiItem skuInfoHolder, JDJSONArray jSONArray, int i) {

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void refreshDarkModeUi() {
        if (mGridAdapter != null) {
            mGridAdapter.notifyDataSetChanged();
            mGridAdapter.refreshDarkUi();

        }
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
            mListAdapter.refreshDarkUi();
        }
    }

    @Override
    public void refreshFooterView() {
        getPhotoBuyMtaListener().photoResultsTextSearchExpo(mPageNum);
    }

    public void removeAllHeaderView() {
        if (mGridAdapter == null) {
            return;
        }
        mGridAdapter.removeAllHeaderView();
    }

    /**
     * Restarts the search from host floor data: it builds the request like handlePaginationData
     * with a new refer id. It also resets the card-insertion state (inserted flag, received count
     * and cards) so a card can be placed again. The page value is written from mPageNum before
     * mPageNum is set to 1.
     */
    public void handleTnFloorRefreshRequest(JSONObject productListInterfaceRequestData) {
        JSONObject baseRequestParam = new JSONObject();
        try {
            baseRequestParam.put("sort", String.valueOf(0));
            baseRequestParam.put("pagesize", "10");
            baseRequestParam.put("stock", "1");
            SearchViewUtils.putAddressParamsDetailed(baseRequestParam);
            baseRequestParam.put("page", String.valueOf(mPageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        createReferId();
        handlePhotoHeadParams(baseRequestParam);
        mergeRequestBodyParam(productListInterfaceRequestData, baseRequestParam);
        mergeRequestBodyParam(mBaseParam, baseRequestParam);
        handleFilterParams(baseRequestParam);
        mPageNum = 1;
        endExposureRvUtils();
        this.mRequestParams = baseRequestParam;
        hasInsertSatisfactionCard = false;
        totalCount = 0;
        cards = null;
        refreshRequest(baseRequestParam);
    }

    /**
     * When this switch is on, template product cards are off: the grid gets no page bridge and no
     * card is inserted.
     */
    public boolean isSearchPhotoBuyDegrade() {
        return SearchPageUtils.isMobileConfigSwitchOn("searchPhotoBuyProductTN15300");
    }

    /**
     * Shows the empty view in both adapters and gives the grid the filter tags the user can
     * remove. It then reports the no-result case and logs the text-search exposure.
     */
    public void showEmptyView() {
        if (mListAdapter != null) {
            mListAdapter.removeAllFooterView();
            mListAdapter.initEmptyView();
        }
        if (mGridAdapter != null) {
            mGridAdapter.removeAllFooterView();
            mGridAdapter.initEmptyView();
            ProductListEmptyEntity filterEntity = createFilterOptionProductListEmptyEntity();
            if (mGridAdapter instanceof SearchPhotoBuyProductGridAdapter) {
                ((SearchPhotoBuyProductGridAdapter) mGridAdapter).refreshEmptyData(filterEntity);
            }
        }
        noResultReport(false);
        getPhotoBuyMtaListener().photoResultsTextSearchExpo(mPageNum);
    }

    /**
     * Reports an empty result only while isOriginalSearch is still true, which dealData clears at
     * its end. The report carries the image, client id, pvid and whether it came from an error.
     */
    public void noResultReport(boolean isError) {
        if (!isOriginalSearch) {
            return;
        }
        ExceptionReportEntity reportEntity = new ExceptionReportEntity();
        reportEntity.pageSimpleName = "photoSearch";
        reportEntity.errorCode = "00003";
        JDJSONObject businessData = new JDJSONObject();
        businessData.put("imageUrl", mMainImgUrl);
        businessData.put("clientId", mClientId);
        businessData.put("pvid", pvid);
        businessData.put("isError", isError);
        reportEntity.businessData = businessData;
        SearchExceptionReportHelper.reportException(reportEntity);
    }

    /**
     * In degrade mode the tags come from the locally built out filters, otherwise from the
     * server's fastCancelArr.
     */
    private ProductListEmptyEntity createFilterOptionProductListEmptyEntity() {
        ProductListEmptyEntity filterEntity = new ProductListEmptyEntity();
        if (isFrameworkDegrade()) {
            filterEntity.tagEntityList = getEmptyPageFilterOutTags(showOutFilterList);
        } else {
            filterEntity.tagEntityList = getFastCancelFilterItems(mFastCancelFilter);
        }
        return filterEntity;
    }

    /**
     * Each string in fastCancelArr becomes a dateType-4 tag; an entry that cannot be read as a
     * string still adds a tag with no name.
     */
    private List<EmptyPageFilterOutTagEntity> getFastCancelFilterItems(JSONObject fastCancelFilter) {
        if (fastCancelFilter == null) {
            return new ArrayList<>();
        }
        JSONArray fastCancelArr = fastCancelFilter.optJSONArray("fastCancelArr");
        if (fastCancelArr == null) {
            return new ArrayList<>();
        }
        ArrayList<EmptyPageFilterOutTagEntity> tagEntities = new ArrayList<>();
        for (int i = 0; i < fastCancelArr.length(); i++) {
            EmptyPageFilterOutTagEntity tagEntity = new EmptyPageFilterOutTagEntity();
            tagEntity.dateType = 4;
            try {
                tagEntity.showName = fastCancelArr.getString(i);
            } catch (Exception e) {

            }
            tagEntities.add(tagEntity);
        }
        return tagEntities;
    }

    /**
     * Created on first use with the current activity.
     */
    public SearchPhotoBuyMtaListener getPhotoBuyMtaListener() {
        if (mMtaListener == null) {
            mMtaListener = new SearchPhotoBuyMtaImp(getThisActivity(), this);
        }
        return mMtaListener;
    }

    public void startListen() {
        if (mUtils != null) {
            mUtils.listen();
        }
    }


    /**
     * Sets up exposure tracking on the result list. The first time each item is reported as
     * exposed, a precise-exposure event is published to the template manager. Every scroll calls
     * startListen again.
     */
    private void initExpoModule() {
        if (getRecyclerView() == null) {
            return;
        }
        mUtils = new ExposureRvUtils(1, getRecyclerView(), 0, new ExposureRvUtils.ExposureStateListener() {
            @Override
            public void onExposure(int position, long expoTime1) {
                BaseMultiItemQuickAdapter adapter = getCurAdapter();
                if (adapter == null) {
                    return;
                }
                List<WareInfoBean> data = adapter.getData();
                if (SearchDataUtils.isEmptyList(data)) {
                    return;
                }
                // Adapter positions include headers, so the header count is removed before
                // indexing the data list.
                position = position - adapter.getHeaderLayoutCount();
                if (position >= data.size() || position < 0) {
                    return;
                }
                WareInfoBean item = data.get(position);
                if (item == null) {
                    return;
                }
                if (!item.hasTimeExpo) {
                    nativeCallTnWithAction("cardEvent", "preciseExpoMta");
                    item.hasTimeExpo = true;
                }
            }

            @Override
            public void onHide(int position, long expoTime, long hideTime, long totalExpoTime) {

            }
        });
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                startListen();
            }
        });
    }

    /**
     * Publishes eventName with {"action": action} to the template manager; it does nothing without
     * an action or a manager, and failures are ignored.
     */
    private void nativeCallTnWithAction(String eventName, String action) {
        if (TextUtils.isEmpty(action) || mTncManager == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            mTncManager.publishEventWithParams(eventName, jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Stores the sort, writes it into the persistent body and restarts the search.
     */
    public void handleSortRequest(int sort) {
        sortKey = sort;
        addParams(mBodyParams, "sort", String.valueOf(sort));
        afreshRequest();
    }

    /**
     * 更换图片滤选请求
     */
    public void changePhotoAfreshRequest(PhotoInfoEntity photoInfoEntity) {
        // Switches the searched region: the triggerQt becomes "5", and the sort, category and all
        // filters are reset. The header is rebuilt from the next page-1 response.
        mSelectedPhotoEntity = photoInfoEntity;
        mTriggerQt = "5";
        retainType = 3;
        mSelectedCategoryEntity = null;
        addParams(mBodyParams, "sort", String.valueOf(0));
        removeParams(mBodyParams, "cid");
        removeParams(mBodyParams, "filed");
        clearOutFilter();
        mSecondFilter.clear();
        isResetHeader = true;
        afreshRequest();
    }

    public void tagListener(WareInfoBean bean, ProductTagEntity item, int position, String text, String wareId) {

    }

    /**
     * When this switch is on, filters, empty-page actions and load-more are handled natively.
     * Otherwise the host and templates handle them.
     */
    public boolean isFrameworkDegrade() {
        return SearchPageUtils.isMobileConfigSwitchOn("switchPhotoTNFramework15210");
    }

    /**
     * 重置滤选项到请求
     */
    private void resetFilterOptionsAfterRequest() {
        // Clears every out filter but keeps the selected category tab, then restarts the search
        // with triggerQt "1".
        mTriggerQt = "1";
        retainType = 3;


        showOutFilterList.clear();

        SearchPhotoBuyCategoryEntity cid3Entity = mSelectedCategoryEntity;
        if (cid3Entity != null && !TextUtils.isEmpty(mSelectedCategoryEntity.cid)) {
            addParams(mBodyParams, "cid", mSelectedCategoryEntity.cid);
            addParams(mBodyParams, "filed", "cid3");
        } else {
            removeParams(mBodyParams, "cid");
            removeParams(mBodyParams, "filed");
        }
        clearOutFilter();
        mSecondFilter.clear();
        afreshRequest();
    }


    public void onBackupItemClick(int index, String sceneId, String sceneParam) {
    }

    /**
     * 删除其中一个外滤项，并请求
     */
    private void removeSingleOutFilterOption(EmptyPageFilterOutTagEntity entity) {
        // Unchecks the attribute item the tag points to, only when its selectIndex is within the
        // item list and not -1. Price tags are not unchecked here. The remaining selections are
        // then merged back into the request.
        if (entity == null || entity.filterOutEntity == null) {
            return;
        }
        if (entity.filterOutEntity.dateType == 4) {
            UnifiedFilter searchFilter = entity.filterOutEntity.searchFilter;
            if (searchFilter != null && !searchFilter.isSelectedEmpty()) {
                boolean isRightIndex = false;
                if (SearchDataUtils.isNotEmptyList(entity.filterOutEntity.searchFilter.getItems())) {
                    int itemsSize = entity.filterOutEntity.searchFilter.getItems().size();
                    int index = entity.selectIndex;
                    if (itemsSize > index && index != -1) {
                        isRightIndex = true;
                    }
                }
                Item item = isRightIndex ? entity.filterOutEntity.searchFilter.getItems().get(entity.selectIndex) : null;
                if (item != null) {
                    item.setCheck(false);
                }
            }
        }
        changeFilterRequest();
    }


    /**
     * 切换Filter参数后的请求
     */
    private void changeFilterRequest() {
        // Restarts from page 1 with the current filter selections merged into the persistent body.
        changeFilterOptionsRequestParams();
        mPageNum = 1;
        endExposureRvUtils();
        requestData();
    }

    /**
     * 合并其余Filter参数到请求参数中
     */
    private void changeFilterOptionsRequestParams() {
        // Removes the filter-tab keys from the body before writing the merged ones, so a filter
        // deselected in state no longer reaches the request. Each written key is also recorded as
        // a selected id.
        JSONObject params = SearchFilterUtils.mergeFilterParams(mActivityDataState);
        Iterator<String> iterator = params.keys();
        try {
            removeFilterTabsOptions();
            while (iterator.hasNext()) {
                String key = iterator.next();
                mActivityDataState.addSelectedId(key);
                mBodyParams.put(key, params.opt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去除filterTab中的参数，要在选中项完全去除后调用
     */
    private void removeFilterTabsOptions() {
        // Removes the expression, expand-name and price keys from the persistent body.
        if (mBodyParams == null) {
            return;
        }
        removeParams(mBodyParams, "expressionKey");
        removeParams(mBodyParams, "expandName");
        removeParams(mBodyParams, "price");
    }


    public void productLiveClickListener(WareInfoBean bean, int position, String errorInfoBoard) {

    }

    public void productJxppItemClickListener(WareInfoBean bean) {

    }


    @Override
    public void excuteTNAction(String params, JSONObject excuteDataJson, TNExternalApi tnHostAdapter, JSONObject tnActionResultInfo) {

    }

    public void mulTiSellerListener(WareInfoBean bean) {


    }

    public void setProductListRetainTypeNone(JSONObject jsonObject) {

    }


    /**
     * 长点击展示加入购物车
     */
    public void longClickShowAddCartMta(WareInfoBean bean, String errorInfoBoard) {
        // Logs the swipe-left exposure for the long-pressed card.
        getPhotoBuyMtaListener().photoResultsSwipeLeftExpo(bean);
    }

    /**
     * 加入购物车点击
     */
    public void onlyShowAddCartAnim(WareInfoBean bean, int index) {
        // Requests the card's click-report URL when it has one, then logs the add-to-cart action.
        if (!TextUtils.isEmpty(bean.clientClickUrl)) {
            clientClickUrlReport(bean);
        }
        getPhotoBuyMtaListener().photoResultsAddToCart(bean, index);

    }

    public void photoResultFeedBackClick(WareInfoBean bean, int position) {
        getPhotoBuyMtaListener().photoResultsProductFeedBackClick(bean, position);
    }

    public void photoResultFeedBackItemClick(WareInfoBean bean, SearchPhotoBuyFeedBackEntity.ListEntity listEntity, int position) {
        getPhotoBuyMtaListener().photoResultsProductFeedBackItemClick(bean, listEntity, position);
    }

    public void productInfoViewClick(WareInfoBean bean, JDJSONObject jsonObject, String type, String jumpUrl, int position) {

    }

    public void productItemMiddleDataViewClick(WareInfoBean bean) {

    }

    /**
     * Requests the click-report URL without a result listener.
     */
    private void clientClickUrlReport(WareInfoBean bean) {
        if (bean == null) {
            return;
        }
        SearchViewUtils.requestUrlWithListener(bean.clientClickUrl, null);
    }

    /**
     * 处理页面参数信息
     */
    public JSONObject tnGetMtaParams() {
        // Delegates to the host, returning an empty object when no host is attached.
        if (mProductListInterface != null) {
            return mProductListInterface.tnGetMtaParams();
        } else {
            return new JSONObject();
        }
    }


    public void handleTnCardAction(String type, JSONObject actionParam, WareInfoBean bean) {

    }

    @Override
    public void handleBrowseDeepItemExpo(Context context, int position, WareInfoBean producListInfo, boolean useMuteSearchParams) {
    }

    public void handleDaojiaItemAccurateExpo(int position, WareInfoBean wareInfoBean,
                                             WareInfoBean cartInfo, WareInfoBean.O2oItemProduct
                                                     itemProduct, boolean isList) {

    }

    @Override
    public void bindClickItem(WareInfoBean productInfo) {
    }

    public void hourItemClick(WareInfoBean bean, int clickPosition, boolean isList) {
    }

    @Override
    public JSONObject isvGetCommonParams(WareInfoBean bean) {
        return new JSONObject();
    }


    /**
     * 设置基础埋点信息
     */
    public void setCommonMtaParam(ProductListEntity productListEntity, int pageNum) {
        // Records the page's mtest and category, and its requestId and logid keyed by page number.
        // pvid is set only from page 1.
        if (productListEntity == null) {
            return;
        }
        if (mCommonMtaParam == null) {
            mCommonMtaParam = new ClickLogParams();
        }
        mCommonMtaParam.setMtest(productListEntity.mtest);
        mCommonMtaParam.setCategoryId(productListEntity.HcCid1);
        mCommonMtaParam.putRequestId(pageNum, productListEntity.requestId);
        mCommonMtaParam.putLogId(pageNum, productListEntity.logid);

        if (pageNum == 1) {
            mCommonMtaParam.setPvid(productListEntity.logid);
        }
    }

    /**
     * Returns the lite click-log parameters for the given page type, or an empty object when none
     * exist.
     */
    public JDJSONObject getCommonJDJsonParamWidthOutKeyWord(int pageType) {
        if (mCommonMtaParam != null) {
            return mCommonMtaParam.toJDJSONLite(pageType);
        }
        return new JDJSONObject();
    }


    /**
     * opt 1 logs the collect action and goes through the login jump for the SKU. opt 2 does
     * nothing. Any other value opens the similar-photos page when the bean has it configured. The
     * cast assumes the activity is a BaseActivity.
     */
    public void doOperation(WareInfoBean bean, int finalPosition, int opt) {
        if (SearchDataUtils.hasNullArg(getThisActivity(), bean)) {
            return;
        }

        if (1 == opt) {
            getPhotoBuyMtaListener().photoResultsSwipeLeftCollectClick(bean, finalPosition);
            FragmentActivity activity = getThisActivity();
            BaseActivity base = (BaseActivity) getThisActivity();
            if (bean != null) {
                SearchJumpHelper.jumpAfterLogin(activity, base, bean.wareId);
            }

        } else if (2 == opt) {

        } else {
            if (bean.isOpenSimilarUrl()) {
                getPhotoBuyMtaListener().photoResultsMainPicLongClick(bean);
                SearchJumpUtil.jumpToDetail(mContext, bean.layerConfig.similar.searchSimilarPhotosUrl);

            }
        }
    }


    public Observable redPacketClick(RedPacketRequestParams body) {
        return null;
    }

    @Override
    public JDJSONObject getSpPriceConfig() {
        return null;
    }

    /**
     * Must be bound before createGridAdapter, because the grid adapter receives the value when it
     * is created.
     */
    public void bindMtaPopUtil(MtaPopUtil mtaPopUtil) {
        this.mtaPopUtil = mtaPopUtil;
    }

    public void unBindMtaPopUtil() {
        mtaPopUtil = null;
    }

    public void endExposureRvUtils() {
        if (mUtils != null) {
            mUtils.end();
        }
    }

    public void reStartExposureRvUtils() {
        if (mUtils != null) {
            mUtils.reStart();
        }
    }

    public void handleFeedbackBlurView(ViewGroup rv, WareInfoBean item) {
    }

    public String getTnHeaderJumpAiUrl() {
        return mCurTnHeaderJumpAiUrl;
    }

    /**
     * Creates the template manager for the current activity and routes its card-removed result to
     * removeCard.
     */
    public void initTncManager() {
        mTncManager = new SearchPhotoBuyTncManager(getThisActivity(), this);
        mTncManager.setProductRemoveCardResult(new CardRemoveListener() {
            @Override
            public void onRemoveCard() {
                removeCard();
            }
        });
    }

    public void onRecommendCloseClick(WareInfoBean bean, int position) {
    }

    @Override
    public void onRecommendHeaderHolderExpo(boolean isRecommendCard, int position) {
    }

    @Override
    public void closeClickRec(WareInfoBean bean) {
    }

    @Override
    public void closeItemBlurView() {
    }

    public void hideFeedbackBlurByPos(int position) {
    }

    @Override
    public void searchProductListNoResAllSearchExpo(JDJSONObject obj) {
    }

    @Override
    public void searchProductListNoResTipExpo(JDJSONObject obj) {
    }

    @Override
    protected void sendBrowseDepthMaiForChild() {
    }

    /**
     * In degrade mode, template use also needs the header and category templates to have passed
     * validation. Otherwise the AB flag alone decides.
     */
    public boolean isPhotoSearchUseTn() {
        if (mActivityDataState == null) {
            return false;
        }
        if (isFrameworkDegrade()) {
            return mActivityDataState.photoSearchUseTn && isTnTemplateSuccess;
        }
        return mActivityDataState.photoSearchUseTn;
    }

    /**
     * Keeps the response's coupon layer and attaches its raw JSON, which the typed entity does not
     * keep.
     */
    private void handleThdCouponData(ProductListEntity entity, JDJSONObject originData) {
        if (entity != null && originData != null) {
            thdCouponEntity = entity.thdCouponLayer;
            if (thdCouponEntity != null && originData.optJSONObject("thdCouponLayer") != null) {
                entity.thdCouponLayer.thdCouponLayerJsonObject = originData.optJSONObject("thdCouponLayer");
            }
        }
    }

    /**
     * Builds the JSON the template header reads: photo regions, red-packet banner, OCR prices,
     * head info, sort and category tabs, out filters and MTA page data. The results are stored on
     * the response's photoGuides. It runs only when templates are in use and the raw response has
     * photoGuides.
     */
    private void handleTnProductData(ProductListEntity productListEntity, JDJSONObject originData) {
        if (!isPhotoSearchUseTn()) {
            return;
        }
        if (productListEntity == null || originData == null) {
            return;
        }
        if (!originData.containsKey("photoGuides")) {
            return;
        }
        JDJSONObject photoGuides = originData.getJSONObject("photoGuides");
        JDJSONObject photosJson = new JDJSONObject();
        // Localised button and toast texts are added to the banner for the template to show.
        if (photoGuides.containsKey("redPacketBanner")) {
            JDJSONObject redPacketBanner = photoGuides.getJSONObject("redPacketBanner");
            redPacketBanner.put("buttonText", SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_pick_up));
            redPacketBanner.put("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
            redPacketBanner.put("errorToast", SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_get_packet_error));
            redPacketBanner.put("successToast", SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_get_packet_success));
            photosJson.put("redPacketBanner", redPacketBanner);
        }
        if (photoGuides.containsKey("ocrPrices")) {
            hasOcrPrice = true;
            photosJson.put("ocrPrices", photoGuides.getJSONObject("ocrPrices"));
        }
        if (photoGuides.containsKey("photoSearchHead")) {
            JDJSONObject photoSearchHead = photoGuides.getJSONObject("photoSearchHead");
            photoSearchHead.put("enterStoreTxt", SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_enempty_enter_store));
            photosJson.put("photoSearchHead", photoSearchHead);
        }
        int coordinateCount = 0;
        // Each region gets a cropped thumbnail, type "1" and the id "s-" plus its index; the loop
        // stops at the first null entry.
        if (photoGuides.containsKey("coordinates")) {
            JDJSONArray coordinates = photoGuides.getJSONArray("coordinates");
            for (int i = 0; coordinates != null && i < coordinates.size(); i++) {
                JDJSONObject coordinate = coordinates.getJSONObject(i);
                if (coordinate == null) {
                    break;
                }
                String id = "s-" + i;
                coordinate.put("imgUrl", dealPhotoImageUrl(coordinate.optString("left"), coordinate.optString("top"),
                        coordinate.optString("right"), coordinate.optString("bottom")));
                coordinate.put("type", "1");
                coordinate.put("id", id);
            }
            photosJson.put("coordinates", coordinates);
            if (coordinates != null) {
                coordinateCount = coordinates.size();
            }
        }
        // 扫码结果追加为最后一个框选区域
        PhotoInfoEntity scanCodePhotoInfoEntity = getScanCodePhotoInfoEntity();
        // The scan result is appended after the photo regions with the next id and type "2"; for
        // example, three regions give ids s-0 to s-2 and the code gets s-3.
        if (scanCodePhotoInfoEntity != null) {
            String id = "s-" + coordinateCount;
            JDJSONArray coordinates = photosJson.getJSONArray("coordinates");
            if (coordinates == null) {
                coordinates = new JDJSONArray();
            }
            JDJSONObject scanCoordinate = new JDJSONObject();
            scanCoordinate.put("left", scanCodePhotoInfoEntity.left);
            scanCoordinate.put("top", scanCodePhotoInfoEntity.top);
            scanCoordinate.put("right", scanCodePhotoInfoEntity.right);
            scanCoordinate.put("bottom", scanCodePhotoInfoEntity.bottom);
            scanCoordinate.put("imgUrl", scanCodePhotoInfoEntity.imgUrl);
            scanCoordinate.put("type", "2");
            scanCoordinate.put("id", id);
            coordinates.add(scanCoordinate);
            photosJson.put("coordinates", coordinates);
        }
        JDJSONObject mtaParams = getCommonJDJsonParamWidthOutKeyWord(1);
        mtaParams.put("pageName", "search_photo_product_list_page_container");
        mtaParams.put("imgUrl", mMainImgUrl);
        JDJSONArray commonBury = SearchDataUtils.optJSONArray(mFirstExpAb, "commonBury");
        // "-100" stands in when the first response had no commonBury experiment ids.
        mtaParams.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(commonBury) ? "-100" : commonBury);
        JDJSONObject pageData = new JDJSONObject();
        pageData.put("mtaParams", mtaParams);
        photosJson.put("isv_pageData", pageData);
        JDJSONObject tabsJson = new JDJSONObject();
        if (photoGuides.containsKey("sort")) {
            tabsJson.put("sort", photoGuides.getJSONArray("sort"));
        }
        if (photoGuides.containsKey("category")) {
            tabsJson.put("category", photoGuides.getJSONArray("category"));
        }
        tabsJson.put("isv_pageData", pageData);
        JDJSONObject outFilterJson = new JDJSONObject();
        JDJSONObject photoFilterItemsData = originData.optJSONObject("photoFilterItemsData");
        if (photoFilterItemsData != null) {
            outFilterJson.put("filterArr", photoFilterItemsData.optJSONArray("filterArr"));
            outFilterJson.put("isv_pageData", pageData);
        }
        if (photoGuides.containsKey("aiEntranceInfo")) {
            JDJSONObject aiEntranceInfo = photoGuides.getJSONObject("aiEntranceInfo");
            photosJson.put("aiEntranceInfo", aiEntranceInfo);
            String entranceJumpUrl = aiEntranceInfo.optString("entranceJumpUrl");
            if (!TextUtils.isEmpty(entranceJumpUrl)) {
                mCurTnHeaderJumpAiUrl = entranceJumpUrl;
            }
        }
        // The header template's isv_pageData holds the MTA params directly, while the other blocks
        // wrap them in an mtaParams object.
        JDJSONObject tnTemplate = productListEntity.photoGuides.tnTemplate;
        if (tnTemplate != null) {
            tnTemplate.put("isv_pageData", mtaParams);
        }
        SearchPhotoBuyGuidesEntity guidesEntity = productListEntity.photoGuides;
        guidesEntity.tnPhotosJson = photosJson;
        guidesEntity.tnTabsJson = tabsJson;
        guidesEntity.tnOutFilterJson = outFilterJson;
        guidesEntity.tnPhotoGuidesJson = photoGuides;
    }

    /**
     * Builds page data for an inserted card in the shared isvPageData, with index set to the
     * shared position value. Floor MTA params are merged in. outUet is replaced by a copy without
     * "tracking", so the response's own uet object keeps that entry.
     */
    private void handleIsvPageData(WareInfoBean bean, ProductListEntity productListEntity) {
        try {
            if (bean.oneProductJDJSONObject == null) {
                bean.oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(bean);
            }
        } catch (Exception e) {

        }
        if (bean.oneProductJDJSONObject == null) {
            return;
        }
        if (isvPageData == null) {
            return;
        }
        isvPageData.put("index", String.valueOf(position));
        isvPageData.put("pageNo", String.valueOf(mCurPage));
        isvPageData.put("pvid", pvid);
        isvPageData.put("imgUrl", mMainImgUrl);
        isvPageData.put("deviceId", deviceIDStr);
        isvPageData.put("HcCid3", hcCid3);
        isvPageData.put("isPhotoBuy", "1"); // 是否是拍照购
        isvPageData.put("is_original_info", mIsShowOriginalProduct ? 1 : 0);
        isvPageData.put("outUet", productListEntity.uet);
        isvPageData.put("ps_area_pos", mSelectedPhotoEntity != null ? MtaReporter.valueOrDefault(mSelectedPhotoEntity.getAreaStr()) : "-100");
        JSONObject jsonObject = getAllFloorsMtaParams();
        SearchDataUtils.mergeDecodedJson(isvPageData, jsonObject);
        JDJSONObject decodeUet = isvPageData.optJSONObject("outUet");
        if (decodeUet != null) {
            JDJSONObject outUet = new JDJSONObject();
            try {
                outUet.putAll(decodeUet);
                outUet.remove("tracking");
                isvPageData.put("outUet", outUet);
            } catch (Exception exception) {

            }
        }
        bean.oneProductJDJSONObject.put("isv_pageData", isvPageData);
    }

    /**
     * Same page data as handleIsvPageData, but in a new object per bean, with index taken from the
     * bean's own position.
     */
    private void handleProductListIsvPageData(WareInfoBean bean, ProductListEntity productListEntity) {
        try {
            if (bean.oneProductJDJSONObject == null) {
                bean.oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(bean);
            }
        } catch (Exception e) {

        }
        if (bean.oneProductJDJSONObject == null) {
            return;
        }
        JDJSONObject tempPage = new JDJSONObject();
        tempPage.put("index", String.valueOf(bean.postion));
        tempPage.put("pageNo", String.valueOf(mCurPage));
        tempPage.put("pvid", pvid);
        tempPage.put("imgUrl", mMainImgUrl);
        tempPage.put("deviceId", deviceIDStr);
        tempPage.put("HcCid3", hcCid3);
        tempPage.put("isPhotoBuy", "1"); // 是否是拍照购
        tempPage.put("is_original_info", mIsShowOriginalProduct ? 1 : 0);
        tempPage.put("outUet", productListEntity.uet);
        tempPage.put("ps_area_pos", mSelectedPhotoEntity != null ? MtaReporter.valueOrDefault(mSelectedPhotoEntity.getAreaStr()) : "-100");
        JSONObject jsonObject = getAllFloorsMtaParams();
        SearchDataUtils.mergeDecodedJson(tempPage, jsonObject);
        JDJSONObject decodeUet = tempPage.optJSONObject("outUet");

        if (decodeUet != null) {
            JDJSONObject outUet = new JDJSONObject();
            try {
                outUet.putAll(decodeUet);
                outUet.remove("tracking");
                tempPage.put("outUet", outUet);
            } catch (Exception exception) {

            }
        }
        bean.oneProductJDJSONObject.put("isv_pageData", tempPage);
    }

    /**
     * Fills the shared mOtherData with card rendering options from the bean and the latest
     * response. cardType 0 means list and any other value means grid; the callers here pass 3. An
     * exception leaves the entries already written and is ignored.
     */
    private void bindTaroOtherData(WareInfoBean taroInfo, int cardType) {
        try {
            boolean isList = cardType == 0;
            mOtherData.put("boldTitle", taroInfo.isTitleBold ? "1" : "0");
            mOtherData.put("isList", isList);
            mOtherData.put("cardWidth", String.valueOf(DPIUtil.px2dip(SearchViewUtils.getItemWidth(""))));
            mOtherData.put("use14UI", CornerMeasure.isNewUiEnabled());
            mOtherData.put("isFood", mProductListEntity.isFood ? "1" : "0");
            mOtherData.put("addCartButtonStyle", mProductListEntity.addCartButtonStyle);
            mOtherData.put("adMoveFlag", mProductListEntity.adMoveFlag);
            mOtherData.put("addCartFlag", mProductListEntity.addCartFlag);
            mOtherData.put("localAddCartFlag", mProductListEntity.addCartFlag);
            mOtherData.put("feedbackStyle", taroInfo.mFeedbackStyle);
            mOtherData.put("feedbackConfig", taroInfo.feedBackConfigLocal);
            mOtherData.put("mainImgMaskStyle", taroInfo.mainImgMaskStyle);
            mOtherData.put("cornerIconLabelOpt", taroInfo.cornerIconLabelOpt);
            mOtherData.put("curPage", taroInfo.currentPageNum);
            mOtherData.put("adIconStyle", taroInfo.locAdIconStyle);
            ProductListEntity.MultilingualConfig multilingualConfig = taroInfo.wareMultilingualConfig;
            if (multilingualConfig != null && multilingualConfig.wnameDisTranslate != null) {
                mOtherData.put("wnameDisTranslate", multilingualConfig.wnameDisTranslate);
            }
            mOtherData.put("ctmStyle", taroInfo.ctmStyle);
            mOtherData.put("hideGaia", taroInfo.hideGaia);
            mOtherData.put("bColorStyle", taroInfo.bColorStyle);
            mOtherData.put("addCarButtonPosition", taroInfo.addCartBtnUnderPriceTagLine ? "1" : "0");
            mOtherData.put("spPriceConfig", taroInfo.spPriceConfig);
            mOtherData.put("underPriceNewStyle", taroInfo.underPriceNewStyle);
            if (mGridAdapter != null) {
                mOtherData.put("adapterPosition", mGridAdapter.getParentPosition(taroInfo));
            }
            mOtherData.put("cardLayoutParam", taroInfo.locCardLayoutParams);
            mOtherData.put("addCartButtonStyleV", mProductListEntity.addCartButtonStyleV);
            if (taroInfo.operateText != null) {
                mOtherData.put("collect", taroInfo.operateText.collect);
            }

            WareInfoLayout cardLayout = taroInfo.cardLayoutParams;
            //字体缩放降级开关关闭时，按字体缩放比例传递图片尺寸
            if (cardLayout != null && !TextUtils.isEmpty(cardLayout.picSize) && !SearchPageUtils.isMobileConfigSwitchOn("switchIpadFontSizeAdapterDegrade1502")) {
                // Scales the picture size by the font scale; the parsed value is truncated first,
                // so "100.7" at scale 1.3 gives 100 × 1.3 = "130.0".
                float fontScale = DisplayUtil.fontScale;
                float picSize = (int) SearchDataUtils.parseFloat(taroInfo.cardLayoutParams.picSize, -1) * fontScale;
                mOtherData.put("card_picSize", String.valueOf(picSize));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the name of the first category guide as the first-screen filter for logging; it does
     * nothing when the list is empty or its first entry is null.
     */
    private void initFirstFilter(SearchPhotoBuyGuidesEntity photoBuyGuidesEntity) {
        if (SearchDataUtils.hasNullArg(photoBuyGuidesEntity)) {
            return;
        }
        if (SearchDataUtils.isEmptyList(photoBuyGuidesEntity.category)) {
            return;
        }
        if (photoBuyGuidesEntity.category.get(0) == null) {
            return;
        }
        mFirstFilter = photoBuyGuidesEntity.category.get(0).name;
    }

    /**
     * Keeps the response's tnGroups and picks the header, category-sort and out-filter templates
     * by the indexes the response gives, skipping any empty index.
     */
    private void handleTnTemplate(ProductListEntity productListEntity) {
        if (productListEntity == null) {
            return;
        }
        if (productListEntity.tnGroups == null) {
            return;
        }
        mTnGroups = productListEntity.tnGroups;
        String photoSearchCategorySortTnTemplateIndex = productListEntity.photoSearchCategorySortTnTemplateIndex;
        String photoSearchHeadTnTemplateIndex = productListEntity.photoSearchHeadTnTemplateIndex;
        String photoSearchFilterOuterIndex = productListEntity.photoSearchFilterOuterIndex;
        if (!TextUtils.isEmpty(photoSearchCategorySortTnTemplateIndex)) {
            photoSearchCategorySortTnTemplate = productListEntity.tnGroups.optJSONObject(photoSearchCategorySortTnTemplateIndex);
        }
        if (!TextUtils.isEmpty(photoSearchHeadTnTemplateIndex)) {
            photoSearchHeadTnTemplate = productListEntity.tnGroups.optJSONObject(photoSearchHeadTnTemplateIndex);
        }
        if (!TextUtils.isEmpty(photoSearchFilterOuterIndex)) {
            photoSearchOutFilterTnTemplate = productListEntity.tnGroups.optJSONObject(photoSearchFilterOuterIndex);
        }
    }

    /**
     * Succeeds only when both the header and the category-sort templates exist and pass
     * isTemplateValid. A success is cached, and later calls return true immediately.
     */
    private boolean isTnTemplateSuccess(boolean checkTnMd5) {
        if (isTnTemplateSuccess) {
            return true;
        }
        ArrayList<JDJSONObject> objects = new ArrayList<>();
        objects.add(photoSearchHeadTnTemplate);
        objects.add(photoSearchCategorySortTnTemplate);
        for (JDJSONObject object : objects) {
            if (object == null) {
                return false;
            }
            if (!isTemplateValid(object, checkTnMd5)) {
                return false;
            }
        }
        isTnTemplateSuccess = true;
        return true;
    }

    /**
     * A template needs a version, an MD5 and a CDN URL. With MD5 checking requested and an
     * activity present, TaroNative decides whether the template is available; without checking,
     * the result is false.
     */
    private boolean isTemplateValid(JDJSONObject object, boolean checkTnMd5) {
        String templateVersion = object.optString("fullGroupVersionCode");
        String tnMd5 = object.optString("zipMd5");
        String cdnUrl = object.optString("zipCdnUrl");
        if (SearchDataUtils.hasEmptyArg(templateVersion, tnMd5, cdnUrl)) {
            return false;
        }
        boolean checkResult = false;
        if (checkTnMd5 && getThisActivity() instanceof Activity && !SearchDataUtils.hasEmptyArg(templateVersion, tnMd5, cdnUrl)) {
            TNLoadInfo templateInfo = TNLoadInfo.Companion.create()
                    .fileUrl(cdnUrl)
                    .fileMd5(tnMd5)
                    .templateId(templateVersion);
            checkResult = TaroNative.INSTANCE.isTNAvailable("search", templateInfo, true);
        }
        return checkResult;
    }

    /**
     * True only when photoFilterItemsData exists and its filterArr is present and non-empty.
     */
    private boolean isValidPhotoFilterItemsData(JDJSONObject originData) {
        if (SearchDataUtils.hasNullArg(originData)) {
            return false;
        }
        JDJSONObject photoFilterItemsData = originData.optJSONObject("photoFilterItemsData");
        if (photoFilterItemsData == null) {
            return false;
        }
        JDJSONArray filterArray = photoFilterItemsData.optJSONArray("filterArr");
        if (filterArray == null) {
            return false;
        }
        if (filterArray.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 收集二级筛选和外滤项埋点参数
     */
    private JDJSONArray collectSelectParams() {
        // Collects logging entries for the selected filters: attribute filters first, then the
        // price filter.
        JDJSONArray objects = new JDJSONArray();
        collectUnifiedFiltersParams(objects, mActivityDataState);
        collectPriceParams(objects, mActivityDataState);
        return objects;
    }

    /**
     * Adds one entry for the price filter. Its attr holds a price_range such as "10-50" when both
     * bounds are set, and "-100" otherwise.
     */
    private void collectPriceParams(JDJSONArray selectParams, SearchFilterState mActivityDataState) {
        if (selectParams == null) {
            return;
        }
        PriceFilter priceFilter = mActivityDataState.getPriceFilter();
        if (priceFilter == null) {
            return;
        }
        JDJSONObject jsonObject = new JDJSONObject();
        try {
            jsonObject.put("attrid", MtaReporter.valueOrDefault(""));
            jsonObject.put("attrname", MtaReporter.valueOrDefault(priceFilter.exportedName));
            jsonObject.put("index", MtaReporter.valueOrDefault(priceFilter.photoIndexMta + ""));
            jsonObject.put("attr_type", MtaReporter.valueOrDefault(priceFilter.type));

            String minPrice = priceFilter.getMinPrice();
            String maxPrice = priceFilter.getMaxPrice();
            if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                JDJSONArray jsonAttr = new JDJSONArray();
                JDJSONObject object = new JDJSONObject();
                object.put("value_id", "-100");
                object.put("detail", "-100");
                object.put("pos", "-100");
                object.put("price_range", minPrice + "-" + maxPrice);
                jsonAttr.add(object);

                jsonObject.put("attr", jsonAttr);
            } else {
                jsonObject.put("attr", "-100");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            selectParams.add(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one entry per attribute filter, with its selected items in ascending index order. For
     * example, selections [3, 1] are sorted to [1, 3] and logged with pos 1 and 3. Indexes that
     * are -1 or out of range are skipped, and a filter with no selection logs attr "-100".
     */
    private void collectUnifiedFiltersParams(JDJSONArray selectParams, SearchFilterState mActivityDataState) {
        if (selectParams == null) {
            return;
        }
        ArrayList<UnifiedFilter> unifiedFilters = mActivityDataState.getUnifiedFilters();
        if (unifiedFilters == null) {
            return;
        }
        if (unifiedFilters.isEmpty()) {
            return;
        }
        for (UnifiedFilter filter : unifiedFilters) {
            if (filter == null) {
                continue;
            }
            JDJSONObject jsonObject = new JDJSONObject();
            List<Integer> selectedOrders = filter.getCurrentCopySelectedOrders();
            List<Item> items = filter.getItems();
            jsonObject.put("attrid", filter.expandSortId);
            jsonObject.put("attrname", filter.expandSortName);
            jsonObject.put("index", filter.photoIndexMta);
            jsonObject.put("attr_type", filter.type);

            if (SearchDataUtils.isNotEmptyList(items) && SearchDataUtils.isNotEmptyList(selectedOrders)) {
                Collections.sort(selectedOrders);
                JDJSONArray jsonAttr = new JDJSONArray();
                for (int i = 0; i < selectedOrders.size(); i++) {
                    Integer selectedIndex = selectedOrders.get(i);
                    if (selectedIndex >= items.size() || selectedIndex == -1) {
                        continue;
                    }
                    Item item = items.get(selectedIndex);
                    JDJSONObject object = new JDJSONObject();
                    object.put("value_id", item.valueId);
                    object.put("detail", item.showName);
                    object.put("pos", selectedIndex);
                    object.put("price_range", "-100");

                    jsonAttr.add(object);
                }
                jsonObject.put("attr", jsonAttr);
            } else {
                jsonObject.put("attr", "-100");
            }
            try {
                selectParams.add(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns each selected item of the attribute out filters into an empty-page tag. Each tag keeps
     * its index and filter so removeSingleOutFilterOption can uncheck it. Price filters give no
     * tags.
     */
    private List<EmptyPageFilterOutTagEntity> getEmptyPageFilterOutTags(List<FilterOutEntity> showOutFilterList) {
        if (SearchDataUtils.isEmptyList(showOutFilterList)) {
            return new ArrayList<>();
        }
        ArrayList<EmptyPageFilterOutTagEntity> filterOutTagEntities = new ArrayList<>();
        for (FilterOutEntity filterOutEntity : showOutFilterList) {
            if (filterOutEntity == null) {
                continue;
            }
            if (filterOutEntity.dateType != 4) {
                continue;
            }
            UnifiedFilter searchFilter = filterOutEntity.searchFilter;
            if (searchFilter == null || searchFilter.isSelectedEmpty()) {
                continue;
            }
            List<Integer> selectedOrders = filterOutEntity.searchFilter.getCurrentCopySelectedOrders();
            for (int i = 0; i < selectedOrders.size(); i++) {
                Integer selectedIndex = selectedOrders.get(i);
                List<Item> items = filterOutEntity.searchFilter.getItems();
                if (items == null || items.size() <= selectedIndex || selectedIndex == -1) {
                    continue;
                }
                Item item = items.get(selectedIndex);
                if (item == null) {
                    continue;
                }

                EmptyPageFilterOutTagEntity tagEntity = new EmptyPageFilterOutTagEntity();
                tagEntity.dateType = 4;
                tagEntity.showName = item.showName;
                tagEntity.selectIndex = selectedIndex;
                tagEntity.filterOutEntity = filterOutEntity;
                UnifiedFilter unifiedFilter = filterOutEntity.searchFilter;
                tagEntity.isBrand = TextUtils.equals("品牌", unifiedFilter.expandSortName);
                filterOutTagEntities.add(tagEntity);
            }
        }
        return filterOutTagEntities;
    }

    /**
     * Builds "pvid#lastEventId#referLogId#from", where from is the previous class name when one is
     * recorded and "photo_results" otherwise.
     */
    private void createReferId() {
        StringBuilder sb = new StringBuilder();
        sb.append(MtaReporter.valueOrDefault(this.pvid));
        sb.append("#");
        sb.append(MtaReporter.valueOrDefault(JDMtaUtils.getLastEventId()));
        sb.append("#");
        sb.append(MtaReporter.valueOrDefault(this.referLogId));
        sb.append("#");
        String from = "photo_results";
        if (!TextUtils.isEmpty(JDMtaUtils.oldClassName)) {
            from = JDMtaUtils.oldClassName;
        }
        sb.append(from);
        mReferId = sb.toString();
    }

    /**
     * Parses the scan result list with Gson and keeps only the first entry. An empty string or an
     * empty list changes nothing, and a malformed string makes Gson throw to the caller.
     */
    private void parseScanInfo(String allResult) {
        if (TextUtils.isEmpty(allResult)) {
            return;
        }
        List<CodeResult> data = new Gson().fromJson(allResult, new TypeToken<List<CodeResult>>() {
        }.getType());
        if (SearchDataUtils.isEmptyList(data)) {
            return;
        }
        mScanResult = data.get(0);
    }
}
