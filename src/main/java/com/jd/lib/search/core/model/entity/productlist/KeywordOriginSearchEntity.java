package com.jd.lib.search.core.model.entity.productlist;

/** A request to search again with the user's original keyword (and its AIGC conversation, if any). */
public class KeywordOriginSearchEntity {
    public String keyword;
    public String aigcSearchType;
    public String aigcPreConversationId;
}
