/*
 * Stand-in for the host's delivery address (com.weltetia.common.entity.AddressGlobal): ids of the
 * four address levels, names, coordinates and flags; a bean keeping what it is given (empty by
 * default).
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class AddressGlobal implements Serializable {
    public boolean isForeignOverSea;
    public boolean isGangAoTai;

    private long id;
    private int idProvince;
    private int idCity;
    private int idArea;
    private int idTown;
    private String provinceName = "";
    private String cityName = "";
    private String areaName = "";
    private String townName = "";
    private String where = "";
    private String addressDetail = "";
    private String shortAddressName = "";
    private String latitude = "";
    private String longitude = "";
    private String aoiInfo = "";
    private String saveBusiness = "";
    private boolean isUserAddress;
    private boolean addressNotUserChecked = true;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getIdProvince() { return idProvince; }
    public void setIdProvince(int idProvince) { this.idProvince = idProvince; }
    public int getIdCity() { return idCity; }
    public void setIdCity(int idCity) { this.idCity = idCity; }
    public int getIdArea() { return idArea; }
    public void setIdArea(int idArea) { this.idArea = idArea; }
    public int getIdTown() { return idTown; }
    public void setIdTown(int idTown) { this.idTown = idTown; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getTownName() { return townName; }
    public void setTownName(String townName) { this.townName = townName; }
    public String getWhere() { return where; }
    public void setWhere(String where) { this.where = where; }
    public String getAddressDetail() { return addressDetail; }
    public void setAddressDetail(String addressDetail) { this.addressDetail = addressDetail; }
    public String getShortAddressName() { return shortAddressName; }
    public void setShortAddressName(String shortAddressName) { this.shortAddressName = shortAddressName; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getAoiInfo() { return aoiInfo; }
    public String getSaveBusiness() { return saveBusiness; }
    public boolean getIsUserAddress() { return isUserAddress; }
    public boolean getAddressNotUserChecked() { return addressNotUserChecked; }

    /** The four level ids joined with "_" (e.g. "1_72_2799_0"), or "" when no province is set. */
    public String getFourLevelAddress() {
        if (idProvince <= 0) {
            return "";
        }
        return idProvince + "_" + idCity + "_" + idArea + "_" + idTown;
    }
}
