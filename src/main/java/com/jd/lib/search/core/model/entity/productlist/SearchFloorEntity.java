package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A set of TN floors of the page (header, sort, tabs, floats...): the floors, and the base
 * params the page sets before they are shown (width, page data, template groups).
 */
public class SearchFloorEntity implements Serializable {
    public List<SearchFloorItemEntity> floors;
    public int floorWidth;
    public JDJSONObject isvPageData;
    public JDJSONObject tnGroups;
    public boolean isFloorValid;

    public void setBaseParams(int floorWidth, JDJSONObject isvPageData, JDJSONObject tnGroups) {
        this.floorWidth = floorWidth;
        this.isvPageData = isvPageData;
        this.tnGroups = tnGroups;
    }
}
