/*
 * Forwards scroll offsets from the search scroll callback to one tab fragment. The offset is
 * passed to viewDidScrollIfNeeded only when the fragment is an ISVTabBaseFragment; any other
 * fragment ignores scrolling.
 */
package com.jd.lib.search.productlist2;

import androidx.fragment.app.Fragment;

import com.weltetia.common.search.isv.ISVTabBaseFragment;

final class ScrollListener implements com.jd.lib.search.callback2.ScrollListener {

    final Fragment fragment;

    ScrollListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(float offset) {
        if (fragment instanceof ISVTabBaseFragment) {
            ((ISVTabBaseFragment) fragment).viewDidScrollIfNeeded(offset);
        }
    }
}
