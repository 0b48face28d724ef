package com.jd.lib.search.presenter;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.productlist2.InsertCardsHelper;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.adapter.ProductAdapter;
import com.jd.lib.search.presenter2.ViewPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {
    private JSONObject requestParams;
    private TNApiExecutor abTestHelper;
    private InsertCardsHelper carHelper;
    public FilterBar filterBar;
    public String adLessOrNoInfo;
    public String channelKeyword;
    public boolean filterTab;
    public String keyword2;
    public String recommendKey;
    private JSONObject cachedParams;

    public String activeTabFilter = "";
    public ProductTempParamEntity tempParam;
    public WareInfoBean wareInfo;
    public ProductListActivity productListActivity;

    public String filterSource = "0";

    private String filterPoint = "";
    public boolean carFilterCleared;
    private boolean hasSelfFilter = false;
    public boolean carModelApplied = false;
    private ClickLogParams filterHelper = new ClickLogParams();
    public boolean hasBackUp = false;

    public final void resetPage() {
        refreshProductList(false);
        ((ProductAdapter) getAdapter()).reportSurveyStarExpo(wareInfo);
        if (tempParam != null) {
            tempParam.hasBackUpReport = false;
        }

        // Both page counters return to 1 so the next load starts from the first page.
        getFilterPresenter().pageNum = 1;
        getFilterPresenter().currentPageNum = 1;
        hasBackUp = false;
    }

    public final JSONObject getCachedParams(int pageNum) {
        // Falls back to an empty object when filterHelper is null, so callers never get null.
        return filterHelper != null ? filterHelper.toJSONWithoutCaller(pageNum) : new JSONObject();
    }

    public final JSONObject getCachedPage(int pageNum) {
        return filterHelper != null ? filterHelper.toJSON(pageNum) : new JSONObject();
    }

    public final void applyFilterResponse(JSONObject filterBody) {
        if (filterBody == null) return;
        if (TextUtils.equals(filterBody.optString("status"), "0")) {
            JSONArray remove = filterBody.optJSONArray("removeParams");
            // removeParams keys are dropped only when status is "0", and before the merge below,
            // so the merge runs on the trimmed request.
            if (remove != null && remove.length() != 0 && requestParams != null) {
                for (int i = 0; i < remove.length(); i++) {
                    String key = remove.optString(i);
                    if (!TextUtils.isEmpty(key)) requestParams.remove(key);
                }
            }
        }
        // Stored whatever the status, so a response with any other status still replaces the
        // cached body and still triggers a search.
        cachedParams = filterBody;
        SearchDataUtils.mergeDecodedJsonCopy(requestParams, filterBody);
        requestSearch(requestParams, false, false);
    }

    public final void setFilterBar(FilterBar bar) {
        // An exception here is only printed, so filterSource is still reset and the search below
        // still runs.
        try {
            filterBar = bar;
            if (bar != null) {
                requestParams.remove(bar.filterBodyKey);
            }
            filterPoint = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        filterSource = "0";
        requestSearch(requestParams, false, false);
    }

    public final JSONObject getDefaultParams() {
        // Same result as getCachedPage(1).
        return filterHelper != null ? filterHelper.toJSON(1) : new JSONObject();
    }

    public final void applyTabFilter(JSONObject tabBody) {
        // With the config switch off, the tab body sets filterTab and the active tab filter. With
        // it on, the body is ignored and all filters are reset below instead.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchHeaderOptBugfixNewTab15260") && tabBody != null) {
            filterTab = TextUtils.equals(tabBody.optString("filterTab"), "1");
            if (TextUtils.isEmpty(tabBody.optString("tabFilter"))) {
                // The old tab key must be removed before activeTabFilter is cleared; in the
                // reverse order the previous tab filter would stay in the request.
                requestParams.remove(activeTabFilter);
                activeTabFilter = null;
            } else {
                activeTabFilter = tabBody.optString("tabFilter");
            }
        }
        getFilterSelectHelper().resetTabState();
        productListActivity.onTabFilterChanged();
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchHeaderOptBugfixNewTab15260")) {
            resetFilters();
            getSearchConfig().setFilterVisible(true);
        }
        requestSearch(requestParams, false, false);
    }

}
