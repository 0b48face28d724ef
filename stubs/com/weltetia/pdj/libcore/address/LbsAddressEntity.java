/*
 * Stand-in for the host's LBS address result (LbsAddressEntity): the located address and its
 * display name.
 */
package com.weltetia.pdj.libcore.address;

import com.weltetia.common.entity.LbsAddrInfo;

public class LbsAddressEntity {
    public LbsAddrInfo address = new LbsAddrInfo();
    public String showAddressName = "";
}
