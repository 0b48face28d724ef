package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * Data of the middle card: its burying-point params and the selling point reported.
 */
public class MiddleCardDataEntity implements Serializable {
    public JDJSONObject buryPoint;
    public String sellPointForMta;
}
