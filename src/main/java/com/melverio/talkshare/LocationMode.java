package com.melverio.talkshare;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 定位结果
 */
public class LocationMode implements Serializable {

    private String latitude;
    private String longitude;
    private String address;
    private String cityId;
    private String cityName;
    private String district;
    private List poiInfoList;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public List getPoiInfoList() {
        return poiInfoList;
    }

    public void setPoiInfoList(List poiInfoList) {
        this.poiInfoList = poiInfoList;
    }
}
