package com.jd.lib.search.core.model.entity;

/** A tab of the converge list's sort bar: its shown name and its kind (0 all categories, 1 sales, 2 price, 3 filter, 4 composite sort, 5 price section). */
public class SelectSortEntity {
    public String sortName;
    public int sortType;

    public SelectSortEntity(String sortName, int sortType) {
        this.sortName = sortName;
        this.sortType = sortType;
    }
}
