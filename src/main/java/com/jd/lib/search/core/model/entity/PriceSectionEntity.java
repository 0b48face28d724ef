package com.jd.lib.search.core.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/** A price range of the price section popup: its name, its bounds (either may be empty) and its type ("all" for no range). */
public class PriceSectionEntity {
    public String name;
    public String min;
    public String max;
    public String type;

    /** The entries of a JSON array of {name, min, max, type}; empty for null. */
    public static List<PriceSectionEntity> arrayToEntity(JDJSONArray items) {
        List<PriceSectionEntity> out = new ArrayList<>();
        if (items == null) {
            return out;
        }
        for (int i = 0; i < items.size(); i++) {
            JDJSONObject o = items.getJSONObject(i);
            if (o == null) {
                continue;
            }
            PriceSectionEntity e = new PriceSectionEntity();
            e.name = o.optString("name");
            e.min = o.optString("min");
            e.max = o.optString("max");
            e.type = o.optString("type");
            out.add(e);
        }
        return out;
    }
}
