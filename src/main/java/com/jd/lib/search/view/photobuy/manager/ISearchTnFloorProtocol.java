package com.jd.lib.search.view.photobuy.manager;

import org.json.JSONObject;

/**
 * A TN floor of the photo-buy page: it keeps the request and tracking params its template saved,
 * takes messages sent to it by floor id, and forgets its params when cleaned.
 */
public interface ISearchTnFloorProtocol {
    void saveRequestParam(JSONObject requestParams);

    void saveMtaParam(JSONObject mtaParams);

    JSONObject getRequestParam();

    JSONObject getMtaParam();

    /** A message for this floor (from another floor or the page). */
    void executeWithParams(JSONObject params);

    void cleanFloorParam();
}
