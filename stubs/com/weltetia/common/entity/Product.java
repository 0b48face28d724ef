/*
 * Stand-in for the host's product (com.weltetia.common.entity.Product): sku id, name, price, shop,
 * quantity, source and whether it was browsed.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class Product implements Serializable {
    public boolean isBrowsed;
    private Long id;
    private Integer num;
    private SourceEntity sourceEntity;
    private String name;
    private String jdPrice;
    private String shopName;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getNum() { return num; }
    public void setNum(Integer num) { this.num = num; }
    public void setSourceEntity(SourceEntity sourceEntity) { this.sourceEntity = sourceEntity; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getJdPrice() { return jdPrice; }
    public void setJdPrice(String jdPrice) { this.jdPrice = jdPrice; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
}
