/*
 * Loads the onebox filter bar with menu data. An empty or null list hides both the filter view and
 * the sort layout. A non-empty list marks the filter bar as initialized, shows the sort layout and
 * gives the items to the filter view.
 */
package com.jd.lib.search.view.Activity;

import com.jd.lib.search.callback2.MenuBarItemListener;
import com.jd.lib.search.callback2.MenuBarListener;
import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

final class OneboxFilterMenuListener implements MenuBarListener {

    final OneboxListActivity activity;

    OneboxFilterMenuListener(OneboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuBarData(final List<OneBoxNewMenuBarEntity> filterEntities) {
        // With no filter view nothing changes, not even the initialized flag.
        if (activity.getFilterView() == null) {
            return;
        }
        if (SearchDataUtils.isEmptyList(filterEntities)) {
            ViewUtil.setGoneAll(activity.getFilterView(), activity.getSortLayout());
            return;
        } else {
            activity.getViewModel2().mIsInitFilterBar = true;
            ViewUtil.setVisible(activity.getSortLayout());
        }
        // Each item click passes the whole list, the clicked item and its position to the view
        // model's handleNewFilterRequest.
        activity.getFilterView().setMenuData(filterEntities, new MenuBarItemListener() {
            @Override
            public void onMenuBarItemClick(OneBoxNewMenuBarEntity itemData, int itemPosition) {
                activity.getViewModel2().handleNewFilterRequest(filterEntities, itemData, itemPosition);
            }
        });
    }
}
