package com.melverio.talkshare.message.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.recent.listener.RecentContactsListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.CreateGroupActivity;
import com.melverio.talkshare.message.activity.GroupHomeActivity;
import com.melverio.talkshare.message.activity.GroupListActivity;
import com.melverio.talkshare.message.activity.MsgCommentActivity;
import com.melverio.talkshare.message.activity.SystemMessageActivity;
import com.melverio.talkshare.message.activity.VisiteFriendActivity;
import com.melverio.talkshare.message.bean.GroupInfo;
import com.melverio.talkshare.message.extension.RedPacketAttachment;
import com.melverio.talkshare.message.extension.RedPacketOpenedAttachment;
import com.melverio.talkshare.message.extension.StickerAttachment;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.promitdialog.RightTopPopu;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements RecentContactsListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.img_add)
    ImageView img_add;

    RecentContactsFragment recentContactsFragment;

    private FragmentManager fragmentManager;

    private RightTopPopu popu;
    private String[] menuItems = {"创建群组", "邀请好友", "扫一扫"};
    private int REQUEST_CODE = 1001;
    private final int PERMISSION_CAMERA = 1110;
    @BindView(R.id.v_status_bar)
    View v_status_bar;

    private int xtMsgUnreadCount = 0;
    private int nimMsgUnreadCount = 0;

    public static MessageFragment newInstance(Bundle bundle) {
        MessageFragment f = new MessageFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    public int getContentViewId() {
        return R.layout.message_main;
    }


    MainActivity activity;

    @Override
    protected void initView() {
        fragmentManager = getChildFragmentManager();
        activity = (MainActivity) getActivity();
        ZXingLibrary.initDisplayOpinion(getActivity());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_status_bar.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(getActivity());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        v_status_bar.setLayoutParams(params);
    }

    @Override
    protected void initEvent() {
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightPopu();
            }
        });
    }

    @Override
    protected void obtainData() {
        addRecentContactsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        Notifyrefresh();//刷新头部信息
    }

    public void Notifyrefresh() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
            reauestCount();
        }
    }

    private void addRecentContactsFragment() {
        recentContactsFragment = new RecentContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", SharedPreferencesUtil.getInstance().getStringData("UserToken"));
        recentContactsFragment.setArguments(bundle);
        recentContactsFragment.setRecentContactsListener(this);
        recentContactsFragment.setContainerId(R.id.fl_message_container);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_message_container, recentContactsFragment);
        transaction.commit();
        // 在初始化RecentContactsFragment后之后添加
        setRecentFragmentListener();
    }

    @Override
    public void toComment() {
        startActivity(new Intent(getActivity(), MsgCommentActivity.class));
    }

    @Override
    public void toGroupList() {
        startActivity(new Intent(getActivity(), GroupListActivity.class));
    }

    @Override
    public void toSystem() {
        startActivity(new Intent(getActivity(), SystemMessageActivity.class));
    }

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                    break;
                case 1://邀请好友
                    startActivity(new Intent(getActivity(), VisiteFriendActivity.class));
                    break;
                case 2:
                    getPermissiom();
                    break;
            }
            if (popu != null) {
                popu.dismiss();
            }
        }
    };

    private void showRightPopu() {
        popu = new RightTopPopu(getActivity());
        popu.setData(menuItems);
        popu.setOnItemClick(onItem);
        popu.showNoAnimation(getmContentView().findViewById(R.id.ll_parent));
    }


    private void getPermissiom() {
        if (Build.VERSION.SDK_INT > 22) {
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
            } else {
                startCapture();
            }
        } else {
            startCapture();
        }
    }

    private void startCapture() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCapture();
                } else {
                    ToastUtil.show("请手动打开相机权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求码为相机权限码时，再打开扫码界面
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        switch (requestCode) {
            case PERMISSION_CAMERA:
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE);
                break;
        }
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (GsonUtil.isGoodJson(result)) {
                        GroupInfo groupInfo = GsonUtil.json2bean(result, GroupInfo.class);
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getTid())) {
                            Intent intent = new Intent(getContext(), GroupHomeActivity.class);
                            intent.putExtra("groupId", groupInfo.getTid());//传过来的群号
                            intent.putExtra("statusCtl", 2);
                            intent.putExtra("mid", SharedPreferencesUtil.getInstance().getIntData("userId"));
                            startActivity(intent);
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.show("解析二维码失败");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取评论和系统消息的未读数
     **/
    private void reauestCount() {
        XTOkHttpUtils.XTOKHttpUtils(null, 1047, 1, "/getMsgNum", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null) {
            switch (id) {
                case 1047:
                    try {
                        JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                        int comment = jsonObject.optInt("comentNums");
                        int system = jsonObject.optInt("systemNums");
                        xtMsgUnreadCount = comment + system;
                        recentContactsFragment.refreshHeadView(system, comment);
                        nimMsgUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        activity.setTotalRedUnreadNum(xtMsgUnreadCount + nimMsgUnreadCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 设置最近联系人列表的回调
     */
    private void setRecentFragmentListener() {
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                nimMsgUnreadCount = unreadCount;
                if (activity != null) {
                    activity.setTotalRedUnreadNum(xtMsgUnreadCount + nimMsgUnreadCount);
                }
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 单聊或群聊，普通点击事件处理方案
                switch (recent.getSessionType()) {
                    case P2P:
                        NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                } else if (attachment instanceof RedPacketAttachment) {
                    return "[红包]";
                } else if (attachment instanceof RedPacketOpenedAttachment) {
                    return ((RedPacketOpenedAttachment) attachment).getDesc(recentContact.getSessionType(), recentContact.getContactId());
                } else if (attachment instanceof RedPacketOpenedAttachment) {
                    return ((RedPacketOpenedAttachment) attachment).getDesc(recentContact.getSessionType(), recentContact.getContactId());
                }
                // 其他的自定义消息不在这里解析
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }

                return null;
            }
        });
    }

}
