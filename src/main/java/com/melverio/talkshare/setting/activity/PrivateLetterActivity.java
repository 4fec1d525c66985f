/*
 * Lets the user choose whether private messages (type 1) or group invitations (type 2) are
 * accepted from everyone or only from followed users. The type comes from the "type" intent extra
 * read in initView and picks both the labels and the "uKey" sent to "/user/option". obtainData
 * loads the current value with request 9047 and marks one choice; each tap on either row updates
 * the check icons and saves the choice at once with request 9046.
 */
package com.melverio.talkshare.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 私信选项
 */

public class PrivateLetterActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback{

    @BindView(R.id.ll_attention)
    LinearLayout ll_attention;
    @BindView(R.id.img_attention_choise)
    ImageView img_attention_choise;
    @BindView(R.id.img_all_choise)
    ImageView img_all_choise;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_all)
    TextView tv_all;
    /**
     * Starts false and becomes true only after a tap on the all row.
     */
    private boolean isAll;
    // 1: 私信, 2: 群邀请
    private int type=1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_private_letter;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 1; only 2 switches the labels, while the key branches below
        // test 1==type.
        type=getIntent().getIntExtra("type",1);
        if(type==2){
            tv_attention.setText(getResourceString(R.string.group_accept_attention));
            tv_all.setText(getResourceString(R.string.group_letter_accept_all));
        }
    }

    /**
     * 获取设置状态
     */
    private void getSettingOption() {
        Map<String,String> params=new HashMap<>();
        if(1==type){
            // The key read here matches the one written in setChatType, so the loaded state is the
            // saved one.
            params.put("uKey","privateMsg");
        }else{
            params.put("uKey","groupInvite");
        }
        XTOkHttpUtils.XTOKHttpUtils(params,9047,1,"/user/option",this);
    }

    /**
     * 设置消息接收模式
     */
    private void setChatType() {
        // Both branches send the same uValue strings; only uKey depends on type.
        Map<String,String> params=new HashMap<>();
        if(1==type){
            params.put("uKey","privateMsg");
            if(isAll){
                params.put("uValue","all");
            }else{
                params.put("uValue","onlyAttention");
            }
        }else{
            params.put("uKey","groupInvite");
            if(isAll){
                params.put("uValue","all");
            }else{
                params.put("uValue","onlyAttention");
            }
        }

        XTOkHttpUtils.XTOKHttpUtils(params,9046,2,"/user/option",this);
    }

    @OnClick({R.id.ll_attention,R.id.ll_all})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.ll_attention:
                isAll=false;
                img_attention_choise.setImageResource(R.mipmap.icon_choise);
                img_all_choise.setImageResource(R.mipmap.ijk_circle);
                break;
            case R.id.ll_all:
                isAll=true;
                img_all_choise.setImageResource(R.mipmap.icon_choise);
                img_attention_choise.setImageResource(R.mipmap.ijk_circle);
                break;
        }
        // Runs after either branch, so tapping the row that is already selected sends the value
        // again.
        setChatType();
    }

    @Override
    protected void obtainData() {
        getSettingOption();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode result, int id) {
        // Success here is decided by back code "200" before the data is looked at; on failure the
        // server message is shown when there is a result.
        if(null==result|| !"200".equals(result.getBackcode())){
            if(null!=result){
                ToastUtil.show(result.getBackmsg());
            }
            return;
        }
        // Only the 9047 load is handled; a successful 9046 save has no visible effect.
        switch (id){
            case 9047:
                // Empty data or any value containing "all" marks the all row; only a non-empty
                // value without "all", such as "onlyAttention", marks the followed-users row. Only
                // the icon is set; isAll keeps its value.
                if(!TextUtils.isEmpty(result.getBackdata())&&!result.getBackdata().contains("all")){
                    img_attention_choise.setImageResource(R.mipmap.icon_choise);
                }else{
                    img_all_choise.setImageResource(R.mipmap.icon_choise);
                }
                break;
        }
    }
}
