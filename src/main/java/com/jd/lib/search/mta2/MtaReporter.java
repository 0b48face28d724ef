/*
 * Sends search analytics events (clicks, exposures, page views and system events) to JDMtaUtils,
 * building each payload from a SearchMtaParams. Click and exposure senders first try the SPM route
 * through sendSpmClick or sendSpmExposure. That route runs only when spmA is set and the
 * switchSearchMtaSpm15160 mobile-config switch is off; when it returns false, the sender falls
 * back to an older JDMtaUtils call. Most senders repeat the same preparation: take or create the
 * ext map, mark quick reports, pick the JSON parameter string, and add flow-map fields. The SPM
 * senders and sendPvData also record an exception point when their parameter string is empty. The
 * async variants queue the same work through SearchPageUtils.postLightTask, and the string helpers
 * substitute "-100" for missing values.
 */
package com.jd.lib.search.mta2;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointEntity;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointUtil;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.MtaViewParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * MTA 上报
 */
public class MtaReporter {

    /**
     * 发送点击
     *
     * @param context      上下文
     * @param searchParams 属性
     */
    static void sendClickData(Context context, SearchMtaParams searchParams) {
        // When the SPM route accepts the event it has already sent it, so returning here keeps the
        // same click from being reported twice.
        if (sendSpmClick(context, searchParams)) {
            return;
        }
        // Entries below are written into the caller's ext map when one exists, so they stay in
        // searchParams.ext after the call; a fresh map of capacity 16 is used only when it is
        // null.
        HashMap<String, String> ext = searchParams.ext;
        if (ext == null) {
            ext = new HashMap<>(16);
        }
        if (searchParams.isQuickReport) {
            ext.put("scene", "quick");
        }
        // JSON parameter source by priority: jdjsonParams, then jsonParams, then a non-empty
        // jsonParam string, otherwise empty; the senders that read all three use this same order.
        String jsonParam;
        if (searchParams.jdjsonParams != null) {
            jsonParam = searchParams.jdjsonParams.toString();
        } else if (searchParams.jsonParams != null) {
            jsonParam = searchParams.jsonParams.toString();
        } else if (!TextUtils.isEmpty(searchParams.jsonParam)) {
            jsonParam = searchParams.jsonParam;
        } else {
            jsonParam = "";
        }
        // The payload from MtaEventBuilder, when one is built, goes into ext under "tag" as its
        // JSON text.
        JDJSONObject jdjsonObject = MtaEventBuilder.SingletonHolder.getInstance().buildMtaPayload(searchParams);
        if (jdjsonObject != null) {
            ext.put("tag", jdjsonObject.toString());
        }
        // -1 marks an unset flow-map position, so a position of 0 is still reported, as "0".
        if (searchParams.flowMapPositionId != -1) {
            ext.put("trafficmap_position_id", "" + searchParams.flowMapPositionId);
        }
        if (!TextUtils.isEmpty(searchParams.flowMapFloorId)) {
            ext.put("trafficmap_floor_id", searchParams.flowMapFloorId);
        }
        if (!TextUtils.isEmpty(searchParams.flowMapMaterialName)) {
            ext.put("trafficmap_material_name", searchParams.flowMapMaterialName);
        }
        // The traffic source is derived from adStatus and added only when SearchFlowMapUtil yields
        // a non-empty string.
        String trafficType = SearchFlowMapUtil.getTrafficType(searchParams.adStatus);
        if (!TextUtils.isEmpty(trafficType)) {
            ext.put("trafficmap_search_source", trafficType);
        }
        // Null eventparam, eventfunc and pageParam become empty strings; eventId, pageId and
        // pageName pass through as they are, and the remaining positional slots get empty strings.
        JDMtaUtils.sendClickDataWithExt(context, searchParams.eventId, searchParams.eventparam == null ? "" : searchParams.eventparam,
                searchParams.eventfunc == null ? "" : searchParams.eventfunc, searchParams.pageId, searchParams.pageName,
                searchParams.pageParam == null ? "" : searchParams.pageParam, "", jsonParam, "",
                "", "", "", ext);
    }

