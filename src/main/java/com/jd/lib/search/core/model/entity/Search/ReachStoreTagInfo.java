package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/**
 * A store tag of a suggestion ("reachStoreTagInfo"); its attachType ("19": a shop's own
 * promotion) is passed on to the result list and the reports.
 */
public class ReachStoreTagInfo implements Serializable {
    public String attachType;
}
