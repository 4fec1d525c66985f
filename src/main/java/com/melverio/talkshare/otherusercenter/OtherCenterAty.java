/*
 * Shows a user's profile screen. It takes a user id from the launching intent, fetches that user's
 * info, then pages in their posts, or their images grouped three to a row, below a pull-to-zoom
 * header. Each network call goes through HttpGetUtils with mHandler and an integer flag. mHandler
 * switches on that flag, parses the BaseMode reply and updates views and shared fields such as
 * userModel, postList, listImg and isLoad. An empty mid selects the current user's own endpoints
 * and hides the bottom action bar, while scroll events drive updateImageBgUI to fade the top bar
 * by the avatar's screen position.
 */
package com.melverio.talkshare.otherusercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.FansAndFollowAty;
import com.melverio.talkshare.acty.JpushActy;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.acty.PersonalityCardActivity;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.acty.WebInfoDetailActy;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.home.HomeImageInfo;
import com.melverio.talkshare.home.HomeListAdapter;
import com.melverio.talkshare.message.ModifyOthersActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.model.ReportModel;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.usercenter.ChangeBgPop;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.MoreFuntionPopu;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.RoundImageView;
import com.melverio.talkshare.view.ShareMorePopu;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for list scrolling, taps, both popups, the share SDK and
 * pull-to-zoom paging, so most user actions come back into the methods below.
 */
public class OtherCenterAty extends JpushActy implements AbsListView.OnScrollListener, View.OnClickListener, AdapterView.OnItemClickListener, ChangeBgPop.ChangeBgListener, OtherCenterMorePop.ItemListener, MoreFuntionPopu.PopuListener, PlatformActionListener, PullToZoomListView.PullToZoomListViewListener {
    private View mView;
    private Context mContext;
    private View mHeaderView, mNavHeaderView;
    private RelativeLayout mRlTop;
    private RelativeLayout mRlAvatarView;
    private ProgressBar pb_loading;
    private PullToZoomListView ptzlv_container;
    private ViewGroup.MarginLayoutParams mRlAvatarViewLayoutParams;
    /**
     * Alpha of the top bar background, from 0 to 255. It is set to 255 minus the avatar's screen y
     * while the first list item shows, and to 255 once it has scrolled further.
     */
    private int mTopAlpha;
    private ImageButton ib_back;
    private ImageButton ib_notification;
    private TextView tv_level;
    private RoundImageView riv_avatar;
    /**
     * Id of the profile owner, taken from the intent. When empty, the own-profile endpoints are
     * used and the bottom bar is hidden.
     */
    private String mid = "";
    private ImageView sex_flag_iv;
    // 是否使用默认的顶部图
    private boolean mTopBgIsDefault = true;
    private TextView other_followLayout, other_fansLayout, privateChat, listCount, fllowBtn, addFriend;
    private TextView tv_nick, userName;

    private PromptDialog dialog;
    /**
     * Set whenever a login prompt is shown, so onResume refetches user info once and clears it.
     * Taps and menu picks reset it to false first.
     */
    private boolean isReLogin = false;
    private RoundImageView otherHeadTop;
    private RoundImageView otherHead;
    private ImageView change_listType;
    /**
     * The parsed profile. It is null until the user-info reply arrives, and is later changed in
     * place for follow and blacklist state.
     */
    private UserModel userModel;
    private MoreFuntionPopu reportPop;
    /**
     * Holds whichever reply the handler processed last; each case overwrites it.
     */
    private BaseMode baseMode;
    /**
     * Blacklist step for the pending /UserBlack request: 1 after an add, 2 after a removal, 0
     * otherwise. Handler case 73 reads it and resets it.
     */
    private int isBlack = 0;

    private HomeListAdapter listAdapter;
    /**
     * Posts accumulated across pages. Its size is the offset sent with the next post request.
     */
    private ArrayList<NewsInfoVO> postList = new ArrayList<NewsInfoVO>();
    /**
     * Images accumulated across pages. Its size is the offset sent with the next image request.
     */
    private ArrayList<OtherCenterImageModel> listImg = new ArrayList<OtherCenterImageModel>();
    /**
     * Blocks a second page request while one is running. It is set just before each request and
     * cleared on the reply paths that end loading.
     */
    private boolean isLoad = false;
    /**
     * True while the list shows image rows instead of posts. It decides which loader onLoadMore
     * calls and whether item taps open details.
     */
    private boolean isImgGrid = false;

