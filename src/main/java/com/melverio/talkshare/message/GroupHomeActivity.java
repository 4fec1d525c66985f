/*
 * Shows one chat group's home screen and handles its group actions. The group id comes from the
 * launching intent, and a GET request fetches the details. When the handler receives the reply, it
 * fills in the name, head image, name card, introduction, the do-not-disturb toggle and a
 * horizontal strip of members. Every network call runs through HttpGetUtils, which posts its reply
 * back to the single handler, and the handler dispatches on msg.what. The handler and the
 * listeners share groupDetial, memberList, groupPersonNum, isGourpMain, ctrlType, tokenQ and
 * headFile. The owner can change the head image (pick, get a token, upload, then set it on the
 * server), and members can report the group or quit it.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.adapter.NewArticalPariseAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.GroupDetial;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.model.ReportModel;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.UploadImgThead;
import com.melverio.talkshare.view.BottomPopu;
import com.melverio.talkshare.view.PromptDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds itself to RongCloudEvent's activity list in onCreate, so that a successful quit or dissolve
 * can call removeAllActivity on that list.
 */
public class GroupHomeActivity extends BaseThemeActy
{
    private static final int REFUSE_GROUP_FLAG = 7; // 拒绝加入群组
    private static final int AGREE_GROUP_FLAG = 8; // 同意加入群组
    private ZoomHeardScrollView zoomInScrollView;
    private RelativeLayout rl_chanage_group_photo, rl_modify_groupCard, rl_modify_groupName,rl_friendList,rl_modify_groupIntroduce;
    private ImageView img_group_head,img_group_name,img_introduce;
    private TextView tv_grounpCard,tv_grounpName,tv_intorduce,right_Text,tv_grounpNumber;
    private RecyclerView rv_group_member;
    private ImageView bag_back_iv,image_more,toggle_msg;
    private View rl_is_notifiy; // a LinearLayout in the layout message/activity/GroupHomeActivity shares
    private BottomPopu bottomPopu;
    private BottomPopu reportPopu;
    private Button btn_right;

    private String groupName = ""; // 群名称
    /**
     * Item positions must line up with onItem: 0 reports, 1 quits or dissolves, and 2 ("取消") falls
     * through to the default case, which only dismisses the popup.
     */
    private String[] quitItems = new String[]
            {"举报", "退群", "取消"};
    private String[] dissolveItems = new String[]
            {"举报", "解散", "取消"};

    /**
     * Replaced in onCreate by the "groupId" extra with any trailing ".0" stripped, and sent as
     * cloud_id or g_id in every group request.
     */
    private String groupId = "-1"; // 群id
    /**
     * Set from the loaded member count in setData and lowered when the member screen reports
     * removals; a value of 1 or less switches the popup and the owner's action to dissolving.
     */
    private int groupPersonNum = 0;
    private int ctrlType = 1; // 1退群，2解散群
    private Context mContext;
    private boolean isGourpMain = false; // 是否是群主

    /**
     * Upload token kept after the first SEVEN_FLAG reply; while it is empty, choosing a head image
     * first asks the server for one.
     */
    private String tokenQ = "";
    /**
     * Holds the cropped image chosen last; the token reply and the upload result both read it
     * later, so it must be set before those arrive.
     */
    private File headFile = null;
    private UploadManager uploadManager;

    /**
     * Filled from the detail reply's user_list; lastList may be this very list, so entries
     * appended to lastList can end up here too.
     */
    private List<MorePraram> memberList;
    private NewArticalPariseAdapter memberAdapter;
    private GroupDetial groupDetial;
    private GroupDetial.DetialInfo detialInfo;

    /**
     * Holds "ON" or "OFF" as the server sends it, and the toggle flips it locally before the
     * change is confirmed.
     */
    String disturb;
    /**
     * These what codes, together with 36 and ConstantDescUtils.SEVEN_FLAG, select the handler
     * branch for each reply, so they must stay distinct from each other.
     */
    private final int UPLOAD_GROUP_HEAD = 1;
    private final int GET_GROUP_DETIAL_FLAG = 3; // 获取群组详情

    private final int EXIT_GROUP_FLAG = 2; // 退群
    private final int REPORT_RESAON_GROUP_FLAG = 9; // 群组举报原因
    private final int REPORT_GROUP_FLAG = 5; // 群组举报

