package com.melverio.talkshare.util;

import com.melverio.talkshare.LocationMode;

/**
 * 百度定位：new BaiDuLocationManage().getLocation().setLocationLis(listener) 发起一次定位，
 * 定位成功后把结果（经纬度、地址、城市、周边地点）封装成 LocationMode 交给 listener。
 * <p>
 * 这里的百度定位 SDK 只是占位实现（BaseApplication.locationService 后面没有定位设备），
 * 定位永远不会成功，所以 listener 不会被回调：调用方保持“未定位”，而不是拿到一个假位置。
 */
public class BaiDuLocationManage {
    private LocationListener locationListener;

    /**
     * 发起定位。没有定位设备时什么也拿不到
     */
    public BaiDuLocationManage getLocation() {
        return this;
    }

    /**
     * 设置定位结果回调，只在定位成功时调用
     */
    public void setLocationLis(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public interface LocationListener {
        void locationListener(LocationMode locationMode);
    }
}
