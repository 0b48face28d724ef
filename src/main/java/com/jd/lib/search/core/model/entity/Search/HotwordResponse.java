package com.jd.lib.search.core.model.entity.Search;

import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;

/**
 * The hot-word answer of the search entry page: the channel selector setup ("globalSearchMap")
 * and the tracking ids sent with it.
 */
public class HotwordResponse {
    public ChannelSelectorConfigBean globalSearchMap;
    public String abver;
    public String pvid;
    public String logid;
    public String requestId;
}
