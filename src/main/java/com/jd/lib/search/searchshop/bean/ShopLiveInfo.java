/*
 * Carries only the live room's id, as one public field.
 */
package com.jd.lib.search.searchshop.bean;

import java.io.Serializable;

/**
 * 跳转直播间所需信息
 */
public class ShopLiveInfo implements Serializable {
    public String liveId;
}
