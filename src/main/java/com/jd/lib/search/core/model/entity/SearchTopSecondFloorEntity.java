package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The second floor (pull-down page) offered for a search: invalid without a url to open.
 */
public class SearchTopSecondFloorEntity implements Serializable {
    public String url;
    public String imgUrl;

    public boolean isInvalid() {
        return TextUtils.isEmpty(url);
    }
}
