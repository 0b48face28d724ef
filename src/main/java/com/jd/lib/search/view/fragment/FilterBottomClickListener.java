package com.jd.lib.search.view.fragment;

import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.jd.lib.search.ui.Callback;

/**
 * The two buttons at the bottom of the filter drawer: confirm applies the chosen filters, reset
 * clears them (the presenter's index 4).
 */
final class FilterBottomClickListener implements View.OnClickListener {

    private final SearchFilterFragment fragment;

    FilterBottomClickListener(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchFilterPresenter presenter = fragment.getSearchPresenter();
        if (presenter == null) {
            return;
        }
        if (v.getId() == R.id.filter_bottom_confirm) {
            presenter.confirm();
            // The page that holds the drawer closes it once the filters are confirmed.
            if (fragment.getActivity() instanceof Callback) {
                ((Callback) fragment.getActivity()).onDone();
            }
        } else if (v.getId() == R.id.filter_bottom_reset) {
            presenter.onIndexSelected(4);
        }
    }
}
