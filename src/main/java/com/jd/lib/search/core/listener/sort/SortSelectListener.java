package com.jd.lib.search.core.listener.sort;

/** Told of the taps on the results page's sort bar (view/baseview/sort/ProductListSelectTabs). */
public interface SortSelectListener {
    /** Any tab of the bar was tapped (called first, before the tab's own call). */
    void onTabClicked();

    /** A tab other than the strategy tab was tapped. */
    void onNonStrategyClick();

    /** The composite tab was tapped while its popup is closed; sort is the code its label shows (-2, 5 or 6). */
    void onCompositeClick(int sort);

    /** The store tab was tapped; selected is its state before the tap. */
    void onStoreClick(boolean selected);

    /** The public praise tab was tapped; selected is its state before the tap. */
    void onPublicPraiseClick(boolean selected);

    void onBookCategoryClick();

    void onFilterClick();

    void onShopClick();

    /** The strategy tab was tapped; active is its state before the tap. */
    void onStrategyClick(boolean active);

    /** Sales, price or a row of the composite popup was tapped; its view id tells which. */
    void onSortItemClick(int viewId);

    /** A strategy, store or public praise state was cleared and the composite tab marked again. */
    void onCompositeRestored();
}
