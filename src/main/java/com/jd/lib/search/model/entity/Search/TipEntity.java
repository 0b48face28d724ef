/*
 * Suggestion answer: word and shop suggestions, one promotion, the user's query, the interface
 * version, attached entries and a global-shopping flag. version holds the text NULL until the
 * server sends one.
 */
package com.jd.lib.search.model.entity.Search;

import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.model.entity.Search.Tip;

import java.util.List;

public class TipEntity {
    /**
     * 联想词列表
     */
    public List<Tip> wareList;
    /**
     * 店铺列表
     */
    public List<Tip> shopList;

    /**
     * 促销活动
     */
    public Tip promotion;
    /**
     * 用户输入热词
     */
    public String remquery;
    /**
     * 返回接口版本号
     */
    public String version = "NULL";
    /**
     * 联想词附加信息列表
     */
    public List<AttachInfoList> attachInfoList;

    public String worldShopping;
}
