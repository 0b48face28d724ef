package com.jd.lib.search.view.filterpanel;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;

/**
 * 筛选面板左侧标题点击回调: a section title in the filter panel's left column was tapped.
 */
public interface FilterPanelLeftTitleClickListener {
    void leftTitleClick(SearchFilterEntity filterEntity, int position);
}
