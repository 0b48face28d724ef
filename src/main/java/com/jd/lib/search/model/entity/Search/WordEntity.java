package com.jd.lib.search.model.entity.Search;

/**
 * A recommended word together with the source it came from.
 */
public class WordEntity {
    /**
     * 推荐词
     */
    public String string;
    /**
     * 来源
     */
    public String from;
}
