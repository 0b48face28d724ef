/*
 * Binds a filter row whose root view is a SearchFilterDispatchView, passing it the fragment, the
 * filter style, a DispatchCallback and the entity's dispatch filter with its expand text.
 * getBuyButtonStyle resets the view, getBannerJson re-applies its theme, and bindFragment flags
 * dispatch exposure in the search info's exposure record.
 */
package com.jd.lib.search.filter2;

import android.view.View;

import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterDispatchView;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

/**
 * 配送链路布局
 */
public class DispatchHolder extends FilterItemHolder {
    public static final int TYPE = 0;

    private SearchFilterDispatchView dispatchView;

    public DispatchHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {
        // If the root is not a dispatch view, nothing is bound and dispatchView stays unset.
        if (rootView instanceof SearchFilterDispatchView) {
            dispatchView = (SearchFilterDispatchView) rootView;
            dispatchView.setFilterFragment(fragment);
            dispatchView.setFilterStyle(AddressHelper.getFilterStyle(fragment));
            dispatchView.setSelectedListener(new DispatchCallback(fragment));
            dispatchView.setData(entity.getDispatchFilter(), entity.expandText);
        }
    }

    @Override
    public final void getBuyButtonStyle() {
        dispatchView.reset();
    }

    @Override
    public final void getBannerJson() {
        if (dispatchView != null) {
            dispatchView.applyTheme();
        }
    }

    @Override
    public final void bindFragment(SearchFilterFragment fragment) {
        if (fragment != null && fragment.getSearchInfo() != null) {
            // The exposure flag is set only when both the fragment and its search info exist.
            fragment.getSearchInfo().getExposureRecord().setDispatchExpo(true);
        }
    }
}
