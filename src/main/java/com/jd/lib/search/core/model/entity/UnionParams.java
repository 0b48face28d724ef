package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Union (affiliate) landing params the page was started with.
 */
public class UnionParams implements Serializable {
    public String unionUrl;
    public String unionLandType;
    public String tnFloorId;

    public boolean isDataAvailable() {
        return !TextUtils.isEmpty(unionUrl) || !TextUtils.isEmpty(unionLandType) || !TextUtils.isEmpty(tnFloorId);
    }
}
