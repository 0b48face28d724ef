/*
 * Builds the underscore-joined report strings of the converge list and sends two of its clicks;
 * all joining goes through TrackUtil.joinParams and all sending through TrackUtil.sendEventData,
 * under the one page class name held in PAGE.
 */
package com.jd.lib.search.core.track;

import android.content.Context;

import com.jd.lib.search.core.model.entity.IntentConvergeEntity;

/** The page and event params the converge list reports with its clicks and page views (values joined as TrackUtil joins them). */
public final class MtaPageParams {
    private static final String PAGE = "com.jd.lib.search.view.Activity.ConvergeListActivity";

    private MtaPageParams() {
    }

    /**
     * String.valueOf turns a null argument into the text "null" before joinParams sees it, so
     * joinPair(null, "x") gives "null_x", not "_x".
     */
    public static String joinPair(Object first, Object second) {
        return TrackUtil.joinParams(String.valueOf(first), String.valueOf(second));
    }

    public static String getPromotionParam(IntentConvergeEntity entity) {
        // A null entity gives "" instead of a joined pair; otherwise activityId 12 and inlet 3
        // give "12_3".
        return entity == null ? "" : joinPair(entity.activityId, entity.inlet);
    }

    public static String getCouponParam(IntentConvergeEntity entity) {
        return entity == null ? "" : joinPair(entity.couponbatch, entity.inlet);
    }

    public static String getRebateParam(IntentConvergeEntity entity) {
        return entity == null ? "" : joinPair(entity.rebateId, entity.inlet);
    }

    public static String joinTagParams(String keyword, String tagName, String mtest) {
        return TrackUtil.joinParams(keyword, tagName, mtest);
    }

    public static String joinWareParams(String deviceId, String wareId, String position, String page, String exprId, String logId) {
        return TrackUtil.joinParams(deviceId, wareId, position, page, exprId, logId);
    }

    public static String wrapParam(String value) {
        return value == null ? "" : value;
    }

    public static void sendECardCategoryClick(Context context, String name, String position, String pageParam) {
        // The category click puts name before position, while the filter click below puts position
        // first.
        TrackUtil.sendEventData(context, "ECard_Category", PAGE, joinPair(name, position), pageParam, "ECard_MergeMain");
    }

    public static void sendECardFilterClick(Context context, String position, String name, String pageParam) {
        TrackUtil.sendEventData(context, "ECard_FilterOutButton", PAGE, joinPair(position, name), pageParam, "ECard_MergeMain");
    }
}
