package com.jd.lib.search.mta;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.contract.ExposureTracker;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.BeltAdShopEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends search product list analytics events. Each method fills a JSON payload and a
 * SearchMtaParams with the product list page id and page name, then sends it. An exception while
 * filling fields is printed, and the event still goes out with whatever fields were set before it.
 * The value "-100" marks a field with no data.
 */
public class ProductListMtaReporter implements ExposureTracker {

    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    @Override
    public final void reportSortOption(JDJSONObject ext, SortConfigEntity.SingleSortEntity sortEntity, int action) {
        if (!isReady() || sortEntity == null) return;
        ProductListPresenter model = this.searchModel;
        JDJSONObject data = model.getCommonParams();
        try {
            data.putAll(ext);
            data.put("name", MtaReporter.valueOrDefault(sortEntity.name));
            data.put("isBubble", sortEntity.showBubble ? "1" : "0");
            data.put("sceneType", model.getSearchConfig().sceneType ? "1" : "0");
            // The tower id is read only when referData is a JDJSONObject. Any other type, or null,
            // passes an empty string to valueOrDefault.
            data.put("towerId", MtaReporter.valueOrDefault(sortEntity.referData instanceof JDJSONObject ? ((JDJSONObject)sortEntity.referData).getString("towerId") : ""));
            JDJSONArray expidsForAftersale = SearchDataUtils.collectExpIds(model.getSearchConfig().buryConfig, "tabBury", "topInfoAB");
            data.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(expidsForAftersale) ? "-100" : expidsForAftersale);
            data.put("isUpward", !model.getSearchConfig().isUpward() ? "0" : "1");
            if (action == 1) {
                // The slide type is added for clicks only. A last request code of 2 is reported as
                // "0" and any other code as itself, so 3 gives "3".
                data.put("slidetype", String.valueOf(model.lastRequestCode == 2 ? "0" : String.valueOf(model.lastRequestCode)));
            }

            data.put("tabid", MtaReporter.valueOrDefault(sortEntity.refTab)); // 标签id
            data.put("serviceId", MtaReporter.valueOrDefault(sortEntity.serviceId));
            // 首筛实验命中时扩展传递下坠字段
            if (model.getIntentEntity().hitTabAnchorAb()) {
                // A pending intent entity takes priority over the current one, so the channel and
                // caller come from the intent about to apply when there is one.
                IntentEntity intentEntity = model.getPendingIntentEntity();
                if (intentEntity == null) {
                    intentEntity = model.getIntentEntity();
                }
                if (intentEntity != null) {
                    data.put("channelName", MtaReporter.valueOrDefault(intentEntity.channelName));
                    data.put("caller", MtaReporter.valueOrDefault(intentEntity.caller));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = action == 1 ? "Searchlist_FirstFilter_Option" : "Searchlist_FirstFilter_Option_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000167";
        // spmD is the "pos" value that ext or the common params put into data. optString gives ""
        // when no "pos" was set.
        params.spmD = data.optString("pos");
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = data.toString();
        // The sort entity's own weak reference is reused, so the reporter never holds the view
        // strongly.
        if (sortEntity.viewMtaWeakReference != null) {
            params.mtaViewWeakReference = sortEntity.viewMtaWeakReference;
        }
        params.flowMapMaterialName = sortEntity.name;
        params.reportLogEnable = true;
        if (action == 1)
            MtaReporter.sendTrafficClick(activity, params);
        else if (action == 0)
            MtaReporter.sendExposure(activity, params);
    }

    public final void reportAbTestExpo(JDJSONArray expoTestIds) {
        ProductListPresenter model = this.searchModel;
        if (!isReady()) return;
        try {
            JSONObject data = model.getDefaultParams();
            data.put("StabName", MtaReporter.valueOrDefault(model.getCategoryIdOrDefault()));
            Object expidObj = null;
            JSONArray expidParsed = null;
            // The JDJSONArray is converted to org.json through its JSON string, because data here
            // is an org.json JSONObject. An empty input leaves expidObj null, and the next line
            // then writes "-100".
            if (expoTestIds.size() > 0) {
                expidParsed = new JSONArray(expoTestIds.toJSONString());
                expidObj = expidParsed;
            }
            data.put("touchstone_expids", expidObj == null || expidParsed.length() == 0 ? "-100" : expidObj);
            data.put("isClientABTest", "1");//客户端侧实验
            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Search_ABTestExpo";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.pageId = "Search_ProductList";
            params.jsonParam = data.toString();
            MtaReporter.sendExposure(activity, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    public final void reportTabBableExpo(View view) {
        ProductListPresenter model = this.searchModel;
        // This method needs only a presenter with an intent entity, and skips the isReady check
        // the other reports use.
        if (model == null || model.getIntentEntity() == null) return;
        JDJSONObject jsonParams = buildBaseParams();
        jsonParams.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
        // 当前分组标签的名称 && 当前分组标签id
        SortConfigEntity.SingleSortEntity entity = model.getCurrentSortEntity();
        // With no current sort entity, the tab id and name go through valueOrDefault as empty
        // strings.
        jsonParams.put("tabid", MtaReporter.valueOrDefault(entity != null ? entity.refTab : ""));
        jsonParams.put("name", MtaReporter.valueOrDefault(entity != null ? entity.name : ""));
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_TabBable_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000169";
        params.spmD = "tab_bable";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = jsonParams.toString();
        if (view != null) {
            params.mtaViewWeakReference = new WeakReference<>(view);
        }
        MtaReporter.sendExposure(activity, params);
    }

    // 回退点击
    public final void reportBack(String backType) {
        if (!isReady()) return;
        ProductListPresenter model = this.searchModel;
        // The default params are fetched outside the try, so only the field writes below are
        // guarded.
        JSONObject data = model.getDefaultParams();
        try {
            data.put("backType", backType);
            addAbTestParams("searchBackBury", data);
            data.put("backlogid", MtaReporter.valueOrDefault(model.filterDataHolder));
            data.put("referpageid", "Search_ProductList");
            data.put("backKeyWord", MtaReporter.valueOrDefault(model.filterTab2));
            data.put("backpvid", MtaReporter.valueOrDefault(model.filterSort));
            data.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Back";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000115";
        params.spmD = "back";
        params.jsonParam = data.toString();
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 无结果-全网搜曝光上报
     */
    public final void reportNoResultAllSearch(JDJSONObject ext) {
        JDJSONObject data = buildSearchParams(ext);

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_NoResAllSearch_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000112";
        params.spmD = "all_search";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        params.jsonParam = data.toJSONString();
        MtaReporter.sendExposure(activity, params);
    }

    /**
     * 排序点击
     */
    public final void reportSortByAmount(String sort) {
        if (!isReady()) return;
        JSONObject data = searchModel.getDefaultParams();
        try {
            data.put("buttonName", MtaReporter.valueOrDefault(sort));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Sortbyamount";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000121";
        params.spmD = "amount";
        params.biz_type = "search";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageParam = buildPageParam();
        params.jsonParam = data.toString();
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 无结果-提示曝光
     */
    public final void reportNoResultTip(JDJSONObject ext) {
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_NoResTip_Expo";
        params.nextPageName = "";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        // The payload is passed as a JDJSONObject rather than as a string and sent asynchronously.
        // Unlike most reports here, this one has no isReady check.
        params.jdjsonParams = buildSearchParams(ext);
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000112";
        params.spmD = "nores_tip";
        MtaReporter.sendExposureAsync(activity, params);
    }

    /**
     * 点击物料
     */
    public final void reportInnerMaterialClick(final WareInfoBean wareInfoBean, final int pos) {
        if (!isReady()) return;
        int pageNumber = wareInfoBean.currentPageNum;
        // The payload starts from the params cached for the page the ware was loaded on, so pos,
        // type and mid are added on top of that page's fields.
        JSONObject data = searchModel.getCachedPage(pageNumber);
        try {
            data.put("pos", MtaReporter.valueOrDefault(String.valueOf(pos)));
            data.put("type", MtaReporter.valueOrDefault(wareInfoBean.wareType));
            data.put("mid", MtaReporter.valueOrDefault(wareInfoBean.wareId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_InnerMaterial";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = String.valueOf(pos);
        params.biz_type = "material_cross";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParams = data;
        MtaReporter.sendClickAsync(activity, params);
    }


    public final void reportKeyWordExpo(String keyword, boolean newTask) {
        if (!isReady()) return;

        JSONObject data = new JSONObject();
        try {
            data.put("keyWord", MtaReporter.valueOrDefault(keyword));
            data.put("status", MtaReporter.valueOrDefault(newTask ? "1" : "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.eventId = "Searchlist_XKeyWordGetExpo";
        params.jsonParams = data;
        MtaReporter.sendExposureAsync(activity, params);
    }

    /**
     * 内物料 曝光
     */
    public final void reportInnerMaterialExpo(final WareInfoBean wareInfoBean, final int pos) {
        if (!isReady()) return;
        int pageNumber = wareInfoBean.currentPageNum;
        JSONObject data = searchModel.getCachedPage(pageNumber);
        try {
            data.put("pos", MtaReporter.valueOrDefault(String.valueOf(pos)));
            data.put("type", MtaReporter.valueOrDefault(wareInfoBean.wareType));
            data.put("mid", MtaReporter.valueOrDefault(wareInfoBean.wareId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When this mobile config switch is on, the exposure goes out without spm or biz_type
        // fields. When it is off, it carries the same spm path as the inner material click.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchSpmBugfixDegrade15260")) {
            MtaReporter.sendExposureWithJson(activity,
                    "Searchlist_InnerMaterial_Expo",
                    "",
                    "Search_ProductList",
                    "com.jd.lib.search.view.Activity.ProductListActivity",
                    "", data);
        } else {
            SearchMtaParams params = new SearchMtaParams();
            params.jsonParam = data.toString();
            params.eventId = "Searchlist_InnerMaterial_Expo";
            params.spmA = "a0002";
            params.spmB = "b000004";
            params.spmC = "c00000113";
            params.spmD = MtaReporter.valueOrDefault(String.valueOf(pos));
            params.biz_type = "material_cross";
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            MtaReporter.sendExposure(activity, params);
        }
    }

    /**
     * 内店铺 曝光
     */
    public final void reportInnerShopExpo(final WareInfoBean wareInfoBean, String pos) {
        // Pages after the first are resolved through wareInfoBean.currentPageNum, so a null bean
        // is rejected here before it is read.
        if (!isReady() || wareInfoBean == null) return;
        int pageNumber = wareInfoBean.currentPageNum;
        ProductListPresenter model = this.searchModel;
        JDJSONObject data = model.getParamsAt(pageNumber);
        // 外投参数统计
        HashMap<String, String> ext = new HashMap<>(16);
        if (!TextUtils.isEmpty(wareInfoBean.extension_id)) {
            ext.put("extension_id", wareInfoBean.extension_id);
        }

        // These defaults are kept for every ware type other than beltAdShop and farfetch, so such
        // items report "-100" fields and adStatus "0".
        String shopName = "-100";
        String shopId = "-100";
        String sku = "-100";
        String pageNo = "-100";
        String adStatus = "0";
        try {
            // The belt ad shop entity is read before the type check, so the mtaMap below is taken
            // from it even when the ware type is not beltAdShop.
            BeltAdShopEntity beltAdShopEntity = wareInfoBean.beltAdShopEntity;
            if (TextUtils.equals(wareInfoBean.wareType, "beltAdShop")
                    && wareInfoBean.beltAdShopEntity != null) {
                shopName = MtaReporter.valueOrDefault(beltAdShopEntity.shopName);
                shopId = MtaReporter.valueOrDefault(beltAdShopEntity.shopId);
                sku = MtaReporter.valueOrDefault(beltAdShopEntity.getSkuIdList());
                pageNo = String.valueOf(beltAdShopEntity.currentPageNum);
                adStatus = TextUtils.isEmpty(beltAdShopEntity.clickUrl) ? "0" : "1";
            } else if (TextUtils.equals(wareInfoBean.wareType, "farfetch")) {
                shopId = MtaReporter.valueOrDefault(wareInfoBean.shopId);
                pageNo = String.valueOf(wareInfoBean.currentPageNum);
                // The farfetch path takes the ad status from the bean. The belt ad path derives it
                // from whether a click URL is present.
                adStatus = wareInfoBean.getAdStatus();
            }
            data.put("pos", String.valueOf(pos));
            data.put("shopName", shopName);
            data.put("shopId", MtaReporter.valueOrDefault(shopId));
            data.put("sku", sku);
            data.put("pageno", pageNo);
            data.put("adStatus", adStatus);
            data.put("mtaMap", beltAdShopEntity != null && beltAdShopEntity.mtaMap != null ? beltAdShopEntity.mtaMap : "-100");
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.ext = ext;
        params.jsonParam = data.toString();
        params.eventId = "Searchlist_InnerShopExpo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = String.valueOf(pos);
        params.biz_type = "shop_cross";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.flowMapFloorId = "849";
        // 事件属性
        params.eventparam = MtaReporter.joinWithUnderscore(model.keyword, model.categoryId, String.valueOf(pos),
                shopName, shopId, sku, pageNo);
        SearchFlowMapUtil.applyMaterialName(params);
        MtaReporter.sendExposure(activity, params);
    }

    /**
     * 分类标签导航点击
     */
    public final void reportCategoryExpo(JDJSONObject prv, TiledFilterTagsEntity itemData) {
        if (!isReady()) return;
        // Both the intent entity and the tag item are required, because channelName and every tag
        // field below read from them.
        if (searchModel.intentEntity == null || itemData == null) return;

        JSONObject data = searchModel.getDefaultParams();

        // loc is declared outside the try so spmD and the event param still receive it. If reading
        // prv throws first, loc stays "".
        String loc = "";
        try {
            loc = MtaReporter.valueOrDefault(prv.getString("loc"));

            data.put("researchkeyWord", MtaReporter.valueOrDefault(prv.getString("afKeyword")));
            data.put("site", MtaReporter.valueOrDefault(prv.getString("site")));
            data.put("type", MtaReporter.valueOrDefault(prv.getString("type")));
            data.put("locfunction", TextUtils.equals(itemData.guideType, "firstPit") ? "0" : "1");
            data.put("isMap", MtaReporter.valueOrDefault(prv.getString("isMap")));
            data.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
            data.put("planid", MtaReporter.valueOrDefault(itemData.festivalPlanId));
            JSONArray expidsForClick = null;
            // With no bury config, expidsForClick stays null, and the empty check below decides
            // whether "-100" is written.
            if (searchModel.getSearchConfig().buryConfig != null) {
                expidsForClick = SearchDataUtils.collectExpIdsAsJson(searchModel.getSearchConfig().buryConfig, "guideEnter", "headerConfig", "topInfoAB", "commonBury", "topTiledFilterTags");
            }
            data.put("touchstone_expids", SearchDataUtils.isEmptyJSONArray(expidsForClick) ? "-100" : expidsForClick);
            // 分类标签信息埋点
            JSONObject prvCate = new JSONObject();
            prvCate.put("tagtype", MtaReporter.valueOrDefault(itemData.tiledTagType));
            prvCate.put("loc", MtaReporter.valueOrDefault(loc));
            prvCate.put("isHot", MtaReporter.valueOrDefault(TextUtils.isEmpty(itemData.tiledTagIcon) ? "0" : "1"));
            prvCate.put("tagname", MtaReporter.valueOrDefault(itemData.tiledTagName));
            prvCate.put("taglog", MtaReporter.valueOrDefault(itemData.tiledTagLog));
            prvCate.put("jumpType", MtaReporter.valueOrDefault(itemData.getMtaType()));
            // The jump URL is reported URL-encoded only for mta type "3". Every other type reports
            // "-100".
            prvCate.put("jumpUrl", MtaReporter.valueOrDefault(TextUtils.equals(itemData.getMtaType(), "3") ? MtaReporter.urlEncode(itemData.jumpUrl) : "-100"));
            prvCate.put("tab", MtaReporter.valueOrDefault(prv.getString("tab")));
            prvCate.put("tabLoc", MtaReporter.valueOrDefault(prv.getString("tabLoc")));
            prvCate.put("pictag_map", MtaReporter.valueOrDefault(itemData.tiledTagSource));

            data.put("prv", prvCate);
            // iskq falls back to "0" when the tag has no kq type.
            data.put("iskq", !TextUtils.isEmpty(itemData.kqType) ? itemData.kqType : "0");
            data.put("category", MtaReporter.valueOrDefault(itemData.categoryLocalForMta));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Category";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000145";
        params.spmD = loc;
        params.biz_type = "search";
        params.eventparam = MtaReporter.joinWithUnderscore(itemData.tiledTagType, loc, itemData.tiledTagName, searchModel.categoryName);
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        // The page param is built from the cached keyword together with the tag log, not from the
        // current keyword field.
        params.pageParam = ProductMtaReporter.buildSearchTitle(activity, searchModel.cachedKeyword, itemData.tiledTagLog);
        params.jsonParam = data.toString();
        MtaReporter.sendTrafficClick(activity, params);
    }

}
