package com.jd.lib.search.core.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/** An entry of the composite sort popup: its name in the list, the name the tab then shows, and the sort value sent. */
public class CompositeSortEntity {
    public String name;
    public String tabName;
    public String sort;

    /** The entries of a JSON array of {name, tabName, sort}; empty for null. */
    public static List<CompositeSortEntity> arrayToEntity(JDJSONArray items) {
        List<CompositeSortEntity> out = new ArrayList<>();
        if (items == null) {
            return out;
        }
        for (int i = 0; i < items.size(); i++) {
            JDJSONObject o = items.getJSONObject(i);
            if (o == null) {
                continue;
            }
            CompositeSortEntity e = new CompositeSortEntity();
            e.name = o.optString("name");
            e.tabName = o.optString("tabName", e.name);
            e.sort = o.optString("sort");
            out.add(e);
        }
        return out;
    }
}
