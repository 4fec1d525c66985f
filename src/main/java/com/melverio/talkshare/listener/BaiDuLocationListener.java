package com.melverio.talkshare.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 百度定位回调：注册到 BaseApplication.locationService，定位到位置后先交给 LocationListener，
 * 再用 geoCoder 反查城市（结果回到 geoCoder 的 OnGetGeoCoderResultListener）
 */
public class BaiDuLocationListener implements BDLocationListener {
    private LocationListener locationListener;
    private GeoCoder geoCoder;

    public void setLocationListener(LocationListener locationListener, GeoCoder geoCoder) {
        this.locationListener = locationListener;
        this.geoCoder = geoCoder;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        if (locationListener != null) {
            locationListener.getLocationListener(location);
        }
        if (geoCoder != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    public interface LocationListener {
        void getLocationListener(BDLocation location);
    }
}
