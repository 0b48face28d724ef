package com.jd.lib.search.view.baseview;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.listener.FilterItemListener;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;

/**
 * An outer filter of the converge list tapped: a filter with a popup is first scrolled into place
 * (its popup opens then); a toggling filter (promotion zone, service) goes to the page at once.
 */
final class FilterTabClickListener implements FilterItemListener {
    private final ConvergeListFilterTab tab;

    FilterTabClickListener(ConvergeListFilterTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClickFilter(FilterOutEntity entity, RecyclerView.ViewHolder holder, int position) {
        if (tab.listener != null && tab.listener.isNotLoading()) {
            tab.scrollTo(entity, position);
        }
    }

    @Override
    public void onReset(FilterOutEntity entity, RecyclerView.ViewHolder holder, int position) {
        if (tab.listener != null && tab.listener.isNotLoading()) {
            if (entity != null && entity.activityEntity != null) {
                entity.activityEntity.hasClicked = !entity.activityEntity.hasClicked;
            }
            if (entity != null && entity.jdServiceFilter != null) {
                entity.jdServiceFilter.setCheck(!entity.jdServiceFilter.isChecked());
            }
            tab.listener.onFilterOutClick(entity, position, tab.layoutManager == null ? 0 : tab.layoutManager.getRegion());
            tab.refresh();
        }
    }
}
