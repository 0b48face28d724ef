package com.jd.lib.search.productlist2;

import rx.functions.Action1;

import com.jd.lib.search.state.SearchFilterState;

/**
 * Rx error callback for a load. It clears the model's loading flag and the loader's pending click so
 * both read as idle again.
 */
public final class LoadErrorAction implements Action1 {

    public final ClickRecommendManager loader;
    public final SearchFilterState searchModel;

    public LoadErrorAction(ClickRecommendManager loader, SearchFilterState searchModel) {
        this.loader = loader;
        this.searchModel = searchModel;
    }

    @Override
    public final void call(Object e) {
        Throwable throwable = (Throwable) e;
        // reset the request state after a failed load
        searchModel.loading = false;
        loader.pendingClickWare = null;
    }
}
