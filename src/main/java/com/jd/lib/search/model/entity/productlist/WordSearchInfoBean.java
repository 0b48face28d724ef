package com.jd.lib.search.model.entity.productlist;

import java.util.List;

/**
 * Plain data holder. Fields left absent stay null.
 */
public class WordSearchInfoBean {
    public String showWordOne;
    public String tip;
    public List<String> showWordOther;
}