    private final int GROUP_EXTT_REQUEST = 21;
    /**
     * Request code for the member screen; its result carries the members removed there.
     */
    private final int OPRATE_REQUEST = 22;
    /**
     * Read from the "from" extra before initView runs; a value of 1 shows the send-message button.
     */
    int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_home);
        mContext = this;
        // The Qiniu upload manager is built once with a fixed zone and reused for every head image
        // upload from this screen.
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone0)
                .build();
        uploadManager = new UploadManager(config);
        Intent intent = getIntent();
        if (intent != null)
        {
            // from must be read before initView, because initView checks it to decide whether to
            // show btn_right.
            from = intent.getIntExtra("from", 0);
            // The "groupId" extra is required: without it groupId would be null and the endsWith
            // call would throw.
            groupId = intent.getStringExtra("groupId");
            // The id can arrive with a trailing ".0", as a number printed as a double would. The
            // last two characters are dropped, so "12345.0" becomes "12345".
            if (groupId.endsWith(".0"))
            {
                groupId = groupId.substring(0, groupId.length() - 2);
            }
        }
        // initView must come first, because initListener and the right_Text call below use the
        // views it looks up.
        initView();
        initListener();
        right_Text.setVisibility(View.GONE);
        // The request is asynchronous; the texts, the toggle and the member strip stay empty until
        // the GET_GROUP_DETIAL_FLAG reply reaches the handler.
        loadGroupDetial();
        RongCloudEvent.getInstance()
                .getActivityList()
                .add(this);
    }

    /**
     * 计算尺寸
     */
    private void setDataAdapter()
    {
        // Computes how many member icons fit in one row: (screen width minus 50 dp) divided by 60
        // dp, minus one slot. On a 1080 px screen where 50 dp and 60 dp come to 150 and 180 px,
        // 930 / 180 = 5, so suitSize is 4.
        int widthh = 50;
        WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        int itemWidth = PxUtils.dpToPx(60, mContext);
        int width = wm.getDefaultDisplay()
                .getWidth() - PxUtils.dpToPx(widthh, mContext);
        int suitSize = width / itemWidth - 1;
        LogUtils.e("sizesize", "size:" + suitSize);
        lastList = new ArrayList<MorePraram>();
        // With more members than fit, only the first suitSize are copied into a new list.
        // Otherwise lastList is memberList itself, so the entry item added next is also appended
        // to memberList.
        if (memberList.size() > suitSize)
        {
            int i = 0;
            for (MorePraram morePraram : memberList)
            {
                if (i < suitSize)
                {
                    lastList.add(morePraram);
                    i++;
                } else
                {
                    break;
                }
            }
        } else
        {
            lastList = memberList;
        }
        // The strip always ends with the "-2" sentinel, which opens the full member list when
        // tapped.
        lastList.add(getLastItem());
        // The adapter is created on the first call only; later calls swap in the new list and
        // redraw.
        if (memberAdapter == null)
        {
            memberAdapter = new NewArticalPariseAdapter(this, lastList);
            memberAdapter.setSelectItemListener(onClickAdapterItem);
            memberAdapter.setWidth(widthh);
            rv_group_member.setAdapter(memberAdapter);
        } else
        {
            memberAdapter.setmDatas(lastList);
            memberAdapter.notifyDataSetChanged();
        }
    }

    private List<MorePraram> lastList = null;

    /**
     * Builds the sentinel entry whose mid "-2" selectItem and updataMember both recognise; no
     * other field is set.
     */
    private MorePraram getLastItem()
    {
        MorePraram member = new MorePraram();
        member.setMid("-2");
        return member;
    }
    NewArticalPariseAdapter.SelectItemListener onClickAdapterItem = new NewArticalPariseAdapter.SelectItemListener()
    {
        @Override
        public void selectItem(int position)
        {
            // Taps are resolved against lastList, the list currently shown, rather than
            // memberList.
            String mid = lastList.get(position).getMid();
            if (mid.equals("-2"))
            {
                //群组成员
                Intent memberIntent = new Intent(mContext, GroupMemberActivity.class);
                memberIntent.putExtra("groupId", groupId);
                memberIntent.putExtra("type", ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS);
                startActivity(memberIntent);
            } else
            {
                // 跳转到个人中心
                Intent intentOther = new Intent(mContext, OtherCenterAty.class);
                // The mid extra is left out when the tapped member is the current user, so
                // OtherCenterAty opens without a mid in that case.
                if (!mid.equals(SharedPreferencesUtil.getMid(BaseApplication.getContext())))
                {
                    intentOther.putExtra("mid", mid);
                }
                startActivity(intentOther);
            }
        }
    };

    /**
     * Called only after a successful detail reply has set groupDetial, detialInfo and memberList;
     * if the reply has no info, nothing on screen changes.
     */
    private void setData()
    {
        if (detialInfo != null)
        {
            // Shows the name followed by the id, e.g. "Chat(12345)", and keeps the bare name for
            // toasts and dialogs.
            tv_grounpName.setText(detialInfo.getName() + "(" + groupId + ")");
            groupName = detialInfo.getName();
            img_group_head.setScaleType(ScaleType.FIT_XY);
            Picasso.with(getApplicationContext())
                    .load(detialInfo.getHead())
                    .into(img_group_head);
            disturb = groupDetial.getDisturb();

            if (!TextUtils.isEmpty(groupDetial.getName_card()))
            {
                tv_grounpCard.setText(groupDetial.getName_card());
            } else{
                tv_grounpCard.setText("未设置");
            }

            // Only the exact value "OFF" shows the jpush_nor icon; any other value shows
            // jpush_active.
            if (disturb.equals("OFF"))
            {
                toggle_msg.setImageResource(R.drawable.jpush_nor);
            } else
            {
                toggle_msg.setImageResource(R.drawable.jpush_active);
            }
            // The toggle listener is attached only here, after disturb has a value, so tapping it
            // before the details load does nothing.
            initToggle();
            tv_intorduce.setText(detialInfo.getG_desc());
            // A reply without user_list is treated as an empty member list, so the count shows 0
            // and the strip holds only the sentinel.
            if (memberList == null)
            {
                memberList = new ArrayList<MorePraram>();
            }
            groupPersonNum = memberList.size();
            tv_grounpNumber.setText("群成员(" + groupPersonNum + ")");
            setDataAdapter();

            // type_role 1 marks the current user as owner; that flag controls which rows can be
            // edited, whether the head can be changed, and what quitting does.
            if (groupDetial.getType_role() == 1)
            {
                isGourpMain = true;
            } else
            {
                isGourpMain = false;
            }
            setShowLimit();
        }
    }

    /**
     * Created without an explicit looper while the activity is being constructed, so replies are
     * handled on that thread. Each branch casts msg.obj to BaseMode and treats only backcode
     * "1001" as success.
     */
    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case UPLOAD_GROUP_HEAD:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    if (baseMode.getBackcode()
                            .equals("1001"))
                    {
                        LogUtils.e("已修改群头像");
                    }
                    break;
                // Quit and dissolve both remove the local group conversation and then call
                // removeAllActivity on the list this screen joined in onCreate; they differ only
                // in the toast text, which is chosen by ctrlType.
                case EXIT_GROUP_FLAG:
                    BaseMode exitBM = (BaseMode) msg.obj;
                    if (exitBM.getBackcode()
                            .equals("1001"))
                    {
                        if (1 == ctrlType)
                        {
                            ToastUtil.setToast(mContext, "您已退出" + groupName + "群！");
                            RongIM.getInstance()
                                    .removeConversation(ConversationType.GROUP, groupId);
                        } else
                        {
                            ToastUtil.setToast(mContext, groupName + "已解散！");
                            RongIM.getInstance()
                                    .removeConversation(ConversationType.GROUP, groupId);
                        }
                        RongCloudEvent.getInstance()
                                .removeAllActivity();
                    }
                    break;
                case GET_GROUP_DETIAL_FLAG:
                    BaseMode detialBM = (BaseMode) msg.obj;
                    if (detialBM.getBackcode()
                            .equals("1001"))
                    {
                        // The details are parsed here and setData fills the screen from them; a
                        // failed reply leaves the screen unfilled.
                        groupDetial = GsonUtil.json2bean(detialBM.getBackdata(), GroupDetial.class);
                        detialInfo = groupDetial.getInfo();
                        memberList = groupDetial.getUser_list();
                        setData();
                    }
                    break;
                case REFUSE_GROUP_FLAG: // 拒绝邀请成功
                    if ("1001".equals(((BaseMode) msg.obj).getBackcode()))
                    {
                        ToastUtil.setToast(mContext, "您已拒绝该邀请");
                        finish();
                    }
                    break;
                case AGREE_GROUP_FLAG:
                    if ("1001".equals(((BaseMode) msg.obj).getBackcode()))
                    {
                        // 跳转到会话界面
                        RongIM.getInstance()
                                .startGroupChat(mContext, groupId, groupName);
                    }
                    break;
                case REPORT_GROUP_FLAG:
                    BaseMode reportBM = (BaseMode) msg.obj;
                    if (reportBM.getBackcode()
                            .equals("1001"))
                    {
                        ToastUtil.setToast(mContext, "举报成功");
                    }
                    break;
                // Appends a "取消" entry with id "-1" as the last row, which showReportPop treats as
                // cancel; an empty reply shows no popup.
                case REPORT_RESAON_GROUP_FLAG:
                    BaseMode reportsBM = (BaseMode) msg.obj;
                    if (reportsBM.getBackcode()
                            .equals("1001"))
                    {
                        if (!TextUtils.isEmpty(reportsBM.getBackdata()))
                        {
                            List<ReportModel> listReport = GsonUtil.jsonToArrayList(reportsBM.getBackdata(), ReportModel.class);
                            ReportModel report = new ReportModel();
                            report.setContent("取消");
                            report.setId("-1");
                            listReport.add(report);
                            showReportPop(listReport);
                            // 弹出pop
                        }
                    }
                    break;
                // msg.arg1 equal to ERROR_GLAG means failure; otherwise headFile is loaded into
                // the head image again.
                case 36:
                    progressDialog.dismiss();
                    if (ConstantDescUtils.ERROR_GLAG == msg.arg1)
                    {
                        ToastUtil.setToast(getApplicationContext(), "上传失败");
                    } else
                    {
                        Picasso.with(getApplicationContext())
                                .load(headFile)
                                .into(img_group_head);

                        ToastUtil.setToast(getApplicationContext(), "上传成功");
                    }
                    break;
                // The token is cached before the upload starts, so later image picks skip the
                // token request.
                case ConstantDescUtils.SEVEN_FLAG:
                    BaseMode baseModeToken = (BaseMode) msg.obj;

                    SignResModel token = GsonUtil.json2bean(baseModeToken.getBackdata(), SignResModel.class);
                    tokenQ = token.getToken();
                    upLoadToQiNiu(headFile);
                    break;
            }

        }
    };

    /**
     * Handles taps in the more-menu popup, which lists items from quitItems or dissolveItems.
     */
    OnItemClickListener onItem = new OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            switch (position)
            {
                case 0:
                    // 举报
                    if (bottomPopu != null && bottomPopu.isShowing())
                    {
                        // The more-menu is dismissed before the reason list is requested, so the
                        // report popup is not shown over it.
                        bottomPopu.dismiss();
                    }
                    reportGroupListHttp();
                    break;
                case 1:
                    // An owner alone in the group dissolves it (ctrlType 2). An owner with other
                    // members is sent to GroupMainActivity instead of leaving directly. A
                    // non-owner quits (ctrlType 1).
                    if (isGourpMain)
                    { // 是群主
                        if (1 >= groupPersonNum)
                        { // 群里没有其他人的时候
                            ctrlType = 2;
                            exitGroup();
                        } else
                        { // 有其他人
                            Intent intent = new Intent(mContext, GroupMainActivity.class);
                            intent.putExtra("groupName", groupName);
                            intent.putExtra("Id", groupId);
                            startActivityForResult(intent,GROUP_EXTT_REQUEST);
                        }
                    } else
                    { // 不是群主
                        ctrlType = 1;
                        exitGroup();
                    }
                    break;

                default:
                    break;
            }
            // Runs for every position, cancel included; the report branch has already dismissed
            // the popup, and dismissing again is left to BottomPopu.
            bottomPopu.dismiss();

        }
    };

    /**
     * 显示举报原因
     *
     * @param listReport
     */
    private void showReportPop(final List<ReportModel> listReport)
    {
        // The report popup is created once and reused, and its click listener is replaced on every
        // call so that it captures the current listReport.
        if (reportPopu == null)
        {
            reportPopu = new BottomPopu(this);
        }
        String[] reports = new String[listReport.size()];
        int count = listReport.size();
        for (int i = 0; i < count; i++)
        {
            reports[i] = listReport.get(i)
                    .getContent();
        }
        reportPopu.showPopu(reports, findViewById(R.id.container_parent));
        reportPopu.setOnClickItem(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The last row is the appended cancel entry. With three reasons, positions 0 to 2
                // send that reason's id and position 3 only closes the popup.
                if (listReport.size() - 1 != position)
                {
                    reportGroupHttp(listReport.get(position)
                            .getId());
                }
                if (reportPopu != null && reportPopu.isShowing())
                {
                    reportPopu.dismiss();
                }
            }
        });
    }

    OnClickListener onClick = new OnClickListener()
    {
        // One Intent field is reused by the group-name branch; the other branches build local
        // intents.
        Intent it;

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.bag_back_iv:
                    finish();
                    break;
                case R.id.rl_modify_groupName:
                    it = new Intent(mContext, ModifyOthersActivity.class);
                    it.putExtra("Type", ConstantDescUtils.MODIFY_GROUNP_NAME);
                    it.putExtra("Id", groupId); // 群id
                    // The request code equals the Type constant, which is how onActivityResult
                    // tells the three edit screens apart.
                    startActivityForResult(it, ConstantDescUtils.MODIFY_GROUNP_NAME);
                    break;
                case R.id.rl_modify_groupCard:
                    Intent cardIt = new Intent(mContext, ModifyOthersActivity.class);
                    cardIt.putExtra("Type", ConstantDescUtils.MODIFY_GROUNP_CARD);
                    cardIt.putExtra("Id", groupId); // 群id
                    startActivityForResult(cardIt, ConstantDescUtils.MODIFY_GROUNP_CARD);
                    break;
                // 群头像的更换
                case R.id.rl_chanage_group_photo:
                    // Only the owner can open the picker; for other members a tap on the header
                    // row does nothing.
                    if (isGourpMain)
                    {
                        FunctionConfig config = new FunctionConfig();
                        config.setEnableCrop(true);
                        config.setType(1);
                        config.setCopyMode(32);
                        config.setSelectMode(2);
                        PictureConfig.init(config);
                        PictureConfig.getPictureConfig()
                                .openPhoto(GroupHomeActivity.this, resultCallback);
                    }
                    break;
                case R.id.rl_friendList:
                    Intent memberIntent = new Intent(mContext, GroupMemberActivity.class);
                    memberIntent.putExtra("groupId", groupId);
                    // The owner opens the member screen in manage mode and others in look mode;
                    // either way, removals come back under OPRATE_REQUEST.
                    if (isGourpMain)
                    {
                        memberIntent.putExtra("type", ConstantDescUtils.MSG_MAGAGE_GROUP_MEMBER);
                    } else
                    {
                        memberIntent.putExtra("type", ConstantDescUtils.MSG_LOOK_GROUP_MEMBER);
                    }
                    startActivityForResult(memberIntent,OPRATE_REQUEST);
                    break;
                case R.id.rl_modify_groupIntroduce:
                    Intent intent = new Intent(mContext, ModifyOthersActivity.class);
                    intent.putExtra("Type", ConstantDescUtils.MODIFY_GROUNP_INTRODUCE);
                    intent.putExtra("Id", groupId); // 群id
                    startActivityForResult(intent, ConstantDescUtils.MODIFY_GROUNP_INTRODUCE);
                    break;
                case R.id.image_more:
                    showPopu();
                    break;
                case R.id.btn_right:
                    RongIM.getInstance()
                            .startGroupChat(mContext, groupId, groupName);
                    break;
            }
        }
    };

    /**
     * 更改群头像的回调
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback()
    {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList)
        {
            // Only the first selected item is used, through its cropped file path.
            headFile = new File(resultList.get(0)
                    .getCutPath());
            img_group_head.setScaleType(ScaleType.FIT_XY);
            Picasso.with(getApplicationContext())
                    .load(headFile)
                    .into(img_group_head);
            ToastUtil.setToast(getApplicationContext(), "上传成功");
            // When the cropped file is missing, a failure toast is shown and no token request or
            // upload follows.
            if (!headFile.exists())
            {
                ToastUtil.setToast(getApplicationContext(), "上传失败，请稍候再试");
                return;
            }
            // The token is requested only while tokenQ is empty, and the upload is then started from
            // the handler when the token reply arrives. Otherwise the kept token is used right away.
            if (tokenQ.isEmpty())
            {
                new HttpGetUtils("/Upload", null, handler, "GET", ConstantDescUtils.SEVEN_FLAG).start();
            } else
            {
                upLoadToQiNiu(headFile);
            }
        }
    };

    /**
     * 选择好图片之后保存图片的下一步实现
     */
    private void upLoadToQiNiu(File file)
    {
        // The object key is built as yyyyMMdd date, the user's mid, "_", Build.BRAND, then HHmmss
        // time; the two parts use separate Date instances.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String key = sdf.format(new Date()) + SharedPreferencesUtil.getMid(getApplicationContext()) + "_" + Build.BRAND;
        sdf.applyPattern("HHmmss");
        String keyName = key + sdf.format(new Date());
        UploadImgThead upLoad = new UploadImgThead(uploadManager, file, keyName, tokenQ, "");
        upLoad.setUploadListener(new UploadImgThead.UploadListener()
        {
            @Override
            public void upLoadListener(Object object, int isSucess, JSONObject jsonData)
            {
                // On success, the key from the upload response is prefixed with SEVEN_PATH and
                // posted to /ChatGroup/setHead with cloud_id; the reply comes back as
                // UPLOAD_GROUP_HEAD.
                if (1 == isSucess)
                {
                    try
                    {
                        String keyData = ConstantDescUtils.SEVEN_PATH + jsonData.getString("key");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("cloud_id", groupId);
                        map.put("head", keyData);
                        new HttpGetUtils("/ChatGroup/setHead", map, handler, "POST", UPLOAD_GROUP_HEAD).start();
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    String msg = jsonData.toString();
                    // A "file exists" error retries with a key rebuilt from the current time, so
                    // the new key differs from the old one only once the seconds have changed.
                    if (msg.contains("file exists"))
                    {
                        upLoadToQiNiu(file);
                    } else
                    {
                        ToastUtil.setToast(getApplicationContext(), "图片上传失败，请稍候重试！");
                    }
                }
            }
        });
        upLoad.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored entirely, whatever the request code.
        if (data != null)
        {
            if (requestCode == ConstantDescUtils.MODIFY_GROUNP_INTRODUCE)
            {
                String value = data.getStringExtra("value");
                tv_intorduce.setText(value);
            } else if (requestCode == ConstantDescUtils.MODIFY_GROUNP_NAME)
            {
                String value = data.getStringExtra("value");
                groupName = value;
                // Keeps groupName in step so that later toasts and dialogs use the new name.
                tv_grounpName.setText(value + "(" + groupId + "）");
            } else if (requestCode == ConstantDescUtils.MODIFY_GROUNP_CARD)
            {
                String value = data.getStringExtra("value");
                tv_grounpCard.setText(value);
            }else if (requestCode == OPRATE_REQUEST){
                // The member screen must return a "list" extra whenever it returns data here; a
                // missing list would make the size call throw.
                List<MemberModel> list = (List<MemberModel> ) data.getSerializableExtra("list");
                // The member count shown in the popup choice is reduced by the number of members
                // returned as removed by the member screen.
                groupPersonNum -= list.size();
                updataMember(list);
            }
        }
    }

    /**
     * Sends a CustomizeMessage carrying the group id, the current user's mid and the nickname into
     * the group conversation; only success is logged and errors are ignored.
     */
    private void refreshGroupUserInfo(String nickName)
    {
        CustomizeMessage message = CustomizeMessage.obtain(groupId, SharedPreferencesUtil.getMid(getApplicationContext()),
                nickName);
        RongIM.getInstance()
                .sendMessage(io.rong.imlib.model.Message.obtain(groupId, Conversation.ConversationType.GROUP, message), null, null,
                        new IRongCallback.ISendMessageCallback()
                        {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message)
                            {

                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message)
                            {
                                LogUtils.e("http", "自定义消息发送成功");

                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode)
                            {

                            }
                        });
    }
    /**筛选出来对应的成员，并移除*/
    private void updataMember(List<MemberModel> list)
    {
        // Mids are compared after getMid strips any trailing ".0", so "12.0" matches "12". The
        // inner loop runs backwards so that remove(j) does not shift entries still to be checked,
        // and every duplicate match is removed.
        for (int i = 0; i < list.size(); i++)
        {
            int size = memberList.size() - 1;
            for (int j = size; j >= 0; j--)
            {
                if (getMid(list.get(i).getMid()).equals(getMid(memberList.get(j).getMid())))
                {
                    memberList.remove(j);
                }
            }
        }
        // The strip is rebuilt from memberList once any trailing entry item has been dropped.
        if (memberList.size() > 0 && "-2".equals(memberList.get(memberList.size() - 1).getMid()))
        {
            memberList.remove(memberList.size() - 1);
        }
        setDataAdapter();
    }
    /**
     * Normalises an id printed as a double: "12345.0" becomes "12345", and anything not ending in
     * ".0" comes back unchanged.
     */
    private String getMid(String mid){
        if (mid.endsWith(".0"))
        {
            mid = mid.substring(0, mid.length() - 2);
        }
        return mid;
    }

    /**
     * 退出群
     */
    private void exitGroup()
    {
        // Shows a confirmation dialog whose text depends on ctrlType; the HTTP call runs only from
        // the confirm button, and cancel just closes the dialog.
        final PromptDialog dialog = new PromptDialog(mContext);
        String content = "";
        if (1 == ctrlType)
        {
            content = getString(R.string.msg_exit_group);
        } else
        {
            content = "你确定要解散" + groupName + "群？";
        }
        dialog.showDialog(content, "取消", "确定");
        dialog.setCancleListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                exitGroupHttp();
            }
        });
    }

    private void exitGroupHttp()
    {
        String url = "";
        Map<String, Object> map = new HashMap<String, Object>();
        // ctrlType 1 calls /ChatGroup/out and anything else calls /ChatGroup/dismiss; both send
        // cloud_id with DELETE and reply on EXIT_GROUP_FLAG.
        if (1 == ctrlType)
        {
            url = "/ChatGroup/out";
        } else
        {
            url = "/ChatGroup/dismiss";
        }
        map.put("cloud_id", groupId);
        // 发送请求及传递类型
        new HttpGetUtils(url, map, handler, "DELETE", EXIT_GROUP_FLAG).start();
    }

    /**
     * 群组的举报列表
     */
    private void reportGroupListHttp()
    {
        // The reply arrives as REPORT_RESAON_GROUP_FLAG, and the handler turns it into the report
        // popup.
        new HttpGetUtils("/ChatReport/groupList", null, handler, "GET", REPORT_RESAON_GROUP_FLAG).start();
    }

    /**
     * 群组的举报
     *
     * @param res_id 举报原因id
     */
    private void reportGroupHttp(String res_id)
    {
        // Sends the group id as g_id with the chosen reason id; the reply arrives as
        // REPORT_GROUP_FLAG.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("g_id", groupId);
        map.put("res_id", res_id);
        new HttpGetUtils("/ChatReport/reportGroup", map, handler, "DELETE", REPORT_GROUP_FLAG).start();
    }

    /**
     * Each tap flips disturb and the icon at once, then asks RongIM to change the conversation's
     * notification status; listener then reports the resulting status to the server.
     */
    public void initToggle()
    {
        toggle_msg.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 状态为开启
                if (disturb.equals("ON"))
                {
                    // Without braces, the null check guards only the assignment below; the icon
                    // change and the RongIM call always run.
                    if(groupDetial != null)
                    disturb = "OFF";
                    toggle_msg.setImageResource(R.drawable.jpush_nor);
                    OperationRong.setConverstionNotif(GroupHomeActivity.this, Conversation.ConversationType.GROUP, groupId, false, listener);
                } else
                // 状态为关闭
                {
                    if(groupDetial != null)
                    disturb = "ON";
                    toggle_msg.setImageResource(R.drawable.jpush_active);
                    OperationRong.setConverstionNotif(GroupHomeActivity.this, Conversation.ConversationType.GROUP, groupId, true, listener);
                }
            }

        });

    }

    /**
     * The popup is created once; its items are picked by member count on each call, and onItem is
     * set again each time.
     */
    private void showPopu()
    {
        if (bottomPopu == null)
        {
            bottomPopu = new BottomPopu(this);
        }
        // With one member or fewer, the popup offers "解散" (dissolveItems) instead of "退群" (quitItems). Position 1
        // in onItem handles either label.
        if (1 >= groupPersonNum)
        {
            bottomPopu.showPopu(dissolveItems, findViewById(R.id.container_parent));
        } else
        {
            bottomPopu.showPopu(quitItems, findViewById(R.id.container_parent));
        }
        bottomPopu.setOnClickItem(onItem);
    }

    private void initView()
    {
        tv_grounpNumber = (TextView) findViewById(R.id.tv_grounpNumber);
        rl_is_notifiy = findViewById(R.id.rl_is_notifiy);
        zoomInScrollView = (ZoomHeardScrollView) findViewById(R.id.zoomInScrollView);
        rl_chanage_group_photo = (RelativeLayout) findViewById(R.id.rl_chanage_group_photo);
        // The group-photo row serves as the header that the zoom scroll view enlarges.
        zoomInScrollView.setHeaderView(rl_chanage_group_photo);
        tv_grounpCard = (TextView) findViewById(R.id.tv_grounpCard);
        rl_modify_groupCard = (RelativeLayout) findViewById(R.id.rl_modify_groupCard);
        rv_group_member = (RecyclerView) findViewById(R.id.rv_group_member);
        tv_intorduce = (TextView) findViewById(R.id.tv_intorduce);
        right_Text = (TextView) findViewById(R.id.right_Text);
        image_more = (ImageView) findViewById(R.id.image_more);
        bag_back_iv = (ImageView) findViewById(R.id.bag_back_iv);
        img_group_head = (ImageView) findViewById(R.id.img_group_head);
        rl_modify_groupName = (RelativeLayout) findViewById(R.id.rl_modify_groupName);
        tv_grounpName = (TextView) findViewById(R.id.tv_grounpName);
        toggle_msg = (ImageView) findViewById(R.id.toggle_msg);
        rl_friendList = (RelativeLayout) findViewById(R.id.rl_friendList);
        rl_modify_groupIntroduce = (RelativeLayout) findViewById(R.id.rl_modify_groupIntroduce);
        img_group_name = (ImageView) findViewById(R.id.img_group_name);
        img_introduce = (ImageView) findViewById(R.id.img_introduce);
        btn_right = (Button) findViewById(R.id.btn_right);
        // Only screens opened with from equal to 1 show the send-message button, which starts the
        // group chat.
        if (from == 1)
        {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText("发消息");
        }
        initRecycleView();
    }

    /**
     * @descrip 根据群的角色来显示修改功能的
     */
    private void setShowLimit()
    {
        // Only the owner can open the name and introduction editors. The name-card row stays
        // clickable for everyone, and the photo row checks isGourpMain when tapped.
        if (isGourpMain)
        {
            img_introduce.setVisibility(View.VISIBLE);
            rl_modify_groupIntroduce.setClickable(true);
            rl_modify_groupName.setClickable(true);
            img_group_name.setVisibility(View.VISIBLE);
        } else
        {
            rl_modify_groupName.setClickable(false);
            img_group_name.setVisibility(View.GONE);
            rl_modify_groupIntroduce.setClickable(false);
            img_introduce.setVisibility(View.GONE);
        }
    }

    /**
     * @descrip 初始化群成员的内容
     */
    private void initRecycleView()
    {
        // The member strip is laid out horizontally to match the one-row width calculation in
        // setDataAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_group_member.setLayoutManager(linearLayoutManager);
    }

    private void initListener()
    {
        rl_chanage_group_photo.setOnClickListener(onClick);
        rl_modify_groupCard.setOnClickListener(onClick);
        image_more.setOnClickListener(onClick);
        right_Text.setOnClickListener(onClick);
        bag_back_iv.setOnClickListener(onClick);
        rl_friendList.setOnClickListener(onClick);
        rl_modify_groupName.setOnClickListener(onClick);
        rl_modify_groupIntroduce.setOnClickListener(onClick);
        image_more.setOnClickListener(onClick);
        btn_right.setOnClickListener(onClick);
    }

    /**
     * 获取群详情
     */
    private void loadGroupDetial()
    {
        // Must run after groupId has been read and normalised in onCreate, because the URL is
        // built from it.
        new HttpGetUtils(ConstantDescUtils.GET_GROUP_DETIAL_URL(groupId), null, handler, "GET", GET_GROUP_DETIAL_FLAG).start();
    }

    /**
     * 设置是否接受群消息
     */
    private void setGroupDistub(String value)
    {
        // Sends the value with PUT under what code 4; the handler has no branch for 4, so the
        // reply is not acted on.
        Map map = new HashMap();
        map.put("cloud_id", groupId);
        map.put("value", value);
        new HttpGetUtils("/ChatGroup/setDisturb", map, handler, "PUT", 4).start();
    }
    RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> listener = new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>()
    {
        @Override
        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus)
        {
            // DO_NOT_DISTURB is saved on the server as "ON" and NOTIFY as "OFF"; any other status
            // sends nothing.
            if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)
            {
                setGroupDistub("ON");
            } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY)
            {
                setGroupDistub("OFF");
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode)
        {
            // On error only a toast appears; the disturb value and icon flipped by the tap are not
            // changed back.
            ToastUtil.setToast(GroupHomeActivity.this, "设置失败");
        }
    };
}
