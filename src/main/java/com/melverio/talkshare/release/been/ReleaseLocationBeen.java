package com.melverio.talkshare.release.been;

import com.melverio.talkshare.LocationMode;

/**
 * 发帖时的位置信息，转成 JSON 作为 cityInfo 提交；没有定位结果时各项为空
 */
public class ReleaseLocationBeen {
    private String latitude;
    private String longitude;
    private String address;
    private String cityId;
    private String cityName;
    private String district;

    public ReleaseLocationBeen() {
    }

    public ReleaseLocationBeen(LocationMode locationMode) {
        if (locationMode == null) {
            return;
        }
        latitude = locationMode.getLatitude();
        longitude = locationMode.getLongitude();
        address = locationMode.getAddress();
        cityId = locationMode.getCityId();
        cityName = locationMode.getCityName();
        district = locationMode.getDistrict();
    }
}
