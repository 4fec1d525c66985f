package com.melverio.talkshare.util;

import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.listener.BaiDuLocationListener;

import java.util.ArrayList;

/**
 * 百度定位：new BaiDuLocationManage().getLocation().setLocationLis(listener) 发起一次定位，
 * 定位成功后把结果（经纬度、地址、城市、周边地点）封装成 LocationMode 交给 listener。
 * 定位不到位置时 listener 不会被回调。
 */
public class BaiDuLocationManage implements BaiDuLocationListener.LocationListener, OnGetGeoCoderResultListener {
    private LocationListener locationListener;
    private final BaiDuLocationListener bdLocationListener = new BaiDuLocationListener();
    private LocationService locationService;
    private BDLocation bdLocation;
    private GeoCoder geoCoder;

    /**
     * 发起定位，结果稍后回调
     */
    public BaiDuLocationManage getLocation() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        bdLocationListener.setLocationListener(this, geoCoder);
        locationService = BaseApplication.getInstance().locationService;
        locationService.registerListener(bdLocationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
        return this;
    }

    /**
     * 设置定位结果回调，只在定位成功时调用
     */
    public void setLocationLis(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void getLocationListener(BDLocation location) {
        bdLocation = location;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        locationService.unregisterListener(bdLocationListener);
        locationService.stop();
        geoCoder.destroy();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || locationListener == null) {
            return;
        }
        LocationMode locationMode = new LocationMode();
        locationMode.setLatitude(String.valueOf(bdLocation.getLatitude()));
        locationMode.setLongitude(String.valueOf(bdLocation.getLongitude()));
        locationMode.setAddress(result.getAddress());
        locationMode.setCityId(String.valueOf(result.getCityCode()));
        locationMode.setCityName(result.getAddressDetail().city);
        locationMode.setDistrict(result.getAddressDetail().district);
        locationMode.setPoiInfoList(new ArrayList(result.getPoiList()));
        locationListener.locationListener(locationMode);
    }

    public interface LocationListener {
        void locationListener(LocationMode locationMode);
    }
}
