package com.jd.lib.search.core.model.entity.productlist;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A filter tag in the tiled row. All values are strings, including the numeric tiledTagValue.
 */
public class TiledFilterTagsEntity {

    /**
     * tiledTagType : text
     * tiledTagName : 拼颜色
     * tiledTagValue : 415968550
     * tiledTagImgUrl : xxxxxxx
     * tiledTagLog : xx
     */

    public String tiledTagType;//类型
    public String tiledTagName;//标签名称
    public String tiledTagValue;//标签value
    public String tiledTagImgUrl;//图标
    public String tiledTagLog;//辅助字段

    public String tiledTagIcon;
    public String tiledTagSource;
    /** Keyword searched by the tag; queryMode "1" restarts the search with it. */
    public String queryKey;
    public String queryMode;
    public String locationTabType;
    /** Jump target and its kind (openAppUrl, innerHttp, http, router, couponBatch, activityId). */
    public String jumpUrl;
    public String jumpUrlType;
    public String showWord;
    public String titleIndex;
    public boolean isSelect;
    /** Set once the tag's exposure was reported. */
    public boolean flatExpoNewHasExpo;

    public boolean isRestartSearch() {
        return "1".equals(queryMode);
    }

    public boolean isDoOriginalSearch() {
        return "2".equals(queryMode);
    }

    public boolean isUrlJump() {
        return jumpUrl != null && jumpUrl.length() > 0;
    }

    /** The MTA params of the outer filter the tag was chosen from. */
    public com.jd.framework.json.JDJSONObject originMtaParams;
    /** "firstPit" for the first-pit guide tag. */
    public String guideType;
    public String festivalPlanId;
    public String kqType;
    public String categoryLocalForMta;
    /** "YES" while the tag is chosen. */
    public String checked;
    /** The tag's view, for exposure tracking. */
    public transient WeakReference<View> viewMtaWeakReference;

    /**
     * The jump kind reported for the tag: "3" for a URL jump, "1" for a restarted search, "2" for
     * an original search, "0" for a plain filter tag.
     */
    public String getMtaType() {
        if (isUrlJump()) {
            return "3";
        }
        if (isRestartSearch()) {
            return "1";
        }
        if (isDoOriginalSearch()) {
            return "2";
        }
        return "0";
    }
}
