package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * A guide notice above the list: its type, text ("&&" is replaced by keyword or urlName), and
 * the keyword to search or the url to open.
 */
public class NotifyGuideEntity implements Serializable {
    public String type;
    public String txt;
    public String keyword;
    public String urlName;
    public String url;
}
