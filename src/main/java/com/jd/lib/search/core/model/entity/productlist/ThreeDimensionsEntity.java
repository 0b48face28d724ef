package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * 3D display data of a ware; valid when it holds a model.
 */
public class ThreeDimensionsEntity implements Serializable {
    public JDJSONObject model;
}
