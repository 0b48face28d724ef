/*
 * Stand-in for the host's address list entry (com.weltetia.common.entity.AddressBaseMode): one
 * area of an address level, read from the address service's JSON list.
 */
package com.weltetia.common.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddressBaseMode {
    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    /** The area's name (shown by the address picker). */
    public String getName() {
        return name;
    }

    /** The entries of the array (with "id" and "name"), at the given address level. */
    public static List<AddressBaseMode> toList(JDJSONArray array, int level) {
        List<AddressBaseMode> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject o = array.getJSONObject(i);
            if (o == null) {
                continue;
            }
            AddressBaseMode mode = new AddressBaseMode();
            mode.id = o.optString("id");
            mode.name = o.optString("name");
            list.add(mode);
        }
        return list;
    }
}
