package com.jd.lib.search.core.model.entity.productlist;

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
}
