package com.jd.lib.search.core.model.entity.Search;

/**
 * A channel's hot-rank page setup, as the "channelRank" extra (JSON) of the search entry page
 * carries it. The module passes the JSON text on (to the list page and the Taro page) and reads
 * no field of it.
 */
public class ChannelRank {
}
