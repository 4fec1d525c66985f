/*
 * Second step of publishing a video post: the user picks a category and a title, then the screen
 * uploads each chosen local video and a first-frame screenshot to Qiniu storage, sends every
 * uploaded video for a content check, and posts the article with the device location. Control runs
 * from the title bar button through a token request. It then goes through a chain of upload
 * callbacks that each start the next video, and a batch of check requests counted by checkPending,
 * before ending in putReleaseData. Network replies and delayed retries all return through the one
 * handler, keyed by message code. The location listener and the reverse geocoder fill releaseCity
 * in the background, and publishing waits until it has a longitude.
 */
package com.melverio.talkshare.video;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.melverio.talkshare.acty.VidioViewActivity;
import com.melverio.talkshare.adapter.PubGvAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.layoutmanager.ImageBeen;
import com.melverio.talkshare.layoutmanager.ReleaseBean;
import com.melverio.talkshare.listener.BaiDuLocationListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.HomeType;
import com.melverio.talkshare.model.ReleaseCity;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.ImageTools;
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

public class NewReleaseVideoNextActy extends BaseThemeActy implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {

    /**
     * Post draft passed in by the previous screen; its list holds one entry per video, with the
     * local path in imgTag, and the remote addresses, size and alias are filled in as uploads
     * finish.
     */
    private ReleaseBean releaseBean;

    /**
     * Id of the category picked in the grid; taps on the publish button do nothing until it is
     * set.
     */
    private String typeId;
    private PubGvAdapter pubGvAdapter;
    // Content check replies still expected, and whether any of them stopped the post.
    private int checkPending = 0;
    private boolean checkBlocked = false;

    private TextView right_Text;
    private GridView release_grid;
    private EditText release_title;
    private ImageView firstImg, playVideo;


    //七牛 上传管理
    private UploadManager uploadManager;
    //七牛 token信息
    private String tokenQ = "";


