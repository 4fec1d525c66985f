/*
 * Shows another user's profile and article list, fetched from the server for yMid, and lets the
 * signed-in user add or remove attention to that user. Each network call runs on a
 * SeverSocketThread and posts its JSON reply to the shared handler under the what code the request
 * passed: AUTHER_INFO_FLAG for profile and articles, 75 for adding and 76 for removing. A profile
 * reply sets the button label, fills the header through setAutherInfo, and appends articles to
 * authorLists before the list is refreshed. Scrolling to the bottom requests the next batch with
 * the current list size as offset. isLoadData is set before each scroll-triggered request and
 * cleared when a reply arrives or the network check fails, so further scroll events don't start
 * another request in between.
 */
package com.melverio.talkshare.acty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.AutherLvAdapter;
import com.melverio.talkshare.model.AutherInfoVo;
import com.melverio.talkshare.model.AutherModel;
import com.melverio.talkshare.model.CenterModelRes;
import com.melverio.talkshare.model.OtherAutherRes;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogManagerUtil;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.utils.UserInfoUtils;
import com.melverio.talkshare.view.ProDialog;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherUserActy extends Activity implements View.OnTouchListener, View.OnClickListener, AbsListView.OnScrollListener {
    private ImageView other_Back_Iv;
    private TextView other_Id;
    private RoundImageView other_Icon_Iv;
    private ImageView other_Sex_Iv;
    private Button user_Focus_Btn;
    private TextView other_Account;
    private TextView other_Post_Tv;
    private TextView other_Center_Tv;
    private TextView other_Fans_Tv;
    private ListView other_Lv;
    private ProDialog progressDialog;
    private ImageLoaderNew mImageLoader;
    /**
     * Id of the user being viewed; it starts as the intent extra, -1 when that is absent, and is
     * replaced by the mid in the profile reply.
     */
    private int yMid;
    /**
     * Signed-in user's id, parsed from the stored UserModel; it stays 0 when no user or an empty
     * mid is stored, and the parse needs numeric text.
     */
    private int mid;
    private UserModel userModel;
    private int pos = 0;
    /**
     * Holds the articles from every batch received so far; its size is sent as the offset for the
     * next batch, so it only grows by appending replies.
     */
    private ArrayList<AutherModel> authorLists = new ArrayList<>();
    private AutherLvAdapter autherLvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_other_center);
        initView();

        mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
        yMid = getIntent()
                .getIntExtra("yMid", -1);
        userModel = UserInfoUtils.getUser(OtherUserActy.this);
        if(userModel != null && !TextUtils.isEmpty(userModel.getMid())){
            mid = Integer.parseInt(userModel.getMid());
        }
        // Must come after initView, because it attaches listeners to the views that method looks
        // up.
        initListener();
        // Offset 0 asks for the first batch of articles.
        getOtherInfo(mid, yMid, 0);
    }

    //获取用户相关的信息
    public void getOtherInfo(int mid, int yMid, int pos) {
        // Only when the network check passes is a progress dialog shown and the request started;
        // the AUTHER_INFO_FLAG branch of handler dismisses the dialog.
        if (NetUtils.checkNetStates(OtherUserActy.this)) {

            progressDialog = DialogUtils.showVersionProDialog(OtherUserActy.this);
            progressDialog.show();

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_author_info");
            hashMap.put("mid", mid);
            hashMap.put("yMid", yMid);
            // pos is the number of articles already held, so the server can return the batch after
            // them; e.g. with 20 loaded articles, pos is 20.
            hashMap.put("pos", pos);
            new SeverSocketThread("http://www.server.example/HomeNew/index.php?s=API", hashMap, handler, ConstantDescUtils.AUTHER_INFO_FLAG).start();
        } else {
            // Clears the flag so a later scroll to the bottom can try again once the network is
            // back.
            isLoadData = false;
            DialogUtils.showToast(OtherUserActy.this, GetStringUtils.getResString(R.string.strg_net_status, this));
        }
    }

    //设置用户信息
    public void setAutherInfo(AutherInfoVo authorInfo) {

        // Takes the id from the reply, so later attention and paging requests use the server's
        // value even when the intent carried none.
        yMid = authorInfo.getMid();

        if (!TextUtils.isEmpty(authorInfo.getNickname())) {
            other_Account.setText(authorInfo.getNickname());
        }
        if (!TextUtils.isEmpty(authorInfo.getSignature())) {
            other_Id.setText(getResources().getString(R.string.strg_sig) + authorInfo.getSignature());
        } else {
            // Without a signature, a fixed string resource is shown in place of the signature
            // line.
            other_Id.setText(getResources().getString(R.string.strg_gay));
        }
        // Sex "1" picks the man drawable; any other value, including null, picks the women
        // drawable.
        if ("1".equals(authorInfo.getSex())) {
            other_Sex_Iv.setImageDrawable(getResources().getDrawable(R.drawable.man));
        } else {
            other_Sex_Iv.setImageDrawable(getResources().getDrawable(R.drawable.women));
        }
        if (!TextUtils.isEmpty(authorInfo.getHeadImgPath())) {
            // The avatar is left unchanged when the reply has no image path.
            mImageLoader.loadImage(authorInfo.getHeadImgPath(), other_Icon_Iv, true);
        }
        if (!TextUtils.isEmpty(String.valueOf(authorInfo.getArtSum()))) {
            // Each count is shown as its label resource, two spaces, then the number, e.g. the
            // post label followed by "  12".
            other_Post_Tv.setText(GetStringUtils.getResString(R.string.strg_post, this) + "  " + String.valueOf(authorInfo.getArtSum()));
        }
        if (!TextUtils.isEmpty(String.valueOf(authorInfo.getAttentionSum()))) {
            other_Center_Tv.setText(GetStringUtils.getResString(R.string.strg_center, this) + "  " + String.valueOf(authorInfo.getAttentionSum()));
        }
        if (!TextUtils.isEmpty(String.valueOf(authorInfo.getFansSum()))) {
            other_Fans_Tv.setText(GetStringUtils.getResString(R.string.strg_fans, this) + "  " + String.valueOf(authorInfo.getFansSum()));
        }
    }

    //设置用户的文章显示
    public void setAutherLvAdapter(final List<AutherModel> newsList) {
        // A null list leaves the list view, the adapter and isLoadData untouched.
        if (newsList != null) {
            // The adapter is built only on the first call; later calls pass the same authorLists
            // and rely on notifyDataSetChanged to show the appended items.
            if (autherLvAdapter == null) {
                autherLvAdapter = new AutherLvAdapter(OtherUserActy.this, newsList);
                other_Lv.setAdapter(autherLvAdapter);
            }
            autherLvAdapter.notifyDataSetChanged();
            // Lets the next bottom scroll request more articles.
            isLoadData = false;

            // The listener is set again on every call. It reads newsList at the clicked position
            // and opens NewsInfoDetailActy with the article id as a string under proid and the
            // industry type under typeId.
            other_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(OtherUserActy.this, NewsInfoDetailActy.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("proid", String.valueOf(newsList.get(position).getArtId()));
                    bundle.putInt("typeId", newsList.get(position).getIndusTypeId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    //初始化控件
    public void initView() {
        other_Id = (TextView) findViewById(R.id.other_id);
        other_Back_Iv = (ImageView) findViewById(R.id.other_back_iv);
        other_Icon_Iv = (RoundImageView) findViewById(R.id.other_icon_iv);
        other_Sex_Iv = (ImageView) findViewById(R.id.other_sex_iv);
        user_Focus_Btn = (Button) findViewById(R.id.user_focus_btn);
        other_Account = (TextView) findViewById(R.id.other_account);
        other_Post_Tv = (TextView) findViewById(R.id.other_post_tv);
        other_Center_Tv = (TextView) findViewById(R.id.other_center_tv);
        other_Fans_Tv = (TextView) findViewById(R.id.other_fans_tv);
        other_Lv = (ListView) findViewById(R.id.other_lv);
    }

    //初始化监听事件
    public void initListener() {
        other_Back_Iv.setOnTouchListener(this);
        user_Focus_Btn.setOnClickListener(this);
        other_Lv.setOnScrollListener(this);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so replies
     * from SeverSocketThread are handled on that thread's looper and may update views; msg.obj is
     * cast to the reply's JSON string.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //--------------------------------------------关注--------------------------------------------------
                case 75:
                    // Reply to getCenterInfo. On backcode 1001 the fans count becomes backdata's
                    // aSum and the button switches to the centered_center_peo label in gray; any
                    // other code shows backmsg, and 1044 also calls
                    // DialogManagerUtil.toUpdateInfo.
                    String centerStrg = (String) msg.obj;
                    CenterModelRes centerModel = GsonUtil.json2bean(centerStrg, CenterModelRes.class);
                    int backCode = centerModel.getBackcode();
                    if (1001 == backCode) {
                        String attentionSum = centerModel.getBackdata().getaSum();

                        other_Fans_Tv.setText(GetStringUtils.getResString(R.string.strg_fans, OtherUserActy.this) + "  " + attentionSum);
                        user_Focus_Btn.setText(GetStringUtils.getResString(R.string.centered_center_peo, OtherUserActy.this));
                        user_Focus_Btn.setTextColor(getResources().getColor(R.color.gray_color));
                        DialogUtils.showToast(OtherUserActy.this, GetStringUtils.getResString(R.string.strg_center_peo, OtherUserActy.this));
                    }else{
                        DialogUtils.showToast(OtherUserActy.this, centerModel.getBackmsg());

                        if (1044 == backCode){
                            DialogManagerUtil.toUpdateInfo(OtherUserActy.this);
                        }
                    }

                    break;
                //---------------------------------------------取消关注-----------------------------------------------
                case 76:
                    // Reply to unCenterInfo, mirroring case 75: on 1001 the fans count is updated
                    // and the button returns to the strg_center_msg label in white.
                    String unCenterStrg = (String) msg.obj;
                    CenterModelRes unModel = GsonUtil.json2bean(unCenterStrg, CenterModelRes.class);
                    int unBackCode = unModel.getBackcode();
                    if (1001 == unBackCode) {
                        String attentionSum = unModel.getBackdata().getaSum();
                        other_Fans_Tv.setText(GetStringUtils.getResString(R.string.strg_fans, OtherUserActy.this) + "  " + attentionSum);
                        user_Focus_Btn.setText(GetStringUtils.getResString(R.string.strg_center_msg, OtherUserActy.this));
                        user_Focus_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
                        DialogUtils.showToast(OtherUserActy.this, GetStringUtils.getResString(R.string.uncentered_center_sus, OtherUserActy.this));
                    }else{
                        DialogUtils.showToast(OtherUserActy.this, unModel.getBackmsg());
                        if (1044 == unBackCode){
                            DialogManagerUtil.toUpdateInfo(OtherUserActy.this);
                        }
                    }

                    break;
                //--------------------------------------获取用户相关的信息和消息---------------------------------------
                case ConstantDescUtils.AUTHER_INFO_FLAG:
                    // Cleared before parsing, so another batch can be requested even when the
                    // reply carries an error code.
                    isLoadData = false;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        DialogUtils.stopProgressDialog(progressDialog);
                    }
                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    OtherAutherRes otherAutherRes = GsonUtil.json2bean(backStrg, OtherAutherRes.class);
                    int backc = otherAutherRes.getBackcode();
                    if (1001 == backc) {
                        //判断用户是不是关注了作者 0是没有关注
                        if (otherAutherRes.getBackdata().getIsAttention() == 0) {
                            user_Focus_Btn.setText(GetStringUtils.getResString(R.string.strg_center_msg, OtherUserActy.this));
                            user_Focus_Btn.setTextColor(getResources().getColor(R.color.colorWhite));
                        } else {
                            user_Focus_Btn.setText(GetStringUtils.getResString(R.string.centered_center_peo, OtherUserActy.this));
                            user_Focus_Btn.setTextColor(getResources().getColor(R.color.gray_color));

                        }
                        //设置用户的信息
                        if (otherAutherRes.getBackdata().getAuthorInfo() != null) {
                            setAutherInfo(otherAutherRes.getBackdata().getAuthorInfo());
                        }
                        //设置作者的文章
                        if (otherAutherRes.getBackdata().getAuthorArts() != null) {
                            // Articles are appended rather than replaced, so each batch extends
                            // the list, and the whole accumulated list is passed on.
                            authorLists.addAll(otherAutherRes.getBackdata().getAuthorArts());
                            setAutherLvAdapter(authorLists);
                        } else {
                            // A reply without an article list only shows the no-data toast and
                            // leaves the shown list as it was.
                            DialogUtils.showToast(OtherUserActy.this, GetStringUtils.getResString(R.string.strg_no_data, OtherUserActy.this));
                        }

                    }else{
                        DialogUtils.showToast(OtherUserActy.this, otherAutherRes.getBackmsg());
                        if (1044 == backc){
                            DialogManagerUtil.toUpdateInfo(OtherUserActy.this);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch event on the back image closes the activity; returning false leaves the event
        // unconsumed.
        switch (v.getId()) {
            case R.id.other_back_iv:
                finish();
                break;
        }
        return false;
    }

    //关注 获取相关的数据
    public void getCenterInfo(int mid, int yMid) {
        // Sends the add action for mid and yMid; the reply arrives in handler under what 75, and
        // no progress dialog is shown for this request.
        if (NetUtils.checkNetStates(OtherUserActy.this)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_add_attention");
            hashMap.put("mid", mid);
            hashMap.put("yMid", yMid);
            new SeverSocketThread("http://www.server.example/HomeNew/index.php?s=API", hashMap, handler, 75).start();
        } else {
            DialogUtils.showToast(OtherUserActy.this, GetStringUtils.getResString(R.string.strg_net_status, this));
        }

    }

    //取消关注 获取相关的数据
    public void unCenterInfo(int mid, int yMid) {
        // Works like getCenterInfo but sends the remove action, whose reply arrives under what 76.
        if (NetUtils.checkNetStates(OtherUserActy.this)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_del_attention");
            hashMap.put("mid", mid);
            hashMap.put("yMid", yMid);
            new SeverSocketThread("http://www.server.example/HomeNew/index.php?s=API", hashMap, handler, 76).start();
        } else {
            DialogUtils.showToast(OtherUserActy.this, GetStringUtils.getResString(R.string.strg_net_status, this));
        }

    }

    /**
     * Recomputed by onScroll on each scroll; it is true when the last visible row is the last item
     * of the list.
     */
    private boolean isBottom;
    private boolean isLoadData;
    private int currenPage = 1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling has stopped with the end of the list in view and no
        // scroll-triggered load is pending.
        if (scrollState == SCROLL_STATE_IDLE && isBottom && !isLoadData) {
            currenPage++;
            isLoadData = true;
            // The offset is the count of articles already held, not a page number.
            getOtherInfo(mid, yMid, authorLists.size());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. firstVisibleItem 14 with 6 visible rows and 20 items gives 14+6=20, so isBottom is
        // true; an empty list gives 0+0=0 and also counts as the bottom.
        isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_focus_btn:
                // The action follows the button's current text: the add label sends the add
                // request, the already-added label sends the removal, and any other text does
                // nothing.
                String centerStrg = user_Focus_Btn.getText().toString();
                if("+关注".equals(centerStrg)){
                    getCenterInfo(mid, yMid);
                }else if("已关注".equals(centerStrg)){
                    unCenterInfo(mid, yMid);
                }

                break;
        }
    }
}
