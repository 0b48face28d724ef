package com.jd.lib.search.core.constants.Event;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * An EventBus event of the filter drawer, named by its type (e.g.
 * "PRODUCT_LIST_GET_SEARCH_STATUS_SUCCESS" when the ware count of the chosen filters arrived).
 */
public class SearchFilterEvent extends BaseEvent {

    public SearchFilterEvent(String type) {
        super(type);
    }
}
