/*
 * Stand-in for the host's location result (com.weltetia.common.lbs.jdlocation.JDLocation): region
 * ids, names, coordinates and time of a location; empty (zero) by default.
 */
package com.weltetia.common.lbs.jdlocation;

public class JDLocation {
    private int provinceId;
    private int cityId;
    private int districtId;
    private int townId;
    private int regionId;
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    private String townName = "";
    private String fullAddress = "";
    private String detailAddress = "";
    private String poi = "";
    private double lat;
    private double lng;
    private long updateTime;

    public int getProvinceId() { return provinceId; }
    public int getCityId() { return cityId; }
    public int getDistrictId() { return districtId; }
    public int getTownId() { return townId; }
    public int getRegionId() { return regionId; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getDistrictName() { return districtName; }
    public String getTownName() { return townName; }
    public String getFullAddress() { return fullAddress; }
    public String getDetailAddress() { return detailAddress; }
    public String getPoi() { return poi; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public long getUpdateTime() { return updateTime; }
}
