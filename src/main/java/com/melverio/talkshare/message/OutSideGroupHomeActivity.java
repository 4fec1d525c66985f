/*
 * Shows a group's public home page to a user who is not a member, and lets them apply to join or
 * accept or refuse an invitation. onCreate reads the group id, the invitation type, the inviter id
 * and a list position from the intent, then initView hides the editing controls and picks which
 * action buttons to show. loadGroupDetial sends a background GET, and its reply arrives on
 * handler, which parses the detail, takes the manager list as memberList and fills the header and
 * member row through setData. Each button sends a request whose reply comes back through the same
 * handler, routed by msg.what. On success, accepting returns result 20 and opens the group chat,
 * and refusing returns result 21 and closes the page.
 */
package com.melverio.talkshare.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.adapter.NewArticalPariseAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.GroupOutSideDetial;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群主页
 */

public class OutSideGroupHomeActivity extends BaseThemeActy implements NewArticalPariseAdapter.SelectItemListener {

    private ZoomHeardScrollView zoomInScrollView;
    private RelativeLayout rl_chanage_group_photo;
    private RecyclerView rv_group_member;
    private TextView tv_grounpNumber;
    private TextView tv_grounpName;
    private RelativeLayout rl_modify_groupCard;
    private View rl_is_notifiy; // a LinearLayout in the layout message/activity/GroupHomeActivity shares
    private TextView right_Text;
    private ImageView image_more;
    private ImageView bag_back_iv;
    private RelativeLayout rl_modify_groupName;
    private RelativeLayout rl_friendList;
    private RelativeLayout rl_modify_groupIntroduce;
    private ImageView img_group_head;
    private TextView tv_intorduce;
    private String groupName = "";
    private ImageView img_group_name;
    private ImageView img_introduce;
    /**
     * The three ids default to "-1" and are replaced by the intent extras in onCreate before
     * initView reads type_tcl.
     */
    private String y_mid = "-1";
    private String type_tcl = "-1";
    private String groupId="-1";
    private Button btn_left;
    private Button btn_right;
    private GroupOutSideDetial groupDetial;
    private List<MorePraram> memberList;
    /**
     * Request codes passed to HttpGetUtils and handed back as msg.what, so handler can tell which
     * reply arrived.
     */
    private final int GET_GROUP_DETIAL_FLAG = 3;
    private final int REQUEST_GROUP_FLAG = 2;
    private static final int AGREE_GROUP_FLAG = 8;
    private static final int REFUSE_GROUP_FLAG = 7;
    /**
     * Request code checked in onActivityResult; a result carrying a "list" extra under this code
     * removes members from the row.
     */
    private final int OPRATE_REQUEST = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_home);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the caller gave no position; it is sent back unchanged in the
            // result intent after accepting or refusing.
            position = intent.getIntExtra("position", -1);
            Log.e("position","position:"+position);
            groupId = intent.getStringExtra("groupId");
            // A numeric id that arrived formatted like a double, for example "12345.0", becomes
            // "12345" here, before it is used in request URLs, the title and the group chat.
            if(groupId.endsWith(".0")){
                groupId = groupId.substring(0, groupId.length()-2);
            }
            type_tcl = intent.getStringExtra("type_tcl");
            y_mid = intent.getStringExtra("y_mid");

        }
        // initView must run before initListener because the listeners are set on the views it
        // finds, and after the extras are read because it branches on type_tcl.
        initView();
        initListener();
        right_Text.setVisibility(View.GONE);
        // The request runs in the background, so the page first shows the layout's defaults and is
        // filled when handler receives the reply.
        loadGroupDetial();


    }

    /**
     * 同意入群
     */
   public void agreeGroup(String groupId,String y_mid){
       // Sends the invited user's y_mid and the group as cloud_id; the reply is handled under
       // AGREE_GROUP_FLAG.
       HashMap<String,Object> map = new HashMap<>();
       map.put("y_mid",y_mid);
       map.put("cloud_id",groupId);
       new HttpGetUtils("/ChatUser/agreeGroup",map,handler,"PUT",AGREE_GROUP_FLAG).start();
   }
    /**
     * 拒绝入群
     */
    public void refuseGroup(String gid,String ymid){
        HashMap<String,Object> map = new HashMap<>();
        map.put("y_mid",ymid);
        map.put("cloud_id",gid);
        new HttpGetUtils("/ChatUser/refuseGroup",map,handler,"PUT",REFUSE_GROUP_FLAG).start();
    }
    /**
     * 成员列表适配器
     */
    private void setDataAdapter() {
        // The first call creates the adapter and attaches it, and later calls swap in the current
        // list and redraw, so the RecyclerView keeps a single adapter.
        if(memberAdapter==null){
            memberAdapter = new NewArticalPariseAdapter(this, memberList);
            memberAdapter.setSelectItemListener(this);
            memberAdapter.setWidth(48);
            rv_group_member.setAdapter(memberAdapter);
        }else{
            memberAdapter.setmDatas(memberList );
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void setData() {
        if (groupDetial != null) {
            // Shows the member count, for example a user_sum of 12 gives "群成员 (12)".
            tv_grounpNumber.setText("群成员 (" + groupDetial.getUser_sum() + ")");
            groupName = groupDetial.getName();
            // Shows the name followed by the normalized id, for example "Chat(12345)".
            tv_grounpName.setText(groupDetial.getName()+"("+groupId+")");
            img_group_head.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image loads only when a head URL is present; otherwise the layout's default
            // image stays.
            if (!TextUtils.isEmpty(groupDetial.getHead())) {
                Picasso.with(  getApplicationContext()).load(groupDetial.getHead()).into(img_group_head);
            }
            tv_intorduce.setText(groupDetial.getG_desc());
            //成员列表
            if (memberList == null) {
                // memberList is null when the reply had no manager list, and an empty list lets
                // the adapter build with no entries.
                memberList = new ArrayList<>();
            }
            setDataAdapter();

        }
    }

   private NewArticalPariseAdapter memberAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as after pressing back, is ignored.
        if (data != null) {
            if (requestCode== OPRATE_REQUEST) {
                List<MemberModel> list = (List<MemberModel>) data.getSerializableExtra("list");
                updataMember(list);
            }

        }
    }

    /**
     * 从成员列表中移除返回的成员
     */
    private void updataMember(List<MemberModel> list) {
        // For each returned member, memberList is scanned backwards so that removing index j does
        // not shift entries not yet checked, and every match is removed, duplicates included. For
        // example, with memberList mids ["5","7.0","9"] and a returned "7": j=2 "9" does not
        // match, j=1 "7.0" normalizes to "7" and is removed, j=0 does not match, which leaves
        // ["5","9"].
        for (int i = 0; i < list.size(); i++) {
            for (int j = memberList.size()-1;j >=0;j--){
                if(getMid(list.get(i).getMid()).equals(getMid(memberList.get(j).getMid()))){
                    memberList.remove(j);
                }
            }
        }
        memberAdapter.setmDatas(memberList);
        memberAdapter.notifyDataSetChanged();
    }
    /**
     * Normalizes an id for comparison, so "7.0" becomes "7" and "7" stays the same.
     */
    private String getMid(String mid){
        if(mid.endsWith(".0")){
            mid = mid.substring(0, mid.length()-2);
        }
        return mid;
    }

    private void initView() {
        rl_is_notifiy = findViewById(R.id.rl_is_notifiy);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_left = (Button) findViewById(R.id.btn_left);
        zoomInScrollView = (ZoomHeardScrollView) findViewById(R.id.zoomInScrollView);
        rl_chanage_group_photo = (RelativeLayout) findViewById(R.id.rl_chanage_group_photo);
        zoomInScrollView.setHeaderView(rl_chanage_group_photo);
        tv_grounpNumber = (TextView) findViewById(R.id.tv_grounpNumber);
        rl_modify_groupCard = (RelativeLayout) findViewById(R.id.rl_modify_groupCard);
        rv_group_member = (RecyclerView) findViewById(R.id.rv_group_member);
        tv_intorduce = (TextView) findViewById(R.id.tv_intorduce);
        right_Text = (TextView) findViewById(R.id.right_Text);
        image_more = (ImageView) findViewById(R.id.image_more);
        bag_back_iv = (ImageView) findViewById(R.id.bag_back_iv);
        img_group_head = (ImageView) findViewById(R.id.img_group_head);
        rl_modify_groupName = (RelativeLayout) findViewById(R.id.rl_modify_groupName);
        tv_grounpName = (TextView) findViewById(R.id.tv_grounpName);
        rl_friendList = (RelativeLayout) findViewById(R.id.rl_friendList);
        rl_modify_groupIntroduce = (RelativeLayout) findViewById(R.id.rl_modify_groupIntroduce);
        img_group_name = (ImageView) findViewById(R.id.img_group_name);
        img_introduce = (ImageView) findViewById(R.id.img_introduce);

        // An outsider cannot edit the group, so the edit arrows, the group card row, the
        // notification row and the more menu are hidden.
        findViewById(R.id.img_member).setVisibility(View.INVISIBLE);
        img_group_name.setVisibility(View.GONE);
        img_introduce.setVisibility(View.GONE);
        rl_modify_groupCard.setVisibility(View.GONE);
        rl_is_notifiy.setVisibility(View.GONE);
        image_more.setVisibility(View.GONE);
        // Type "0" shows btn_right to accept and btn_left to refuse. Type "2" relabels btn_right
        // as apply. Any other value leaves both buttons as the layout sets them.
        if (type_tcl.equals("0")) {
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.VISIBLE);
        } else if(type_tcl.equals("2")){
            btn_right.setText("申请");
            btn_right.setVisibility(View.VISIBLE);
        }
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Members are shown in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_group_member.setLayoutManager(linearLayoutManager);
    }


    /**
     * Many views are registered in initListener, but only back, btn_right and btn_left act; the
     * others fall through to default.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bag_back_iv:
                    finish();
                    break;
                case R.id.btn_right:
                    // What btn_right does depends on type_tcl: "2" sends a join request, and any
                    // other type accepts the invitation.
                    if(type_tcl.equals("2")){
                        requestGroup();
                    }else{
                        agreeGroup(groupId,y_mid);
                    }
                    break;
                case R.id.btn_left:
                    // Refuses with the same group id and inviter id that accepting would use.
                    refuseGroup(groupId, y_mid);
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        btn_right.setOnClickListener(onClick);
        btn_left.setOnClickListener(onClick);
        rl_chanage_group_photo.setOnClickListener(onClick);
        rl_modify_groupCard.setOnClickListener(onClick);
        image_more.setOnClickListener(onClick);
        right_Text.setOnClickListener(onClick);
        bag_back_iv.setOnClickListener(onClick);
        rl_friendList.setOnClickListener(onClick);
        rl_modify_groupName.setOnClickListener(onClick);
        rl_modify_groupIntroduce.setOnClickListener(onClick);
        image_more.setOnClickListener(onClick);
    }
    private void loadGroupDetial(){
        // GET with no body; the group id is part of the URL.
        new HttpGetUtils(ConstantDescUtils.GET_OUTSIDE_GROUP_DETIAL_URL(groupId),null,handler,"GET",GET_GROUP_DETIAL_FLAG).start();
    }
    private void requestGroup(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("cloud_id",groupId);
        // Sends only cloud_id, and the reply is handled under REQUEST_GROUP_FLAG.
        new HttpGetUtils("/ChatGroup/reqInGroup",map,handler,"POST",REQUEST_GROUP_FLAG).start();
    }

    /**
     * Created as a field while the activity is built, so this no-argument Handler uses that
     * thread's looper, and replies update the views from there. msg.obj is read as a BaseMode, and
     * only backcode "1001" is acted on; other codes do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode base = (BaseMode) msg.obj;
            switch (msg.what){
                case GET_GROUP_DETIAL_FLAG:
                    if(base.getBackcode().equals("1001")){
                        groupDetial = GsonUtil.json2bean(base.getBackdata(),GroupOutSideDetial.class);
                        // The member row shows the group's manager list from the detail reply.
                        memberList = groupDetial.getManager_list();
                        setData();

                    }
                    break;
                case REQUEST_GROUP_FLAG:
                    if("1001".equals(base.getBackcode())){
                        ToastUtil.setToast(OutSideGroupHomeActivity.this,"请求已发送,请耐心等待");
                    }
                    break;
                case AGREE_GROUP_FLAG:
                    if("1001".equals(base.getBackcode())){
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        // Returns result 20 with the position so the caller can update that entry.
                        // The page is not finished here, so the group chat opens on top of it.
                        setResult(20,intent);
                        RongIM.getInstance().startGroupChat(OutSideGroupHomeActivity.this, groupId, groupName);
                    }
                    break;
                case REFUSE_GROUP_FLAG:
                    if("1001".equals(base.getBackcode())){
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        // Returns result 21 with the position, tells the user, and closes the
                        // page.
                        setResult(21,intent);
                        ToastUtil.setToast(OutSideGroupHomeActivity.this,"您已拒绝该邀请");
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Set from the "position" extra in onCreate and echoed back in the accept and refuse results.
     */
    private  int position=-1;
    /**
     * Opens the profile page for the tapped member. The "mid" extra is added only when that member
     * is not the logged-in user, so tapping one's own entry opens the profile without a mid.
     */
    @Override
    public void selectItem(int position) {
        //点击成员,进入个人主页
        Intent intentOther = new Intent(this, OtherCenterAty.class);
          if (!memberList.get(position).getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
            intentOther.putExtra("mid",""+memberList.get(position).getMid());
            }
        startActivity(intentOther);
    }
}
