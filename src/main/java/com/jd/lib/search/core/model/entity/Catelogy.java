package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of the category filter (SearchFilter) and of the converge list's two-level category
 * window. Fields are named as the server sends them.
 */
public class Catelogy implements Serializable {
    public String name;
    public String cId;
    public String field;
    public String type;
    public String groupName;
    public boolean checked;
    /** The "all categories" entry (left list) or the "all of this category" header (right list). */
    public boolean isAllCid2Catelogy;
    public ArrayList<Catelogy> childCategories;

    private transient int index = -1;
    private transient SearchFilter group;

    public Catelogy() {
    }

    public Catelogy(String name, String cId, boolean isAllCid2Catelogy) {
        this.name = name;
        this.cId = cId;
        this.isAllCid2Catelogy = isAllCid2Catelogy;
    }

    /** Parses a JSON array of categories; null for null input. */
    public static ArrayList<Catelogy> toList(JDJSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<Catelogy> list = JDJSON.parseArray(jsonArray.toJSONString(), Catelogy.class);
        ArrayList<Catelogy> result = new ArrayList<>();
        if (list != null) {
            for (Catelogy catelogy : list) {
                if (catelogy != null) {
                    result.add(catelogy);
                }
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Checks or unchecks this category and keeps the owning category filter's selection in step. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (group != null && index >= 0) {
            if (checked) {
                group.setSelectedOrder(index);
            } else if (group.getSelectedOrder() == index) {
                group.clearAllSelect();
            }
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGroup(SearchFilter group) {
        this.group = group;
    }

    public List<Catelogy> getChildCategories() {
        if (childCategories == null) {
            childCategories = new ArrayList<>();
        }
        return childCategories;
    }

    /**
     * The child categories with a header for this category (its own name and id) at position 0,
     * which the right list shows after its "all" word; the header is added once into the child
     * list, so positions match getChildCategories(). The "all categories" entry gets none.
     */
    public ArrayList<Catelogy> getAddHeaderChildCategories() {
        getChildCategories();
        if (!isAllCid2Catelogy && (childCategories.isEmpty() || !childCategories.get(0).isAllCid2Catelogy)) {
            childCategories.add(0, new Catelogy(name, cId, true));
        }
        return childCategories;
    }
}
