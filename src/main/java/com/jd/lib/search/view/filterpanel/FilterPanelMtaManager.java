/*
 * Builds and sends click-tracking events for the search filter panel. Each click method first
 * checks its arguments with SearchDataUtils.hasNullArg. It then starts from getCommonParams, which
 * copies the shared search fields out of the caller's params. It adds its own event fields, fills
 * a new SearchMtaParams with event id, spm path and page info, and passes it to
 * MtaReporter.sendTrafficClick. No state is kept between calls. The brand/unified and shop methods
 * use the same event id and the same JSON keys, so their reports can be read side by side.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

/**
 * 筛选面板 mta 工具
 */
public class FilterPanelMtaManager {

    /**
     * 品牌列表、多点列表点击
     */
    public static void filterPanelBrandOrUnifiedItemClickMta(Context context, UnifiedFilter parent, Item item, int pos1, int pos2, JDJSONObject params) {
        // Nothing is reported if any of the four arguments is flagged by hasNullArg, so a missing
        // params object silently drops the event.
        if (SearchDataUtils.hasNullArg(context, item, params, parent)) return;
        String index2 = parent.getselectedOrdersString();
        JDJSONObject jsonParam = getCommonParams(params);
        // Reported positions are 1-based, so pos1 0 is sent as "1".
        jsonParam.put("index1", String.valueOf(pos1 + 1));
        jsonParam.put("index2", MtaReporter.valueOrDefault(index2));
        // A null bSearch is sent as the placeholder "-100" rather than leaving the key out.
        jsonParam.put("b_search", parent.bSearch == null ? "-100" : parent.bSearch);
        jsonParam.put("value_id", MtaReporter.valueOrDefault(item.valueId));
        jsonParam.put("detail", MtaReporter.valueOrDefault(item.showName));
        // isExplain is "1" only when the parent carries a non-empty expandExplain text.
        jsonParam.put("isExplain", TextUtils.isEmpty(parent.expandExplain) ? "0" : "1");
        jsonParam.put("type", MtaReporter.valueOrDefault(parent.nexpandType));
        JDJSONArray touchStoneExpIds = params.optJSONArray("touchstone_expids");
        // The experiment ids go in as the array itself when present and non-empty, otherwise as
        // the string "-100", so the value's JSON type differs between the two cases.
        jsonParam.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(touchStoneExpIds) ? "-100" : touchStoneExpIds);
        jsonParam.put("newversion", "1");

