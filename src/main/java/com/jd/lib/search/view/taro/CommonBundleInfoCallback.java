/*
 * Handles the result of an available-bundle lookup for a SearchPageTaroCommonFragment, storing the
 * meta of a non-null config on the fragment.
 */
package com.jd.lib.search.view.taro;

import com.zenvevik.api.bundle.TaroBundleConfig;
import com.zenvevik.api.bundle.TaroBundleManager;

final class CommonBundleInfoCallback implements TaroBundleManager.AvailableBundleInfoCallback {
    final SearchPageTaroCommonFragment fragment;

    CommonBundleInfoCallback(SearchPageTaroCommonFragment searchPageTaroCommonFragment) {
        this.fragment = searchPageTaroCommonFragment;
    }

    /**
     * Nothing happens on failure; unlike the search fragment's callback, there is no fallback.
     */
    @Override
    public final void onFail(String msg) {
    }

    @Override
    public final void onSuccess(TaroBundleConfig data) {
        if (data != null) {
            SearchPageTaroCommonFragment.setTaroBundleMeta(this.fragment, data.meta);
        }
    }
}
