package com.jd.lib.search.core.listener.tracker;

import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;

import org.json.JSONObject;

/**
 * Told of the taps on the converge list's outer filter bar and its popup: an outer filter tapped
 * (with its position and the bar's scroll offset), a popup's choice confirmed, a list reload with
 * new filter params; asked whether a load is running.
 */
public interface ExposureHelper {
    boolean isNotLoading();

    void onFilterConfirm(UnifiedFilter unifiedFilter);

    void onFilterOutClick(FilterOutEntity filterOut, int filterPosition, int sctX);

    void refreshProductListByFilter(JSONObject param, int position);
}
