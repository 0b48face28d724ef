/*
 * Decides whether a filter-panel change needs a new search request and builds the merged parameter
 * JSON sent for it. A call counts as repeated only when both its JSON string and the current
 * location address id equal the values saved earlier, so an address change alone forces a new
 * request. searchWithParams saves the state it sends, and saveFilterState saves the state that
 * type 5 refreshes are checked against.
 */
package com.jd.lib.search.productlist2;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.PriceFilter;
import com.weltetia.common.BaseActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 负责筛选参数组装、刷新判定和筛选触发入口。
 */
public class SearchFilterRefresher {
    private int lastRefreshType;
    private final com.jd.lib.search.state.SearchFilterState searchModel;
    private BaseActivity activity;
    private com.jd.lib.search.productlist.SearchRequest searchHelper;
    private String lastRequestJson;
    private String lastRequestKey;
    private String lastFilterKey;
    private String currentFilterKey;

    public SearchFilterRefresher(BaseActivity activity, com.jd.lib.search.productlist.SearchRequest searchHelper, com.jd.lib.search.state.SearchFilterState searchModel) {
        this.activity = activity;
        this.searchHelper = searchHelper;
        this.searchModel = searchModel;
    }

    /**
     * isRequest chooses the saved address: the one from the last request, or the one from
     * saveFilterState. The JSON is compared as a whole string.
     */
    private boolean isSameRequest(JSONObject currentJson, String compareJson, boolean isRequest) {
        boolean addressMatched = TextUtils.equals(isRequest ? lastRequestKey : currentFilterKey, com.jd.lib.search.util.SearchPageUtils.getLocationAddressId());
        boolean jsonMatched = TextUtils.equals(currentJson.toString(), compareJson);
        return addressMatched && jsonMatched;
    }

    final public boolean shouldRequest(JSONObject obj) {
        if (com.jd.lib.search.util.SearchViewUtils.hasNullArg(searchHelper, activity, obj)) {
            return false;
        }
        // Example: with the same JSON and address as last time, a request still goes out if price
        // sort or the filter panel is marked visible, or if filters were cleared. Only when all
        // three are false is it skipped.
        if (!isSameRequest(obj, lastRequestJson, true)) {
            return true;
        }
        if (searchModel.isPriceSortVisible()) {
            return true;
        }
        if (searchModel.isFilterVisible()) {
            return true;
        }
        if (searchModel.isFilterCleared()) {
            return true;
        }
        return false;
    }

    final public void requestSearchData(com.jd.lib.search.callback2.PanelDataListener callback) {
        if (com.jd.lib.search.util.SearchDataUtils.hasNullArg(searchModel, searchHelper)) {
            return;
        }
        com.jd.lib.search.productlist.SearchRequest.requestSearchAttr(searchModel.getSortJson(), callback);
    }

    final public boolean refreshByFilter(JSONObject obj, com.jd.lib.search.callback2.PanelFilterCallback filterCallback, int type) {
        if (com.jd.lib.search.util.SearchViewUtils.hasNullArg(obj, filterCallback, activity, obj)) {
            return false;
        }
        if (type != 4 && type != 5) {
            return false;
        }
        if (type == 4) {
            // A type 4 call is refused when the previous accepted call was also type 4 and the
            // built filter params are empty.
            if (lastRefreshType == type && com.jd.lib.search.accessibility.SearchFilterUtils.buildFilterParams(searchModel).length() == 0) {
                return false;
            }
        } else {
            if (isSameRequest(obj, lastFilterKey, false)) {
                return false;
            }
        }
        lastRefreshType = type;

        JSONObject oldFilter;
        JSONObject jsonObject;
        try {
            // The model's filter params are rebuilt as a new JSONObject from their string form.
            // Keys from obj overwrite old ones, and each key is also recorded as selected.
            if (searchModel != null && searchModel.getFilterParams() != null) {
                oldFilter = new JSONObject(searchModel.getFilterParams().toString());
            } else {
                oldFilter = new JSONObject();
            }
            jsonObject = oldFilter;
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                searchModel.addSelectedId(key);
                jsonObject.put(key, obj.opt(key));
            }
            // For type 4 the model's filters are cleared only after the merged JSON is built, so
            // the refresh still carries the merged params.
            if (type == 4) {
                com.jd.lib.search.accessibility.SearchFilterUtils.clearAllFilters(searchModel);
            }
            filterCallback.refreshProductListByFilter(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    final public void searchWithParams(JSONObject js) {
        if (!shouldRequest(js)) {
            return;
        }
        // The flags are reset before sending, so an identical later call is skipped until one of
        // them is set again. lastRequestJson keeps the caller's JSON, not the merged one.
        searchModel.setPriceSortVisible(false);
        searchModel.setFilterVisible(false);
        searchModel.resetFilterFlag();
        lastRequestJson = js.toString();

        String jsStr;
        JSONObject jsonObject = new JSONObject();
        try {
            jsStr = searchModel.getFilterParams().toString();
            jsonObject = new JSONObject(jsStr);
            // pageSource is set before the caller's keys are copied, so a pageSource in js
            // overrides it.
            jsonObject.put("pageSource", "1");
            for (int i = 0; i < js.length(); i++) {
                Iterator<String> it = js.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    jsonObject.put(key, js.opt(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastRequestKey = com.jd.lib.search.util.SearchPageUtils.getLocationAddressId();
        searchHelper.requestSearchStatus(jsonObject);
    }

    final public void saveFilterState() {
        lastFilterKey = com.jd.lib.search.accessibility.SearchFilterUtils.buildFilterParams(searchModel).toString();
        currentFilterKey = com.jd.lib.search.util.SearchPageUtils.getLocationAddressId();
    }

    /**
     * Example: an empty min with max "500" sets min to "0". A range that has a min, or has neither
     * bound, is left unchanged.
     */
    final public void fixMinPrice() {
        PriceFilter priceFilter = searchModel.getPriceFilter();
        if (priceFilter == null) {
            return;
        }
        String minPrice = priceFilter.getMinPrice();
        String maxPrice = priceFilter.getMaxPrice();
        if (TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
            priceFilter.setMinPrice("0");
        }
    }
}
