package com.melverio.talkshare.view.promitdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 屏蔽设置：选“不让TA私聊我”(选项"1")、“不让TA关注我”(选项"2")，确定后提交 /user/shielding。
 * 有选项时保存（POST objMid、shieldingOptions），一个都不选即解除屏蔽（DELETE objMid）。
 * 服务器返回200后回调 shieldResult(是否仍在屏蔽列表, 选项的JSON数组)。
 */
public class ShieldPopu extends PopupWindow implements XTOkHttpUtils.ResponseCallback {

    private static final String OPTION_CHAT = "1";
    private static final String OPTION_FOLLOW = "2";

    private Context context;
    private String objMid;
    private List<String> options;
    private ShieldSelectListener shieldSelectListener;

    public ShieldPopu() {
    }

    /**
     * context must be an Activity, whose window is dimmed while the popup shows.
     */
    public ShieldPopu show(Context context, View parent, String objMid, List<String> options, ShieldSelectListener listener) {
        this.context = context;
        this.objMid = objMid;
        this.shieldSelectListener = listener;
        View view = View.inflate(context, R.layout.popu_shield, null);
        final CheckBox cb_shield_chat = (CheckBox) view.findViewById(R.id.cb_shield_chat);
        final CheckBox cb_shield_follow = (CheckBox) view.findViewById(R.id.cb_shield_follow);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        cb_shield_chat.setText("不让TA私聊我");
        cb_shield_follow.setText("不让TA关注我");
        tv_cancle.setText("取消");
        tv_sure.setText("确定");
        cb_shield_chat.setChecked(options != null && options.contains(OPTION_CHAT));
        cb_shield_follow.setChecked(options != null && options.contains(OPTION_FOLLOW));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> chosen = new ArrayList<>();
                if (cb_shield_chat.isChecked()) {
                    chosen.add(OPTION_CHAT);
                }
                if (cb_shield_follow.isChecked()) {
                    chosen.add(OPTION_FOLLOW);
                }
                submit(chosen);
                dismiss();
            }
        });

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    private void submit(List<String> chosen) {
        options = chosen;
        HashMap<String, String> params = new HashMap<>();
        params.put("objMid", objMid);
        if (chosen.isEmpty()) {
            XTOkHttpUtils.XTOKHttpUtils(params, 9035, 3, "/user/shielding", this);
        } else {
            params.put("shieldingOptions", new Gson().toJson(chosen));
            XTOkHttpUtils.XTOKHttpUtils(params, 9036, 2, "/user/shielding", this);
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode response, int id) {
        if (response == null || !"200".equals(response.getBackcode())) {
            ToastUtil.show(response == null ? "操作失败" : response.getBackmsg());
            return;
        }
        ToastUtil.show("设置成功");
        if (shieldSelectListener != null) {
            shieldSelectListener.shieldResult(!options.isEmpty(), new Gson().toJson(options));
        }
    }

    private void backgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public interface ShieldSelectListener {
        /**
         * @param isShield whether the user is still shielded, i.e. any option is set
         * @param options  the options now set, as a JSON array of strings, e.g. ["1","2"]
         */
        void shieldResult(boolean isShield, String options);
    }
}
