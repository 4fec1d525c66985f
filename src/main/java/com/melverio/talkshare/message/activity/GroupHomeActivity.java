/*
 * Shows a team chat group's profile page and runs the actions on it. These cover loading the group
 * and a short member strip, editing name, intro, card and avatar, toggling notifications,
 * answering an invite or applying to join, and leaving or dissolving the group. Backend calls go
 * through XTOkHttpUtils with a numeric request id, and onResponse switches on that id, so each
 * request method pairs with one case there. Loading is chained: the group info response (1025)
 * sends the member request (1027) and, on success, fills groupInfo, which the click handlers and
 * the member trimming then read. Group-side actions call the NIM TeamService first and only report
 * to the backend from its success callback. The avatar goes picker, upload token, upload, then
 * icon update.
 */
package com.melverio.talkshare.message.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.util.FinifhListener;
import com.netease.nim.uikit.session.util.FinishUtil;
import com.netease.nim.uikit.session.util.TeamUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.adapter.HeadListAdapter;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.message.bean.GroupInfo;
import com.melverio.talkshare.message.nim.GroupOpration;
import com.melverio.talkshare.mine.been.QiNiuTokenBean;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.EditRemarkActivity;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.othercenter.activity.OtherCenterReportPop;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.UpLoadToQiNiuUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.promitdialog.RQCodePopu;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.titlelayout.BottomPopu;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Acts as its own click listener for the member strip and as the callback for every XTOkHttpUtils
 * request it sends.
 */
