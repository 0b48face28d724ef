/*
 * Forwards any selection from the dispatch view to the fragment's controller as action 6, ignoring
 * which index was chosen.
 */
package com.jd.lib.search.filter2;

import com.jd.lib.search.callback2.SelectedIndexListener;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

final class DispatchCallback implements SelectedIndexListener {
    final SearchFilterFragment fragment;

    DispatchCallback(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndexSelected(int index) {
        fragment.getController().performAction(6);
    }
}
