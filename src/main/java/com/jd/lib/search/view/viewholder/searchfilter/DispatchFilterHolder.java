/*
 * Binds the dispatch row by handing the fragment, a DispatchChangeListener and the entity's
 * dispatch filter to a SearchFilterDispatchView root. refresh is delegated to that view, and
 * exposure only sets the dispatch flag.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import android.view.View;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterDispatchView;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

public class DispatchFilterHolder extends BaseSearchFilterHolder {

    private SearchFilterDispatchView dispatchView;

    public DispatchFilterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(SearchFilterEntity entity, SearchFilterFragment fragment) {
        // Only a SearchFilterDispatchView root is wired; any other root leaves dispatchView unset.
        if (rootView instanceof SearchFilterDispatchView) {
            dispatchView = (SearchFilterDispatchView) rootView;
            dispatchView.setFragment(fragment);
            dispatchView.setIndexListener(new DispatchChangeListener(this, fragment));
            dispatchView.bind(entity.getDispatchFilter(), null);
        }
    }

    @Override
    public final void refresh() {
        dispatchView.refresh();
    }

    @Override
    public final void applyExpo(SearchFilterFragment fragment) {
        // Nothing is recorded without a fragment or its filter state.
        if (fragment == null || fragment.getFilterState() == null) {
            return;
        }
        SearchFilterExpoEntity filterExpoEntity = fragment.getFilterState().getExpoEntity();
        //统计时，dispatch只有曝光 无参数
        filterExpoEntity.setDispatchExpo(true);
    }
}
