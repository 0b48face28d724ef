/*
 * Stand-in for the host's channel search description (com.weltetia.common.search.entity.SearchInfo),
 * handed to the search screens as the "searchinfo" extra.
 */
package com.weltetia.common.search.entity;

import java.io.Serializable;

public class SearchInfo implements Serializable {
    public String isNewHistory;
    public String channelName;
    public String channelTitle;
    public String supermarket;
    public String cids;
    public String fields;
    public String filterConfigKeys;
    public String autoSelectedTab;
}
