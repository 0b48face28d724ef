package com.jd.lib.search.core.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A brand filter item under its index letter (sortLetters), as the brand lists show them; its
 * checked state is kept in the shared list of selected positions of its group.
 */
public class AlphabeItem implements Serializable {
    public String sortLetters;
    public String showName;
    public String valueId;

    private boolean checked;
    private transient int index = -1;
    private transient List<Integer> selectOrders;

    public AlphabeItem(String sortLetters, String showName, String valueId) {
        this(sortLetters, showName, valueId, false);
    }

    public AlphabeItem(String sortLetters, String showName, String valueId, boolean checked) {
        this.sortLetters = sortLetters;
        this.showName = showName;
        this.valueId = valueId;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean check) {
        checked = check;
        SelectOrders.update(selectOrders, index, check);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setselectOrders(List<Integer> selectOrders) {
        this.selectOrders = selectOrders;
    }
}
