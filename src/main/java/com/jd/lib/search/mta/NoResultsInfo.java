package com.jd.lib.search.mta;

/**
 * What the no-results exposure report of the product list carries: the search state when a page
 * came back empty, failed or fell back to a backup result.
 */
public class NoResultsInfo {
    public String categoryId;
    public String topCategoryId;
    public String filterSummary;
    public String resultCode;
    public String code;
    public String hasResult;
    public String reportSource;
    public String searchSource;
    public int count;
    public String resultType;
    public String listType;
    public String filterChanged;
    public String pageNum;
    public String fromBackup;
    public String hasBackUp;
    public String isFailure;
    public String hasResponseInfo;
    public String sortType;
    public int position;
    public String pageType;
    public String requestType;
    public String extInfo;
    public String newTab;
    public String oldTab;
    public String filterOption;
    public String noResReason;
    public String anomalyCode;
    public String noResSource;
    public String notResultType;
    public String noReModule;
    public int index;
    public String hasSortValue;
    public String isRecommend;
    public String isNetWorkError;
    public String isSearchUpError;
}
