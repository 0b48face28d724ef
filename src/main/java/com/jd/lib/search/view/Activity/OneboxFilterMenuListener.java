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
        // Without a filter view the menu data is dropped.
        if (OneboxListActivity.getFilterView(activity) == null) {
            return;
        }
        // A null or empty list hides both the filter view and the sort layout, and nothing is
        // bound.
        if (SearchDataUtils.isEmptyList(filterEntities)) {
            ViewUtil.setGoneAll(OneboxListActivity.getFilterView(activity), OneboxListActivity.getSortLayout(activity));
            return;
        } else {
            // Marks the filter bar as initialised and shows the sort layout before binding.
            OneboxListActivity.getViewModel2(activity).mIsInitFilterBar = true;
            ViewUtil.setVisible(OneboxListActivity.getSortLayout(activity));
        }
        OneboxListActivity.getFilterView(activity).bindMenuBar(filterEntities, new MenuBarItemListener() {
            @Override
            public void onMenuBarItemClick(OneBoxNewMenuBarEntity itemData, int itemPosition) {
                // Each click passes the whole list together with the tapped item and its position.
                OneboxListActivity.getViewModel2(activity).handleNewFilterRequest(filterEntities, itemData, itemPosition);
            }
        });
    }
}
