/*
 * Builds tracking parameter objects for search-result products: buildExposureParams runs when a
 * product is shown, buildClickParams when it is tapped, and buildPageParam produces an
 * underscore-joined page string. Each builder starts from card-supplied JDJSONObject data on the
 * WareInfoBean. It then overlays values from the bean, the presenter and the SearchFilterState,
 * strips a fixed list of keys and converts the result to an org.json JSONObject. The click path
 * also nests a "prv" object through addPrvParams, and the exposure path first fires a separate
 * event through sendTnMta. The static helpers rewrite icon codes in place, copy exposure card data
 * and set the video play flag.
 */
package com.jd.lib.search.accessibility;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTemplateData;
import com.jd.lib.search.core.model.entity.productlist.TagContainerConfigV1366;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.abmta.ABMtaUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigController;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.HashMap;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品MTA参数构建器
 * 统一处理商品曝光、点击、标准化参数收集
 */
public class ProductMtaBuilder {

    /**
     * Presenter that supplies keyword, category, filter state, recommendation keys, request code
     * and the activity used for reporting; it is also the source of productListData.
     */
    private ProductListPresenter searchParams;
    /**
     * Search configuration fetched once in the constructor. Every builder reads expandPosition,
     * the product list and resultJson from this same reference instead of asking the presenter
     * again on each call.
     */
    private SearchFilterState productListData;

    /**
     * Captures the presenter's config at construction time, so a different config object set on
     * the presenter later is not seen by this builder.
     */
    public ProductMtaBuilder(@NotNull ProductListPresenter searchParams) {
        this.searchParams = searchParams;
        this.productListData = searchParams.getSearchConfig();
    }

