/*
 * Lets the user type free-text feedback and submit it as a single "feedback" parameter with
 * request id 9001. A KeyboardPatch is created and enabled in initView and disabled in onDestroy,
 * and a spacer view is resized to the status bar height. A reply with non-empty data shows a
 * success toast and closes the screen; a reply with empty data shows the server message and keeps
 * the screen open.
 */
package com.melverio.talkshare.setting.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.setting.util.KeyboardPatch;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 建议反馈
 */

public class FeedBackActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback{

    @BindView(R.id.edit_feed)
    EditText edit_feed;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.v_status_bar)
    View v_status_bar;
    private Context context;
    /**
     * Built in initView and used again in onDestroy, so onDestroy relies on initView having run.
     */
    private KeyboardPatch keyboardPatch;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed;
    }

    @Override
    public void initView() {
         keyboardPatch = new KeyboardPatch(this, getContentView());
        keyboardPatch.enable();
    }

    @Override
    protected void obtainData() {
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams)v_status_bar.getLayoutParams();
        // The spacer takes exactly the status bar's height; a width of -1 is
        // LayoutParams.MATCH_PARENT.
        statusBarParams.height = ScreenUtil.getStatusBarHeight(this);
        statusBarParams.width=-1;
        v_status_bar.setLayoutParams(statusBarParams);
    }

    @Override
    protected void initEvent() {

    }
    @OnClick(R.id.tv_commit)
     void OnClick(View view){
        String con=edit_feed.getText().toString();
        // Only a zero-length text is rejected; spaces alone pass and are sent as typed.
        if(TextUtils.isEmpty(con)){
            ToastUtil.show("意见反馈不能为空");
        }else{
            feedBack(con);
        }
    }
    /**
     * 意见反馈
     */
    private void feedBack(String con) {
        Map<String,String> params=new HashMap<>();
        params.put("feedback",con);
        XTOkHttpUtils.XTOKHttpUtils(params,9001,2,"/feedback",this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reuses the patch built in initView.
        keyboardPatch.disable();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode result, int id) {
        if(null==result||TextUtils.isEmpty(result.getBackdata())){
            // A null result shows no toast at all; a result with empty data shows its message.
            if(null!=result){
                ToastUtil.show(result.getBackmsg());
            }
            return;
        }
        ToastUtil.show("操作成功");
        finish();
    }
}
