/*
 * Implements the screen for writing and publishing an article, with a title, rich text holding
 * inline images, an industry tag and a city label. At startup `getTypeInfo` starts a chain of HTTP
 * requests run by `SeverSocketThread`: tag list (what 1), then city (`GAIN_CITY_FLAG`), then an
 * upload token (`SEVEN_FLAG`); each result returns to `handler` keyed by its `what` value. Picked
 * or photographed images are shrunk, uploaded to Qiniu with that token, and shown in the editor
 * under their local path. `map` records each local path with its remote URL. On publish, each
 * image placeholder in the text is swapped for a remote `<img>` tag, the markup is escaped, and
 * everything is posted with `api_add_art`.
 */
package com.melverio.talkshare.acty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.PubGvAdapter;
import com.melverio.talkshare.edit.EditTextImageGetter;
import com.melverio.talkshare.model.ErrorResVO;
import com.melverio.talkshare.model.HomeType;
import com.melverio.talkshare.model.LocalCityRes;
import com.melverio.talkshare.model.PubResModel;
import com.melverio.talkshare.model.ResQiModel;
import com.melverio.talkshare.model.TabResModel;
import com.melverio.talkshare.model.TypeModel;
import com.melverio.talkshare.model.UpIconModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.model.UserVO;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogManagerUtil;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.util.ImageUtils;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.utils.RegularUtils;
import com.melverio.talkshare.utils.Tools;
import com.melverio.talkshare.utils.UserInfoUtils;
import com.melverio.talkshare.setting.activity.HelpActivtiy;
import com.melverio.talkshare.view.ProDialog;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :发布
 */
