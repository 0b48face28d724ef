package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/** The word of a title-bar tag: the text shown and the text searched. */
public class Tag implements Serializable {
    public String showTxt;
    public String searchTxt;
}
