package com.jd.lib.search.presenter;
import android.text.TextUtils;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.TagContainerConfigV1366;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.accessibility.JsonBlockExtractor;
import com.jd.lib.search.accessibility.MotionTracker;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.productlist2.IdPlusHelper;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.exposure.ExposureTracker;
import com.jd.lib.search.report.ProductExposureReporter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.weltetia.common.abmta.ABMtaUtils;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {

    public FilterBar filterBar;
    private boolean hasPromotion;
    public String recommendShow;
    private JSONObject requestParams;
    public String recommendKey;
    public String pageEntrance;
    public IntentEntity intentEntity;
    private SearchFilterFragment filterFragment;
    private TNApiExecutor abTestHelper;
    private MiddleTagHelper middleTagHelper;
    private ProductListSortPresenter filterBarView;
    public String areaId;
    public String pvid;
    public String categoryId;
    public int sortType = 0;
    public String filterSource = "0";
    private String filterPoint = "";
    private ArrayList<FilterOutEntity> filterOutList = new ArrayList<>();
    private boolean filterChanged = false;
    public int selectedPosition = -1;
    public boolean hasLoadedData = false;
    public HashMap<Integer, Boolean> positionFlags = new HashMap<>();
    public int lastRequestCode = -100;
    public boolean needRefresh = false;
    private FloorViewCache floorViewCache;
    private SearchFilterState searchConfig;
    public String searchSource;
    public String tabName;
    public String keyword;


    /**
     * Reports a click on one list item. Articles, doctor cards, o2o wares, rank lists and auction
     * cards each have their own report. Every other ware gets the full product click payload built
     * below.
     */
    public final void handleItemClick(WareInfoBean ware, int pos) {


        // showStyle 3 is shared by the ad word, slave info and short review lookups below. Only
        // whatPositionAmIn changes between calls.
        final TagContainerConfigV1366 tagConfig = new TagContainerConfigV1366();
        tagConfig.showStyle = 3;
        if (TextUtils.equals(ware.wareType, "article")) {
            //发现好物商品上报点击
            String articleType = ware.articleType;
            // articleType "3" is a discover-goods item; every other article type is reported as a
            // feed article.
            if (TextUtils.equals("3", articleType)) {
                //发现好物商品上报点击
                ((ProductExposureReporter) getAdapter()).reportDiscoverGoodsExpo(ware, String.valueOf(pos));
            } else {
                //信息流文章点击
                ((ProductExposureReporter) getAdapter()).reportContentExpo(ware, String.valueOf(pos));
            }
        } else if (TextUtils.equals(ware.wareType, "doctor") || TextUtils.equals(ware.wareType, "doctorstyle12")) {
            ((ProductExposureReporter) getAdapter()).reportDoctorExpo2(ware, pos);
        } else if (!TextUtils.isEmpty(ware.o2oWareType) && !ware.isO2odistanceStyle() || ware.isJDDJNewStyle()) {
            ((ProductExposureReporter) getAdapter()).reportO2oProductMta(ware, String.valueOf(pos));
        } else {

            if (TextUtils.equals(ware.wareType, "ranktop")) {
                ((ProductExposureReporter) getAdapter()).reportRanklistClick(ware,  String.valueOf(pos));
            } else if (TextUtils.equals(ware.wareType, "paiMaiCard")) {
                ((ProductExposureReporter) getAdapter()).reportPaiMaiClick(ware, pos);

            } else {
                String perssparam = getFilterDataHelper().buildTrace(ware.wareId);

                String sourceValue = "NULL";

                // The stored sourceValue is read only outside channel search and only when the
                // request carries a keyword equal to the hint keyword. Otherwise it stays "NULL".
                // If this is not a channel search, requestParams must be non-null here.
                if (!getIntentEntity().isChannelSearch() && requestParams.has("keyword")
                        && (!requestParams.has("keyword") || requestParams.optString("keyword").equals(getIntentEntity().mHintKeyWord))) {
                    sourceValue = CommonUtil.getJdSharedPreferences().getString("sourceValue", sourceValue);
                }
                // A stored empty string is reported as "NULL" too, so biinfo and the log id never
                // carry an empty source value.
                if (TextUtils.isEmpty(sourceValue)) {
                    sourceValue = "NULL";
                }
                SearchFilterState searchFilterState = searchConfig;
                ProductListEntity productList = searchFilterState.getProductList();
                String correctionStatus;
                // Reported as "1" only when a product list exists, it has no better-brand advice,
                // and it carries a non-empty error correction.
                if (productList == null ||
                        !TextUtils.isEmpty(productList.betterBrandAdvice) ||
                        TextUtils.isEmpty(productList.errorCorrection)
                ) {
                    correctionStatus = "0";
                } else {
                    correctionStatus = "1";
                }
                //促销活动
                String operationName = "0";
                // Take the promotion name of the first clicked activity filter. With none clicked,
                // operationName stays "0".
                if (!filterOutList.isEmpty()) {
                    for (FilterOutEntity entity : filterOutList) {
                        ActivityFilterEntity entity1 = entity.activityEntity;
                        if (entity1 != null && entity1.hasClicked) {
                            operationName = entity1.promotionName;
                            break;
                        }
                    }
                }
                String filterParam = "0";
                if(TextUtils.isEmpty(SearchJumpHelper.buildFilterParams(searchFilterState))){
                    filterParam = "0";
                }else {
                    filterParam = SearchJumpHelper.buildFilterParams(searchFilterState);
                }
                // With no clicked promotion and no filters this is "0$$0".
                String filterAndOperation = operationName + "$$" + filterParam;

                // The log id is built before the JSON payload, so it is available to the click
                // report even when building the payload throws.
                String logId = ProductMtaReporter.buildProductLogId(ware, pos, getIntentEntity().tipVersion, sourceValue,
                        ProductMtaReporter.hasWordSearchTip(searchFilterState.getProductList()),
                        correctionStatus, pageEntrance, perssparam,filterSource,sortType,searchSource,getFilterManager().getIdPlusController().getIdPlusModel().isChecked,filterPoint, filterAndOperation);
                TextUtils.isEmpty(ware.stockState);
                StringBuilder contentLabelBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(ware.recommendOrRankString)) {
                    contentLabelBuilder.append(ware.recommendOrRankString);
                }
                JDJSONObject json = new JDJSONObject();

                // One try covers every field below. The first exception stops adding the rest, but
                // the fields already put are still converted and reported after the catch.
                try {
                    json.put("keyWord", keyword);
                    json.put("categoryId", categoryId);
                    json.put("sku", ware.wareId);
                    json.put("pos", String.valueOf(pos));

                    // "-100" is the sentinel for no rebate value. The first number in beltMsg is
                    // kept only when beltMsg also contains that number immediately followed by the
                    // unit string. Otherwise it falls back to "-100".
                    String rw = "-100";
                    if (ware.beltProfit != null) {
                        rw = SearchDataUtils.extractFirstNumber(ware.beltProfit.beltMsg);
                        if (!TextUtils.isEmpty(rw)) {
                            String rwWithUnit = rw + SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_item);
                            if (ware.beltProfit.beltMsg == null  || !ware.beltProfit.beltMsg.contains(rwWithUnit)) {
                                rw = "-100";
                            }
                        } else {
                            rw = "-100";
                        }

                    }

                    String imgLabel = ware.imageLabelTypeMta;

                    // The format is label#styleFlag#rw, e.g. a non style-3 belt with no rebate
                    // gives "<label>#0#-100". A null imageLabelTypeMta is concatenated as the text
                    // "null".
                    if (ware.isBeltStyle3) {
                        imgLabel = imgLabel + "#1#" + rw;
                    } else {
                        imgLabel = imgLabel + "#0#" + rw;
                    }

                    json.put("imgLabel", imgLabel);

                    json.put("rtLabel",
                            TextUtils.isEmpty(ware.rightImageLabelTypeMta) ? "0#-100" : ware.rightImageLabelTypeMta);

                    json.put("tagType", ware.priceUnderMai);

                    json.put("contentLabel", MtaReporter.valueOrDefault(contentLabelBuilder.toString()));
                    json.put("stockStatus", ware.getStockStatus());

                    json.put("caller",MtaReporter.valueOrDefault(getIntentEntity().caller));


                    /**
                     * logid
                     */
                    json.put("logid",ware.logid);

                    /**
                     * biinfo
                     */
                    json.put("biinfo",sourceValue);


                    /**
                     * ad
                     */
                    json.put("adeventid", MtaReporter.valueOrDefault(ware.adeventid));

                    /**
                     * operationName：若命中筛选中的促销活动则取其promotionName字段
                     * filterParam：筛选对应的值
                     * corrStatus：是否联想纠错 0未命中 1命中(取值0-1）
                     */

                    json.put("operationName",operationName);
                    json.put("filterParam",filterParam);
                    json.put("corrStatus",correctionStatus);
                    json.put("shop_name",MtaReporter.valueOrDefault(ware.showShopNameMta));
                    json.put("showTitle", MtaReporter.valueOrDefault(ware.showTitleMta));
                    json.put("delStatus", ProductMtaReporter.hasWordSearchTip(searchFilterState.getProductList())?"1":"0");

                    // When salesLineMta exists, its entries replace the five individual freq,
                    // comment and blue tag fields.
                    if (ware.salesLineMta == null) {
                        json.put("freqTag", MtaReporter.valueOrDefault(ware.freqTagMta));
                        json.put("freqType", MtaReporter.valueOrDefault(ware.freqTypeMta));
                        json.put("commentTag", MtaReporter.valueOrDefault(ware.commentTagMta));
                        json.put("reviewsType", MtaReporter.valueOrDefault(TextUtils.isEmpty(ware.commentTagMta) ? "" : ware.reviewsType));
                        json.put("blueTag", MtaReporter.valueOrDefault(ware.blueTagMta));
                    } else {
                        json.putAll(ware.salesLineMta);
                    }

                    json.put("display_Incomplete", ware.getShowEllipsisMta());

                    json.put("shopTag", ware.goodShop!= null ? MtaReporter.valueOrDefault(ware.goodShop.resCode) : "-100");
                    //b_search 外层
                    if (JsonBlockExtractor.getNestedObject(ware.outUet, "b_search")!= null){
                        json.put("b_search", JsonBlockExtractor.getNestedObject(ware.outUet, "b_search"));
                    }

                    json.put("mtaMap",ware.getUetMtaMap() != null ? ware.getUetMtaMap():"-100");

                    JDJSONObject innerUetFiltered = JsonBlockExtractor.extractSearchAndAdsBlocks(ware.uet);
                    if (innerUetFiltered == null) {
                        innerUetFiltered = new JDJSONObject();
                    }

                    // prv starts from only the search and ads blocks of uet. It is handed to
                    // reportUetTracking before the fields below are put into it.
                    JSONObject prvJsonObj = new JSONObject(innerUetFiltered.getInnerMap());
                    ShopMtaTracker.reportUetTracking("Searchlist_Productid", ware.oneProductJDJSONObject, prvJsonObj, searchFilterState.getProductListJson(), false, true);

                    prvJsonObj.put("jumpType", MtaReporter.valueOrDefault(ware.starType));
                    prvJsonObj.put("beltContent", MtaReporter.valueOrDefault(ware.beltContentForMta));
                    prvJsonObj.put("skuHeight", String.valueOf(ware.skuHeightForMta));
                    // Request code 2 is reported as slidetype "0". Any other code is reported as
                    // its own number, e.g. the initial -100 gives "-100".
                    prvJsonObj.put("slidetype", lastRequestCode == 2 ?
                            "0" : String.valueOf(lastRequestCode));
                    ShopMtaTracker.copyJsonFields(ware.priceInfoMta,prvJsonObj);
                    prvJsonObj.put("title", MtaReporter.valueOrDefault(ware.wname));

                    // Look up the ad word at position 0 first, then fall back to position 1.
                    // whatPositionAmIn is reset to 0 before each such lookup (see also slave info
                    // and short reviews), because an earlier fallback may have left it at 1.
                    tagConfig.whatPositionAmIn = 0;
                    String bookLabel = ware.getAdWord(tagConfig);
                    if (TextUtils.isEmpty(bookLabel)) {
                        tagConfig.whatPositionAmIn = 1;
                        bookLabel = ware.getAdWord(tagConfig);
                    }
                    prvJsonObj.put("bookLabel", MtaReporter.valueOrDefault(bookLabel));

                    prvJsonObj.put("is_add_cart", ware.forceEnableAddToCart ? "1" : "0");
                    json.put("prv", prvJsonObj);

                    //app 加车连续性
                    json.put("Continuous_Addcart", ware.localIsMultiAddCart ? 1 : 0);

                    //详情页打开方式
                    json.put("is_index_sku", ware.isIdxSku() ? "1" : "0");

                    String newP = "-100";
                    String pricetag = "-100";
                    // renewVersionPrice takes precedence. pricetag is read from the first sub
                    // price only when renewVersionPrice is empty, so at most one of the two leaves
                    // "-100".
                    if (SearchDataUtils.isNotEmptyList(ware.renewVersionPrice)) {
                        newP = SearchViewUtils.joinPriceTypes(ware.renewVersionPrice);
                    } else if (SearchDataUtils.isNotEmptyList(ware.subPrices)) {
                        if (ware.subPrices.get(0) != null) {
                            pricetag = ware.subPrices.get(0).type;
                        }
                    }
                    json.put("newPricetype", MtaReporter.valueOrDefault(newP));
                    json.put("pricetag", MtaReporter.valueOrDefault(pricetag));
                    json.put("adStatus", !TextUtils.isEmpty(ware.adStatus) ? ware.adStatus : "0");
                    json.put("channelName", MtaReporter.valueOrDefault(getIntentEntity().channelName));
                    json.put("firfilter", getTabNameForTrack());
                    json.put("secfilter", buildSelectedFilterTags());
                    json.put("shopunder", ware.shopunder);
                    json.put("clickCoupon", ware.isShowAdCoupon ? "1" : "0");
                    json.put("isAttribute", ware.isAttribute);
                    json.put("isVideo", ware.isClickVideo ? "1" : "0");
                    json.put("pvid", MtaReporter.valueOrDefault(pvid));
                    json.put("supTag", "-100#-100");
                    json.put("picType", MtaReporter.valueOrDefault(ware.imgType));
                    json.put("researchTag", MtaReporter.valueOrDefault(ware.queryTagString));
                    if (ware.oneBoxEntity != null) {

                        JSONObject oneBoxJs = new JSONObject();
                        oneBoxJs.put("entityId", MtaReporter.valueOrDefault(ware.oneBoxEntity.entityId));
                        oneBoxJs.put("isPrice", ware.localEntitySkuMinPriceShown ? "1" : "0");
                        oneBoxJs.put("cardType", TextUtils.isEmpty(ware.oneBoxNewStyle) ? "0" : ware.oneBoxNewStyle);
                        oneBoxJs.put("entityLabel", MtaReporter.valueOrDefault(ware.oneBoxEntity.entityLabelMta));
                        oneBoxJs.put("skuBenefitpoint", MtaReporter.valueOrDefault(ware.oneBoxEntity.skuBenefitPointMta));
                        oneBoxJs.put("skuCount", MtaReporter.valueOrDefault(ware.oneBoxEntity.benefitCount));
                        oneBoxJs.put("entityCnt", MtaReporter.valueOrDefault(ware.oneBoxEntity.entitySkuCount));
                        oneBoxJs.put("price", MtaReporter.valueOrDefault(ware.getOneBoxSkuPriceMta()));

                        json.put("onebox", oneBoxJs);
                    } else {
                        json.put("onebox", "-100");
                    }

                    tagConfig.whatPositionAmIn = 0;
                    WareInfoBean.SlaveInfo slaveInfo = ware.getSlaveInfo(tagConfig);

                    if (slaveInfo == null) {
                        tagConfig.whatPositionAmIn = 1;
                        slaveInfo = ware.getSlaveInfo(tagConfig);
                    }

                    if (slaveInfo != null) {
                        json.put("spuNum", String.valueOf(slaveInfo.spuNumShownForMta));
                    } else {
                        json.put("spuNum", "-100");
                    }

                    json.put("couponInfo", SearchDataUtils.isEmptyList(ware.couponInfoList) ? "-100"
                            : ware.couponInfoList);
                    json.put("comment_type", MtaReporter.valueOrDefault(ware.commentType));
                    ware.getBenefitInfoForMta(json, selectedPosition);
                    String wareType = ware.wareType;
                    // An empty type and the plain "WareInfo" type are both reported as "Normal".
                    if (TextUtils.isEmpty(wareType) || TextUtils.equals("WareInfo", wareType)) {
                        wareType = "Normal";
                    }
                    json.put("skuType", wareType);


                    // The top-left corner icon text wins when present. Otherwise arVrType is
                    // reported.
                    json.put("type", MtaReporter.valueOrDefault((ware.topLeftCorner != null && !TextUtils.isEmpty(ware.topLeftCorner.iconText)) ? ware.topLeftCorner.iconText : ware.arVrType ));

                    // isPlay is "1" only when the ware shows a video, wifi autoplay is enabled,
                    // and the current network type is "wifi".
                    boolean isAutoPlay = JDSettingUtils.isWifiVideoAutoPlay() && TextUtils.equals(NetUtils.getNetworkType(), "wifi");
                    json.put("isPlay", ware.isShowVideo && isAutoPlay ? "1" : "0");
                    json.put("SisVideo", ware.isShowVideo ? "1" : "0");
                    json.put("xPrice", MtaReporter.valueOrDefault(ware.getToHandNumForMta())); // 到手价上报
                    json.put("2b_price", MtaReporter.valueOrDefault(ware.toBPrice));
                    json.put("price_level", MtaReporter.valueOrDefault(ware.priceLevel));
                    json.put("entity_id", MtaReporter.valueOrDefault(ware.entityId));
                    json.put("2c_price", MtaReporter.valueOrDefault(ware.toCPrice));
                    json.put("priceType", MtaReporter.valueOrDefault(ware.priceTag));
                    json.put("foreLabel", MtaReporter.valueOrDefault(ware.foreLabelMai));
                    json.put("labelId",
                            SearchDataUtils.isEmptyJDJSONArray(ware.foreLabelMaiList) ? "-100" : ware.foreLabelMaiList);
                    json.put("InterestType", MtaReporter.valueOrDefault(ware.goodShopBenefit));
                    // Immersive news wares are always "4". Otherwise expandPosition 0 gives "1"
                    // and any other value gives "2".
                    String pageType = "News_tab_immersive".equals(ware.wareType) ? "4" : getSearchConfig().expandPosition == 0 ? "1" : "2";
                    json.put("pageType", pageType);

                    // The ratio is height first, e.g. an image 400 high and 300 wide gives
                    // "400:300". It is used only for expandPosition 3, and every other layout
                    // reports "1:1".
                    String picScale = getSearchConfig().expandPosition == 3 ? ware.getImgHeight() + ":" + ware.getImgWidthInt() : "1:1";
                    json.put("picScale", picScale);
                    json.put("gaiaLable", MtaReporter.valueOrDefault(ware.gaiaAttrMtaString));
                    json.put("attributeLable", MtaReporter.valueOrDefault(ware.customAttrString));
                    json.put("strucAttrLable", MtaReporter.valueOrDefault(ware.strucAttrLableString));
                    json.put("rankList", ware.gatherRankingMta == null ? "-100":ware.gatherRankingMta);
                    json.put("briefAssmtType", MtaReporter.valueOrDefault(ware.getShortReviewsTypeForMta(selectedPosition)));
                    JSONArray requestIdJsonArray = new JSONArray();
                    if (!TextUtils.isEmpty(ware.requestId)) {
                        requestIdJsonArray.put(ware.requestId);
                    }

                    // request_id is a one-element array when the ware has a request id, else
                    // "-100".
                    json.put("request_id", requestIdJsonArray.length() == 0 ? "-100":requestIdJsonArray);
                    json.put("storeType", MtaReporter.valueOrDefault(ware.storeType));
                    json.put("areaId", MtaReporter.valueOrDefault(areaId));

                    json.put("sellingLabel", MtaReporter.valueOrDefault(ware.getSellingLabelMta(selectedPosition)));
                    json.put("jumpTab", ware.getJumpTabMta());

                    json.put("isFloat", MtaReporter.valueOrDefault(ware.isFloat));

                    json.put("chgCategory", MtaReporter.valueOrDefault(""));
                    json.put("recommend_key", MtaReporter.valueOrDefault(ware.isRecommendProduct ? recommendKey : ""));
                    json.put("recommend_show", MtaReporter.valueOrDefault(ware.isRecommendProduct ? recommendShow : ""));
                    json.put("titleType", MtaReporter.valueOrDefault(ware.titleType));
                    json.put("sourcePage", MtaReporter.valueOrDefault(intentEntity.sourcePage));
                    String imgLiveUrl = "";
                    String status = "";
                    String openAppUrl = "";
                    String liveId="";
                    if (ware.dynImgInfoMap != null && ware.dynImgInfoMap.data != null) {
                        imgLiveUrl = ware.dynImgInfoMap.data.imgLiveUrl;
                        status = ware.dynImgInfoMap.data.status;
                        openAppUrl= ware.dynImgInfoMap.data.openAppUrl;
                        liveId= ware.dynImgInfoMap.data.liveId;
                    }
                    json.put("video_url", MtaReporter.valueOrDefault(MtaReporter.urlEncode(imgLiveUrl)));
                    json.put("live_sku_status", MtaReporter.valueOrDefault(status));
                    json.put("jump_link", MtaReporter.valueOrDefault(MtaReporter.urlEncode(openAppUrl)));
                    json.put("Mpic_liveroom_id", MtaReporter.valueOrDefault(liveId));
                    String Mpic_h = "";
                    String Mpic_v = "";
                    String is3DShow = "0";
                    // The 3D main picture reports its subType for both orientations. Otherwise the
                    // first match wins: video url, then live image url, then list or waterfall
                    // image, each image falling back to imageurl when empty.
                    if (ware.mainPicTypeIsThreeD()) {
                        is3DShow = "1";
                        WareInfoBean.DynImgInfoData threeDInfo = ware.dynImgInfoMap.data;
                        Mpic_h = threeDInfo== null ? "-100" : threeDInfo.subType;
                        Mpic_v = threeDInfo == null ? "-100" : threeDInfo.subType;
                    } else{
                        if (ware.shouldShowVideo()) {
                            Mpic_h = ware.videoUrl;
                            Mpic_v = ware.videoUrl;
                        } else if (ware.shouldShowLiveByDynImgInfoMap()) {
                            Mpic_h = ware.dynImgInfoMap != null && ware.dynImgInfoMap.data != null ?
                                    ware.dynImgInfoMap.data.imgLiveUrl : "";
                            Mpic_v = Mpic_h;
                        } else {
                            Mpic_h = (TextUtils.isEmpty(ware.listImgUrl)) ? ware.imageurl : ware.listImgUrl;
                            Mpic_v = (TextUtils.isEmpty(ware.wfImgUrl)) ? ware.imageurl : ware.wfImgUrl;
                        }
                    }
                    json.put("MpicInfo_H", MtaReporter.valueOrDefault(MtaReporter.urlEncode(Mpic_h)));
                    json.put("MpicInfo_V", MtaReporter.valueOrDefault(MtaReporter.urlEncode(Mpic_v)));
                    json.putAll(ware.getMiddleProductDataMtaJson(selectedPosition));
                    int zdid = SearchViewUtils.DEFAULT_VALUE;
                    // This has its own try, so a failing overseas-area lookup drops only zdid and
                    // the rest of the payload is still filled.
                    try {
                        json.put("zdid", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tagConfig.whatPositionAmIn = 0;
                    WareInfoBean.ShortReviews shortReviews = ware.getShortReviews(tagConfig);

                    if (shortReviews == null) {
                        tagConfig.whatPositionAmIn = 1;
                        shortReviews = ware.getShortReviews(tagConfig);
                    }
                    json.put("briefAssmtWords", MtaReporter.valueOrDefault(shortReviews != null ? shortReviews.text : "-100"));
                    json.put("is_onebox", ware.isOneBoxViewHolder() ? "1" : "0");
                    json.put("darkModel", ViewUtil.isDarkMode() ? "1" : "0");
                    json.put("filterpoint", getFilterPoint());
                    // 3d_isshow is left out of live clicks.
                    if (!ware.isClickProductLive) {
                        json.put("3d_isshow", is3DShow);
                    }
                    json.put("clickrec_map", ware.locClickRecommendMtaMap == null ? "-100" : (ware.locClickRecommendMtaMap));
                    json.put("gwc_coupon", ware.locGwcCoupon != null ? (ware.locGwcCoupon) : "-100");
                    // The AB test parameters are joined last, after every other field is in place.
                    JDJSONObject params = ware.getAbMtaParams(getSearchConfig().resultJson, true);
                    ABMtaUtils.joinABTest(json, params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The payload is copied into an org.json object for the reporters. If that copy
                // fails an empty object is sent, so the click is still reported.
                JSONObject mta = null;
                try {
                    mta = new JSONObject(json.getInnerMap());
                } catch (Exception e) {
                    mta = new JSONObject();
                }
                ShopMtaTracker.fillAttributeMta(ware,  mta);
                // Live clicks and normal product clicks go to different reports, with the same log
                // id, key and payload.
                if (ware.isClickProductLive) {
                    ((ProductExposureReporter) getAdapter()).reportProductLive(ware, logId, buildWareKey(ware), mta);
                } else {
                    ((ProductExposureReporter) getAdapter()).reportProductClick(ware, logId, buildWareKey(ware), mta);
                }
            }
        }
    }

}