    /**
     * 曝光
     *
     * @param context      上下文
     * @param searchParams 属性
     */
    static void sendExposureData(Context context, SearchMtaParams searchParams) {
        // Falls back to the legacy exposure only when the SPM route declines; unlike the click
        // path, this one adds no flow-map keys to ext.
        if (sendSpmExposure(context, searchParams)) {
            return;
        }
        HashMap<String, String> ext = searchParams.ext;
        if (ext == null) {
            ext = new HashMap<>(16);
        }
        if (searchParams.isQuickReport) {
            ext.put("scene", "quick");
        }
        String jsonParam;
        if (searchParams.jdjsonParams != null) {
            jsonParam = searchParams.jdjsonParams.toString();
        } else if (searchParams.jsonParams != null) {
            jsonParam = searchParams.jsonParams.toString();
        } else if (!TextUtils.isEmpty(searchParams.jsonParam)) {
            jsonParam = searchParams.jsonParam;
        } else {
            jsonParam = "";
        }
        JDJSONObject jdjsonObject = MtaEventBuilder.SingletonHolder.getInstance().buildMtaPayload(searchParams);
        if (jdjsonObject != null) {
            ext.put("tag", jdjsonObject.toString());
        }

        // isPreciseExpo selects sendEpData instead of sendExposureDataWithExt; both receive the
        // same arguments.
        if (searchParams.isPreciseExpo) {
            JDMtaUtils.sendEpData(context, searchParams.eventId, searchParams.eventparam == null ? "" : searchParams.eventparam, searchParams.pageId, searchParams.pageName,
                    searchParams.pageParam == null ? "" : searchParams.pageParam, jsonParam, "", "", "", ext);
        } else {
            JDMtaUtils.sendExposureDataWithExt(context, searchParams.eventId, searchParams.eventparam == null ? "" : searchParams.eventparam, searchParams.pageId, searchParams.pageName,
                    searchParams.pageParam == null ? "" : searchParams.pageParam, jsonParam, "", "", "", ext);
        }
    }

    /**
     * Joins spmA to spmD with dots and stops at the first empty part: A="a", B="b", C="" gives
     * "a.b", and D is ignored even if set; an empty spmA gives "".
     */
    private static String buildSpm(SearchMtaParams searchMtaParams) {
        StringBuilder spmStr = new StringBuilder();
        if (TextUtils.isEmpty(searchMtaParams.spmA)) {
            return spmStr.toString();
        }
        spmStr.append(searchMtaParams.spmA);
        if (TextUtils.isEmpty(searchMtaParams.spmB)) {
            return spmStr.toString();
        }
        spmStr.append(".").append(searchMtaParams.spmB);
        if (TextUtils.isEmpty(searchMtaParams.spmC)) {
            return spmStr.toString();
        }
        spmStr.append(".").append(searchMtaParams.spmC);
        if (TextUtils.isEmpty(searchMtaParams.spmD)) {
            return spmStr.toString();
        }
        spmStr.append(".").append(searchMtaParams.spmD);
        return spmStr.toString();
    }

    /**
     * Null or empty values become the placeholder "-100"; any other string, including one made
     * only of spaces, is returned unchanged.
     */
    public static String valueOrDefault(String value) {
        return TextUtils.isEmpty(value) ? "-100" : value;
    }

    /**
     * Joins values with "_" and replaces each null or empty one with "-100": ("x", null, "y")
     * gives "x_-100_y"; no arguments give "".
     */
    public static String joinWithUnderscore(String... values) {
        if (values.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String v = TextUtils.isEmpty(values[i]) ? "-100" : values[i];
            if (i == 0) {
                sb.append(v);
            } else {
                sb.append("_").append(v);
            }
        }
        return sb.toString();
    }

