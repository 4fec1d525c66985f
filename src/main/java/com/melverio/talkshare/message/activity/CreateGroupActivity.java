/*
 * Lets the user name a new group and pick a cropped head picture, and enables the submit text only
 * once both are set. Submitting shows a progress dialog and fetches an upload token if the
 * app-wide cache is empty. It then uploads the picture and posts the name, the current user id and
 * the uploaded file's key to create the group. Both server replies arrive in onResponse, told
 * apart by request id 9013 (token) or 1023 (create). On success the new team session opens;
 * dismissing the progress dialog cancels pending uploads and HTTP calls.
 */
package com.melverio.talkshare.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.netease.nim.uikit.NimUIKit;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.WebActivity;
import com.melverio.talkshare.mine.been.QiNiuTokenBean;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.OkHttpUtils;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.UpLoadToQiNiuUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

//创建群组
public class CreateGroupActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback, DialogInterface.OnDismissListener {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.img_group_head)
    SimpleDraweeView img_group_head;
    @BindView(R.id.tv_request)
    TextView tv_request;

    /**
     * Set to true only by a successful pick and never reset; together with a non-empty name it is
     * what isCommit checks.
     */
    private boolean isAddImg = false;
    /**
     * Starts empty and holds the cropped local path after a pick. It is used to check that the
     * file exists and to look up its key in the upload result.
     */
    private String headUrl = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initView() {
        // Submission stays disabled until changeClickable sees both a name and a picture.
        tv_comment.setClickable(false);
        editText.addTextChangedListener(editTextListener);
    }

    TextWatcher editTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so clearing the name disables submit again.
            changeClickable();
        }
    };

    @OnClick({R.id.tv_comment, R.id.img_add, R.id.img_group_head, R.id.tv_request})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment://创建群
                if (isCommit()) {
                    // Counts the untrimmed text, so a 9-character name, spaces included, is
                    // rejected here before any network work starts.
                    if (editText.getText().toString().length() > 8) {
                        ToastUtil.show(R.string.msg_create_group_hint);
                        return;
                    }
                    ToastUtil.showProgress(getContext());
                    // Backing out of the progress dialog then goes through onDismiss, which
                    // cancels whichever step of the token, upload and create chain is running.
                    ToastUtil.getProgress().setOnDismissListener(this);
                    getQiNiuToken();
                } else {
                    ToastUtil.show("群头像和群名称为必填");
                }
                break;
            case R.id.img_group_head://添加群头像
                chanageHeadPicture();
                break;
            case R.id.img_add:
                chanageHeadPicture();
                break;
            case R.id.tv_request:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("type", 8));
                break;
        }
    }

    /**
     * Opens the picker with cropping enabled; the choice arrives later in resultCallback, which
     * updates the preview and the state.
     */
    private void chanageHeadPicture() {
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCopyMode(32);
        config.setSelectMode(2);
        config.setEnableCrop(true);
        //调用方法进行初始化
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(getContext(), resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // A null or empty result leaves the earlier picture and state untouched and only shows
            // a toast.
            if (resultList != null && resultList.size() != 0) {
                isAddImg = true;
                // Only the first result's cropped path is used. headUrl keeps this local path;
                // the returned key is passed straight to the create request.
                headUrl = resultList.get(0).getCutPath();
                FrescoUtil.getInstance().loadLocalImage(img_group_head, headUrl);
                img_group_head.setScaleType(ImageView.ScaleType.FIT_XY);
                img_add.setVisibility(View.GONE);
                // Needed because picking an image does not fire the text watcher, so the submit
                // state would otherwise stay stale.
                changeClickable();
            } else {
                ToastUtil.show("未找到图片，请重新选择");
            }
        }
    };

    private void getQiNiuToken() {
        // The token is cached in BaseApplication and reused across uploads; it is fetched only
        // when the cache is empty, and that reply resumes the chain under id 9013.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getQiNiuToken())) {//需要获取七牛Token
            XTOkHttpUtils.XTOKHttpUtils(null, 9013, 1, "/qiniu/token", this);
        } else {//已获取Token，直接上传图片
            upLoadToQN();
        }
    }

    private void upLoadToQN() {
        // A missing file ends the chain here, so the progress dialog must be closed now because no
        // upload callback will follow.
        if (!(new File(headUrl).exists())) {
            ToastUtil.dimssProgress();
            ToastUtil.show("未找到图片，请重新选择");
        } else {
            UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil().upLoadFile(BaseApplication.getInstance().getQiNiuToken(), new File(StringEscapeUtils.unescapeHtml3(headUrl))).setUpLoadResultListener(loadresultCallback);
        }
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {

    }

    UpLoadToQiNiuUtil.UpLoadResultListener loadresultCallback = new UpLoadToQiNiuUtil.UpLoadResultListener() {
        @Override
        public void upLoadResult(HashMap<String, String> fileKeyHashMap) {
            if (fileKeyHashMap != null && fileKeyHashMap.size() != 0) {
                // The result map is looked up by the absolute path of the same unescaped File that
                // was uploaded, and the value found becomes the icon field.
                requestCreateGroup(fileKeyHashMap.get(new File(StringEscapeUtils.unescapeHtml3(headUrl)).getAbsolutePath()));
            } else {
                // Clearing the cached token makes the next attempt fetch a fresh one instead of
                // reusing one that may have caused the failure.
                BaseApplication.getInstance().setQiNiuToken("");
                ToastUtil.dimssProgress();
                ToastUtil.show("网络错误");
            }
        }
    };

    //创建群组
    private void requestCreateGroup(String headUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tname", editText.getText().toString().trim());
        // The owner is the stored int user id turned into a string; the name is trimmed here,
        // unlike in the length and empty checks.
        params.put("owner", SharedPreferencesUtil.getInstance().getIntData("userId") + "");
        params.put("icon", headUrl);
        XTOkHttpUtils.XTOKHttpUtils(params, 1023, 2, "/im/group", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Any failed request, token or create, ends the chain the same way.
        ToastUtil.dimssProgress();
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A null reply or an empty backdata closes the progress dialog without a message, whatever
        // the id.
        if (baseMode == null || TextUtils.isEmpty(baseMode.getBackdata())) {
            ToastUtil.dimssProgress();
            return;
        }
        switch (id) {
            case 1023://创建群
                ToastUtil.dimssProgress();
                if (baseMode.getBackcode().equals("200")) {
                    try {
                        JSONObject object = new JSONObject(baseMode.getBackdata());
                        // optString gives an empty string when "tid" is absent, and the session is
                        // still started with it.
                        String tid = object.optString("tid");
                        NimUIKit.startTeamSession(getContext(), tid);
                        // Finishing means leaving the new session does not return to this form.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show("网络错误");
                    }
                } else {
                    ToastUtil.show("网络错误");
                }
                break;
            case 9013://获取七牛Token成功
                if (baseMode.getBackcode().equals("200")) {
                    QiNiuTokenBean qiNiuTokenBean = GsonUtil.json2bean(baseMode.getBackdata(), QiNiuTokenBean.class);
                    // The progress dialog stays up because the chain continues with the upload.
                    BaseApplication.getInstance().setQiNiuToken(qiNiuTokenBean.getToken());
                    upLoadToQN();
                } else {
                    ToastUtil.dimssProgress();
                    ToastUtil.show("网络错误");
                }
                break;
        }
    }

    private boolean isCommit() {
        // The check uses the untrimmed text, so a name made only of spaces counts as filled.
        return isAddImg && !TextUtils.isEmpty(editText.getText().toString());
    }

    private void changeClickable() {
        if (isCommit()) {
            tv_comment.setClickable(true);
            tv_comment.setTextColor(getResourceColor(R.color.text_black));
        } else {
            tv_comment.setClickable(false);
            tv_comment.setTextColor(getResourceColor(R.color.tab_txt_n));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e("clickBack", "clickBack");
        // Cancels every pending upload and every call tracked by the shared OkHttpUtils instance,
        // not only this screen's requests.
        UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil().cancelAllUpLoad();
        OkHttpUtils.getInstance().cancelAll();
        ToastUtil.dimssProgress();
    }
}
