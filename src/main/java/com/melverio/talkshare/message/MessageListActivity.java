/*
 * Hosts a friend-picking fragment and acts on the friends it hands back, with the Intent's type
 * choosing the title, the title-bar action and the server call that follows. For type 3 the
 * selection is sent as a group invitation. For the transfer type a confirmation dialog leads to a
 * group-owner transfer request. For the discussion type a chain runs: RongIM creates the
 * discussion, up to five member avatars are loaded and joined into one bitmap, a Qiniu upload
 * token is fetched, the image is uploaded, and the server is told about the discussion before its
 * chat opens. Server replies come back through the single handler, keyed by msg.what.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.avatar.util.AsynImageLoader;
import com.melverio.talkshare.avatar.util.JoinBitmaps;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.frag.NewContanctFragment;
import com.melverio.talkshare.listener.CommunicationListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.UploadImgThead;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.TitleLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面中的好友列表 ，包括通讯录和群聊好友列表
 */
public class MessageListActivity extends BaseActy implements CommunicationListener {
    private FragmentManager fragManager;
    private FragmentTransaction fragmentTransaction;
    private TitleLayout titleLayout;
    //根据不同type，创建不同的fragment  2：通讯录好友  3：邀请好友  4：发起群聊  5：转让群主  6、7：群成员
    private int type = 3;
    private Context mContext;
    private List<MorePraram> list;
    NewContanctFragment friendFragment;
    private Bitmap discussionBitmap = null;
    private List<String> discussionMembers = null;//参与讨论组的用户ID列表
    private String disscussionName = "";
    private String discussionId = null;
    private boolean creatingDiscussion = false;//讨论组创建进行中

    //七牛相关
    private UploadManager uploadManager;
    /**
     * Filled by the AsynImageLoader tasks that are given this list, then joined into
     * discussionBitmap; cleared at the start of each creation.
     */
    ArrayList<Bitmap> mBmps = new ArrayList<Bitmap>();
    /**
     * Empty until the SEVEN_FLAG reply sets it; passed to the upload as its token.
     */
    private String tokenQ = "";

