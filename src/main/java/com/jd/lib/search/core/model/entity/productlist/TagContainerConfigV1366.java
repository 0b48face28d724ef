package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * Which tag container of a ware to read: whatPositionAmIn (0 = sell points, 1 = product info)
 * and showStyle (0 = list, else grid).
 */
public class TagContainerConfigV1366 implements Serializable {
    public int whatPositionAmIn = -1;
    public int showStyle;

    public boolean isPositionLegal() {
        return (whatPositionAmIn == 0 || whatPositionAmIn == 1) && showStyle >= 0;
    }
}
