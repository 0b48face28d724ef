/*
 * Stand-in for the host's search history entry (com.weltetia.common.entity.SearchHistory): a keyword
 * with its tag, tag list, time, type and category id.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class SearchHistory implements Serializable {
    private int id;
    private String word;
    private String tag;
    private String tagList;
    private long time;
    private int type;
    private String cid;

    public SearchHistory(String word) {
        this(0, word, "", "", 0L, 0, "");
    }

    public SearchHistory(int id, String word, String tag, String tagList, long time, int type, String cid) {
        this.id = id;
        this.word = word;
        this.tag = tag;
        this.tagList = tagList;
        this.time = time;
        this.type = type;
        this.cid = cid;
    }

    public String getWord() {
        return word;
    }

    /** The text shown for the entry: its keyword. */
    public String getShowWord() {
        return word;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTag() { return tag; }
    public String getTagList() { return tagList; }
    public long getTime() { return time; }
    public int getType() { return type; }
    public String getCid() { return cid; }
}