    /**
     * Returns false without sending when spmA is empty or the switch is on, which lets the caller
     * take the legacy path; otherwise it sends and returns true.
     */
    private static boolean sendSpmClick(Context context, SearchMtaParams searchParams) {
        if (TextUtils.isEmpty(searchParams.spmA) || SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15160")) {
            return false;
        }
        // 已有 spmA 且不关闭
        HashMap<String, String> ext = searchParams.ext;
        if (ext == null) {
            ext = new HashMap<>(16);
        }
        if (searchParams.isQuickReport) {
            ext.put("scene", "quick");
        }
        String jsonParam;
        if (searchParams.jdjsonParams != null) {
            jsonParam = searchParams.jdjsonParams.toString();
        } else if (searchParams.jsonParams != null) {
            jsonParam = searchParams.jsonParams.toString();
        } else if (!TextUtils.isEmpty(searchParams.jsonParam)) {
            jsonParam = searchParams.jsonParam;
        } else {
            jsonParam = "";
        }
        // An empty JSON parameter is recorded as an exception point, but the click is still sent.
        if (TextUtils.isEmpty(jsonParam)) {
            reportMissingParams(searchParams.eventId, "mta_click");
        }
        JDJSONObject jdjsonObject = MtaEventBuilder.SingletonHolder.getInstance().buildMtaPayload(searchParams);
        if (jdjsonObject != null) {
            ext.put("tag", jdjsonObject.toString());
        }
        if (searchParams.flowMapPositionId != -1) {
            ext.put("trafficmap_position_id", "" + searchParams.flowMapPositionId);
        }
        if (!TextUtils.isEmpty(searchParams.flowMapFloorId)) {
            ext.put("trafficmap_floor_id", searchParams.flowMapFloorId);
        }
        if (!TextUtils.isEmpty(searchParams.flowMapMaterialName)) {
            ext.put("trafficmap_material_name", searchParams.flowMapMaterialName);
        }
        String trafficType = SearchFlowMapUtil.getTrafficType(searchParams.adStatus);
        if (!TextUtils.isEmpty(trafficType)) {
            ext.put("trafficmap_search_source", trafficType);
        }
        // Unlike the legacy call, event_param, event_func, page_param and biz_type are passed
        // without null-to-empty conversion; ord, sku and sku_tag are always empty.
        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
        clickInterfaceParam.spm = buildSpm(searchParams);
        clickInterfaceParam.biz_type = searchParams.biz_type;
        clickInterfaceParam.jsonParam = jsonParam;
        clickInterfaceParam.event_id = searchParams.eventId;
        clickInterfaceParam.event_param = searchParams.eventparam;
        clickInterfaceParam.event_func = searchParams.eventfunc;
        clickInterfaceParam.page_id = searchParams.pageId;
        clickInterfaceParam.page_name = searchParams.pageName;
        clickInterfaceParam.page_param = searchParams.pageParam;
        clickInterfaceParam.next_page_name = searchParams.nextPageName;
        clickInterfaceParam.shop = searchParams.shopId;
        clickInterfaceParam.ord = "";
        clickInterfaceParam.sku = "";
        clickInterfaceParam.sku_tag = "";
        JDMtaUtils.sendSPMClickData(context, clickInterfaceParam, ext);
        return true;
    }

