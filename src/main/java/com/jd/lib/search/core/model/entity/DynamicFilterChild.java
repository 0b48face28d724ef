package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a dynamic filter of the panel (filterPanelItems[].items[]): shown name and the
 * request param (bodyKey = bodyValue) it adds when checked.
 */
public class DynamicFilterChild implements Serializable {
    public String showName;
    public String showImg;
    public String explain;
    public String bodyKey;
    public String bodyValue;
    public String checked;

    private transient int index = -1;
    private transient List<Integer> selectOrders;

    /** Only options that name a request param can be checked. */
    public boolean canCheck() {
        return !TextUtils.isEmpty(showName) && !TextUtils.isEmpty(bodyKey);
    }

    public boolean isChecked() {
        return TextUtils.equals(checked, "YES");
    }

    public void setChecked(boolean check) {
        checked = check ? "YES" : "";
        SelectOrders.update(selectOrders, index, check);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setselectOrders(List<Integer> selectOrders) {
        this.selectOrders = selectOrders;
    }
}
