/*
 * Third-level category, the element type of Cid2Entity's childs list.
 */
package com.jd.lib.search.core.model.entity.productlist;

@SuppressWarnings("serial")
public class Cid3Entity {
    /**
     * 三级分类cid
     */
    public String cid;
    /**
     * 三级分类名称
     */
    public String name;
    public String filed;
    public String wareNumber;
}
