package com.jd.lib.search.core.listener;

/**
 * What the search page's word panels (view/baseview/search/NewSearchShowView and its history and
 * discover views) hand to their tag adapters: a tapped history or discover word is searched through
 * TitleSearchParams.onSearch.
 */
public interface SearchParams extends TitleSearchParams {
}
