package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a filter group (UnifiedFilter.items): a brand, an attribute value, a service, ...
 * Fields are named as the server sends them; checked is "YES" when selected.
 */
public class Item implements Serializable, MultiItemEntity {
    public String showName;
    public String valueId;
    public String explain;
    public String showImg;
    public String logourl;
    public String markedShowName;
    public String filtType;
    public String exposedType;
    public String checked;

    /** Position in the owning group. */
    private transient int index = -1;
    /** The owning group's list of selected positions (shared by all its items). */
    private transient List<Integer> selectOrders;
    /** The owning single-choice group. */
    private transient UnifiedFilter group;

    /** Filter options have one view type (filter/ItemQuickAdapter.DEFAULT_TYPE). */
    @Override
    public int getItemType() {
        return 0;
    }

    public boolean isChecked() {
        return TextUtils.equals(checked, "YES");
    }

    /** Checks or unchecks this item and keeps the owning group's selection in step. */
    public void setCheck(boolean check) {
        checked = check ? "YES" : "";
        SelectOrders.update(selectOrders, index, check);
        if (group != null && index >= 0) {
            if (check) {
                group.setSelectedSingleOrder(index);
            } else if (group.getSelectedSingleOrder() == index) {
                group.setSelectedSingleOrder(-1);
            }
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setselectOrders(List<Integer> selectOrders) {
        this.selectOrders = selectOrders;
    }

    public void setGroup(UnifiedFilter group) {
        this.group = group;
    }
}
