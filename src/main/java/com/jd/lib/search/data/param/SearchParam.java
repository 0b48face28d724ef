package com.jd.lib.search.data.param;

/**
 * The search parameters handed to the search-history views (view/baseview/search/BaseSearchHistoryView
 * and its subclasses) by setSearchParam; they keep it and read none of its fields yet.
 */
public class SearchParam {
}
