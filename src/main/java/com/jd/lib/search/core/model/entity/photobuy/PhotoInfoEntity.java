/*
 * Describes one region picked out in a photo-shopping image: an id, format and content, and its
 * box edges kept as strings. Fields marked serialize = false stay out of JSON output. changeItem
 * copies the id and the four edges from newItem onto old and returns old, or null if either
 * argument is null; it works on its arguments, not on this. getItemType always returns 0.
 */
package com.jd.lib.search.core.model.entity.photobuy;

import com.jd.framework.json.anotation.JSONField;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 拍照购数据
 */
public class PhotoInfoEntity implements MultiItemEntity, Serializable {
    /**
     * 第一版  TN图片
     */
    public static final String SEARCH_PHOTO_TN_TYPE_PIC_1 = "1";
    /**
     * 第二版  终端扫码框
     */
    public static final String SEARCH_PHOTO_TN_TYPE_SCAN_2 = "2";
    public String id;

    public String format;
    public String content;

    //区域坐标
    public String bottom;
    public String top;
    public String left;
    public String right;

    @JSONField(serialize = false)
    public String imgUrl;

    @JSONField(serialize = false)
    public boolean isAddItem;

    @JSONField(serialize = false)
    public boolean isExpo;

    @JSONField(serialize = false)
    public boolean isScanCode;

    //选中
    public String selected;

    @Override
    public int getItemType() {
        return 0;
    }

    public PhotoInfoEntity changeItem(PhotoInfoEntity old, PhotoInfoEntity newItem) {
        if (SearchDataUtils.hasNullArg(old, newItem)) {
            return null;
        }
        old.id = newItem.id;
        old.bottom = newItem.bottom;
        old.top = newItem.top;
        old.left = newItem.left;
        old.right = newItem.right;
        return old;
    }

    /**
     * Joins the edges in left, top, right, bottom order with '#'; edges 10, 20, 30, 40 give
     * "10#20#30#40", and a null edge prints as "null".
     */
    public String getAreaStr() {
        return left + "#" + top + "#" + right + "#" + bottom;
    }
}
