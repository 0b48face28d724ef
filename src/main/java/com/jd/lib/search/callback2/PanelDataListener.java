/*
 * Declares one callback that hands raw panel JSON, as a JDJSONObject, to implementers.
 */
package com.jd.lib.search.callback2;

import com.jd.framework.json.JDJSONObject;

public interface PanelDataListener {

    void handlePanelData(JDJSONObject panelData);
}
