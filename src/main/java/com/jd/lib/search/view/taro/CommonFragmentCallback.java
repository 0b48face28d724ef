/*
 * Implements SearchPageTaroCommonFragment.PageCallback by holding the fragment it was created for,
 * and adds no methods of its own.
 */
package com.jd.lib.search.view.taro;

final class CommonFragmentCallback implements SearchPageTaroCommonFragment.PageCallback {
    final SearchPageTaroCommonFragment fragment;

    CommonFragmentCallback(SearchPageTaroCommonFragment searchPageTaroCommonFragment) {
        this.fragment = searchPageTaroCommonFragment;
    }
}
