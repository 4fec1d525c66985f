/*
 * Shows a user's card built from the UserModel passed in the "userInfo" intent extra: profile
 * text, up to five titles and a duty loaded over HTTP, and a QR code drawn with the avatar bitmap
 * as its logo. The Picasso avatar load calls onCreateBitmap, which makes the QR image on a worker
 * thread, writes it to a timestamped file and shows it from the UI thread. Save and share both
 * first render the rl_shot layout into one fixed file under imagePath. Share then opens a
 * SharePopu, and each platform button there passes that same file path on.
 */
package com.melverio.talkshare.acty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.CommentShareParams;
import com.melverio.talkshare.model.MoreTitleModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.ImageTools;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.utils.QRCodeUtil;
import com.melverio.talkshare.view.SharePopu;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的名片界面
 *
 */
public class PersonalityCardActivity extends BaseActy {
    private TextView tv_id, tv_auto_graph;
    private TextView tv_name, tv_fensi, tv_level,tv_zhiwu;;
    private TextView tv_guanzhu, tv_post;
    private ImageView user_icon_iv,ivTwoCode;
    private Button btn_share, btn_save;
    RelativeLayout rl_shot;
    private Context context;
    private SharePopu sharePopu;
    private UserModel userModel;
    /**
     * Together with imagePath and ".png" this names the single screenshot file; creatBitmap
     * overwrites it on every click and shareClick reads it.
     */
    private String screenShotPiuterName = "ScreenShots";
    /**
     * Set by creatBitmap and read immediately afterwards by the click listener.
     */
    private boolean shotSaved;
    private String imagePath = ImageTools.getSDCardPath() + "/xiangtan/Image/";
    // 称号头衔
    private TextView tv_five, tv_four, tv_three, tv_two, tv_one, tv_none_more_title;

    private List<MoreTitleModel> list = new ArrayList<MoreTitleModel>();


