/*
 * Creates a chat group from a picked, cropped head image and a typed name, then opens the new
 * group chat. Tapping the head or add image opens the picture picker, whose callback stores the
 * cropped file in headFile and shows it. The title's right text checks the input and starts a
 * chain on handler: fetch an upload token from /Upload when none is cached, upload headFile to
 * Qiniu, POST the name and uploaded key to /ChatGroup/create, and on success call toNext.
 * isClickable is cleared when the chain starts and set back on the failure replies, so a second
 * tap cannot start a second chain.
 */
package com.melverio.talkshare.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseActy;
import com.melverio.talkshare.acty.CommonQuestionActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.UploadImgThead;
import com.melverio.talkshare.view.TitleLayout;
import com.yalantis.ucrop.entity.LocalMedia;

import io.rong.imkit.RongIM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 创建群组
 * </p>
 */
public class CreateGrroupActivity extends BaseActy {
    private TitleLayout titleLayout;
    private TextView tv_request;
    private EditText editText;
    private ImageView img_group_head, img_add;
    /**
     * This is the cropped image chosen in the picker. It is checked for existence before submit
     * and again when the token reply arrives.
     */
    private File headFile;
    private UploadManager uploadManager;
    /**
     * This holds the upload token from /Upload. Once it is filled, later submissions skip the
     * token request and upload at once.
     */
    private String tokenQ = "";
    private String photo = "";//本地路径

    public CreateGrroupActivity() {
    }