    /**
     * Records an exception point that carries the event id and the report type that lacked data;
     * the switchSearchMtaNoParams15170 switch turns it off. The error type and message are fixed
     * codes shared by the callers in this class.
     */
    private static void reportMissingParams(String eventId, String mtaType) {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaNoParams15170")) {
            return;
        }
        JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("eventId", eventId);
        jsonObject.put("mtaType", mtaType);
        ExceptionBuryPointEntity exceptionBuryPointEntity = new ExceptionBuryPointEntity();
        exceptionBuryPointEntity.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
        exceptionBuryPointEntity.errorType = "4";
        exceptionBuryPointEntity.errorMsg = "4006";
        exceptionBuryPointEntity.postData = jsonObject.toString();
        ExceptionBuryPointUtil.reportException(exceptionBuryPointEntity);
    }

    /**
     * Uses the same gate as sendSpmClick, but builds no "tag" payload and puts the flow-map values
     * into MtaViewParam rather than ext.
     */
    private static boolean sendSpmExposure(Context context, SearchMtaParams searchParams) {
        if (TextUtils.isEmpty(searchParams.spmA) || SearchPageUtils.isMobileConfigSwitchOn("switchSearchMtaSpm15160")) {
            return false;
        }
        // 已有 spmA 且不关闭
        HashMap<String, String> ext = searchParams.ext;
        if (ext == null) {
            ext = new HashMap<>(16);
        }
        if (searchParams.isQuickReport) {
            ext.put("scene", "quick");
        }
        String jsonParam;
        if (searchParams.jdjsonParams != null) {
            jsonParam = searchParams.jdjsonParams.toString();
        } else if (searchParams.jsonParams != null) {
            jsonParam = searchParams.jsonParams.toString();
        } else if (!TextUtils.isEmpty(searchParams.jsonParam)) {
            jsonParam = searchParams.jsonParam;
        } else {
            jsonParam = "";
        }
        // Missing JSON is recorded first, and the exposure is still sent.
        if (TextUtils.isEmpty(jsonParam)) {
            reportMissingParams(searchParams.eventId, "mta_expo");
        }
        // Event, page and JSON fields pass without null-to-empty conversion; shop, order and sku
        // tag are empty.
        ExposureInterfaceParam exposureInterfaceParam = new ExposureInterfaceParam();
        exposureInterfaceParam.eventId = searchParams.eventId;
        exposureInterfaceParam.eventParam = searchParams.eventparam;
        exposureInterfaceParam.page_id = searchParams.pageId;
        exposureInterfaceParam.page_name = searchParams.pageName;
        exposureInterfaceParam.page_param = searchParams.pageParam;
        exposureInterfaceParam.jsonParam = jsonParam;
        exposureInterfaceParam.shopId = "";
        exposureInterfaceParam.orderId = "";
        exposureInterfaceParam.skuTag = "";
        exposureInterfaceParam.reportLogEnable = searchParams.reportLogEnable;
        // The ext entries are copied into a ConcurrentHashMap for the parameter object, and the
        // original ext is also passed separately to sendSPMExposureData.
        ConcurrentHashMap<String, String> mapExt = new ConcurrentHashMap<>(16);
        mapExt.putAll(ext);
        exposureInterfaceParam.map = mapExt;
        MtaViewParam mtaViewParam = new MtaViewParam();
        // The weak view reference and the flow-map fields travel in MtaViewParam; -1 in
        // viewHolderPos or flowMapPositionId means unset, so those fields are left untouched.
        mtaViewParam.weakFlowMapView = searchParams.mtaViewWeakReference;
        if (searchParams.viewHolderPos != -1) {
            mtaViewParam.viewHolderPos = searchParams.viewHolderPos;
        }
        if (searchParams.flowMapPositionId != -1) {
            mtaViewParam.flowMapPositionId = "" + searchParams.flowMapPositionId;
        }
        if (!TextUtils.isEmpty(searchParams.flowMapFloorId)) {
            mtaViewParam.flowMapFloorId = searchParams.flowMapFloorId;
        }
        if (!TextUtils.isEmpty(searchParams.flowMapExtFloorId)) {
            mtaViewParam.flowMapExtFloorId = searchParams.flowMapExtFloorId;
        }
        if (!TextUtils.isEmpty(searchParams.flowMapMaterialName)) {
            mtaViewParam.flowMapMaterialName = searchParams.flowMapMaterialName;
        }
        String trafficType = SearchFlowMapUtil.getTrafficType(searchParams.adStatus);
        if (!TextUtils.isEmpty(trafficType)) {
            mtaViewParam.flowMapSearchSource = trafficType;
        }
        exposureInterfaceParam.spm = buildSpm(searchParams);
        // A null biz_type is sent as empty here, while sendSpmClick passes it as it is.
        exposureInterfaceParam.biz_type = searchParams.biz_type == null ? "" : searchParams.biz_type;
        JDMtaUtils.sendSPMExposureData(context, exposureInterfaceParam, ext, mtaViewParam);
        return true;
    }

    /**
     * 发送点击，携带 json 串
     *
     * @param activity    上下文
     * @param eventId     eventid
     * @param eventParam  param
     * @param pageId      page id
     * @param pageName    page name
     * @param pageParam   page param
     * @param jsonObject  json 参数
     */
    public static void sendActivityClick(FragmentActivity activity, String eventId, String eventParam, String pageId,
                                         String pageName, String pageParam, JSONObject jsonObject) {
        // jsonObject must be non-null because its toString is called directly; no ext map is sent
        // and eventfunc is empty.
        JDMtaUtils.sendClickDataWithExt(activity, eventId, eventParam, "", pageId, pageName, pageParam,
                "", jsonObject.toString(), "", "", "", "", null);
    }

    /**
     * 发送点击，使用 jsonParam 字符串并携带店铺 id
     *
     * @param context 上下文
     */
    public static void sendTrafficClick(Context context, SearchMtaParams searchParams) {
        // Differs from sendClickData in two ways: it reads only the jsonParam string, ignoring
        // both JSON objects, and it passes shopId to the legacy call.
        if (sendSpmClick(context, searchParams)) {
            return;
        }
        HashMap<String, String> ext = searchParams.ext;
        if (ext == null) {
            ext = new HashMap<>(16);
        }
        if (searchParams.isQuickReport) {
            ext.put("scene", "quick");
        }
        JDJSONObject jdjsonObject = MtaEventBuilder.SingletonHolder.getInstance().buildMtaPayload(searchParams);
        if (jdjsonObject != null) {
            ext.put("tag", jdjsonObject.toString());
        }
        if (searchParams.flowMapPositionId != -1) {
            ext.put("trafficmap_position_id", "" + searchParams.flowMapPositionId);
        }

        if (!TextUtils.isEmpty(searchParams.flowMapFloorId)) {
            ext.put("trafficmap_floor_id", searchParams.flowMapFloorId);
        }
        if (!TextUtils.isEmpty(searchParams.flowMapMaterialName)) {
            ext.put("trafficmap_material_name", searchParams.flowMapMaterialName);
        }
        String trafficType = SearchFlowMapUtil.getTrafficType(searchParams.adStatus);
        if (!TextUtils.isEmpty(trafficType)) {
            ext.put("trafficmap_search_source", trafficType);
        }
        JDMtaUtils.sendClickDataWithExt(context, searchParams.eventId, searchParams.eventparam == null ? "" : searchParams.eventparam, searchParams.eventfunc == null ? "" : searchParams.eventfunc,
                searchParams.pageId, searchParams.pageName, searchParams.pageParam == null ? "" : searchParams.pageParam, "", searchParams.jsonParam == null ? "" : searchParams.jsonParam, searchParams.shopId,
                "", "", "", ext);
    }

    // 异步点击
    public static void sendClickAsync(final Context context, final SearchMtaParams searchParams) {
        // Queues sendClickData through postLightTask; searchParams is captured by reference, so
        // changes made to it before the task runs are the ones reported.
        SearchPageUtils.postLightTask(() -> sendClickData(context, searchParams));
    }

    /**
     * 发送曝光埋点，携带 json 串
     *
     * @param context    上下文
     * @param eventId    eventid
     * @param eventParam param
     * @param pageId     page id
     * @param pageName   page name
     * @param pageParam  pageParam
     * @param jsonObject json 参数
     */
    public static void sendExposureWithJson(Context context, String eventId, String eventParam, String pageId,
                                            String pageName, String pageParam, JSONObject jsonObject) {
        // jsonObject must be non-null; no ext map is passed.
        JDMtaUtils.sendExposureDataWithExt(context, eventId, eventParam, pageId, pageName, pageParam, jsonObject.toString(), "", "", "", null);
    }

    /**
     * 发送曝光埋点，只使用 jsonParam 字符串
     *
     * @param context      上下文
     * @param searchParams 上报值
     */
    public static void sendExposure(Context context, SearchMtaParams searchParams) {
        // The legacy fallback reads only the jsonParam string, adds no "scene" or "tag" entries,
        // and attaches ext only when present, as a concurrent copy.
        if (sendSpmExposure(context, searchParams)) {
            return;
        }
        ExposureInterfaceParam exposureInterfaceParam = new ExposureInterfaceParam();

        exposureInterfaceParam.eventId = searchParams.eventId;
        exposureInterfaceParam.eventParam = searchParams.eventparam == null ? "" : searchParams.eventparam;
        exposureInterfaceParam.page_id = searchParams.pageId;
        exposureInterfaceParam.page_name = searchParams.pageName;
        exposureInterfaceParam.page_param = searchParams.pageParam == null ? "" : searchParams.pageParam;
        exposureInterfaceParam.jsonParam = searchParams.jsonParam == null ? "" : searchParams.jsonParam;
        exposureInterfaceParam.shopId = "";
        exposureInterfaceParam.orderId = "";
        exposureInterfaceParam.skuTag = "";
        if (searchParams.ext != null) {
            ConcurrentHashMap<String, String> extMap = new ConcurrentHashMap<>(16);
            extMap.putAll(searchParams.ext);
            exposureInterfaceParam.map = extMap;
        }
        exposureInterfaceParam.reportLogEnable = searchParams.reportLogEnable;
        // Fills MtaViewParam the same way sendSpmExposure does, with -1 treated as unset.
        MtaViewParam mtaViewParam = new MtaViewParam();
        mtaViewParam.weakFlowMapView = searchParams.mtaViewWeakReference;
        if (searchParams.viewHolderPos != -1) {
            mtaViewParam.viewHolderPos = searchParams.viewHolderPos;
        }
        if (searchParams.flowMapPositionId != -1) {
            mtaViewParam.flowMapPositionId = "" + searchParams.flowMapPositionId;
        }
        if (!TextUtils.isEmpty(searchParams.flowMapFloorId)) {
            mtaViewParam.flowMapFloorId = searchParams.flowMapFloorId;
        }
        if (!TextUtils.isEmpty(searchParams.flowMapExtFloorId)) {
            mtaViewParam.flowMapExtFloorId = searchParams.flowMapExtFloorId;
        }
        if (!TextUtils.isEmpty(searchParams.flowMapMaterialName)) {
            mtaViewParam.flowMapMaterialName = searchParams.flowMapMaterialName;
        }
        String trafficType = SearchFlowMapUtil.getTrafficType(searchParams.adStatus);
        if (!TextUtils.isEmpty(trafficType)) {
            mtaViewParam.flowMapSearchSource = trafficType;
        }
        JDMtaUtils.sendExposureData(context, exposureInterfaceParam, mtaViewParam);
    }

    // 异步曝光
    public static void sendExposureAsync(final Context context, final SearchMtaParams searchParams) {
        // Queues sendExposureData, which chooses the SPM or legacy route only when the task runs.
        SearchPageUtils.postLightTask(() -> sendExposureData(context, searchParams));
    }

    /**
     * 发送 PV
     *
     * @param activity  上下文
     * @param fragment  商品列表页
     * @param searchMtaParams 上报值
     */
    public static void sendPvData(BaseActivity activity, ProductListActivity fragment, SearchMtaParams searchMtaParams) {
        // Page views always take the SPM route, whatever spmA or the switch hold; an empty spmA
        // just yields an empty spm.
        PvInterfaceParam param = new PvInterfaceParam();
        param.spm = buildSpm(searchMtaParams);
        param.page_id = searchMtaParams.pageId;
        param.shp = searchMtaParams.shopId;
        param.page_param = searchMtaParams.pageParam;
        // An empty page parameter is recorded with pageId in the eventId slot, but the page view
        // is still sent.
        if (TextUtils.isEmpty(param.page_param)) {
            reportMissingParams(searchMtaParams.pageId, "mta_pv");
        }
        JDMtaUtils.sendSPMPvData(activity, fragment, param, null);
    }

    public static void sendSysDataAsync(final Context context, final SearchMtaParams searchMtaParams) {
        // The null check runs inside the task, so a null searchMtaParams is dropped silently;
        // system events have no SPM route.
        SearchPageUtils.postLightTask(() -> {
            if (searchMtaParams != null) {
                HashMap<String, String> ext = searchMtaParams.ext;
                if (ext == null) {
                    ext = new HashMap<>(16);
                }
                if (searchMtaParams.isQuickReport) {
                    ext.put("scene", "quick");
                }
                String jsonParam;
                if (searchMtaParams.jdjsonParams != null) {
                    jsonParam = searchMtaParams.jdjsonParams.toString();
                } else if (searchMtaParams.jsonParams != null) {
                    jsonParam = searchMtaParams.jsonParams.toString();
                } else if (!TextUtils.isEmpty(searchMtaParams.jsonParam)) {
                    jsonParam = searchMtaParams.jsonParam;
                } else {
                    jsonParam = "";
                }
                // Sends the prepared ext and jsonParam through sendSysData with the same
                // null-to-empty handling as the legacy click; the last argument is null.
                JDMtaUtils.sendSysData(context, searchMtaParams.eventId, searchMtaParams.eventparam == null ? "" : searchMtaParams.eventparam, searchMtaParams.pageId,
                        searchMtaParams.pageName, searchMtaParams.pageParam == null ? "" : searchMtaParams.pageParam, jsonParam, "",
                        "", "", ext, null);
            }
        });
    }

    /**
     * Empty input and any encoding failure both give "-100"; otherwise the text is UTF-8
     * form-encoded, so "a b&c" becomes "a+b%26c".
     */
    public static String urlEncode(String content) {
        if (TextUtils.isEmpty(content)) {
            return "-100";
        }
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-100";
    }

    /**
     * The shop tab that an openapp store link opens: "jumpTab" of the JSON in its "params" query.
     * "-100" when the link, its params or the key is missing or unreadable.
     */
    public static String getJumpTab(String openAppUrl) {
        if (TextUtils.isEmpty(openAppUrl)) {
            return "-100";
        }
        try {
            // optString yields "" for a missing key, which valueOrDefault turns into "-100"; a
            // malformed URL or malformed JSON is swallowed by the catch and also ends at "-100".
            String params = android.net.Uri.parse(openAppUrl).getQueryParameter("params");
            if (!TextUtils.isEmpty(params)) {
                return valueOrDefault(new JSONObject(params).optString("jumpTab"));
            }
        } catch (Exception e) {
        }
        return "-100";
    }
}
