/*
 * Handles the result of an available-bundle lookup for a SearchPageTaroFragment: a failure falls
 * back to the search activity, and a success stores the bundle meta on the fragment.
 */
package com.jd.lib.search.view.taro;

import com.zenvevik.api.bundle.TaroBundleConfig;
import com.zenvevik.api.bundle.TaroBundleManager;

final class BundleInfoCallback implements TaroBundleManager.AvailableBundleInfoCallback {
    final SearchPageTaroFragment fragment;

    BundleInfoCallback(SearchPageTaroFragment searchPageTaroFragment) {
        this.fragment = searchPageTaroFragment;
    }

    @Override
    public final void onFail(String msg) {
        SearchPageTaroFragment.fallbackToSearchActivity(this.fragment);
    }

    @Override
    public final void onSuccess(TaroBundleConfig data) {
        // A null config is ignored, so the fragment keeps whatever meta it already had.
        if (data != null) {
            SearchPageTaroFragment.setTaroBundleMeta(this.fragment, data.meta);
        }
    }
}