public class PubActy extends Activity implements View.OnClickListener, View.OnTouchListener {
    /**
     * 富文本编辑器
     */
    private EditText pub_Rich;
    /**
     * 返回键
     */
    private ImageView pub_Back_Iv;
    /**
     * 分享到
     */
    private TextView pub_Share_Iv;
    /**
     * 标签集合
     */
    private GridView tab_Gv;
    /**
     * 收起,展开标签集合
     */
    private TextView up_Tv;
    /**
     * 根据收起展开标签集合状态改变显示箭头的图标
     */
    private ImageView show_Tab_Iv;
    /**
     * 数据总集
     */
    private ArrayList<TypeModel> newsAllList = new ArrayList<>();
    /**
     * 数据前6个集合
     */
    private ArrayList<TypeModel> newsSixList = new ArrayList<>();
    /**
     * 保存剩余的去显示的list
     */
    private ArrayList<TypeModel> newsRemainList = new ArrayList<>();
    /**
     * adpter
     */
    private PubGvAdapter pubGvAdapter;
    /**
     * 展开收起切换用
     */
    private int clickSum = 0;
    /**
     * 自定义dialog
     */
    private Dialog loadingDialog;
    /**
     * 拍照
     */
    private TextView takePhotoTv;
    /**
     * 图片
     */
    private TextView imageTv;
    /**
     * 取消
     */
    private TextView cancel_Tv;
    /**
     * 拍照文件名
     */
    private String takePhoneName = "";
    /**
     * 正面存储路径
     */
    private String POSITIVE_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/temp/";
    /**
     * 正面拍照uri
     */
    private Uri tmpuri;
    /**
     * 图像
     */
    private Bitmap imageBitmap;
    /**
     * 拍照转String
     */
    private String posImageStr = "";
    /**
     * 选中的行业标签id
     */
    private int indusTypeId = -1;
    /**
     * 正面照片图片IMV
     */
    private ImageView photo_Iv;
    /**
     * 所在城市
     */
    private RadioButton place_Rbtn;
    /**
     * 有问题找帮助
     */
    private TextView help_Pub_Tv;
    /**
     * up七牛
     */
    private ProgressBar pro_Bar;
    /**
     * Percentage label on the upload progress dialog; `updateStatus` sets it alongside `pro_Bar`.
     */
    private TextView progress_Tv;
    /**
     * Upload progress dialog. `showRoundProcessDialog` builds it, and `showPro` shows it with
     * `dialogView` as its content.
     */
    private Dialog proDialog;
    /**
     * Byte length of the file being uploaded, set at the start of each `uploadQi` call.
     */
    private long uploadFileLength;
    /**
     * Time in milliseconds of the last progress repaint, used by `updateStatus` to throttle
     * redraws.
     */
    private long uploadLastTimePoint;
    /**
     * Qiniu uploader built in `onCreate` with `FixedZone.zone1`. `uploadQi` creates a default one
     * only if this is still null.
     */
    UploadManager uploadManager;
    /**
     * Member id parsed from the stored user in `onCreate`. It stays 0 when no user is stored, and
     * it is sent with the publish and upload requests and used as a file-name prefix.
     */
    private int mid;
    /**
     * 上下文
     */
    private Context context;
    /**
     * Runs on the main thread and receives the raw JSON string of each `SeverSocketThread` request
     * in `msg.obj`. It branches on the flag that the request was started with, and `1001` is the
     * success code in every branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Requests the city before the tag result is even checked, so the city → token
                    // chain goes on even if the tag request fails.
                    getCityInfo();
                    String resultStrg = (String) msg.obj;
                    int resultBack = GsonUtil.transToJson(resultStrg);
                    if (1001 == resultBack) {
                        gainUserInfo(mid);
                        // After this call `tab_Gv` holds the full tag list, because both list
                        // fields refer to one `ArrayList`.
                        TabResModel tabResModel = GsonUtil.json2bean(resultStrg, TabResModel.class);
                        if (tabResModel.getBackdata() != null) {
                            TabResModel tabData = tabResModel.getBackdata();
                            if (tabData.getIndusList() != null) {
                                newsAllList.addAll(tabData.getIndusList());
                                // From here on `newsRemainList` is the same object as
                                // `newsAllList`. The grid click handler indexes this list, so grid
                                // positions map straight to tags.
                                newsRemainList = newsAllList;
                                setData(newsRemainList);

                            }
                        }
                    }
                    break;

                case ConstantDescUtils.PUBLISH_ARTICLE_FLAG:
                    // Closes the progress dialog that `publishArticleInfo` opened before the
                    // request went out.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        DialogUtils.stopProgressDialog(progressDialog);
                    }
                    String pubStrg = (String) msg.obj;
                    int pubBack = GsonUtil.transToJson(pubStrg);
                    if (1001 == pubBack) {
                        DialogUtils.showToast(PubActy.this, "发布成功");
                        // On success the main screen is opened over this one. This activity is not
                        // finished here.
                        Intent intentMain=new Intent(PubActy.this,MainActivity.class);
                        startActivity(intentMain);

                    } else {
                        PubResModel errorResVO = GsonUtil.json2bean(pubStrg, PubResModel.class);
                        // The server's `backcode` picks the toast message. Code `1044` also opens
                        // the forced-update dialog below.
                        DialogUtils.showToast(PubActy.this, GetStringUtils.upIconMsg(errorResVO.getBackcode()));

                        //强制更新
                        if (1044 == pubBack) {
                            DialogManagerUtil.toUpdateInfo(PubActy.this);
                        }
                    }

                    break;
                case 16:
                    // Result of `upLoadImage` (what 16), which posts the image as base64 instead
                    // of sending it through Qiniu.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        DialogUtils.stopProgressDialog(progressDialog);
                    }
                    String iconStrg = (String) msg.obj;
                    int iconBack = GsonUtil.transToJson(iconStrg);
                    if (1001 == iconBack) {
                        UpIconModel upIconModel = GsonUtil.json2bean(iconStrg, UpIconModel.class);
                        // Inserts the returned server image path at the cursor, wrapped in `<br>`
                        // lines. The whole text is then rebuilt through `toHtml`/`fromHtml` so
                        // that `EditTextImageGetter` resolves every `<img>` span to a drawable.
                        Editable txt = pub_Rich.getEditableText().insert(pub_Rich.getSelectionStart(),
                                Html.fromHtml("<br><img src=\"" + upIconModel.getBackdata().getImgPath() + "\"/><br>",
                                        new EditTextImageGetter(context, pub_Rich, dm), null));
                        pub_Rich.setText(Html.fromHtml(Html.toHtml(txt),
                                new EditTextImageGetter(context, pub_Rich, dm), null));
                        DialogUtils.showToast(PubActy.this, GetStringUtils.upIconMsg(upIconModel.getBackcode()));
                    } else {
                        ErrorResVO errorResVO = GsonUtil.json2bean(iconStrg, ErrorResVO.class);
                        DialogUtils.showToast(PubActy.this, GetStringUtils.upIconMsg(errorResVO.getBackcode()));

                        //强制更新
                        if (1044 == iconBack) {
                            DialogManagerUtil.toUpdateInfo(PubActy.this);
                        }

                    }

                    break;
                case ConstantDescUtils.GAIN_USERINFO_FLAG:
                    String gainStrg = (String) msg.obj;
                    UserVO userVO = GsonUtil.json2bean(gainStrg, UserVO.class);
                    if (1001 == userVO.getBackcode()) {
                        // Only the update code changes anything in this branch; a successful
                        // result is read but not stored.
                        userVO.getBackdata();
                    } else if (1044 == userVO.getBackcode()) {
                        DialogManagerUtil.toUpdateInfo(PubActy.this);
                    }
                    break;
                case ConstantDescUtils.GAIN_CITY_FLAG:
                    // Asks for the upload token next, again whatever the city result was.
                    getTokenInfo();
                    String cityStrg = (String) msg.obj;
                    int cityBack = GsonUtil.transToJson(cityStrg);
                    if (1001 == cityBack) {
                        LocalCityRes localCityRes = GsonUtil.json2bean(cityStrg, LocalCityRes.class);
                        if (localCityRes.getBackdata() != null) {
                            place_Rbtn.setText(localCityRes.getBackdata().getCityName());
                        }
                    }
                    break;
                case ConstantDescUtils.SEVEN_FLAG:
                    String tokenStrg = (String) msg.obj;
                    int tokenBack = GsonUtil.transToJson(tokenStrg);
                    if (1001 == tokenBack) {
                        ResQiModel resQiModel = GsonUtil.json2bean(tokenStrg, ResQiModel.class);
                        if (resQiModel.getBackdata() != null) {
                            // Upload token used by later image uploads. While it is empty,
                            // `onActivityResult` skips uploading.
                            tokenMsg = resQiModel.getBackdata();

                        }
                    }

                    break;
                default:

                    break;
            }
        }
    };
    /**
     * Body text as sent to the server, rebuilt on each publish attempt in `onTouch`.
     */
    private String contentStrg;
    private String titleStrg;
    private UserModel userModel;
    /**
     * Grid position of the chosen tag, or -1 when none is chosen. The collapse/expand toggle uses
     * it to restore the highlight.
     */
    private int positionFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display metrics are read before any image is inserted, because every
        // `EditTextImageGetter` built in this class is given `dm`.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.fragment_publish);
        userModel = UserInfoUtils.getUser(this);
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone1)
                .build();
        uploadManager = new UploadManager(config);
        if (userModel != null) {
            // Throws if the stored id is not numeric. When no user is stored, `mid` stays 0.
            mid = Integer.parseInt(userModel.getMid());
        }

        // Views must be found before listeners are attached and before the tag reply can reach
        // `tab_Gv`. That is why the network chain starts last.
        initView();
        initListener();
        getTypeInfo();

    }

    /**
     * Posts `api_get_user_info` for the given member. The reply arrives in `handler` under
     * `GAIN_USERINFO_FLAG`.
     */
    public void gainUserInfo(int userId) {
        if (NetUtils.checkNetStates(this)) {

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Action", "api_get_user_info");
            hashMap.put("mid", userId);
            SeverSocketThread severSocketThread = new SeverSocketThread(
                    "http://www.publish-service.example/HomeNew/index.php?s=API", hashMap, handler, ConstantDescUtils.GAIN_USERINFO_FLAG);
            severSocketThread.start();

        } else {
            DialogUtils.showToast(this, GetStringUtils.getResString(R.string.strg_net_status, PubActy.this));
        }
    }

    /**
     * 设置数据
     *
     * @param newsList
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setData(ArrayList<TypeModel> newsList) {
        // Converts each `TypeModel` into a `HomeType` with the same id and name. A new adapter is
        // built on every call, so any selection highlight is lost and callers must set it again.
        ArrayList<HomeType> types = new ArrayList<>();
        for (TypeModel model : newsList) {
            HomeType type = new HomeType();
            type.setId(model.getTypeId());
            type.setName(model.getTypeName());
            types.add(type);
        }
        pubGvAdapter = new PubGvAdapter(this, types);
        tab_Gv.setAdapter(pubGvAdapter);
        pubGvAdapter.notifyDataSetChanged();
        // Resizes the grid to fit all its rows, so the list shows fully inside the page layout.
        Tools.setListViewHeightBasedOnChildren(tab_Gv);

    }

    /**
     * Posts `api_get_city_name`. The handler shows the city on `place_Rbtn` and then requests the
     * token.
     */
    public void getCityInfo() {
        if (NetUtils.checkNetStates(this)) {

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Action", "api_get_city_name");
            SeverSocketThread severSocketThread = new SeverSocketThread(
                    "http://www.publish-service.example/HomeNew/index.php?s=API", hashMap, handler, ConstantDescUtils.GAIN_CITY_FLAG);
            severSocketThread.start();

        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                DialogUtils.stopProgressDialog(progressDialog);
            }
            DialogUtils.showToast(this, GetStringUtils.getResString(R.string.strg_net_status, PubActy.this));
        }
    }


    /**
     * Posts `api_get_qiniu_token`. It is called from the city branch and again whenever a Qiniu
     * upload fails, to refresh `tokenMsg`.
     */
    public void getTokenInfo() {
        if (NetUtils.checkNetStates(this)) {

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Action", "api_get_qiniu_token");
            SeverSocketThread severSocketThread = new SeverSocketThread(
                    "http://www.publish-service.example/HomeNew/index.php?s=API", hashMap, handler, ConstantDescUtils.SEVEN_FLAG);
            severSocketThread.start();

        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                DialogUtils.stopProgressDialog(progressDialog);
            }
            DialogUtils.showToast(this, GetStringUtils.getResString(R.string.strg_net_status, PubActy.this));
        }
    }

    /**
     * First request of the startup chain. It uses flag 1, which the handler treats as the tag list
     * reply.
     */
    public void getTypeInfo() {
        if (NetUtils.checkNetStates(this)) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Action", "api_indus_release");
            SeverSocketThread severSocketThread = new SeverSocketThread(
                    "http://www.publish-service.example/HomeNew/index.php?s=API", hashMap, handler, 1);
            severSocketThread.start();

        } else {
            DialogUtils.showToast(this, GetStringUtils.getResString(R.string.strg_net_status, PubActy.this));
        }
    }

    /**
     * 发布网络请求
     */
    public void publishArticleInfo(int mid, String title, String artContent, int indusTypeId) {
        // The progress dialog is opened only when a network is present. It stays open until the
        // `PUBLISH_ARTICLE_FLAG` branch closes it.
        if (NetUtils.checkNetStates(this)) {
            progressDialog = DialogUtils.showVersionProDialog(this);
            progressDialog.show();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Action", "api_add_art");
            hashMap.put("mid", mid);
            hashMap.put("title", title);
            hashMap.put("artContent", artContent);
            hashMap.put("indusTypeId", indusTypeId);

            SeverSocketThread severSocketThread = new SeverSocketThread("http://www.publish-service.example/HomeNew/index.php?s=API", hashMap, handler, ConstantDescUtils.PUBLISH_ARTICLE_FLAG);
            severSocketThread.start();

        } else {
            DialogUtils.showToast(this, GetStringUtils.getResString(R.string.strg_net_status, PubActy.this));
        }
    }

    /**
     * Repaints at most once per 100 ms and always on the main thread. The fraction 0–1 becomes a
     * whole percent, so 0.456 shows as "45 %", matching `pro_Bar`'s max of 100.
     */
    private void updateStatus(final double percentage) {
        long now = System.currentTimeMillis();

        if (now - uploadLastTimePoint > 100) {
            uploadLastTimePoint = now;
            AsyncRun.runInMain(new Runnable() {
                @Override
                public void run() {
                    int progress = (int) (percentage * 100);
                    pro_Bar.setProgress(progress);
                    progress_Tv.setText(progress + " %");

                }
            });
        }
    }

    /**
     * Uploads `file` under `key` with the given token. Before calling, the caller must set
     * `replaceFile`, because the completion callback reads that field instead of `file` to decide
     * what to insert.
     */
    private void uploadQi(final String token, final String key, final File file) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // Only the progress callback is set; the other upload options stay null or false.
        UploadOptions opt = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                updateStatus(percent);
            }
        }, null);
        long startTime = System.currentTimeMillis();
        uploadFileLength = file.length();
        uploadLastTimePoint = startTime;

        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {
                // If the progress dialog is already up it is dismissed, otherwise `showPro` opens
                // it. The label is reset to 0 % in both cases.
                if (proDialog != null && proDialog.isShowing()) {
                    proDialog.dismiss();
                } else {
                    showPro();
                }
                progress_Tv.setText("0 %");

            }
        });
        uploadManager.put(file, key, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                if (proDialog != null && proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                // On success the server's `key` is joined to `SEVEN_PATH` to form the remote URL,
                // which is stored in `map` under the local path. The editor shows the local file;
                // the remote URL is swapped in only at publish time.
                if (respInfo.isOK()) {
                    try {
                        String keyData = jsonData.getString("key");
                        if (!TextUtils.isEmpty(keyData)) {
                            Log.i("youyouy", replaceFile.getAbsolutePath());
                            map.put(replaceFile.getAbsolutePath(), ConstantDescUtils.SEVEN_PATH + keyData);
                            // Inserts the image at the cursor and rebuilds the text so the new
                            // `<img>` span gets its drawable. The span appears in plain text as
                            // one U+FFFC character, which publishing later replaces.
                            Editable txt = pub_Rich.getEditableText().insert(pub_Rich.getSelectionStart(),
                                    Html.fromHtml("<br><img src=\"" + replaceFile.getAbsolutePath() + "\"/><br>",
                                            new EditTextImageGetter(context, pub_Rich, dm), null));
                            pub_Rich.setText(Html.fromHtml(Html.toHtml(txt),
                                    new EditTextImageGetter(context, pub_Rich, dm), null));

                        }

                        Log.i("info", "sssrespInfo" + key + "00" + respInfo + "11" + keyData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //上传失败，重新获取token
                    getTokenInfo();
                }

            }
        }, opt);
    }

    /**
     * Object key for the next upload: a second-resolution timestamp, a slash, then the picture
     * name.
     */
    private String qiKey = "";
    /**
     * Local file last prepared for upload, read inside the upload completion callback.
     */
    private File replaceFile = null;
    private String replaceStrg;
    /**
     * Upload token from the last `SEVEN_FLAG` reply. It is empty until that reply arrives, and
     * while empty no upload starts.
     */
    private String tokenMsg = "";

    @TargetApi(Build.VERSION_CODES.M)
    public void initView() {
        tab_Llyt = (LinearLayout) findViewById(R.id.tab_llyt);
        pub_Rich = (EditText) findViewById(R.id.pub_rich);
        // The bottom padding of 50 leaves room under the last line of text.
        pub_Rich.setPadding(10, 10, 10, 50);
        pub_Back_Iv = (ImageView) findViewById(R.id.pub_back_iv);
        pub_Share_Iv = (TextView) findViewById(R.id.pub_share_iv);
        tab_Gv = (GridView) findViewById(R.id.tab_gv);
        up_Tv = (TextView) findViewById(R.id.up_tv);
        show_Tab_Iv = (ImageView) findViewById(R.id.show_tab_iv);
        photo_Iv = (ImageView) findViewById(R.id.photo_iv);
        input_Edtv_Title = (EditText) findViewById(R.id.input_edtv_title);
        place_Rbtn = (RadioButton) findViewById(R.id.place_rbtn);
        help_Pub_Tv = (TextView) findViewById(R.id.help_pub_tv);
        // The progress dialog layout is inflated once here and reused by every upload, because
        // `pro_Bar` and `progress_Tv` are looked up inside it.
        dialogView = LayoutInflater.from(this).inflate(R.layout.up_load_pub, null);
        showRoundProcessDialog(this, dialogView);


    }

    public void showRoundProcessDialog(Context mContext, View layout) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes Home and Search key events while the dialog has focus; all other keys
                // pass through.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        proDialog = new AlertDialog.Builder(mContext).create();
        // Replaces the `AlertDialog` made on the line above with a plain `Dialog` in
        // `home_dialog_screen` style, so only this one is used.
        proDialog = new Dialog(this, R.style.home_dialog_screen);
        proDialog.setOnKeyListener(keyListener);
        pro_Bar = (ProgressBar) layout.findViewById(R.id.pro_bar);
        // A max of 100 matches the whole-percent values that `updateStatus` sets.
        pro_Bar.setMax(100);
        progress_Tv = (TextView) layout.findViewById(R.id.progress_tv);

    }

    /**
     * Spinner dialog shown during the publish and base64-upload requests. Handler branches and
     * network-error paths close it.
     */
    private ProDialog progressDialog;

    View dialogView;

    /**
     * Sets the content after `show()`, putting the dialog's content on the shared `dialogView`.
     */
    public void showPro() {
        proDialog.show();
        proDialog.setContentView(dialogView);
    }

    /**
     * 标签集合父布局
     */
    private LinearLayout tab_Llyt;

    /**
     * 监听
     */
    public void initListener() {
        // Touch listeners rather than click listeners drive these four views. `onTouch` acts on
        // every event it receives and returns false.
        help_Pub_Tv.setOnTouchListener(this);
        pub_Back_Iv.setOnTouchListener(this);
        photo_Iv.setOnTouchListener(this);
        pub_Share_Iv.setOnTouchListener(this);
        tab_Llyt.setOnClickListener(this);
        tab_Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the position so that `onClick` can highlight the same tag again after
                // the grid is rebuilt.
                positionFlag = position;
                TypeModel model = newsRemainList.get(position);
                pubGvAdapter.setSeclectionFlag(position);
                pubGvAdapter.notifyDataSetChanged();

                Log.i("info", "客户端tag====" + model.getTypeName());
                // The tag id comes as a string and is parsed here. This value is what publishing
                // sends as `indusTypeId`.
                indusTypeId = Integer.parseInt(model.getTypeId());
                Log.i("info", "客户端tagId====" + indusTypeId);


            }
        });
    }

    /**
     * Maps local image path to remote URL. The insertion order of a `LinkedHashMap` is kept, and
     * publishing pairs the n-th entry with the n-th U+FFFC character in the text.
     */
    private Map<String, String> map = new LinkedHashMap<>();
    /************************
     * 点击事件
     *************************/

    @Override
    public void onClick(View v) {
        // Handles the three buttons of the photo-source dialog and the tag-area toggle.
        switch (v.getId()) {
            case R.id.take_Photo_tv:
                //先关闭Dialog再调用相机
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                //开启相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its photo to a file under `POSITIVE_Path`, so shared storage
                // must be mounted. Otherwise only a toast is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File myImageDir = new File(POSITIVE_Path);
                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }
                        SimpleDateFormat sdfName = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String keyName = sdfName.format(new Date());
                        // File name = member id + random string + millisecond timestamp + `.jpg`.
                        // It is kept in `takePhoneName` so that request code 2 can find the photo
                        // again.
                        String picName = mid + RegularUtils.getStringRandom()+ keyName + ".jpg";
                        takePhoneName = picName;
                        positiveFile = new File(myImageDir, takePhoneName);
                        tmpuri = Uri.fromFile(positiveFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        // Request code 2 marks a camera result in `onActivityResult`; code 1 marks
                        // a gallery pick.
                        startActivityForResult(intent, 2);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    DialogUtils.showToast(PubActy.this, "请检查您的SD卡");
                }

                break;
            case R.id.images_tv:
                //先关闭Dialog再调用系统相册
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Cleared before each gallery pick so that a success from an earlier compression
                // cannot start an upload for this one.
                isCompressSuccess = false;
                Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(picture, 1);
                break;
            case R.id.cancel_tv:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            case R.id.tab_llyt:
                // Odd counts collapse and even counts expand. The grid starts full with the count
                // at 0, so the first tap collapses it to six tags.
                clickSum++;
                if (0 == clickSum % 2) {

                    up_Tv.setText("收起");
                    show_Tab_Iv.setImageDrawable(getResources().getDrawable(R.drawable.shou));
                    // Shows the full list again and re-selects the remembered tag. Any position
                    // from the full list is valid here.
                    newsRemainList = newsAllList;
                    setData(newsRemainList);
                    if (-1 != positionFlag) {
                        TypeModel model = newsRemainList.get(positionFlag);
                        pubGvAdapter.setSeclectionFlag(positionFlag);
                        pubGvAdapter.notifyDataSetChanged();
                        Log.i("info", "客户端tag====" + model.getTypeName());
                        indusTypeId = Integer.parseInt(model.getTypeId());
                        Log.i("info", "客户端tagId====" + indusTypeId);
                    }
                } else {
                    up_Tv.setText("展开");
                    show_Tab_Iv.setImageDrawable(getResources().getDrawable(R.drawable.zhan));
                    // With fewer than six tags nothing is cut, and only the label and arrow
                    // change.
                    if (newsAllList.size() >= 6) {
                        newsSixList.clear();
                        for (int i = 0; i < 6; i++) {
                            newsSixList.add(newsAllList.get(i));
                        }
                        if (6 == newsSixList.size()) {
                            newsRemainList = newsSixList;
                            setData(newsRemainList);
                            // The earlier choice is highlighted again only if it is among the
                            // first six (positions 0–5). Otherwise `indusTypeId` keeps its old
                            // value without a visible highlight.
                            if (-1 != positionFlag && 5 >= positionFlag) {

                                TypeModel model = newsRemainList.get(positionFlag);
                                pubGvAdapter.setSeclectionFlag(positionFlag);
                                pubGvAdapter.notifyDataSetChanged();
                                Log.i("info", "客户端tag====" + model.getTypeName());
                                indusTypeId = Integer.parseInt(model.getTypeId());
                                Log.i("info", "客户端tagId====" + indusTypeId);
                            }

                        }
                    }
                }

                break;
        }
    }

    /**
     * 正面照片
     */
    private File positiveFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is `Activity.RESULT_OK`, so cancelled pickers and cameras do nothing.
        if (resultCode == -1) {// 如果操作成功
            switch (requestCode) {
                case 1: // 本地图片
                    Cursor c = null;
                    try {
                        Uri selectedImage = data.getData();//用ContentResolver解析资源路径
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Looks up the file-system path of the picked image through the media
                        // `DATA` column. A null result or a missing column throws here and is
                        // caught below.
                        c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumn[0]);
                        String picturePath = c.getString(columnIndex);
                        Log.i("dgs", "picturePath----" + picturePath);
                        SimpleDateFormat sdfName = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String keyName = sdfName.format(new Date());
                        // Unlike camera names, this name has no extension, and the compressed file
                        // is written under this exact name.
                        String picName = mid + RegularUtils.getStringRandom() +  keyName ;
                        Log.i("info", "picName----" + picName);
                        if (!TextUtils.isEmpty(picturePath)) {
                            compressImageFile(picturePath, picName);
                        }
                        // Upload happens only if `compressImageFile` wrote the file. `replaceFile`
                        // is set before `uploadQi`, because its callback reads that field.
                        if (true == isCompressSuccess) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                            String key = sdf.format(new Date());
                            qiKey = key + "/" + picName;
                            replaceStrg = POSITIVE_Path + "/" + picName;
                            replaceFile = new File(replaceStrg);
                            if (!TextUtils.isEmpty(tokenMsg)) {
                                uploadQi(tokenMsg, qiKey, replaceFile);
                            }

                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    break;
                case 2:
                    try {
                        positiveFile = new File(POSITIVE_Path, takePhoneName);
                        // Decodes the camera photo scaled to about 300×300, compresses it further
                        // with `ImageUtils.comp`, and saves it with a `usericon` prefix. The
                        // upload key keeps the name without the prefix.
                        imageBitmap = ImageUtils.optimizeBitmap(ImageUtils.readStream(positiveFile), 300, 300);
                        imageBitmap = ImageUtils.comp(imageBitmap);
                        positiveFile = ImageUtils.saveFile(imageBitmap, POSITIVE_Path, "usericon" + takePhoneName);
                         SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                            String key = sdf.format(new Date());
                            qiKey = key + "/" + takePhoneName;
                            replaceStrg = POSITIVE_Path+"/"+"usericon" + takePhoneName;
                            replaceFile = positiveFile;
                            if (!TextUtils.isEmpty(tokenMsg)) {
                                uploadQi(tokenMsg, qiKey, replaceFile);
                            }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Set true only after `compressImageFile` has written its output file. It is reset before each
     * gallery pick.
     */
    private boolean isCompressSuccess = false;

    /**
     * 压缩图片上传
     *
     * @param picturePath  文件路径
     * @param fileNameStrg 文件名
     */
    private void compressImageFile(String picturePath, String fileNameStrg) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(picturePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //根据要缩放的大小的限制，这里缩放至原来的1/4，
        int size = 4;
        BitmapFactory.Options options = new BitmapFactory.Options();
        //size为一个整数，例如为4时，则图片缩放为原来的1/4
        options.inSampleSize = size;
        Bitmap image = BitmapFactory.decodeStream(is, null, options);

        if (is != null) {
            try {
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //存放到文件
        File myImageDir = new File(POSITIVE_Path);
        if (!myImageDir.exists()) {
            myImageDir.mkdirs();
        }
        String newPath = POSITIVE_Path + "/" + fileNameStrg;
        File file = new File(newPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        //压缩定义好大小之后，生成流，质量定位100
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int per = 100;
        // The first pass in the loop re-encodes at 100 and then drops to 90, 80 and so on. So an
        // image still over 100 KB after three passes ends up at quality 80.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, per, baos);//这里压缩per%，把压缩后的数据存放到baos中
            per -= 10;//每次都减少10
        }
        // Frees the decoded bitmap right away, because only the JPEG bytes in `baos` are needed
        // from here.
        if (image != null && !image.isRecycled()) {
            image.recycle();
            System.gc();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());

            fos.flush();
            fos.close();
            baos.close();
            // Set only after the write and flush succeed, so a failed write leaves the flag false
            // and `onActivityResult` skips the upload.
            isCompressSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Reads the whole file, Base64-encodes it into a `data:image/jpeg;base64,` URI and posts it as
     * `smeta`. The reply comes back under what 16, which inserts the server image path.
     */
    public void upLoadImage(int userId, File imageFile) {
        try {
            byte[] streamPositive = ImageUtils.readStream(imageFile);
            posImageStr = new String(Base64.encode(streamPositive));
            Log.i("info", "posImageStr--->" + posImageStr);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Action", "api_upload_image");
            map.put("mid", userId);
            map.put("smeta", "data:image/jpeg;base64," + posImageStr);

            if (NetUtils.checkNetStates(this)) {

                progressDialog = DialogUtils.showPhotoProDialog(this);
                progressDialog.show();
                SeverSocketThread severSocketThread = new SeverSocketThread(
                        "http://www.publish-service.example/HomeNew/index.php?s=API", map, handler, 16);
                severSocketThread.start();

            } else {
                DialogUtils.showToast(this, GetStringUtils.getResString(R.string.strg_net_status, PubActy.this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 输入标题
     */
    private EditText input_Edtv_Title;
    /**
     * Screen metrics filled in `onCreate` and passed to each `EditTextImageGetter` to size
     * inserted images.
     */
    DisplayMetrics dm;

    /**
     * 触摸事件
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.pub_back_iv:
                // Back opens the main screen and finishes this one, so unsent text is dropped.
                Intent intentPub = new Intent(PubActy.this, MainActivity.class);
                startActivity(intentPub);
                finish();
                break;
            case R.id.pub_share_iv:
                titleStrg = input_Edtv_Title.getText().toString();
                contentStrg = pub_Rich.getText().toString();
                // Replaces each U+FFFC placeholder in turn with an `<img>` tag for the next remote
                // URL in `map`. An image whose upload never finished has no entry, so its
                // placeholder stays.
                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    contentStrg = contentStrg.replaceFirst("\ufffc", "<br><img src=\"" + entry.getValue().toString() + "\"/><br>");
                }
                if (TextUtils.isEmpty(contentStrg)) {
                    DialogUtils.showToast(PubActy.this, GetStringUtils.getResString(R.string.strg_content_msg, PubActy.this));
                    return false;
                }
                // Escapes tags as double braces. Each newline becomes two `{{br}}`, and any three
                // in a row are removed, so "a\n\nb" becomes "a{{br}}{{br}}{{br}}{{br}}b" and then
                // "a{{br}}b", while "a\nb" keeps both.
                contentStrg = contentStrg.replace("<", "{{");
                contentStrg = contentStrg.replace(">", "}}");
                contentStrg = contentStrg.replace("\n", "{{br}}{{br}}");
                contentStrg = contentStrg.replace("{{br}}{{br}}{{br}}", "");

                Log.i("contentStrg", pub_Rich.getEditableText() + "\n" + "----------------------" + contentStrg);
                // The title must be 2 to 15 characters long. After that the content must be
                // non-empty and a tag chosen, or publishing stops with a toast.
                if (TextUtils.isEmpty(titleStrg) || titleStrg.length() < 2 || titleStrg.length() > 15) {
                    Log.i("info", "图片html" + Html.toHtml(pub_Rich.getText()));
                    DialogUtils.showToast(PubActy.this, GetStringUtils.getResString(R.string.input_title_msg, PubActy.this));
                    return false;
                }
                if (TextUtils.isEmpty(contentStrg)) {
                    DialogUtils.showToast(PubActy.this, GetStringUtils.getResString(R.string.strg_content_msg, PubActy.this));
                    return false;
                }
                if (-1 == indusTypeId) {
                    DialogUtils.showToast(PubActy.this, GetStringUtils.getResString(R.string.strg_tab_choose, PubActy.this));
                    return false;
                }
                publishArticleInfo(mid, titleStrg, contentStrg, indusTypeId);

                break;
            case R.id.photo_iv:
                // Builds a new source dialog on each tap. Its three buttons go to `onClick`, which
                // closes the dialog before starting the camera or gallery.
                loadingDialog = new Dialog(PubActy.this, R.style.photo_dialog_screen);
                //相机或者相册的选择
                View takePhotoView = DialogManagerUtil.takePhotoDialog(PubActy.this, R.layout.dialog_photo);
                loadingDialog.setContentView(takePhotoView);
                loadingDialog.setTitle(null);
                loadingDialog.show();
                takePhotoTv = (TextView) takePhotoView.findViewById(R.id.take_Photo_tv);
                imageTv = (TextView) takePhotoView.findViewById(R.id.images_tv);
                cancel_Tv = (TextView) takePhotoView.findViewById(R.id.cancel_tv);
                takePhotoTv.setOnClickListener(this);
                imageTv.setOnClickListener(this);
                cancel_Tv.setOnClickListener(this);

                break;

            case R.id.help_pub_tv:
                Intent intentHelp = new Intent(PubActy.this, HelpActivtiy.class);
                startActivity(intentHelp);
                break;
        }
        // Always returns false, so the touch is never marked as consumed.
        return false;
    }
}
