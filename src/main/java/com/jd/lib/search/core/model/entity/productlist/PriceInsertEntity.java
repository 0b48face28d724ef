package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The price-range card ("priceAlternate") that the search answer asks to insert into the list:
 * its price ranges, the list position to insert at, the card template and whether it is inserted.
 */
public class PriceInsertEntity implements Serializable {
    public ArrayList<PriceInsertContentEntity> priceData;
    public String position;
    public String tnTemplateIdx;
    public boolean isHasInsert;
}
