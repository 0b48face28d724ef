/*
 * Keyword list answer with a status code.
 */
package com.jd.lib.search.model.entity.Search;

import java.util.List;

@SuppressWarnings("serial")
public class CmsWordEntity {

    public List<String> keywords;//关键词数组
    public String code;//状态码

    @Override
    public String toString() {
        // Prints the code and the whole keyword list, for logs.
        return "CmsWordEntity{" +
                "code='" + code + '\'' +
                ", keywords=" + keywords +
                '}';
    }
}
