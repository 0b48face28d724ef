package com.jd.lib.search.core.model.state;

import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter state of a list page, shared by its view model, list adapter and filter drawer: the
 * filters the last answer offered (services, price, dispatch place, attribute filters), the params
 * of the filters chosen, whether the last request was the page's first, and the last page answered.
 */
public class ActivityDataState {
    public boolean isOriginalSearch;
    public int nexpandSize;
    public int nexpandNumber;
    /** The promotion's cost last answered (add-on picking page). */
    public PromotionCostEntity promotionCostEntity;
    /** Whether the page shows its new (800) style; lists read it (isNewStyle). Nothing sets it yet, so it stays false. */
    public boolean newStyle;

    private Object selectData;
    private JSONObject filterParams;
    private ConfiguredFilterGroup configuredFilterGroup;
    private PriceFilter priceFilter;
    private DispatchFilter dispatchFilter;
    private List<UnifiedFilter> unifiedFilters;
    private ProductListEntity pageInfo;
    private JDJSONObject rootData;

    public boolean isNewStyle() {
        return newStyle;
    }

    public void setSelectData(Object selectData) {
        this.selectData = selectData;
    }

    public Object getSelectData() {
        return selectData;
    }

    /** Forgets every chosen filter value. */
    public void clearSelectedFilters() {
        filterParams = null;
        selectData = null;
        if (priceFilter != null) {
            priceFilter.setMinPrice("");
            priceFilter.setMaxPrice("");
        }
    }

    public void setFilterParams(JSONObject filterParams) {
        this.filterParams = filterParams;
    }

    public JSONObject getFilterParams() {
        return filterParams;
    }

    public ConfiguredFilterGroup getConfiguredFilterGroup() {
        return configuredFilterGroup;
    }

    public void setConfiguredFilterGroup(ConfiguredFilterGroup configuredFilterGroup) {
        this.configuredFilterGroup = configuredFilterGroup;
    }

    public PriceFilter getPriceFilter() {
        return priceFilter;
    }

    public void setPriceFilter(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
    }

    public DispatchFilter getDispatchFilter() {
        return dispatchFilter;
    }

    public void setDispatchFilter(DispatchFilter dispatchFilter) {
        this.dispatchFilter = dispatchFilter;
    }

    public List<UnifiedFilter> getUnifiedFilters() {
        return unifiedFilters;
    }

    public void setUnifiedFilters(ArrayList<UnifiedFilter> unifiedFilters) {
        this.unifiedFilters = unifiedFilters;
    }

    /** The last page of the list answered (its hasNextPage tells whether more follow). */
    public ProductListEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ProductListEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** The whole last answer of the list (with what pageInfo does not hold, such as its categories). */
    public JDJSONObject getRootData() {
        return rootData;
    }

    public void setRootData(JDJSONObject rootData) {
        this.rootData = rootData;
    }
}
