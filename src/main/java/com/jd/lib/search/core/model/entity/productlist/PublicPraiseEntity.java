package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The public-praise tab offered by the server (showPraiseTab).
 */
public class PublicPraiseEntity implements Serializable {
    public String name;
    public String value;

    /** Whether the other entity describes the same tab. */
    public boolean isSame(PublicPraiseEntity other) {
        return other != null && TextUtils.equals(name, other.name) && TextUtils.equals(value, other.value);
    }
}
