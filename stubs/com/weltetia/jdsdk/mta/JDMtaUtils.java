/*
 * Stand-in for the host's analytics SDK entry (com.weltetia.jdsdk.mta.JDMtaUtils): nothing is sent;
 * the event ids of the clicks and exposures it is given are kept, so that getLastEventId() reads
 * the last one back, and the last page sent as PV is kept as the "old" page class name.
 */
package com.weltetia.jdsdk.mta;

import android.content.Context;

import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.MtaViewParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.HashMap;

public class JDMtaUtils {
    /** Class name of the page that sent the previous page view. */
    public static String oldClassName;
    private static String currentClassName;
    private static String lastEventId = "";

    private static synchronized void recordEvent(String eventId) {
        if (eventId != null && eventId.length() > 0) {
            lastEventId = eventId;
        }
    }

    private static synchronized void recordPage(Object page) {
        if (page == null) {
            return;
        }
        String name = page.getClass().getName();
        if (!name.equals(currentClassName)) {
            oldClassName = currentClassName;
            currentClassName = name;
        }
    }

    public static synchronized String getLastEventId() {
        return lastEventId;
    }

    /** The campaign source (jdv) of this start; none in the stand-in. */
    public static String getJdv() {
        return "";
    }

    public static boolean isFlowMapEnable() {
        return false;
    }

    public static void onClickWithPageId(Context context, String eventId, String pageClassName, String eventParam,
                                         String pageParam, String pageId) {
        recordEvent(eventId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
                                      Object page, String pageParam, String nextClassName, String pageId) {
        recordEvent(eventId);
    }

    public static void sendClickDataWithExt(Context context, String eventId, String eventParam, String eventFunc,
                                            String pageId, String pageName, String pageParam, String nextPageName,
                                            String jsonParam, String shopId, String sku, String ord, String skuTag,
                                            HashMap<String, String> ext) {
        recordEvent(eventId);
    }

    public static void sendExposureDataWithExt(Context context, String eventId, String eventParam, String pageId,
                                               String pageName, String pageParam, String jsonParam, String shopId,
                                               String sku, String skuTag, HashMap<String, String> ext) {
        recordEvent(eventId);
    }

    public static void sendEpData(Context context, String eventId, String eventParam, String pageId,
                                  String pageName, String pageParam, String jsonParam, String shopId,
                                  String sku, String skuTag, HashMap<String, String> ext) {
        recordEvent(eventId);
    }

    public static void sendSysData(Context context, String eventId, String eventParam, String pageId,
                                   String pageName, String pageParam, String jsonParam, String shopId,
                                   String sku, String skuTag, HashMap<String, String> ext, Object extra) {
        recordEvent(eventId);
    }

    public static void sendSPMClickData(Context context, ClickInterfaceParam param, HashMap<String, String> ext) {
        if (param != null) {
            recordEvent(param.event_id);
        }
    }

    public static void sendSPMExposureData(Context context, ExposureInterfaceParam param, HashMap<String, String> ext,
                                           MtaViewParam viewParam) {
        if (param != null) {
            recordEvent(param.eventId);
        }
    }

    public static void sendExposureData(Context context, ExposureInterfaceParam param, MtaViewParam viewParam) {
        if (param != null) {
            recordEvent(param.eventId);
        }
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String shopId) {
        recordPage(page != null ? page : context);
    }

    public static void sendSPMPvData(Context context, Object page, PvInterfaceParam param, HashMap<String, String> ext) {
        recordPage(page != null ? page : context);
    }
}
