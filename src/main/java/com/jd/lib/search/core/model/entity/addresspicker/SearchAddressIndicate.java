package com.jd.lib.search.core.model.entity.addresspicker;

import java.io.Serializable;

/**
 * One chosen level (province, city, ...) of the address picker: its id and name.
 */
public class SearchAddressIndicate implements Serializable {
    public String id;
    public String name;

    public SearchAddressIndicate deepCopy() {
        SearchAddressIndicate copy = new SearchAddressIndicate();
        copy.id = id;
        copy.name = name;
        return copy;
    }
}
