/*
 * Stand-in for the host's product (com.weltetia.common.entity.Product): sku id, quantity, source and
 * whether it was browsed.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class Product implements Serializable {
    public boolean isBrowsed;
    private Long id;
    private Integer num;
    private SourceEntity sourceEntity;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getNum() { return num; }
    public void setNum(Integer num) { this.num = num; }
    public void setSourceEntity(SourceEntity sourceEntity) { this.sourceEntity = sourceEntity; }
}
