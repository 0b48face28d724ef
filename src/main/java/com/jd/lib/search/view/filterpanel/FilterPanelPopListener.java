package com.jd.lib.search.view.filterpanel;

import com.jd.framework.json.JDJSONObject;

import org.json.JSONObject;

/**
 * What the filter panel's pop-up asks of the result list page: redraw the sort tab, take new
 * panel data, and refresh the list with the chosen filters.
 */
public interface FilterPanelPopListener {

    void panelRefreshSortTab();

    void parsePanelData(JDJSONObject json);

    void refreshProductListByFilter(JSONObject jsonObject);
}
