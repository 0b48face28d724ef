package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A TN (taro) card template as the server sends it: the template group version and the zip that
 * holds it (e.g. tnGroups{"t1":{fullGroupVersionCode, zipCdnUrl, zipMd5}}).
 */
public class TaroInfo implements Serializable {
    public String fullGroupVersionCode;
    public String zipCdnUrl;
    public String zipMd5;
    /** True when the template runs on the new TN container (events go through its helper). */
    public boolean newFramework;

    /** The template's identity: one view type per distinct template version. */
    public String getIdentifier() {
        return fullGroupVersionCode;
    }

    public boolean isNewFramework() {
        return newFramework;
    }

    /** A template can be loaded only with its version, zip address and checksum. */
    public boolean validData() {
        return !TextUtils.isEmpty(fullGroupVersionCode) && !TextUtils.isEmpty(zipCdnUrl) && !TextUtils.isEmpty(zipMd5);
    }
}
