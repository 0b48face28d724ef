/*
 * Joins report values and hands clicks, events and page views to the analytics SDK, holding no
 * state. Every build*() and join*() helper passes its arguments in order to joinParams, so the
 * argument order is the field order of the report string. The send methods funnel into three SDK
 * calls: onClickWithPageId for plain clicks, sendCommonData for clicks that name a next page, and
 * sendPagePv for page views. The four sendTrack overloads take 5, 6, 8 and 9 parameters, and that
 * count decides which path a call takes.
 */
package com.jd.lib.search.core.track;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Report helpers of the promotion / coupon / converge pages: build*() and join*() join their
 * values with "_" (null as ""), send*() hand one click, event or page view to the analytics SDK.
 */
public final class TrackUtil {
    /**
     * Goes only between values, never before the first or after the last.
     */
    private static final String SEPARATOR = "_";

    private TrackUtil() {
    }

    // ---- report strings ----

    public static String joinParams(String... values) {
        StringBuilder sb = new StringBuilder();
        // A null or empty varargs array gives "".
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // A null element becomes empty but keeps its slot, so later fields keep their
                // positions: ("a", null, "c") gives "a__c".
                if (i > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(values[i] == null ? "" : values[i]);
            }
        }
        return sb.toString();
    }

    public static String joinResultParams(String keyword, String count, String skuId) {
        // The builders below differ only in name and number of values; each joins its values in
        // the order given.
        return joinParams(keyword, count, skuId);
    }

    public static String buildParam(String id, String inlet) {
        return joinParams(id, inlet);
    }

    public static String buildIdParam(String id, String inlet) {
        return joinParams(id, inlet);
    }

    public static String buildEventParam(String id, String inlet) {
        return joinParams(id, inlet);
    }

    public static String buildSearchParam(String keyword, String abVersion, String pvid) {
        return joinParams(keyword, abVersion, pvid);
    }

    public static String buildDropWordParam(String input, String query, String reportId, String abVersion) {
        return joinParams(input, query, reportId, abVersion);
    }

    public static String buildActivityParam(String a, String b, String c, String d) {
        return joinParams(a, b, c, d);
    }

    public static String buildProductParams(String a, String b, String c, String d) {
        return joinParams(a, b, c, d);
    }

    public static String buildExtent(String keyword, String eventParam) {
        return joinParams(keyword, eventParam);
    }

    /**
     * The varargs are forwarded as the same array, so a null array also gives "".
     */
    public static String buildTrackParams(String... values) {
        return joinParams(values);
    }

    // ---- clicks and events ----

    /** A click of a page (given by class name) with its event and page params. */
    public static void sendEventData(Context context, String eventId, String pageClassName, String eventParam,
                                     String pageParam, String pageId) {
        // The one plain-click path: sendTrack with six parameters, sendClick, sendClickEvent and
        // sendEvent all end here.
        JDMtaUtils.onClickWithPageId(context, eventId, pageClassName, eventParam, pageParam, pageId);
    }

    public static void sendTrack(Context context, String eventId, String pageClassName, String eventParam,
                                 String pageParam, String pageId) {
        sendEventData(context, eventId, pageClassName, eventParam, pageParam, pageId);
    }

    public static void sendClick(Context context, String eventId, String pageClassName, String eventParam,
                                 String pageParam, String pageId) {
        sendEventData(context, eventId, pageClassName, eventParam, pageParam, pageId);
    }

    public static void sendClickEvent(Context context, String eventId, String pageClassName, String eventParam,
                                      String pageParam, String pageId) {
        sendEventData(context, eventId, pageClassName, eventParam, pageParam, pageId);
    }

    public static void sendEvent(Context context, String eventId, String pageClassName, String eventParam,
                                 String pageId) {
        // sendEvent takes no page param and sends "" in its place.
        sendEventData(context, eventId, pageClassName, eventParam, "", pageId);
    }

    /** A click that may open another page (nextClassName). */
    public static void sendTrack(Context context, String eventId, String eventParam, String eventFunc, Object page,
                                 String pageParam, String nextClassName, String pageId) {
        // The page object goes to the SDK as it is, with no conversion to a name.
        JDMtaUtils.sendCommonData(context, eventId, eventParam, eventFunc, page, pageParam, nextClassName, pageId);
    }

    public static void sendClickWithParams(Context context, String eventId, String eventParam, String eventFunc,
                                           Object page, String pageParam, String nextClassName, String pageId) {
        sendTrack(context, eventId, eventParam, eventFunc, page, pageParam, nextClassName, pageId);
    }

    /** A click on a page (pageName) that opens nextClass. */
    public static void sendClickData(Context context, String eventId, String eventParam, String eventFunc,
                                     String pageName, String pageParam, Class<?> nextClass, String shopId,
                                     String pageId) {
        // A null nextClass is sent as ""; otherwise its fully qualified class name is sent.
        JDMtaUtils.sendCommonData(context, eventId, eventParam, eventFunc, pageName, pageParam,
                nextClass == null ? "" : nextClass.getName(), pageId);
    }

    public static void sendTrack(Context context, String eventId, String eventParam, String eventFunc,
                                 String pageName, String pageParam, Class<?> nextClass, String shopId, String pageId) {
        sendClickData(context, eventId, eventParam, eventFunc, pageName, pageParam, nextClass, shopId, pageId);
    }

    /** A click that jumps to another page (given by class name). */
    public static void sendJumpData(Context context, String eventId, String eventParam, String eventFunc,
                                    String pageName, String pageParam, String nextClassName, String shopId,
                                    String pageId) {
        JDMtaUtils.sendCommonData(context, eventId, eventParam, eventFunc, pageName, pageParam, nextClassName, pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
                                      Class<?> page, String pageParam, String nextClassName, String shopId,
                                      String pageId, String jsonParam) {
        // The page class is turned into a name the same way, "" when null.
        JDMtaUtils.sendCommonData(context, eventId, eventParam, eventFunc, page == null ? "" : page.getName(),
                pageParam, nextClassName, pageId);
    }

    /** An automatic event of a page (e.g. the result count once loaded). */
    public static void sendPageData(Context context, String pageName, String pageId, String pageParam,
                                    String eventId, String eventParam, String eventFunc, String nextClassName,
                                    String shopId) {
        // Only this method checks eventId: a null or empty id sends nothing, while the other send
        // methods pass the id on unchecked.
        if (!TextUtils.isEmpty(eventId)) {
            JDMtaUtils.sendCommonData(context, eventId, eventParam, eventFunc, pageName, pageParam, nextClassName, pageId);
        }
    }

    // ---- page views ----

    public static void sendPv(Context context, Object page, String pageParam, String pageId, String shopId) {
        // sendPageView and the five-parameter sendTrack are other names for this call.
        JDMtaUtils.sendPagePv(context, page, pageParam, pageId, shopId);
    }

    public static void sendPageView(Context context, Object page, String pageParam, String pageId, String shopId) {
        sendPv(context, page, pageParam, pageId, shopId);
    }

    /**
     * With five parameters, this overload is the page view; the six-parameter sendTrack above is a
     * click.
     */
    public static void sendTrack(Context context, Object page, String pageParam, String pageId, String shopId) {
        sendPv(context, page, pageParam, pageId, shopId);
    }
}