    private ReleaseCity releaseCity;//地址实体类
    private LocationService locationService;
    private BaiDuLocationListener locationListener = new BaiDuLocationListener();
    private GeoCoder geoCoder;
    /**
     * Set when onStop cancels a pending publish retry, so onRestart knows to try publishing again.
     */
    private boolean waitingLocation = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_release_video_next_layout);
        // The upload manager is built once with a fixed storage zone and is shared by every video
        // and screenshot upload.
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone0)
                .build();
        uploadManager = new UploadManager(config);
        initData();
        initView();
    }


    private void initData() {
        // The rest of the screen assumes this draft is present and holds at least one video, since
        // index 0 is read for the preview and playback.
        releaseBean = (ReleaseBean) getIntent().getSerializableExtra("releaseBean");
    }

    private void initView() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        right_Text = (TextView) titleLayout.findViewById(R.id.right_Text);
        release_grid = (GridView) findViewById(R.id.release_grid);
        release_title = (EditText) findViewById(R.id.release_title);
        firstImg = (ImageView) findViewById(R.id.firstImg);
        playVideo = (ImageView) findViewById(R.id.playVideo);
        titleLayout.setTitleSize(20);
        // Setup that touches location, the network and the first frame runs from message 85, so it
        // starts only after onCreate has returned and the looper reaches the message.
        handler.sendEmptyMessage(85);
    }


    private void initListener() {
        Bitmap firstBitmap = null;
        try {
            // The preview is built from the first video only; any failure falls back to the
            // default background below.
            firstBitmap = retriveVideoFrameFromVideo(releaseBean.getImageBeenArrayList().get(0).getImgTag());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (firstBitmap != null) {
            firstImg.setImageBitmap(firstBitmap);
        } else {
            firstImg.setImageResource(R.drawable.all_bg);
        }
        right_Text.setTextSize(15);
        // Grey text marks the publish button as not yet usable; onItemClick darkens it once a
        // category is chosen.
        right_Text.setTextColor(Color.parseColor("#999999"));

        right_Text.setOnClickListener(this);
        release_grid.setOnItemClickListener(this);
        playVideo.setOnClickListener(this);
        /***
         * 获取本地城市信息
         */
        getLocal();
        /***
         * 获取分类类别
         */
        getTypeInfo();

        /***
         * 获取地址信息
         */
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        locationListener.setLocationListener(new BaiDuLocationListener.LocationListener() {
            @Override
            public void getLocationListener(BDLocation bdLocation) {
                // The location callback and the reverse geocode result can arrive in either order,
                // so whichever comes first creates releaseCity and the other only sets fields on
                // it.
                if (releaseCity == null)
                    releaseCity = new ReleaseCity();
                // Coordinates are stored as strings; putReleaseData treats an empty longitude as
                // no fix yet.
                releaseCity.setLatitude(bdLocation.getLatitude() + "");
                releaseCity.setLongitude(bdLocation.getLongitude() + "");
            }
        }, geoCoder);
    }

    /**
     * 获取视频缩略图，失败时取视频的第一帧
     *
     * @param videoPath
     * @throws Throwable
     */
    @SuppressWarnings("finally")
    private Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            // A MINI_KIND thumbnail is cropped to 160 by 160 and the original bitmap is recycled;
            // if the thumbnail is null, reading its width throws, which is caught and leads to the
            // fallback below.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            System.out.println("w" + bitmap.getWidth());
            System.out.println("h" + bitmap.getHeight());
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 160, 160, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            try {
                // Fallback: getFrameAtTime with no time argument returns a representative frame;
                // the retriever is released in finally either way, and a failure is rethrown as a
                // Throwable for the caller.
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoPath);
                bitmap = mediaMetadataRetriever.getFrameAtTime();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + ex.getMessage());
            } finally {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            }
        }
        return bitmap;
    }

    private void getTypeInfo() {
        // The dialog shown here is dismissed when the category reply, message 1, arrives.
        progressDialog.show();
        // The last argument is the message code with which the reply is delivered to the handler
        // below.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Indus/art_indus", null, handler, "GET", 1);
        httpGetUtils.start();
    }

    /**
     * Every asynchronous result comes through here: 1 the category list, SEVEN_FLAG the upload
     * token, PUBLISH_ARTICLE_FLAG the publish reply, 70 one content check reply, 111 the delayed
     * publish retry, 85 the deferred setup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    try {
                        BaseMode baseMode = (BaseMode) msg.obj;
                        ArrayList<HomeType> homeTypeList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), HomeType.class);
                        setData(homeTypeList);
                    } catch (Exception e) {
                        // A reply that cannot be parsed tells the user to try again later.
                        ToastUtil.setToast(getApplicationContext(), "请稍后重试");
                    }
                    break;
                //获取token
                case ConstantDescUtils.SEVEN_FLAG:
                    // arg1 equal to ERROR_GLAG marks a failed token request; otherwise the token
                    // is cached so later taps skip this request, and uploading starts at the first
                    // video.
                    if (ConstantDescUtils.ERROR_GLAG == msg.arg1) {
                        progressDialog.dismiss();
                        ToastUtil.setToast(getApplicationContext(), "上传失败，请稍候再试");
                    } else {
                        BaseMode baseModeToken = (BaseMode) msg.obj;
                        SignResModel token = GsonUtil.json2bean(baseModeToken.getBackdata(), SignResModel.class);
                        /**
                         * token 信息保存
                         */
                        tokenQ = token.getToken();
                        upLoadToQiNiu(0);//提交视频
                    }
                    break;
                case ConstantDescUtils.PUBLISH_ARTICLE_FLAG:
                    progressDialog.dismiss();
                    BaseMode baseModePublish = (BaseMode) msg.obj;
                    // Backcode 1001 counts as success; the score in the reply chooses between the
                    // points dialog and a plain toast, and a success reply whose data cannot be
                    // parsed still counts as published.
                    if (baseModePublish != null && baseModePublish.getBackcode().equals("1001")) {
                        try {
                            SignResModel signResModel = GsonUtil.json2bean(baseModePublish.getBackdata(), SignResModel.class);
                            if (signResModel != null && 0 != signResModel.getScore()) {
                                DialogUtils.showSignToast(getApplicationContext(), "发布成功", "恭喜获得" + signResModel.getScore() + "积分");
                            } else {
                                ToastUtil.setToast(getApplicationContext(), "发布成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.setToast(getApplicationContext(), "发布成功");
                        }
                        //刷新首页数据
                        BaseApplication.getInstance().setCanRefresh(true);
                        BaseApplication.getInstance().finishActyMethod();
                        finish();
                    } else if (baseModePublish != null && !TextUtils.isEmpty(baseModePublish.getBackmsg())) {
                        // A failure that carries a message shows the reply data and the message
                        // joined by a comma.
                        ToastUtil.setToast(getApplicationContext(), baseModePublish.getBackdata() + "," + baseModePublish.getBackmsg());
                    } else {
                        ToastUtil.setToast(getApplicationContext(), "请稍后重试");
                    }
                    break;
                case 70:
                    // 鉴定视频是否违规，lable 为 0 时不通过，其余情况继续发布
                    try {
                        BaseMode baseModeCheck = (BaseMode) msg.obj;
                        // One reply arrives per video. A result with a non-zero lable counts as a
                        // pass, and so does a null result. Each pass lowers checkPending, and the
                        // last one publishes unless a block was seen. Example: with two videos
                        // checkPending starts at 2, the first pass leaves 1, and the second leaves
                        // 0 and calls putReleaseData.
                        SignResModel signResModel = GsonUtil.json2bean(baseModeCheck.getStrBackdata(), SignResModel.class);
                        if (null != signResModel && 0 != signResModel.getLable()) {
                            if (--checkPending == 0 && !checkBlocked) {
                                putReleaseData();
                            }
                        } else if (null == signResModel) {
                            if (--checkPending == 0 && !checkBlocked) {
                                putReleaseData();
                            }
                        } else {
                            // A lable of 0 sets checkBlocked; later replies still lower the
                            // counter but can no longer publish.
                            checkBlocked = true;
                            progressDialog.dismiss();
                            ToastUtil.setToast(getApplicationContext(), "视频涉嫌违规");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        checkBlocked = true;
                        progressDialog.dismiss();
                        ToastUtil.setToast(getApplicationContext(), "请稍后重试");
                    }
                    break;
                //延时发布
                case 111:
                    // Retry scheduled by putReleaseData while it waits for a location fix.
                    putReleaseData();
                    break;
                case 85:
                    initListener();
                    break;

            }
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setData(ArrayList<HomeType> newsList) {
        pubGvAdapter = new PubGvAdapter(this, newsList);
        release_grid.setAdapter(pubGvAdapter);
        Tools.setListViewHeightBasedOnChildren(release_grid, 4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_Text:
                // Taps before a category is chosen do nothing; the title is taken as typed, even
                // when it is empty.
                if (!TextUtils.isEmpty(typeId)) {
                    releaseBean.setTitleContent(release_title.getText().toString());
                    // The upload token is fetched once and reused; when one is already held,
                    // uploading starts straight away from the first video.
                    if (tokenQ.isEmpty()) {
                        progressDialog.show();
                        HttpGetUtils httpGetUtilsSignToken = new HttpGetUtils("/Upload", null, handler, "GET", ConstantDescUtils.SEVEN_FLAG);
                        httpGetUtilsSignToken.start();
                    } else {
                        progressDialog.show();
                        upLoadToQiNiu(0);//已有token，直接提交视频
                    }
                }
                break;
            case R.id.playVideo:
                Intent intent = new Intent(NewReleaseVideoNextActy.this, VidioViewActivity.class);
                // Plays the first selected video from its local path.
                intent.putExtra("videoUrl", releaseBean.getImageBeenArrayList().get(0).getImgTag());
                intent.putExtra("isLocal", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
        }
    }

    /**
     * Counter appended to upload key names; it is advanced after each video upload starts and
     * reset to 0 once every video has been uploaded.
     */
    private int indexImg = 0;

    /**
     * The position is typed as Object so the upload callbacks can pass their tag straight back; it
     * is cast to int, so it must hold an Integer.
     */
    private void upLoadToQiNiu(@NonNull Object position) {
        // An index past the last video ends the chain: checkPending is set to the video count and
        // one check request is sent per uploaded video URL, with replies arriving as message 70.
        if ((int) position >= releaseBean.getImageBeenArrayList().size() || releaseBean.getImageBeenArrayList() == null || releaseBean.getImageBeenArrayList().size() == 0) {
            /***
             * 视频均上传完成，逐个鉴定
             */
            checkPending = releaseBean.getImageBeenArrayList().size();
            checkBlocked = false;
            for (ImageBeen imageBeen : releaseBean.getImageBeenArrayList()) {
                checkYellow(imageBeen.getVideo_url());
            }
            indexImg = 0;
            return;
        }
        int index = (int) position;
        if (index < releaseBean.getImageBeenArrayList().size()) {
            ImageBeen imageBeen = releaseBean.getImageBeenArrayList().get(index);

            /**
             * 生成key，命名规则 (yyyyMMdd/mid_brand/HHmmss序号.mp4)
             */
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Example: with mid M, brand B, a time of 14:03:07 and indexImg 0, the key name is
            // <day>/M_B/1403070.mp4.
            String key = sdf.format(new Date()) + "/" + SharedPreferencesUtil.getMid(getApplicationContext()) + "_" + android.os.Build.BRAND;
            sdf = new SimpleDateFormat("HHmmss");
            String keyName = key + "/" + sdf.format(new Date()) + indexImg +".mp4";
            /***
             * 上传视频，成功后上传第一帧截图
             */
            UploadImgThead upLoad = new UploadImgThead(uploadManager, new File(imageBeen.getImgTag()), keyName, tokenQ, index);
            upLoad.setUploadListener(new UploadImgThead.UploadListener() {
                @Override
                public void upLoadListener(Object tag, int isSucess, JSONObject jsonData) {
                    if (1 == isSucess) {
                        try {
                            String keyData = jsonData.getString("key");
                            // On success the returned key is appended to SEVEN_PATH to form the
                            // video's remote address.
                            releaseBean.getImageBeenArrayList().get((int) tag).setVideo_url(ConstantDescUtils.SEVEN_PATH + keyData);
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            try {
                                // The first frame of the local file supplies the width and height
                                // sent with the post and the screenshot bytes uploaded next; if
                                // there is no frame, the chain stops and the user is told.
                                media.setDataSource(releaseBean.getImageBeenArrayList().get((int) tag).getImgTag());
                                Bitmap firstBitmap = media.getFrameAtTime();
                                if (firstBitmap == null) {
                                    progressDialog.dismiss();
                                    ToastUtil.setToast(getApplicationContext(), "视频上传失败，请稍候重试！");
                                    return;
                                }
                                releaseBean.getImageBeenArrayList().get((int) tag).setImg_width(firstBitmap.getWidth() + "");
                                releaseBean.getImageBeenArrayList().get((int) tag).setImg_height(firstBitmap.getHeight() + "");
                                // content is overwritten for each video, so after the chain it
                                // holds the marker of the last one; with two videos it ends as
                                // <!--VIDEO#1-->, while each entry keeps its own marker as
                                // video_alias.
                                releaseBean.setContent("<!--VIDEO#" + (int) tag + "-->");
                                releaseBean.getImageBeenArrayList().get((int) tag).setVideo_alias("<!--VIDEO#" + (int) tag + "-->");
                                upLoadToQiNiuImg(ImageTools.bitmapToBytes(firstBitmap), (int) tag);
                                // The bitmap is recycled right after its bytes are taken, and the
                                // retriever is released in finally on every path.
                                firstBitmap.recycle();
                            } finally {
                                media.release();
                            }
                        } catch (JSONException | java.io.IOException e) {
                            e.printStackTrace();
                        }
                    } else if (null == jsonData) {
                        progressDialog.dismiss();
                        ToastUtil.setToast(getApplicationContext(), "视频上传失败，请稍候重试！");
                    } else {
                        String jsonResult = TextUtils.isEmpty(jsonData.toString()) ? "" : jsonData.toString();
                        // A file exists reply restarts the same index, which builds a fresh key
                        // name from the current time and counter.
                        if (jsonResult.contains("file exists")) {
                            upLoadToQiNiu(tag);
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.setToast(getApplicationContext(), "视频上传失败，请稍候重试！");
                        }
                    }
                }
            });
            upLoad.start();
            indexImg++;
        }
    }

    /**
     * 上传截图
     *
     * @param bytes
     */
    private void upLoadToQiNiuImg(byte[] bytes, int index) {
        /**
         * 生成key，命名规则 (yyyyMMdd/mid_brand/HHmmss序号)
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String key = sdf.format(new Date()) + "/" + SharedPreferencesUtil.getMid(getApplicationContext()) + "_" + android.os.Build.BRAND;
        sdf = new SimpleDateFormat("HHmmss");
        // Screenshot keys follow the video pattern without an extension and use the current
        // indexImg value.
        String keyName = key + "/" + sdf.format(new Date()) + indexImg;
        // Uploads from in-memory bytes rather than a file, tagged with the video's index.
        UploadImgThead upLoad = new UploadImgThead(uploadManager, bytes, keyName, tokenQ, index);
        upLoad.setUploadListener(new UploadImgThead.UploadListener() {
            @Override
            public void upLoadListener(Object tag, int isSucess, JSONObject jsonData) {
                if (1 == isSucess) {
                    try {
                        String keyData = jsonData.getString("key");
                        releaseBean.getImageBeenArrayList().get((int) tag).setImg_url(ConstantDescUtils.SEVEN_PATH + keyData);
                        // A stored screenshot completes this video, so the chain moves on to the
                        // next index; the last video's screenshot leads into the check step.
                        upLoadToQiNiu((int) tag + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (null == jsonData) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(getApplicationContext(), "视频上传失败，请稍候重试！");
                } else {
                    String jsonResult = TextUtils.isEmpty(jsonData.toString()) ? "" : jsonData.toString();
                    if (jsonResult.contains("file exists")) {
                        // On file exists, the whole step for this index is repeated, video
                        // included, not only the screenshot.
                        upLoadToQiNiu(tag);
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.setToast(getApplicationContext(), "视频上传失败，请稍候重试！");
                    }
                }
            }
        });
        upLoad.start();
    }


    /**
     * Runs once every check has passed, and again from message 111 or onRestart while it waits for
     * a location.
     */
    private void putReleaseData() {
        Map<String, Object> params = new HashMap<>();
        params.put("title", releaseBean.getTitleContent());
        params.put("indus_id", typeId);
        /***
         * 内容以及包括视频地址和图片地址的拼接
         */
        params.put("content", releaseBean.getContent());
        //手机品牌
        params.put("rel_os", android.os.Build.BRAND);
        params.put("images", null);
        // The video list, with the remote URLs, sizes and aliases filled in during upload, is sent
        // as the videos field, and images is sent as null.
        params.put("videos", releaseBean.getImageBeenArrayList());
        // Without a longitude, the location service is restarted and the whole method runs again
        // after 2000 ms through message 111; the parameters built so far are discarded and rebuilt
        // then.
        if (null == releaseCity || TextUtils.isEmpty(releaseCity.getLongitude())) {
            getLocal();
            handler.sendEmptyMessageDelayed(111, 2000);
            return;
        }
        // Latitude can still be empty here; either coordinate falls back to the string 0.
        params.put("p_x", TextUtils.isEmpty(releaseCity.getLongitude()) ? "0" : releaseCity.getLongitude());
        params.put("p_y", TextUtils.isEmpty(releaseCity.getLatitude()) ? "0" : releaseCity.getLatitude());
        params.put("content_head", releaseBean.getContentHead());
        params.put("rel_city_info", releaseCity);
        /***
         * 是否是投稿，参数不同
         */
        if (!releaseBean.isTouGao()) {
            if (releaseBean.isAddRedBag()) {
                if (releaseBean.getPayWay() == 0) {
                    params.put("st_info", releaseBean.getRedBag());
                } else {
                    params.put("tran_num", releaseBean.getOrderNumber());
                }
            }
            params.put("type_auth", "0");
        } else {
            /**
             * 投稿内容
             */
            params.put("activity_id", releaseBean.getActivityId());
            params.put("type_auth", "0");
        }
        HttpGetUtils httpGetUtils = new HttpGetUtils((!releaseBean.isTouGao() ? "/Article" : "/Activity"), params, handler, "POST", ConstantDescUtils.PUBLISH_ARTICLE_FLAG);
        httpGetUtils.start();
    }

    private void checkYellow(String url) {
        // The check request posts to the uploaded video's own URL with a fixed query string
        // appended; its reply is handled as message 70.
        HttpGetUtils httpGetUtils = new HttpGetUtils(url + "?tupu-video/nrop/f/5/s/5", null, handler, "POST", 70);
        httpGetUtils.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped category in the adapter, stores its id for publishing and darkens the
        // publish text to show the button is now active.
        pubGvAdapter.setSeclectionFlag(position);
        pubGvAdapter.notifyDataSetChanged();
        typeId = pubGvAdapter.getPosString(position).getId();
        right_Text.setTextColor(Color.parseColor("#111111"));
    }

    private void getLocal() {
        // The location service is taken from the application on first use; the listener is
        // registered again on every call, including each retry from putReleaseData.
        if (locationService == null) {
            locationService = BaseApplication.getInstance().locationService;
        }
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes a publish retry that onStop cancelled; putReleaseData restarts location itself
        // if there is still no fix.
        if (waitingLocation) {
            waitingLocation = false;
            putReleaseData();
        }
    }

    @Override
    public void onStop() {
        // Once stopped, no fix arrives while the screen is hidden. A pending retry (message 111)
        // is paused here and onRestart resumes it through putReleaseData, which restarts location.
        if (handler.hasMessages(111)) {
            handler.removeMessages(111);
            waitingLocation = true;
        }
        if (locationService != null) {
            // 关闭定位SDK
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops any pending retry so putReleaseData cannot run after the screen is gone, then
        // frees the geocoder.
        handler.removeMessages(111);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    //地址转经纬度回调
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    //经纬度转地址
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Failed or empty lookups are ignored, which keeps whatever city data is already stored.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        String cityName = result.getAddressDetail().city;
        String cityID = result.getCityCode() + "";
        String country = result.getAddressDetail().countryName;
        String countryid = result.getAddressDetail().countryCode + "";
        // Creates releaseCity from the country and city, or, if the location callback created it
        // first, sets them on that object.
        if (null == releaseCity) {
            releaseCity = new ReleaseCity(countryid, country, cityName, cityID);
        }
        releaseCity.setCountryAndCity(countryid, country, cityName, cityID);
    }
}
