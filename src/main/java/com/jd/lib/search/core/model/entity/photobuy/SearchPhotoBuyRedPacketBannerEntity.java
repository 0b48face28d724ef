package com.jd.lib.search.core.model.entity.photobuy;

import java.io.Serializable;

/**
 * The red packet banner of a photo search: its icon, title and tip text, and the activity, source
 * and layer ids used to receive the packet.
 */
public class SearchPhotoBuyRedPacketBannerEntity implements Serializable {
    public String icon;
    public String title;
    public String contentTip;
    public String activityId;
    public String source;
    public String layerId;
}
