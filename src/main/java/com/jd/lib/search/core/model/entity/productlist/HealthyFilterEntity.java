package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;
import java.util.List;

/**
 * The healthy (medical) filter: its name and options, at most one chosen.
 */
public class HealthyFilterEntity implements Serializable {
    public String exportedName;
    public List<HealthyFilterItem> mdcItemInfoList;

    /** The first chosen option, or null. */
    public HealthyFilterItem getSelectedItem() {
        if (mdcItemInfoList == null) {
            return null;
        }
        for (HealthyFilterItem item : mdcItemInfoList) {
            if (item != null && item.mIsChecked) {
                return item;
            }
        }
        return null;
    }
}
