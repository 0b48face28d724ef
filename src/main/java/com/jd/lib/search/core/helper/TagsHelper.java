package com.jd.lib.search.core.helper;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.util.List;
import java.util.TreeMap;

/**
 * The middle tags of a list answer ("middleTags": rows, each with the list position "pos" it is
 * shown at) and their insertion among the wares as the pages arrive.
 */
public class TagsHelper {
    private final TreeMap<Integer, WareInfoBean> tags = new TreeMap<>();

    /** Reads the answer's middle tags; a first page replaces the ones kept. */
    public void parse(JDJSONObject listJson, boolean firstPage) {
        if (firstPage) {
            tags.clear();
        }
        JDJSONArray rows = listJson == null ? null : listJson.optJSONArray("middleTags");
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            JDJSONObject row = rows.optJSONObject(i);
            if (row != null && row.optInt("pos", -1) >= 0) {
                WareInfoBean bean = JDJSON.toJavaObject(row, WareInfoBean.class);
                if (bean != null) {
                    tags.put(row.optInt("pos", -1), bean);
                }
            }
        }
    }

    /** Inserts the kept tags whose position lies in [start, end) of the list, in order. */
    public void insertTags(List<WareInfoBean> list, int start, int end, String keyword) {
        if (list == null) {
            return;
        }
        for (Integer pos : tags.subMap(start, end).keySet()) {
            if (pos <= list.size()) {
                list.add(pos, tags.get(pos));
            }
        }
    }

    public void clear() {
        tags.clear();
    }
}
