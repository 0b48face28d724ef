package com.jd.lib.search.core.model.entity.addresspicker;

import java.io.Serializable;
import java.util.List;

/**
 * An area of the sort bar's address picker (SingleSortEntity.addressData): a province with its
 * cities, a city with its counties ("countries").
 */
public class AddressDetailBean implements Serializable {
    public String id;
    public String name;
    public List<AddressDetailBean> cities;
    public List<AddressDetailBean> countries;
}
