package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * The address filter of the filter panel (addressFilter.panel).
 */
public class AddressFilterPanel implements Serializable {
    public String expandSortName;
}
