/*
 * Builds per-product tracking JSON for a search result list and sends browse-depth exposure events
 * through MtaReporter. recordBrowseItem is the entry point for each shown item. It raises
 * productCount to the highest position seen and builds the item's JSON only once, guarded by
 * isDepthBrowseReport. It adds that JSON to the shared buffers and sends a per-item event.
 * reportBrowseItem sends a separate event for certain ware types, carrying only that item in
 * depthJsonArray. allJsonArray keeps growing until flushDepthReport sends it as one aggregate
 * event and clears it, while the other arrays are set to null after each send and recreated on the
 * next append.
 */
package com.jd.lib.search.accessibility;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.TagContainerConfigV1366;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.sort.ProductListSortTab;
import com.weltetia.common.abmta.ABMtaUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowseDepthReporter {

    /**
     * Highest position passed to recordBrowseItem, reported as pdCnt. For example, positions 3, 7
     * and 5 leave it at 7. It is cleared by resetProductCount, and by flushDepthReport unless
     * keepProductCount is true.
     */
    private int productCount = 0;

    /**
     * Static limit in kilobytes for the accumulated text in allJsonArray, with a default of 500.
     * Because it is static, every constructor call overwrites it for all instances.
     */
    private static int maxDepthSizeKb = 500;

    // ===== 构造时从上层传入 =====
    private ProductListPresenter listPresenter;

    /**
     * Every item JSON from non-jrd appends since the last flush. flushDepthReport sends it as prv
     * and then sets it to null; the append paths recreate it before adding.
     */
    private JSONArray allJsonArray = new JSONArray();
    /**
     * Items gathered for the Searchlist_BrowseDepthNew event. recordBrowseItem nulls it right
     * after each send, so each send carries only the current item.
     */
    private JSONArray listJsonArray = new JSONArray();
    /**
     * Items gathered for the Searchlist_RecProd_Expo event, sent as its prv. recordBrowseItem
     * nulls it after every item whether or not that event was sent.
     */
    private JSONArray recProdJsonArray = new JSONArray();
    /**
     * Items for the Search_ProductList_BrowseDepthNew event. reportBrowseItem fills it with one
     * entry per send and nulls it afterwards.
     */
    private JSONArray depthJsonArray = new JSONArray();
    /**
     * Number of items newly recorded since the last flush. flushDepthReport sends nothing while it
     * is zero.
     */
    private int reportCount = 0;
    /**
     * Running total of JSON string lengths appended to allJsonArray. The total is counted in
     * characters, so it equals bytes only for single-byte text. Only flushDepthReport resets it.
     */
    private int depthSizeBytes = 0;

    public BrowseDepthReporter(ProductListPresenter presenter) {
        this.listPresenter = presenter;
        // The mobile config text is parsed with the current limit passed alongside it, and the
        // result replaces the shared static limit.
        String depthSize = SearchPageUtils.getMobileConfigValue("switchBrowseDepthMtaSize1312");
        maxDepthSizeKb = SearchDataUtils.parseInt(maxDepthSizeKb, depthSize);
    }

    /**
     * Copies click-recommendation fields into the event JSON for Searchlist_RecProd_Expo. The
     * rsku, assoType and rlogid fields fall back to "-100" when there is no clickRecommendEntity.
     * An exception from put stops the copy partway and is only printed.
     */
    private static void putRecommendInfo(WareInfoBean wareInfo, JSONObject json) {
        if (wareInfo == null) {
            return;
        }
        try {
            ClickRecommendEntity entity = wareInfo.clickRecommendEntity;
            json.put("rsku", entity == null ? "-100" : MtaReporter.valueOrDefault(entity.wareId));
            json.put("sku", MtaReporter.valueOrDefault(wareInfo.wareId));
            ClickRecommendEntity entity2 = wareInfo.clickRecommendEntity;
            json.put("assoType", entity2 == null ? "-100" : MtaReporter.valueOrDefault(entity2.assoType));
            json.put("index", MtaReporter.valueOrDefault(wareInfo.recProdIndex));
            ClickRecommendEntity entity3 = wareInfo.clickRecommendEntity;
            json.put("rlogid", entity3 != null ? MtaReporter.valueOrDefault(entity3.logid) : "-100");
            // reportMta later reads this pos back as spmD for the recommendation event.
            json.put("pos", String.valueOf(wareInfo.positonForMai));
            json.put("showTitle", MtaReporter.valueOrDefault(wareInfo.showTitleMta));
            json.put("shop_name", MtaReporter.valueOrDefault(wareInfo.showShopNameMta));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null ware, otherwise a map that holds extension_id only when it is
     * non-empty. The map becomes SearchMtaParams.ext.
     */
    private static HashMap buildExtensionMap(WareInfoBean wareInfo) {
        if (wareInfo == null) {
            return null;
        }
        HashMap ext = new HashMap();
        if (!TextUtils.isEmpty(wareInfo.extension_id)) {
            ext.put("extension_id", wareInfo.extension_id);
        }
        return ext;
    }

    /**
     * Adds one item to the aggregate buffer and checks the size limit. Callers make sure
     * allJsonArray is non-null before calling.
     */
    private void appendToDepthBuffer(JSONObject json) {
        String str = json.toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        depthSizeBytes += str.length();
        allJsonArray.put(json);
        if (listPresenter != null) {
            // With the default limit, the threshold is 500 * 1024 = 512000 characters. The counter
            // is only reset by flushDepthReport, so once the threshold is crossed, every later
            // append calls refreshProductList(true) again until a flush.
            if (depthSizeBytes >= maxDepthSizeKb * 1024) {
                listPresenter.refreshProductList(true);
            }
        }
    }

    /**
     * Sends one per-item exposure event. It starts from the presenter's cached page params for the
     * ware's page, adds page, filter and environment fields, and picks the prv array and extra
     * fields by eventId. wareInfo is dereferenced without a check, so callers must pass a non-null
     * ware.
     */
    private void reportMta(WareInfoBean wareInfo, HashMap<String, String> ext, String eventId) {
        if (listPresenter == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        Context context = listPresenter.context;
        if (context == null) {
            return;
        }
        Context context1 = context.getApplicationContext();
        IntentEntity intentEntity = listPresenter.getIntentEntity();
        SearchFilterState config = listPresenter.getSearchConfig();
        if (context1 == null) {
            return;
        }
        // All puts below sit in a single try, so an exception skips the remaining fields but the
        // event is still sent with what was filled.
        JSONObject jsonObject = listPresenter.getCachedParams(wareInfo.currentPageNum);
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(listPresenter.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(listPresenter.categoryId));
            jsonObject.put("caller", MtaReporter.valueOrDefault(intentEntity.caller));
            jsonObject.put("pdCnt", String.valueOf(productCount));
            jsonObject.put("pvid", MtaReporter.valueOrDefault(listPresenter.pvid));
            jsonObject.put("channelName", MtaReporter.valueOrDefault(intentEntity.channelName));
            jsonObject.put("filterParam", MtaReporter.valueOrDefault(SearchJumpHelper.buildFilterParams(config)));
            // 一级筛选，二级筛选
            StringBuilder firstFilter = new StringBuilder();
            // firfilter is the tab name followed directly by the sort tab's filter text when that
            // text is non-empty. For example, tab "A" and sort text "B" give "AB", with no
            // separator.
            firstFilter.append(listPresenter.getTabNameForTrack());
            ProductListSortTab productListSortTab = listPresenter.getFilterSelectHelper().getSortTab();
            String sortStatus = (productListSortTab == null ? "" : listPresenter.getFilterSelectHelper().getSortTab().getFilterText());

            if (!TextUtils.isEmpty(sortStatus)) {
                firstFilter.append((listPresenter.getFilterSelectHelper().getSortTab() == null ? ""
                        : listPresenter.getFilterSelectHelper().getSortTab().getFilterText()));
            }
            jsonObject.put("stockStatus", wareInfo.getStockStatus());
            jsonObject.put("firfilter", firstFilter.toString());
            jsonObject.put("secfilter", listPresenter.buildSelectedFilterTags());
            int currentOverseasArea = SearchViewUtils.DEFAULT_VALUE;
            // zdid is written only when the overseas-area lookup does not throw; otherwise the key
            // is absent.
            try {
                currentOverseasArea = JDOverseasUtil.getCurrentOverseasArea();
                jsonObject.put("zdid", String.valueOf(currentOverseasArea));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 来源页面
            jsonObject.put("sourcePage", MtaReporter.valueOrDefault(intentEntity.sourcePage));
            // is_morethan300ms
            if (TextUtils.equals(eventId, "Search_ProductList_BrowseDepthNew")) {
                // The depth event carries depthJsonArray, the is_morethan300ms flag and the
                // business-card exposure fields. Any eventId not handled by the two named
                // branches, including Searchlist_BrowseDepthNew, takes the final else branch with
                // listJsonArray.
                jsonObject.put("is_morethan300ms", wareInfo.hasTimeExpo ? "1" : "0");
                // The "-100" fallback applies when the array was set to null by an earlier send.
                jsonObject.put("prv", depthJsonArray != null ? depthJsonArray : "-100");
                ProductMtaBuilder.copyBussCardExpoJson(wareInfo, jsonObject);
            } else if (TextUtils.equals(eventId, "Searchlist_RecProd_Expo")) {
                jsonObject.put("prv", recProdJsonArray != null ? recProdJsonArray : "-100");
                putRecommendInfo(wareInfo, jsonObject);
            } else {
                jsonObject.put("prv", listJsonArray != null ? listJsonArray : "-100");
                ProductMtaBuilder.copyBussCardExpoJson(wareInfo, jsonObject);
            }
            jsonObject.put("darkModel", ViewUtil.isDarkMode() ? "1" : "0");
            jsonObject.put("filterpoint", listPresenter.getFilterPoint());
            // stockStatus and logid are removed after all puts, so neither reaches jsonParam even
            // when the cached params held them.
            jsonObject.remove("stockStatus");
            jsonObject.remove("logid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        // Only the two named events get SPM fields and a biz_type. Searchlist_BrowseDepthNew is
        // sent without them.
        if (TextUtils.equals(eventId, "Search_ProductList_BrowseDepthNew")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000113";
            try {
                // spmD is the pos of the first depth entry. If the array is null or empty, or the
                // entry has no pos, the exception is ignored and spmD stays unset.
                mtaParams.spmD = depthJsonArray.optJSONObject(0).getString("pos");
            } catch (Exception ignored) {}
            mtaParams.biz_type = "sku_card";
        } else if (TextUtils.equals(eventId, "Searchlist_RecProd_Expo")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000113";
            mtaParams.spmD = jsonObject.optString("pos");
            mtaParams.biz_type = "click_rec_sku";
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(mtaParams);
        mtaParams.ext = ext;
        mtaParams.isQuickReport = true;

        // The depth event always enables the report log. Other events enable it only while the
        // ware is not yet marked as reported. recordBrowseItem sets that mark only after its
        // sends, so its calls get true.
        if (TextUtils.equals("Search_ProductList_BrowseDepthNew", mtaParams.eventId)) {
            mtaParams.reportLogEnable = true;
            mtaParams.adStatus = wareInfo.getAdStatus();
        } else {
            mtaParams.reportLogEnable = !wareInfo.isDepthBrowseReport;
        }
        // viewHolderPos is one less than the ware's position, for example 5 gives 4, while
        // flowMapPositionId keeps 5.
        mtaParams.viewHolderPos = wareInfo.positonForMai - 1;
        mtaParams.flowMapPositionId = wareInfo.positonForMai;
        MtaReporter.sendExposure(context1, mtaParams);
    }

    /**
     * Builds the full tracking JSON for one ware, using "-100" and similar placeholders for
     * missing values. It converts the result to an org.json object and stores it. With isJrd it
     * goes into depthJsonArray only. Otherwise it goes into the size-counted aggregate buffer plus
     * the list and recommendation arrays. The shared config object is reused for several
     * position-0-then-1 lookups below.
     */
    private void appendItemJson(WareInfoBean wareInfo, int positionForMai, boolean isJrd) {
        TagContainerConfigV1366 config = new TagContainerConfigV1366();
        config.showStyle = listPresenter != null ? listPresenter.getSearchConfig().expandPosition : 0;
        if (allJsonArray == null) {
            allJsonArray = new JSONArray();
        }
        if (listJsonArray == null) {
            listJsonArray = new JSONArray();
        }
        if (recProdJsonArray == null) {
            recProdJsonArray = new JSONArray();
        }
        if (depthJsonArray == null) {
            depthJsonArray = new JSONArray();
        }
        if (!TextUtils.isEmpty(wareInfo.stockState)) {

        }
        // contentLabel is the recommend/rank text, or an empty string passed through
        // valueOrDefault.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(wareInfo.recommendOrRankString)) {
            sb.append(wareInfo.recommendOrRankString);
        }
        JDJSONObject jsonObject = new JDJSONObject();
        try {
            jsonObject.put("sku", wareInfo.wareId);
            jsonObject.put("pos", String.valueOf(positionForMai));
            jsonObject.put("adStatus", TextUtils.isEmpty(wareInfo.adStatus) ? "0" : wareInfo.adStatus);
            String beltContainNum = "-100";
            // 腰带文案中的数值
            if (wareInfo.beltProfit != null) {
                // The belt number is kept only when beltMsg contains it followed by the localized
                // item string. For example, with number "3" and item text "X", beltMsg must
                // contain "3X"; otherwise, or when no number is found, it becomes "-100". Without
                // beltProfit it stays "-100".
                beltContainNum = SearchDataUtils.extractFirstNumber(wareInfo.beltProfit.beltMsg);
                if (!TextUtils.isEmpty(beltContainNum)) {
                    String item = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_item);
                    String numWithItem = beltContainNum + item;
                    // beltMsg 包含数值加单位时才上报具体数值
                    if (wareInfo.beltProfit.beltMsg == null || !wareInfo.beltProfit.beltMsg.contains(numWithItem)) {
                        beltContainNum = "-100";
                    }
                } else {
                    beltContainNum = "-100";
                }
            }

            // imgLabel has the form label#flag#number, with flag 1 for belt style 3. For example,
            // label 2, style 3 and number 3 give "2#1#3".
            jsonObject.put("imgLabel", wareInfo.isBeltStyle3 ? wareInfo.imageLabelTypeMta + "#1#" + beltContainNum : wareInfo.imageLabelTypeMta + "#0#" + beltContainNum);
            jsonObject.put("rtLabel", TextUtils.isEmpty(wareInfo.rightImageLabelTypeMta) ? "0#-100" : wareInfo.rightImageLabelTypeMta);
            jsonObject.put("similarityStatus", "0");
            jsonObject.put("tagType", MtaReporter.valueOrDefault(wareInfo.priceUnderMai));
            jsonObject.put("contentLabel", MtaReporter.valueOrDefault(sb.toString()));
            jsonObject.put("stockStatus", wareInfo.getStockStatus());
            // 销量标签
            if (wareInfo.salesLineMta == null) {
                jsonObject.put("freqTag", MtaReporter.valueOrDefault(wareInfo.freqTagMta));
                jsonObject.put("freqType", MtaReporter.valueOrDefault(wareInfo.freqTypeMta));
                jsonObject.put("commentTag", MtaReporter.valueOrDefault(wareInfo.commentTagMta));
                jsonObject.put("reviewsType", MtaReporter.valueOrDefault(TextUtils.isEmpty(wareInfo.commentTagMta) ? "" : wareInfo.reviewsType));
                jsonObject.put("blueTag", MtaReporter.valueOrDefault(wareInfo.blueTagMta));
            } else {
                // When salesLineMta exists, its entries replace the five separate sales and
                // comment fields above.
                jsonObject.putAll(wareInfo.salesLineMta);
            }
            jsonObject.put("display_Incomplete", wareInfo.getShowEllipsisMta());
            String newPriceType = "-100";
            String priceTag = "-100";
            // renewVersionPrice takes precedence over subPrices. At most one of newPricetype and
            // pricetag gets a real value, and the other stays "-100".
            if (SearchDataUtils.isNotEmptyList(wareInfo.renewVersionPrice)) {
                newPriceType = SearchViewUtils.joinPriceTypes(wareInfo.renewVersionPrice);
            } else if (SearchDataUtils.isNotEmptyList(wareInfo.subPrices) && wareInfo.subPrices.get(0) != null) {
                priceTag = wareInfo.subPrices.get(0).type;
            }
            jsonObject.put("newPricetype", MtaReporter.valueOrDefault(newPriceType));
            jsonObject.put("pricetag", MtaReporter.valueOrDefault(priceTag));
            jsonObject.put("logid", MtaReporter.valueOrDefault(wareInfo.logid));
            jsonObject.put("cardformat", MtaReporter.valueOrDefault(wareInfo.adsTestMaiDian));
            // 店铺标签
            jsonObject.put("shopTag", wareInfo.goodShop != null ? MtaReporter.valueOrDefault(wareInfo.goodShop.resCode) : "-100");

            if (JsonBlockExtractor.getNestedObject(wareInfo.uet, "b_search") != null) {
                jsonObject.put("b_search", JsonBlockExtractor.getNestedObject(wareInfo.uet, "b_search"));
            }
            if (JsonBlockExtractor.getNestedObject(wareInfo.uet, "b_ads") != null) {
                jsonObject.put("b_ads", JsonBlockExtractor.getNestedObject(wareInfo.uet, "b_ads"));
            }
            jsonObject.put("shopunder", TextUtils.isEmpty(wareInfo.shopunder) ? "0" : wareInfo.shopunder);
            jsonObject.put("adCoupon", wareInfo.isShowAdCoupon ? "1" : "0");
            jsonObject.put("isNewRace", "0");
            jsonObject.put("supTag", "-100#-100");
            // isCart precedence: 0 when no cart is shown, 3 when the star link is jumpable, 2 when
            // canShowAddCartEvneLor is true, otherwise 1.
            jsonObject.put("isCart", !wareInfo.isShowCart ? "0"
                    : (SearchViewUtils.isJumpableLink(wareInfo.starType, wareInfo.starOpenAPPUrl) ? "3"
                    : (wareInfo.canShowAddCartEvneLor() ? "2" : "1")));
            // 标题类型
            jsonObject.put("titleType", MtaReporter.valueOrDefault(wareInfo.titleType));
            jsonObject.put("title", MtaReporter.valueOrDefault(wareInfo.wname));
            // 先取位置 0 的标签，取不到再取位置 1
            String bookLabel = "";
            // Each lookup sets whatPositionAmIn explicitly because the same config object is
            // reused. The same position-0-then-1 pattern repeats for the slave info and short
            // reviews below.
            config.whatPositionAmIn = 0;
            bookLabel = wareInfo.getAdWord(config);
            if (TextUtils.isEmpty(bookLabel)) {
                config.whatPositionAmIn = 1;
                bookLabel = wareInfo.getAdWord(config);
            }
            jsonObject.put("bookLabel", MtaReporter.valueOrDefault(bookLabel));
            jsonObject.put("picType", MtaReporter.valueOrDefault(wareInfo.imgType));
            jsonObject.put("researchTag", MtaReporter.valueOrDefault(wareInfo.queryTagString));
            // One-box cards nest their entity fields in a sub-object; other cards get "-100".
            // oneBoxEntity is dereferenced here whenever isOneBoxViewHolder is true.
            if (wareInfo.isOneBoxViewHolder()) {
                JSONObject oneBoxJson = new JSONObject();
                oneBoxJson.put("entityId", MtaReporter.valueOrDefault(wareInfo.oneBoxEntity.entityId));
                oneBoxJson.put("isPrice", wareInfo.localEntitySkuMinPriceShown ? "1" : "0");
                oneBoxJson.put("cardType", TextUtils.isEmpty(wareInfo.oneBoxNewStyle) ? "0" : wareInfo.oneBoxNewStyle);
                oneBoxJson.put("entityLabel", MtaReporter.valueOrDefault(wareInfo.oneBoxEntity.entityLabelMta));
                oneBoxJson.put("skuBenefitpoint", MtaReporter.valueOrDefault(wareInfo.oneBoxEntity.skuBenefitPointMta));
                oneBoxJson.put("skuCount", MtaReporter.valueOrDefault(wareInfo.oneBoxEntity.benefitCount));
                oneBoxJson.put("entityCnt", MtaReporter.valueOrDefault(wareInfo.oneBoxEntity.entitySkuCount));
                oneBoxJson.put("price", MtaReporter.valueOrDefault(wareInfo.getOneBoxSkuPriceMta()));
                oneBoxJson.put("storeId", MtaReporter.valueOrDefault(wareInfo.storeId));
                jsonObject.put("onebox", oneBoxJson);
            } else {
                jsonObject.put("onebox", "-100");
            }
            jsonObject.put("is_onebox", wareInfo.isOneBoxViewHolder() ? "1" : "0");
            // 上榜列表
            jsonObject.put("rankList", wareInfo.gatherRankingMta == null ? "-100" : wareInfo.gatherRankingMta);
            WareInfoBean.SlaveInfo slaveInfo = null;
            config.whatPositionAmIn = 0;
            slaveInfo = wareInfo.getSlaveInfo(config);
            if (slaveInfo == null) {
                config.whatPositionAmIn = 1;
                slaveInfo = wareInfo.getSlaveInfo(config);
            }
            if (slaveInfo != null) {
                jsonObject.put("spuNum", String.valueOf(slaveInfo.spuNumShownForMta));
            } else {
                jsonObject.put("spuNum", "-100");
            }
            // 优惠券
            jsonObject.put("couponInfo", SearchDataUtils.isEmptyList(wareInfo.couponInfoList) ? "-100" : wareInfo.couponInfoList);
            wareInfo.getBenefitInfoForMta(jsonObject, listPresenter != null ? listPresenter.getSearchConfig().expandPosition : 0);
            jsonObject.put("comment_type", MtaReporter.valueOrDefault(wareInfo.commentType));
            jsonObject.put("InterestType", MtaReporter.valueOrDefault(wareInfo.goodShopBenefit));
            // 是否展示视频
            jsonObject.put("SisVideo", wareInfo.isShowVideo ? "1" : "0");
            jsonObject.put("xPrice", MtaReporter.valueOrDefault(wareInfo.getToHandNumForMta()));
            // 商品类型标记
            String wareType = wareInfo.wareType;
            // An empty ware type or "WareInfo" is reported as "Normal"; any other type is reported
            // as it stands.
            jsonObject.put("skuType", TextUtils.isEmpty(wareType) || TextUtils.equals("WareInfo", wareType) ? "Normal" : wareType);
            // 视频是否在 wifi 下自动播放
            boolean autoPlayVideo = JDSettingUtils.isWifiVideoAutoPlay() && TextUtils.equals(NetUtils.getNetworkType(), "wifi");
            // isPlay needs three things: the video is shown, the wifi autoplay setting is on, and
            // the current network type is "wifi".
            boolean isPlay = wareInfo.isShowVideo && autoPlayVideo;
            jsonObject.put("isPlay", isPlay ? "1" : "0");
            WareInfoBean.TopLeftCorner topLeftCorner = wareInfo.topLeftCorner;
            // 左上角标签，没有时用 arVrType
            jsonObject.put("type", MtaReporter.valueOrDefault(topLeftCorner != null && !TextUtils.isEmpty(topLeftCorner.iconText) ? wareInfo.topLeftCorner.iconText : wareInfo.arVrType));
            jsonObject.put("foreLabel", MtaReporter.valueOrDefault(wareInfo.foreLabelMai));
            jsonObject.put("labelId", SearchDataUtils.isEmptyJDJSONArray(wareInfo.foreLabelMaiList) ? "-100" : wareInfo.foreLabelMaiList);
            jsonObject.put("jumpType", MtaReporter.valueOrDefault(wareInfo.starType));
            if (TextUtils.equals(wareInfo.wareType, "News_tab_immersive")) {
                // 视频列表页
                jsonObject.put("pageType", "4");
            } else {
                // 宫格页，1列页
                jsonObject.put("pageType", listPresenter.getSearchConfig().expandPosition == 0 ? "1" : "2");
            }
            jsonObject.put("gaiaLable", MtaReporter.valueOrDefault(wareInfo.gaiaAttrMtaString));
            jsonObject.put("attributeLable", MtaReporter.valueOrDefault(wareInfo.customAttrString));
            // 属性标签
            jsonObject.put("strucAttrLable", MtaReporter.valueOrDefault(wareInfo.strucAttrLableString));
            // 右下角其它标签
            jsonObject.put("beltContent", MtaReporter.valueOrDefault(wareInfo.beltContentForMta));
            jsonObject.put("2b_price", MtaReporter.valueOrDefault(wareInfo.toBPrice));
            jsonObject.put("price_level", MtaReporter.valueOrDefault(wareInfo.priceLevel));
            jsonObject.put("entity_id", MtaReporter.valueOrDefault(wareInfo.entityId));
            jsonObject.put("2c_price", MtaReporter.valueOrDefault(wareInfo.toCPrice));
            // 价格类型标签
            jsonObject.put("priceType", MtaReporter.valueOrDefault(wareInfo.priceTag));
            jsonObject.put("skuHeight", String.valueOf(wareInfo.skuHeightForMta));
            jsonObject.put("storeType", MtaReporter.valueOrDefault(wareInfo.storeType));
            jsonObject.put("areaId", MtaReporter.valueOrDefault(listPresenter == null ? "" : listPresenter.areaId));
            jsonObject.put("sellingLabel", MtaReporter.valueOrDefault(wareInfo.getSellingLabelMta(listPresenter != null ? listPresenter.getSearchConfig().expandPosition : 0)));
            jsonObject.put("jumpTab", wareInfo.getJumpTabMta());
            // 是否为浮层卡片
            jsonObject.put("isFloat", MtaReporter.valueOrDefault(wareInfo.isFloat));
            JSONArray rid = new JSONArray();
            if (!TextUtils.isEmpty(wareInfo.requestId)) {
                rid.put(wareInfo.requestId);
            }
            // request_id is a one-element array holding the request id, or "-100" when the id is
            // empty.
            jsonObject.put("request_id", rid.length() == 0 ? "-100" : rid);
            jsonObject.put("mtaMap", wareInfo.getUetMtaMap() != null ? wareInfo.getUetMtaMap() : "-100");
            // Only expandPosition 3 reports the real image ratio as height:width, for example 400
            // and 300 give "400:300". Every other layout reports "1:1".
            jsonObject.put("picScale", listPresenter.getSearchConfig().expandPosition == 3 ? wareInfo.getImgHeight() + ":" + wareInfo.getImgWidthInt() : "1:1");
            jsonObject.put("chgCategory", MtaReporter.valueOrDefault(""));
            jsonObject.put("briefAssmtType", MtaReporter.valueOrDefault(wareInfo.getShortReviewsTypeForMta(listPresenter.getSearchConfig().expandPosition)));

            jsonObject.put("recommend_key", MtaReporter.valueOrDefault(wareInfo.isRecommendProduct ? listPresenter.recommendKey : ""));
            jsonObject.put("recommend_show", MtaReporter.valueOrDefault(wareInfo.isRecommendProduct ? listPresenter.recommendShow : ""));
            // 销售直播埋点上报
            jsonObject.put("entranceType", MtaReporter.valueOrDefault(wareInfo.getSalesLiveEntranceType()));
            jsonObject.put("liveId", MtaReporter.valueOrDefault(wareInfo.getSalesLiveId()));
            jsonObject.put("clerk", MtaReporter.valueOrDefault(wareInfo.getSalesLiveTxt()));
            jsonObject.put("is_index_sku", wareInfo.isIdxSku() ? "1" : "0");
            if (wareInfo.getAttachNode() != null) {
                jsonObject.put("attach_node", wareInfo.getAttachNode());
            }
            HashMap<String, Object> abMap = wareInfo.getAbMtaParams(listPresenter.getSearchConfig().resultJson, true);
            if (abMap != null && abMap.size() > 0) {
                // AB test params are merged only when the map is non-null and non-empty.
                ABMtaUtils.joinABTest(jsonObject, abMap);
            }
            WareInfoBean.DynImgInfoMap dynImgInfoMap = wareInfo.dynImgInfoMap;
            WareInfoBean.DynImgInfoData dynImgInfoData;
            String video_url = "";
            String live_sku_status = "";
            String jump_link = "";
            String Mpic_liveroom_id = "";
            // The live and video fields stay empty strings unless dynImgInfoMap has data. URLs are
            // passed through urlEncode before valueOrDefault.
            if (dynImgInfoMap != null && dynImgInfoMap.data != null) {
                dynImgInfoData = dynImgInfoMap.data;
                video_url = dynImgInfoData.imgLiveUrl;
                live_sku_status = dynImgInfoData.status;
                jump_link = dynImgInfoData.openAppUrl;
                Mpic_liveroom_id = dynImgInfoData.liveId;
            }
            jsonObject.put("video_url", MtaReporter.valueOrDefault(MtaReporter.urlEncode(video_url)));
            jsonObject.put("live_sku_status", MtaReporter.valueOrDefault(live_sku_status));
            jsonObject.put("jump_link", MtaReporter.valueOrDefault(MtaReporter.urlEncode(jump_link)));
            jsonObject.put("Mpic_liveroom_id", MtaReporter.valueOrDefault(Mpic_liveroom_id));
            jsonObject.putAll(wareInfo.getMiddleProductDataMtaJson(listPresenter.getSearchConfig().expandPosition));
            // 这个是说这个卡片可以加购物车
            jsonObject.put("is_add_cart", wareInfo.forceEnableAddToCart ? "1" : "0");
            jsonObject.put("Continuous_Addcart", wareInfo.localIsMultiAddCart ? 1 : 0);
            jsonObject.put("is_clk_rec", TextUtils.isEmpty(wareInfo.recommIconUrl) ? "0" : "1");
            // 主图信息
            String Mpic_H = "";
            String Mpic_V = "";
            // Main picture precedence is 3D, then video, then live room, then plain image. For
            // plain images, the horizontal value prefers listImgUrl and the vertical value prefers
            // wfImgUrl, each falling back to imageurl. The 3D branch dereferences dynImgInfoMap.
            if (wareInfo.mainPicTypeIsThreeD()) {
                WareInfoBean.DynImgInfoData data = wareInfo.dynImgInfoMap.data;
                Mpic_H = data == null ? "-100" : data.subType;
                Mpic_V = data == null ? "-100" : data.subType;
            } else if (wareInfo.shouldShowVideo()) {
                // 视频
                Mpic_H = wareInfo.videoUrl;
                Mpic_V = wareInfo.videoUrl;
            } else if (wareInfo.shouldShowLiveByDynImgInfoMap()) {
                // 直播间
                Mpic_H = wareInfo.dynImgInfoMap == null ? ""
                        : (wareInfo.dynImgInfoMap.data == null ? "" : wareInfo.dynImgInfoMap.data.imgLiveUrl);
                Mpic_V = Mpic_H;
            } else {
                // 图片
                Mpic_H = TextUtils.isEmpty(wareInfo.listImgUrl) ? wareInfo.imageurl : wareInfo.listImgUrl;
                Mpic_V = TextUtils.isEmpty(wareInfo.wfImgUrl) ? wareInfo.imageurl : wareInfo.wfImgUrl;
            }
            jsonObject.put("MpicInfo_H", MtaReporter.valueOrDefault(MtaReporter.urlEncode(Mpic_H)));
            jsonObject.put("MpicInfo_V", MtaReporter.valueOrDefault(MtaReporter.urlEncode(Mpic_V)));
            // 3d图字段
            jsonObject.put("3d_isshow", wareInfo.mainPicTypeIsThreeD() ? "1" : "0");
            // MTA 给数仓侧的商品标题
            jsonObject.put("showTitle", MtaReporter.valueOrDefault(wareInfo.showTitleMta));
            // MTA 给数仓侧的店铺名称
            jsonObject.put("shop_name", MtaReporter.valueOrDefault(wareInfo.showShopNameMta));
            WareInfoBean.ShortReviews shortViews = null;
            config.whatPositionAmIn = 0;
            shortViews = wareInfo.getShortReviews(config);
            if (shortViews == null) {
                config.whatPositionAmIn = 1;
                shortViews = wareInfo.getShortReviews(config);
            }
            jsonObject.put("briefAssmtWords", MtaReporter.valueOrDefault(shortViews != null ? shortViews.text : "-100"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject pJson;
        try {
            // Converts the JDJSONObject through its inner map. If that fails, an empty object is
            // used, so the item is still appended.
            pJson = new JSONObject(jsonObject.getInnerMap());
        } catch (Exception e) {
            pJson = new JSONObject();
        }
        ShopMtaTracker.reportUetTracking("Searchlist_BrowseDepth", wareInfo.oneProductJDJSONObject, pJson, listPresenter.getSearchConfig().getProductListJson(), true, true);
        ShopMtaTracker.copyJsonFields(wareInfo.priceInfoMta, pJson);

        // jrd items skip allJsonArray and the size count, so they never appear in the
        // flushDepthReport payload.
        if (isJrd) {
            depthJsonArray.put(pJson);
        } else {
            appendToDepthBuffer(pJson);
            listJsonArray.put(pJson);
            recProdJsonArray.put(pJson);
        }

        // This runs after pJson is already in the arrays. Any fields it adds show up in later
        // sends but are not counted in depthSizeBytes, because the length was measured at append
        // time.
        ShopMtaTracker.fillAttributeMta(wareInfo, pJson);
    }

    public final void resetProductCount() {
        productCount = 0;
    }

    /**
     * Reports a ware through the depth event instead of the list event. "jxpp" wares are handed to
     * the adapter's pinpin exposure and stop there. The listed types build one item into
     * depthJsonArray, send it, and null the array so the next send starts fresh.
     */
    public final void reportBrowseItem(WareInfoBean wareInfo) {
        if (wareInfo == null) {
            return;
        }
        if (TextUtils.equals(wareInfo.wareType, "jxpp")) {
            ((com.jd.lib.search.mta.ProductListMtaReporter) listPresenter.getAdapter()).reportPinpinExpo(wareInfo);
            return;
        } else if (TextUtils.equals(wareInfo.wareType, "style12") || TextUtils.equals(wareInfo.wareType, "auction")
                || TextUtils.equals(wareInfo.wareType, "WareInfo") || TextUtils.equals(wareInfo.wareType, "News_tab_immersive")
                || wareInfo.isBookDisc) {
            appendItemJson(wareInfo, wareInfo.positonForMai, true);
            reportMta(wareInfo, buildExtensionMap(wareInfo), "Search_ProductList_BrowseDepthNew");
            depthJsonArray = null;
        }

        // This check runs independently of the branch above. A ware matching both sends the depth
        // event twice, once with the full item JSON and once with the dispatcher's exposure
        // params.
        if (wareInfo.isB2CTnProductCard() && !SearchDataUtils.hasNullArg(wareInfo, listPresenter)) {
            if (depthJsonArray == null) {
                depthJsonArray = new JSONArray();
            }
            try {
                // Any exception here is ignored, which also skips the send and the reset of
                // depthJsonArray.
                JSONObject wareJson = listPresenter.getEventDispatcher().buildExposureParams(wareInfo, true);
                if (wareJson.length() > 0) {
                    depthJsonArray.put(wareJson);
                }
                reportMta(wareInfo, buildExtensionMap(wareInfo), "Search_ProductList_BrowseDepthNew");
                depthJsonArray = null;
            } catch (Exception ignored) {}
        }
    }

    /**
     * Sends the aggregate Searchlist_BrowseDepth event with every buffered item as prv. It sends
     * only when context is non-null and both productCount and reportCount are positive; otherwise
     * buffers and counters are left as they are. intentEntity is dereferenced, so it must be
     * non-null. For example, after items at positions 1 to 3 are recorded, pdCnt is "3" and prv
     * holds their three objects.
     */
    public final void flushDepthReport(Context context, String pvid, boolean keepProductCount, IntentEntity intentEntity, SearchFilterState config) {
        // 从缓存中将剩余的商品item信息发送
        if (context != null && productCount > 0 && reportCount > 0) {
            JSONObject mtaJSON = new JSONObject();
            try {
                mtaJSON.put("keyWord", listPresenter != null ? listPresenter.keyword : "-100");
                mtaJSON.put("categoryId", listPresenter != null ? listPresenter.categoryId : "-100");
                mtaJSON.put("caller", MtaReporter.valueOrDefault(intentEntity.caller));
                mtaJSON.put("pdCnt", String.valueOf(productCount));
                mtaJSON.put("pvid", MtaReporter.valueOrDefault(pvid));

                mtaJSON.put("prv", allJsonArray != null ? allJsonArray : "-100");
                mtaJSON.put("channelName", MtaReporter.valueOrDefault(intentEntity.channelName));
                mtaJSON.put("filterParam", MtaReporter.valueOrDefault(SearchJumpHelper.buildFilterParams(config)));
                // Unlike reportMta, firfilter here is the tab name alone, without the sort text.
                mtaJSON.put("firfilter", listPresenter != null ? listPresenter.getTabNameForTrack() : "-100");
                mtaJSON.put("secfilter", listPresenter != null ? listPresenter.buildSelectedFilterTags() : "-100");
                // 来源页面
                mtaJSON.put("sourcePage", MtaReporter.valueOrDefault(intentEntity.sourcePage));

                int currentOverseasArea = SearchViewUtils.DEFAULT_VALUE;
                try {
                    currentOverseasArea = JDOverseasUtil.getCurrentOverseasArea();
                    mtaJSON.put("zdid", String.valueOf(currentOverseasArea));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mtaJSON.put("darkModel", ViewUtil.isDarkMode() ? "1" : "0");
                mtaJSON.put("filterpoint", listPresenter != null ? listPresenter.getFilterPoint() : "-100");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // No SPM fields, ext or quick-report flag are set for the aggregate event.
            SearchMtaParams searchMtaParams = new SearchMtaParams();
            searchMtaParams.eventId = "Searchlist_BrowseDepth";

            searchMtaParams.pageId = "Search_ProductList";
            searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            searchMtaParams.jsonParam = mtaJSON.toString();
            MtaReporter.sendExposure(context, searchMtaParams);

            // 重置数值变量
            reportCount = 0;
            // allJsonArray is nulled rather than cleared. The append paths recreate it before the
            // next use.
            allJsonArray = null;
            depthSizeBytes = 0;

            // keepProductCount keeps the highest position so a later flush still reports it.
            if (!keepProductCount) {
                productCount = 0;
            }
        }
    }

    /**
     * Records a shown ware at the given position. Each ware is processed once, guarded by
     * isDepthBrowseReport: it is counted for the next flush and its JSON is added to the buffers.
     * The list event is sent with only this item, then the recommendation event when it applies.
     */
    public final void recordBrowseItem(WareInfoBean wareInfo, int positon) {
        if (wareInfo == null) {
            return;
        }
        if (productCount < positon) {
            productCount = positon;
        }
        if (!wareInfo.isDepthBrowseReport) {
            reportCount++;
            // While the new-browse switch is off, B2C cards use the dispatcher's exposure params
            // instead of the full item JSON. The arrays are recreated first because earlier sends
            // or a flush may have nulled them.
            if (wareInfo.isB2CTnProductCard() && !SearchPageUtils.isMobileConfigSwitchOn("switchNewBrowseMat15250")) {
                if (allJsonArray == null) {
                    allJsonArray = new JSONArray();
                }
                if (listJsonArray == null) {
                    listJsonArray = new JSONArray();
                }
                if (recProdJsonArray == null) {
                    recProdJsonArray = new JSONArray();
                }
                if (depthJsonArray == null) {
                    depthJsonArray = new JSONArray();
                }
                JSONObject wareJson = listPresenter.getEventDispatcher().buildExposureParams(wareInfo, false);
                appendToDepthBuffer(wareJson);
                listJsonArray.put(wareJson);
                recProdJsonArray.put(wareJson);

            } else {
                appendItemJson(wareInfo, positon, false);
            }
            // This eventId matches neither named branch in reportMta, so the event carries
            // listJsonArray as prv.
            reportMta(wareInfo, buildExtensionMap(wareInfo), "Searchlist_BrowseDepthNew");
            listJsonArray = null;
            // The recommendation event is sent only when the ware has a recommend icon and
            // assoType "sku". recProdJsonArray is nulled either way.
            if (!TextUtils.isEmpty(wareInfo.recommIconUrl) && TextUtils.equals(wareInfo.assoType, "sku")) {
                reportMta(wareInfo, buildExtensionMap(wareInfo), "Searchlist_RecProd_Expo");
            }
            recProdJsonArray = null;
            // The flag is set last so both reportMta calls above see it as false, which enables
            // their report log.
            wareInfo.isDepthBrowseReport = true;
        }
    }
}
