package com.jd.lib.search.core.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The dynamic filters of the filter panel (filterPanelItems).
 */
public class DynamicFilterPanelBean implements Serializable {
    public List<DynamicFilterItem> mDynamicFilterItems;
}
