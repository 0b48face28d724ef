/*
 * Second-level category: id, name, two more server strings and the third-level categories under
 * it.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

@SuppressWarnings("serial")
public class Cid2Entity {
    /**
     * 二级分类cid
     */
    public String cid;
    /**
     * 二级分类名称
     */
    public String name;
    public String filed;
    public String wareNumber;
    /**
     * 三级分类
     */
    public List<Cid3Entity> childs;
}
