package com.jd.lib.search.mta;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.exposure.ExposureTracker;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.abmta.ABMtaUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends tracking events for the product list page. Every report method returns without
 * sending when isReady() is false.
 */
public class ProductListMtaReporter implements ExposureTracker {
    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    public final void reportSortChange(int sortType) {
        if (!isReady()) return;
        String eventId;
        JDJSONObject jsonObject = searchModel.getCommonParams();
        // Sort types 10 to 14 all map to one auction event and keep the raw type as sortName, so
        // 12 sends sortName "12". Type 6 maps to comments. Every other value, including unknown
        // ones, falls to the keyword event.
        switch (sortType) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                eventId = "Searchlist_Sortfor_Auction";
                jsonObject.put("sortName", String.valueOf(sortType));
                break;
            case 6:
                eventId = "Searchlist_Sortbycomments";
                break;
            default:
                eventId = "Searchlist_Sortbykeyword";
                break;
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        // Each branch matches one eventId the switch can produce, and spmD is the only field that
        // differs between them. An eventId added to the switch without a branch here is sent with
        // no spm fields.
        if (eventId.equals("Searchlist_Sortfor_Auction")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "auction";
            mtaParams.biz_type = "search";
        } else if (eventId.equals("Searchlist_Sortbycomments")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "comments";
            mtaParams.biz_type = "search";
        } else if (eventId.equals("Searchlist_Sortbykeyword")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "keyword";
            mtaParams.biz_type = "search";
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageParam = buildPageParam();
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    @Override
    public final void reportShopTabExpo(int tabType, String status, String loc) {
        if (!isReady()) return;
        String eventId = "Searchlist_ShopTabExpo";
        String pageId = "Search_ProductList";

        JDJSONObject jsonObject = searchModel.getCommonParams();
        try {
            jsonObject.put("tagStatus", status);
            jsonObject.put("loc", loc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order of the joined values is keyword, category id, device id, tab type.
        String eventparam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId, searchModel.deviceId, "" + tabType);
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.eventparam = eventparam;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jdjsonParams = jsonObject;
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    public final void reportSpecialActivityExpo(ActivityFilterEntity activityFilterEntity) {
        if (!isReady() || activityFilterEntity == null) return;
        try {
            JDJSONObject jsonObject = searchModel.getCommonParams();
            jsonObject.put("aid", MtaReporter.valueOrDefault(activityFilterEntity.promotionType));
            jsonObject.put("promotionid", MtaReporter.valueOrDefault(activityFilterEntity.promotionId));
            jsonObject.put("filter_option", MtaReporter.valueOrDefault(activityFilterEntity.promotionName));
            // actUrl is URL-encoded rather than passed through valueOrDefault.
            jsonObject.put("actUrl", MtaReporter.urlEncode(activityFilterEntity.promotionImgUrl));

            // Built by plain concatenation, so a null promotionId or promotionType appears as the
            // text "null". For example, id "123" and type "4" give "123_4".
            String eventparam = activityFilterEntity.promotionId + "_" + activityFilterEntity.promotionType;
            String eventId = "Searchlist_SpecialActiviy_Expo";
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = eventId;
            if ("Searchlist_SpecialActiviy_Expo".equals("Searchlist_SpecialActiviy")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "activity";
            } else if ("Searchlist_SpecialActiviy_Expo".equals("Searchlist_SpecialActiviy_Expo")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "activity";
            }
            mtaParams.jsonParam = jsonObject.toString();
            mtaParams.eventparam = eventparam;
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            // Unlike the sort event, this exposure sends an empty page param.
            mtaParams.pageParam = "";
            MtaReporter.sendExposure(activity, mtaParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void reportSearchFilterExpo(SortConfigEntity.SingleSortEntity singleSortEntity, int position) {
        if (!isReady()) return;
        JDJSONObject jsonObject = searchModel.getCommonParams();
        // singleSortEntity is used without a null check, so callers must pass a non-null entity.
        jsonObject.put("name", MtaReporter.valueOrDefault(singleSortEntity.name));
        jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Searchfilter_Expo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "filter";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        // The view reference, material name and holder position tie this exposure to the row that
        // showed the filter.
        mtaParams.mtaViewWeakReference = singleSortEntity.viewMtaWeakReference;
        mtaParams.flowMapMaterialName = singleSortEntity.name;
        mtaParams.viewHolderPos = position;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final void reportSearchBoxExpo(View view) {
        sendMtaEvent("Searchlist_SearchBox_Expo", view);
    }

    @Override
    public final void reportPositionModify(String exposeKey, String styleName, String cardPosition) {
        if (!isReady()) return;
        // getDefaultParams returns an org.json object whose put declares JSONException. If a put
        // fails, the keys already added stay and the event is still sent.
        JSONObject jsonObject = searchModel.getDefaultParams();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
            // exposeKey is not passed through valueOrDefault. With org.json, putting a null value
            // removes the key, so tabType is left out when exposeKey is null.
            jsonObject.put("tabType", exposeKey);
            jsonObject.put("listType", MtaReporter.valueOrDefault(styleName));
            jsonObject.put("source", MtaReporter.valueOrDefault(cardPosition));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_PositionModify";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000005";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "position_modify";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.nextPageName = ProductListActivity.class.getName();
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportViewModeExpo(View view) {
        sendMtaEvent("Searchlist_Viewmode_Expo", view);
    }

    @Override
    public final void reportAddressBubbleClick(SortConfigEntity.SingleSortEntity singleSortEntity) {
        if (!isReady() || singleSortEntity == null) {
            return;
        }
        if (searchModel == null) {
            return;
        }
        String eventId = "Search_ProductList_AddressBubble";
        String pageId = "Search_ProductList";

        JDJSONObject jsonObject = searchModel.getCommonParams();
        JDJSONArray expIdsJSONArray = collectAllTouchstoneExpIds();
        Object touchstoneExpIds;
        // touchstone_expids changes type with the data. It is a JSON array when any experiment ids
        // were collected and the plain string "-100" when none were, so readers of this field must
        // accept both.
        if (expIdsJSONArray.isEmpty()) {
            touchstoneExpIds = "-100";
        } else {
            touchstoneExpIds = expIdsJSONArray;
        }
        jsonObject.put("touchstone_expids", touchstoneExpIds);
        jsonObject.put("addrType", singleSortEntity.addrType);

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.mtaViewWeakReference = singleSortEntity.viewMtaWeakReference;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportVSearchExpo(View view) {
        sendMtaEvent("Searchlist_VSearch_Expo", view);
    }

    @Override
    public final void reportAddressBubbleExpo(SortConfigEntity.SingleSortEntity singleSortEntity) {
        if (!isReady() || singleSortEntity == null) {
            return;
        }
        String eventId = "Search_ProductList_AddressBubble_Expo";
        String pageId = "Search_ProductList";

        JDJSONObject jsonObject = searchModel.getCommonParams();
        JDJSONArray expIdsJSONArray = collectAllTouchstoneExpIds();
        Object touchstoneExpIds;
        // Same rule as the address bubble click: touchstone_expids is an array when ids exist,
        // otherwise the string "-100".
        if (expIdsJSONArray.isEmpty()) {
            touchstoneExpIds = "-100";
        } else {
            touchstoneExpIds = expIdsJSONArray;
        }
        jsonObject.put("touchstone_expids", touchstoneExpIds);
        jsonObject.put("addrType", singleSortEntity.addrType);

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.mtaViewWeakReference = singleSortEntity.viewMtaWeakReference;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final String buildPageParam() {
        if (!isReady() || searchModel.intentEntity == null) {
            return "";
        }
        // Uses cachedKeyword rather than keyword.
        return ProductMtaReporter.buildSearchTitle(activity, searchModel.cachedKeyword);
    }

    public final void reportWeatherExpo(String mwaId, boolean hasIcon) {
        if (!isReady()) return;
        String eventId = "Search_ProductList_Weather_Expo";
        String pageId = "Search_ProductList";

        // Starts from an empty object instead of the common params, so only the five keys below
        // are sent.
        JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        jsonObject.put("planid", MtaReporter.valueOrDefault(mwaId));
        jsonObject.put("caller", MtaReporter.valueOrDefault(searchModel.getIntentEntity().caller));
        jsonObject.put("isIcon", hasIcon ? "1" : "0");
        jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendExposure(activity, mtaParams);
    }

    @Override
    public final void reportCategoryExpo(TiledFilterTagsEntity tiledFilterTagsEntity, HashMap<String, String> abTestParams) {
        if (!isReady()) return;
        JSONObject jsonObject = searchModel.getDefaultParams();
        try {
            jsonObject.put("pictag_source", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagSource));
            // The jump URL is URL-encoded and sent only when the mta type is "3". Any other type
            // sends "-100".
            jsonObject.put("jumpUrl", MtaReporter.valueOrDefault(TextUtils.equals(tiledFilterTagsEntity.getMtaType(), "3") ?
                MtaReporter.urlEncode(tiledFilterTagsEntity.jumpUrl) : "-100"));
            jsonObject.put("jumpType", MtaReporter.valueOrDefault(tiledFilterTagsEntity.getMtaType()));
            jsonObject.put("isHot", MtaReporter.valueOrDefault(TextUtils.isEmpty(tiledFilterTagsEntity.tiledTagIcon) ? "0" : "1"));
            jsonObject.put("taglog", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagLog));
            jsonObject.put("tagname", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagName));
            jsonObject.put("loc", MtaReporter.valueOrDefault(tiledFilterTagsEntity.titleIndex));
            jsonObject.put("tagtype", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagType));
            // Keys put after this merge replace any same-named keys it adds, because put
            // overwrites.
            ABMtaUtils.joinABTest(jsonObject, abTestParams);
            // iskq carries kqType itself when it is non-empty, otherwise "0".
            jsonObject.put("iskq", TextUtils.isEmpty(tiledFilterTagsEntity.kqType) ? "0" : tiledFilterTagsEntity.kqType);
            // isChoose is "1" only when checked is exactly "YES", compared case-sensitively.
            jsonObject.put("isChoose", TextUtils.equals(tiledFilterTagsEntity.checked, "YES") ? "1" : "0");
            // locfunction is "0" only for guideType "firstPit" and "1" for anything else, null
            // included.
            jsonObject.put("locfunction", TextUtils.equals(tiledFilterTagsEntity.guideType, "firstPit") ? "0" : "1");
            jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));

            JSONArray ids = new JSONArray();
            // Experiment ids are collected only from these four keys, and only when abTestConfig
            // is present.
            if (searchModel.getSearchConfig().abTestConfig != null) {
                ids = SearchDataUtils.collectExpIdsAsJson(
                    searchModel.getSearchConfig().abTestConfig,
                    "guideEnter",
                    "topInfoAB",
                    "commonBury",
                    "topTiledFilterTags"
                );
            }
            // touchstone_expids is the collected array when it holds at least one id. It is the
            // string "-100" when the array is empty or abTestConfig is null.
            jsonObject.put("touchstone_expids", ids.length() > 0 ? ids : "-100");
            jsonObject.put("category", MtaReporter.valueOrDefault(tiledFilterTagsEntity.categoryLocalForMta));
            jsonObject.put("planid", "-100");

            // These four fields are added only while this mobile config switch is off. When the
            // switch is on, they are absent from the event.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchMtaBugfix15160")) {
                jsonObject.put("activityCode", MtaReporter.valueOrDefault(tiledFilterTagsEntity.festivalPlanId));
                jsonObject.put("floorid", "-100");
                jsonObject.put("isMap", "-100");
                jsonObject.put("researchkeyWord", "-100");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_CategoryExpo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000145";
        mtaParams.spmD = "category";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";

        String keyWord = searchModel.cachedKeyword;
        // Joins channel and category names with "_". For example, "abc" and "xyz" give "abc_xyz",
        // and a null part becomes "null". intentEntity is dereferenced directly here, so it must
        // be non-null.
        String categoryName = searchModel.intentEntity.channelName + "_" + searchModel.categoryName;
        keyWord = ProductMtaReporter.buildSearchKey(activity, keyWord, categoryName);
        mtaParams.pageParam = keyWord;
        mtaParams.jsonParams = jsonObject;
        if (tiledFilterTagsEntity.viewMtaWeakReference != null) {
            mtaParams.mtaViewWeakReference = tiledFilterTagsEntity.viewMtaWeakReference;
        }
        // The log flag is on only for tags whose flatExpoNewHasExpo is still false.
        mtaParams.reportLogEnable = !tiledFilterTagsEntity.flatExpoNewHasExpo;
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    @Override
    public final void reportPositionExpo2() {
        if (!isReady()) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Position";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "position";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.nextPageName = ProductListActivity.class.getName();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportAllSearchExpo(JDJSONObject terminfo) {
        if (!isReady()) return;
        // eventparam and pageParam are read from searchInfo, so nothing is sent without it.
        if (searchModel.getIntentEntity().searchInfo == null) return;
        JDJSONObject jsonObject = buildSearchParams(terminfo);
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_AllSearch";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000112";
        mtaParams.spmD = "all_search";
        mtaParams.biz_type = "search";
        mtaParams.eventparam = searchModel.getIntentEntity().searchInfo.channelTitle;
        mtaParams.pageParam = searchModel.getIntentEntity().searchInfo.channelName;
        // The next page name is sent empty.
        mtaParams.nextPageName = "";
        mtaParams.pageName = ProductListActivity.class.getName();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    @Override
    public final void reportPaimaiAddrExpo(SortConfigEntity.SingleSortEntity singleSortEntity) {
        if (!isReady() || SearchDataUtils.hasNullArgs(singleSortEntity)) return;
        JDJSONObject jsonObject = searchModel.getCommonParams();
        jsonObject.put("name", MtaReporter.valueOrDefault(singleSortEntity.name));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.eventId = "Search_ProductList_FliterPaiMai_addr_Expo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "paimai_addr";
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final void reportNewProductsBubbleExpo(String bubbName) {
        if (!isReady()) return;
        JDJSONObject jsonParam = searchModel.getCommonParams();
        // style is always "2" for this bubble.
        jsonParam.put("style", MtaReporter.valueOrDefault("2"));
        jsonParam.put("bubbName", MtaReporter.valueOrDefault(bubbName));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_Newproducts_bubb_Expo";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jdjsonParams = jsonParam;
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000117";
        mtaParams.spmD = "bubb";
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    @Override
    public final void reportSpecialEntry(boolean clickEvent, FilterBar filterBar, boolean isBottomRequest, int pos) {
        if (!isReady() || filterBar == null) return;
        try {
            JDJSONObject jsonObject = searchModel.getCommonParams();
            String eventId;
            String eventParam;
            if (clickEvent) {
                eventId = "Searchlist_SpecialEntrance";
                // The status key and the bottom-request flag are added only for click events. The
                // exposure eventParam omits the flag, so it has four parts instead of five.
                jsonObject.put("status", isBottomRequest ? "1" : "0");
                eventParam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId, filterBar.filterBodyKey, isBottomRequest ? "1" : "0", filterBar.filterPoint);
            } else {
                eventId = "Searchlist_SpecialEntranceExpo";
                eventParam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId, filterBar.filterBodyKey, filterBar.filterPoint);
            }
            jsonObject.put("activityName", MtaReporter.valueOrDefault(filterBar.promTxt));
            jsonObject.put("actUrl", MtaReporter.urlEncode(filterBar.filterTxtImg));
            jsonObject.put("pos", String.valueOf(pos));
            // For type "prom", filterPoint goes to aid with actType "1". Otherwise it goes to
            // promotionid with actType "2". The unused field gets "-100".
            if (TextUtils.equals("prom", filterBar.type)) {
                jsonObject.put("aid", filterBar.filterPoint);
                jsonObject.put("promotionid", "-100");
                jsonObject.put("actType", "1");
            } else {
                jsonObject.put("aid", "-100");
                jsonObject.put("promotionid", filterBar.filterPoint);
                jsonObject.put("actType", "2");
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = eventId;
            if (eventId.equals("Searchlist_SpecialEntrance")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "entry";
            } else if (eventId.equals("Searchlist_SpecialEntranceExpo")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "entry";
            }
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.jsonParam = jsonObject.toString();
            mtaParams.eventparam = eventParam;

            // Clicks go out as traffic clicks and exposures as exposure events, with the same
            // params.
            if (clickEvent) {
                MtaReporter.sendTrafficClick(activity, mtaParams);
            } else {
                MtaReporter.sendExposure(activity, mtaParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void reportReputationTabExpo(int tabType, boolean status) {
        if (!isReady()) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tagStatus", status ? "1" : "0");
            // loc is one-based, so tabType 0 sends "1".
            jsonObject.put("loc", (tabType + 1) + "");
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
            jsonObject.put("pvid", MtaReporter.valueOrDefault(searchModel.pvid));
            // request_id is put without valueOrDefault. A null id therefore drops the key rather
            // than sending a default.
            jsonObject.put("request_id", searchModel.getSearchConfig().getRequestId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String eventParam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId);
        // This is sent through the activity click path with an empty page param.
        MtaReporter.sendActivityClick(activity, "Searchlist_ReputatioTab", eventParam, "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }
}
