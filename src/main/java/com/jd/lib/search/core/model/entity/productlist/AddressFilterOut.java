package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * The address filter shown among the outer filters.
 */
public class AddressFilterOut implements Serializable {
    public String addressName;
    public String mtaType;
}
