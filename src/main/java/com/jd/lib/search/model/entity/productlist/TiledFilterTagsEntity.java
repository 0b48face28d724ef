package com.jd.lib.search.model.entity.productlist;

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
}
