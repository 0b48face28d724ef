/*
 * Builds tracking payloads for search events. The constructor fills a table that maps each event
 * ID to the parameter keys that event reports. buildMtaPayload resolves a SearchMtaParams into one
 * JDJSONObject, looks up the event's keys and returns {"key": pageId, "value": {...}}. The value
 * object always starts with five common fields, then gets each listed key; dotted keys are
 * resolved through nested objects by copyNestedParam. SingletonHolder exposes one shared instance,
 * and after construction the table is only read.
 */
package com.jd.lib.search.mta2;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MtaEventBuilder {

    /**
     * Maps an event ID to its keys. A key with a dot is a path into nested objects; any other key
     * is copied from the top level under its exact name, so entries such as "uet-b_pub-pvid"
     * contain no dot and are looked up literally. An empty array means the payload carries only
     * the five common fields.
     */
    private HashMap<String, String[]> dataList;

    /**
     * HashMap.put replaces any earlier entry, so if an event ID were listed twice, only the last
     * key array would take effect.
     */
    public MtaEventBuilder() {
        dataList = new HashMap<>();
        dataList.put("SearchList_IntoShop", new String[]{"pos", "sku", "shopId"});
        dataList.put("Searchlist_ShopPopup", new String[]{"shopid", "storeId"});
        dataList.put("Searchlist_ProductidList", new String[]{"skuid", "pos"});
        dataList.put("Searchlist_AddtoCartforfood", new String[]{"sku", "pos"});
        dataList.put("Searchlist_CarouselPop", new String[]{"shopid", "clkpos"});
        dataList.put("Searchlist_O2Opd", new String[]{"venderid", "storeid", "sku","pos","pdpos"});
        dataList.put("Searchlist_RecProd", new String[]{"rsku", "sku","index","pos"});
        dataList.put("Searchlist_O2OShop", new String[]{"venderid", "storeid", "sku", "pos"});
        dataList.put("Searchlist_VideoContent_Sku", new String[]{"prv.insertWareId", "prv.svId","pos","uet-b_pub-pvid","uet-b_pub-keyWord","uet-b_pub-categoryId"});

        dataList.put("Searchlist_VideoContent", new String[]{"insertWareId", "svId", "pos", "uet-b_pub-pvid", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});
        dataList.put("Searchlist_LiveCard", new String[]{"prv.wareId", "prv.liveId", "pos", "uet-b_pub-pvid", "uet-b_pub-categoryId"});

        dataList.put("Searchlist_Ranklist", new String[]{"prv.rankId", "pos", "uet-b_pub-pvid", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});
        dataList.put("Searchlist_NewProduct", new String[]{"activityid", "pos", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});
        // Events with an empty key array are still known, so buildMtaPayload returns a payload for
        // them instead of null.
        dataList.put("Search_Searchthi", new String[]{});

        dataList.put("Searchlist_Productid", new String[]{"pos", "sku"});
        dataList.put("Searchlist_InnerShopProduct", new String[]{"pos", "sku", "shopId", "skuPos"});
        // The trailing comma adds no element. "pub.logid" walks into "pub" and is stored under
        // plain "logid", overwriting the top-level logid copied earlier.
        dataList.put("Searchlist_Topnewpd3", new String[]{"prv.pos", "pub.actid", "prv.templateid", "pub.logid", "pub.pvid", "pub.request_id", "pub.keyWord", "pub.categoryId",});
        dataList.put("Searchlist_BrandSpecial", new String[]{});
        dataList.put("Searchlist_Similar_Product", new String[]{"fpos", "fskuid", "skuid", "pos", "flogid"});//相似推荐打点

        dataList.put("Search_ProductList_ServiceIcon", new String[]{});
        dataList.put("Searchlist_InnerShop", new String[]{"pos", "shopId", "sku"});//店内搜索

        dataList.put("Searchlist_AddtoCart", new String[]{"pos", "sku"});//Add To Cart;购物车
        dataList.put("Search_ProductSpu", new String[]{"pos", "sku", "cskuId", "spuPos"});
        dataList.put("Searchlist_Similar_MainProduct", new String[]{"skuid", "pos"});//相似推荐
        dataList.put("Searchlist_Similar_AddCart", new String[]{"skuid", "pos"});//相似推荐加入购物车
        dataList.put("SearchList_Doctor", new String[]{"sku", "pos"});
        dataList.put("Searchlist_ProductPicture", new String[]{"sku", "pos"});
        dataList.put("Searchlist_Ppai", new String[]{"skuId", "skuPos", "pos"});
        dataList.put("Searchlist_NearbyTab_IntoShop", new String[]{"vendorId", "shopId", "sku", "index"});//附近tab跳入店铺
        dataList.put("SearchList_Doctor_Intoshop", new String[]{"sku"});
        dataList.put("Searchlist_InnerCategory", new String[]{"pos", "uet-b_pub-pvid", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});//店内分类
        dataList.put("Search_AssociativeWord", new String[]{"viewWord"});
        dataList.put("Search_Hotword", new String[]{"word"});
        dataList.put("Search_Holist_tab_Detail", new String[]{"rankName", "planid", "materialid", "listName", "pos", "word"});
        dataList.put("Search_History", new String[]{});

        // Keys that repeat a common field simply put the same top-level value again; only mtest is
        // new here.
        dataList.put("Search_ProductList_CategoryEnter", new String[]{"logid", "pvid", "request_id", "keyWord", "categoryId", "mtest"});
        dataList.put("Search_AssociativeArt", new String[]{"request_id", "keyWord", "pos"});
        dataList.put("Searchlist_AdShopPop_Shop", new String[]{"request_id", "pvid", "keyWord", "categoryId", "prv.pos", "prv.shopId"});
        dataList.put("Searchlist_AdShopPop_Prod", new String[]{"request_id", "pvid", "keyWord", "categoryId", "prv.pos", "prv.shopId", "prv.sku"});
        dataList.put("Searchlist_O2ONewCoupon", new String[]{"request_id", "pvid", "logid", "keyWord", "categoryId", "storeId", "shopId", "sku"});
        dataList.put("Searchlist_DiscoverGoods", new String[]{"request_id", "logid", "uet-b_pub-pvid", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});

        dataList.put("Search_ProductList_Entrance", new String[]{"skuId", "liveId", "logid", "pvid", "request_id", "keyWord", "categoryId"});
        dataList.put("Searchlist_XSDCard", new String[]{"prv.storeId", "prv.venderId", "prv.wareId", "pos", "prv.firprice", "prv.skuPos", "logid", "uet-b_pub-pvid", "request_id", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});
        dataList.put("Searchlist_InnerMaterial", new String[]{"pos", "request_id", "logid", "pvid", "keyWord", "categoryId"});
        dataList.put("Searchlist_ShoppingGuide", new String[]{"pos", "logid", "pvid", "request_id", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});

        dataList.put("Searchlist_ShopPopup2", new String[]{"shopid", "mode", "logid", "keyWord", "categoryId"});
        dataList.put("Searchlist_ShopPopupVideo", new String[]{"request_id"});
        dataList.put("Searchlist_ShopPopupVideoAction", new String[]{});
        dataList.put("Searchlist_BrandSpecialCoupon", new String[]{});
        dataList.put("Searchlist_ShopPopup_Remind", new String[]{"shopid"});

        dataList.put("Search_AssociativeAppliances", new String[]{"request_id", "keyWord", "activityid"});
        dataList.put("Searchlist_HospitalTopCard", new String[]{"request_id", "logid", "uet-b_pub-pvid", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});
        dataList.put("Search_TopIsv", new String[]{"request_id", "logid", "pvid", "keyWord", "categoryId", "isvId"});
        dataList.put("Search_ProductList_HeadContent", new String[]{"actid", "floorId", "pvid", "request_id", "keyWord", "categoryId"});
        dataList.put("Searchlist_Deploy_Content", new String[]{"actid", "floorId", "pvid", "request_id", "keyWord", "categoryId"});
        dataList.put("Searchlist_Activity", new String[]{"name", "logid", "pvid", "request_id", "keyWord", "categoryId"});
        dataList.put("Search_Activity_SugLeadInTab", new String[]{"pos", "logid", "pvid", "keyWord", "viewWord"});

        dataList.put("Search_ArriveDirectExpo", new String[]{"request_id", "url", "keyWord"});
        dataList.put("Searchlist_MiddleLabel", new String[]{"tabName", "request_id", "logid", "uet-b_pub-pvid", "uet-b_pub-keyWord", "uet-b_pub-categoryId"});
        dataList.put("Search_ProductList_EasterEggFloat", new String[]{"keyWord", "categoryId"});

        dataList.put("Search_ProductList_CarCard", new String[]{"request_id", "logid", "pvid", "keyWord", "categoryId"});
        dataList.put("Search_ProductList_AllTypeEntr", new String[]{"pvid", "logid", "keyWord", "categoryId"});
        dataList.put("Search_Activity_NearbyShop", new String[]{"pos", "shopid", "keyWord"});
        dataList.put("Searchlist_ShopLink",new String[]{"SkipType"});
        dataList.put("Searchlist_ShoppingGuide_sku",new String[]{"uet-b_pub-keyWord","uet-b_pub-categoryId","mtest","pvid","logid"});
        dataList.put("Search_ProductList_RecProAfterJG_More",new String[]{"mtest"});
        dataList.put("Search_ProductList_Pinpin",new String[]{"mtest"});
        dataList.put("Searchlist_Product_Live",new String[]{"sku", "pos"});

        dataList.put("Searchlist_Operation_Sellpoint",new String[]{"mtest"});
        dataList.put("Searchlist_ViewHistory",new String[]{"mtest"});
        dataList.put("Searchlist_FilterOutButton_New",new String[]{"mtest"});
        dataList.put("Searchlist_FilterOut_New",new String[]{"mtest"});
        dataList.put("Searchlist_AddonSkip",new String[]{"mtest"});
        dataList.put("Search_ProductList_FliexibleCard",new String[]{"mtest"});
        dataList.put("Searchlist_BrandSpecial_Product",new String[]{"mtest"});
        dataList.put("Searchlist_Jiaonang",new String[]{"mtest"});
        dataList.put("Search_ProductList_Newproducts",new String[]{"mtest"});
        dataList.put("Search_ProductList_EasterEggFloat_Icon",new String[]{"mtest"});
        dataList.put("photo_results_EasterEggFloat",new String[]{"mtest"});
        dataList.put("photo_results_enter_shop",new String[]{"mtest"});
        dataList.put("photo_results_feeds_sku",new String[]{"mtest"});
        dataList.put("Search_Activity_Guidance",new String[]{"abver","SearchKey"});
        dataList.put("Search_ProductList_LiveCard",new String[]{"mtest"});
        dataList.put("Search_ProductList_BigLiveCard",new String[]{"mtest"});
        dataList.put("Search_ProductList_Onebox",new String[]{"mtest"});
        dataList.put("Search_MoreCiphertext",new String[]{"abver","pvid","logid","request_id","SearchKey","channelName"});


        dataList.put("Search_ProductList_PublicInsert",new String[]{"keyWord","categoryId","pvid","logid","request_id","mtest"});
        dataList.put("Search_ProductList_Dropdown",new String[]{"mtest"});
        dataList.put("Search_ProductList_TabBable",new String[]{});
        dataList.put("Search_ProductList_BrandSpecialVIP",new String[]{});
        dataList.put("Search_ProductList_TopBabel",new String[]{"mtest"});
        dataList.put("Search_ProductList_InsertCard",new String[]{"mtest"});
        dataList.put("Search_ProductList_AiSearch_Button",new String[]{});
    }

    /**
     * Returns null in three cases: an empty event ID, parameters that resolve to null, or an event
     * ID not in the table. Otherwise it returns a payload, which can lack "value" if copying
     * throws.
     */
    public final JDJSONObject buildMtaPayload(SearchMtaParams param) {
        JDJSONObject payload = new JDJSONObject();
        String eventId = param.eventId;
        if (TextUtils.isEmpty(eventId)) {
            return null;
        }
        // Source precedence: jdjsonParams is used as is, then jsonParams is re-parsed from its
        // string form, then the raw jsonParam string is parsed; later sources are ignored once an
        // earlier one is non-null.
        JDJSONObject jdJsonParam = param.jdjsonParams;
        if (jdJsonParam == null) {
            JSONObject jsonParam = param.jsonParams;
            if (jsonParam != null) {
                jdJsonParam = SearchDataUtils.parseJsonObject(jsonParam.toString());
            } else {
                String jsonString = param.jsonParam;
                jdJsonParam = SearchDataUtils.parseJsonObject(jsonString);
            }
        }
        if (jdJsonParam == null) { // parse error
            return null;
        }
        String[] keys = dataList.get(eventId);
        if (keys == null) {
            return null;
        }
        // pageId goes into the outer object, not into value.
        payload.put("key", param.pageId);
        JDJSONObject value = new JDJSONObject();
        try {
            // These five are copied for every event before the event-specific keys, so a listed
            // key of the same name, or a dotted key ending in it, overwrites them.
            value.put("logid", jdJsonParam.get("logid"));
            value.put("pvid", jdJsonParam.get("pvid"));
            value.put("request_id", jdJsonParam.get("request_id"));
            value.put("keyWord", jdJsonParam.get("keyWord"));
            value.put("categoryId", jdJsonParam.get("categoryId"));

            for (String key : keys) {
                String[] arrKeys;
                // Empty keys in a table entry are skipped.
                if (!TextUtils.isEmpty(key)) {
                    if (key.contains(".")) {
                        // split takes a regex, so the dot is escaped; "prv.pos" becomes ["prv",
                        // "pos"].
                        arrKeys = key.split("\\.");
                        copyNestedParam(arrKeys, value, jdJsonParam);
                    } else {
                        value.put(key, jdJsonParam.get(key));
                    }
                }
            }
            // value is attached only after every key is copied; an exception in the loop leaves
            // the payload with just "key".
            payload.put("value", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    // Follows a dotted key path through nested objects and copies the last value under the last key
    private static void copyNestedParam(String[] arrKeys, JDJSONObject value, JDJSONObject jdJsonParam) {
        // Nothing is copied when the helper reports a null argument.
        if (SearchDataUtils.hasNullArg(arrKeys, value, jdJsonParam)) {
            return;
        }
        try {
            // The walk starts from an object built over the root parameter's inner map.
            JDJSONObject cobj = new JDJSONObject(jdJsonParam.getInnerMap());
            String k;
            int i = 0;
            while (i < arrKeys.length) {
                if (cobj == null) {
                    break;
                }
                // Only the last path segment becomes the key in value, so "prv.pos" is stored as
                // "pos" and the prefix is dropped.
                if (i == arrKeys.length - 1) {
                    k = arrKeys[i];
                    value.put(k, cobj.get(k));
                } else {
                    // If a segment is missing or not an object, cobj stays where it is and the
                    // next segment is read at the same level; with no "prv" object, "prv.pos"
                    // copies the top-level "pos". If optJSONObject returns null, the next
                    // iteration breaks and nothing is copied.
                    Object obj = cobj.get(arrKeys[i]);
                    if (obj instanceof JDJSONObject) {
                        cobj = cobj.optJSONObject(arrKeys[i]);
                    }
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, on the first
     * getInstance call, and JVM class initialization makes that a single, thread-safe creation.
     */
    static final class SingletonHolder {
        private static final MtaEventBuilder instance = new MtaEventBuilder();

        static MtaEventBuilder getInstance() {
            return instance;
        }
    }
}
