/*
 * Callback that receives a JSON array result, declared non-null.
 */
package com.jd.lib.search.tn2;

import androidx.annotation.NonNull;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void onArrayResult(@NonNull JSONArray result);
}
