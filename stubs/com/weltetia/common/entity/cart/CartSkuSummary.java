/*
 * Stand-in for the host's cart line (com.weltetia.common.entity.cart.CartSkuSummary): a sku id and
 * its quantity, with the promotion it is bought under.
 */
package com.weltetia.common.entity.cart;

import java.io.Serializable;

public class CartSkuSummary implements Serializable {
    private final String skuId;
    private final int num;
    private long activePromotionId;
    private String sType;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() { return skuId; }
    public int getNum() { return num; }
    public void setActivePromotionId(long activePromotionId) { this.activePromotionId = activePromotionId; }
    public void setsType(String sType) { this.sType = sType; }
}
