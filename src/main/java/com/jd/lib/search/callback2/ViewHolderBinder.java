package com.jd.lib.search.callback2;

import com.jd.lib.search.item.ReportableMultiItem;

/**
 * used to hold the viewholder and bean of specific item with the index
 */
public interface ViewHolderBinder<T extends ReportableMultiItem> {
    /**
     * Called with the item bean and its index; T must be a ReportableMultiItem.
     */
    void setViewHolderAndBean(T bean, int position);
}
