package com.jd.lib.search.core.model.entity;

import java.io.Serializable;

/**
 * Answer of "redPacketRev": whether the red packet was received, its message, coupon and amount.
 */
public class RedPacketRevEntity implements Serializable {
    public boolean success;
    public String msg;
    public String couponId;
    public String amount;
}
