package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * One option of the healthy (medical) filter: shown name, searched name and whether it is chosen.
 */
public class HealthyFilterItem implements Serializable {
    public String showName;
    public String searchName;
    public boolean mIsChecked;
}
