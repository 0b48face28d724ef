package com.jd.lib.search.view.taro;

import com.zenvevik.api.TaroContext;
import com.zenvevik.api.module.TaroModule;
import com.zenvevik.api.module.TaroModuleProvider;

/**
 * Gives the Taro engine the search page's "JDSearchCommonModule" for a page: a
 * TaroGlobalParamsModuleImpl whose data and search callbacks go through the fragment's
 * SearchDataCallback (read again on every call by TaroDataProvider).
 */
final class SearchCommonModuleProvider implements TaroModuleProvider {
    final SearchPageTaroFragment fragment;
    /** Which module the registration asks for; the search page registers only kind 1. */
    final int kind;

    SearchCommonModuleProvider(SearchPageTaroFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public TaroModule createModule(TaroContext context) {
        return new SearchPageTaroFragment.TaroGlobalParamsModuleImpl(context, new TaroDataProvider(fragment));
    }
}
