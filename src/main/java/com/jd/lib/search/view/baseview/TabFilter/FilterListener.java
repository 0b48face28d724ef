package com.jd.lib.search.view.baseview.TabFilter;

/**
 * Callbacks of the filter, shop and strategy buttons of the tab bar (FilterButton, FilterShopButton,
 * FilterStrategyButton).
 */
public interface FilterListener {
    void onFilterClick();

    /**
     * @param enableStrategy whether the strategy button was already active before this click
     */
    void onStrategyClick(boolean enableStrategy);

    void onShopClick();
}
