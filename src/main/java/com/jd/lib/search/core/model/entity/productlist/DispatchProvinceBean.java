package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.SelectOrders;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the ship-from filter (DispatchFilter.province); cities (DispatchCityBean) share its
 * shape. Fields are named as the server sends them; checked is "YES" when selected.
 */
public class DispatchProvinceBean implements Serializable {
    public String id;
    public String name;
    public String checked;

    /** Position in the owning list. */
    private transient int index = -1;
    /** The owning filter's list of selected positions of this kind. */
    private transient List<Integer> selectOrders;

    public boolean isChecked() {
        return TextUtils.equals(checked, "YES");
    }

    /** Checks or unchecks this entry and keeps the owning filter's selected positions in step. */
    public void setCheck(boolean check) {
        checked = check ? "YES" : "";
        SelectOrders.update(selectOrders, index, check);
    }

    /** True when as many entries of this kind as the limit are already selected. */
    public boolean isMoreThanLimit(int limit) {
        return selectOrders != null && selectOrders.size() >= limit;
    }

    /** Wires this entry to its position and the owning filter's selection list. */
    public void bind(int index, List<Integer> selectOrders) {
        this.index = index;
        this.selectOrders = selectOrders;
    }
}
