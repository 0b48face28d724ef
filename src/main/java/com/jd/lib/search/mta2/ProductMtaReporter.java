/*
 * Builds the analytics strings for the product list page and sends its A/B experiment exposure
 * through MtaReporter. buildProductLogId packs one product's fields, a device id read from
 * preferences, and the caller's context values into a single underscore-joined string, with "-100"
 * for missing parts. The key and title helpers prefix the keyword with a localized resource
 * string. hasWordSearchTip checks a list response for a complete word-search tip with no competing
 * keyword hints.
 */
package com.jd.lib.search.mta2;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.search.core.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表页面的 MTA 上报
 */
public class ProductMtaReporter extends MtaReporter {
    /**
     * AB 实验曝光埋点
     *
     * @param context 上下文
     */
    public static void sendAbTestExpo(Context context, JSONObject realAbExpIdJson, JSONObject fullAbExpIdJson) {
        // A null context drops the event.
        if (context == null) {
            return;
        }
        // Each field falls back to "-100", and categoryId is read from the HcCid3 key. Any
        // exception, including one from a null JSON argument, is only printed, and the object is
        // sent with the fields put so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(realAbExpIdJson.optString("keyWord")));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(realAbExpIdJson.optString("HcCid3")));
            jsonObject.put("pvid", MtaReporter.valueOrDefault(realAbExpIdJson.optString("pvid")));
            jsonObject.put("logid", MtaReporter.valueOrDefault(realAbExpIdJson.optString("logid")));
            jsonObject.put("StabName", MtaReporter.valueOrDefault(realAbExpIdJson.optString("StabName")));
            JSONArray touchstone_expids = fullAbExpIdJson.optJSONArray("touchstone_expids");
            // A missing or empty touchstone_expids array is replaced by "-100"; otherwise the
            // array itself is nested.
            jsonObject.put("touchstone_expids", touchstone_expids == null || touchstone_expids.length() == 0 ? "-100" : touchstone_expids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as a legacy exposure with a fixed event id, page id and page name.
        MtaReporter.sendExposureWithJson(context, "Search_ABTestExpo", "", "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }

    /**
     * Prefixes keyWord with the resource string and appends realKey after "_": with prefix S,
     * keyWord "tv" and an empty realKey, the result is "Stv_-100". A null keyWord is concatenated
     * as "null".
     */
    public static String buildSearchKey(ProductListActivity activity, String keyWord, String realKey) {
        if (activity == null) {
            return "";
        }
        return MtaReporter.joinWithUnderscore(activity.getResources().getString(R.string.JDSEARCH_lib_search_search) + keyWord, realKey);
    }

    public static String buildProductLogId(
            WareInfoBean wareInfoBean, int index,
                                           String keywordOrShopId,
                                           String filterParam,
                                           boolean hasWordSearchTip,
                                           String resultCount,
                                           String cateInfo,
                                           String pageParam,
                                           String ad,
                                           int commentMarkViewType,
                                           String literaturePrizeSource,
                                           boolean isFromHandHttpRes,
                                           String lastReportTab,
                                           String listMode) {
        // The device id comes from the "searchDeviceId" preference and becomes "-100" when absent.
        String deviceId = CommonUtil.getJdSharedPreferences().getString("searchDeviceId", "");
        deviceId = TextUtils.isEmpty(deviceId) ? MtaReporter.valueOrDefault(null) : deviceId;

        String searchStrPadding;
        if (wareInfoBean != null) {
            // The first padding field is flow_order, not wareId; three positions are fixed at
            // "-100", and the flags below are encoded as "1" or "0".
            String wareId = String.valueOf(wareInfoBean.flow_order);

            String boolGaoStr = TextUtils.isEmpty(wareInfoBean.gaiaAttr) ? "0" : "1";
            String distance = wareInfoBean.priority;

            String sellerListStr = "0";
            String plusPriceStr = TextUtils.isEmpty(wareInfoBean.plusPrice) ? "0" : "1";
            String hasWordSearchTipStr = hasWordSearchTip ? "1" : "0";

            // 显示价格判断：两种价格都有效时上报 -100
            String skuPriceCategory = "-100";
            // When priceBehindMai is empty or "-100", priceUnderMai is used as it is, and an empty
            // value later shows as "-100". For example, behind "2" and under "" gives "2", while
            // behind "" and under "3" gives "3".
            if (!TextUtils.isEmpty(wareInfoBean.priceBehindMai)
                    && !TextUtils.equals(wareInfoBean.priceBehindMai, "-100")) {
                if (TextUtils.isEmpty(wareInfoBean.priceUnderMai)
                        || TextUtils.equals(wareInfoBean.priceUnderMai, "-100")) {
                    skuPriceCategory = wareInfoBean.priceBehindMai;
                }
            } else {
                skuPriceCategory = wareInfoBean.priceUnderMai;
            }

            String vipPriceCategory = wareInfoBean.commentBeforeMai;

            String hasExclusivePrice = wareInfoBean.isExclusivePrice;
            String hasPrePrice = wareInfoBean.isprePrice;

            // Seventeen fields are joined here, and any null or empty one, such as
            // vipPriceCategory or resultCount, shows as "-100".
            searchStrPadding = MtaReporter.joinWithUnderscore(
                    wareId, "-100", "-100", boolGaoStr, distance, keywordOrShopId,
                    filterParam, plusPriceStr, sellerListStr, hasWordSearchTipStr,
                    "-100", skuPriceCategory, vipPriceCategory, resultCount,
                    hasExclusivePrice, hasPrePrice, cateInfo);
        } else {
            searchStrPadding = "null";
        }

        String isPrice4Str = TextUtils.equals(wareInfoBean.priceType, "4") ? "1" : "0";
        String isHasVideo = TextUtils.isEmpty(wareInfoBean.videoIconUrl) ? "0" : "1";
        String wareHasO2O = wareInfoBean.o2oStore == null || TextUtils.isEmpty(wareInfoBean.o2oStore.o2oStoreName)
                || TextUtils.isEmpty(wareInfoBean.o2oStore.o2oStoreUrl) ? "0" : "1";
        String zhuanxiandianPuStr = wareInfoBean.goodShop == null || TextUtils.isEmpty(wareInfoBean.goodShop.goodShopId)
                || TextUtils.isEmpty(wareInfoBean.goodShop.goodShopName) ? "0" : "1";
        // Non-positive values collapse to "0": 3 gives "3", and -1 gives "0".
        String mainPlatformSortNumStr = commentMarkViewType > 0 ? commentMarkViewType + "" : "0";
        String hasLiteraturePrizeStr = isFromHandHttpRes ? "1" : "0";
        // Twenty-four fields are joined, the seventh being the padding string, which itself holds
        // seventeen; when no value contains "_", the log id splits into 40 underscore-separated
        // segments.
        String logid = MtaReporter.joinWithUnderscore(
                wareInfoBean.wareId, String.valueOf(index), wareInfoBean.flags, wareInfoBean.logid,
                deviceId, wareInfoBean.adeventid, searchStrPadding, wareInfoBean.recommendOrRankString,
                pageParam, isPrice4Str, ad, isHasVideo, wareInfoBean.isPinGou, wareInfoBean.isActivityMark,
                literaturePrizeSource, wareInfoBean.isShowLiteraturePrize, wareHasO2O,
                zhuanxiandianPuStr, wareInfoBean.gaiyaString, wareInfoBean.customAttrString,
                mainPlatformSortNumStr, hasLiteraturePrizeStr, lastReportTab, listMode);

        // Logged only when Log.D is set.
        if (Log.D) {
            Log.d("Searchlist_Productid  ", logid);
        }
        return logid;
    }

    /**
     * Same prefix as buildSearchKey, but with no realKey suffix and no "-100" substitution.
     */
    public static String buildSearchTitle(ProductListActivity activity, String keyWord) {
        if (activity == null) {
            return "";
        }
        return activity.getResources().getString(R.string.JDSEARCH_lib_search_search) + keyWord;
    }

    /**
     * 没有纠错、联想、隐藏词和品牌建议，且词搜提示完整时返回 true
     */
    public static boolean hasWordSearchTip(ProductListEntity productListEntity) {
        if (productListEntity == null) {
            return false;
        }
        if (TextUtils.isEmpty(productListEntity.errorCorrection)
                && TextUtils.isEmpty(productListEntity.suggestKeyword)
                && TextUtils.isEmpty(productListEntity.hiddenKeyword)
                && TextUtils.isEmpty(productListEntity.betterBrandAdvice)) {
            // Both tip and showWordOne must be non-empty for the tip to count as complete.
            if (productListEntity.wordSearchInfo != null
                    && !TextUtils.isEmpty(productListEntity.wordSearchInfo.tip)
                    && !TextUtils.isEmpty(productListEntity.wordSearchInfo.showWordOne)) {
                return true;
            }
        }
        return false;
    }
}