    /**
     * Dispatches HttpGetUtils replies by the flag passed to each request: 124 is the flag loadInfo
     * uses. The empty message with what 0 from onCreateBitmap has a null obj and falls through to
     * default without reading it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;

            switch (msg.what) {
                case 124:
                    if (baseMode.getBackcode().equals("1001")) {
                        // The parsed array replaces the list; if it is empty, the "no title" view
                        // stays visible.
                        list = GsonUtil.jsonToArrayList(
                                baseMode.getBackdata(), MoreTitleModel.class);
                        if (list.size() > 0) {
                            tv_none_more_title.setVisibility(View.GONE);
                            setMyTitleValue();
                        }
                    }
                    break;
                case ConstantDescUtils.GET_DUTIES_FLAG:
                    if (baseMode.getBackcode().equals("1001")) {
                        try {
                            // Empty backdata and a missing name both show the no-data text; a JSON
                            // parse error is only logged and leaves the view unchanged.
                            if(TextUtils.isEmpty(baseMode.getBackdata())){
                                tv_zhiwu.setText("职务：暂无数据");
                            }else{
                                JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                                String name=jsonObject.optString("name");
                                tv_zhiwu.setText(TextUtils.isEmpty(name)?"职务：暂无数据":"职务："+name);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Kept in a field because Picasso holds Target instances weakly; a local target could be
     * collected before the load finishes. A loaded avatar goes into the ImageView first so the QR
     * code is built from it; on failure nothing runs, so no QR code is made.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            user_icon_iv.setImageBitmap(bitmap);
            onCreateBitmap();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_graph);
        context = this;
        initView();
        initData();
        //加载头衔，职务数据
        if (userModel != null && !TextUtils.isEmpty(userModel.getMid())) {
            loadInfo();
            loadDuty();
        }
    }

    /**
     * Fills the five slots in order and clears the unused ones: with three titles, one to three
     * get names and four and five are set to "". Titles after the fifth are not shown.
     */
    private void setMyTitleValue() {
        if (list.size() != 0) {
            int size = list.size();
            tv_one.setText(size > 0 ? list.get(0).getName() : "");
            tv_two.setText(size > 1 ? list.get(1).getName() : "");
            tv_three.setText(size > 2 ? list.get(2).getName() : "");
            tv_four.setText(size > 3 ? list.get(3).getName() : "");
            tv_five.setText(size > 4 ? list.get(4).getName() : "");
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing intent or extra leaves userModel null; then no view is filled, no QR code is
        // built and no request is sent.
        userModel = intent == null ? null : (UserModel) intent.getSerializableExtra("userInfo");
        if (userModel != null) {
            // Without an avatar URL the QR code is built at once from whatever drawable the
            // ImageView already holds.
            if (!TextUtils.isEmpty(userModel.getHead())) {
                Picasso.with(getApplicationContext()).load(userModel.getHead()).placeholder(R.drawable.icon_replace_user).into(target);
            } else {
                onCreateBitmap();
            }
            tv_name.setText(userModel.getUname());
            if (TextUtils.isEmpty(userModel.getSignature())) {
                tv_auto_graph.setText(getString(R.string.strg_gay));
            } else {
                tv_auto_graph.setText(userModel.getSignature());
            }
            tv_id.setText("ID号：" + userModel.getMid());
            tv_post.setText("帖子：" + userModel.getSum_arts());
            tv_guanzhu.setText("关注：" + userModel.getSum_attention());
            tv_level.setText("等级：" + userModel.getLevel());
            tv_fensi.setText("粉丝：" + userModel.getSum_fans());
        }
    }

    private void initView() {
        rl_shot = (RelativeLayout) findViewById(R.id.rl_shot);
        tv_none_more_title = (TextView) findViewById(R.id.tv_none_more_title);//暂无称号

        tv_five = (TextView) findViewById(R.id.tv_five);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_zhiwu = (TextView) findViewById(R.id.tv_zhiwu);

        tv_fensi = (TextView) findViewById(R.id.tv_fensi);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_post = (TextView) findViewById(R.id.tv_post);

        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_auto_graph = (TextView) findViewById(R.id.tv_auto_graph);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ivTwoCode = (ImageView) findViewById(R.id.ivTwoCode);
        user_icon_iv = (ImageView) findViewById(R.id.user_icon_iv);

        btn_share = (Button) findViewById(R.id.btn_share);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(onClick);
        btn_share.setOnClickListener(onClick);
    }

    /**
     * 加载头衔
     */
    private void loadInfo() {
        // The mid must be numeric text, as it is parsed to a long for the title URL.
        new HttpGetUtils(ConstantDescUtils.GET_MY_TITLE(Long.parseLong(userModel.getMid())), null, handler, "GET", 124)
                .start();
    }
    /**
     * 加载职务
     */
    private void loadDuty() {
        new HttpGetUtils(ConstantDescUtils.GET_DUTIES_URL(userModel.getMid()), null, handler, "GET", ConstantDescUtils.GET_DUTIES_FLAG)
                .start();
    }

    /**
     * 生成二维码图片
     */
    private void onCreateBitmap() {

        // With no drawable there is nothing to use as the logo, so no QR code is built; the empty
        // message with what 0 lands in the handler's default case.
        if (user_icon_iv.getDrawable() == null) {
            handler.sendEmptyMessage(0);
            return;
        }

        // The timestamp makes each call write a new file instead of overwriting the last QR image.
        final String filePath = getFileRoot(context) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        // The avatar's drawing cache supplies the bitmap embedded in the QR code. It is built and
        // copied on the UI thread before the worker starts.
        user_icon_iv.setDrawingCacheEnabled(true);
        user_icon_iv.buildDrawingCache();
        Bitmap cache = user_icon_iv.getDrawingCache();
        // The drawing cache is destroyed on the next line, so the worker gets an immutable
        // ARGB_8888 copy; if there is no cache, the logo is null.
        final Bitmap logo = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
        user_icon_iv.destroyDrawingCache();
        //在新线程中生成二维码图片并保存文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty mid becomes 0; otherwise it is parsed as an int for the share address.
                String url = ConstantDescUtils.GET_USER_SHARE_ADDRESS(TextUtils.isEmpty(userModel.getMid()) ? 0 : Integer.parseInt(userModel.getMid()));
                // The QR side is 105 dp in pixels, e.g. 315 px at density 3.
                boolean success = QRCodeUtil.createQRImage(url, PxUtils.dpToPx(105, context), PxUtils.dpToPx(105, context),
                        logo, filePath);
                // The file is decoded and shown only if the QR image was written, and the
                // ImageView is updated via runOnUiThread because views must be touched on the UI
                // thread.
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivTwoCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取保存图片的目录
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private String getFileRoot(Context context) {
        // Uses the app's external files directory when storage is mounted and that directory is
        // available; otherwise it uses the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The screenshot is re-rendered synchronously on every tap of either button, so save
            // and share always use the layout as it is now. If writing fails, the failure toast is
            // shown and neither branch runs.
            creatBitmap();
            if (!shotSaved) {
                ToastUtil.setToast(context, "保存失败");
                return;
            }
            switch (view.getId()) {
                case R.id.btn_save:
                    ToastUtil.setToast(context, "保存成功");
                    break;
                case R.id.btn_share:
                    // A new popup is created on each share tap and anchored at the bottom centre
                    // of the root view; its click listener is set after it is shown.
                    sharePopu = new SharePopu((Activity) context);
                    sharePopu.showAtLocation((View) findViewById(R.id.activity_auto_graph), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    sharePopu.setOnclick(shareClick);
                    sharePopu.setAnimationStyle(R.style.PopupAnimation);
                    break;
            }
        }
    };

    View.OnClickListener shareClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CommentShareParams commntParas = new CommentShareParams();
            commntParas.setContent("我的名片");
            // The same file path creatBitmap has just written.
            commntParas.setImagePath(imagePath + screenShotPiuterName + ".png");
            switch (v.getId()) {
                case R.id.wechat_rbtn:
                    sharePopu.ShareWechat(commntParas);
                    break;
                case R.id.sina_rbtn:
                    sharePopu.shareSina(commntParas);
                    break;
                case R.id.moment_rbtn:
                    sharePopu.shareMoment(commntParas);
                    break;
                case R.id.qzone_rbtn:
                    sharePopu.shareQZone(commntParas);
                    break;
                case R.id.qq_rbtn:
                    sharePopu.shareQQ(commntParas);
                    break;
            }
            // The popup is dismissed after any tap routed here, including ids the switch does not
            // handle.
            if (sharePopu != null && sharePopu.isShowing()) {
                sharePopu.dismiss();
            }
        }
    };

    /**
     * Draws rl_shot into a bitmap of its current size, translating by the negative scroll offset
     * so the visible part lands at the origin. The layout must already be measured, since
     * Bitmap.createBitmap rejects a zero width or height.
     */
    private void creatBitmap() {
        shotSaved = false;
        if (rl_shot != null) {
            Bitmap bmp = Bitmap.createBitmap(rl_shot.getWidth(), rl_shot.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmp);
            canvas.translate(-rl_shot.getScrollX(), -rl_shot.getScrollY());
            rl_shot.draw(canvas);
            BufferedOutputStream bos = null;
            try {
                File myCaptureFile = new File(imagePath + screenShotPiuterName + ".png");
                // Creates the image directory if it does not exist yet, so the stream can open the
                // file.
                myCaptureFile.getParentFile().mkdirs();
                bos = new BufferedOutputStream(
                        new FileOutputStream(myCaptureFile));
                // Only the compress result marks the screenshot as saved; any exception leaves
                // shotSaved false.
                boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
                shotSaved = written;
                if (bmp != null) {
                    bmp.recycle(); // 回收图片所占的内存
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream when an exception was thrown before the normal close above.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

}
