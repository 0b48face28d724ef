/*
 * Receives either a loaded JSON object with its key, or an error message.
 */
package com.jd.lib.search.callback3;

import com.jd.framework.json.JDJSONObject;

public interface DataCallback {
    void onDataLoaded(JDJSONObject result, String key);

    void onResult(String err);
}
