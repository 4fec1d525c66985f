/*
 * Full-screen popup that lists report reasons loaded from the server and reports the chosen one
 * against objId. Calls must come in this order: showLocationPop first (it stores the context,
 * binds the views and creates handlerHolder), then getListData(type). getListData posts message 0,
 * which requests the reason list (id 9036). The reply fills listReport and posts message 1, which
 * shows the list. Tapping a row posts reasonId with objId (id 9037); success shows a toast and
 * dismisses, and onDismiss restores the screen dimming.
 */
package com.melverio.talkshare.othercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.adapter.OtherCenterReportAdapter;
import com.melverio.talkshare.othercenter.bean.OtherCenterReportBeen;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ScreenUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 他人中心的举报
 */

public class OtherCenterReportPop extends PopupWindow implements PopupWindow.OnDismissListener, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.otherCenterReportListView)
    ListView otherCenterReportListView;
    private Context context;
    private String type;
    /**
     * Either supplied by setReport or replaced by the 9036 reply; row clicks index into this list.
     */
    private List<OtherCenterReportBeen> listReport;
    private HandlerUtils.HandlerHolder handlerHolder;
    private int reportId;
    private String objId;//被举报人id

    /**
     * context must be an Activity, because it is cast to Activity here for dimming and again in
     * onDismiss.
     */
    public OtherCenterReportPop showLocationPop(Context context, View parent) {
        this.context = context;
        // Colour 0x00000000 has alpha 0, so the popup window's own background is invisible.
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View mView;
        mView = View.inflate(context, R.layout.other_center_report, null);
        setContentView(mView);
        // Binding must happen before message 1 arrives, since case 1 uses
        // otherCenterReportListView.
        ButterKnife.bind(this, mView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
//        设置显示的位置
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

//        设置背景为灰色
        ScreenUtils.setScreenTran((Activity) context, 0.5f);
        setOnDismissListener(this);
        // getListData posts through this holder, so calling it before showLocationPop fails.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        return this;
    }

    /**
     * 参数的类型 查询不同的数据，等同一个接口
     */
    public OtherCenterReportPop getListData(String type) {
        this.type = type;
//        去联网获取数据
        handlerHolder.sendEmptyMessage(0);
        return this;
    }

    public OtherCenterReportPop setObjID(String objId) {
        this.objId = objId;//被举报人id
        return this;
    }

    private void getReportList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportType", type);
        // Id 9036 is how onResponse recognises the list reply.
        XTOkHttpUtils.XTOKHttpUtils(params, 9036, 1, "/report", this);
    }

    private void rePortToSever() {
        HashMap<String, String> params = new HashMap<>();
        // reportId is set by onItemClick just before this call.
        params.put("reasonId", reportId + "");
        params.put("objId", objId);
        XTOkHttpUtils.XTOKHttpUtils(params, 9037, 2, "/report", this);
    }

    /**
     * Lets the caller provide a list in advance; a later 9036 reply overwrites it.
     */
    public OtherCenterReportPop setReport(List<OtherCenterReportBeen> listReport) {
        this.listReport = listReport;
        return this;
    }

    /**
     * The cancel button and the frame id both just close the popup.
     */
    @OnClick({R.id.otherCenterReportCancel, R.id.otherCenterReportF})
    void onClick() {
        dismiss();
    }

    @OnItemClick(R.id.otherCenterReportListView)
    void onItemClick(int pos) {
        // pos comes from the list view, which shows this same listReport through the adapter.
        reportId = listReport.get(pos).getId();
        rePortToSever();
    }

    /**
     * 屏幕透明度
     */
    @Override
    public void onDismiss() {
        ScreenUtils.setScreenTran((Activity) context, 1.0f);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Message 0 starts the fetch and message 1 shows the fetched list; other values are
        // ignored.
        switch (msg.what) {
            case 0:
                getReportList();
                break;
            case 1:
                // A new adapter is built each time, so the view always shows the current
                // listReport.
                OtherCenterReportAdapter adapter = new OtherCenterReportAdapter(context, listReport);
                otherCenterReportListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Non-200 replies show backmsg; a null reply shows nothing.
        if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
        } else {
            switch (id) {
                case 9036:
                    listReport = GsonUtil.jsonToArrayList(baseMode.getBackdata(), OtherCenterReportBeen.class);
                    handlerHolder.sendEmptyMessage(1);
                    break;
                case 9037:
                    ToastUtil.show("操作成功");
                    // Dismissing after a successful report also triggers onDismiss, which undims
                    // the screen.
                    dismiss();
                    break;
            }
        }
    }
}
