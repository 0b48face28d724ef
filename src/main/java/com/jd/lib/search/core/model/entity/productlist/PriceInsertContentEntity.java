package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * One price range offered by the inserted price card: bounds, label and share of buyers.
 */
public class PriceInsertContentEntity implements Serializable {
    public String max;
    public String min;
    public String priceRange;
    public String percent;
}