        SearchMtaParams mtaParam = new SearchMtaParams();
        mtaParam.eventId = "Searchfilter_ExpandAttribute";
        mtaParam.spmA = "a0002";
        mtaParam.spmB = "b000004";
        mtaParam.spmC = "c00000111";
        // spmD joins the two indexes with an underscore, e.g. index1 "1" and index2 "3" give
        // "1_3".
        mtaParam.spmD = jsonParam.optString("index1") + "_" + jsonParam.optString("index2");
        mtaParam.pageId = "Search_ProductList";
        mtaParam.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParam.jsonParam = jsonParam.toString();
        MtaReporter.sendTrafficClick(context, mtaParam);
    }

    /**
     * 分类列表点击
     * Searchlist_FilterCategory 分类
     */
    public static void filterPanelCategoryItemClickMta(Context context, Catelogy bean, int pos, boolean isChosen, JDJSONObject params) {
        // Only context, bean and params are checked; pos and isChosen are primitives and need no
        // check.
        if (SearchDataUtils.hasNullArg(context, bean, params)) return;
        JDJSONObject jsonParam = getCommonParams(params);
        // brandFirst defaults to false when absent, so showType is "1" unless brandFirst is true.
        jsonParam.put("showType", MtaReporter.valueOrDefault(params.optBoolean("brandFirst", false) ? "0" : "1"));

        SearchMtaParams mtaParam = new SearchMtaParams();
        mtaParam.eventId = "Searchlist_FilterCategory";
        mtaParam.spmA = "a0002";
        mtaParam.spmB = "b000004";
        mtaParam.spmC = "c00000111";
        mtaParam.spmD = "category";
        // Fields are passed to joinWithUnderscore in this order: category name, categoryId,
        // keyWord, 1-based position, chosen flag; pos 2 when chosen supplies "3" and "1" for the
        // last two.
        mtaParam.eventparam = MtaReporter.joinWithUnderscore(
                bean.name,
                params.optString("categoryId"),
                params.getString("keyWord"),
                String.valueOf(pos + 1),
                isChosen ? "1" : "0"
        );
        mtaParam.pageId = "Search_ProductList";
        mtaParam.pageName = SearchFilterFragment.class.getName();
        mtaParam.jsonParam = jsonParam.toString();
        MtaReporter.sendTrafficClick(context, mtaParam);
    }

    /**
     * 价格设置点击
     */
    public static void filterPanelPriceClickMta(Context context, JDJSONObject params) {
        if (SearchDataUtils.hasNullArg(context, params)) return;
        JDJSONObject jsonParam = getCommonParams(params);

        SearchMtaParams mtaParam = new SearchMtaParams();
        mtaParam.eventId = "Searchfilter_PriceSet";
        mtaParam.spmA = "a0002";
        mtaParam.spmB = "b000004";
        // Both price events use spmC c00000110, while the attribute, category and service clicks
        // use c00000111.
        mtaParam.spmC = "c00000110";
        mtaParam.spmD = "price_set";
        // The price-set click carries only the category id as its event parameter.
        mtaParam.eventparam = MtaReporter.valueOrDefault(params.optString("categoryId"));
        mtaParam.pageId = "Search_ProductList";
        mtaParam.pageName = SearchFilterFragment.class.getName();
        mtaParam.jsonParam = jsonParam.toString();
        MtaReporter.sendTrafficClick(context, mtaParam);
    }

    /**
     * 价格区间占比点击
     */
    public static void filterPanelPriceSelectPercentClickMta(Context context, JDJSONObject params, String percentParams) {
        if (SearchDataUtils.hasNullArg(context, params)) return;
        JDJSONObject jsonParam = getCommonParams(params);

        SearchMtaParams mtaParam = new SearchMtaParams();
        mtaParam.eventId = "Searchfilter_SelectPercent";
        mtaParam.spmA = "a0002";
        mtaParam.spmB = "b000004";
        mtaParam.spmC = "c00000110";
        mtaParam.spmD = "priceboard_filter";
        // percentParams is supplied by the caller, for example the value from
        // FilterPanelPriceHolder.getSelectPercentEventParams, which can be null.
        mtaParam.eventparam = MtaReporter.valueOrDefault(percentParams);
        mtaParam.pageId = "Search_ProductList";
        mtaParam.pageName = SearchFilterFragment.class.getName();
        mtaParam.jsonParam = jsonParam.toString();
        MtaReporter.sendTrafficClick(context, mtaParam);
    }

    /**
     * 服务筛选项点击
     */
    public static void filterPanelServiceItemClickMta(Context context, ConfiguredFilter bean, int pos, boolean isChosen, JDJSONObject params) {
        if (SearchDataUtils.hasNullArg(context, bean, params)) return;
        JDJSONObject jsonParam = getCommonParams(params);
        jsonParam.put("bodykey", MtaReporter.valueOrDefault(bean.bodyKey));
        jsonParam.put("service_id", MtaReporter.valueOrDefault(bean.serviceId));
        // Both index and eventparam use the 1-based position, so pos 0 is reported as "1".
        jsonParam.put("index", String.valueOf(pos + 1));
        jsonParam.put("isChoose", isChosen ? "1" : "0");
        String caller = params.optString("caller");
        String channelName = params.optString("channelName");


        jsonParam.put("caller", MtaReporter.valueOrDefault(caller));
        jsonParam.put("channelName", MtaReporter.valueOrDefault(channelName));


        SearchMtaParams mtaParam = new SearchMtaParams();
        mtaParam.eventId = "Searchlist_JDService";
        mtaParam.spmA = "a0002";
        mtaParam.spmB = "b000004";
        mtaParam.spmC = "c00000111";
        mtaParam.spmD = "jd_service";
        mtaParam.pageName = SearchFilterFragment.class.getName();
        mtaParam.eventparam = MtaReporter.joinWithUnderscore(
                bean.bodyKey,
                String.valueOf(pos + 1),
                isChosen ? "1" : "0"
        );
        // pageParam carries the device id string from params; this is the only method here that
        // sets pageParam.
        mtaParam.pageParam = params.optString("deviceIDStr");
        mtaParam.pageId = "Search_ProductList";
        mtaParam.jsonParam = jsonParam.toString();
        MtaReporter.sendTrafficClick(context, mtaParam);
    }

    /**
     * 店内筛选点击
     */
    public static void filterPanelShopItemClickMta(Context context, ShopFilterItem bean, int pos1, String pos2, JDJSONObject params) {
        if (SearchDataUtils.hasNullArg(context, bean, params)) return;
        JDJSONObject jsonParam = getCommonParams(params);
        jsonParam.put("index1", String.valueOf(pos1 + 1));
        // An empty or null pos2 is reported as "-100", so spmD then ends in "_-100", e.g. "2_-100"
        // for pos1 1.
        if (TextUtils.isEmpty(pos2)) {
            jsonParam.put("index2", "-100");
        } else {
            jsonParam.put("index2", pos2);
        }
        // Shop items have no brand-search flag, value id, explanation or expand type, so fixed
        // placeholders fill those keys to match the ExpandAttribute fields sent by the
        // brand/unified click.
        jsonParam.put("b_search", "-100");
        jsonParam.put("value_id", "-100");
        jsonParam.put("detail", MtaReporter.valueOrDefault(bean.shopFilterName));
        jsonParam.put("isExplain", "0");
        jsonParam.put("type", "-100");
        JDJSONArray touchStoneExpIds = params.optJSONArray("touchstone_expids");
        jsonParam.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(touchStoneExpIds) ? "-100" : touchStoneExpIds);
        jsonParam.put("newversion", "1");

        SearchMtaParams mtaParam = new SearchMtaParams();
        mtaParam.eventId = "Searchfilter_ExpandAttribute";
        mtaParam.pageId = "Search_ProductList";
        mtaParam.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParam.jsonParam = jsonParam.toString();
        mtaParam.spmA = "a0002";
        mtaParam.spmB = "b000004";
        mtaParam.spmC = "c00000111";
        mtaParam.spmD = jsonParam.optString("index1") + "_" + jsonParam.optString("index2");
        MtaReporter.sendTrafficClick(context, mtaParam);
    }

    /**
     * 获取每次必传mta参数
     */
    public static JDJSONObject getCommonParams(JDJSONObject params) {
        // A fresh object is built on each call, so the event-specific keys each caller adds never
        // leak into another event.
        JDJSONObject param = new JDJSONObject();
        // A null params gives an empty object rather than null, so callers can always put into the
        // result.
        if (params == null) return param;
        param.put("keyWord", MtaReporter.valueOrDefault(params.optString("keyWord")));
        param.put("categoryId", MtaReporter.valueOrDefault(params.optString("categoryId")));
        param.put("pvid", MtaReporter.valueOrDefault(params.optString("pvid")));
        param.put("mtest", MtaReporter.valueOrDefault(params.optString("mtest")));
        param.put("logid", MtaReporter.valueOrDefault(params.optString("logid")));
        JDJSONArray requestId = params.optJSONArray("request_id");
        if (requestId == null) requestId = new JDJSONArray();
        // An empty or missing request_id array is sent as a one-element array holding "-100", so
        // the key is always an array.
        if (requestId.size() == 0) requestId.add("-100");
        param.put("request_id", requestId);
        return param;
    }
}
