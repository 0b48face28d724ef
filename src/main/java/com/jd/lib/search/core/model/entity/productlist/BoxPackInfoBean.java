package com.jd.lib.search.core.model.entity.productlist;

/**
 * One box-pack filter of the onebox page: its text, the pack count it asks for and whether its
 * exposure was reported.
 */
public class BoxPackInfoBean {
    public String text;
    public int num;
    public boolean hasExpo;
}
