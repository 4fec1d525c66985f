/*
 * Keeps the locally stored city list in step with the server, then stops itself. onCreate asks for
 * the server's last city-list update time (id 9006). If that differs from the time saved under
 * CityUpDataTime, it is held in cityUpDataTime and the full list is requested (id 9005). On that
 * reply the four city tables are cleared, the city, country and state lists are saved and the new
 * time is stored. Errors, empty replies or an unchanged time stop the service without touching the
 * tables.
 */
package com.melverio.talkshare.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.home.been.CityBeen;
import com.melverio.talkshare.home.been.CityCountryBeen;
import com.melverio.talkshare.home.been.CityListBeen;
import com.melverio.talkshare.home.been.CityStateBeen;
import com.melverio.talkshare.home.been.OverseasCityBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class UpdataCityListService extends Service implements XTOkHttpUtils.ResponseCallback {

    /**
     * Server time carried from the 9006 reply to the 9005 reply.
     */
    private String cityUpDataTime;


    @Override
    public void onCreate() {
        super.onCreate();

        getLastUpDataTimeOfCity();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        stopSelf();
        super.onDestroy();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Any failed request ends the service, leaving the stored list and saved time as they
        // were.
        onDestroy();
    }

    @Override
    public void onResponse(BaseMode response, int id) {
        switch (id) {
            case 9006:
                if (response != null && !TextUtils.isEmpty(response.getBackdata())) {
                    if (!response.getBackdata().equals(SharedPreferencesUtil.getInstance().getStringData("CityUpDataTime"))) {
                        // The time is stored only after the new list has been saved.
                        cityUpDataTime = response.getBackdata();
                        getCityListInfo();
                        break;
                    }
                }
                // Reached when the reply is empty or its time equals the saved one, so no list is
                // fetched.
                onDestroy();
                break;
            case 9005:
                // A null or unparsable reply stops here, before the deletes below, so the old rows
                // survive.
                CityListBeen listBeen = response == null ? null : GsonUtil.json2bean(response.getBackdata(), CityListBeen.class);
                if (listBeen == null) {
                    onDestroy();
                    break;
                }
                // Existing rows are cleared first so the saved lists replace the earlier data
                // instead of adding to it.
                DataSupport.deleteAll(CityBeen.class);
                DataSupport.deleteAll(CityStateBeen.class);
                DataSupport.deleteAll(CityCountryBeen.class);
                DataSupport.deleteAll(OverseasCityBeen.class);
                DataSupport.saveAll(listBeen.getCity());
                DataSupport.saveAll(listBeen.getCountry());
                DataSupport.saveAll(listBeen.getState());
                SharedPreferencesUtil.getInstance().saveStringData("CityUpDataTime", cityUpDataTime);
                onDestroy();
                break;
        }
    }

    /**
     * 获取城市列表更新时间
     */
    private void getLastUpDataTimeOfCity(){
        // Id 9006 sends the reply to the update-time branch of onResponse.
        XTOkHttpUtils.XTOKHttpUtils(null, 9006, 1, "/getCityUpdate", this);
    }

    /**
     * 获取城市列表
     */
    private void getCityListInfo(){
        XTOkHttpUtils.XTOKHttpUtils(null, 9005, 1, "/citys", this);
    }
}
