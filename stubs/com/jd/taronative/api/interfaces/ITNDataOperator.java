// Stand-in for TaroNative's ITNDataOperator: told when a card's script changes the list data.
package com.jd.taronative.api.interfaces;

import org.json.JSONArray;

public interface ITNDataOperator {
    void dataChange(JSONArray data);
}
