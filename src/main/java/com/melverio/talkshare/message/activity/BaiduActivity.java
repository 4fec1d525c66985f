package com.melverio.talkshare.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.netease.nim.uikit.plugin.LocationProvider;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.BaiDuLocationManage;
import com.melverio.talkshare.util.ToastUtil;

/**
 * Shows one marker on a Baidu map. The "callback" extra picks the mode: 1 locates the device and
 * returns the point through the static callback when complete is tapped; anything else shows
 * coordinates passed in the Intent.
 */
public class BaiduActivity extends BaseActivity {

    String TAG = "BaiduActivity";

    @BindView(R.id.bmapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    private LatLng currentPt;
    /**
     * Stores the callback in a static field, so only the most recent caller's callback is kept. It
     * always launches in mode 1.
     */
    public static void start(Context context, LocationProvider.Callback c){
        callback = c;
        context.startActivity(new Intent(context, BaiduActivity.class).putExtra("callback", 1));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_demo;
    }


    @Override
    public void initView() {
        mBaiduMap = mMapView.getMap();
    }

    /**
     * Static and shared by every instance. Only start() assigns it.
     */
    private static LocationProvider.Callback callback;

    @BindView(R.id.tv_complete)
    TextView tv_complete;//完成

    @Override
    protected void obtainData() {
        Intent intent = getIntent();
        // Defaults to 2, so an Intent without this extra is handled as the display mode.
        type = intent.getIntExtra("callback", 2);
        Log.e(TAG, "obtainData type:"+type);
        if (type == 1){
            BaiDuLocationManage manage = new BaiDuLocationManage().getLocation();
            manage.setLocationLis(new BaiDuLocationManage.LocationListener() {
                @Override
                public void locationListener(LocationMode locationMode) {
                    // If all three parts are empty, the fallback text below is used as the marker
                    // label.
                    desAddressInfo = locationMode.getCityName()+locationMode.getDistrict()+locationMode.getAddress();
                    if (TextUtils.isEmpty(desAddressInfo)) {
                        desAddressInfo = "该位置暂无信息";
                    }
                    // Double.parseDouble throws on null or non-numeric text, so the marker is only
                    // placed when both values parse.
                    double x = Double.parseDouble(locationMode.getLatitude());
                    double y = Double.parseDouble(locationMode.getLongitude());
                    Log.e(TAG, "mBaiduMapm type:"+type+"latitude:"+x+",longitude:"+y);
                    currentPt = new LatLng(x, y);
                    updateLocation();
                }
            });
        }else {
            if (intent != null && type == 2) {
                // In display mode the complete button is hidden, so the callback is never invoked.
                tv_complete.setVisibility(View.GONE);
                // Missing extras fall back to -100, which is outside the latitude range of -90 to
                // 90.
                double latitude = intent.getDoubleExtra("latitude",-100);
                double longitude = intent.getDoubleExtra("longitude", -100);
                currentPt = new LatLng(latitude, longitude);
                desAddressInfo = intent.getStringExtra("address");
                if (TextUtils.isEmpty(desAddressInfo)) {
                    desAddressInfo = "该位置暂无信息";
                }
                // The marker and camera move only appear one second later, on the thread that
                // created this Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLocation();
                        Log.e(TAG, "mBaiduMapm type:"+"updateLocation");
                    }
                }, 1000);
                Log.e(TAG, "mBaiduMapm type:"+type+"latitude:"+latitude+",longitude:"+longitude);
            }

        }
    }

    private int type;


    private String desAddressInfo;


    /**
     * 更新位置
     */
    private void updateLocation() {
        if (currentPt == null) {
            ToastUtil.show("定位失败");
        } else {
            BitmapDescriptor  markerIcon = getBitmapDescriptor(desAddressInfo);
            MarkerOptions markerOptions = new MarkerOptions().position(currentPt).icon(markerIcon)
                    .anchor(0.5f, 1f).zIndex(7);
            // Clears every earlier overlay, so repeated updates leave exactly one marker.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(markerOptions);

            MapStatus mMapStatus = new MapStatus.Builder().target(currentPt).zoom(18).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * Renders the marker layout, with the given text and icon, into a bitmap. Each call inflates a
     * new view.
     */
    private BitmapDescriptor getBitmapDescriptor(String text) {
        View v_temp = LayoutInflater.from(getContext()).inflate(R.layout.layout_marker_point,null);
        TextView tv_temp = (TextView) v_temp.findViewById(R.id.baidumap_custom_text);
        ImageView img_temp = (ImageView) v_temp.findViewById(R.id.baidumap_custom_img);
        tv_temp.setText(text);
        img_temp.setImageResource(R.mipmap.icon_marka);
        return BitmapDescriptorFactory.fromView(v_temp);
    }


    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);

    @Override
    protected void initEvent() {
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//完成
                // Stays null until a location has been received.
                if (currentPt == null){
                    ToastUtil.show("该位置暂无信息");
                }else {
                    // The callback takes longitude before latitude.
                    callback.onSuccess(currentPt.longitude, currentPt.latitude, desAddressInfo);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onPause() {
        // The MapView is paused before the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