public class GroupHomeActivity extends BaseActivity implements OnItemClickListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_RQ_code)
    ImageView img_RQ_code;
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.zoomInScrollView)
    ZoomHeardScrollView zoomInScrollView;
    @BindView(R.id.recyclerView_member)
    RecyclerView recyclerView_member;
    @BindView(R.id.img_jpush)
    ImageView img_jpush;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_grounpCard)
    TextView tv_grounpCard;
    @BindView(R.id.image_more)
    ImageView image_more;
    @BindView(R.id.img_member)
    ImageView img_member;
    @BindView(R.id.tv_grounpNumber)
    TextView tv_grounpNumber;
    @BindView(R.id.rl_is_notifiy)
    LinearLayout rl_is_notifiy;
    @BindView(R.id.rl_modify_groupIntroduce)
    RelativeLayout rl_modify_groupIntroduce;
    @BindView(R.id.img_introduce)
    ImageView img_introduce;
    @BindView(R.id.img_group_head)
    SimpleDraweeView img_group_head;
    @BindView(R.id.tv_grounpName)
    TextView tv_grounpName;
    @BindView(R.id.img_group_name)
    ImageView img_group_name;
    @BindView(R.id.tv_group_number)
    TextView tv_group_number;
    @BindView(R.id.tv_intorduce)
    TextView tv_intorduce;
    @BindView(R.id.rl_modify_groupCard)
    RelativeLayout rl_modify_groupCard;
    /**
     * Entries shown in the member strip; after a member response it holds the trimmed list, whose
     * last entry opens the full member list in onItemClick.
     */
    private List<UserInfo> list;
    /**
     * Parsed from the group info response; it stays null until that succeeds, and the handlers
     * that read role, tid or remind need it set.
     */
    private GroupInfo groupInfo;
    /**
     * Used both as the limit sent with the member request and as the number of heads kept for
     * members.
     */
    private int suitSize = 6;//头像展示个数
    /**
     * Item order matters: onItem switches on position, so report must stay at 0 and quit or
     * dissolve at 1.
     */
    private String[] quitItems = {"举报", "退群", "取消"};
    private String[] dissolveItems = {"举报", "解散", "取消"};
    private BottomPopu bottomPopu;
    private String groupId;
    private HeadListAdapter headListAdapter;
    /**
     * Chooses the bottom-button mode: 1 shows send message for members, 2 shows apply to join, 3
     * shows accept and decline; read from the launching intent.
     */
    private int statusCtl = 3;//默认显示同意
    /**
     * _id is sent as the notice id when an invite is accepted or declined; mid is parsed as an int
     * to look up the NIM account passed to acceptInvite and declineInvite.
     */
    private String _id;
    private String mid;

    /**
     * Raw group info response body, handed as it is to the QR code popup.
     */
    private String json;



    /**
     * Receives the cropped image from the picker, previews it locally at once and starts the
     * upload chain through getQiNiuToken.
     */
    private PictureConfig.OnSelectResultCallback resultCallback =
            new PictureConfig.OnSelectResultCallback() {

                @Override
                public void onSelectSuccess(List<LocalMedia> resultList) {
                    if (resultList == null || resultList.size() == 0) {
                        ToastUtil.show("未找到图片，请重新选择");
                    } else {
                        // Takes the cut path so the cropped image, not the original, is previewed
                        // and uploaded.
                        headUrl = resultList.get(0).getCutPath();//裁剪
                        FrescoUtil.getInstance().loadLocalImage(img_group_head, headUrl);
                        img_group_head.setScaleType(ImageView.ScaleType.FIT_XY);
                        getQiNiuToken();
                    }

                }
            };


    /**
     * Set just before exitGroup so its dialog text and confirm action know whether to quit or
     * dissolve.
     */
    private int ctrlType = 1;//1 退出群 2 解散群
    /**
     * Handles taps on the bottom popup menu built in showPopu.
     */
    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions match quitItems and dissolveItems. Index 1 is "退群" for members and "解散" for the owner, so
            // case 1 handles both.
            switch (position) {
                case 0:
                    if (bottomPopu != null && bottomPopu.isShowing()) {
                        bottomPopu.dismiss();
                    }
                    // Reports the group by its id, with the report category fixed to group.
                    new OtherCenterReportPop()
                            .showLocationPop(getContext(), getContentView())
                            .setObjID("" + groupId)
                            .getListData("group");
                    break;
                case 1://退群
                    if (groupInfo.getRole().equals("owner")) {//自己是群主
                        // Example: an owner with peopleNum 1 dissolves at once; with 5 members the
                        // owner is sent to GroupManageActivity instead of leaving here.
                        if (1 >= groupInfo.getPeopleNum()) {//小于或等于一个人,直接解散
                            ctrlType = 2;
                            exitGroup();
                        } else {
                            Intent intent = new Intent(getContext(), GroupManageActivity.class);
                            intent.putExtra("groupName", groupInfo.getTname());
                            intent.putExtra("groupId", groupId);
                            startActivity(intent);
                        }
                    } else {
                        // Non-owners always quit through the NIM service first; see nimExitGroup.
                        ctrlType = 1;
                        exitGroup();
                    }

                    break;
            }
            bottomPopu.dismiss();
        }
    };
    /**
     * Local crop path while uploading, then replaced by the uploaded key that is sent in the icon
     * update.
     */
    private String headUrl;

    /**
     * Opens the picker with cropping on; the numeric config values go to the picture library as
     * they stand, and the result arrives in resultCallback.
     */
    private void chanageHeadPicture() {
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCopyMode(32);
        config.setSelectMode(2);
        config.setEnableCrop(true);
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(getContext(), resultCallback);
    }


    /**
     * Single dispatcher for all bound views; the clickability set in initGroupMemberLimit decides
     * which of these a non-owner can reach.
     */
    @OnClick({R.id.img_group_head, R.id.img_RQ_code, R.id.tv_grounpName, R.id.rl_modify_groupCard, R.id.img_jpush, R.id.tv_grounpNumber, R.id.rl_modify_groupIntroduce, R.id.img_back, R.id.image_more, R.id.btn_left, R.id.btn_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_group_head:
                chanageHeadPicture();//修改群头像
                break;
            case R.id.img_RQ_code://二维码
                // The QR popup only opens once group info has loaded.
                if (groupInfo != null)
                    new RQCodePopu().show(getContext(), findViewById(R.id.container_parent), json, StringUtil.urlHandle(groupInfo.getIcon()), groupInfo.getTname(), groupInfo.getGroupId());
                break;
            case R.id.tv_grounpName://群名称
                // Each edit opens EditRemarkActivity with its code as both type and request code,
                // and onActivityResult writes the returned text back by that code.
                editGroupInfo(1032, tv_grounpName.getText().toString());
                break;
            case R.id.rl_modify_groupCard://我的群名片
                String cardName = tv_grounpCard.getText().toString();
                // Turns the 未设置 placeholder written by initData back into an empty hint.
                if (cardName.equals("未设置")) cardName = "";
                editGroupInfo(1034, cardName);
                break;
            case R.id.img_jpush:
                TeamMessageNotifyTypeEnum notifyType;//群消息打扰
                // Remind "1" means notifications are on, so a tap mutes; any other value turns
                // them on. Local state, icon and backend change only after NIM accepts.
                if (groupInfo.getRemind().equals("1")) {//开启打扰
                    notifyType = TeamMessageNotifyTypeEnum.Mute;//不打扰
                } else {//关闭打扰
                    notifyType = TeamMessageNotifyTypeEnum.All;
                }
                final TeamMessageNotifyTypeEnum type = notifyType;
                NIMClient.getService(TeamService.class).muteTeam(groupInfo.getTid(), notifyType).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (type == TeamMessageNotifyTypeEnum.All) {//开启提醒
                            groupInfo.setRemind("1");
                            img_jpush.setImageResource(R.drawable.jpush_active);
                            groupRemind(1);
                        } else {
                            // Reached after a successful mute: remind becomes "2", the icon
                            // switches to jpush_nor and groupRemind(2) tells the backend.
                            groupInfo.setRemind("2");
                            img_jpush.setImageResource(R.drawable.jpush_nor);
                            groupRemind(2);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.show("设置消息免打扰失败");
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
                break;
            case R.id.tv_grounpNumber://群成员
                // Only reachable for members; initGroupMemberLimit makes this view unclickable for
                // non-members.
                startActivity(new Intent(getContext(), GroupMembersActivity.class).putExtra("groupId", groupId).putExtra("type", 1).putExtra("role", groupInfo.getRole()));
                break;
            case R.id.rl_modify_groupIntroduce://群介绍
                editGroupInfo(1033, tv_intorduce.getText().toString());
                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.image_more://更多
                showPopu();
                break;
            case R.id.btn_left:
                // Decline is only sent in invite mode; the backend notice is updated from
                // resufeCall after NIM succeeds.
                if (statusCtl == 3) {//系统提示拒绝
                    // mid must be a numeric string, otherwise Integer.parseInt throws
                    // NumberFormatException.
                    NIMClient.getService(TeamService.class).declineInvite(groupId, BaseApplication.getInstance().getNimAccid(Integer.parseInt(mid)), "").setCallback(resufeCall);
                }
                break;
            case R.id.btn_right:
                // Sending a message needs both mode 1 and a role; mode 2 applies to join, and
                // every other case, including mode 1 without a role, accepts the invite.
                if (statusCtl == 1 && !TextUtils.isEmpty(groupInfo.getRole())) {//发消息
                    NimUIKit.startTeamSession(getContext(), groupInfo.getTid());
                } else if (statusCtl == 2) {
                    // Sends the join application addressed to the group owner.
                    new GroupOpration().applayJoinGroup(groupInfo.getTid(), groupInfo.getOwner(), groupInfo.getTname());
                } else {
                    NIMClient.getService(TeamService.class).acceptInvite(groupId, BaseApplication.getInstance().getNimAccid(Integer.parseInt(mid))).setCallback(successCall);
                }
                break;
        }
    }

    /**
     * Runs after NIM declines the invite, then marks the notice refused on the backend under
     * request id 1052.
     */
    RequestCallback<Void> resufeCall = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            oprateGroup("refuseGroup", 1052);
        }

        @Override
        public void onFailed(int i) {
            ToastUtil.show("拒绝失败");
        }

        @Override
        public void onException(Throwable throwable) {
            ToastUtil.show("拒绝失败");
        }
    };

    /**
     * Runs after NIM accepts the invite, then marks the notice agreed on the backend under request
     * id 1053.
     */
    RequestCallback<Void> successCall = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            oprateGroup("agreeGroup", 1053);
        }

        @Override
        public void onFailed(int i) {
            ToastUtil.show("同意失败");
        }

        @Override
        public void onException(Throwable throwable) {
            ToastUtil.show("同意失败");
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // For members the last position is the expand entry added in onResponse; non-members see
        // the untrimmed list, so their last real member also opens the full list here.
        if (position == list.size() - 1) {//全部群成员
            startActivity(new Intent(getContext(), VisiteGroupMumbersActivity.class).putExtra("groupId", groupId).putExtra("groupName", groupInfo.getTname()));//其他人查看
        } else {
            Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
            // Any other position opens that member's profile by mid.
            otherCenter.putExtra("mID", list.get(position).getMid());
            startActivity(otherCenter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit returns no data and changes nothing; requestCode is the edit type sent
        // by editGroupInfo.
        if (data != null) {
            String result = data.getStringExtra("result");
            switch (requestCode) {
                case 1032:
                    tv_grounpName.setText(result);
                    break;
                case 1033:
                    tv_intorduce.setText(result);
                    break;
                case 1034:
                    tv_grounpCard.setText(result);
                    break;
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_home;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        // Keeps the default 3 when the intent carries no statusCtl.
        statusCtl = getIntent().getIntExtra("statusCtl", statusCtl);
        _id = getIntentString("_id");
        mid = getIntentString("mid");
        // Hands the avatar block to the scroll view as its header view.
        zoomInScrollView.setHeaderView(findViewById(R.id.rl_chanage_group_photo));
        initRecycleView();
        // Registers this screen with TeamUtil so that a successful quit or dissolve can close it
        // through removeAllActivity.
        TeamUtil.getInstance().addActivity(this);
    }

    /**
     * Non-members see the bottom bar unless in mode 1, with apply in mode 2 and accept plus
     * decline in mode 3. Members only get a send-message button in mode 1, and ll_bottom is only
     * touched for non-members.
     */
    private void displayBotttom() {
        if (TextUtils.isEmpty(groupInfo.getRole())) {
            if (statusCtl != 1) ll_bottom.setVisibility(View.VISIBLE);
            if (statusCtl == 2) {//申请入群
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("申请入群");
            } else if (statusCtl == 3) {
                btn_right.setVisibility(View.VISIBLE);
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setText("同意");
            }
        } else {
            if (statusCtl == 1) {
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("发消息");//显示发消息
            }

        }
    }

    @Override
    protected void initEvent() {

    }

    public void requestGroupInfo() {
        HashMap map = new HashMap();
        map.put("tid", groupId);//tid
        // Request id 1025; its response sends the member request and fills groupInfo.
        XTOkHttpUtils.XTOKHttpUtils(map, 1025, 1, "/im/group", this);
    }

    /**
     * ope is 1 to remind and 2 to stop, the same values later kept in groupInfo's remind.
     */
    public void groupRemind(int ope) {
        HashMap map = new HashMap();
        map.put("tid", groupId);//tid
        map.put("ope", ope + "");//1 提醒，2 不提醒
        XTOkHttpUtils.XTOKHttpUtils(map, 1026, 2, "/im/group/remind", this);
    }


    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A response with empty backdata is dropped here, before any of the failure toasts in the
        // cases below can run.
        if (baseMode == null || TextUtils.isEmpty(baseMode.getBackdata()))
            return;
        switch (id) {
            case 1025://获取群信息
                // Sent before the backcode check, so the member request goes out for every
                // non-empty group info response.
                requestEditingGroupMember();
                if (baseMode.getBackcode().equals("200")) {
                    json = baseMode.getBackdata();
                    groupInfo = GsonUtil.json2bean(baseMode.getBackdata(), GroupInfo.class);
                    if (groupInfo != null)
                        initData();
                } else if (baseMode.getBackcode().equals("30008")) {//此群不存在或已封禁
                    // For a missing or banned group only a toast is shown and initData does not
                    // run.
                    ToastUtil.show("该群不存在或已封禁");
                }
                break;
            case 1027://请求一部分
                if (baseMode.getBackcode().equals("200")) {
                    list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), UserInfo.class);
                    if (list != null) {
                        List<UserInfo> handleList;
                        // Example with suitSize 6: if 4 members come back, all 4 are kept and a
                        // blank entry with mid -2 is appended, giving 5. If 9 come back, the first
                        // 6 are kept and the sixth's mid is overwritten with -2, giving 5 heads
                        // plus the expand entry.
                        if (!TextUtils.isEmpty(groupInfo.getRole())) {//是群成员，展示多少个
                            handleList = new ArrayList<>();
                            int count;
                            if (list.size() > suitSize) {//展示部分
                                count = suitSize;
                            } else {
                                count = list.size();
                            }
                            for (int i = 0; i < count; i++) {
                                handleList.add(list.get(i));
                            }
                            if (handleList.size() < suitSize) {
                                UserInfo userInfo = new UserInfo();
                                userInfo.setMid(-2);
                                handleList.add(userInfo);
                            } else
                                handleList.get(handleList.size() - 1).setMid(-2);//显示展开
                        } else {//只能查看
                            // Non-members see the response as returned, with no expand entry
                            // added.
                            handleList = list;
                        }
                        list = handleList;
                        headListAdapter.setList(list);
                        headListAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case 1030://更新群头像
                // Only a failure is reported; the avatar already shows the local preview.
                if (!baseMode.getBackcode().equals("200")) {
                    ToastUtil.show("上传头像失败");
                }
                break;
            case 1041://退群
                if (baseMode.getBackcode().equals("200")) {
                    ToastUtil.show("成功");
                    // Closes every screen registered with TeamUtil, removes the team from recent
                    // contacts and notifies the finish listener if one is set.
                    TeamUtil.getInstance().removeAllActivity();
                    NIMClient.getService(MsgService.class).deleteRecentContact2(groupInfo.getTid(), SessionTypeEnum.Team);
                    FinifhListener finifhListener = FinishUtil.getInstance().getFinifhListener();
                    if (finifhListener != null) {
                        finifhListener.finishTeam();
                    }
                }
                break;
            case 1053://同意入群
                if (baseMode.getBackcode().equals("200")) {
                    ToastUtil.show("已同意");
                } else {
                    ToastUtil.show("操作失败");
                }
                break;
            case 1052://拒绝入群
                if (baseMode.getBackcode().equals("200")) {
                    ToastUtil.show("已拒绝");
                } else {
                    ToastUtil.show("操作失败");
                }
                break;
            case 1050://申请入群
                if (baseMode.getBackcode().equals("200")) {
                    ToastUtil.show("请求已发送");
                }
                break;
            case 9013://七牛token
                if (baseMode.getBackcode().equals("200")) {
                    QiNiuTokenBean qiNiuTokenBean = GsonUtil.json2bean(baseMode.getBackdata(), QiNiuTokenBean.class);
                    // Caches the token on the application so later uploads skip this request.
                    BaseApplication.getInstance().setQiNiuToken(qiNiuTokenBean.getToken());
                    upLoadToQN();
                }
                break;

        }
    }

    UpLoadToQiNiuUtil.UpLoadResultListener loadresultCallback = new UpLoadToQiNiuUtil.UpLoadResultListener() {
        @Override
        public void upLoadResult(HashMap<String, String> fileKeyHashMap) {
            if (fileKeyHashMap == null || fileKeyHashMap.size() == 0) {
                // Clears the cached token so the next attempt fetches a fresh one.
                BaseApplication.getInstance().setQiNiuToken("");
                ToastUtil.show("网络错误");
            } else {
                // The uploader's result is keyed by absolute file path, so the same HTML-unescaped
                // path that was uploaded is rebuilt to find this file's key.
                File file = new File(StringEscapeUtils.unescapeHtml3(headUrl));
                headUrl = fileKeyHashMap.get(file.getAbsolutePath());
                requestUpdateGroupIcon(headUrl);
            }
        }
    };

    /**
     * Fills the page from groupInfo; it is only called after a successful parse.
     */
    private void initData() {
        displayBotttom();
        img_group_head.setScaleType(ImageView.ScaleType.FIT_XY);
        FrescoUtil.getInstance().loadNetImage(img_group_head, StringUtil.urlHandle(groupInfo.getIcon()));
        tv_group_number.setText("群号：" + groupInfo.getGroupId());
        tv_grounpName.setText(groupInfo.getTname());
        tv_intorduce.setText(groupInfo.getIntro());
        img_RQ_code.setVisibility(View.VISIBLE);//初始化二维码
        // An empty card shows the 未设置 placeholder, which OnClick turns back into an empty hint.
        tv_grounpCard.setText(TextUtils.isEmpty(groupInfo.getGroupRemark()) ? "未设置" : groupInfo.getGroupRemark());
        initGroupMemberLimit();
        // Only "2" shows the off icon; any other remind value shows notifications as on.
        if (groupInfo.getRemind().equals("2")) {//不提醒
            img_jpush.setImageResource(R.drawable.jpush_nor);
        } else {//提醒
            img_jpush.setImageResource(R.drawable.jpush_active);
        }
    }

    @Override
    protected void obtainData() {
        // Starts the load chain with the group info request and sets a fresh adapter on the member
        // strip.
        headListAdapter = new HeadListAdapter(getContext());
        requestGroupInfo();
        headListAdapter.setType(2);
        headListAdapter.setOnItemClickListener(this);
        recyclerView_member.setAdapter(headListAdapter);
    }

    /**
     * Request id 1030; headUrl here is the uploaded key, not the local path.
     */
    private void requestUpdateGroupIcon(String headUrl) {
        HashMap params = new HashMap();
        params.put("tid", groupId);//群TID
        params.put("icon", headUrl);
        XTOkHttpUtils.XTOKHttpUtils(params, 1030, 2, "/im/group/icon", this);
    }

    private void requestEditingGroupMember() {
        HashMap params = new HashMap();
        params.put("tid", groupId);//群TID
        // The limit is suitSize, the same number the member response is trimmed to.
        params.put("limit", suitSize + "");
        XTOkHttpUtils.XTOKHttpUtils(params, 1027, 1, "/im/group/members", this);
    }

    /**
     * Backend update of the invite notice identified by _id; id is 1052 for refuse and 1053 for
     * agree, each handled in onResponse.
     */
    private void oprateGroup(String acitons, int id) {
        HashMap map = new HashMap();
        map.put("id", _id);
        map.put("actions", acitons);
        XTOkHttpUtils.XTOKHttpUtils(map, id, 2, "/groupNotice", this);
    }

    private void getQiNiuToken() {
        // An empty cached token triggers request 9013, whose response uploads; otherwise the
        // cached token is used at once.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getQiNiuToken())) {
            XTOkHttpUtils.XTOKHttpUtils(null, 9013, 1, "/qiniu/token", this);
        } else
            upLoadToQN();
    }

    /**
     * Dissolve and quit share request id 1041, so one onResponse case closes the screens for both.
     */
    private void requestDestoryGroup() {
        HashMap params = new HashMap();
        params.put("tid", groupId);//群TID
        XTOkHttpUtils.XTOKHttpUtils(params, 1041, 3, "/im/group", this);
    }

    /**
     * Only called after NIM quitTeam succeeds.
     */
    private void requestGroupOut() {
        HashMap params = new HashMap();
        params.put("tid", groupId);//群TID
        XTOkHttpUtils.XTOKHttpUtils(params, 1041, 1, "/im/group/out", this);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Lays the member heads out as a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_member.setLayoutManager(linearLayoutManager);
        headListAdapter = new HeadListAdapter(getContext());
        headListAdapter.setType(2);
        headListAdapter.setOnItemClickListener(this);
        recyclerView_member.setAdapter(headListAdapter);
    }

    private void showPopu() {
        if (bottomPopu == null) {     //保证内容中只new一次
            // The popup is built once, so its items stay fixed by the role seen at the first tap.
            if (("owner").equals(groupInfo.getRole()))
                bottomPopu = new BottomPopu(this, dissolveItems);
            else bottomPopu = new BottomPopu(this, quitItems);
        }
        bottomPopu.setOnClickItem(onItem);
        bottomPopu.showDialog(findViewById(R.id.container_parent));
    }

    private void exitGroup() {
        // Confirm runs nimExitGroup for a quit and requestDestoryGroup for a dissolve; cancel only
        // closes the dialog.
        final PromitDialog dialog = new PromitDialog(getContext());
        String content;
        if (1 == ctrlType) {//退出群
            content = "您确定要退出该群吗？";
        } else {
            content = "你确定要解散" + groupInfo.getTname() + "群？";
        }
        dialog.showDialog(content, "取消", "确定");
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (1 == ctrlType) nimExitGroup();
                else requestDestoryGroup();

            }
        });

    }

    private void nimExitGroup() {
        // Leaves the NIM team first; the backend is only told, through requestGroupOut, on
        // success.
        NIMClient.getService(TeamService.class).quitTeam(groupInfo.getTid()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                requestGroupOut();//退群回调
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show("退群失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show("退群失败");
            }
        });
    }

    private void upLoadToQN() {
        // Stops with a prompt if no file exists at headUrl; the upload is given the HTML-unescaped
        // path, and its result arrives in loadresultCallback.
        File file = new File(headUrl);
        if (!file.exists()) {
            ToastUtil.show("未找到图片，请重新选择");
            return;
        }
        UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil().upLoadFile(BaseApplication.getInstance().getQiNiuToken(), new File(StringEscapeUtils.unescapeHtml3(headUrl))).setUpLoadResultListener(loadresultCallback);
    }

    /**
     * id is both the edit type sent to EditRemarkActivity and the request code that
     * onActivityResult switches on.
     */
    private void editGroupInfo(int id, String hint) {
        Intent intent = new Intent(getContext(), EditRemarkActivity.class);
        intent.putExtra("type", id);
        intent.putExtra("editHint", hint);
        intent.putExtra("objectId", groupId);
        startActivityForResult(intent, id);//返回更新
    }

    /**
     * Non-members lose the card, notification row, more menu and member arrow and cannot open the
     * member list; owners can edit name, avatar and intro, other members cannot.
     */
    private void initGroupMemberLimit() {
        if (TextUtils.isEmpty(groupInfo.getRole())) {//不是群成员
            tv_grounpCard.setVisibility(View.GONE);
            rl_is_notifiy.setVisibility(View.GONE);
            image_more.setVisibility(View.GONE);
            img_member.setVisibility(View.GONE);
            tv_grounpNumber.setClickable(false);
        } else {
            if (groupInfo.getRole().equals("owner")) {
                tv_grounpName.setClickable(true);
                img_group_head.setClickable(true);
                rl_modify_groupIntroduce.setClickable(true);
                img_group_name.setVisibility(View.VISIBLE);
                img_introduce.setVisibility(View.VISIBLE);

            } else {
                tv_grounpName.setClickable(false);
                img_group_head.setClickable(false);
                rl_modify_groupIntroduce.setClickable(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the list, view, callback, popup and adapter references before the base
        // teardown.
        if (list != null) list.clear();
        quitItems = null;
        dissolveItems = null;
        btn_left = null;
        btn_right = null;
        zoomInScrollView = null;
        img_jpush = null;
        tv_grounpCard = null;
        rl_is_notifiy = null;
        rl_modify_groupIntroduce = null;
        img_introduce = null;
        img_group_head = null;
        tv_grounpName = null;
        loadresultCallback = null;
        resufeCall = null;
        successCall = null;
        if (bottomPopu != null && bottomPopu.isShowing())
            bottomPopu.dismiss();
        bottomPopu = null;
        if (headListAdapter != null) {
            headListAdapter.setList(null);
            headListAdapter.setOnItemClickListener(null);
            headListAdapter = null;
        }
        recyclerView_member.removeAllViews();
        recyclerView_member.destroyDrawingCache();
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroy();
    }
}
