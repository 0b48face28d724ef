package com.jd.lib.search.core.model.entity.Search;

import com.jd.framework.json.JDJSONObject;

/**
 * Tracking data of the search entry page: the "b_search" object sent with its reports and the
 * experiment map "expAb" (its searchListFaxiansyAb goes to the list page).
 */
public class SearchMtaEntity {
    public JDJSONObject b_search;
    public JDJSONObject expAb;
}