    /**
     * Receives the request replies and the scroll refresh message 1, keyed by msg.what. Built with
     * the default constructor on the activity's thread, it runs its work there, so it may touch
     * views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateImageBgUI();
                    break;
                case 3:
                    pb_loading.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    baseMode = (BaseMode) msg.obj;
                    // Report reasons are parsed and shown in the list popup with flag 3; the
                    // user's pick comes back through transmit.
                    if (baseMode.getBackcode().equals("1001")) {
                        List<ReportModel> listReport = GsonUtil.jsonToArrayList(baseMode.getBackdata(), ReportModel.class);
                        showReportPop(3, listReport);
                    }
                    progressDialog.dismiss();
                    break;
                case ConstantDescUtils.GAIN_USERINFO_FLAG:
                    baseMode = (BaseMode) msg.obj;
                    // Only a reply with code 1001 and a non-empty body fills the profile. Any
                    // other reply dismisses the dialog and closes the screen, so a failed lookup
                    // does not leave a blank page.
                    if (baseMode.getBackcode().equals("1001")
                            && !TextUtils.isEmpty(baseMode.getBackdata())) {
                        userModel = GsonUtil.json2bean(baseMode.getBackdata(), UserModel.class);
                        if (null != userModel) {
                            setUserData(userModel);
                        }
                    } else {
                        progressDialog.dismiss();
                        finish();
                    }
                    break;
                case 23:
                    ptzlv_container.setLoadFinish(false);
                    baseMode = (BaseMode) msg.obj;
                    if (!TextUtils.isEmpty(baseMode.getBackdata()) && "1001".equals(baseMode.getBackcode())) {
                        // Image pages go to loadData to be appended and regrouped. A failed reply
                        // clears isLoad so a later load-more can try again.
                        ArrayList<OtherCenterImageModel> arr = GsonUtil.jsonToArrayList(baseMode.getBackdata(), OtherCenterImageModel.class);
                        loadData(arr);
                    } else {
                        progressDialog.dismiss();
                        isLoad = false;
                        DialogUtils.showToast(getApplicationContext(), "系统错误");
                    }
                    break;
                case 26:
                    baseMode = (BaseMode) msg.obj;
                    if ("1001".equals(baseMode.getBackcode())) {
                        // The state before the request decides the outcome. For example,
                        // is_attention 0 means attenOrCancel sent a POST to follow, so the label
                        // and flag switch to followed. Any other value means a DELETE removed the
                        // follow.
                        if (0 == userModel.getIs_attention()) {
                            fllowBtn.setText("已关注");
                            userModel.setIs_attention(1);
                            DialogUtils.showToast(getApplicationContext(), "关注成功");
                        } else {
                            fllowBtn.setText("加关注");
                            userModel.setIs_attention(0);
                            DialogUtils.showToast(getApplicationContext(), "取消关注");
                        }
                    }
                    progressDialog.dismiss();
                    break;
                case 68:
                    ptzlv_container.setLoadFinish(false);
                    baseMode = (BaseMode) msg.obj;
                    // An empty post page closes the screen. A non-empty page is appended through
                    // setListData, which also clears isLoad.
                    if (TextUtils.isEmpty(baseMode.getBackdata())) {
                        progressDialog.dismiss();
                        isLoad = false;
                        finish();
                    } else {
                        ArrayList<NewsInfoVO> list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), NewsInfoVO.class);
                        setListData(list);
                    }
                    break;
                case 73:
                    baseMode = (BaseMode) msg.obj;
                    if (baseMode.getBackcode().equals("1001")) {
                        // isBlack was set by addBlackList just before this request (0 unless it
                        // adds or removes a blacklist entry). After a server-side add, the same id
                        // is added to the IM client's blacklist. The screen closes only if that
                        // SDK call succeeds.
                        if (1 == isBlack) {
                            isBlack = 0;
                            RongIMClient.getInstance().addToBlacklist(mid, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    ToastUtil.setToast(OtherCenterAty.this, "操作成功");
                                    finish();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.setToast(OtherCenterAty.this, "操作失败");
                                }
                            });
                        } else if (2 == isBlack) {
                            isBlack = 0;
                            userModel.setIs_my_black(0);
                            RongIMClient.getInstance().removeFromBlacklist(mid, null);
                            ToastUtil.setToast(OtherCenterAty.this, "操作成功");
                        } else {
                            ToastUtil.setToast(OtherCenterAty.this, "操作成功");
                            finish();
                        }
                    }
                    progressDialog.dismiss();
                    break;
                case 111:
                    baseMode = (BaseMode) msg.obj;
                    // With reply code 1001 the reason popup is closed if it is still open; the
                    // dialog is dismissed either way.
                    if (baseMode.getBackcode().equals("1001")) {
                        if (null != reportPop && reportPop.isShowing()) {
                            reportPop.dismiss();
                        }
                        ToastUtil.setToast(OtherCenterAty.this, "操作成功");
                    }
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initData sets mid before gainUserInfo picks its endpoint, and
        // initView binds the views the handler writes to before any reply can arrive.
        super.onCreate(savedInstanceState);
        mContext = this;
        mView = View.inflate(mContext, R.layout.new_other_center, null);
        setContentView(mView);
        progressDialog.show();
        initData();
        initView();
        gainUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches after a login prompt was shown, so the profile reflects the session the user
        // returns with.
        if (isReLogin) {
            gainUserInfo();
            isReLogin = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the remark edit started from the menu. Its result carries the new
        // display name under value, so both name labels update and posts reload from offset 0.
        if (1001 == requestCode && data != null) {
            String nikeName = data.getStringExtra("value");
            tv_nick.setText(nikeName);
            userName.setText(nikeName);
            postList.clear();
            qryDataFromServer();
        }
    }

    /**
     * 初始化获取Intent信息
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves mid null, which TextUtils.isEmpty treats the same as empty,
            // so the screen then shows the own profile.
            mid = intent.getStringExtra("mid");
        }
    }

    /**
     * 初始化布局View 绑定Id
     */
    private void initView() {
        // mHeaderView is placed inside the zoom header's container, and mNavHeaderView is added as
        // an ordinary list header.
        mHeaderView = View.inflate(mContext, R.layout.header_userinfo, null);
        mNavHeaderView = View.inflate(mContext, R.layout.header_nav_layout, null);
        riv_avatar = (RoundImageView) mHeaderView.findViewById(R.id.riv_avatar);
        otherHeadTop = (RoundImageView) mNavHeaderView.findViewById(R.id.otherHeadTop);
        ptzlv_container = (PullToZoomListView) findViewById(R.id.ptzlv_container);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        otherHead = (RoundImageView) findViewById(R.id.otherHead);

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_notification = (ImageButton) findViewById(R.id.ib_notification);
        mRlAvatarView = (RelativeLayout) findViewById(R.id.rl_userinfo_top_avatar);

        pb_loading = (ProgressBar) findViewById(R.id.progressBar);
        privateChat = (TextView) findViewById(R.id.privateChat);
        fllowBtn = (TextView) findViewById(R.id.fllowBtn);
        addFriend = (TextView) findViewById(R.id.addFriend);

        sex_flag_iv = (ImageView) mNavHeaderView.findViewById(R.id.sex_flag_iv);
        other_followLayout = (TextView) mHeaderView.findViewById(R.id.other_followLayout);
        other_fansLayout = (TextView) mHeaderView.findViewById(R.id.other_fansLayout);
        userName = (TextView) mNavHeaderView.findViewById(R.id.userName);
        tv_level = (TextView) mNavHeaderView.findViewById(R.id.tv_level);
        change_listType = (ImageView) mNavHeaderView.findViewById(R.id.change_listType);
        listCount = (TextView) mNavHeaderView.findViewById(R.id.listCount);
        // Kept so updateImageBgUI can reset the avatar row's top margin without fetching the
        // params again.
        mRlAvatarViewLayoutParams = (ViewGroup.MarginLayoutParams) mRlAvatarView.getLayoutParams();
        ptzlv_container.getHeaderView().setImageResource(R.drawable.usercenter_bg);
        ptzlv_container.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The zoom header is sized to width -1, the value of MATCH_PARENT, and 180 dp high,
        // converted to pixels for this context.
        ptzlv_container.setHeaderViewSize(-1, PxUtils.dpToPx(180, mContext));
        ptzlv_container.getHeaderContainer().addView(mHeaderView);
        ptzlv_container.setHeaderView();
        ptzlv_container.addHeaderView(mNavHeaderView);
        ptzlv_container.setOnScrollListener(this);
        ptzlv_container.setPullToZoomListViewListener(this);
        ptzlv_container.setOnItemClickListener(this);
        listCount.setOnClickListener(this);
        change_listType.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        ib_notification.setOnClickListener(this);
        other_followLayout.setOnClickListener(this);
        other_fansLayout.setOnClickListener(this);
        fllowBtn.setOnClickListener(this);
        privateChat.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        // After the zoom-back animation, the list's scroll offset moves one pixel from its current
        // value. Rows are then redrawn if an adapter exists.
        ptzlv_container.setOnAnimationEndListener(new PullToZoomListView.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                ptzlv_container.scrollTo(0, ptzlv_container.getScrollY() + 1);
                if (null != listAdapter) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取要展示的用户的信息
     */
    public void gainUserInfo() {
        // The dialog stays up until handler case GAIN_USERINFO_FLAG, or the later post load,
        // dismisses it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // An empty mid fetches the signed-in user's own info; otherwise the endpoint built from
        // mid is used.
        if (TextUtils.isEmpty(mid)) {
            new HttpGetUtils("/User/getInfo", null, mHandler, "GET", ConstantDescUtils.GAIN_USERINFO_FLAG).start();
        } else {
            new HttpGetUtils(ConstantDescUtils.GET_OTHER_PERSON_MSG(mid), null, mHandler, "GET", ConstantDescUtils.GAIN_USERINFO_FLAG).start();
        }
    }

    /**
     * 展示用户信息
     */
    private void setUserData(UserModel userModel) {
        // The text steps sit in try, so an exception there is only printed, and the avatar,
        // background and later steps still run.
        try {
            String uName;
            // A remark, when set, replaces the account name in both name labels.
            if (TextUtils.isEmpty(userModel.getRemarks())) {
                uName = userModel.getUname();
            } else {
                uName = userModel.getRemarks();
            }
            tv_nick.setText(uName);
            userName.setText(uName);
            tv_level.setText("LV:" + userModel.getLevel());
            listCount.setText("" + userModel.getSum_arts());
            other_followLayout.setText("关注 " + userModel.getSum_attention());
            other_fansLayout.setText("粉丝 " + userModel.getSum_fans());
            if (userModel.getIs_attention() == 0) {
                fllowBtn.setText("加关注");
                fllowBtn.setTextColor(Color.parseColor("#ff8f00"));
            } else {
                fllowBtn.setText("已关注");
                fllowBtn.setTextColor(Color.parseColor("#111111"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(userModel.getHead())) {
            // The same avatar URL, with a fixed query suffix appended, is loaded into all three
            // avatar views. Each shows a placeholder until its image arrives.
            Picasso.with(getApplicationContext()).load(userModel.getHead() + "?imageView2/2/w/80/interlace/1")
                    .placeholder(R.drawable.icon_replace_user)
                    .into(otherHeadTop);
            Picasso.with(getApplicationContext()).load(userModel.getHead() + "?imageView2/2/w/80/interlace/1")
                    .placeholder(R.drawable.icon_replace_user)
                    .into(riv_avatar);
            Picasso.with(getApplicationContext()).load(userModel.getHead() + "?imageView2/2/w/80/interlace/1")
                    .placeholder(R.drawable.icon_replace_user)
                    .into(otherHead);
        }
        if (!TextUtils.isEmpty(userModel.getBACKGROUP())) {
            Picasso.with(getApplicationContext()).load(userModel.getBACKGROUP() + "?imageView2/2/w/350/interlace/1")
                    .placeholder(R.drawable.usercenter_bg)
                    .into(ptzlv_container.getHeaderView());
        }
        String content;
        // A blank or whitespace-only signature is replaced by a string resource before being
        // handed to the header's startDan.
        if (!TextUtils.isEmpty(userModel.getSignature().trim())) {
            content = userModel.getSignature();
        } else {
            content = getResources().getString(R.string.strg_gay);
        }
        ptzlv_container.startDan(content);
        // Sex values 1 and 2 pick icons. Any other value leaves the icon the layout set.
        if (1 == userModel.getSex()) {
            sex_flag_iv.setImageResource(R.drawable.man);
        } else if (2 == userModel.getSex()) {
            sex_flag_iv.setImageResource(R.drawable.women);
        }
        // For friends, the add-friend button and its divider are hidden and the chat button gets
        // the other label.
        if (1 == userModel.getIs_friend()) {
            findViewById(R.id.addFriend_line).setVisibility(View.GONE);
            addFriend.setVisibility(View.GONE);
            privateChat.setText("发消息");
        } else {
            privateChat.setText("私信");
        }
        if (TextUtils.isEmpty(mid)) {
            findViewById(R.id.bottomLY).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bottomLY).setVisibility(View.VISIBLE);
        }
        // The post request is chained here, so the first page loads only after the profile has
        // been applied.
        qryDataFromServer();
    }

    /**
     * 请求发文数据
     */
    private void qryDataFromServer() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // While a page request is in flight, the call only ensures the dialog is showing; the
        // pending reply will dismiss it.
        if (!isLoad) {
            // The page offset is the number of posts already held. Clearing postList therefore
            // restarts paging from 0, as onActivityResult does.
            String url = ConstantDescUtils.GET_MY_POST(postList.size());
            if (!TextUtils.isEmpty(mid)) {
                url = ConstantDescUtils.GET_OTHER_POST(mid, "" + postList.size());
            }
            isLoad = true;
            new HttpGetUtils(url, null, mHandler, "GET", 68).start();
        }
    }

    /**
     * 刷新列表
     */
    private void setListData(ArrayList<NewsInfoVO> list) {
        // In grid mode the page is stored but not displayed. Switching back to list mode shows it
        // through setListData(null).
        if (isImgGrid) {
            postList.addAll(list);
            progressDialog.dismiss();
            isLoad = false;
        } else {
            if (null != list) {
                postList.addAll(list);
            }
            // With no posts at all, a fresh adapter built with null data is set on the list. The
            // listAdapter field is left untouched.
            if (null == postList || 0 == postList.size()) {
                progressDialog.dismiss();
                ptzlv_container.setAdapter(new HomeListAdapter(this, null, progressDialog));
                isLoad = false;
            } else {
                // The first non-empty page creates the shared adapter. Later pages hand it the
                // whole postList again, which also replaces any image rows it held.
                if (null == listAdapter) {
                    setUpAdapter();
                } else {
                    listAdapter.setData(postList);
                }
                listAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
                isLoad = false;
            }
        }
    }

    /** The one adapter both modes share, put on the list; its rows cannot be tapped or shared. */
    private void setUpAdapter() {
        listAdapter = new HomeListAdapter(this, postList, progressDialog);
        listAdapter.setCanClick(false);
        // The share callback body is empty, so share requests from rows do nothing here.
        listAdapter.setShareListener(new HomeListAdapter.ShareListener() {

            @Override
            public void onShare(int pos) {
            }
        });
        ptzlv_container.setAdapter(listAdapter);
    }

        /* 请求服务器图片列表信息 */
    private void getServiceImg() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (!isLoad) {
            isLoad = true;
            // The user id falls back to the stored own id when mid is empty. The offset is the
            // number of images already held, and the reply arrives as flag 23.
            new HttpGetUtils(ConstantDescUtils.GET_USER_IMG_LIST(TextUtils.isEmpty(mid) ? SharedPreferencesUtil.getMid(this) : mid, listImg.size()),
                    null, mHandler, "GET", 23).start();
        }
    }

    /**
     * @param list 图片墙数据
     */
    private void loadData(ArrayList<OtherCenterImageModel> list) {
        // Called with null to redisplay images already held, as when switching back to grid mode.
        if (null != list) {
            listImg.addAll(list);
        }
        if (null == listImg || 0 == listImg.size()) {
            progressDialog.dismiss();
            isLoad = false;
        } else {
            // The flat image list is regrouped into rows on every call. The shared adapter is
            // given those rows in place of posts, so the same adapter serves both modes.
            ArrayList<OtherCenterImageModel> format = formatImgData(null, 0);
            if (null == listAdapter) {
                setUpAdapter();
            }
            listAdapter.setData(format);
            listAdapter.notifyDataSetChanged();
            isLoad = false;
            progressDialog.dismiss();
        }
    }

    /**
     * 将后台获取的img格式化
     *
     * @param arrList 格式化后的组合
     */
    private ArrayList<OtherCenterImageModel> formatImgData(ArrayList<OtherCenterImageModel> arrList,
                                                           int index) {
        // Builds one row from up to three images starting at index. It appends that row to
        // arrList, or to a new list on the first call, then recurses from the row's end until
        // listImg is used up. The recursive result is ignored because every level appends to the
        // same list. For 7 images, rows cover 0 to 2, 3 to 5, then 6 alone, giving 3 rows.
        OtherCenterImageModel imgModel = new OtherCenterImageModel();
        ArrayList<OtherCenterImageModel> inArr = new ArrayList<>();
        ArrayList<OtherCenterImageModel> imgArr;
        if (null != arrList && 0 != arrList.size()) {
            imgArr = arrList;
        } else {
            imgArr = new ArrayList<>();
        }
        // end is capped at the list size, so the last row may hold one or two images. With an
        // empty listImg a single empty row would result, which loadData avoids by checking the
        // size first.
        int end = index + 3;
        if (listImg.size() <= end) {
            end = listImg.size();
        }
        for (int i = index; i < end; i++) {
            inArr.add(listImg.get(i));
        }
        imgModel.setArrayImgModel(inArr);
        imgArr.add(imgModel);
        if (listImg.size() != end) {
            formatImgData(imgArr, end);
        }
        return imgArr;
    }

    /**
     * Runs from message 1 after scroll events. It reads the avatar's y position on screen, in
     * pixels.
     */
    private void updateImageBgUI() {
        int[] location = new int[2];
        riv_avatar.getLocationOnScreen(location);
        // Below y 255 the header is partly scrolled away; at 255 or more the default top
        // background is restored.
        if (location[1] < 255) {
            mTopBgIsDefault = false;
            // For y between 0 and 46 inclusive this block changes nothing, so the avatar row keeps
            // its current visibility.
            if (location[1] > 46 || location[1] < 0) {
                if (mRlAvatarView.getVisibility() != View.VISIBLE) {
                    mRlAvatarView.setVisibility(View.VISIBLE);
                    tv_nick.setVisibility(View.VISIBLE);
                }
                // 修正临界点值
                if (location[1] < 0
                        && ((ViewGroup.MarginLayoutParams) mRlAvatarView.getLayoutParams()).topMargin != 0) {
                    // Once the avatar has gone above the top of the screen, any leftover top
                    // margin on the avatar row is set to 0.
                    mRlAvatarViewLayoutParams.topMargin = 0;
                    mRlAvatarView.setLayoutParams(mRlAvatarViewLayoutParams);
                }
                if (location[1] > 46
                        && mRlAvatarView.getVisibility() != View.INVISIBLE) {
                    mRlAvatarView.setVisibility(View.INVISIBLE);
                    tv_nick.setVisibility(View.INVISIBLE);
                }
            }
            // While the first list item is at least partly visible, the bar fades with position.
            // At y 100 the alpha is 155, and at y 0 the bar is fully opaque. The back_bg_withe and
            // msg_more_with icons are set.
            if (ptzlv_container.getFirstVisiblePosition() < 1 && location[1] >= 0) {
                mTopAlpha = 255 - location[1];
                mRlTop.setBackgroundColor(Color.argb(mTopAlpha, 255, 255, 255));
                ib_back.setImageResource(R.drawable.back_bg_withe);
                ib_notification.setImageResource(R.drawable.msg_more_with);
            } else {
                // Once the first item has scrolled off, or y is negative, the bar goes fully
                // opaque with the back_bg and gengduo icons. The mTopAlpha check skips repeat
                // calls.
                if (mTopAlpha != 255) {
                    mRlTop.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTopAlpha = 255;
                    ib_back.setImageResource(R.drawable.back_bg);
                    ib_notification.setImageResource(R.drawable.gengduo);
                }
            }
        } else {
            setDefaultImageBg();
        }
    }

    private void setDefaultImageBg() {
        // The flag makes this reset run once per return to the default state instead of on every
        // scroll event.
        if (!mTopBgIsDefault) {
            mTopBgIsDefault = true;
            mRlTop.setBackgroundResource(R.drawable.bg_nav_panel);
            tv_nick.setTextColor(getResources().getColor(R.color.common_font_color));
        }
    }

    /**
     * The request is sent only when isLogin() returns false. When it returns true, isReLogin is
     * set and a prompt dialog is shown instead.
     */
    private void attenOrCancel() {
        if (!BaseApplication.getInstance().isLogin()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("y_mid", String.valueOf(mid));
            String httpMethod = "POST";
            // The current follow state picks the method: POST when is_attention is 0, DELETE
            // otherwise. Handler case 26 then flips the local state.
            if (userModel.getIs_attention() != 0) {
                httpMethod = "DELETE";
            }
            new HttpGetUtils("/Attention", map, mHandler, httpMethod, 26).start();
        } else {
            isReLogin = true;
            DialogUtils.getInstans().showPromitDialog(this);
        }
    }

    @Override
    public void onReload() {
    }

    /**
     * Pull-to-zoom paging asks for the next page of whichever mode is showing. The isLoad check
     * inside each loader drops repeat calls.
     */
    @Override
    public void onLoadMore() {
        if (isImgGrid) {
            getServiceImg();
        } else {
            qryDataFromServer();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Posts message 1 once scrolling stops, removing any pending copy first so only one header
        // update runs.
        if (SCROLL_STATE_IDLE == scrollState) {
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);

        }
        // Without listAdapter there is nothing to update. The adapter is told when scrolling is
        // in progress and is redrawn when it stops.
        if (null == listAdapter) {
            return;
        }
        switch (scrollState) {
            case SCROLL_STATE_IDLE:// 表示滚动停止了
                listAdapter.setScrollState(false);
                listAdapter.notifyDataSetChanged();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:// 表示手指在滚动过程中
                listAdapter.setScrollState(true);
                break;
            case SCROLL_STATE_FLING:// 表示手指离开屏幕
                listAdapter.setScrollState(true);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Each scroll callback replaces any pending message 1. A burst of callbacks before the
        // handler runs therefore leads to a single updateImageBgUI call.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View view) {
        // Any tap cancels a reload left pending by an earlier login prompt.
        isReLogin = false;
        switch (view.getId()) {
            case R.id.other_followLayout:
                goToFansOrFollow(false);
                break;
            case R.id.other_fansLayout:
                goToFansOrFollow(true);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_notification:
                boolean isSuperCtrl = false;
                // User levels 2 or 3 viewing someone else's profile get the extra menu control.
                // The menu is offered only once userModel has loaded.
                if ((SharedPreferencesUtil.gettUserLeve(BaseApplication.getContext()) == 2 || SharedPreferencesUtil.gettUserLeve(BaseApplication.getContext()) == 3) && !TextUtils.isEmpty(mid)) {
                    isSuperCtrl = true;
                }
                if (null != userModel) {
                    // The friend and blacklist flags come from userModel. Blacklist and report
                    // options are hidden on the own profile, and setIsLogin receives the inverse
                    // of isLogin().
                    new OtherCenterMorePop().showPopu(this, mView).setIsFriend(1 == userModel
                            .getIs_friend()).setIsBlack(1 == userModel.getIs_my_black())
                            .setIsSupper(isSuperCtrl).goneBlackAndJB(TextUtils.isEmpty(mid))
                            .setIsLogin(BaseApplication.getInstance().isLogin() ? false : true)
                            .setItemListener(this);
                }
                break;
            case R.id.privateChat:
                // The chat opens only when isLogin() returns false. In the check below, && binds
                // tighter than ||, so a non-friend is refused if is_black is non-zero, or if
                // ALLOW_PRIVATE_LETTER is non-empty and not ON. An empty value counts as allowed.
                if (!BaseApplication.getInstance().isLogin()) {
                    // 对方设置了权限 或者不是朋友
                    if (1 != userModel.getIs_friend() &&
                            (userModel.getIs_black() != 0 || !TextUtils.isEmpty(userModel.getALLOW_PRIVATE_LETTER()) &&
                                    !"ON".equals(userModel.getALLOW_PRIVATE_LETTER()))
                    ) {
                        ToastUtil.setToast(this, "对方设置了权限，暂时无法发送消息");
                        return;
                    }
                    // 开启私信
                    RongIM.getInstance().startPrivateChat(this, mid, userModel.getUname());
                } else {
                    isReLogin = true;
                    DialogUtils.getInstans().showPromitDialog(this);
                }
                break;
            case R.id.change_listType:
            case R.id.listCount:
                // Toggles between post list and image rows and shows the matching count from
                // userModel. Data already held is redisplayed; a request is made only when that
                // list is empty.
                if (isImgGrid) {
                    change_listType.setImageResource(R.drawable.list_img);
                    isImgGrid = false;
                    listCount.setText("" + userModel.getSum_arts());
                    if (null == postList || 0 == postList.size()) {
                        qryDataFromServer();
                    } else {
                        setListData(null);
                    }
                } else {
                    listCount.setText("" + userModel.getImgs_count());
                    change_listType.setImageResource(R.drawable.other_img);
                    isImgGrid = true;
                    if (null == listImg || 0 == listImg.size()) {
                        getServiceImg();
                    } else {
                        loadData(null);
                    }
                }
                break;
            case R.id.fllowBtn:
                if (!BaseApplication.getInstance().isLogin()) {
                    // Following happens directly. Removing a follow first asks through
                    // ChangeBgPop, whose callback changeBgListener then calls attenOrCancel.
                    if (userModel.getIs_attention() == 0) {
                        attenOrCancel();
                    } else {
                        new ChangeBgPop().showPopu(this, mView).setTextStr("不再关注该用户")
                                .setChangeBgListener(this);
                    }
                } else {
                    isReLogin = true;
                    DialogUtils.getInstans().showPromitDialog(this);
                }
                break;
            case R.id.addFriend:
                if (!BaseApplication.getInstance().isLogin()) {
                    // Opens a friend request editor prefilled with the stored own name, started
                    // with request code 1000.
                    Intent intent = new Intent(this, ModifyOthersActivity.class);
                    intent.putExtra("Type", ConstantDescUtils.MODIFY_FRIEND);
                    intent.putExtra("Content", "我是" + SharedPreferencesUtil.getUName(this));
                    intent.putExtra("Id", mid);
                    startActivityForResult(intent, 1000);
                } else {
                    isReLogin = true;
                    DialogUtils.getInstans().showPromitDialog(this);
                }
                break;
        }
    }

    private void goToFansOrFollow(boolean isFans) {
        Intent intent = new Intent(this, FansAndFollowAty.class);
        intent.putExtra("isFans", isFans);
        // mid is added only when viewing someone else, so the list screen gets no id for the own
        // profile.
        if (!TextUtils.isEmpty(mid)) {
            intent.putExtra("mid", mid);
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        isReLogin = false;
        // Detail pages open only in list mode. In grid mode the adapter holds image rows, so
        // positions do not map to postList.
        if (ptzlv_container.isSingClick() && !isImgGrid) {
            // 列表前有两个头部
            if (position - 2 >= 0 && position - 2 < postList.size()) {
                // The index is shifted by the two headers. For type_ol 2, the URL of the first
                // group image is passed on as the detail image.
                NewsInfoVO newsInfoVO = postList.get(position - 2);
                String imgUrl = "";
                if (newsInfoVO.getType_ol() == 2) {
                    imgUrl = newsInfoVO.getGroup_imgs().get(0).getUrl();
                }
                intentDetials(newsInfoVO.getId(), newsInfoVO.getType_ol(), newsInfoVO.getTitle(),
                        newsInfoVO.getUrl(), newsInfoVO.getIs_red(), imgUrl, newsInfoVO.getType_red(),
                        newsInfoVO.getHead());
            }
        }
    }

    /**
     * 跳转文章详情
     */
    private void intentDetials(int id, int type_ol, String title, String url,
                               int isRed, String imgUrl, int typeRed, String head) {
        Intent intent = new Intent();
        intent.putExtra("articleId", id);
        // Type 2 opens the web detail screen with title, URL, image, head and both red fields.
        // Other types open the article screen with only the id.
        if (type_ol == 2) {
            intent.putExtra("url", url);
            intent.putExtra("type_red", typeRed);
            intent.putExtra("title", title);
            intent.putExtra("is_red", isRed);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("head", head);
            intent.setClass(this, WebInfoDetailActy.class);
        } else {
            intent.setClass(this, NewArticleDetailActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void changeBgListener() {
        // Confirmation from the unfollow popup. The follow state is still non-zero at this point,
        // so attenOrCancel sends DELETE.
        attenOrCancel();
    }

    @Override
    public void onItemListener(int item) {
        isReLogin = false;
        // Menu item numbers map to actions: 1 opens the card, 2 the remark editor, 3 removes the
        // friend, 4 toggles the blacklist, 5 reports, 6 shares, and 7 sends the /Operate/Shield
        // request through addBlackList(3).
        switch (item) {
            case 1:
                Intent intentCard = new Intent(getApplicationContext(), PersonalityCardActivity.class);
                intentCard.putExtra("userInfo", userModel);
                startActivity(intentCard);
                break;
            case 2:
                Intent intent = new Intent(this, ModifyOthersActivity.class);
                intent.putExtra("Type", ConstantDescUtils.MODIFY_REMAKES);
                intent.putExtra("Id", mid);
                startActivityForResult(intent, 1001);
                break;
            case 3:
                addBlackList(1);
                break;
            case 4:
                // Item 4 removes the user from the blacklist when is_my_black is 1, and adds them
                // otherwise.
                if (1 == userModel.getIs_my_black()) {
                    addBlackList(4);
                } else {
                    addBlackList(2);
                }
                break;
            case 5:
                getReportList();
                break;
            case 6:
                showShare();
                break;
            case 7:
                addBlackList(3);
                break;
        }

    }

    /* 拉黑 和删除好友的方法 */
    private void addBlackList(int action) {
        // The action value, 1 to 4, chooses both the prompt text here and the endpoint in the
        // confirm handler. Any other value gives an empty prompt and an empty URL.
        String content = "";
        if (1 == action) {
            content = "确定删除好友？";
        } else if (2 == action) {
            content = "确定拉入黑名单？";
        } else if (3 == action) {
            content = "是否把该用户拉入享谈黑名单？";
        } else if (4 == action) {
            content = "是否移出黑名单？";
        }
        dialog = new PromptDialog(this);
        dialog.showDialog(content, "取消", "确定");
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("y_mid", mid);
                String url = "";
                // isBlack is reset before each request, so case 73 runs the IM blacklist step only
                // for the two /UserBlack calls.
                isBlack = 0;
                if (1 == action) {
                    url = "/ChatUser";
                } else if (2 == action) {
                    url = "/UserBlack";
                    isBlack = 1;
                } else if (3 == action) {
                    url = "/Operate/Shield";
                } else if (4 == action) {
                    url = "/UserBlack";
                    isBlack = 2;
                }
                // Only adding to the blacklist, action 2, uses POST. Friend removal, shield and
                // blacklist removal use DELETE, and all are answered as flag 73.
                new HttpGetUtils(url, map, mHandler, 2 == action ? "POST" : "DELETE", 73).start();
            }
        });
    }

    private void showShare() {
        ShareLinkModel shareModel = new ShareLinkModel();
        shareModel.setTitle("推荐享谈" + userModel.getUname() + "的个人主页，一起来认识~");
        shareModel.setContent(userModel.getUname());
        shareModel.setImgPath(userModel.getHead());
        // The share link's base address depends on whether the app reports test mode. The
        // profile's mid is appended as a query parameter.
        String url = (BaseApplication.getInstance().isTest() ? "http://203.0.113.10/app/index.php/Home" : "http://api.sample-app.example/index.php/Home") + "/Sharepage/getMyArts?mid=" + userModel.getMid();
        shareModel.setUrlLink(url);
        ShareMorePopu shareMorePopu = new ShareMorePopu(this, shareModel);
        shareMorePopu.showPopu(mView, this);
        shareMorePopu.setGoneSupper();
        shareMorePopu.goneOtherBtn();
    }

    /**
     * 获取举报列表
     */
    private void getReportList() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Fetches the list of report reasons; handler case 4 shows it in a popup.
        new HttpGetUtils("/ChatReport/userList", null, mHandler, "GET", 4).start();
    }

    /**
     * 举报用户
     *
     * @param id 要举报的ID
     */
    private void reportUser(int id) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("y_mid", mid);
        map.put("res_id", id);
        // res_id carries the chosen reason id, and the reply arrives as flag 111.
        new HttpGetUtils("/ChatReport/reportUser", map, mHandler, "POST", 111).start();
    }

    /* 显示举报列表 */
    public void showReportPop(int flag, List<ReportModel> list) {
        // A new popup is created on every call and kept in reportPop, so case 111 can dismiss it.
        reportPop = new MoreFuntionPopu(this);
        reportPop.setListener(this);
        reportPop.setFlag(flag);
        reportPop.showListPopu(list, mView);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The share SDK callbacks only show a toast for the outcome.
        ToastUtil.setToast(this, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.setToast(this, "分享错误");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.setToast(this, "取消分享");
    }

    @Override
    public void transmit(int flag, Object object) {
        // The popup hands over the reason id as a String. Integer.parseInt throws
        // NumberFormatException if that value is not numeric.
        String id = (String) object;
        reportUser(Integer.parseInt(id));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first Back press only closes a visible loading dialog, leaving any request
            // running. A further press goes to the default handling.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
