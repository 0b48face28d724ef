/*
 * Stand-in for the host's cart gift (com.weltetia.common.entity.cart.CartResponseGift): a gift sku
 * id and its quantity.
 */
package com.weltetia.common.entity.cart;

import java.io.Serializable;

public class CartResponseGift implements Serializable {
    private final String id;
    private final int num;

    public CartResponseGift(String id, int num) {
        this.id = id;
        this.num = num;
    }

    public String getId() { return id; }
    public int getNum() { return num; }
}
