package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

public class SearchPhotoBuyFeedBackEntity implements Serializable {

    /** One feedback reason offered on a photo-search ware: its text and icon. */
    public static class ListEntity implements Serializable {
        public String text;
        public String iconUrl;
    }
}
