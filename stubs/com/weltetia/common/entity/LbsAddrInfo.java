/*
 * Stand-in for the host's located address (com.weltetia.common.entity.LbsAddrInfo): ids, names and
 * coordinates (text) of an address; empty by default.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class LbsAddrInfo implements Serializable {
    public String addressId = "";
    public int provinceId;
    public int cityId;
    public int countyId;
    public int townId;
    public String provinceName = "";
    public String cityName = "";
    public String countyName = "";
    public String townName = "";
    public String fullAddress = "";
    public String addressDetail = "";
    public String shortAddressName = "";
    public String latitude = "";
    public String longitude = "";
}
