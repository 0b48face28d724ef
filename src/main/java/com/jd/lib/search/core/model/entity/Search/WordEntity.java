package com.jd.lib.search.core.model.entity.Search;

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

    /** Kind of the word as the server sends it; reported next to the word. */
    public int itemType;

    public int getItemType() {
        return itemType;
    }
}
