package com.jd.lib.search.core.model.entity.productlist;

/** A city of the ship-from filter (DispatchFilter.city); same fields as a province. */
public class DispatchCityBean extends DispatchProvinceBean {
}
