package com.jd.lib.search.core.model.entity;

import java.util.List;

/**
 * The selected positions that a filter group keeps for its options (Item, AlphabeItem, DynamicFilterChild,
 * DispatchProvinceBean): an option checked or unchecked at its position goes into or out of the group's list.
 */
public final class SelectOrders {
    private SelectOrders() {
    }

    /** Adds the position once when checked, removes it when unchecked; nothing without a list or a position. */
    public static void update(List<Integer> selectOrders, int index, boolean check) {
        if (selectOrders != null && index >= 0) {
            if (check) {
                if (!selectOrders.contains(index)) {
                    selectOrders.add(index);
                }
            } else {
                selectOrders.remove((Integer) index);
            }
        }
    }
}
