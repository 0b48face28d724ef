/*
 * Stand-in for the host's search filter pair (com.weltetia.common.search.entity.FilterItem): a key
 * and a value.
 */
package com.weltetia.common.search.entity;

import java.io.Serializable;

public class FilterItem implements Serializable {
    private final String key;
    private final String value;

    public FilterItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
