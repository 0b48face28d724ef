package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A one-tap filter bar above the list ("barFilter", or each of "activeFilterList"): tapping it adds
 * filterBodyKey = filterValue to the request. type: "active", "prom", ...
 */
public class FilterBar implements Serializable {
    public String type;
    public String filterTxt;
    public String filterTxtClicked;
    public String filterTxtImg;
    public String cancelTxt;
    public String filterBodyKey;
    public String filterValue;
    public String filterPoint;
    public String promTxt;

    /** A bar can be used only with its text and the request key and value it adds. */
    public boolean checkDataValid() {
        return !TextUtils.isEmpty(filterTxt) && !TextUtils.isEmpty(filterBodyKey) && !TextUtils.isEmpty(filterValue);
    }
}
