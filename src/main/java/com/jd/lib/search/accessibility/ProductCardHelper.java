/*
 * Prepares a page of product cards from a search response before display. processWareList walks
 * the list in place and drops Taro cards without a usable style as well as deprecated ware types.
 * For each kept card, it resolves the Taro template, copies page-level fields from the response
 * (copyEntityFields) and from the presenter and its config (fillListParams), applies image and
 * title overrides from the card template, and assigns alternating position types. Along the way it
 * also touches shared state: the presenter's pageIndex, exposure URL requests, the caller's
 * countdown list and analytics events from reportDeprecatedWare. parseTnTemplate does the same
 * template lookup as applyTnTemplate but returns the result instead of storing it.
 */
package com.jd.lib.search.accessibility;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTemplateData;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.common.search.view.PriceInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ProductCardHelper {
    /**
     * Removes items through the iterator, so productListData must be mutable. Does nothing if data
     * or presenter is null or the list is empty. Null entries are skipped, neither removed nor
     * counted. position counts kept cards only, so the first kept card is at 0 even when earlier
     * ones were dropped.
     */
    public static void processWareList(ProductListEntity data, List<WareInfoBean> productListData, ProductListPresenter presenter, boolean isList, ArrayList<WareInfoBean> cardList) {
        if(data == null || presenter == null || SearchDataUtils.isEmptyList(productListData)) {
            return;
        }

        Iterator<WareInfoBean> iterator = productListData.iterator();
        int position = 0;
        while(iterator.hasNext()) {
            boolean isRemove = false;
            final WareInfoBean item = iterator.next();
            if(item == null) {
                continue;
            }
            if(item.isTaroCardNewStyle()) {
                applyTnTemplate(data, item);
            }
            if(item.isTaroCard()) {
                // A B2C Taro card with an invalid template is kept as a plain card with its
                // template disabled, unless the holdback switch is on. In that case it falls to
                // the style check and is removed unless isTaroStyle holds.
                if(!SearchPageUtils.isMobileConfigSwitchOn("switchSearchListB2CTnCardHoldBack15230") && item.isB2CProductCard() && !item.isTnValid()) {
                    item.disableTnTemplate();
                    isRemove = false;
                } else if(item.isTaroStyle()) {
                    isRemove = false;
                } else {
                    isRemove = true;
                }
            } else if(item.isDeprecatedWareType()) {
                isRemove = true;
                reportDeprecatedWare(presenter.getContext(), item);
            } else {
                isRemove = false;
            }
            if(isRemove) {
                iterator.remove();
            } else {
                // Kept cards that still need tracking are reported with the same event as dropped
                // ones.
                if (item.isNeedMtaWareType()) {
                    reportDeprecatedWare(presenter.getContext(), item);
                }
                // Only the first kept card gets tnNeedReload true; every other kept card is set to
                // false.
                item.tnNeedReload = position == 0;
                // The default type goes only to cards whose wareType is empty and that are not
                // dynamic unified, dynamic common or Taro cards. Because wareType must be empty,
                // the DYN_ prefix and dynamicInsert checks do not change the result.
                if (!item.isDynamicUnified() && !item.isDynamicCommonCard()
                        && (TextUtils.isEmpty(item.wareType) || !item.wareType.startsWith("DYN_") && !item.dynamicInsert())
                        && !item.isTaroCard() && TextUtils.isEmpty(item.wareType)) {
                    item.wareType = "WareInfo";
                }
                // Runs before copyEntityFields, so each store entry receives the card's requestId
                // as it arrived, not the one later copied from data.
                if(item.multipleStoreInfoList != null){
                    Iterator<WareInfoBean> it = item.multipleStoreInfoList.iterator();
                    while(it.hasNext()) {
                        WareInfoBean info = it.next();
                        if(info == null) {
                            continue;
                        }
                        info.requestId = item.requestId;
                    }
                }
                copyEntityFields(data, item);
                fillListParams(presenter, item);
                if (item.cardTmpInfo != null) {
                    // Index 0 of mainImage supplies the list image: an image or gif template
                    // overrides both imageurl and listImgUrl with the same imageUrl.
                    ProductTemplateData itemMainImagatTemplateData = ProductListCache.parseTemplate(item.cardTmpInfo, "mainImage", 0);
                    if (itemMainImagatTemplateData != null && itemMainImagatTemplateData.data != null) {
                        if (TextUtils.equals(itemMainImagatTemplateData.type, "image") || TextUtils.equals(itemMainImagatTemplateData.type, "gif")) {
                            item.imageurl = itemMainImagatTemplateData.data.optString("imageUrl");
                            item.listImgUrl = itemMainImagatTemplateData.data.optString("imageUrl");
                        }
                    }
                    // 瀑布流主图的url及高宽
                    itemMainImagatTemplateData = ProductListCache.parseTemplate(item.cardTmpInfo, "mainImage", 3);
                    // Applied only when both height and width are non-empty, so a waterfall image
                    // is never set without its size.
                    if (itemMainImagatTemplateData != null && itemMainImagatTemplateData.data != null) {
                        final String imgHeight = itemMainImagatTemplateData.data.optString("height");
                        final String imgWidth = itemMainImagatTemplateData.data.optString("width");
                        final boolean isValidImageSize = !TextUtils.isEmpty(imgHeight) && !TextUtils.isEmpty(imgWidth);
                        if ((TextUtils.equals(itemMainImagatTemplateData.type, "image") || TextUtils.equals(itemMainImagatTemplateData.type, "gif")) && isValidImageSize) {
                            item.wfImgUrl = itemMainImagatTemplateData.data.optString("imageUrl");
                            item.imgHeight = imgHeight;
                            item.imgWidth = imgWidth;
                        }
                    }
                    itemMainImagatTemplateData = ProductListCache.parseTemplate(item.cardTmpInfo, "title", 0);
                    if (itemMainImagatTemplateData != null && itemMainImagatTemplateData.data != null) {
                        // lines defaults to 2, and only an explicit 1 makes the title single-line.
                        // wname is overwritten with whatever optString returns for text.
                        final String lines = itemMainImagatTemplateData.data.optString("lines", "2");
                        item.wname = itemMainImagatTemplateData.data.optString("text");
                        item.oneline = TextUtils.equals(lines, "1");
                    }
                }
                // Each second-type card advances the presenter's shared pageIndex, so processing
                // the same data twice counts it twice.
                if (TextUtils.equals(item.wareType, "second")) {
                    presenter.pageIndex++;
                }
                // The exposure URL is requested during processing, before the card is shown.
                if (!TextUtils.isEmpty(item.unrealExposalUrl)) {
                    SearchViewUtils.requestUrl(item.unrealExposalUrl);
                }
                // Alternates by kept position. In list mode, positions 0, 1, 2 get 1, 2, 1; in
                // grid mode they get 2, 1, 2.
                if (isList) {
                    item.positionType = position % 2 == 0 ? 1 : 2;
                } else {
                    item.positionType = position % 2 == 0 ? 2 : 1;
                }
                // Needs a non-null cardList. remainingTime is parsed with -1 as the fallback, and
                // only a positive value adds the card to the countdown list.
                if (cardList != null && !TextUtils.isEmpty(item.remainingTime)) {
                    item.promotionCountDownTime = SearchDataUtils.parseLong(item.remainingTime, -1L);
                    if (item.promotionCountDownTime > 0) {
                        cardList.add(item);
                    }
                }
                ++position;
            }
        }
    }

    /**
     * Splits tnTemplateIdx on &: a single index serves both list and grid, two give list then
     * grid, and any further parts are ignored. For example, "3&5" reads list JSON from key 3 and
     * grid JSON from key 5. Both JSON entries must exist in tnGroups; otherwise tnTemplate is left
     * as it was. Does nothing when the entity or tnGroups is null.
     */
    public static void applyTnTemplate(final ProductListEntity item, final WareInfoBean current) {
        if (item != null && item.tnGroups != null) {
            String[] arrTemplate = TextUtils.split(current.tnTemplateIdx, "&");
            String listIdx = null;
            String gridIdx = null;
            if (arrTemplate == null || arrTemplate.length == 0) {
                return;
            }
            if(arrTemplate.length == 1) {
                listIdx = arrTemplate[0];
                gridIdx = listIdx;
            } else {
                listIdx = arrTemplate[0];
                gridIdx = arrTemplate[1];
            }
            final JDJSONObject tn = item.tnGroups;
            final String listJson = tn.optString(listIdx);
            final String gridJson = tn.optString(gridIdx);
            if (TextUtils.isEmpty(listJson) || TextUtils.isEmpty(gridJson)) {
                return;
            }

            final TaroInfo list = SearchDataUtils.parseObject(listJson, TaroInfo.class);
            final TaroInfo grid = SearchDataUtils.parseObject(gridJson, TaroInfo.class);
            WareInfoBean.TnTemplate template = new WareInfoBean.TnTemplate();
            template.list = list;
            template.grid = grid;
            current.tnTemplate = template;
        }
    }

    /**
     * Uses the same split and lookup as applyTnTemplate, but takes the index string directly and
     * returns the template. Returns null for an empty index, a null entity, missing tnGroups or
     * missing JSON for either key.
     */
    public static WareInfoBean.TnTemplate parseTnTemplate(final String templateIdx, final ProductListEntity item) {
        if (TextUtils.isEmpty(templateIdx) || item == null) {
            return null;
        }
        String[] arrTemplate = TextUtils.split(templateIdx, "&");
        String listIdx = null;
        String gridIdx = null;
        if (arrTemplate == null || arrTemplate.length == 0) {
            return null;
        }
        if (arrTemplate.length == 1) {
            listIdx = arrTemplate[0];
            gridIdx = listIdx;
        } else {
            listIdx = arrTemplate[0];
            gridIdx = arrTemplate[1];
        }
        final JDJSONObject tn = item.tnGroups;
        if (tn == null) {
            return null;
        }
        final String listJson = tn.optString(listIdx);
        final String gridJson = tn.optString(gridIdx);
        if (TextUtils.isEmpty(listJson) || TextUtils.isEmpty(gridJson)) {
            return null;
        }

        final TaroInfo list = SearchDataUtils.parseObject(listJson, TaroInfo.class);
        final TaroInfo grid = SearchDataUtils.parseObject(gridJson, TaroInfo.class);
        WareInfoBean.TnTemplate template = new WareInfoBean.TnTemplate();
        template.list = list;
        template.grid = grid;
        return template;
    }

    /**
     * 填充字段到itemData
     */
    public static void copyEntityFields(ProductListEntity data, WareInfoBean item) {
        // Copies the response's page-level flags and ids onto the card, overwriting the values it
        // arrived with. Does nothing when data is null.
        if (data != null) {
            item.isBookDisc = data.isBookDisc;
            item.isFood = data.isFood; // 是不是生鲜
            item.localAdMoveFlag = data.adMoveFlag;
            item.localAddCartFlag = data.addCartFlag;
            item.isShowNetContent = data.netContent;
            item.logid = data.logid;
            item.requestId = data.requestId;
            item.mtest = data.mtest;
            item.adeventid = data.adEventId;
            item.operateText = data.operateText;
            item.bColorStyle = data.bColorStyle;
            item.outUet = data.uet;
            item.isRecommendProduct = data.isRecommend;
            item.requestSceneType = data.requestSceneType;
            // 券浮层匹配的商品，价格项开启动画
            if(data.thdCouponLayer != null && TextUtils.equals(item.wareId, data.thdCouponLayer.matchSkuId) && !SearchDataUtils.isEmptyList(item.renewVersionPrice)) {
                // In the parsed list, only the first price entry is flagged; the loop stops as
                // soon as one is found.
                boolean hasFindPriceKey = false;
                Iterator<PriceInfoBean> iterator = item.renewVersionPrice.iterator();
                while(iterator.hasNext() && !hasFindPriceKey) {
                    PriceInfoBean priceInfoBean = iterator.next();
                    if(priceInfoBean != null && TextUtils.equals(priceInfoBean.type, "price")){
                        priceInfoBean.needAnimation = true;
                        hasFindPriceKey = true;
                    }
                }
                // Mirrors the flag into the card's raw JSON, where every price entry is flagged,
                // not only the first. Errors here are swallowed, so the parsed fields set above
                // stay as they are.
                try {
                    if (null != item.oneProductJDJSONObject && item.oneProductJDJSONObject.get("renewVersionPrice") instanceof JDJSONArray) {
                        JDJSONArray renewVersonrPrices = item.oneProductJDJSONObject.optJSONArray("renewVersionPrice");
                        if (SearchDataUtils.isEmptyJDJSONArray(renewVersonrPrices)) {
                            return;
                        }
                        for (Object jsonObject : renewVersonrPrices) {
                            if (jsonObject instanceof JDJSONObject) {
                                if (((JDJSONObject) jsonObject).optString("type").equals("price")) {
                                    ((JDJSONObject) jsonObject).put("needAnimation", true);
                                }
                            }
                        }
                    }
                } catch (Throwable ex) {
                }
            }
        }
    }

    /**
     * 填充列表参数
     */
    public static void fillListParams(ProductListPresenter presenter, WareInfoBean itemData) {
        // Copies search context and display config from the presenter onto the card.
        // getFilterPresenter and getSearchConfig must return non-null whenever presenter is set.
        if (presenter != null) {
            itemData.categoryId = presenter.categoryId;
            itemData.keyword = presenter.keyword;
            itemData.pvid = presenter.pvid;
            itemData.currentPageNum = presenter.getFilterPresenter().currentPageNum;
            itemData.lineLimit = presenter.getSearchConfig().lineLimit;
            itemData.isTitleBold = presenter.getSearchConfig().isTitleBold;
            itemData.cardLayoutParams = presenter.getSearchConfig().cardLayoutParams;
            itemData.locCardLayoutParams = presenter.getSearchConfig().locCardLayoutParams;
            // newsTabFilter 页签下清空相似tab
            itemData.similarTabs = (presenter.getCurrentSortEntity() != null && TextUtils.equals("newsTabFilter", presenter.getCurrentSortEntity().tabFilter)) ? "" : itemData.similarTabs;
            itemData.cornerIconLabelOpt = presenter.getSearchConfig().cornerIconLabelOpt;
            itemData.mainImgMaskStyle = presenter.getSearchConfig().mainImgMaskStyle;
            itemData.ctmStyle = presenter.getSearchConfig().ctmStyle;
            itemData.mFeedbackStyle = presenter.getSearchConfig().feedbackStyle;
            // 反馈panel控制
            itemData.feedBackConfigLocal = presenter.getSearchConfig().feedBackConfig;
            itemData.hideGaia = presenter.getSearchConfig().hideGaia;
            itemData.locAdIconStyle = presenter.getSearchConfig().adIconStyle;
            // Stored as the string 1 when wname translation is disabled, otherwise as 0.
            itemData.wnameDisTranslate = presenter.getSearchConfig().disableWnameTranslate ? "1" : "0";
            itemData.spPriceConfig = presenter.getSearchConfig().spPriceConfigJson;
            // 加车样式
            itemData.localAddCartButtonStyle = presenter.getSearchConfig().getAddCartStyle();
            itemData.localAddCartButtonStyleV = presenter.getSearchConfig().getAddCartButtonStyleV();
            itemData.addCartBtnUnderPriceTagLine = presenter.getSearchConfig().addCartBtnUnderPriceTagLine;
            itemData.addCartButtonStyleJson = presenter.getSearchConfig().getAddCartButtonStyleJson();
            itemData.addCartButtonStyleVJson = presenter.getSearchConfig().getAddCartButtonStyleVJson();
            itemData.underPriceNewStyle = presenter.getSearchConfig().underPriceNewStyle;
        }
    }

    /**
     * Sends one async analytics event carrying the card's wareType and bizType, each passed
     * through MtaReporter.valueOrDefault. Skipped when context is null; JSON errors are swallowed.
     */
    private static void reportDeprecatedWare(Context context, WareInfoBean item) {
        if(context == null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wareType", MtaReporter.valueOrDefault(item.wareType));
            jsonObject.put("bizType", MtaReporter.valueOrDefault(item.bizType));
            SearchMtaParams p = new SearchMtaParams();
            p.eventId = "Searchlist_deprecated_ware_type";
            p.pageId = "Search_ProductList";
            p.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            p.jsonParam = jsonObject.toString();
            MtaReporter.sendSysDataAsync(context, p);
        } catch (Exception e) {
        }
    }
}
