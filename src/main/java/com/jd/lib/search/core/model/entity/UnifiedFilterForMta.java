package com.jd.lib.search.core.model.entity;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * An exposed filter group and its exposed options, as reported.
 */
public class UnifiedFilterForMta implements Serializable {
    public String idName;
    public String expandSortId;
    public String expandSortName;
    public String expandExplain;
    public String nexpandType;
    public JDJSONObject bSearch;
    public List<UnifiedFilterItemForMta> item;
}
