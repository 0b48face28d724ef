package com.jd.lib.search.core.model.entity;

import java.io.Serializable;

/**
 * A red packet picked up from a TaroNative banner: its amount, message, and the texts left and
 * right of the amount.
 */
public class RedPacketRevTnEntity implements Serializable {
    public String amount;
    public String msg;
    public String leftText;
    public String rightText;
}
