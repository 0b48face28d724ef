package com.jd.lib.search.core.model.entity;

/** Which result channel the list shows: the whole site (ALL) or the channel the search came from. */
public enum ChannelType {
    ALL,
    CHANNEL
}
