package com.jd.lib.search.core.model.entity;

import java.io.Serializable;

/**
 * One exposed option of a filter, as reported.
 */
public class UnifiedFilterItemForMta implements Serializable {
    public String showName;
    public String valueId;
    public String showImg;
    public String explain;
}