    private final int CREATE_GROUP = 1;//创建群组

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_grroup);
        // All uploads from this screen go through this single UploadManager, fixed to zone0.
        Configuration config = new Configuration.Builder().zone(FixedZone.zone0).build();
        uploadManager = new UploadManager(config);
        initView();
    }

    private void initView() {
        tv_request = (TextView) findViewById(R.id.tv_request);
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_group_head = (ImageView) findViewById(R.id.img_group_head);
        editText = (EditText) findViewById(R.id.editText);
        initListener();
    }

    private void initListener() {
        img_group_head.setOnClickListener(onClick);
        img_add.setOnClickListener(onClick);
        tv_request.setOnClickListener(onClick);
        titleLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // Checks run in this order: no submit pending, then a picked file that still
                // exists, then a trimmed name of 1 to 15 characters. For example, a 16-character
                // name gets a toast and nothing is sent.
                if (isClickable) {
                    if (headFile != null && headFile.exists()) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.setToast(CreateGrroupActivity.this, "请输入群名称");
                        } else if (content.length() > 15) {
                            ToastUtil.setToast(CreateGrroupActivity.this, "请输入15个字以内的群名称");
                        } else {
                            // This is cleared before the request, so repeated taps during the
                            // network chain only write a log line.
                            isClickable = false;
                            createGroupRequest();
                        }
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.setToast(getApplicationContext(), "未找到群头像，请重新选择");
                    }
                } else {
                    LogUtils.e("创建群组正在提交.....不能在此点击");
                }
            }
        });
    }

    private boolean isClickable = true;    //是否可以再点击

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_group_head:
                case R.id.img_add:
                    // Both head views open the same picker with cropping on, and the choice
                    // arrives in resultCallback.
                    FunctionConfig config = new FunctionConfig();
                    config.setEnableCrop(true);
                    config.setType(1);
                    config.setCopyMode(32);
                    config.setSelectMode(2);
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(CreateGrroupActivity.this, resultCallback);
                    break;
                case R.id.tv_request:
                    Intent question = new Intent(CreateGrroupActivity.this, CommonQuestionActy.class);
                    question.putExtra("typeId", ConstantDescUtils.CREATE_GROUP_TYPE);
                    startActivity(question);
                    break;
            }
        }
    };
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // Only the first selected item is used, and its cropped path becomes the head. Nothing
            // is uploaded here; the upload happens on submit.
            headFile = new File(resultList.get(0).getCutPath());
            photo = resultList.get(0).getCutPath();
            img_add.setVisibility(View.GONE);
            img_group_head.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(getApplicationContext()).load(headFile).into(img_group_head);
            ToastUtil.setToast(getApplicationContext(), "上传成功");
        }
    };

    /**
     * Uploads file under a fresh key and, on success, sends the create request, so tokenQ must be
     * filled first.
     */
    private void upLoadToQiNiu(final File file) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The key is the date as yyyyMMdd, the user's mid, an underscore and the device brand,
        // followed by the time as HHmmss. For mid 42 and brand B its shape is <date>42_B<time>.
        String upKeyFirst = sdf.format(new Date()) + SharedPreferencesUtil.getMid(getApplicationContext()) + "_" + Build.BRAND;
        SimpleDateFormat sy = new SimpleDateFormat("HHmmss");
        String upkeyLast = sy.format(new Date());
        String keyName = upKeyFirst + upkeyLast;
        UploadImgThead upLoad = new UploadImgThead(uploadManager, file, keyName, tokenQ, "");
        upLoad.setUploadListener(new UploadImgThead.UploadListener() {
            @Override
            public void upLoadListener(Object object, int isSucess, JSONObject jsonData) {
                if (1 == isSucess) {
                    try {
                        // The stored head value is SEVEN_PATH joined to the key that the upload
                        // reply returns, not the local path.
                        String keyData = ConstantDescUtils.SEVEN_PATH + jsonData.getString("key");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("name", editText.getText().toString().trim());
                        map.put("head", keyData);
                        new HttpGetUtils("/ChatGroup/create", map, handler, "POST", CREATE_GROUP).start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (jsonData.toString().contains("file exists")) {
                    upLoadToQiNiu(file);
                } else {
                    // Any other upload failure ends the chain and allows a new submit.
                    isClickable = true;
                    ToastUtil.setToast(getApplicationContext(), "图片上传失败，请稍候重试！");
                }
            }
        });
        upLoad.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATE_GROUP:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    if (baseMode.getBackcode().equals("1001")) {

                        // On success, the reply's string backdata is the new group's id.
                        toNext(baseMode.getStrBackdata());
                    } else isClickable = true;
                    break;
                case ConstantDescUtils.SEVEN_FLAG:
                    // The file is checked again because it can be gone by the time the token reply
                    // arrives.
                    if (headFile.exists()) {
                        if (ConstantDescUtils.ERROR_GLAG != msg.arg1) {
                            BaseMode baseModeToken = (BaseMode) msg.obj;
                            SignResModel token = GsonUtil.json2bean(baseModeToken.getBackdata(), SignResModel.class);
                            // The token is cached in tokenQ, so a later submit skips the token
                            // request.
                            tokenQ = token.getToken();
                            upLoadToQiNiu(headFile);
                        } else {
                            ToastUtil.setToast(getApplicationContext(), "上传失败，请稍候再试");
                            progressDialog.dismiss();
                            isClickable = true;
                        }
                    } else {
                        ToastUtil.setToast(getApplicationContext(), "上传失败，请稍候再试");
                        progressDialog.dismiss();
                        isClickable = true;
                    }
                    break;
                case 36:
                    // For msg.what 36 the progress dialog closes first. ERROR_GLAG in arg1
                    // re-enables submit; any other value shows headFile.
                    progressDialog.dismiss();
                    if (ConstantDescUtils.ERROR_GLAG == msg.arg1) {
                        isClickable = true;      //能再点击
                        ToastUtil.setToast(getApplicationContext(), "上传失败");
                    } else {
                        Picasso.with(getApplicationContext()).load(headFile).into(img_group_head);
                        ToastUtil.setToast(getApplicationContext(), "上传成功");
                    }
                    break;
            }
        }
    };

    //进入群聊并关闭当前页面
    private void toNext(String groudId) {
        // The id can arrive in number form such as "123.0". The trailing ".0" is cut, so the chat
        // opens for "123".
        if (groudId.endsWith(".0")) {
            groudId = groudId.substring(0, groudId.length() - 2);
            LogUtils.e("http", "创建群组ID：" + groudId);
        }
        // The chat title is the trimmed name from the edit text, the same value sent in the create
        // request.
        RongIM.getInstance().startGroupChat(this, groudId, editText.getText().toString().trim());
        // Finishing removes this form from the back stack once the group exists.
        finish();
    }

    private void createGroupRequest() {
        // Only the token request shows the progress dialog; the failure branches dismiss it.
        if (tokenQ.isEmpty()) {
            // 获取上传token,准备上传名字与图片
            HttpGetUtils httpGetUtils = new HttpGetUtils("/Upload", null, handler, "GET", ConstantDescUtils.SEVEN_FLAG);
            httpGetUtils.showProgress(this);
            httpGetUtils.start();
        } else {
            upLoadToQiNiu(headFile);
        }
    }
}