    /**
     * Each value selects one case in handler's switch for the matching HTTP reply.
     */
    private final int CREATE_DISCUSSION_FLAG = 1;
    private final int ADD_GROUP_MEMBERS_FLAG = 2;
    private final int TRANSFER_GROUP_FLAG = 3;
    /**
     * "-1" means no group: it is set when the Intent has no or an empty groupId, and then no
     * groupId goes into the fragment arguments.
     */
    private String groupId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        mContext = this;
        // Upload manager for the Qiniu zone0 region, used by upLoadToQiNiu for the joined
        // discussion avatar.
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone0)
                .build();
        uploadManager = new UploadManager(config);
        //初始传值：type 和 groupId
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 3 when the Intent carries no type.
            type = intent.getIntExtra("type", 3);
            groupId = intent.getStringExtra("groupId");
            if (TextUtils.isEmpty(groupId)) {
                groupId = "-1";
            }
        }

        init();
    }

    private void init() {
        initView();
        initConfig();
    }

    private void initConfig() {

        fragManager = getSupportFragmentManager();
        // On recreate the restored fragment is reused instead of adding a second one.
        if (fragManager.findFragmentById(R.id.contentFlyt) instanceof NewContanctFragment) {
            friendFragment = (NewContanctFragment) fragManager.findFragmentById(R.id.contentFlyt);
            return;
        }
        fragmentTransaction = fragManager.beginTransaction();
        friendFragment = new NewContanctFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (!groupId.equals("-1")) {
            bundle.putString("groupId", groupId);
        }
        friendFragment.setArguments(bundle);

        fragmentTransaction = fragManager.beginTransaction();
        fragmentTransaction.add(R.id.contentFlyt, friendFragment);
        fragmentTransaction.commit();
    }

    private void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        // The contact-list view has no title action, so its right-hand text is hidden.
        if (type == ConstantDescUtils.MSG_CONTANCT_LIST) {
            titleLayout.goneRightTxt();
        }
        initTitle();

    }


    private void initTitle() {
        if (type == 3) {
            titleLayout.setRightText("完成");
            titleLayout.setTitle("选择好友");
        } else if (type == ConstantDescUtils.MSG_CREAT_DISCUTION) {
            titleLayout.setRightText("发起");
            titleLayout.setTitle("发起群聊");
        } else if (type == ConstantDescUtils.MSG_CONTANCT_LIST) {
            titleLayout.setTitle("通讯录好友");
        } else if (type == ConstantDescUtils.MSG_MAGAGE_GROUP_MEMBER || type == ConstantDescUtils.MSG_LOOK_GROUP_MEMBER) {
            titleLayout.setTitle("群成员");
        }
        // The click listener covers the whole title layout and acts only for the discussion type
        // and type 3; other types ignore the click.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == ConstantDescUtils.MSG_CREAT_DISCUTION) {//当前是发起群聊
                    if (list == null || list.size() == 0) {
                        ToastUtil.setToast(mContext, "至少选择一个好友");
                    } else if (!creatingDiscussion) {
                        creatingDiscussion = true;
                        RongUserInfo userInfo = BaseApplication.getInstance().getRongUserInfo();
                        MorePraram mySelf = new MorePraram();
                        mySelf.setHead(userInfo.getHead());
                        mySelf.setUname(userInfo.getUname());
                        mySelf.setMid(userInfo.getMid());
                        // The current user is put at index 0 unless already first, so their id
                        // joins the member list and their avatar is loaded first; picking A and B
                        // gives [self, A, B] and a name ending in "(3)".
                        if (!TextUtils.equals(mySelf.getMid(), list.get(0).getMid())) {
                            list.add(0, mySelf);//把自己也加入到list中
                        }
                        creatDicussion();
                    }
                } else if (type == 3) {//当前添加群好友
                    addGroupMembers();
                }
            }
        });

    }

    //创建讨论组
    private void creatDicussion() {
        discussionMembers = new ArrayList<String>();
        // Resetting notify and mBmps lets a new attempt count avatar messages from zero.
        notify = 0;
        mBmps.clear();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            // Names are appended until the text reaches 10 chars; with "Anna" and "Bartholomew" it
            // becomes "Anna、" (5), then "Anna、Bartholomew、" (17), which gets "..." because it is
            // over 10. At exactly 10 no "..." is added.
            if (sb.toString().length() < 10) {
                sb.append(list.get(i).getUname());
                sb.append("、");
            }
            discussionMembers.add(list.get(i).getMid());
        }
        if (sb.toString().length() > 10) {
            disscussionName = sb.toString() + "...";
        } else {
            disscussionName = sb.toString();
        }
        disscussionName = disscussionName + "(" + list.size() + ")";
        // The discussion id arrives later in dicussionCall.onSuccess.
        RongIMClient.getInstance().createDiscussion(disscussionName, discussionMembers, dicussionCall);

    }

    //已加载完成的头像数量，用于判断何时拼接群头像
    int notify = 0;

    //处理网络请求结果及头像异步加载完成的消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATE_DISCUSSION_FLAG: {
                    // Cleared whatever the backcode is, so the title button works again after any
                    // server reply.
                    creatingDiscussion = false;
                    BaseMode baseMode = (BaseMode) msg.obj;
                    if (baseMode.getBackcode().equals("1001")) {
                        // Opens the chat with the id from the RongIM callback and the name built
                        // in creatDicussion.
                        RongIM.getInstance().startDiscussionChat(MessageListActivity.this, discussionId, disscussionName);
                    }
                }
                break;
                case ADD_GROUP_MEMBERS_FLAG: {
                    BaseMode addMode = (BaseMode) msg.obj;
                    if (addMode.getBackcode().equals("1001")) {
                        ToastUtil.setToast(mContext, "邀请已发出");
                        finish();
                    }
                }
                break;

                case TRANSFER_GROUP_FLAG: {
                    BaseMode tranMode = (BaseMode) msg.obj;
                    if (tranMode.getBackcode().equals("1001")) {
                        ToastUtil.setToast(mContext, "转让成功");
                        // After a transfer, removeAllActivity is called before this screen
                        // finishes.
                        RongCloudEvent.getInstance().removeAllActivity();
                        finish();
                    }
                }
                break;
                case ConstantDescUtils.SEVEN_FLAG: {
                    BaseMode baseModeToken = (BaseMode) msg.obj;
                    // The token from the reply is stored and the joined avatar upload starts right
                    // away.
                    SignResModel token = GsonUtil.json2bean(baseModeToken.getBackdata(), SignResModel.class);
                    tokenQ = token.getToken();
                    upLoadToQiNiu();
                }
                break;

                case 332:
                    // Only the first five avatars are loaded, so with more than five members the
                    // join happens on the fifth message (notify 4). Otherwise it happens on the
                    // list.size()-th message; with three members, when notify is 2.
                    if (list.size() > 5) {
                        if (notify == 4) {
                            discussionBitmap = JoinBitmaps.createBitmap(PxUtils.dpToPx(36, mContext),
                                    PxUtils.dpToPx(36, mContext), mBmps);
                            getQINIUToken();
                        }
                    } else if (notify == list.size() - 1) {
                        discussionBitmap = JoinBitmaps.createBitmap(PxUtils.dpToPx(36, mContext),
                                PxUtils.dpToPx(36, mContext), mBmps);
                        getQINIUToken();
                    }
                    // Incremented after the check, so the check sees how many messages came before
                    // this one.
                    notify++;
                    break;

            }
        }
    };

    /**
     * 开始获取QINIU Token
     */
    private void getQINIUToken() {
        // The reply is handled by the SEVEN_FLAG case in handler.
        new HttpGetUtils("/Upload", null, handler, "GET", ConstantDescUtils.SEVEN_FLAG).start();
    }

    /**
     * 实现接口,用于获取List<MorePraram>信息
     */
    @Override
    public void commit(List<MorePraram> list) {
        //通讯录选中后返回list
        if (null != list) {
            // A null list keeps the earlier selection.
            this.list = list;
        }

        // The transfer type acts as soon as a selection arrives, with no title click.
        if (type == ConstantDescUtils.MSG_TRANFER_GROUP) {
            //弹出一个提示信息
            trasfersGroup();
        }
    }

    /**
     * 转让群主
     */

    private void trasfersGroup() {
        final PromptDialog dialog = new PromptDialog(mContext);
        // The dialog names list.get(0), the member who would become owner, so the selection must
        // not be empty.
        dialog.showDialog("转让后，" + list.get(0).getUname() + ",将成为群主，您将失去群主身份！", "取消", "确定");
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
                // The transfer request is sent only after the user confirms.
                transferGroup();
            }
        });
    }


    private void upLoadToQiNiu() {
        if (discussionBitmap != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // The key is the day as yyyyMMdd, the stored mid, "_" and the device brand; the time
            // as HHmmss is appended below.
            String key = sdf.format(new Date()) + SharedPreferencesUtil.getMid(getApplicationContext()) + "_" + Build.BRAND;
            SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");

            String keyNma = key + sdf2.format(new Date());
            UploadImgThead upLoad = new UploadImgThead(uploadManager, Bitmap2Bytes(discussionBitmap), keyNma, tokenQ, "");
            upLoad.setUploadListener(new UploadImgThead.UploadListener() {
                @Override
                public void upLoadListener(Object object, int suc, JSONObject data) {
                    // On success the stored head URL is SEVEN_PATH plus the key that Qiniu
                    // returns.
                    if (suc == 1) {
                        try {
                            String headPath = ConstantDescUtils.SEVEN_PATH + data.getString("key");
                            Map params = new HashMap();
                            params.put("head", headPath);
                            params.put("name", disscussionName);
                            // Members and cloud_id come from dicussionCall.onSuccess, so the
                            // server record matches the RongIM discussion.
                            params.put("user_list", discussionMembers.toArray());
                            params.put("cloud_id", discussionId);
                            new HttpGetUtils("/ChatDiscuss/create", params, handler, "PUT", CREATE_DISCUSSION_FLAG).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A "file exists" reply retries the whole upload with a key rebuilt from
                        // the current time; any other failure ends the attempt.
                        if (data.toString().contains("file exists")) {
                            upLoadToQiNiu();
                        } else {
                            creatingDiscussion = false;
                            ToastUtil.setToast(getApplicationContext(), "图片上传失败，请稍候重试！");
                        }
                    }
                }
            });
            upLoad.start();
        }
    }

    /**
     * 把bitmap转换成 bytes[]，用于上传七牛
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * RongIM calls back here after createDiscussion.
     */
    RongIMClient.CreateDiscussionCallback dicussionCall = new RongIMClient.CreateDiscussionCallback() {
        @Override
        public void onSuccess(String s) {
            discussionId = s;
            // Rebuilt from the same list, so it holds the same ids that creatDicussion sent.
            discussionMembers = new ArrayList<String>();
            //异步处理非UI 的线程获取网络图片
            for (int i = 0; i < list.size(); i++) {

                discussionMembers.add(list.get(i).getMid());
                // Starts at most five avatar loads, which is the count the 332 case in handler
                // waits for.
                if (i < 5) {
                    String head = list.get(i).getHead();
                    AsynImageLoader imageTask = new AsynImageLoader(mBmps, mContext, handler);
                    imageTask.execute(head);
                }
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            LogUtils.e("chenggong" + errorCode.toString());
            // Cleared so the user can tap again to retry.
            creatingDiscussion = false;
            ToastUtil.setToast(mContext, "创建讨论组失败，请稍候重试！");
        }
    };

    //添加群好友（群聊邀请）
    private void addGroupMembers() {
        // With an empty or missing selection no request is sent.
        if (list != null && list.size() > 0) {
            String[] memberIds = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                memberIds[i] = list.get(i).getMid();
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_list", memberIds);
            map.put("cloud_id", groupId);
            new HttpGetUtils("/ChatGroup/add", map, handler, "POST", ADD_GROUP_MEMBERS_FLAG).start();
        }
    }


    //转让群
    private void transferGroup() {
        String y_mid = list.get(0).getMid();
        // No request is sent when the chosen member is the current user.
        if (!SharedPreferencesUtil.getMid(getApplicationContext()).equals(y_mid)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cloud_id", groupId);
            // A mid such as "123.0" is cut to "123" so that Integer.parseInt accepts it.
            if (y_mid.endsWith(".0")) {
                y_mid = y_mid.substring(0, y_mid.length() - 2);
            }
            LogUtils.e("http", "y_mid:" + Integer.parseInt(y_mid));
            map.put("y_mid", Integer.parseInt(y_mid));
            new HttpGetUtils("/ChatGroup/transfer", map, handler, "PUT", TRANSFER_GROUP_FLAG).start();
        }
    }
}
