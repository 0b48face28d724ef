/*
 * Builds and sends tracking events for the photo-search results page. Clicks go through
 * MtaReporter.sendTrafficClick, exposures through sendExposure or sendExposureAsync, and the page
 * view through JDMtaUtils.sendPagePv. Every payload reads search state from the
 * SearchPhotoBuyViewModel held since construction, such as image url, client id, sort key,
 * selected region, filters and experiment data, so each report reflects whatever the view model
 * holds at call time. Private builders stack up parameters: getCommonJson, then getFeedsCardParams
 * on top of it, then getPhotoResultsAddToCartParams on top of that. Each public method takes a
 * request from getSearchMtaParams, sets the event id and, while the "switchSearchMtaSpm15260"
 * switch is off, fixed spm fields.
 */
package com.jd.lib.search.view.photobuy;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchPhotoBuyFeedBackEntity;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Callers reach these reporters through SearchPhotoBuyMtaListener. Most public methods return
 * without sending when isAvailable() is false. The red-packet and easter-egg methods skip that
 * check and send whatever their payload builders return, which is an empty object when the page is
 * unavailable.
 */
public class SearchPhotoBuyMtaImp implements SearchPhotoBuyMtaListener {
    /**
     * Holds the same string as PHOTO_RESULTS_PAGE_ID. The request builders in this class use
     * PHOTO_RESULTS_PAGE_ID.
     */
    public static final String PAGE_ID = "photo_results";

    // 页面pv
    public static final String PHOTO_RESULTS_PAGE_ID = "photo_results";
    /**
     * getSearchMtaParams puts this page name on every request, next to PHOTO_RESULTS_PAGE_ID.
     */
    public static final String PHOTO_RESULTS_PAGE_NAME = "SearchPhotoBuyProductFragment";
    // 商品头图长按
    public static final String PHOTO_RESULTS_FEEDS_SKU_MPIC_LCLICK = "photo_results_feeds_sku_Mpic_Lclick";

    // 筛选项
    // 属性标签曝光
    public static final String PHOTO_RESULTS_ATTR_LABEL_EXPO = "photo_results_attr_label_expo";
    // 属性标签点击
    public static final String PHOTO_RESULTS_ATTR_LABEL_CLICK = "photo_results_attr_label_click";
    // 属性面板曝光
    public static final String PHOTO_RESULTS_ATTR_PANEL_EXPO = "photo_results_attr_panel_expo";
    // 属性面板重置按钮点击
    public static final String PHOTO_RESULTS_ATTR_PANEL_RESRT_CLICK = "photo_results_attr_panel_resrt";
    // 属性面板确定按钮点击
    public static final String PHOTO_RESULTS_ATTR_PANEL_CONFIRM_CLICK = "photo_results_attr_panel_confirm_click";
    // 商品反馈点击
    public static final String PHOTO_RESULTS_FEED_BACK_CLICK = "photo_results_product_feedback";
    // 商品反馈原因点击
    public static final String PHOTO_RESULTS_PRODUCT_FEED_BACK_REASON = "photo_results_product_feedback_reason";
    // 加入购物车
    public static final String PHOTO_RESULTS_ADD_TO_CART = "photo_results_addToCart";
    public static final String PHOTO_RESULTS_ADD_TO_CART_EXPO = "photo_results_addToCart_expo";
    // 红包气泡点击
    public static final String PHOTO_RESULTS_BLANK_RED_PACKET = "photo_results_blank_redpacket";
    // 红包弹框接受点击
    public static final String PHOTO_RESULTS_BLANK_RED_PACKET_POPUP_ACCEPT = "photo_results_blank_redpacket_popup_accept";
    // 红包弹框关闭
    public static final String PHOTO_RESULTS_BLANK_RED_PACKET_POPUP_CLOSE = "photo_results_blank_redpacket_popup_close";
    // 文字搜索点击
    public static final String PHOTO_RESULTS_TEXT_SEARCH_CLICK = "photo_results_text_search";
    // 文字搜索曝光
    public static final String PHOTO_RESULTS_TEXT_SEARCH_EXPO = "photo_results_text_search_expo";
    // 多目标点击
    public static final String PHOTO_RESULTS_MULTI_CLICK = "photo_results_multi_agent";
    // 斜向滑动展示
    public static final String PHOTO_RESULTS_SWIPE_LEFT_EXPO = "photo_results_swipte_left_expo";
    // 斜向SKU购物车点击
    public static final String PHOTO_RESULTS_SWIPE_LEFT_ADD_CART_CLICK = "photo_results_swipe_left_add_cart";
    // 斜向SKU收藏点击
    public static final String PHOTO_RESULTS_SWIPE_LEFT_COLLECT_CLICK = "photo_results_swipe_left_collect";
    public static final String PHOTO_RESULTS_ADD_TO_CART_SLIDE_ZHAIXING = "photo_results_addToCart_slide_zhaixing";
    // 原始信息卡片曝光
    public static final String PHOTO_RESULTS_ORIGINAL_INFO_CARD_EXPO = "photo_results_original_info_card_expo";
    // 原始信息卡片点击
    public static final String PHOTO_RESULTS_ORIGINAL_INFO_CARD = "photo_results_original_info_card";
    /**
     * Event id used by photoResultsAddToCartZhaixing, which sends the full add-to-cart payload
     * without spm fields or positions.
     */
    public static final String PHOTO_RESULTS_ADD_TO_CART_ZHAIXING = "photo_results_addToCart_zhaixing";
    /**
     * Event id used by photoResultsAddToCartPop, with the same payload as the zhaixing add-cart
     * event.
     */
    public static final String PHOTO_RESULTS_ADD_TO_CART_POP = "photo_results_addToCart_pop";
    // 红包气泡曝光
    public static final String PHOTO_RESULTS_BLANK_RED_PACKET_EXPO = "photo_results_blank_redpacket_expo";
    // 红包弹框曝光
    public static final String PHOTO_RESULTS_BLANK_RED_PACKET_POPUP_EXPO = "photo_results_blank_redpacket_popup_expo";
    // 锚点曝光
    public static final String PHOTO_RESULTS_ANCHOR_EXPO = "photo_results_anchor_expo";
    // 锚点改变
    public static final String PHOTO_RESULTS_ANCHOR_CHANGED = "photo_results_anchor";
    // 多目标曝光
    public static final String PHOTO_RESULTS_MULTI_EXPO = "photo_results_multi_agent_expo";
    // 关闭页面
    public static final String CLOSE_PAGE_CLICK = "photo_results_multi_agent_close";

    // 无结果页面删除筛选项曝光
    public static final String PHOTO_RESULTS_RESET_EMPTY_FILTER_OPTION_EXPO = "photo_results_DeleFilterOptionExpo";
    // 无结果页面重置筛选项点击
    public static final String PHOTO_RESULTS_EMPTY_RESET_FILTER_OPTION_CLICK = "photo_results_ResetFilterOption";
    // 无结果页面删除筛选项点击
    public static final String PHOTO_RESULTS_EMPTY_DELE_FILTER_OPTION_CLICK = "photo_results_DeleFilterOption";

    // 品牌筛选曝光
    public static final String PHOTO_RESULTS_BRAND_FILTER_EXPO = "photo_results_brand_filter_expo";
    // 品牌筛选点击
    public static final String PHOTO_RESULTS_BRAND_FILTER_CLICK = "photo_results_brand_filter";

    // 进店入口曝光
    public static final String PHOTO_RESULTS_SKU_ENTER_SHOP_EXPO = "photo_results_enter_shop_expo";
    // 进店入口点击
    public static final String PHOTO_RESULTS_SKU_ENTER_SHOP = "photo_results_enter_shop";

    // 排序点击
    public static final String PHOTO_RESULTS_COMP_SORT_CLICK = "photo_results_comp_sort";
    /**
     * Sent by photoResultsSortClick whenever the sort entity reports price selection. That payload
     * also carries sortType.
     */
    public static final String PHOTO_RESULTS_PRICE_SORT_CLICK = "photo_results_price_sort";
    /**
     * Sent by photoResultsSortClick for sortIndex 1 when price is not selected.
     */
    public static final String PHOTO_RESULTS_SELL_SORT_CLICK = "photo_results_hot_sell_sort";
    // 商品卡片曝光
    public static final String PHOTO_RESULTS_FEEDS_SKU_EXPO = "photo_results_feeds_sku_expo";
    // 商品卡片点击
    public static final String PHOTO_RESULTS_FEEDS_SKU_CLICK = "photo_results_feeds_sku";
    // 连续加购结果
    public static final String PHOTO_RESULTS_CONTINUOUS_ADD_CART_RESULT = "photo_results_Continuous_AddcartResult";
    /**
     * Click event of the easter-egg float. Its payload comes from getThdCouponMtaJson.
     */
    public static final String PHOTO_RESULTS_EASTER_EGG_FLOAT = "photo_results_EasterEggFloat";
    /**
     * Close event of the easter-egg float. It uses the coupon payload with spmD "close".
     */
    public static final String PHOTO_RESULTS_EASTER_EGG_FLOAT_CLOSE = "photo_results_EasterEggFloatClose";
    /**
     * Exposure event of the easter-egg float. It uses the same coupon payload as the click.
     */
    public static final String PHOTO_RESULTS_EASTER_EGG_FLOAT_EXPO = "photo_results_EasterEggFloatExpo";
    /**
     * Timed exposure of the easter-egg float. It adds the coupon's expoTime under "time" and sets
     * no spm fields.
     */
    public static final String PHOTO_RESULTS_EASTER_EGG_FLOAT_TIME_EXPO = "photo_results_EasterEggFloatTimeExpo";
    // 实验上报
    public static final String PHOTO_RESULTS_EXPERIMENTS = "photo_results_experiments";

