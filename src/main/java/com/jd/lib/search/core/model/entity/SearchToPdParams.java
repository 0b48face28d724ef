package com.jd.lib.search.core.model.entity;

import java.io.Serializable;

/**
 * Extra params handed to the product detail from the search list.
 */
public class SearchToPdParams implements Serializable {
    public String noticeSimpleKey;
    public String sourceForNotice;
}
