package com.jd.lib.search.presenter;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;

/**
 * Resolves the filter panel payload and binds it to the search filter
 * presenter, handling both the fast-filter and the filter-items schemas.
 */
public final class FilterLoadTask implements Runnable {

    public final SearchFilterPresenter presenter;
    public final JDJSONObject data;

    public FilterLoadTask(SearchFilterPresenter presenter, JDJSONObject payload) {
        this.presenter = presenter;
        this.data = payload;
    }

    @Override
    public final void run() {
        SearchFilterPresenter presenter = this.presenter;
        // Stops quietly when the fragment is gone or detached from its activity, before any UI
        // call is made.
        if (SearchFilterPresenter.getFragment(presenter) == null || ((MvpBaseFragment) SearchFilterPresenter.getFragment(presenter)).getActivity() == null) {
            return;
        }

        SearchFilterPresenter.getFragment(presenter).hideProgress();
        // Progress is hidden before this check so that a null payload does not leave the spinner
        // showing.
        if (this.data == null) {
            SearchFilterPresenter.getFragment(presenter).showErrorLayout();
            return;
        }

        JDJSONObject filterPayload = null;
        JDJSONObject fastFilter = this.data.optJSONObject("fastFilter");
        // The fastFilter schema wins whenever the key is present; filterItemsData is read only
        // when fastFilter is absent, even if fastFilter yields nothing.
        if (fastFilter != null) {
            JDJSONArray floors = fastFilter.optJSONArray("floors");
            if (floors != null && !floors.isEmpty()) {
                // Only the first floor is used.
                JDJSONObject firstFloor = floors.optJSONObject(0);
                if (firstFloor != null) {
                    filterPayload = firstFloor.optJSONObject("data");
                }
            }
        } else {
            filterPayload = this.data.optJSONObject("filterItemsData");
        }

        // Any missing level (floors, first floor or its data) ends in the load-failed state.
        if (filterPayload == null) {
            SearchFilterPresenter.getFragment(presenter).showErrorLayout();
            return;
        }

        SearchFilterPresenter.getFragment(presenter).hideErrorLayout();
        SearchFilterPresenter.getFragment(presenter).hideProgress();
        SearchFilterPresenter.applyPanelJson(presenter, filterPayload);
        // The entries are built again from the new state and handed to the drawer's list, and the
        // count is asked again for the choices (a panel reloaded for a new keyword recounts).
        presenter.buildFilterList();
        SearchFilterPresenter.getFragment(presenter).refreshFilterData();
        // Set only after a successful bind; the failure paths leave it unchanged.
        presenter.isDetached = true;
    }
}
