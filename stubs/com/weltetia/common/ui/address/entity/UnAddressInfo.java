/*
 * Stand-in for the host's address record (com.weltetia.common.ui.address.entity.UnAddressInfo): the
 * address id, the four level ids and names, full and detail text, coordinates, short name and who
 * saved it; also read from the address picker's JSON answer.
 */
package com.weltetia.common.ui.address.entity;

public class UnAddressInfo {
    public long addressId;
    public int provinceId;
    public int cityId;
    public int countyId;
    public int townId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String townName;
    public String fullAddress;
    public String detailAddress;
    public double lat;
    public double lng;
    public String shortAddressName;
    public String source;
}
