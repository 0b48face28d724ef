/*
 * Stand-in for the host's cart promotion pack (com.weltetia.common.entity.cart.CartPackSummary): a
 * promotion id, its count and type, and the skus bought in it.
 */
package com.weltetia.common.entity.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class CartPackSummary implements Serializable {
    public int parseType;
    private final String id;
    private final int num;
    private final String sType;
    private ArrayList<CartSkuSummary> childItems = new ArrayList<>();

    public CartPackSummary(String id, int num, String sType) {
        this.id = id;
        this.num = num;
        this.sType = sType;
    }

    public String getId() { return id; }
    public String getSType() { return sType; }
    public void setChildItems(ArrayList<CartSkuSummary> childItems) { this.childItems = childItems; }
}
