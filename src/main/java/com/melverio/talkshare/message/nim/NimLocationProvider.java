package com.melverio.talkshare.message.nim;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.plugin.LocationProvider;
import com.melverio.talkshare.message.activity.BaiduActivity;

/**
 * 聊天里的位置：选择位置时打开地图定位并把位置交回聊天，查看位置时在地图上显示
 */
public class NimLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        BaiduActivity.start(context, callback);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, BaiduActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }
}
