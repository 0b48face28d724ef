/*
 * Sends the user to a target URL by its scheme: openapp links go through OpenAppJumpBuilder,
 * http(s) links open as H5 pages, and router links go through the router. It also broadcasts
 * search actions to H5 through a router message. It reports the direct-arrival click and exposure
 * events of the product list, both with the same fixed page id, page name and spm values.
 */
package com.jd.lib.search.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.corepage.core.log.JDCLogUtils;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.JDRouterUtil;

import java.util.HashMap;

public class SearchJumpUtil {
    /**
     * Builds a router URL of the form
     * "...broadcastMessage?receiver=h5&&eventName=FSSearchAction&params=<params>", with params
     * inserted as given. Empty params, or router jumps being turned off, means nothing is sent.
     */
    public static void broadcastSearchAction(Activity context, String params) {
        String eventName = "FSSearchAction";

        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(params)) {
            String router = String.format("router://JDHRMNMessageModule/broadcastMessage?receiver=h5&&eventName=%s&params=%s", eventName, params);
            if (JDRouterUtil.isRouterJump()) {
                JDRouter.build(context, router).open();
            }
        }

    }

    public static boolean isOpenAppUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("openapp");
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http");
    }

    /**
     * Every non-empty URL is logged before dispatch, even one that matches no scheme and is then
     * ignored. Schemes are tried in order: openapp, then http, then router. A router URL opens
     * only while router jumps are enabled.
     */
    public static void jumpToDetail(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> pv = new HashMap<>();
        pv.put("jumpUrl", url);
        JDCLogUtils.log(2, "ProductListPage", pv, "点击跳转详情页");

        if (isOpenAppUrl(url)) {
            Uri uri = Uri.parse(url);
            OpenAppJumpBuilder jumpBuilder = new OpenAppJumpBuilder.Builder(uri).build();
            jumpBuilder.jump(context);
        } else if (isHttpUrl(url)){
            UrlOpener.openH5Page(context, url);
        } else if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("router")) {
            if (JDRouterUtil.isRouterJump()){
                JDRouter.build(context, url).open();
            }
        }
    }

    /**
     * Writes the request_id array from response.common_mta into reportJSONObj, or "-100" when
     * common_mta or the array is missing or empty. It then sends the whole object as a JSON string
     * through sendTrafficClick. The caller's reportJSONObj is modified in place, and response must
     * be non-null.
     */
    public static void reportArriveDirect(ProductListActivity activity, JDJSONObject reportJSONObj, JDJSONObject response) {

        JDJSONObject commonMtaJson = response.optJSONObject("common_mta");
        JDJSONArray request_ids = null;
        if (commonMtaJson != null) {
            request_ids = commonMtaJson.optJSONArray("request_id");
        }
        if (request_ids == null || request_ids.isEmpty()) {
            reportJSONObj.put("request_id", "-100");
        } else {
            reportJSONObj.put("request_id", request_ids);
        }
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.eventId = "Search_ArriveDirect";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.jsonParam = reportJSONObj.toString();
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b000004";
        searchMtaParams.spmC = "c00005493";
        searchMtaParams.spmD = "search_direct";

        MtaReporter.sendTrafficClick(activity, searchMtaParams);
    }

    /**
     * Nothing is reported when the response has no common_mta. Otherwise the extension fields are
     * merged into common_mta, and that object is passed as jdjsonParams to the asynchronous
     * exposure report.
     */
    public static void reportArriveDirectExpo(ProductListActivity activity, JDJSONObject reportArriveDirectExpoExt, JDJSONObject response) {
        JDJSONObject reportJSONObj = new JDJSONObject();
        JDJSONObject commonMtaJson = response.optJSONObject("common_mta");
        if (commonMtaJson == null){
            return;
        }
        commonMtaJson.putAll(reportArriveDirectExpoExt);

        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.eventId = "Search_ArriveDirectExpo";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.jdjsonParams = commonMtaJson;
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b000004";
        searchMtaParams.spmC = "c00005493";
        searchMtaParams.spmD = "search_direct";

        MtaReporter.sendExposureAsync(activity, searchMtaParams);
    }

    /**
     * Unlike jumpToDetail, any non-empty string is parsed and handed to OpenAppJumpBuilder without
     * a scheme check. The log entry is written after the jump has been started.
     */
    public static void openAppUrl(FragmentActivity activity, String openApp) {

        if (activity == null || TextUtils.isEmpty(openApp)) {
            return;
        }
        Uri uri = Uri.parse(openApp);
        OpenAppJumpBuilder jumpBuilder = new OpenAppJumpBuilder.Builder(uri).build();
        jumpBuilder.jump(activity);

        HashMap<String, String> pv = new HashMap<>();
        pv.put("url", openApp);
        JDCLogUtils.log(2, "ProductListPage", pv, "openapp协议跳转");
    }
}
