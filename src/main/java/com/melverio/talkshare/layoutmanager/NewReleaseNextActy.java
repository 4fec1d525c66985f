/*
 * The second step of publishing a post: a grid shows categories fetched from the server, and the
 * user picks one and chooses between public and anonymous. Tapping the title bar's right text
 * starts the submission. If no upload token is held yet, one is fetched first. Then each image in
 * releaseBean is uploaded to Qiniu storage in turn, and finally the form is posted together with
 * the Baidu location. One Handler receives the network replies and a few internal messages, so it
 * drives each step. The steps share tokenQ, typeId, releaseCity and indexImg. A publish that has
 * no location yet is retried until one arrives, and that retry is held across onStop and
 * onRestart.
 */
package com.melverio.talkshare.layoutmanager;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.adapter.PubGvAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.listener.BaiDuLocationListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.HomeType;
import com.melverio.talkshare.model.ReleaseCity;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.ImageUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.Tools;
import com.melverio.talkshare.utils.UploadImgThead;
import com.melverio.talkshare.view.TitleLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布主题选择界面
 */

public class NewReleaseNextActy extends BaseThemeActy implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
    /**
     * Acts as the submit button. It is disabled while a submission runs and re-enabled on the
     * failure paths and when the publish reply is handled.
     */
    private TextView right_Text;
    private GridView release_grid;
    private PubGvAdapter pubGvAdapter;
    private ImageView check_public, check_anonymous;
    private RelativeLayout check_public_rel, check_anonymous_rel;
    /**
     * Holds the id of the category picked in the grid. Submitting does nothing while it is empty.
     */
    private String typeId;
    /**
     * Read from the intent extra "releaseBean" and holds the title, content, images, red-packet
     * data and contribution flag. Each image entry gets its URL and size filled in during upload.
     */
    private ReleaseBean releaseBean;
    private UploadManager uploadManager;
    /**
     * Stays empty until the "/Upload" reply sets it. After that, later submits skip the token
     * request and reuse it.
     */
    private String tokenQ = "";
    private BaiDuLocationListener locationListener = new BaiDuLocationListener();
    private LocationService locationService;
    /**
     * Created lazily by whichever arrives first, the location callback or the reverse-geocode
     * result. Coordinates and country/city can therefore be filled in either order.
     */
    private ReleaseCity releaseCity;
    private GeoCoder geoCoder;
    private LinearLayout release_setting;
    /**
     * Set in onStop when a delayed publish retry was cancelled, so that onRestart can resume the
     * submission.
     */
    private boolean waitingLocation = false;

    /**
     * Created without an explicit looper on the thread that builds the activity, so each case may
     * touch views. The numeric cases pair with the flags passed to HttpGetUtils and with the
     * sendEmptyMessage calls in this class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Token reply. On success the token is kept and the image chain starts at index 0.
                // On failure the dialog and the button are restored so the user can try again.
                case ConstantDescUtils.SEVEN_FLAG:
                    if (ConstantDescUtils.ERROR_GLAG != msg.arg1) {
                        BaseMode baseModel = (BaseMode) msg.obj;
                        SignResModel tokenModel = GsonUtil.json2bean
                                (baseModel.getBackdata(), SignResModel.class);
                        tokenQ = tokenModel.getToken();
                        upLoadToQiNiu(0);
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.setToast(getApplicationContext(), "上传失败，请稍候再试");
                        right_Text.setEnabled(true);
                    }
                    break;
                // Answers the category request from getTypeInfo, whose dialog is closed here
                // whether or not parsing succeeds.
                case 1:
                    progressDialog.dismiss();
                    try {
                        BaseMode baseModel = (BaseMode) msg.obj;
                        ArrayList<HomeType> homeTypes = GsonUtil.jsonToArrayList(baseModel.getBackdata(), HomeType.class);
                        setData(homeTypes);
                    } catch (Exception e) {
                        // If the type list cannot be parsed, the user is told to try again later.
                        // The dialog was dismissed above.
                        ToastUtil.setToast(getApplicationContext(), "请稍后重试");
                    }
                    break;
                // Publish reply. Only backcode "1001" counts as success; anything else leaves the
                // page open with a message.
                case ConstantDescUtils.PUBLISH_ARTICLE_FLAG:
                    right_Text.setEnabled(true);
                    progressDialog.dismiss();
                    BaseMode baseModelS = (BaseMode) msg.obj;
                    if (baseModelS != null && baseModelS.getBackcode().equals("1001")) {
                        try {
                            //添加判断,再次弹出一个成功发布的积分以及数据显示
                            SignResModel signModel = GsonUtil.json2bean(
                                    baseModelS.getBackdata(), SignResModel.class);
                            // A score of 0, or a reply that cannot be parsed, falls back to a
                            // plain success toast.
                            if (signModel != null && 0 != signModel.getScore()) {
                                DialogUtils.showSignToast(getApplicationContext(), "发布成功", "恭喜获得" + signModel.getScore() + "积分");
                            } else {
                                ToastUtil.setToast(getApplicationContext(), "发布成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.setToast(getApplicationContext(), "发布成功");
                        }
                        // Before closing, the app-wide refresh flag is set and finishActyMethod is
                        // called on the application.
                        BaseApplication.getInstance().setCanRefresh(true);
                        BaseApplication.getInstance().finishActyMethod();
                        finish();
                    } else if (baseModelS != null && !TextUtils.isEmpty(baseModelS.getBackmsg())) {
                        ToastUtil.setToast(getApplicationContext(), baseModelS.getBackdata() +
                                "," + baseModelS.getBackmsg());
                    } else {
                        ToastUtil.setToast(getApplicationContext(), "请稍后重试");
                    }
                    break;
                // Posted by putReleaseData 2000 ms after it restarts location because no longitude
                // is known. Calling it again repeats the check, so the retry loops every 2 s until
                // a longitude arrives.
                case 111://获取当前定位信息失败
                    putReleaseData();
                    break;
                // Posted from initView, so initListener runs on a later pass of the message loop,
                // after onCreate has returned.
                case 85:
                    initListener();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_release_next_layout);
        // The upload manager is built with a fixed zone before anything can start an upload.
        Configuration config = new Configuration.Builder().zone(FixedZone.zone0).build();
        uploadManager = new UploadManager(config);
        initData();
        initView();
    }

    private void initData() {
        releaseBean = (ReleaseBean) getIntent().getSerializableExtra("releaseBean");
    }

    private void initView() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        right_Text = (TextView) titleLayout.findViewById(R.id.right_Text);
        release_grid = (GridView) findViewById(R.id.release_grid);
        check_public = (ImageView) findViewById(R.id.check_public);
        check_public_rel = (RelativeLayout) findViewById(R.id.check_public_rel);
        check_anonymous = (ImageView) findViewById(R.id.check_anonymous);
        release_setting = (LinearLayout) findViewById(R.id.release_setting);
        check_anonymous_rel = (RelativeLayout) findViewById(R.id.check_anonymous_rel);
        titleLayout.setTitleSize(20);
        // For a contribution (isTouGao) the visibility setting is hidden, and putReleaseData
        // always sends type_auth "0" for it.
        if (releaseBean.isTouGao()) {
            release_setting.setVisibility(View.INVISIBLE);
        }
        handler.sendEmptyMessage(85);
    }

    private void initListener() {
        right_Text.setTextSize(15);
        right_Text.setTextColor(Color.parseColor("#999999"));
        right_Text.setOnClickListener(this);
        check_public_rel.setOnClickListener(this);
        check_anonymous_rel.setOnClickListener(this);
        release_grid.setOnItemClickListener(this);
        getLocal();
        getTypeInfo();

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // The callback stores latitude and longitude as strings. This activity is set as the
        // geocoder's result listener, and that geocoder is also handed to the location listener,
        // so reverse-geocode results land in onGetReverseGeoCodeResult.
        locationListener.setLocationListener(new BaiDuLocationListener.LocationListener() {
            @Override
            public void getLocationListener(BDLocation bdLocation) {
                if (releaseCity == null) {
                    releaseCity = new ReleaseCity();
                }
                releaseCity.setLatitude(bdLocation.getLatitude() + "");
                releaseCity.setLongitude(bdLocation.getLongitude() + "");
            }
        }, geoCoder);
    }

    private void getTypeInfo() {
        // The dialog opened here is dismissed in handler case 1.
        progressDialog.show();
        new HttpGetUtils("/Indus/art_indus", null,
                handler, "GET", 1).start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setData(ArrayList<HomeType> newsList) {
        pubGvAdapter = new PubGvAdapter(this, newsList);
        release_grid.setAdapter(pubGvAdapter);
        Tools.setListViewHeightBasedOnChildren(release_grid, 4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_Text:
                // Taps are ignored until a category is picked. Disabling the button blocks a
                // second submission while one is running.
                if (!TextUtils.isEmpty(typeId)) {
                    right_Text.setEnabled(false);
                    if (tokenQ.isEmpty()) {
                        progressDialog.show();
                        new HttpGetUtils("/Upload", null,
                                handler, "GET", ConstantDescUtils.SEVEN_FLAG).start();
                    } else {
                        progressDialog.show();
                        upLoadToQiNiu(0);
                    }
                }
                break;
            case R.id.check_public_rel:
                check_public.setVisibility(View.VISIBLE);
                check_anonymous.setVisibility(View.INVISIBLE);
                break;
            case R.id.check_anonymous_rel:
                check_public.setVisibility(View.INVISIBLE);
                check_anonymous.setVisibility(View.VISIBLE);
                break;
        }
    }

    private int indexImg = 0;

    /**
     * The argument is the index of the next image. Each successful upload calls this method again
     * with index + 1, and once the index reaches the list size (or the list is empty) the form is
     * posted. Example with 2 images: 0 uploads, success calls 1, success calls 2, 2 < 2 is false,
     * so putReleaseData runs.
     */
    private void upLoadToQiNiu(@NonNull Object object) {
        /**
         * 逐张上传图片，全部上传完（或没有图片）后直接上传数据
         */
        if ((int) object < releaseBean.getImageBeenArrayList().size() &&
                releaseBean.getImageBeenArrayList() != null && releaseBean.getImageBeenArrayList().size() != 0) {
            if ((int) object < releaseBean.getImageBeenArrayList().size()) {
                final int index = (int) object;
                ImageBeen imageBeen = releaseBean.getImageBeenArrayList().get(index);
                // The key is the current date, then the member id and device brand, then the
                // current time followed by indexImg. indexImg counts the uploads started in this
                // run, so two images sent within the same second still get different keys.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String key = sdf.format(new Date()) + "/" +
                        SharedPreferencesUtil.getMid(getApplicationContext()) + "_"
                        + Build.BRAND;
                sdf = new SimpleDateFormat("HHmmss");
                key = key + "/" + sdf.format(new Date()) + indexImg;
                UploadImgThead upLoad = new UploadImgThead(uploadManager, new File
                        (imageBeen.getImgTag()), key, tokenQ, index);
                upLoad.setUploadListener(new UploadImgThead.UploadListener() {
                    @Override
                    public void upLoadListener(Object o, int i, JSONObject jsonObject) {
                        // Status 1 means success. The stored URL is SEVEN_PATH plus the key
                        // returned by the upload, and width and height are read from the local
                        // file rather than from the reply.
                        if (1 == i) {
                            try {
                                String key = jsonObject.getString("key");
                                releaseBean.getImageBeenArrayList().
                                        get((int) o).setImg_url(ConstantDescUtils.SEVEN_PATH + key);
                                BitmapFactory.Options options = ImageUtils.
                                        getImageWidthHeight(releaseBean.getImageBeenArrayList().get((int) o).
                                                getImgTag());
                                releaseBean.getImageBeenArrayList().get((int) o).setImg_width(options.outWidth + "");
                                releaseBean.getImageBeenArrayList().get((int) o).setImg_height(options.outHeight + "");
                                upLoadToQiNiu(((int) o) + 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                right_Text.setEnabled(true);
                            }
                        } else {
                            if (null == jsonObject) {
                                ToastUtil.setToast(getApplicationContext(), "图片上传失败，请稍候重试！");
                                progressDialog.dismiss();
                                right_Text.setEnabled(true);
                            } else {
                                String result = "";
                                if (TextUtils.isEmpty(jsonObject.toString())) {
                                    result = "";
                                } else {
                                    result = jsonObject.toString();
                                }
                                // A "file exists" reply retries the same index. Because indexImg
                                // was already incremented after start, the retry builds a
                                // different key.
                                if (result.contains("file exists")) {
                                    upLoadToQiNiu(o);
                                } else {
                                    ToastUtil.setToast(getApplicationContext(), "图片上传失败，请稍候重试！");
                                    progressDialog.dismiss();
                                    right_Text.setEnabled(true);
                                }
                            }
                        }
                    }
                });
                upLoad.start();
                indexImg++;
            }
        } else {
            putReleaseData();
            // Reset after putReleaseData even when that call returns early to wait for location,
            // so the next submission's keys start again from 0.
            indexImg = 0;
        }
    }


    /**
     * 上传主题数据
     */
    private void putReleaseData() {
        // The map is built before the location check. If location is missing it is discarded and
        // rebuilt on the retry.
        Map<String, Object> map = new HashMap<>();
        map.put("title", releaseBean.getTitleContent());
        map.put("indus_id", typeId);
        map.put("content", releaseBean.getContent());
        map.put("rel_os", Build.BRAND);
        map.put("images", releaseBean.getImageBeenArrayList());//图片集合
        // Without a longitude, location is restarted and the whole publish is retried via message
        // 111 after 2000 ms.
        if (null == releaseCity || TextUtils.isEmpty(releaseCity.getLongitude())) {
            getLocal();
            handler.sendEmptyMessageDelayed(111, 2000);
            return;
        }
        // Longitude is known to be non-empty at this point, while latitude falls back to "0" if
        // empty.
        map.put("p_x", TextUtils.isEmpty(releaseCity.getLongitude()) ? "0" : releaseCity.getLongitude());
        map.put("p_y", TextUtils.isEmpty(releaseCity.getLatitude()) ? "0" : releaseCity.getLatitude());
        map.put("content_head", releaseBean.getContentHead());
        map.put("rel_city_info", releaseCity);
        // A contribution carries its activity id and is always sent as public.
        if (releaseBean.isTouGao()) {
            map.put("activity_id", releaseBean.getActivityId());
            map.put("type_auth", "0");
        } else {
            /**
             * 红包主题：按支付方式附加st_info红包信息或tran_num订单号
             */
            if (releaseBean.isAddRedBag()) {
                // Pay way 0 sends the red-packet info; any other value sends the order number
                // instead.
                if (releaseBean.getPayWay() == 0) {
                    map.put("st_info", releaseBean.getRedBag());
                } else {
                    map.put("tran_num", releaseBean.getOrderNumber());
                }
            }
            // Visibility is read from which checkmark is shown: public sends "0" and anonymous
            // sends "1".
            if (check_public.getVisibility() == View.VISIBLE) {
                map.put("type_auth", "0");
            } else {
                map.put("type_auth", "1");
            }
        }
        // The endpoint follows the same contribution flag: "/Activity" for contributions,
        // "/Article" otherwise.
        new HttpGetUtils(releaseBean.isTouGao() ? "/Activity"
                : "/Article", map, handler, "POST",
                ConstantDescUtils.PUBLISH_ARTICLE_FLAG).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the chosen cell, stores its id, and darkens the submit text from the grey set in
        // initListener to show it is now usable.
        pubGvAdapter.setSeclectionFlag(position);
        pubGvAdapter.notifyDataSetChanged();
        typeId = pubGvAdapter.getPosString(position).getId();
        right_Text.setTextColor(Color.parseColor("#111111"));
    }

    /**
     * 开启定位
     */
    private void getLocal() {
        // Runs from initListener and from every missing-location retry. The application's location
        // service is looked up only once.
        if (null == locationService) {
            locationService = BaseApplication.getInstance().locationService;
        }
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes a publish whose retry was cancelled by onStop. putReleaseData restarts location
        // itself if it is still missing.
        if (waitingLocation) {
            waitingLocation = false;
            putReleaseData();
        }
    }

    @Override
    public void onStop() {
        // A pending retry is cancelled and remembered here, because location updates are stopped
        // while the activity is not visible.
        if (handler.hasMessages(111)) {
            handler.removeMessages(111);
            waitingLocation = true;
        }
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending retry so no publish starts after the activity is gone.
        handler.removeMessages(111);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only an error-free result updates country and city. A new ReleaseCity is created with
        // them, and the set call then writes the same values again.
        if (result != null && SearchResult.ERRORNO.NO_ERROR == result.error) {
            String cityName = result.getAddressDetail().city;
            String cityID = result.getCityCode() + "";
            String country = result.getAddressDetail().countryName;
            String countryid = result.getAddressDetail().countryCode + "";
            if (null == releaseCity) {
                releaseCity = new ReleaseCity(countryid,
                        country, cityName, cityID);
            }
            releaseCity.setCountryAndCity(countryid,
                    country, cityName, cityID);
        }
    }
}
