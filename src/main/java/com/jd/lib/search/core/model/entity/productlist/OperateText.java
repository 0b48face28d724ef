package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * Operation texts of a card (e.g. the "collect" text handed to the card template).
 */
public class OperateText implements Serializable {
    public String collect;
}
