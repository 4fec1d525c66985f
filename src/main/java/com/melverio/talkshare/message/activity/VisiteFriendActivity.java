/*
 * Invite-friends screen: a list of six channels, each row built from the same index of itemName
 * and drawable. Tapping row 0 checks the READ_CONTACTS permission on API 23 and above, then opens
 * ContactListActivity once it is granted. Rows 1 to 5 send one fixed title, icon, link and text
 * through ShareSdkUtil to a different platform. ShareSdkUtil reports the share outcome to
 * paListener, which is registered in initView and posts codes 1, 2 or 3 to handler for the
 * matching toast.
 */
package com.melverio.talkshare.message.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.share.bean.ShareSdkParam;
import com.melverio.talkshare.view.share.util.ShareSdkUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

/**
 * 邀请好友界面
 */
public class VisiteFriendActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;

    //-------------------------private-------------------------
    private MyAdapter myAdapter;
    /**
     * itemName and drawable are parallel arrays, and their index is both the list position and the
     * case in onItemClick. getCount uses itemName.length, so drawable needs at least as many
     * entries.
     */
    private String[] itemName =
            {"邀请通讯录好友", "邀请QQ好友", "邀请微信好友", "邀请微博好友", "邀请QQ空间好友", "邀请朋友圈好友"};
    private int[] drawable = {R.mipmap.visite_cntanct, R.mipmap.visite_qq, R.mipmap.visite_wechat, R.mipmap.visite_sina, R.mipmap.visite_zone, R.mipmap.visite_wechat};


    @Override
    public int getContentViewId() {
        return R.layout.activity_visite_friend;
    }

    @Override
    public void initView() {
        listview.setOnItemClickListener(onItem);
        // The listener must be set before any share, or outcomes would not reach handler.
        shareSdkUtil.setPaListener(paListener);
    }

    @Override
    protected void obtainData() {
        titleLayout.setTitle("邀请好友");
        // The adapter is created once and reused if obtainData runs again.
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
        }
        listview.setAdapter(myAdapter);
    }

    @Override
    protected void initEvent() {

    }
    /**
     * Links the requestPermissions call to its result in onRequestPermissionsResult.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                // Only one permission is requested, so only the first result is checked; a denial
                // is just logged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "权限申请成功");
                    toNext();
                } else {
                    Log.e(TAG, "ToastUtil");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    @TargetApi(23)
    private void requestPermission() {
        // Below API 23 the permission is granted at install time, so the contact list opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int contactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            if (contactsPermission == PackageManager.PERMISSION_GRANTED) {//有权限
                toNext();
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, SDK_PERMISSION_REQUEST);
            }
        }else {
            toNext();
        }
    }

    private void toNext() {
        Intent memberIntent = new Intent(this, ContactListActivity.class);
        startActivity(memberIntent);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemName.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused.
            View view = LayoutInflater.from(VisiteFriendActivity.this).inflate(R.layout.item_visite, null);
            ImageView img_visit = (ImageView) view.findViewById(R.id.img_visit);
            TextView tv_visitTo = (TextView) view.findViewById(R.id.tv_visitTo);

            img_visit.setImageResource(drawable[position]);
            tv_visitTo.setText(itemName[position]);
            return view;
        }
    }

    private ShareSdkUtil shareSdkUtil = new ShareSdkUtil(); //分享工具类
    private String TAG = VisiteFriendActivity.class.getSimpleName();
    /**
     * A Handler created without a Looper binds to the thread that constructs the activity. That
     * puts the share toasts on that thread, whichever thread the share callbacks run on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.show("分享成功");
                    break;
                case 2:
                    ToastUtil.show("分享失败");
                    break;
                case 3:
                    ToastUtil.show("取消分享");
                    break;
                default:
                    break;
            }
        }
    };
    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The share parameters are built on every tap, including row 0, which does not use
            // them.
            ShareSdkParam param = new ShareSdkParam();
            param.setImageUrl(ConstantDescUtils.APP_ICON);
            param.setTitleUrl(ConstantDescUtils.DOWN_APK_LINK);
            param.setTitle("我正在用“享谈，推荐给你");
            String content = "新鲜、有料的社交神器，还能抢红包哦！";
            // Text longer than 30 characters is cut to its first 29. The fixed text here is 18
            // characters, so it passes through unchanged.
            if (content.length() > 30) {
                content = content.substring(0, 29);
            }
            param.setContent(content);
            switch (position) {
                case 0:
                    requestPermission();
                    break;
                case 1:
                    shareSdkUtil.shareQQ(param);
                    break;
                case 2:
                    shareSdkUtil.shareWechat(param);
                    break;
                case 3:
                    shareSdkUtil.shareSina(param);
                    break;
                case 4:
                    shareSdkUtil.shareQZone(param);
                    break;
                case 5:
                    shareSdkUtil.shareMoment(param);
                    break;
                default:
                    break;
            }
        }
    };
    PlatformActionListener paListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Codes 1, 2 and 3 match handler's success, failure and cancel cases.
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(3);
        }
    };
}
