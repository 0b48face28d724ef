package com.jd.lib.search.core.listener.sort;

/** Told of the taps on the converge list's sort bar (view/baseview/sort/ConvergeListSelectTabs). */
public interface SortListener {
    void onFilterClick();

    /**
     * The composite tab was tapped while its category popup is closed.
     *
     * @param sortLabel the label the tab shows
     * @param action    what the tap does to the popup ("open")
     */
    void onCompositeClick(String sortLabel, String action);

    /** The price or sales tab was tapped; its view id tells which. */
    void onSortClick(int viewId);

    /** The bar marked the tabs of a new sort. */
    void onSortUpdated();
}
