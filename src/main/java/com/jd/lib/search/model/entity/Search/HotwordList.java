/*
 * Hot word answer: the hotwords JSON array bound to wordList, with a status code.
 */
package com.jd.lib.search.model.entity.Search;

import com.jd.framework.json.anotation.JSONField;

import java.util.List;

public class HotwordList {

    /**
     * 热词列表
     */
    @JSONField(name = "hotwords")
    public List<HotwordInfo> wordList;

    /**
     * 状态码
     */
    public String code;

    @Override
    public String toString() {
        // wordList is printed under the label list.
        return "HotwordList{" +
                "list=" + wordList +
                ", code='" + code + '\'' +
                '}';
    }
}
