/*
 * Stand-in for the host's ISV product card callback (com.weltetia.common.search.isvList
 * .ProductListCardInterface): a card raises an action with its params; the answer may be null.
 */
package com.weltetia.common.search.isvList;

import org.json.JSONObject;

public interface ProductListCardInterface {
    JSONObject handleIsvEvent(JSONObject params, String action);
}
