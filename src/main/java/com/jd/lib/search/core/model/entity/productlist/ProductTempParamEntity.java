package com.jd.lib.search.core.model.entity.productlist;

/** Per-search state of a result page (reset by resetTempParam when a new search starts). */
public class ProductTempParamEntity {
    public boolean isNewSearch;
    public boolean isLastPage;
    public boolean isFilterTabCanClick;
    public boolean isInCouponList;
    public boolean isShowPanel;
    public boolean isShowTotalCost;
    public boolean hasSearchReturn;
    public boolean hasBackUpReturn;
    public boolean hasBackUpReport;
    public boolean isFirstCorrectReport = true;
    public boolean isFirstRuleOutReport = true;
    /** Products inserted into the list on the client, sent with the next page request. */
    public int insertedCount;

    /** Back to the state of a fresh search. */
    public void resetTempParam() {
        isNewSearch = false;
        isLastPage = false;
        isFilterTabCanClick = false;
        isInCouponList = false;
        isShowPanel = false;
        isShowTotalCost = false;
        hasSearchReturn = false;
        hasBackUpReturn = false;
        hasBackUpReport = false;
        isFirstCorrectReport = true;
        isFirstRuleOutReport = true;
        insertedCount = 0;
    }
}
