/*
 * Stand-in for the host's cart anchor state (com.weltetia.common.cart.CartUniformState): the sku and
 * promotion that the cart screen scrolls to when it opens.
 */
package com.weltetia.common.cart;

public class CartUniformState {
    public static String newSkuId;
    public static String activityId;
}