    /**
     * 构建商品曝光埋点参数
     *
     * @param bean       商品信息
     * @param isTnReport true：上报tnMtaReport，false：上报tnBrowseMtaReport
     * @return mta实体
     */
    public final JSONObject buildExposureParams(WareInfoBean bean, boolean isTnReport) {
        // All exposure keys are collected in a JDJSONObject and converted to an org.json
        // JSONObject only at the end, after the key removals.
        JDJSONObject allParamsJSONObject = new JDJSONObject();

        // A null bean returns an empty JSONObject before sendTnMta, so no side report is sent for
        // it.
        if (SearchDataUtils.hasNullArg(bean)) {
            return new JSONObject();
        }

        // One config is shared by getAdWord and getShortReviews. Its whatPositionAmIn is flipped
        // between 0 and 1 below so that two positions are tried in turn.
        TagContainerConfigV1366 tagContainerConfig = new TagContainerConfigV1366();
        // showStyle follows the list layout and falls back to 0 when there is no config.
        tagContainerConfig.showStyle = productListData != null ? productListData.expandPosition : 0;
        // 是否推荐/排行商品
        boolean weirdPro = !TextUtils.isEmpty(bean.recommendOrRankString);

        // An exception inside this block stops further keys from being added, but everything
        // already put is still converted and returned below.
        try {
            // Card-supplied data is merged first, so the explicit puts below overwrite matching
            // keys. The exceptions are sellingLabel, briefAssmtType, bookLabel and
            // briefAssmtWords, which are only filled when the card left them empty.
            JDJSONObject bussCardJson = bean.bussCardExpoPrvMta;
            if (bussCardJson != null) {
                // Rewrites codeId inside each labelId entry in place before the merge, so the
                // merged keys carry the exchanged icon ids.
                convertIconCodes(bussCardJson.optJSONArray("labelId"));

                // isPlay is written before putAll, so an isPlay key inside the card data replaces
                // the computed flag.
                putVideoPlayFlag(allParamsJSONObject, bean.bussCardExpoPrvMta.optString("SisVideo"));

                allParamsJSONObject.putAll(bean.bussCardExpoPrvMta);

                // A side report goes out on every non-null exposure build. hasTnParams is "1" only
                // when card data exists, and isTnReport chooses which event id is used.
                sendTnMta(true, isTnReport);
            } else {
                sendTnMta(false, isTnReport);
            }

            // 到手价
            allParamsJSONObject.put("xPrice", MtaReporter.valueOrDefault(bean.getToHandNumForMta()));

            // 商品类型
            String wareType = bean.wareType;
            // An empty wareType and the literal "WareInfo" both map to "Normal"; any other value
            // passes through, so "Ad" stays "Ad".
            String skuType = TextUtils.isEmpty(wareType) ? "Normal" : wareType;
            if (TextUtils.equals("WareInfo", skuType)) {
                skuType = "Normal";
            }
            allParamsJSONObject.put("skuType", skuType);

            // 商品id
            allParamsJSONObject.put("sku", bean.wareId);

            // 商品位置
            allParamsJSONObject.put("pos", String.valueOf(bean.positonForMai));

            // 是不是广告
            String adStatus = !TextUtils.isEmpty(bean.adStatus) ? bean.adStatus : "0";
            // An empty adStatus is reported as "0"; a non-empty one is reported as given.
            allParamsJSONObject.put("adStatus", adStatus);

            // 库存状态
            allParamsJSONObject.put("stockStatus", bean.getStockStatus());

            // 后台RP计算结果点
            allParamsJSONObject.put("logid", MtaReporter.valueOrDefault(bean.logid));

            // shopTag is "-100" when there is no goodShop; otherwise it is the goodShop resCode
            // passed through valueOrDefault.
            allParamsJSONObject.put("shopTag", bean.goodShop != null ? MtaReporter.valueOrDefault(bean.goodShop.resCode) : "-100");

            // 新增UET字段 b_search
            JDJSONObject b_searchJson = JsonBlockExtractor.getNestedObject(bean.uet, "b_search");
            // The b_search block nested in the bean's uet is copied as a whole object, and only
            // when present; nothing is written otherwise.
            if (b_searchJson != null) {
                allParamsJSONObject.put("b_search", JsonBlockExtractor.getNestedObject(bean.uet, "b_search"));
            }

            // supTag is also in the removal list at the end of the block, so it does not reach the
            // returned object.
            allParamsJSONObject.put("supTag", "-100#-100");

            //picType
            allParamsJSONObject.put("picType", MtaReporter.valueOrDefault(bean.imgType));

            // 到手价类型list
            String newPricetype = SearchDataUtils.isNotEmptyList(bean.renewVersionPrice) ?
                    SearchViewUtils.joinPriceTypes(bean.renewVersionPrice) :
                    "-100";
            // Joins the types of renewVersionPrice when that list is non-empty; otherwise the
            // value is "-100".
            allParamsJSONObject.put("newPricetype", MtaReporter.valueOrDefault(newPricetype));

            //comment_type-评论标识
            allParamsJSONObject.put("comment_type", MtaReporter.valueOrDefault(bean.commentType));

            allParamsJSONObject.put("jumpType", MtaReporter.valueOrDefault(bean.starType));

            // 资讯搜索 immersive
            if (TextUtils.equals(bean.wareType, "News_tab_immersive")) {
                // Immersive news items report pageType "4". Other items report "1" when
                // expandPosition is 0 and "2" for any other layout, such as the waterfall layout
                // 3.
                allParamsJSONObject.put("pageType", "4");
            } else {
                allParamsJSONObject.put("pageType", productListData.expandPosition == 0 ? "1" : "2");
            }

            // skuHeight is the measured height stored on the bean, sent as a string.
            allParamsJSONObject.put("skuHeight", String.valueOf(bean.skuHeightForMta));

            // 是否自营
            allParamsJSONObject.put("storeType", MtaReporter.valueOrDefault(bean.storeType));

            allParamsJSONObject.put("2b_price", MtaReporter.valueOrDefault(bean.toBPrice));
            allParamsJSONObject.put("2c_price", MtaReporter.valueOrDefault(bean.toCPrice));
            allParamsJSONObject.put("entity_id", MtaReporter.valueOrDefault(bean.entityId));
            allParamsJSONObject.put("price_level", MtaReporter.valueOrDefault(bean.priceLevel));

            allParamsJSONObject.put("priceType", MtaReporter.valueOrDefault(bean.priceTag));

            //是否是直播带货模式：sellingLabel：销售属性
            if (TextUtils.isEmpty(allParamsJSONObject.optString("sellingLabel"))) {
                // Written only when the card data did not already supply sellingLabel. The value
                // depends on the layout position, which defaults to 0 without a config.
                allParamsJSONObject.put("sellingLabel", MtaReporter.valueOrDefault(bean.getSellingLabelMta(productListData != null ? productListData.expandPosition : 0)));
            }

            //瀑布流：尺寸
            allParamsJSONObject.put("picScale", productListData.expandPosition == 3 ?
                    bean.getImgHeight() + ":" + bean.getImgWidthInt() : "1:1");

            //瀑布流新增recommend_key
            allParamsJSONObject.put("recommend_key", MtaReporter.valueOrDefault(bean.isRecommendProduct ? searchParams.recommendKey : ""));
            //瀑布流新增recommend_show
            allParamsJSONObject.put("recommend_show", MtaReporter.valueOrDefault(bean.isRecommendProduct ? searchParams.recommendShow : ""));
            // 短评类型
            if (TextUtils.isEmpty(allParamsJSONObject.optString("briefAssmtType"))) {
                // Template products read the short-view module from cardTmpInfo. If the parsed
                // module is missing or is not the short-view type, briefAssmtType stays unset.
                // Non-template products ask the bean for the type at the current layout.
                if (bean.isTemplateProduct()) {
                    ProductTemplateData shortEntranceData = ProductListCache.parseTemplate(bean.cardTmpInfo, "productInfo", productListData.expandPosition);
                    if (shortEntranceData != null && TextUtils.equals(shortEntranceData.type, ProductTemplateData.MODULE_TYPE_SHORT_VIEW)) {
                        // A short-view module with no data gives an empty string rather than a
                        // default value.
                        allParamsJSONObject.put("briefAssmtType", shortEntranceData.data == null ? "" : shortEntranceData.data.optString("type", ""));
                    }
                } else {
                    allParamsJSONObject.put("briefAssmtType", MtaReporter.valueOrDefault(bean.getShortReviewsTypeForMta(productListData.expandPosition)));
                }
            }

            // 销售直播入口
            allParamsJSONObject.put("entranceType", MtaReporter.valueOrDefault(bean.getSalesLiveEntranceType()));
            allParamsJSONObject.put("liveId", MtaReporter.valueOrDefault(bean.getSalesLiveId()));
            allParamsJSONObject.put("clerk", MtaReporter.valueOrDefault(bean.getSalesLiveTxt()));

            allParamsJSONObject.put("titleType", MtaReporter.valueOrDefault(bean.titleType));

            allParamsJSONObject.put("title", MtaReporter.valueOrDefault(bean.wname));

            //bookLabel:信息流补充标签
            tagContainerConfig.whatPositionAmIn = 0;
            // Tries the ad word at position 0 first and at position 1 only if that is empty. The
            // result is written only when bookLabel is still empty after the card merge.
            String kw = bean.getAdWord(tagContainerConfig);
            if (TextUtils.isEmpty(kw)) {
                tagContainerConfig.whatPositionAmIn = 1;
                kw = bean.getAdWord(tagContainerConfig);
            }
            if (TextUtils.isEmpty(allParamsJSONObject.optString("bookLabel"))) {
                allParamsJSONObject.put("bookLabel", MtaReporter.valueOrDefault(kw));
            }

            // is_index_sku is "1" when the bean reports isIdxSku(), otherwise "0".
            allParamsJSONObject.put("is_index_sku", bean.isIdxSku() ? "1" : "0");

            // 加入直播相关参数
            String videoUrl = "";
            String salesLiveSkuStatus = "";
            String salesLiveJumpLink = "";
            String salesLiveRoomId = "";
            // The four live fields stay empty strings unless both dynImgInfoMap and its data
            // exist. URLs are URL-encoded before they go through valueOrDefault.
            if (bean.dynImgInfoMap != null && bean.dynImgInfoMap.data != null) {
                videoUrl = bean.dynImgInfoMap.data.imgLiveUrl;
                salesLiveSkuStatus = bean.dynImgInfoMap.data.status;
                salesLiveJumpLink = bean.dynImgInfoMap.data.openAppUrl;
                salesLiveRoomId = bean.dynImgInfoMap.data.liveId;
            }
            allParamsJSONObject.put("video_url", MtaReporter.valueOrDefault(MtaReporter.urlEncode(videoUrl)));
            allParamsJSONObject.put("live_sku_status", MtaReporter.valueOrDefault(salesLiveSkuStatus));
            allParamsJSONObject.put("jump_link", MtaReporter.valueOrDefault(MtaReporter.urlEncode(salesLiveJumpLink)));
            allParamsJSONObject.put("Mpic_liveroom_id", MtaReporter.valueOrDefault(salesLiveRoomId));

            // 短评type和words
            if (TextUtils.isEmpty(allParamsJSONObject.optString("briefAssmtWords"))) {
                // Uses the same two-position lookup as bookLabel. If neither position has a
                // review, briefAssmtWords becomes "-100".
                tagContainerConfig.whatPositionAmIn = 0;
                WareInfoBean.ShortReviews reviews = bean.getShortReviews(tagContainerConfig);
                if (null == reviews) {
                    tagContainerConfig.whatPositionAmIn = 1;
                    reviews = bean.getShortReviews(tagContainerConfig);
                }
                allParamsJSONObject.put("briefAssmtWords",
                        MtaReporter.valueOrDefault(reviews != null ? reviews.text : "-100"));
            }

            // 点位
            allParamsJSONObject.put("filterpoint", searchParams.getFilterPoint());
            //is_add_cart:商品加购
            allParamsJSONObject.put("is_add_cart", bean.forceEnableAddToCart ? "1" : "0");
            // sellPointNew 卖点
            allParamsJSONObject.put("sellPointNew", "-100");
            // 主图信息
            String mpicH = "";
            String mpicV;
            // Picks the main-image values in priority order: 3D subtype, then video URL, then live
            // image URL, then the list and waterfall image URLs. Only this last branch can give H
            // and V different values, and each of those falls back to imageurl when empty.
            if (bean.mainPicTypeIsThreeD()) {
                String threeDTypeStyle1 = bean.dynImgInfoMap.data == null ? "-100" : bean.dynImgInfoMap.data.subType;
                String threeDTypeStyle2 = bean.dynImgInfoMap.data == null ? "-100" : bean.dynImgInfoMap.data.subType;
                mpicV = threeDTypeStyle1;
                mpicH = threeDTypeStyle2;
            } else if (bean.shouldShowVideo()) {
                mpicH = bean.videoUrl;
                mpicV = mpicH;
            } else if (bean.shouldShowLiveByDynImgInfoMap()) {
                // 直播画面地址
                mpicH = bean.dynImgInfoMap != null && bean.dynImgInfoMap.data != null ? bean.dynImgInfoMap.data.imgLiveUrl : "";
                mpicV = mpicH;
            } else {
                mpicH = TextUtils.isEmpty(bean.listImgUrl) ? bean.imageurl : bean.listImgUrl;
                mpicV = TextUtils.isEmpty(bean.wfImgUrl) ? bean.imageurl : bean.wfImgUrl;
            }
            // Both image values are URL-encoded before defaulting, so reported links do not break
            // the parameter format.
            allParamsJSONObject.put("MpicInfo_H", MtaReporter.valueOrDefault(MtaReporter.urlEncode(mpicH)));
            allParamsJSONObject.put("MpicInfo_V", MtaReporter.valueOrDefault(MtaReporter.urlEncode(mpicV)));

            // is_clk_rec is "1" when the bean has a recommendation icon URL.
            allParamsJSONObject.put("is_clk_rec", TextUtils.isEmpty(bean.recommIconUrl) ? "0" : "1");
            // 3d_isshow follows the same mainPicTypeIsThreeD check as the first image branch.
            allParamsJSONObject.put("3d_isshow", bean.mainPicTypeIsThreeD() ? "1" : "0");
            //是否one box
            allParamsJSONObject.put("is_onebox",
                    bean.oneBoxEntity != null || bean.getItemType() == 44 || bean.getItemType() == 45 ? "1" : "0");

            // mtaMap carries the bean's UET map object when present, otherwise "-100".
            allParamsJSONObject.put("mtaMap", bean.getUetMtaMap() != null ? bean.getUetMtaMap() : "-100");

            // 新增UET字段 b_ads
            if (JsonBlockExtractor.getNestedObject(bean.uet, "b_ads") != null) {
                allParamsJSONObject.put("b_ads", JsonBlockExtractor.getNestedObject(bean.uet, "b_ads"));
            }

            // aBtest 的参数
            HashMap<String, Object> abTestParams = bean.getAbMtaParams(productListData.resultJson, true);
            // AB-test keys built from resultJson are merged only when the bean returns a non-empty
            // map.
            if (abTestParams != null && abTestParams.size() > 0) {
                ABMtaUtils.joinABTest(allParamsJSONObject, abTestParams);
            }

            // 请求ID
            JSONArray result = new JSONArray();
            // request_id becomes a one-element JSONArray when requestId is set, otherwise "-100";
            // it is removed again below.
            if (!TextUtils.isEmpty(bean.requestId)) {
                result.put(bean.requestId);
            }
            allParamsJSONObject.put("request_id", result.length() != 0 ? result : "-100");

            //删除无用字段
            allParamsJSONObject.remove("type");
            // Removal runs last, so it also strips these keys when they came in through the card
            // data. supTag, clerk, filterpoint and request_id, all set above, therefore never
            // reach the output.
            allParamsJSONObject.remove("supTag");
            allParamsJSONObject.remove("couponInfo");
            allParamsJSONObject.remove("uet-b_pub-bizsource");
            allParamsJSONObject.remove("miniAppName");
            allParamsJSONObject.remove("clerk");
            allParamsJSONObject.remove("filterpoint");
            allParamsJSONObject.remove("request_id");

        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject;
        try {
            // Copies the inner map into an org.json JSONObject. If that throws, an empty object
            // replaces the partial result.
            jsonObject = new JSONObject(allParamsJSONObject.getInnerMap());
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }

        // 加入新的字段，浏览深度
        ShopMtaTracker.reportUetTracking(
                "Searchlist_BrowseDepth",
                bean.oneProductJDJSONObject,
                jsonObject,
                productListData.getProductListJson(),
                true,
                true);
        // 新增UET字段
        ShopMtaTracker.copyJsonFields(bean.priceInfoMta, jsonObject);

        // The returned object also holds the browse-depth tracking fields and the priceInfoMta
        // fields that were added after conversion, and the removal list never touches those.
        return jsonObject;
    }

    /**
     * 构建"商品分别点击事件"参数
     *
     * @param bean    商品信息
     * @param pos     商品位置
     * @param isSlide 是否是手势滑动，true：是
     * @return mta实体
     */
    public final JSONObject buildClickParams(WareInfoBean bean, int pos, boolean isSlide) {
        // A null bean returns an empty object before any side effect, so no sku is recorded as
        // clicked.
        if (bean == null) {
            return new JSONObject();
        }

        TagContainerConfigV1366 tagContainerConfig = new TagContainerConfigV1366();

        // showStyle is 0 for a swipe and 3 otherwise. The same config is passed to addPrvParams
        // further down.
        tagContainerConfig.showStyle = isSlide ? 0 : 3;

        // Records the sku as clicked on the filter helper, so building click params changes
        // presenter state and is not a read-only call.
        searchParams.getFilterDataHelper().addClickedSku(bean.wareId);
        // True only when the search is not a channel search, the request params contain "keyword",
        // and that keyword equals the intent's hint keyword. Only in that case is the stored
        // sourceValue read.
        boolean shouldTrackIsBI = !searchParams.getIntentEntity().isChannelSearch() &&
                (searchParams.getSearchParams().has("keyword") &&
                        (!searchParams.getSearchParams().has("keyword") || searchParams.getSearchParams().optString("keyword").equals(searchParams.getIntentEntity().mHintKeyWord)));

        String sourceValue = shouldTrackIsBI ? CommonUtil.getJdSharedPreferences().getString("sourceValue", "NULL") : "NULL";

        // A stored empty value is normalised to "NULL", the same as the default.
        sourceValue = TextUtils.isEmpty(sourceValue) ? "NULL" : sourceValue;

        ProductListEntity productResultInfo = productListData.getProductList();
        // corrStatus is "1" only when a product list exists, betterBrandAdvice is empty and
        // errorCorrection is non-empty. For example, errorCorrection "phone" with no brand advice
        // gives "1", and any brand advice gives "0".
        String corrStatus = productResultInfo == null || !TextUtils.isEmpty(productResultInfo.betterBrandAdvice) ||
                TextUtils.isEmpty(productResultInfo.errorCorrection) ? "0" : "1";

        // 只看第一个带活动信息的筛选项
        String isJoinActivity = "0";
        // Only the first filter that carries an activity entity is inspected. If it was clicked,
        // its promotionName is used; otherwise the value stays "0", even when a later filter was
        // clicked.
        for (FilterOutEntity filterOutEntity : searchParams.getFilterOutEntities()) {
            ActivityFilterEntity activityEntity = filterOutEntity.activityEntity;
            if (activityEntity == null) {
                continue;
            }

            if (activityEntity.hasClicked) {
                isJoinActivity = activityEntity.promotionName;
            }
            break;
        }

        // filterParam holds the current filter state serialised by SearchJumpHelper; an empty
        // string is reported as "0".
        String filterParam = SearchJumpHelper.buildFilterParams(productListData);
        filterParam = TextUtils.isEmpty(filterParam) ? "0" : filterParam;

        boolean isNoStock = TextUtils.isEmpty(bean.stockState);

        // 是否推荐/排行商品
        boolean weirdPro = !TextUtils.isEmpty(bean.recommendOrRankString);

        JDJSONObject allParamsJSONObject = new JDJSONObject();

        try {
            JDJSONObject bussCardClickJson = bean.bussCardClickJsonParamMta;
            // The click card data is merged before the explicit puts, so the keys set below win
            // over card values, except those filled only when empty.
            if (bussCardClickJson != null) {
                putVideoPlayFlag(allParamsJSONObject, bussCardClickJson.optString("SisVideo"));

                allParamsJSONObject.putAll(bean.bussCardClickJsonParamMta);
            }

            // 新增UET字段 b_search
            JDJSONObject b_searchJson = JsonBlockExtractor.getNestedObject(bean.outUet, "b_search");

            // The click path reads b_search from outUet, whereas the exposure path reads it from
            // uet.
            if (b_searchJson != null) {
                allParamsJSONObject.put("b_search", JsonBlockExtractor.getNestedObject(bean.outUet, "b_search"));
            }

            // 到手价
            allParamsJSONObject.put("xPrice", MtaReporter.valueOrDefault(bean.getToHandNumForMta()));

            // 商品类型
            String wareType = bean.wareType;
            String skuType = TextUtils.isEmpty(wareType) ? "Normal" : wareType;
            if (TextUtils.equals("WareInfo", skuType)) {
                skuType = "Normal";
            }
            // skuType uses the same mapping as the exposure path.
            allParamsJSONObject.put("skuType", skuType);
            // 关键字
            allParamsJSONObject.put("keyWord", searchParams.keyword);
            // 类目ID
            allParamsJSONObject.put("categoryId", searchParams.categoryId);
            // 商品id
            allParamsJSONObject.put("sku", bean.wareId);
            // 商品位置
            allParamsJSONObject.put("pos", String.valueOf(pos));
            // rp计算的结果点
            allParamsJSONObject.put("logid", bean.logid);
            // 来源
            allParamsJSONObject.put("biinfo", sourceValue);
            // 是不是广告
            String adStatus = !TextUtils.isEmpty(bean.adStatus) ? bean.adStatus : "0";
            allParamsJSONObject.put("adStatus", adStatus);

            // channelName, like caller and sourcePage below, comes from the presenter's intent
            // entity rather than from the bean.
            allParamsJSONObject.put("channelName", MtaReporter.valueOrDefault(searchParams.getIntentEntity().channelName));

            allParamsJSONObject.put("supTag", "-100#-100");

            String newPricetype = "-100";
            String priceType = "-100";

            // renewVersionPrice takes precedence. The first subPrices entry is consulted only when
            // that list is empty, so at least one of newPricetype and pricetag stays "-100".
            if (SearchDataUtils.isNotEmptyList(bean.renewVersionPrice)) {
                newPricetype = SearchViewUtils.joinPriceTypes(bean.renewVersionPrice);
            } else if (SearchDataUtils.isNotEmptyList(bean.subPrices) && bean.subPrices.get(0) != null) {
                priceType = bean.subPrices.get(0).type;
            }

            allParamsJSONObject.put("newPricetype", MtaReporter.valueOrDefault(newPricetype));

            allParamsJSONObject.put("2b_price", MtaReporter.valueOrDefault(bean.toBPrice));
            allParamsJSONObject.put("2c_price", MtaReporter.valueOrDefault(bean.toCPrice));
            allParamsJSONObject.put("entity_id", MtaReporter.valueOrDefault(bean.entityId));
            allParamsJSONObject.put("price_level", MtaReporter.valueOrDefault(bean.priceLevel));
            // 资讯搜索 immersive
            if (TextUtils.equals(bean.wareType, "News_tab_immersive")) {
                allParamsJSONObject.put("pageType", "4");
            } else {
                allParamsJSONObject.put("pageType", productListData.expandPosition == 0 ? "1" : "2");
            }

            // 是否自营
            allParamsJSONObject.put("storeType", MtaReporter.valueOrDefault(bean.storeType));

            // 请求ID
            JSONArray result = new JSONArray();
            if (!TextUtils.isEmpty(bean.requestId)) {
                result.put(bean.requestId);
            }

            allParamsJSONObject.put("priceType", MtaReporter.valueOrDefault(bean.priceTag));

            // Unlike the exposure path, request_id is not in this path's removal lists and stays
            // in the click output.
            allParamsJSONObject.put("request_id", result.length() == 0 ? "-100" : result);

            allParamsJSONObject.put("shopTag", bean.goodShop != null ? MtaReporter.valueOrDefault(bean.goodShop.resCode) : "-100");

            // pvid comes from the presenter and ties the click to the page view.
            allParamsJSONObject.put("pvid", MtaReporter.valueOrDefault(searchParams.pvid));
            allParamsJSONObject.put("stockStatus", bean.getStockStatus());
            //caller
            allParamsJSONObject.put("caller", MtaReporter.valueOrDefault(searchParams.getIntentEntity().caller));

            allParamsJSONObject.put("adeventid", MtaReporter.valueOrDefault(bean.adeventid));

            // operationName carries the promotion name found by the loop above, or "0".
            allParamsJSONObject.put("operationName", isJoinActivity);

            allParamsJSONObject.put("filterParam", filterParam);

            allParamsJSONObject.put("corrStatus", corrStatus);
            // delStatus词语优化提示状态，默认是0，命中则为1
            String delStatus = com.jd.lib.search.mta2.ProductMtaReporter.hasWordSearchTip(productListData.getProductList()) ? "1" : "0";
            // delStatus is "1" when the product list carries a word search tip, otherwise "0".
            allParamsJSONObject.put("delStatus", delStatus);

            // pricetag, in lower case, holds the first sub-price type. The separate priceType key
            // is removed at the end.
            allParamsJSONObject.put("pricetag", MtaReporter.valueOrDefault(priceType));

            // firfilter is the current tab name and secfilter lists the selected filter tags, both
            // as built by the presenter.
            String firfilter = searchParams.getTabNameForTrack();
            allParamsJSONObject.put("firfilter", firfilter);
            String secfilter = searchParams.buildSelectedFilterTags();
            allParamsJSONObject.put("secfilter", secfilter);
            allParamsJSONObject.put("picType", MtaReporter.valueOrDefault(bean.imgType));
            allParamsJSONObject.put("comment_type", MtaReporter.valueOrDefault(bean.commentType));

            //是否是直播带货模式：sellingLabel：销售属性
            if (TextUtils.isEmpty(allParamsJSONObject.optString("sellingLabel"))) {
                // The click path passes selectedPosition to getSellingLabelMta, while the exposure
                // path passes expandPosition.
                allParamsJSONObject.put("sellingLabel", MtaReporter.valueOrDefault(bean.getSellingLabelMta(searchParams.selectedPosition)));
            }

            //瀑布流：尺寸
            allParamsJSONObject.put("picScale", productListData.expandPosition == 3 ?
                    bean.getImgHeight() + ":" + bean.getImgWidthInt() : "1:1");

            boolean isRecommendProduct = bean.isRecommendProduct;
            //瀑布流新增recommend_key
            allParamsJSONObject.put("recommend_key", MtaReporter.valueOrDefault(isRecommendProduct ? searchParams.recommendKey : ""));
            //瀑布流新增recommend_show
            allParamsJSONObject.put("recommend_show", MtaReporter.valueOrDefault(bean.isRecommendProduct ? searchParams.recommendShow : ""));

            if (TextUtils.isEmpty(allParamsJSONObject.optString("briefAssmtType"))) {
                if (bean.isTemplateProduct()) {
                    // Template products take briefAssmtType from the parsed short-view module; the
                    // rules are the same as in the exposure path.
                    ProductTemplateData shortEntranceData = ProductListCache.parseTemplate(bean.cardTmpInfo, "productInfo", productListData.expandPosition);
                    if (shortEntranceData != null && TextUtils.equals(shortEntranceData.type, ProductTemplateData.MODULE_TYPE_SHORT_VIEW)) {
                        allParamsJSONObject.put("briefAssmtType", shortEntranceData.data == null ? "" : shortEntranceData.data.optString("type", ""));
                    }
                } else {
                    allParamsJSONObject.put("briefAssmtType", MtaReporter.valueOrDefault(bean.getShortReviewsTypeForMta(this.productListData.expandPosition)));
                }
            }

            allParamsJSONObject.put("titleType", MtaReporter.valueOrDefault(bean.titleType));

            allParamsJSONObject.put("is_index_sku", bean.isIdxSku() ? "1" : "0");

            allParamsJSONObject.put("sourcePage", MtaReporter.valueOrDefault(searchParams.intentEntity.sourcePage));
            // 加入直播相关参数
            String videoUrl = "";
            String salesLiveSkuStatus = "";
            String salesLiveJumpLink = "";
            String salesLiveRoomId = "";
            // Live fields stay empty strings unless dynImgInfoMap and its data both exist.
            if (bean.dynImgInfoMap != null && bean.dynImgInfoMap.data != null) {
                videoUrl = bean.dynImgInfoMap.data.imgLiveUrl;
                salesLiveSkuStatus = bean.dynImgInfoMap.data.status;
                salesLiveJumpLink = bean.dynImgInfoMap.data.openAppUrl;
                salesLiveRoomId = bean.dynImgInfoMap.data.liveId;
            }
            allParamsJSONObject.put("live_sku_status", MtaReporter.valueOrDefault(salesLiveSkuStatus));
            allParamsJSONObject.put("jump_link", MtaReporter.valueOrDefault(MtaReporter.urlEncode(salesLiveJumpLink)));
            allParamsJSONObject.put("Mpic_liveroom_id", MtaReporter.valueOrDefault(salesLiveRoomId));
            allParamsJSONObject.put("video_url", MtaReporter.valueOrDefault(MtaReporter.urlEncode(videoUrl)));

            // The inner try keeps a failure to read the overseas area from aborting the rest of
            // the block; in that case zdid is simply absent.
            int shownOverseaArea = SearchViewUtils.DEFAULT_VALUE;
            // 当前海外地区
            try {
                shownOverseaArea = JDOverseasUtil.getCurrentOverseasArea();
                allParamsJSONObject.put("zdid", String.valueOf(shownOverseaArea));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Two-position review lookup: position 0 first, then 1. addPrvParams resets the
            // position to 0 before its own lookups.
            if (TextUtils.isEmpty(allParamsJSONObject.optString("briefAssmtWords"))) {
                tagContainerConfig.whatPositionAmIn = 0;
                WareInfoBean.ShortReviews reviews = bean.getShortReviews(tagContainerConfig);
                if (null == reviews) {
                    tagContainerConfig.whatPositionAmIn = 1;
                    reviews = bean.getShortReviews(tagContainerConfig);
                }
                allParamsJSONObject.put("briefAssmtWords",
                        MtaReporter.valueOrDefault(reviews != null ? reviews.text : "-100"));
            }

            // 点位
            allParamsJSONObject.put("filterpoint", searchParams.getFilterPoint());
            // sellPointNew 卖点
            allParamsJSONObject.put("sellPointNew", "-100");
            // 主图信息和是否3d
            String mpicH = "";
            String mpicV;
            String is3DShow;
            // Uses the same image priority as the exposure path and also derives is3DShow, which
            // is "1" only in the 3D branch.
            if (bean.mainPicTypeIsThreeD()) {
                String threeDTypeStyle1 = bean.dynImgInfoMap.data == null ? "-100" : bean.dynImgInfoMap.data.subType;
                String threeDTypeStyle2 = bean.dynImgInfoMap.data == null ? "-100" : bean.dynImgInfoMap.data.subType;
                mpicV = threeDTypeStyle1;
                mpicH = threeDTypeStyle2;
                is3DShow = "1";
            } else {
                if (bean.shouldShowVideo()) {
                    mpicH = bean.videoUrl;
                    mpicV = mpicH;
                } else if (bean.shouldShowLiveByDynImgInfoMap()) {
                    // 直播画面地址
                    mpicH = bean.dynImgInfoMap != null && bean.dynImgInfoMap.data != null ? bean.dynImgInfoMap.data.imgLiveUrl : "";
                    mpicV = mpicH;
                } else {
                    mpicH = TextUtils.isEmpty(bean.listImgUrl) ? bean.imageurl : bean.listImgUrl;
                    mpicV = TextUtils.isEmpty(bean.wfImgUrl) ? bean.imageurl : bean.wfImgUrl;
                }
                is3DShow = "0";
            }
            allParamsJSONObject.put("MpicInfo_H", MtaReporter.valueOrDefault(MtaReporter.urlEncode(mpicH)));
            allParamsJSONObject.put("MpicInfo_V", MtaReporter.valueOrDefault(MtaReporter.urlEncode(mpicV)));
            // darkModel reflects the current UI theme at click time.
            allParamsJSONObject.put("darkModel", ViewUtil.isDarkMode() ? "1" : "0");
            // 3d_isshow is left out for clicks on a product's live entry.
            if (!bean.isClickProductLive) {
                allParamsJSONObject.put("3d_isshow", is3DShow);
            }
            // is_onebox is removed again by addPrvParams and by the list below, so the click
            // output never carries it.
            allParamsJSONObject.put("is_onebox", bean.isOneBoxViewHolder() ? "1" : "0");
            // Must run after the fields above are set: it removes several of them from this object
            // and nests the "prv" block. It also rewrites whatPositionAmIn on the shared config.
            addPrvParams(allParamsJSONObject, bean, tagContainerConfig);

            // mtaMap is the bean's UET map object or "-100", as on the exposure path.
            allParamsJSONObject.put("mtaMap", bean.getUetMtaMap() != null ? bean.getUetMtaMap() : "-100");

            // aBtest 的参数
            HashMap<String, Object> abTestParams = bean.getAbMtaParams(productListData.resultJson, true);
            ABMtaUtils.joinABTest(allParamsJSONObject, abTestParams);

            //删除无用字段
            allParamsJSONObject.remove("jumpType");
            allParamsJSONObject.remove("uet-b_pub-hitExpGoodsSource");
            allParamsJSONObject.remove("uet-b_pub-bizsource");
            allParamsJSONObject.remove("is_onebox");
            allParamsJSONObject.remove("supTag");
            allParamsJSONObject.remove("jump_link");
            allParamsJSONObject.remove("shopid");
            allParamsJSONObject.remove("biinfo");
            allParamsJSONObject.remove("miniAppName");
            allParamsJSONObject.remove("xPrice");
            allParamsJSONObject.remove("sellPointNew");
            allParamsJSONObject.remove("priceType");
            allParamsJSONObject.remove("wfImgUrl");
            allParamsJSONObject.remove("imageurl");
            allParamsJSONObject.remove("wareType");

        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject;
        try {
            // Same conversion as the exposure path: an empty object is returned if copying the map
            // throws.
            jsonObject = new JSONObject(allParamsJSONObject.getInnerMap());
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    /**
     * Builds pageKey followed by underscore-separated flags and a final '#'-joined block. For
     * example, pageKey "K", a ranking present, not in a coupon list, no clientClickUrl, a
     * non-empty showStructureAttr and an empty goodShopType give "K_1_-100_0_0_1#" plus the
     * defaulted mainTitleLine plus "#1#2#-100".
     */
    public final String buildPageParam(@NotNull WareInfoBean bean) {
        StringBuilder pageparam = new StringBuilder();
        pageparam.append(searchParams.getPageKey());

        // "_1" when the bean has a ranking object, "_0" otherwise.
        if (bean.ranking != null) {
            pageparam.append("_1");
        } else {
            pageparam.append("_0");
        }

        //  优惠券
        if (searchParams.tempParam != null && searchParams.tempParam.isInCouponList) {
            // Inside a coupon list, the filter presenter's pageTag is appended; otherwise the
            // segment is "-100".
            pageparam.append("_");
            pageparam.append(searchParams.getFilterPresenter().pageTag);
        } else {
            pageparam.append("_-100");
        }

        // This segment is always "_0".
        pageparam.append("_0");

        // "_1" when the bean has a clientClickUrl, "_0" otherwise.
        pageparam.append(TextUtils.isEmpty(bean.clientClickUrl) ? "_0" : "_1");

        String keyword = null, tag = null;
        // If reading the card data fails, keyword and tag stay null and then go through
        // valueOrDefault.
        try {
            JDJSONObject allParamsJSONObject = bean.bussCardClickPageParamMta;
            if (allParamsJSONObject != null) {
                keyword = allParamsJSONObject.optString("mainTitleLine");
                tag = allParamsJSONObject.optString("showStructureAttr");
            }
        } catch (Exception e) {
        }
        StringBuilder result = new StringBuilder();
        // The block is "1", the keyword, a tag flag, "2" and goodShopType (or "-100"). The flag
        // segment carries its own '#', so no separator is appended before it.
        result.append("1")
                .append("#")
                .append(MtaReporter.valueOrDefault(keyword))
                .append(TextUtils.isEmpty(MtaReporter.valueOrDefault(tag)) ? "#0" : "#1")
                .append("#")
                .append("2")
                .append("#")
                .append(TextUtils.isEmpty(bean.goodShopType) ? "-100" : bean.goodShopType);

        // The '#' block is attached after an underscore, as the last segment of the page string.
        pageparam.append("_");
        pageparam.append(result);

        return pageparam.toString();
    }

    /**
     * 新版本新增Mta字段
     * <p>
     * 1. 标准埋点：slidetype：滑动方式
     * 2. 标准埋点：title:商品名称
     * 3. 标准埋点：bookLabel:信息流补充标签
     * 4. 标准埋点：is_add_cart:商品加购
     */
    @SuppressWarnings("UnusedAssignment")
    public final void addPrvParams(JDJSONObject jdjsonObject, WareInfoBean bean, TagContainerConfigV1366 tagContainerConfig) {
        // Builds the nested "prv" object: the b_search and b_ads blocks, the card click data with
        // converted icon codes, tracking fields, skuHeight, price fields and the standard keys.
        // slidetype is "0" when lastRequestCode is 2; any other code is sent as is, so 1 gives
        // "1".
        JSONObject prvParams = null;

        try {
            // When either argument is null, nothing happens, including the removals on the outer
            // object.
            if (SearchDataUtils.hasNullArg(jdjsonObject, bean)) {
                return;
            }

            // Starts from the b_search and b_ads blocks extracted from uet. A null result becomes
            // a fresh object so that the merges below still have a target.
            JDJSONObject b_searchJson = JsonBlockExtractor.extractSearchAndAdsBlocks(bean.uet);

            if (b_searchJson == null) {
                b_searchJson = new JDJSONObject();
            }

            JDJSONObject bussCardClickPrv = bean.bussCardClickPrvMta;

            if (bussCardClickPrv != null) {
                // Icon codes are exchanged in place before the merge, as on the exposure path.
                convertIconCodes(bussCardClickPrv.optJSONArray("labelId"));
                b_searchJson.putAll(bean.bussCardClickPrvMta);
            }

            // 新增UET字段 b_ads
            if (JsonBlockExtractor.getNestedObject(bean.uet, "b_ads") != null) {
                // Adds the b_ads block under its own key as a nested object.
                b_searchJson.put("b_ads", JsonBlockExtractor.getNestedObject(bean.uet, "b_ads"));
            }

            // If conversion fails, prv starts empty but still receives the fields below.
            try {
                prvParams = new JSONObject(b_searchJson.getInnerMap());
            } catch (Exception e) {
                prvParams = new JSONObject();
            }

            // 加入新的字段，数据流
            ShopMtaTracker.reportUetTracking(
                    "Searchlist_Productid",
                    bean.oneProductJDJSONObject,
                    prvParams,
                    productListData.getProductListJson(),
                    false,
                    true);
            // skuHeight is written after the tracking call, so the bean's value wins over any
            // skuHeight that call added.
            prvParams.put("skuHeight", String.valueOf(bean.skuHeightForMta));

            // 新增UET字段
            ShopMtaTracker.copyJsonFields(bean.priceInfoMta, prvParams);

            //新添加标准埋点
            //slidetype：滑动方式
            prvParams.put("slidetype", searchParams.lastRequestCode == 2 ? "0" : String.valueOf(searchParams.lastRequestCode));

            //title:商品名称
            prvParams.put("title", MtaReporter.valueOrDefault(bean.wname));

            //bookLabel:信息流补充标签
            if (TextUtils.isEmpty(prvParams.optString("bookLabel"))) {
                // Applies the same position 0 then 1 ad-word lookup, but only when prv has no
                // bookLabel from the card data.
                tagContainerConfig.whatPositionAmIn = 0;
                String kw = bean.getAdWord(tagContainerConfig);
                if (TextUtils.isEmpty(kw)) {
                    tagContainerConfig.whatPositionAmIn = 1;
                    kw = bean.getAdWord(tagContainerConfig);
                }
                prvParams.put("bookLabel", MtaReporter.valueOrDefault(kw));
            }

            //is_add_cart:商品加购，1 or 0（bean.forceEnableAddToCart）;
            prvParams.put("is_add_cart", bean.forceEnableAddToCart ? "1" : "0");

            // These removals and the "prv" put happen only if nothing above threw. An exception
            // leaves the outer object without prv and without these removals.
            jdjsonObject.remove("jumpType");
            jdjsonObject.remove("uet-b_pub-hitExpGoodsSource");
            jdjsonObject.remove("uet-b_pub-bizsource");
            jdjsonObject.remove("is_onebox");
            jdjsonObject.remove("supTag");
            jdjsonObject.remove("jump_link");
            jdjsonObject.remove("biinfo");
            jdjsonObject.remove("xPrice");
            jdjsonObject.remove("sellPointNew");
            jdjsonObject.remove("priceType");

            // prv is stored as an org.json object inside the outer JDJSONObject.
            jdjsonObject.put("prv", prvParams);

        } catch (Exception e) {
        }
    }

    /**
     * Mutates the array in place. For each JDJSONObject entry, it looks up the exchanged icon id
     * for the entry's codeId and replaces codeId when the defaulted result is non-empty.
     * Non-object entries are skipped, and a null array returns at once.
     */
    public static void convertIconCodes(JDJSONArray labelIdArray) {
        if (labelIdArray == null) {
            return;
        }
        for (Object temp : labelIdArray) {
            if (!(temp instanceof JDJSONObject)) {
                continue;
            }
            JDJSONObject labelIdObject = (JDJSONObject) temp;

            String codeId = labelIdObject.optString("codeId");
            final String icon = UnIconConfigController.getController().getExchangedIconId(codeId);
            final String tmpExpoCodeId = MtaReporter.valueOrDefault(icon);
            if (!TextUtils.isEmpty(tmpExpoCodeId)) {
                labelIdObject.put("codeId", tmpExpoCodeId);
            }
        }
    }

    /**
     * Copies every key of bussCardExpoJsonMta into expoParams, overwriting equal keys, but only
     * when isB2CTnProductCard() is true. A null argument leaves expoParams untouched, and an
     * exception mid-loop keeps the keys copied so far.
     */
    public static void copyBussCardExpoJson(WareInfoBean bean, JSONObject expoParams) {
        if (SearchDataUtils.hasNullArg(bean, expoParams)) {
            return;
        }
        try {
            if (bean.isB2CTnProductCard()) {
                JDJSONObject jsonObj = bean.bussCardExpoJsonMta;
                if (jsonObj != null) {
                    Set<String> set = jsonObj.keySet();
                    for (String key : set) {
                        expoParams.put(key, bean.bussCardExpoJsonMta.get(key));
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * isPlay is "1" only when sisVideo is "1", the wifi autoplay setting is on and the network
     * type is "wifi". For example, sisVideo "1" on mobile data gives "0".
     */
    public static void putVideoPlayFlag(JDJSONObject jsonObject, String sisVideo) {

        // isPlay:是否播放:0 没播，1 自动播放(wifi下自动播放开关开启且在wifi网络，并且商品开通了自动播放)
        int isAutoPlay = JDSettingUtils.isWifiVideoAutoPlay() && TextUtils.equals(NetUtils.getNetworkType(), "wifi") ? 1 : 0;

        String isPlay = "0";
        if ("1".equals(sisVideo) && isAutoPlay == 1) {
            isPlay = "1";
        }

        try {
            jsonObject.put("isPlay", isPlay);
        } catch (Exception ignore) {
        }
    }

    /**
     * 上报是否带有TN参数的埋点
     */
    public final void sendTnMta(boolean hasTnParams, boolean isTnReport) {
        // Sends a standalone exposure event on the presenter's activity with type "expo" and
        // hasTnParams "1" or "0". eventId is "tnMtaReport" when isTnReport is true and
        // "tnBrowseMtaReport" otherwise, and any failure is ignored.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("type", MtaReporter.valueOrDefault("expo"));
            jsonParam.put("hasTnParams", hasTnParams ? "1" : "0");
            SearchMtaParams params = new SearchMtaParams();
            params.eventId = isTnReport ? "tnMtaReport" : "tnBrowseMtaReport";
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.jsonParam = jsonParam.toString();
            MtaReporter.sendExposure(searchParams.activity, params);
        } catch (Exception ignore) {
        }
    }

}
