/*
 * Reacts to a Taro fragment reload: a successful reload needs no action, while a failed one is
 * forwarded to the search fragment as a load failure.
 */
package com.jd.lib.search.view.taro;

import com.weltetia.app.mall.bundle.taromodule.BaseTaroFragment;

final class ReloadCallback implements BaseTaroFragment.TaroReloadCallback {
    final SearchPageTaroFragment fragment;

    ReloadCallback(SearchPageTaroFragment searchPageTaroFragment) {
        this.fragment = searchPageTaroFragment;
    }

    @Override
    public final void onReload(boolean success) {
        if (success) {
            return;
        }
        // No error detail is available here, so null is passed.
        SearchPageTaroFragment.forwardLoadFailure(this.fragment, null);
    }
}
