package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/** The banner of a banner suggestion (attachType 8): its image and where it leads. */
public class TipBanner implements Serializable {
    public String bannerImgUrl;
    public String bannerJumpUrl;
}