    // 品类tab点击
    public static final String PHOTO_RESULTS_FEEDS_TAB_CLICK = "photo_results_feeds_tab";
    // 品类tab曝光
    public static final String PHOTO_RESULTS_FEEDS_TAB_EXPO = "photo_results_feeds_tab_expo";

    /**
     * Passed to every reporter call. If it is null, isAvailable() is false and most events are
     * dropped.
     */
    private Context mContext;
    /**
     * Source of all shared search state read while building payloads. If it is null, isAvailable()
     * is also false.
     */
    private SearchPhotoBuyViewModel mViewModel;

    /**
     * Both references are stored as given, without checks. A null argument only takes effect
     * later, through isAvailable() or the builders' empty-object fallbacks.
     */
    public SearchPhotoBuyMtaImp(Context context, SearchPhotoBuyViewModel viewModel) {
        this.mContext = context;
        this.mViewModel = viewModel;
    }

    /**
     * Copies each key of the view model's all-floors JSONObject into params, skipping null values.
     * A key that already exists is overwritten, so the caller's order decides which value wins.
     * The method returns without changes when the view model or the floors object is null.
     */
    private void addTnMtaParams(JDJSONObject params) {
        if (mViewModel == null) {
            return;
        }
        JSONObject allFloorsMtaParams = mViewModel.getAllFloorsMtaParams();
        if (allFloorsMtaParams == null) {
            return;
        }
        // The floors object is an org.json JSONObject. It is walked with keys() and read with
        // opt(), so a key without a value gives null and is skipped instead of throwing.
        Iterator<String> iterator = allFloorsMtaParams.keys();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Object object = allFloorsMtaParams.opt(next);
            if (object != null) {
                params.put(next, object);
            }
        }
    }

    /**
     * Base payload for most events: the view model's common params for the given page number, plus
     * trigger_query_method and refer_id. When the page is unavailable it returns a new empty
     * object, so callers can keep putting keys without their own null checks.
     */
    private JDJSONObject getCommonJson(int currentPageNum) {
        if (!isAvailable()) {
            return new JDJSONObject();
        }
        // Callers pass a number through as the page: an item's currentPageNum, a fixed 1, or the
        // count given to the text-search events.
        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(currentPageNum);
        try {
            params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
            params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Shared product-card payload for feeds, swipe, feedback and add-cart events. index must be
     * 1-based and is sent as index - 1. Returns an empty object when the page is unavailable or
     * item is null.
     */
    private JDJSONObject getFeedsCardParams(WareInfoBean item, int index) {
        if (isAvailable() && item != null) {
            JDJSONObject params = getCommonJson(item.currentPageNum);
            params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
            params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
            params.put("ps_sort_type", MtaReporter.valueOrDefault(String.valueOf(mViewModel.sortKey)));
            params.put("skuid", MtaReporter.valueOrDefault(item.wareId));
            // Converts the 1-based position to 0-based. For example, a card passed as 5 is
            // reported with index 4.
            params.put("index", index - 1);
            params.put("2b_price", MtaReporter.valueOrDefault(item.toBPrice));
            params.put("2c_price", MtaReporter.valueOrDefault(item.toCPrice));
            params.put("price_level", MtaReporter.valueOrDefault(item.priceLevel));
            params.put("price_tag", MtaReporter.valueOrDefault(item.priceTag));
            params.put("entityId", MtaReporter.valueOrDefault(item.entityId));
            params.put("thirdcid", MtaReporter.valueOrDefault(item.catid));
            //店铺id
            params.put("shopid", MtaReporter.valueOrDefault(item.shopId));
            //经销商id
            params.put("storeid", MtaReporter.valueOrDefault(item.storeId));
            // ps_area_pos
            PhotoInfoEntity photoInfoEntity = mViewModel.mSelectedPhotoEntity;
            // ps_area_pos starts from a StringBuilder created from the selected region's left
            // value. The method then appends "#" and the top, right and bottom edges. With no
            // selected region, an empty string goes through valueOrDefault.
            String psAreaPos = photoInfoEntity != null
                    ? new StringBuilder(photoInfoEntity.left).append("#").append(mViewModel.mSelectedPhotoEntity.top).append("#").append(mViewModel.mSelectedPhotoEntity.right).append("#").append(mViewModel.mSelectedPhotoEntity.bottom).toString()
                    : "";
            params.put("ps_area_pos", MtaReporter.valueOrDefault(psAreaPos));
            params.put("firfilter", MtaReporter.valueOrDefault(mViewModel.mFirstFilter));
            // secfilter carries the view model's second-level filter list itself when it has
            // entries. A null or empty list is reported as the literal "-100".
            params.put("secfilter", mViewModel.mSecondFilter == null || mViewModel.mSecondFilter.size() == 0 ? "-100" : mViewModel.mSecondFilter);
            //原卡片图
            params.put("card_pic_url", MtaReporter.valueOrDefault(item.originalImgUrl));

            // sec_filter is put only when the view model holds filter options. Otherwise the key
            // is absent from the payload.
            if (mViewModel.mtaFilterOptionArray != null) {
                params.put("sec_filter", mViewModel.mtaFilterOptionArray);
            }
            // Floor params are merged last, so a floor key replaces any card field of the same
            // name.
            addTnMtaParams(params);
            return params;
        }
        return new JDJSONObject();
    }

    /**
     * Creates a fresh request per event, carrying the page id and name. Callers then set eventId,
     * the payload and any spm or position fields. Because each request is new, values from one
     * event never carry into another.
     */
    private SearchMtaParams getSearchMtaParams() {
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.pageId = PHOTO_RESULTS_PAGE_ID;
        searchMtaParams.pageName = PHOTO_RESULTS_PAGE_NAME;
        return searchMtaParams;
    }

    /**
     * Adds cart fields to the card payload: is_original_info as "1" or "0", adStatus defaulting to
     * "0", and touchstone_expids from the item's uet. trigger_query_method, refer_id and
     * sec_filter are written again. addTnMtaParams runs a second time, so floor values also
     * override the cart fields just added. Returns an empty object when unavailable or item is
     * null.
     */
    private JDJSONObject getPhotoResultsAddToCartParams(WareInfoBean item, int index) {
        if (isAvailable() && item != null) {
            JDJSONObject params = getFeedsCardParams(item, index);
            params.put("is_original_info", mViewModel.mIsShowOriginalProduct ? "1" : "0");
            params.put("adStatus", !TextUtils.isEmpty(item.adStatus) ? item.adStatus : "0");
            // touchstone_expids
            Object o = SearchDataUtils.getNestedTouchstoneExpIds(item.uet);
            // When getNestedTouchstoneExpIds returns null for the item's uet, the field is
            // reported as "-100" instead of being left out.
            params.put("touchstone_expids", o == null ? "-100" : o);
            params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
            params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

            if (mViewModel.mtaFilterOptionArray != null) {
                params.put("sec_filter", mViewModel.mtaFilterOptionArray);
            }
            addTnMtaParams(params);
            return params;
        }
        return new JDJSONObject();
    }

    /**
     * Payload shared by all five red-packet events: common params for page 1 plus the "commonBury"
     * experiment ids read from mFirstExpAb. An empty array is replaced with "-100". Returns an
     * empty object when unavailable.
     */
    private JDJSONObject getRedPacketMtaJson() {
        if (!isAvailable()) {
            return new JDJSONObject();
        }
        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        JDJSONArray touchExpIdsJsonArray = SearchDataUtils.getExpIdsByKey(mViewModel.mFirstExpAb, "commonBury");
        // touchstone_expids 要求没有返回-100
        params.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(touchExpIdsJsonArray) ? "-100" : touchExpIdsJsonArray);
        return params;
    }

    /**
     * Payload for the easter-egg coupon events. It takes the coupon's source fields, style and
     * matched sku with its position, plus a fixed img of "-100" and search context from the view
     * model. Returns an empty object when the page is unavailable or couponEntity is null, and the
     * callers still send their event with it.
     */
    private JDJSONObject getThdCouponMtaJson(ThdCouponEntity couponEntity) {
        if (isAvailable() && couponEntity != null) {
            // Fixed page 1: coupon events are not tied to a product page.
            JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
            // dataMap.couponSource 券来源
            params.put("couponSource", MtaReporter.valueOrDefault(couponEntity.couponSource));
            // dataMap.couponSourceDetail 券来源细节
            params.put("couponSourceDetail", MtaReporter.valueOrDefault(couponEntity.couponSourceDetail));
            // dataMap.sourceType 券来源类型
            params.put("sourceType", MtaReporter.valueOrDefault(couponEntity.sourceType));
            // dataMap.viewtype 券样式
            params.put("style", MtaReporter.valueOrDefault(couponEntity.viewtype));
            // dataMap.getMatchSkuPos() matchSkuId的位置
            params.put("index", couponEntity.getMatchSkuPos());
            // dataMap.matchSkuId  匹配到的skuId
            params.put("skuid", MtaReporter.valueOrDefault(couponEntity.matchSkuId));
            // dataMap.img 固定上报-100
            params.put("img", "-100");
            // dataMap.url 搜索图片地址
            params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
            // dataMap.ps_client 搜索入口标识
            params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
            // dataMap.ps_sort_type 排序方式
            params.put("ps_sort_type", MtaReporter.valueOrDefault(String.valueOf(mViewModel.sortKey)));
            // dataMap.is_original_info 是否展示原信息
            params.put("is_original_info", mViewModel.mIsShowOriginalProduct ? 1 : 0);
            // dataMap.ps_area_pos 当前单目标id位置
            PhotoInfoEntity photoInfoEntity = mViewModel.mSelectedPhotoEntity;
            // Builds ps_area_pos the same way as getFeedsCardParams: "#"-joined edges of the
            // selected region, or an empty string when none is selected.
            String psAreaPos = photoInfoEntity != null
                    ? new StringBuilder(photoInfoEntity.left).append("#").append(mViewModel.mSelectedPhotoEntity.top).append("#").append(mViewModel.mSelectedPhotoEntity.right).append("#").append(mViewModel.mSelectedPhotoEntity.bottom).toString()
                    : "";
            params.put("ps_area_pos", MtaReporter.valueOrDefault(psAreaPos));
            // dataMap.firfilter 一级筛选
            params.put("firfilter", MtaReporter.valueOrDefault(mViewModel.mFirstFilter));
            // dataMap.secfilter 二级筛选
            params.put("secfilter", mViewModel.mSecondFilter == null || mViewModel.mSecondFilter.size() == 0 ? "-100" : mViewModel.mSecondFilter);
            // dataMap.trigger_query_method 触发搜索入口的具体方式
            params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
            // dataMap.refer_id 搜索来源id
            params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));
            params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
            // The "commonBury" experiment ids again, with "-100" when the array is empty, the same
            // as the red-packet payload.
            JDJSONArray touchExpIdsJsonArray = SearchDataUtils.getExpIdsByKey(mViewModel.mFirstExpAb, "commonBury");
            // touchstone_expids 要求没有返回-100
            params.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(touchExpIdsJsonArray) ? "-100" : touchExpIdsJsonArray);

            // Floor params go in last and override any coupon field with the same key.
            addTnMtaParams(params);
            return params;
        }
        return new JDJSONObject();
    }

    /**
     * 该页面是否可以正常使用
     *
     * @return true 可以使用
     */
    private boolean isAvailable() {
        // Requires both the context and the view model to be non-null. Most public methods test
        // this first and send nothing when it fails.
        return mContext != null && mViewModel != null;
    }

    /**
     * 关闭页面
     */
    @Override
    public void closePage() {
        if (!isAvailable()) {
            return;
        }
        // Uses the page 1 payload. ps_area_pos here comes from getAreaStr() of the selected
        // region, or "-100" when none is selected, instead of the "#"-joined form that card events
        // build.
        JDJSONObject param = getCommonJson(1);
        param.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        param.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        // ps_area_pos
        PhotoInfoEntity psAreaPosEntity = mViewModel.mSelectedPhotoEntity;
        param.put("ps_area_pos", psAreaPosEntity != null ? MtaReporter.valueOrDefault(psAreaPosEntity.getAreaStr()) : "-100");

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = CLOSE_PAGE_CLICK;
        searchMtaParams.jsonParam = param.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 上报PV
     */
    @Override
    public void sendPv() {
        if (!isAvailable()) {
            return;
        }
        // The page view carries only the page id. The same context is passed in both context
        // arguments, and the other two strings are empty.
        JDMtaUtils.sendPagePv(mContext, mContext, "", PHOTO_RESULTS_PAGE_ID, "");
    }

    /**
     * 无结果页面，删除筛选项点击
     *
     * @param dataMap dataMap
     */
    @Override
    public void emptyPageDeleteFilterOptionClick(EmptyPageFilterOutTagEntity dataMap) {
        // Reports the one tag being removed from the empty-result page. filterOption is a
        // one-element list holding its showName, or "-100" when that name is empty. Params come
        // straight from the view model rather than getCommonJson, so trigger_query_method and
        // refer_id are put explicitly.
        if (!isAvailable()) {
            return;
        }
        if (dataMap == null) {
            return;
        }
        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        // dataMap.url 搜索图片地址
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.trigger_query_method 触发搜索入口的具体方式
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        // dataMap.refer_id 搜索来源id
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        String showName = dataMap.showName;
        if (!TextUtils.isEmpty(showName)) {
            List<String> showNameTagList = new ArrayList<>();
            showNameTagList.add(showName);
            params.put("filterOption", showNameTagList);
        } else {
            // filterOption
            params.put("filterOption", "-100");
        }

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_EMPTY_DELE_FILTER_OPTION_CLICK;

        // The spm fields are filled only while the remote switch is off. When it is on, the
        // request goes out with only the event id and payload.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "no_result_delete";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 无结果页面，删除筛选项曝光
     *
     * @param dataMap dataMap
     */
    @Override
    public void emptyPageDeleteFilterOptionExpo(ProductListEmptyEntity dataMap) {
        // Exposure of the removable filter tags on the empty-result page. filterOption lists each
        // non-empty showName, and filteroptionNum is their count as a string. For example, names
        // "A", "" and "B" give ["A","B"] and "2". An empty tag list gives "-100" and "0". A
        // non-empty list whose names are all empty gives an empty list and "0".
        if (!isAvailable()) {
            return;
        }
        if (dataMap == null) {
            return;
        }
        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        // dataMap.url 搜索图片地址
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.trigger_query_method 触发搜索入口的具体方式
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        // dataMap.refer_id 搜索来源id
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        if (!dataMap.tagEntityList.isEmpty()) {
            List<String> showNameTagList = new ArrayList<>();
            List<EmptyPageFilterOutTagEntity> tagEntityList = dataMap.tagEntityList;
            // Tags with empty names are skipped, so the count can be lower than the size of
            // tagEntityList.
            for (EmptyPageFilterOutTagEntity entity : tagEntityList) {
                if (TextUtils.isEmpty(entity.showName)) {
                    continue;
                }
                showNameTagList.add(entity.showName);
            }
            // filterOption
            params.put("filterOption", showNameTagList);
            // filteroptionNum  无数据给0
            params.put("filteroptionNum", showNameTagList.size() + "");
        } else {
            // filterOption
            params.put("filterOption", "-100");
            // filteroptionNum  无数据给0
            params.put("filteroptionNum", "0");
        }

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_RESET_EMPTY_FILTER_OPTION_EXPO;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "no_result";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * 无结果页面，重置筛选项点击
     *
     * @param dataMap dataMap
     */
    @Override
    public void emptyPageResetFilterOptionClick(ProductListEmptyEntity dataMap) {
        // Reset click sends the same tag list and count as the exposure, under the reset event id
        // and spmD "no_result_reset", through sendTrafficClick.
        if (!isAvailable()) {
            return;
        }
        if (dataMap == null) {
            return;
        }
        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        // dataMap.url 搜索图片地址
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.trigger_query_method 触发搜索入口的具体方式
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        // dataMap.refer_id 搜索来源id
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        if (!dataMap.tagEntityList.isEmpty()) {
            List<String> showNameTagList = new ArrayList<>();
            List<EmptyPageFilterOutTagEntity> tagEntityList = dataMap.tagEntityList;
            for (EmptyPageFilterOutTagEntity entity : tagEntityList) {
                if (TextUtils.isEmpty(entity.showName)) {
                    continue;
                }
                showNameTagList.add(entity.showName);
            }
            // filterOption
            params.put("filterOption", showNameTagList);
            // filteroptionNum  无数据给0
            params.put("filteroptionNum", showNameTagList.size() + "");
        } else {
            // filterOption
            params.put("filterOption", "-100");
            // filteroptionNum  无数据给0
            params.put("filteroptionNum", "0");
        }

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_EMPTY_RESET_FILTER_OPTION_CLICK;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "no_result_reset";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 加入购物车点击
     *
     * @param productInfo productInfo
     * @param totalWareCount totalWareCount
     */
    @Override
    public void photoResultsAddToCart(WareInfoBean productInfo, int totalWareCount) {
        // totalWareCount is the product's 1-based position. For 3, the payload index is 2, spmD is
        // "3", flowMapPositionId is 3 and viewHolderPos is 2. Continuous_Addcart is 1 when the
        // item's localIsMultiAddCart flag is set, otherwise 0.
        if (!isAvailable()) {
            return;
        }
        JDJSONObject params = getPhotoResultsAddToCartParams(productInfo, totalWareCount);
        params.put("Continuous_Addcart", productInfo.localIsMultiAddCart ? 1 : 0);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ADD_TO_CART;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = String.valueOf(totalWareCount);
            searchMtaParams.biz_type = "add_cart";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.flowMapPositionId = totalWareCount;
        searchMtaParams.viewHolderPos = totalWareCount - 1;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }


    /**
     * 点击“摘星”加购
     *
     * @param productInfo productInfo
     * @param totalWareCount totalWareCount
     */
    @Override
    public void photoResultsAddToCartZhaixing(WareInfoBean productInfo, int totalWareCount) {
        // Add-cart from the zhaixing entry. It sends only the shared cart payload, with no spm
        // fields, positions or Continuous_Addcart flag.
        if (!isAvailable()) {
            return;
        }
        if (productInfo == null) {
            return;
        }

        JDJSONObject params = getPhotoResultsAddToCartParams(productInfo, totalWareCount);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ADD_TO_CART_ZHAIXING;
        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 弹窗加购点击
     *
     * @param productInfo productInfo
     * @param totalWareCount totalWareCount
     */
    @Override
    public void photoResultsAddToCartPop(WareInfoBean productInfo, int totalWareCount) {
        // Add-cart from the popup. It uses the same payload and shape as the zhaixing add-cart,
        // under its own event id.
        if (!isAvailable()) {
            return;
        }
        if (productInfo == null) {
            return;
        }

        JDJSONObject params = getPhotoResultsAddToCartParams(productInfo, totalWareCount);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ADD_TO_CART_POP;
        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 红包气泡曝光
     */
    @Override
    public void photoResultsBlankRedPacketExpo() {

        // The exposure goes through the async sender, which takes the JDJSONObject itself in
        // jdjsonParams rather than a serialized string. If the page is unavailable, the payload is
        // the empty object from getRedPacketMtaJson.
        JDJSONObject params = getRedPacketMtaJson();

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jdjsonParams = params;
        searchMtaParams.eventId = PHOTO_RESULTS_BLANK_RED_PACKET_EXPO;
        MtaReporter.sendExposureAsync(mContext, searchMtaParams);
    }

    /**
     * 红包气泡点击
     */
    @Override
    public void photoResultsBlankRedPacket() {

        // The click path serializes the payload with toString() into jsonParam for
        // sendTrafficClick.
        JDJSONObject params = getRedPacketMtaJson();

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = PHOTO_RESULTS_BLANK_RED_PACKET;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 红包弹框曝光
     */
    @Override
    public void photoResultsBlankRedPacketPopupExpo() {

        // Popup exposure follows the same async, object-based path as the bubble exposure.
        JDJSONObject params = getRedPacketMtaJson();

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jdjsonParams = params;
        searchMtaParams.eventId = PHOTO_RESULTS_BLANK_RED_PACKET_POPUP_EXPO;
        MtaReporter.sendExposureAsync(mContext, searchMtaParams);
    }

    /**
     * 红包弹框接受点击
     */
    @Override
    public void photoResultsBlankRedPacketAccept() {

        // Accept click uses the shared red-packet payload, serialized for the click sender.
        JDJSONObject params = getRedPacketMtaJson();

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = PHOTO_RESULTS_BLANK_RED_PACKET_POPUP_ACCEPT;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 红包弹框关闭
     */
    @Override
    public void photoResultsBlankRedPacketPopupClose() {

        // Close click mirrors the accept click under its own event id.
        JDJSONObject params = getRedPacketMtaJson();

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = PHOTO_RESULTS_BLANK_RED_PACKET_POPUP_CLOSE;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 连续加购结果
     *
     * @param responseStr responseStr
     * @param toastWords 加购提示语
     * @param productInfo productInfo
     * @param multipleClickCount 点击次数
     * @param addcartNum 加购件数
     */
    @Override
    public void photoResultsContinuousAddcartResult(String responseStr, String toastWords, WareInfoBean productInfo, String multipleClickCount, String addcartNum) {
        // Result of continuous add-cart, built on getCommonJson for the item's page. It adds url,
        // client, region and sku, then the raw response string, toast text and both counts exactly
        // as the caller passed them. Each of these goes through valueOrDefault.
        if (!isAvailable()) {
            return;
        }
        if (productInfo == null) {
            return;
        }

        JDJSONObject params = getCommonJson(productInfo.currentPageNum);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        PhotoInfoEntity photoInfoEntity = mViewModel.mSelectedPhotoEntity;
        // Same "#"-joined region string as the card payload, or an empty string when no region is
        // selected.
        String psAreaPos = photoInfoEntity != null
                ? new StringBuilder(photoInfoEntity.left).append("#").append(mViewModel.mSelectedPhotoEntity.top).append("#").append(mViewModel.mSelectedPhotoEntity.right).append("#").append(mViewModel.mSelectedPhotoEntity.bottom).toString()
                : "";
        params.put("ps_area_pos", MtaReporter.valueOrDefault(psAreaPos));
        params.put("skuid", MtaReporter.valueOrDefault(productInfo.wareId));

        params.put("responseStr", MtaReporter.valueOrDefault(responseStr));
        params.put("toast_words", MtaReporter.valueOrDefault(toastWords));
        params.put("multiple_click_count", MtaReporter.valueOrDefault(multipleClickCount));
        params.put("addcart_num", MtaReporter.valueOrDefault(addcartNum));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_CONTINUOUS_ADD_CART_RESULT;
        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 品牌筛选点击或曝光
     *
     * @param filterOutputEntity filterOutputEntity
     * @param totalWareCount totalWareCount
     * @param isClick isClick
     */
    @Override
    public void photoResultsBrandFilterClick(Item filterOutputEntity, int totalWareCount, boolean isClick) {
        // One builder serves both the brand click and the brand exposure, and isClick picks the
        // event id and sender. totalWareCount is the brand's 1-based position: index is sent
        // unchanged, flowMapPositionId equals it, and viewHolderPos is one less. For example, 2
        // gives index 2, flowMapPositionId 2 and viewHolderPos 1.
        if (!isAvailable()) {
            return;
        }
        if (filterOutputEntity == null) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.brand_name 品牌名称
        params.put("brand_name", filterOutputEntity.showName);
        // dataMap.index 品牌索引
        params.put("index", totalWareCount);
        // dataMap.trigger_query_type 搜索入口&来源
        params.put("trigger_query_type", MtaReporter.valueOrDefault(mViewModel.mTriggerQt));
        // touchstone_expids
        JDJSONArray touchExpIdsJsonArray = SearchDataUtils.getExpIdsByKey(mViewModel.mFirstExpAb, "commonBury");
        // touchstone_expids 要求没有返回-100
        params.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(touchExpIdsJsonArray) ? "-100" : touchExpIdsJsonArray);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.flowMapPositionId = totalWareCount;
        searchMtaParams.viewHolderPos = totalWareCount - 1;
        if (isClick) {
            searchMtaParams.eventId = PHOTO_RESULTS_BRAND_FILTER_CLICK;
            MtaReporter.sendTrafficClick(mContext, searchMtaParams);
        } else {
            searchMtaParams.eventId = PHOTO_RESULTS_BRAND_FILTER_EXPO;
            MtaReporter.sendExposure(mContext, searchMtaParams);
        }
    }

    /**
     * 斜向SKU购物车点击
     *
     * @param item item
     * @param totalWareCount totalWareCount
     */
    @Override
    public void photoResultsSwipeLeftAddCartClick(WareInfoBean item, int totalWareCount) {
        // Cart payload plus newPricetype, which is the item's renewVersionPrice types joined by
        // SearchViewUtils.joinPriceTypes. The position rules match photoResultsAddToCart, but no
        // flowMapPositionId or viewHolderPos is set.
        if (!isAvailable()) {
            return;
        }

        JDJSONObject params = getPhotoResultsAddToCartParams(item, totalWareCount);
        // add newPricetype
        params.put("newPricetype", MtaReporter.valueOrDefault(SearchViewUtils.joinPriceTypes(item.renewVersionPrice)));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_SWIPE_LEFT_ADD_CART_CLICK;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = String.valueOf(totalWareCount);
            searchMtaParams.biz_type = "swipe_addcart";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }


    /**
     * 斜向SKU收藏点击
     *
     * @param item item
     * @param totalWareCount totalWareCount
     */
    @Override
    public void photoResultsSwipeLeftCollectClick(WareInfoBean item, int totalWareCount) {
        if (!isAvailable()) {
            return;
        }

        // Collect uses the plain card payload without the cart-only fields that the swipe add-cart
        // includes. totalWareCount is still treated as 1-based.
        JDJSONObject params = getFeedsCardParams(item, totalWareCount);
        // add newPricetype
        params.put("newPricetype", MtaReporter.valueOrDefault(SearchViewUtils.joinPriceTypes(item.renewVersionPrice)));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_SWIPE_LEFT_COLLECT_CLICK;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = String.valueOf(totalWareCount);
            searchMtaParams.biz_type = "collect";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 斜向滑动展示
     *
     * @param item item
     */
    @Override
    public void photoResultsSwipeLeftExpo(WareInfoBean item) {
        // The position comes from item.positonForMai. It serves as the 1-based card index, so the
        // payload index is one less, and spmD uses it unchanged.
        if (!isAvailable()) {
            return;
        }
        if (item == null) {
            return;
        }

        // item is checked for null before this call, since newPricetype reads
        // item.renewVersionPrice next.
        JDJSONObject params = getFeedsCardParams(item, item.positonForMai);
        // add newPricetype
        params.put("newPricetype", MtaReporter.valueOrDefault(SearchViewUtils.joinPriceTypes(item.renewVersionPrice)));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_SWIPE_LEFT_EXPO;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = String.valueOf(item.positonForMai);
            searchMtaParams.biz_type = "add_cart";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * 商品反馈点击
     *
     * @param item item
     */
    @Override
    public void photoResultsProductFeedBackClick(WareInfoBean item, int viewHolderPosition) {
        if (!isAvailable()) {
            return;
        }
        if (item == null) {
            return;
        }

        // Card payload plus the item-level touchstone ids. viewHolderPosition is treated as
        // 1-based through getFeedsCardParams.
        JDJSONObject params = getFeedsCardParams(item, viewHolderPosition);
        // touchstone_expids
        Object o = SearchDataUtils.getNestedTouchstoneExpIds(item.uet);
        params.put("touchstone_expids", o == null ? "-100" : o);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_FEED_BACK_CLICK;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "feedback";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }


    /**
     * 商品反馈原因点击
     *
     * @param yxWareInfoBean 商品
     * @param item 反馈原因
     */
    @Override
    public void photoResultsProductFeedBackItemClick(WareInfoBean yxWareInfoBean, SearchPhotoBuyFeedBackEntity.ListEntity item, int viewHolderPosition) {
        if (!isAvailable()) {
            return;
        }

        if (yxWareInfoBean == null || item == null) {
            return;
        }

        // Adds the chosen reason's text to the product's card payload. Both the product and the
        // reason must be non-null, or nothing is sent.
        JDJSONObject params = getFeedsCardParams(yxWareInfoBean, viewHolderPosition);
        // text 文字，接口返回
        params.put("text", MtaReporter.valueOrDefault(item.text));
        // touchstone_expids
        Object o = SearchDataUtils.getNestedTouchstoneExpIds(yxWareInfoBean.uet);
        params.put("touchstone_expids", o == null ? "-100" : o);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_PRODUCT_FEED_BACK_REASON;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "feedback_reason";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 排序点击
     *
     * @param entity entity
     * @param sortIndex sortIndex
     */
    @Override
    public void photoResultsSortClick(SearchPhotoBuySortEntity entity, int sortIndex) {
        // Maps the tapped sort to an event. Price selection is checked first and sends sortType 2
        // when sortIndex is 3, otherwise 1. Without price selection, sortIndex 0 sends
        // PHOTO_RESULTS_COMP_SORT_CLICK and 1 sends PHOTO_RESULTS_SELL_SORT_CLICK. Any other index
        // leaves eventId empty and the method returns without sending. For example, sortIndex 2
        // with no price selection sends nothing.
        if (!isAvailable()) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        String eventId;
        if (entity.isPriceSelect()) {
            // dataMap.sortType 价格排序方式
            params.put("sortType", sortIndex == 3 ? 2 : 1);
            eventId = PHOTO_RESULTS_PRICE_SORT_CLICK;
        } else if (sortIndex == 0) {
            eventId = PHOTO_RESULTS_COMP_SORT_CLICK;
        } else if (sortIndex == 1) {
            eventId = PHOTO_RESULTS_SELL_SORT_CLICK;
        } else {
            eventId = "";
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        searchMtaParams.eventId = eventId;
        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }


    /**
     * 进店入口点击
     *
     * @param productListEntity productListEntity
     * @param garndIndex 商品位置
     */
    @Override
    public void photoResultsSkuEnterShop(WareInfoBean productListEntity, String garndIndex) {
        // The position arrives as a string and is parsed with SearchDataUtils.parseInt(1,
        // garndIndex). A parsed 4 gives index 3 and spmD "3", while flowMapPositionId stays 4.
        // Card fields are copied here one by one instead of coming from getFeedsCardParams, so
        // card-only fields such as prices and thirdcid are absent.
        if (!isAvailable()) {
            return;
        }
        if (productListEntity == null) {
            return;
        }

        JDJSONObject params = getCommonJson(productListEntity.currentPageNum);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.shopid 店铺ID
        params.put("shopid", MtaReporter.valueOrDefault(productListEntity.shopId));
        //store_id 经销商ID
        params.put("storeid", MtaReporter.valueOrDefault(productListEntity.storeId));
        // dataMap.skuid 当前点击sku的id
        params.put("skuid", productListEntity.wareId);
        // dataMap.index 当前点击sku的位置
        params.put("index", SearchDataUtils.parseInt(1, garndIndex) - 1);
        // dataMap.ps_area_pos 当前单目标id位置
        PhotoInfoEntity photoInfoEntity = mViewModel.mSelectedPhotoEntity;
        String psAreaPos = photoInfoEntity != null
                ? new StringBuilder(photoInfoEntity.left).append("#").append(mViewModel.mSelectedPhotoEntity.top).append("#").append(mViewModel.mSelectedPhotoEntity.right).append("#").append(mViewModel.mSelectedPhotoEntity.bottom).toString()
                : "";
        params.put("ps_area_pos", MtaReporter.valueOrDefault(psAreaPos));
        // dataMap.firfilter 一级筛选
        params.put("firfilter", MtaReporter.valueOrDefault(mViewModel.mFirstFilter));
        // dataMap.secfilter 二级筛选
        params.put("secfilter", mViewModel.mSecondFilter == null || mViewModel.mSecondFilter.size() == 0 ? "-100" : mViewModel.mSecondFilter);
        //dataMap.card_pic_url 原卡片图
        params.put("card_pic_url", MtaReporter.valueOrDefault(productListEntity.originalImgUrl));

        if (mViewModel.mtaFilterOptionArray != null) {
            params.put("sec_filter", mViewModel.mtaFilterOptionArray);
        }

        // Floor params are merged before the item's own map, so the next step can still override
        // them.
        addTnMtaParams(params);

        // Every key of the "mtaMap" object inside the item's uet is merged with putAll. Item-level
        // values therefore win over both the floor values and the fields set earlier. A missing or
        // empty map adds nothing.
        JDJSONObject uet = productListEntity.uet;
        if (uet != null) {
            JDJSONObject mtaMap = uet.optJSONObject("mtaMap");
            if (mtaMap != null && !mtaMap.isEmpty()) {
                params.putAll(mtaMap);
            }
        }

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_SKU_ENTER_SHOP;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = String.valueOf((SearchDataUtils.parseInt(1, garndIndex) - 1));
            searchMtaParams.biz_type = "enter_shop";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.flowMapPositionId = (SearchDataUtils.parseInt(1, garndIndex));
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * viewHolderPosition is the 0-based tab position. tab_pos is its string form, and
     * flowMapPositionId is one more. For example, the third tab at position 2 sends tab_pos "2",
     * flowMapPositionId 3 and viewHolderPos 2. third_category_name is put raw.
     */
    @Override
    public void photoResultsFeedsTabClick(SearchPhotoBuyCategoryEntity photoBuyCategoryEntity, int viewHolderPosition) {
        if (!isAvailable()) {
            return;
        }
        if (photoBuyCategoryEntity == null) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        params.put("tab_pos", String.valueOf(viewHolderPosition));
        params.put("thirdcid", MtaReporter.valueOrDefault(photoBuyCategoryEntity.cid));
        params.put("third_category_name", photoBuyCategoryEntity.name);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_FEEDS_TAB_CLICK;
        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.flowMapPositionId = viewHolderPosition + 1;
        searchMtaParams.viewHolderPos = viewHolderPosition;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * The tab exposure sends the same payload and positions as the tab click, through
     * sendExposure.
     */
    @Override
    public void photoResultsFeedsTabExpo(SearchPhotoBuyCategoryEntity photoBuyCategoryEntity, int viewHolderPosition) {
        if (!isAvailable()) {
            return;
        }
        if (photoBuyCategoryEntity == null) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        params.put("tab_pos", String.valueOf(viewHolderPosition));
        params.put("thirdcid", MtaReporter.valueOrDefault(photoBuyCategoryEntity.cid));
        params.put("third_category_name", photoBuyCategoryEntity.name);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_FEEDS_TAB_EXPO;
        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.flowMapPositionId = viewHolderPosition + 1;
        searchMtaParams.viewHolderPos = viewHolderPosition;
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * 商品曝光
     *
     * @param productListEntity productListEntity
     * @param viewHolderPosition viewHolderPosition
     */
    @Override
    public void photoResultsFeedsSkuExpo(WareInfoBean productListEntity, int viewHolderPosition) {
        // Card payload plus display flags. isfeedback is "1" when the item has a feedback map.
        // is_original_info and isCart are "1" or "0" strings, Continuous_Addcart is 1 or 0, and
        // adStatus defaults to "0". viewHolderPosition is 1-based: the payload index is one less,
        // while spmD and flowMapPositionId use it unchanged.
        if (!isAvailable()) {
            return;
        }
        if (productListEntity == null) {
            return;
        }

        JDJSONObject params = getFeedsCardParams(productListEntity, viewHolderPosition);
        params.put("isfeedback", productListEntity.feedBackMap != null ? "1" : "0");
        params.put("is_original_info", mViewModel.mIsShowOriginalProduct ? "1" : "0");
        params.put("adStatus", !TextUtils.isEmpty(productListEntity.adStatus) ? productListEntity.adStatus : "0");
        // add newPricetype
        params.put("newPricetype", MtaReporter.valueOrDefault(SearchViewUtils.joinPriceTypes(productListEntity.renewVersionPrice)));
        // touchstone_expids
        Object o = SearchDataUtils.getNestedTouchstoneExpIds(productListEntity.uet);
        params.put("touchstone_expids", o == null ? "-100" : o);
        // isCart
        params.put("isCart", productListEntity.isShowCart ? "1" : "0");
        // dataMap.Continuous_Addcart
        params.put("Continuous_Addcart", productListEntity.localIsMultiAddCart ? 1 : 0);
        // dataMap.extension_id
        HashMap<String, String> extMap = new HashMap<>(16);
        if (!TextUtils.isEmpty(productListEntity.extension_id)) {
            extMap.put("extension_id", productListEntity.extension_id);
        }

        if (mViewModel.mtaFilterOptionArray != null) {
            params.put("sec_filter", mViewModel.mtaFilterOptionArray);
        }
        // Called again after getFeedsCardParams already merged the floors, so floor keys also
        // override the flags added above.
        addTnMtaParams(params);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_FEEDS_SKU_EXPO;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = String.valueOf(viewHolderPosition);
            searchMtaParams.biz_type = "sku_card";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.ext = extMap;
        searchMtaParams.flowMapPositionId = viewHolderPosition;
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * 商品卡片点击
     *
     * @param productListEntity productListEntity
     * @param viewHolderPosition viewHolderPosition
     */
    @Override
    public void photoResultsFeedsSkuClick(WareInfoBean productListEntity, int viewHolderPosition) {
        // Sends the same fields as the exposure except isfeedback, with is_original_info as the
        // integer 1 or 0. flowMapPositionId is viewHolderPosition + 1 and viewHolderPos is
        // viewHolderPosition, while the payload index is viewHolderPosition - 1. For example, 5
        // gives 6, 5 and 4.
        if (!isAvailable()) {
            return;
        }
        if (productListEntity == null) {
            return;
        }
        JDJSONObject params = getFeedsCardParams(productListEntity, viewHolderPosition);

        params.put("is_original_info", mViewModel.mIsShowOriginalProduct ? 1 : 0);
        params.put("adStatus", !TextUtils.isEmpty(productListEntity.adStatus) ? productListEntity.adStatus : "0");

        // dataMap.newPricetype 展示的价格类型
        params.put("newPricetype", MtaReporter.valueOrDefault(SearchViewUtils.joinPriceTypes(productListEntity.renewVersionPrice)));
        // touchstone_expids
        Object o = SearchDataUtils.getNestedTouchstoneExpIds(productListEntity.uet);
        params.put("touchstone_expids", o == null ? "-100" : o);
        // dataMap.isCart  0为不显示，1为显示
        params.put("isCart", productListEntity.isShowCart ? "1" : "0");
        // dataMap.Continuous_Addcart
        params.put("Continuous_Addcart", productListEntity.localIsMultiAddCart ? 1 : 0);

        // dataMap.extension_id
        HashMap<String, String> extMap = new HashMap<>(16);
        if (!TextUtils.isEmpty(productListEntity.extension_id)) {
            extMap.put("extension_id", productListEntity.extension_id);
        }

        if (mViewModel.mtaFilterOptionArray != null) {
            params.put("sec_filter", mViewModel.mtaFilterOptionArray);
        }
        addTnMtaParams(params);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_FEEDS_SKU_CLICK;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = String.valueOf(viewHolderPosition);
            searchMtaParams.biz_type = "sku_card";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.ext = extMap;
        searchMtaParams.flowMapPositionId = viewHolderPosition + 1;
        searchMtaParams.viewHolderPos = viewHolderPosition;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * Gathers touchstone experiment ids from every key of expAb, then appends gridExpIds. To walk
     * the keys, expAb is re-parsed as an org.json JSONObject, and each sub-object is passed to
     * getTouchstoneExpIdsFromJson. An exception during collection is printed, and the ids gathered
     * before it are still sent. An empty result is reported as "-100".
     */
    @Override
    public void photoResultsExpAb(JDJSONObject expAb, JDJSONArray gridExpIds) {
        if (!isAvailable()) {
            return;
        }
        JDJSONObject params = getCommonJson(1);
        JDJSONArray touchstoneExpIds = new JDJSONArray();
        try {
            if (expAb != null) {
                JSONObject jsonObject = new JSONObject(expAb.toString());
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optJSONObject gives null for a key whose value is not an object, so
                    // getTouchstoneExpIdsFromJson can receive null here. Its null result is
                    // skipped.
                    JSONObject body = jsonObject.optJSONObject(key);
                    JDJSONArray expIdsFromJson = SearchDataUtils.getTouchstoneExpIdsFromJson(body);
                    if (expIdsFromJson != null) {
                        touchstoneExpIds.addAll(expIdsFromJson);
                    }
                }
            }
            if (gridExpIds != null) {
                touchstoneExpIds.addAll(gridExpIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("touchstone_expids", touchstoneExpIds.size() <= 0 ? "-100" : touchstoneExpIds);
        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_EXPERIMENTS;
        searchMtaParams.jsonParam = params.toString();
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * The payload comes from getThdCouponMtaJson, which is empty when the page is unavailable or
     * the coupon is null. The click is sent either way. spmC here is "c00003076", not the
     * "c00003074" used by the product-card events.
     */
    @Override
    public void photoResultsEasterEggFloatClick(ThdCouponEntity couponEntity) {
        JDJSONObject params = getThdCouponMtaJson(couponEntity);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = PHOTO_RESULTS_EASTER_EGG_FLOAT;
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003076";
            searchMtaParams.spmD = "easter_egg";
        }
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * The close event uses the coupon payload and spm values of the float click, with spmD set to
     * "close".
     */
    @Override
    public void photoResultsEasterEggFloatClose(ThdCouponEntity couponEntity) {
        JDJSONObject params = getThdCouponMtaJson(couponEntity);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = PHOTO_RESULTS_EASTER_EGG_FLOAT_CLOSE;
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003076";
            searchMtaParams.spmD = "close";
        }
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * The exposure uses the click's payload and spm values but is sent through sendExposure.
     */
    @Override
    public void photoResultsEasterEggFloatExpo(ThdCouponEntity couponEntity) {
        JDJSONObject params = getThdCouponMtaJson(couponEntity);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = PHOTO_RESULTS_EASTER_EGG_FLOAT_EXPO;
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003076";
            searchMtaParams.spmD = "easter_egg";
        }
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * couponEntity is checked here because expoTime is read after the payload is built. The time
     * is sent as a string under "time".
     */
    @Override
    public void photoResultsEasterEggFloatTimeExpo(ThdCouponEntity couponEntity) {
        if (couponEntity == null) {
            return;
        }
        JDJSONObject params = getThdCouponMtaJson(couponEntity);
        // dataMap.time 曝光时间
        params.put("time", String.valueOf(couponEntity.expoTime));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = PHOTO_RESULTS_EASTER_EGG_FLOAT_TIME_EXPO;
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * refWareCount is used as the page number for getCommonJson. The payload adds the filter
     * state, then the floor params, which override any same-named field.
     */
    @Override
    public void photoResultsTextSearchClick(int refWareCount) {
        if (!isAvailable()) {
            return;
        }

        JDJSONObject params = getCommonJson(refWareCount);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.firfilter 一级筛选
        params.put("firfilter", MtaReporter.valueOrDefault(mViewModel.mFirstFilter));
        // dataMap.secfilter 二级筛选
        params.put("secfilter", mViewModel.mSecondFilter == null || mViewModel.mSecondFilter.size() == 0 ? "-100" : mViewModel.mSecondFilter);

        addTnMtaParams(params);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_TEXT_SEARCH_CLICK;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "keyword_search";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * The exposure mirrors the text-search click payload and spm values, under the exposure event
     * id.
     */
    @Override
    public void photoResultsTextSearchExpo(int refWareCount) {
        if (!isAvailable()) {
            return;
        }

        JDJSONObject params = getCommonJson(refWareCount);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.firfilter 一级筛选
        params.put("firfilter", MtaReporter.valueOrDefault(mViewModel.mFirstFilter));
        // dataMap.secfilter 二级筛选
        params.put("secfilter", mViewModel.mSecondFilter == null || mViewModel.mSecondFilter.size() == 0 ? "-100" : mViewModel.mSecondFilter);

        addTnMtaParams(params);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_TEXT_SEARCH_EXPO;

        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "keyword_search";
        }

        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * 锚点曝光
     *
     * @param list 锚点列表
     */
    @Override
    public void photoResultsAnchorExpo(List<PhotoInfoEntity> list) {
        // Sends one exposure for all anchors. prv holds one object per non-null entity, with its
        // "#"-joined area and is_user_rectangle taken from isAddItem. is_first_query reflects the
        // view model's isOriginalSearch. A list that SearchDataUtils.isEmptyList reports as empty
        // sends nothing. The object goes to the async sender through jdjsonParams.
        if (!isAvailable()) {
            return;
        }
        if (SearchDataUtils.isEmptyList(list)) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        params.put("is_first_query", mViewModel.isOriginalSearch ? "1" : "0");

        JDJSONArray anchorArr = new JDJSONArray();
        for (PhotoInfoEntity entity : list) {
            if (entity == null) {
                continue;
            }
            JDJSONObject anchorJsonObj = new JDJSONObject();
            // Each anchor's area string comes from that entity's own edges, not from the view
            // model's selected region.
            String psAreaPos = new StringBuilder(entity.left).append("#").append(entity.top).append("#").append(entity.right).append("#").append(entity.bottom).toString();
            anchorJsonObj.put("ps_area_pos", MtaReporter.valueOrDefault(psAreaPos));
            anchorJsonObj.put("is_user_rectangle", entity.isAddItem ? "1" : "0");
            anchorArr.add(anchorJsonObj);
        }
        params.put("prv", anchorArr);

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.jdjsonParams = params;
        searchMtaParams.eventId = PHOTO_RESULTS_ANCHOR_EXPO;
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003079";
            searchMtaParams.spmD = "anchor";
        }
        MtaReporter.sendExposureAsync(mContext, searchMtaParams);
    }

    /**
     * 点击锚点改变
     *
     * @param entity 照片信息
     */
    @Override
    public void photoResultsChangedMta(PhotoInfoEntity entity) {
        // Reports the tapped anchor's own area string together with is_first_query and
        // is_user_rectangle. No position fields are set on the request.
        if (!isAvailable()) {
            return;
        }

        if (entity == null) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // ps_area_pos
        String psAreaPos = new StringBuilder(entity.left).append("#").append(entity.top).append("#").append(entity.right).append("#").append(entity.bottom).toString();
        params.put("ps_area_pos", MtaReporter.valueOrDefault(psAreaPos));
        // is_first_query 是否为首次搜索
        params.put("is_first_query", mViewModel.isOriginalSearch ? "1" : "0");
        // is_user_rectangle 是否为用户框选
        params.put("is_user_rectangle", entity.isAddItem ? "1" : "0");

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ANCHOR_CHANGED;
        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * position is the 0-based anchor index and is sent unchanged as index, with flowMapPositionId
     * set to position + 1. is_code is "1" for scan-code targets. isClick chooses the click event
     * and sender or the exposure pair. For example, position 0 gives index 0 and flowMapPositionId
     * 1.
     */
    @Override
    public void photoResultsMultiMta(PhotoInfoEntity detailEntity, int position, boolean isClick) {
        if (!isAvailable()) {
            return;
        }
        if (detailEntity == null) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.ps_area_pos 当前单目标id位置
        String psAreaPos = new StringBuilder(detailEntity.left).append("#").append(detailEntity.top).append("#").append(detailEntity.right).append("#").append(detailEntity.bottom).toString();
        params.put("ps_area_pos", MtaReporter.valueOrDefault(psAreaPos));
        // index 锚点位置
        params.put("index", position);
        // is_first_query
        params.put("is_first_query", mViewModel.isOriginalSearch ? "1" : "0");
        // is_user_rectangle
        params.put("is_user_rectangle", detailEntity.isAddItem ? "1" : "0");

        // 是否是扫码多目标
        params.put("is_code", detailEntity.isScanCode ? "1" : "0");

        SearchMtaParams searchMtaParams = getSearchMtaParams();

        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.flowMapPositionId = position + 1;
        searchMtaParams.viewHolderPos = position;
        if (isClick) {
            searchMtaParams.eventId = PHOTO_RESULTS_MULTI_CLICK;
            MtaReporter.sendTrafficClick(mContext, searchMtaParams);
        } else {
            searchMtaParams.eventId = PHOTO_RESULTS_MULTI_EXPO;
            MtaReporter.sendExposure(mContext, searchMtaParams);
        }
    }

    /**
     * 上报原始信息卡片点击曝光数据
     *
     * @param productInfo productInfo
     * @param isClick 是否是点击的
     */
    @Override
    public void photoResultsOriginalInfoCardClickOrExpo(WareInfoBean productInfo, boolean isClick) {
        // Reports the product's sku, price, category, shop and store fields without any card index
        // or search filters. A click serializes the payload into jsonParam for sendTrafficClick.
        // An exposure passes the object through jdjsonParams to sendExposureAsync.
        if (!isAvailable()) {
            return;
        }
        if (productInfo == null) {
            return;
        }

        JDJSONObject params = getCommonJson(1);
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // dataMap.skuid 商品id
        params.put("skuid", MtaReporter.valueOrDefault(productInfo.wareId));
        //dataMap.2b_price
        params.put("2b_price", MtaReporter.valueOrDefault(productInfo.toBPrice));
        //dataMap.2c_price
        params.put("2c_price", MtaReporter.valueOrDefault(productInfo.toCPrice));
        //dataMap.price_level 价格档位
        params.put("price_level", MtaReporter.valueOrDefault(productInfo.priceLevel));
        //dataMap.price_tag 价格标签
        params.put("price_tag", MtaReporter.valueOrDefault(productInfo.priceTag));
        //dataMap.thirdcid 三级品类ID
        params.put("thirdcid", MtaReporter.valueOrDefault(productInfo.catid));
        //dataMap.shopid 店铺ID
        params.put("shopid", MtaReporter.valueOrDefault(productInfo.shopId));
        //dataMap.storeid 经销商ID
        params.put("storeid", MtaReporter.valueOrDefault(productInfo.storeId));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        if (isClick) {
            searchMtaParams.jsonParam = params.toString();
            searchMtaParams.eventId = PHOTO_RESULTS_ORIGINAL_INFO_CARD;
            MtaReporter.sendTrafficClick(mContext, searchMtaParams);
        } else {
            searchMtaParams.jdjsonParams = params;
            searchMtaParams.eventId = PHOTO_RESULTS_ORIGINAL_INFO_CARD_EXPO;
            MtaReporter.sendExposureAsync(mContext, searchMtaParams);
        }
    }

    /**
     * 筛选标签点击
     *
     * @param entity entity
     * @param globalPosition 从0 开始计数
     */
    @Override
    public void photoResultsOutFilterTabsClick(FilterOutEntity entity, int globalPosition) {
        // dateType 7 takes the name and type from priceFilter, with an empty attrid. dateType 4
        // takes the id, name and type from searchFilter. Any other type, or a null sub-filter,
        // leaves all three empty before valueOrDefault. globalPosition is 0-based: index is its
        // string, and flowMapPositionId is one more.
        if (!isAvailable()) {
            return;
        }
        if (entity == null) {
            return;
        }

        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // add info
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        String attrId = "";
        String attrName = "";
        String attrType = "";
        // 7: 价格筛选
        if (entity.dateType == 7) {
            PriceFilter priceFilter = entity.priceFilter;
            if (priceFilter != null) {
                attrId = "";
                attrName = priceFilter.exportedName;
                attrType = priceFilter.type;
            }
        } else if (entity.dateType == 4) {
            // 4: 属性筛选
            UnifiedFilter normalFilter = entity.searchFilter;
            if (normalFilter != null) {
                attrId = normalFilter.expandSortId;
                attrName = normalFilter.expandSortName;
                attrType = normalFilter.type;
            }
        }
        // attrid 筛选的属性id，由服务端返回
        params.put("attrid", MtaReporter.valueOrDefault(attrId));
        // attrname 属性名字，由服务端返回
        params.put("attrname", MtaReporter.valueOrDefault(attrName));
        // index 筛选tabs位置
        params.put("index", MtaReporter.valueOrDefault(globalPosition + ""));
        // attr_type 筛选标签类型
        params.put("attr_type", MtaReporter.valueOrDefault(attrType));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ATTR_LABEL_CLICK;
        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.flowMapPositionId = globalPosition + 1;
        searchMtaParams.viewHolderPos = globalPosition;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 上报属性面板数据
     *
     * @param entity entity
     * @param btnIndex btnIndex
     */
    @Override
    public void photoResultsOutFilterPanelExpo(FilterOutEntity entity, int btnIndex) {
        // Like the tab click, but it also lists the panel's options under attr. Price panels add
        // one entry per non-null PriceDate. Attribute panels add one entry per item, with its
        // valueId, its showName as detail and its list position as pos. An empty list gives attr
        // "-100". Other dateTypes leave attr out entirely.
        if (!isAvailable()) {
            return;
        }
        if (entity == null) {
            return;
        }

        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // add info
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        String attrId = "";
        String attrName = "";
        String attrType = "";
        // 7: 价格筛选
        if (entity.dateType == 7) {
            PriceFilter priceFilter = entity.priceFilter;
            if (priceFilter != null) {
                attrId = "";
                attrName = priceFilter.exportedName;
                attrType = priceFilter.type;

                // The getPriceDates() result is iterated directly, and null entries inside it are
                // skipped.
                List<PriceFilter.PriceDate> priceDates = priceFilter.getPriceDates();
                JDJSONArray attrArr = new JDJSONArray();
                for (int index = 0; index < priceDates.size(); index++) {
                    JDJSONObject attrJsonObj = new JDJSONObject();
                    PriceFilter.PriceDate priceDate = priceDates.get(index);
                    if (priceDate != null) {
                        attrJsonObj.put("value_id", "-100");
                        attrJsonObj.put("detail", "-100");
                        attrJsonObj.put("pos", "-100");
                        // 价格筛选，为 最小价格-最大价格
                        attrJsonObj.put("price_range", MtaReporter.valueOrDefault(priceDate.min + "-" + priceDate.max));
                        attrArr.add(attrJsonObj);
                    }
                }
                if (!attrArr.isEmpty()) {
                    params.put("attr", attrArr);
                } else {
                    params.put("attr", "-100");
                }
            }
        } else if (entity.dateType == 4) {
            // 4: 属性筛选
            UnifiedFilter normalFilter = entity.searchFilter;
            if (normalFilter != null) {
                attrId = normalFilter.expandSortId;
                attrName = normalFilter.expandSortName;
                attrType = normalFilter.type;

                List<Item> items = normalFilter.items;
                boolean isNotEmptyList = SearchDataUtils.isNotEmptyList(items);
                JDJSONArray attrArr = new JDJSONArray();
                if (isNotEmptyList) {
                    for (int index = 0; index < items.size(); index++) {
                        Item item = items.get(index);
                        JDJSONObject attrJsonObj = new JDJSONObject();
                        attrJsonObj.put("value_id", item.valueId);
                        attrJsonObj.put("detail", item.showName);
                        // pos is the index within normalFilter.items, starting at 0.
                        attrJsonObj.put("pos", index);
                        attrJsonObj.put("price_range", "-100");

                        attrArr.add(attrJsonObj);
                    }
                }
                if (!attrArr.isEmpty()) {
                    params.put("attr", attrArr);
                } else {
                    params.put("attr", "-100");
                }
            }
        }
        // attrid 筛选的属性id，由服务端返回
        params.put("attrid", MtaReporter.valueOrDefault(attrId));
        // attrname 属性名字，由服务端返回
        params.put("attrname", MtaReporter.valueOrDefault(attrName));
        // index 筛选tabs位置
        params.put("index", MtaReporter.valueOrDefault(btnIndex + ""));
        // attr_type 筛选标签类型
        params.put("attr_type", MtaReporter.valueOrDefault(attrType));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ATTR_PANEL_EXPO;
        searchMtaParams.jsonParam = params.toJSONString();

        MtaReporter.sendExposure(mContext, searchMtaParams);
    }


    /**
     * 属性面板重置点击
     */
    @Override
    public void photoResultsOutFilterPanelResetClick() {
        // The reset click carries only the search context, with no filter id, name or options.
        if (!isAvailable()) {
            return;
        }

        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // add info
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ATTR_PANEL_RESRT_CLICK;
        searchMtaParams.jsonParam = params.toJSONString();

        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * For price filters, a single attr entry "min-max" is sent when both bounds are non-empty,
     * otherwise attr is "-100". Only dateType 7 is handled. Other types send an empty attrid,
     * attrname and attr_type and no attr key.
     */
    @Override
    public void photoResultsOutFilterPricePanelConfirmClick(FilterOutEntity entity, int btnIndex) {
        if (!isAvailable()) {
            return;
        }
        if (entity == null) {
            return;
        }

        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // add info
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        String attrId = "";
        String attrName = "";
        String attrType = "";
        // 7: 价格筛选
        if (entity.dateType == 7) {
            PriceFilter priceFilter = entity.priceFilter;
            if (priceFilter != null) {
                attrId = "";
                attrName = priceFilter.exportedName;
                attrType = priceFilter.type;

                String minPrice = priceFilter.getMinPrice();
                // The max bound is read through entity.priceFilter, the same object the min bound
                // is read from.
                String maxPrice = entity.priceFilter.getMaxPrice();
                boolean priceFilterLegal = !TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice);
                JDJSONArray attrArr = new JDJSONArray();
                if (priceFilterLegal) {
                    JDJSONObject attrJsonObj = new JDJSONObject();
                    attrJsonObj.put("value_id", "-100");
                    attrJsonObj.put("detail", "-100");
                    attrJsonObj.put("pos", "-100");
                    // 价格筛选，为 最小价格-最大价格
                    attrJsonObj.put("price_range", minPrice + "-" + maxPrice);

                    attrArr.add(attrJsonObj);
                }
                if (!attrArr.isEmpty()) {
                    params.put("attr", attrArr);
                } else {
                    params.put("attr", "-100");
                }
            }
        }
        // attrid 筛选的属性id，由服务端返回
        params.put("attrid", MtaReporter.valueOrDefault(attrId));
        // attrname 属性名字，由服务端返回
        params.put("attrname", MtaReporter.valueOrDefault(attrName));
        // index 筛选tabs位置
        params.put("index", MtaReporter.valueOrDefault(btnIndex + ""));
        // attr_type 筛选标签类型
        params.put("attr_type", MtaReporter.valueOrDefault(attrType));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ATTR_PANEL_CONFIRM_CLICK;
        searchMtaParams.jsonParam = params.toJSONString();

        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * Reports the selected options in ascending position order. isOk needs both the items and the
     * selected orders to be non-empty, or attr becomes "-100".
     */
    @Override
    public void photoResultsUnifiedFilterPanelConfirmClick(UnifiedFilter normalFilter, int btnIndex) {
        if (!isAvailable()) {
            return;
        }
        if (normalFilter == null) {
            return;
        }

        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // add info
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        String attrId;
        String attrName;
        String attrType;

        attrId = normalFilter.expandSortId;
        attrName = normalFilter.expandSortName;
        attrType = normalFilter.type;

        List<Item> items = normalFilter.items;
        List<Integer> selectedOrder = normalFilter.getCurrentCopySelectedOrders();
        boolean isNotEmptyList = SearchDataUtils.isNotEmptyList(items);
        boolean isNotEmptySelectedOrder = SearchDataUtils.isNotEmptyList(selectedOrder);
        boolean isOk = isNotEmptyList && isNotEmptySelectedOrder;
        JDJSONArray attrArr = new JDJSONArray();
        if (isOk) {
            // 按选中的位置排序
            Collections.sort(selectedOrder);
            for (int index = 0; index < selectedOrder.size(); index++) {
                int pos = selectedOrder.get(index);
                if (pos < items.size() && pos != -1) {
                    Item item = items.get(pos);
                    JDJSONObject attrJsonObj = new JDJSONObject();
                    attrJsonObj.put("value_id", item.valueId);
                    attrJsonObj.put("detail", item.showName);
                    // pos 为在items 中的索引
                    attrJsonObj.put("pos", pos);
                    attrJsonObj.put("price_range", "-100");

                    attrArr.add(attrJsonObj);
                }
            }
        }
        if (!attrArr.isEmpty()) {
            params.put("attr", attrArr);
        } else {
            params.put("attr", "-100");
        }
        // attrid 筛选的属性id，由服务端返回
        params.put("attrid", MtaReporter.valueOrDefault(attrId));
        // attrname 属性名字，由服务端返回
        params.put("attrname", MtaReporter.valueOrDefault(attrName));
        // index 筛选tabs位置
        params.put("index", MtaReporter.valueOrDefault(btnIndex + ""));
        // attr_type 筛选标签类型
        params.put("attr_type", MtaReporter.valueOrDefault(attrType));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ATTR_PANEL_CONFIRM_CLICK;
        searchMtaParams.jsonParam = params.toJSONString();

        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

    /**
     * 筛选标签曝光
     *
     * @param entity entity
     * @param globalPosition 从0开始计数
     */
    @Override
    public void photoResultsOutFilterTabsExpo(FilterOutEntity entity, int globalPosition) {
        // The tab exposure builds the same attribute fields as the tab click, but sets no
        // flowMapPositionId or viewHolderPos, and sends through sendExposure.
        if (!isAvailable()) {
            return;
        }
        if (entity == null) {
            return;
        }

        JDJSONObject params = mViewModel.getCommonJDJsonParamWidthOutKeyWord(1);
        // dataMap.url 搜索图片地址
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        // add info
        params.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
        params.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));

        String attrId = "";
        String attrName = "";
        String attrType = "";
        // 7: 价格筛选
        if (entity.dateType == 7) {
            PriceFilter priceFilter = entity.priceFilter;
            if (priceFilter != null) {
                attrId = "";
                attrName = priceFilter.exportedName;
                attrType = priceFilter.type;
            }
        } else if (entity.dateType == 4) {
            // 4: 属性筛选
            UnifiedFilter normalFilter = entity.searchFilter;
            if (normalFilter != null) {
                attrId = normalFilter.expandSortId;
                attrName = normalFilter.expandSortName;
                attrType = normalFilter.type;
            }
        }
        // attrid 筛选的属性id，由服务端返回
        params.put("attrid", MtaReporter.valueOrDefault(attrId));
        // attrname 属性名字，由服务端返回
        params.put("attrname", MtaReporter.valueOrDefault(attrName));
        // index 筛选tabs位置
        params.put("index", MtaReporter.valueOrDefault(globalPosition + ""));
        // attr_type 筛选标签类型
        params.put("attr_type", MtaReporter.valueOrDefault(attrType));

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_ATTR_LABEL_EXPO;
        searchMtaParams.jsonParam = params.toJSONString();
        MtaReporter.sendExposure(mContext, searchMtaParams);
    }

    /**
     * The long press sends the context fields for the item's page plus a non-empty extension_id in
     * ext. No card fields or floor params are added.
     */
    @Override
    public void photoResultsMainPicLongClick(WareInfoBean item) {
        if (!isAvailable()) {
            return;
        }

        JDJSONObject params = getCommonJson(item.currentPageNum);
        params.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
        params.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));

        HashMap<String, String> extMap = new HashMap<>(16);
        if (!TextUtils.isEmpty(item.extension_id)) {
            extMap.put("extension_id", item.extension_id);
        }

        SearchMtaParams searchMtaParams = getSearchMtaParams();
        searchMtaParams.eventId = PHOTO_RESULTS_FEEDS_SKU_MPIC_LCLICK;
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15260")) {
            searchMtaParams.spmA = "a0206";
            searchMtaParams.spmB = "b002244";
            searchMtaParams.spmC = "c00003074";
            searchMtaParams.spmD = "long_press";
        }
        searchMtaParams.jsonParam = params.toJSONString();
        searchMtaParams.ext = extMap;
        MtaReporter.sendTrafficClick(mContext, searchMtaParams);
    }

}
