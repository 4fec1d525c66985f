/*
 * Runs the compose screen for a post made of text with emoticons, either up to 15 images or one
 * video, an optional location, an optional red packet and an optional topic id. Publishing follows
 * one chain: the title's right button calls upLoadImgToQiNiu, which posts the text at once when no
 * media is picked. Otherwise it fetches a Qiniu token (request 9013) if none is cached and uploads
 * each file. upLoadResult turns the returned keys into image or video beans and calls
 * releaseToSever (request 9020), whose success ends the screen with result 1024. The shared list
 * selectMediaHasAddImg and checkedResType tie the picker, the grid adapter and the upload steps
 * together.
 */
package com.melverio.talkshare.release.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.QiNiuTokenBean;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.OkHttpUtils;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.release.adapter.ReleaseRecyleViewAdapter;
import com.melverio.talkshare.release.been.OrderInfo;
import com.melverio.talkshare.release.been.ReleaseImgBeen;
import com.melverio.talkshare.release.been.ReleaseLocationBeen;
import com.melverio.talkshare.release.been.ReleaseVideoBeen;
import com.melverio.talkshare.release.popupwindow.ReleaseRedBagPop;
import com.melverio.talkshare.release.popupwindow.VideoOrImageSelecter;
import com.melverio.talkshare.util.BaiDuLocationManage;
import com.melverio.talkshare.util.ImageUtils;
import com.melverio.talkshare.util.ScreenUtils;
import com.melverio.talkshare.util.TimeFormatUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.UpLoadToQiNiuUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.recylerview.indicators.RecyleItemTouchHelperCallback;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemLongClickListener;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyGridLayoutManager;
import com.melverio.talkshare.view.titlelayout.TitleLayout;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 发布界面
 */

public class ReleaseActivity extends BaseActivity implements
        VideoOrImageSelecter.OnItemClickListener,
        ReleaseRecyleViewAdapter.AddImageListener,
        OnItemClickListener,
        OnItemLongClickListener,
        BaseActivity.OnKeyClickListener,
        TitleLayout.OnBackListener,
        ReleaseLocationPop.LocationSelecterListener,
        XTOkHttpUtils.ResponseCallback,
        UpLoadToQiNiuUtil.UpLoadResultListener,
        BaiDuLocationManage.LocationListener,
        ReleaseSendRedBagPop.AddRedResult,
        DialogInterface.OnDismissListener,
        IEmoticonSelectedListener {

    /**
     * Holds 0 when nothing is picked, 1 for images and 2 for video. The picker result sets it, and
     * itemClearListener or a cleared selection resets it to 0.
     */
    private int checkedResType;//不为0的话就不用从最上面开始选择了
    @BindView(R.id.releasePostEdit)
    EditText releasePostEdit;//编辑输入内容框
    @BindView(R.id.releasePostEditLength)
    TextView releasePostEditLength;//编辑输入内容框右下角的字数总和
    @BindView(R.id.releasePostRes)
    RecyclerView releasePostRes;//Recyleview加载图型的
    @BindView(R.id.releaseEditPostTitle)
    TitleLayout releaseEditPostTitle;
    @BindView(R.id.releaseEditPostAddLocationImg)
    ImageView releaseEditPostAddLocationImg;//添加定位小支点
    @BindView(R.id.releaseEditPostAddLocationTxt)
    TextView releaseEditPostAddLocationTxt;//位置信息
    @BindView(R.id.releaseEditPostAddLocation)
    RelativeLayout releaseEditPostAddLocation;//添加定位
    @BindView(R.id.releaseEditPostAddRedBagImg)
    ImageView releaseEditPostAddRedBagImg;//红包信息
    @BindView(R.id.releaseEditPostAddRedBag)
    RelativeLayout releaseEditPostAddRedBag;

    @BindView(R.id.emoticon_picker_view)
    EmoticonPickerView emoticonPickerView;

    private ReleaseRecyleViewAdapter releaseRecyleViewAdapter;
    /**
     * Compared in the global layout listener with the bottom edge of the bottom bar, to tell
     * whether the soft keyboard is covering the screen.
     */
    private int screenHeight;//获取的是手机可用屏幕高度(一般后面有虚拟按键的情况下是减去了虚拟按键后的继续)
    private ReleaseVideoBeen releaseVideoBeen;//视频资源封装
    private ItemTouchHelper touchHelper;//Recyleview的拖拽帮助
    private String subjectId;//该帖子归属于某个活动的标识
    /**
     * Set to false by hideSoftkeyboard, so the next showInputMethod moves the cursor to the end of
     * the text once and sets it back to true.
     */
    private boolean isKeyboardShowed = true;

    @BindView(R.id.releaseBottomKeyBord)
    LinearLayout releaseBottomKeyBord;

    @BindView(R.id.releaseEditEmoticon)
    ImageView releaseEditEmoticon;
    /**
     * start and count record the span of the last text edit. The before and on callbacks fill
     * them, and onTextAfterChange reads them, so emoticon codes are only converted inside the
     * edited range.
     */
    private int start;
    private int count;

    /**
     * Rebuilt on each successful upload and holds one entry per uploaded image, in list order;
     * releaseToSever sends it as articlesImgGroup.
     */
    private List<ReleaseImgBeen> releaseImgBeenList;//图片资源封装
    /**
     * Filled alongside releaseImgBeenList but only with indices 0 to 2, so five images give five
     * entries there and three here.
     */
    private List<ReleaseImgBeen> releaseImgBeenListThree;//图片资源封装(只取前3个)
    /**
     * Starts as an empty bean so cityInfo is serialised even if no location fix arrives;
     * locationListener replaces it.
     */
    private ReleaseLocationBeen locationMode = new ReleaseLocationBeen();//位置信息封装
    /**
     * Stays null until the red packet popup reports an order. It decides which popup the red
     * packet button opens and whether redInfo is sent.
     */
    private OrderInfo orderInfo;//红包信息封装
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled rather than
     * reassigned; the activity and the grid always see the same items.
     */
    private List<LocalMedia> selectMediaHasAddImg = new ArrayList<>();//图片+视频数据集合


    @Override
    public int getContentViewId() {
        return R.layout.release_edit;
    }

    @Override
    public void initView() {
        // Run once at start, so the publish button begins grey and disabled while the text and the
        // media list are both empty.
        checkCanClick();
        // Turns off the grid's own nested scrolling so it moves with the surrounding layout.
        releasePostRes.setNestedScrollingEnabled(false);
    }

    @Override
    protected void obtainData() {
        screenHeight = ScreenUtils.getScreenHeight(getContext());//获取可使用的屏幕高度
        // A non-empty value is sent as topicId so the post is filed under that topic.
        subjectId = getIntentString("subjectId");
        //定位开始
        new BaiDuLocationManage().getLocation()
                .setLocationLis(this);
        //定位结束

        //Recyleview开始
        releasePostRes.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
        // The adapter reports the add tile, item taps and long presses back to this activity.
        releaseRecyleViewAdapter = new ReleaseRecyleViewAdapter(getContext(), selectMediaHasAddImg)
                .setAddImageListener(this)
                .setmOnItemClickListener(this)
                .setmOnItemLongClickListener(this);
        releasePostRes.setAdapter(releaseRecyleViewAdapter);
        // Wrapping the adapter in the drag callback lets a long press (see onItemLongClick) drag
        // grid items.
        ItemTouchHelper.Callback callback = new RecyleItemTouchHelperCallback(releaseRecyleViewAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(releasePostRes);//关联
        releaseRecyleViewAdapter.notifyDataSetChanged();
        //Recyleview结束
    }

    @Override
    protected void initEvent() {
        // Routes the hardware back key to clickBack, so both back paths end in backDialog.
        setOnKeyListener(this);
        releaseEditPostTitle.setOnBackListener(this);
        releaseEditPostTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs text or at least one media item. The button is disabled at once
                // so repeated taps cannot start a second upload. The progress dialog's dismiss
                // listener is this activity, so closing it cancels the work in onDismiss.
                if (!TextUtils.isEmpty(releasePostEdit.getText().toString()) || selectMediaHasAddImg != null && selectMediaHasAddImg.size() != 0) {
                    releaseEditPostTitle.getRightTextView().setEnabled(false);
                    ToastUtil.showProgress(getContext());
                    ToastUtil.getProgress().setOnDismissListener(ReleaseActivity.this);
                    upLoadImgToQiNiu();
                }
            }
        });
        // Infers keyboard state from layout changes. If the bar's visible bottom equals
        // screenHeight (for example both 1920, keyboard closed), the bar is hidden; a smaller
        // bottom shows it again. The check is skipped while canClose is false during the switch to
        // the emoticon panel.
        releaseBottomKeyBord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (canClose) {
                    Rect mRect = new Rect();
                    releaseBottomKeyBord.getGlobalVisibleRect(mRect);//获取外层页面可视屏幕大小
                    if (screenHeight == mRect.bottom && releaseBottomKeyBord.getVisibility() == View.VISIBLE) {//页面可见度最底部与手机屏幕的高度一致
                        releaseBottomKeyBord.setVisibility(View.INVISIBLE);
                    } else if (releaseBottomKeyBord.getVisibility() == View.INVISIBLE) {
                        releaseBottomKeyBord.setVisibility(View.VISIBLE);
                    }
                    canClose = true;
                }
            }
        });
    }

    @OnClick({R.id.releasePostEdit,
            R.id.releaseEditPostAddRedBag,
            R.id.releaseEditPostAddLocation
            ,R.id.releaseEditEmoticon
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.releasePostEdit:
                // Focus is switched back on here because adding media and dragging both call
                // setEditEnable(false).
                setEditEnable(true);
                toggleEmojiLayout(false);
                showKeyboard(releasePostEdit);
                break;
            case R.id.releaseEditPostAddRedBag:
                // With no order yet, the send popup loads the balance and reports back through
                // addRedResult; once an order exists, the other popup is shown instead.
                if (orderInfo == null) {
                    new ReleaseSendRedBagPop().showPopu(getContext(), getContentView())
                            .getAllBalance().setAddRedResult(this);
                } else {
                    new ReleaseRedBagPop().showPopu(getContext(), getContentView());
                }

                break;
            case R.id.releaseEditPostAddLocation:
                // The popup loads nearby places and reports the choice through locationSelecter.
                new ReleaseLocationPop().showLocationPop(getContext(), getContentView())
                        .getRoundHotLocation().setLocationSelecterListener(this);
                break;
            case R.id.releaseEditEmoticon:
                toggleEmojiLayout(true);
                break;
        }
    }

    /**
     * 发布的方法
     */
    private void releaseToSever() {
        HashMap params = new HashMap<>();

        // Builds the preview head from the text. A 75-character post becomes its first 60
        // characters plus "...", 63 in all; 60 characters or fewer are sent unchanged.
        params.put("contentHead", releasePostEdit.getText().toString().length() > 60
                ? releasePostEdit.getText().toString().substring(0, 60) + "..." : releasePostEdit.getText().toString());
        params.put("content", releasePostEdit.getText().toString());
        params.put("relOs", android.os.Build.BRAND);
        // Always present, holding either the last location fix or the empty default bean.
        params.put("cityInfo", new Gson().toJson(locationMode));

        // Chooses the media fields from checkedResType. With 0, neither images nor video are sent
        // and the post is text only.
        if (1 == checkedResType) {//图片
            params.put("articlesImgGroup", new Gson().toJson(releaseImgBeenList));
            params.put("articlesImgList", new Gson().toJson(releaseImgBeenListThree));
        } else if (2 == checkedResType) {//视频
            params.put("video", new Gson().toJson(releaseVideoBeen));
        }

        if (orderInfo != null) {
            params.put("redInfo", new Gson().toJson(orderInfo));
        }
        if (!TextUtils.isEmpty(subjectId))
            params.put("topicId", subjectId);


        // Id 9020 is what onResponse switches on to treat the reply as the publish result.
        XTOkHttpUtils.XTOKHttpUtils(params, 9020, 2, "/articles", this);

    }

    /**
     * 本地数据集合不等于空的时候
     * 需要去获取七牛云的token
     */
    private void upLoadImgToQiNiu() {
        // Text-only posts skip uploading. With media, the token cached in BaseApplication is
        // reused, and an empty one triggers request 9013, whose success handler calls upLoadToQN.
        if (selectMediaHasAddImg == null || selectMediaHasAddImg.size() == 0) {
            releaseToSever();
        } else {
            if (TextUtils.isEmpty(BaseApplication.getInstance().getQiNiuToken())) {
                XTOkHttpUtils.XTOKHttpUtils(null, 9013, 1, "/qiniu/token", this);
            } else {
                upLoadToQN();
            }
        }
    }

    private void upLoadToQN() {
        // Loops over a copy because entries whose type is -1 are removed from the shared list
        // during the loop, which would otherwise break the iteration.
        for (LocalMedia localMedia : new ArrayList<>(selectMediaHasAddImg)) {
            if (-1 == localMedia.getType()) {
                selectMediaHasAddImg.remove(localMedia);
                continue;
            }
            if (new File(localMedia.getPath()).exists()) {
                // The uploaded file uses the path with HTML 3 entities unescaped; upLoadResult
                // builds its lookup key from that same unescaped path.
                UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil().upLoadFile(BaseApplication.getInstance().getQiNiuToken(),
                        new File(StringEscapeUtils.unescapeHtml3(localMedia.getPath()))).setUpLoadResultListener(this);
            } else {
                // A missing file drops the whole selection, resets the type, refreshes the grid
                // and button, and stops the loop, so no publish request follows.
                ToastUtil.show("未找到资源，请重新选择");
                ToastUtil.dimssProgress();
                selectMediaHasAddImg.clear();
                checkedResType = 0;
                releaseRecyleViewAdapter.setUpData(selectMediaHasAddImg);
                checkCanClick();
                break;
            }

        }
    }

    //添加图片视频
    @Override
    public void onItemListner(int pos) {
        // pos 1 opens a single-choice video picker with nothing preselected. pos 2 opens a
        // multi-choice image picker capped at 15, with the current list preselected so earlier
        // picks stay marked.
        FunctionConfig config = new FunctionConfig();
        switch (pos) {
            case 1:
                config.setType(FunctionConfig.TYPE_VIDEO);
                config.setSelectMode(2);//单选
                config.setSelectMedia(null);
                break;
            case 2:
                config.setType(FunctionConfig.TYPE_IMAGE);
                config.setMaxSelectNum(15);
                config.setSelectMode(1);//多选
                config.setSelectMedia(selectMediaHasAddImg);
                break;
        }

        config.setCopyMode(0);
        config.setPreviewVideo(true);
        config.setRecordVideoDefinition(1);
        // Limits recording in the picker to 15 seconds.
        config.setRecordVideoSecond(15);
        config.setCheckNumMode(true);
        PictureConfig.init(config);
        // The chosen items come back through resultCallback.
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // A non-empty result replaces the list contents, and the first item's type sets the
            // mode: 1 means images, any other type means video. A null or empty result keeps the
            // old selection but still refreshes the grid and the button.
            if (resultList != null && resultList.size() != 0) {
                selectMediaHasAddImg.clear();
                selectMediaHasAddImg.addAll(resultList);
                if (1 == resultList.get(0).getType()) {
                    checkedResType = 1;
                } else {
                    checkedResType = 2;
                }
            }
            releaseRecyleViewAdapter.setUpData(selectMediaHasAddImg);
            checkCanClick();
        }
    };

    //点击了添加图片
    @Override
    public void onAddImageListener() {
        // Editing is locked and the keyboard and bottom bar are hidden before the picker opens;
        // canClose is set so the layout listener works again.
        setEditEnable(false);
        hideKeyboard(releasePostEdit);
        releaseBottomKeyBord.setVisibility(View.INVISIBLE);
        canClose = true;

        // Only an empty selection asks for image or video. After that the same kind of picker
        // reopens, so images and video are never mixed: type 1 maps to onItemListner(2), type 2 to
        // onItemListner(1).
        if (checkedResType == 0) { //0是什么都为空的 1 是图片 2是视频
            new VideoOrImageSelecter().showPopu(getContext(), getContentView()).setOnItemClickListener(this);
        } else if (1 == checkedResType) {
            onItemListner(2);
        } else if (2 == checkedResType) {
            onItemListner(1);
        }
    }

    /**
     * With false, the field cannot take focus or be edited; true restores both. requestFocus then
     * only succeeds when focus is enabled.
     */
    private void setEditEnable(boolean focus) {
        releasePostEdit.setFocusable(focus);//设置是否可以获取到焦点 false让editterxt不能编辑
        releasePostEdit.setFocusableInTouchMode(focus);//默认是false,不能进入编辑选中
        releasePostEdit.requestFocus();//默认获取焦点
    }

    //图片全部点击了x 全部删除了
    @Override
    public void itemClearListener() {
        // Resetting to 0 makes the next add tap show the image or video chooser again.
        checkedResType = 0;
        releaseRecyleViewAdapter.setUpData(selectMediaHasAddImg);
        checkCanClick();
    }

    //Recyleview的点击事件
    @Override
    public void onItemClick(View view, int position) {
        // The tapped view carries tags: "delete" under tag_first marks the remove button, and
        // tag_second holds its ViewHolder, whose current adapter position is removed.
        if ("delete".equals(view.getTag(R.id.tag_first))) {//当前点击了删除按钮
            releaseRecyleViewAdapter.onItemDissmiss(((RecyclerView.ViewHolder) view.getTag(R.id.tag_second)).getAdapterPosition());
        } else {
            //查看大图
            try {
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < selectMediaHasAddImg.size(); i++) {
                    arrayList.add(selectMediaHasAddImg.get(i).getPath());
                }
                Intent startMe = new Intent(getContext(), PictureImagPreView.class);
                // The preview gets every selected path and a 1-based index, so tapping the third
                // tile (position 2) sends pos 3.
                startMe.putExtra("pos", position + 1);
                startMe.putExtra("type", 0);
                startMe.putStringArrayListExtra("pictureImg", arrayList);
                startActivity(startMe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //长按开启Recyleview的拖拽
    @Override
    public void onItemLongClick(View view, int position) {
        // Editing is locked first, and the view's tag is used as the ViewHolder to drag.
        setEditEnable(false);
        touchHelper.startDrag((RecyclerView.ViewHolder) view.getTag());
    }

    //返回按键的弹窗提示
    @Override
    public void clickBack() {
        backDialog();
    }

    @Override
    public void onBackListener() {
        backDialog();
    }

    //开始输入文字
    @OnTextChanged(value = R.id.releasePostEdit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onMoneyTextChanged(CharSequence editable, int start, int before, int count) {
        // Stores the inserted length for onTextAfterChange and shows the counter, for example
        // "12/1000" for twelve characters.
        this.count = count;
        releasePostEditLength.setText(editable.length() + "/1000");
        checkCanClick();
    }

    /**
     * Runs after the before and on callbacks, so start and count describe this edit when the
     * emoticon codes in that span are replaced.
     */
    @OnTextChanged(value = R.id.releasePostEdit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextAfterChange(Editable s) {
        //此方法应该在 android.text.TextWatcher.afterTextChanged 内调用。
        MoonUtil.replaceEmoticons(getContext(), s, this.start, this.count);
    }

    @OnTextChanged(value = R.id.releasePostEdit, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void onTextBeforChange(CharSequence s, int start, int count, int after) {
        this.start = start;
    }

    //检查是否可以点击右上角的继续发布按钮
    private void checkCanClick() {
        // The button is grey (#999999) and disabled only when the text is empty and no media is
        // selected; otherwise it is dark (#111111) and enabled.
        if (TextUtils.isEmpty(releasePostEdit.getText().toString()) && (selectMediaHasAddImg == null || selectMediaHasAddImg.size() == 0)) {
            releaseEditPostTitle.getRightTextView().setTextColor(Color.parseColor("#999999"));
            releaseEditPostTitle.getRightTextView().setEnabled(false);
        } else {
            releaseEditPostTitle.getRightTextView().setTextColor(Color.parseColor("#111111"));
            releaseEditPostTitle.getRightTextView().setEnabled(true);
        }
    }

    //退出
    private void backDialog() {
        // The button's enabled state stands for unsaved content: enabled asks for confirmation,
        // and the left button finishes. While publishing, the button is disabled, so back exits
        // without the prompt.
        if (releaseEditPostTitle.getRightTextView().isEnabled()) {
            new PromitDialog(getContext()).showDialog("确定要放弃发布吗？", getResourceString(R.string.give_up),
                    getResourceString(R.string.str_continue)).setIsAutomaticDismiss(true).setLeftBtnListner(new PromitDialog.LeftBtnListner() {
                @Override
                public void leftBtnListener() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    //位置选择监听
    @Override
    public void locationSelecter(int pos, LocationMode locationMode) {
        // pos -1 clears the label and shows the icon again. Otherwise the label shows the chosen
        // place name. Only the label changes here; the cityInfo that is sent comes from
        // locationListener.
        if (-1 == pos) {//关闭位置
            releaseEditPostAddLocationTxt.setText("");
            releaseEditPostAddLocationTxt.setVisibility(View.INVISIBLE);
            releaseEditPostAddLocationImg.setVisibility(View.VISIBLE);
        } else {
            releaseEditPostAddLocationTxt.setText(((PoiInfo) locationMode.getPoiInfoList().get(pos)).name);
            releaseEditPostAddLocationImg.setVisibility(View.INVISIBLE);
            releaseEditPostAddLocationTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Re-enables the publish button that the click disabled, and closes the progress dialog.
        checkCanClick();
        ToastUtil.show("网络错误");
        ToastUtil.dimssProgress();
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Only backcode "200" counts as success. Any other code, or a null reply, shows an error,
        // closes the progress dialog and re-enables the button.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9013:// 获取七牛Token
                    // Caches the new token app-wide, so later publishes skip request 9013, then
                    // starts the uploads.
                    QiNiuTokenBean qiNiuTokenBean = GsonUtil.json2bean(baseMode.getBackdata(), QiNiuTokenBean.class);
                    BaseApplication.getInstance().setQiNiuToken(qiNiuTokenBean.getToken());
                    upLoadToQN();
                    break;
                case 9020: //发送文章
                    try {
                        ToastUtil.dimssProgress();
                        // The publish reply is read for a score to show. If parsing or reading it
                        // throws, a plain success toast is shown, and the screen still closes.
                        QiNiuTokenBean scoreBeen = GsonUtil.json2bean(baseMode.getBackdata(), QiNiuTokenBean.class);
                        ToastUtil.show("获得" + scoreBeen.getScore() + "积分");
                    } catch (Exception e) {
                        ToastUtil.show("发布成功");
                        e.printStackTrace();
                    }
                    //这个代码表示请求成功了
                    cancelNetWork = false;
                    // Result code 1024 with an empty intent is what the caller receives after a
                    // successful post.
                    setResult(1024, new Intent());
                    finish();
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
            ToastUtil.dimssProgress();
            checkCanClick();
        }

    }

    /**
     * Lets checked exceptions from the media work below pass up without a throws clause.
     */
    @SneakyThrows
    @Override
    public void upLoadResult(HashMap<String, String> fileKeyHashMap) {

        // The map is keyed by the absolute path of each unescaped local file, and each value is
        // the stored key that is sent. A null or empty map counts as a failed upload.
        if (fileKeyHashMap != null && fileKeyHashMap.size() != 0) {
            int resultSize = selectMediaHasAddImg.size();
            releaseImgBeenList = new ArrayList<>();
            releaseImgBeenListThree = new ArrayList<>();
            for (int i = 0; i < resultSize; i++) {
                String qiNiuPath = fileKeyHashMap.get(new File(StringEscapeUtils.unescapeHtml3(selectMediaHasAddImg.get(i).getPath())).getAbsolutePath());

                if (1 == checkedResType) {
                    // Image size is read from the local file; the first three images also go into
                    // the short list.
                    BitmapFactory.Options options = ImageUtils.getImageWidthHeight(selectMediaHasAddImg.get(i).getPath());
                    releaseImgBeenList.add(new ReleaseImgBeen(qiNiuPath, options.outWidth, options.outHeight, ""));
                    if (i < 3)
                        releaseImgBeenListThree.add(new ReleaseImgBeen(qiNiuPath, options.outWidth, options.outHeight, ""));
                } else if (2 == checkedResType) {
                    // For video, one frame is decoded only to learn its width and height; the
                    // retriever is released in finally even if decoding throws.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    try {
                        media.setDataSource(selectMediaHasAddImg.get(i).getPath());
                        bitmap = media.getFrameAtTime();
                    } finally {
                        try {
                            media.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Without a frame, the video bean cannot be built, so publishing stops with an
                    // error and the button is re-enabled.
                    if (bitmap == null) {
                        ToastUtil.show("网络错误");
                        ToastUtil.dimssProgress();
                        checkCanClick();
                        return;
                    }
                    // The cover address is SEVEN_PATH, then the uploaded key, then
                    // SEVEN_VIDEO_FIRST_IMG; the duration is formatted by TimeFormatUtils.
                    releaseVideoBeen = new ReleaseVideoBeen(
                            ConstantDescUtils.SEVEN_PATH + qiNiuPath + ConstantDescUtils.SEVEN_VIDEO_FIRST_IMG, qiNiuPath, bitmap.getWidth(),
                            bitmap.getHeight(), "", TimeFormatUtils.timeParse(selectMediaHasAddImg.get(i).getDuration()));
                    // The frame is needed only for its width and height, so it is recycled inside
                    // the loop; the retriever was released once the frame was read.
                    bitmap.recycle();
                }
            }
            // Runs once, after every selected item has been processed.
            releaseToSever();
        } else {
            //上传失败，清空已选资源并重置token
            selectMediaHasAddImg.clear();
            checkedResType = 0;
            releaseRecyleViewAdapter.setUpData(selectMediaHasAddImg);
            ToastUtil.dimssProgress();
            // Clearing the cached token makes the next publish request a new one through request
            // 9013.
            BaseApplication.getInstance().setQiNiuToken("");
            ToastUtil.show("网络错误");
            checkCanClick();
        }
    }

    /**
     * Keeps the latest location fix as the value sent in cityInfo.
     */
    @Override
    public void locationListener(LocationMode locationMode) {
        //位置监听
        this.locationMode = new ReleaseLocationBeen(locationMode);
    }

    @Override
    public void addRedResult(OrderInfo orderInfo) {
        // The order is always stored, even when null; only a non-null order switches the button
        // icon.
        this.orderInfo = orderInfo;
        if (orderInfo != null)
            releaseEditPostAddRedBagImg.setImageResource(R.mipmap.release_bottom_tab_redbag);
    }

    /**
     * Focuses the view before asking for the keyboard; nothing happens if the input service is
     * unavailable.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called whenever the progress dialog from the publish click is dismissed. It cancels all
     * pending uploads and all OkHttp calls, then re-enables the button.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e("clickBack", "clickBack");
        UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil().cancelAllUpLoad();
        OkHttpUtils.getInstance().cancelAll();
        ToastUtil.dimssProgress();
        checkCanClick();
    }

    /**
     * Records the keyboard as hidden and clears focus; a NullPointerException from the input
     * service or window token is swallowed.
     */
    public void hideSoftkeyboard() {
        try {
            isKeyboardShowed = false;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(releasePostEdit.getWindowToken(), 0);
            releasePostEdit.clearFocus();
        } catch (NullPointerException e) {
        }
    }

    /**
     * While false, the global layout listener leaves the bottom bar alone; it is cleared when the
     * emoticon panel opens and set again when the keyboard returns.
     */
    private boolean canClose = true;
    private void toggleEmojiLayout(boolean isShow) {
        // Opens the panel only when it is absent or gone. The keyboard is hidden first, and the
        // icon and panel change 100 ms later. Any other call shows the keyboard again and hides
        // the panel.
        if (isShow && (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE)) {
            canClose = false;
            hideSoftkeyboard();
            releaseBottomKeyBord.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 切换到表情
                    releaseEditEmoticon.setImageResource(R.mipmap.release_keybord);
                    emoticonPickerView.setVisibility(View.VISIBLE);
                    emoticonPickerView.show(ReleaseActivity.this);

                }
            }, 100);
        } else {
            canClose = true;
            // 切换到键盘
            showInputMethod(releasePostEdit);
            releaseEditEmoticon.setImageResource(R.mipmap.release_comment);

            if (emoticonPickerView != null)
                emoticonPickerView.setVisibility(View.GONE);


        }
    }

    /**
     * Moves the cursor to the end only on the first show after hideSoftkeyboard, so the cursor
     * stays where the user put it at other times.
     */
    private void showInputMethod(EditText editTextMessage) {
        editTextMessage.requestFocus();
        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextMessage, 0);
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = releasePostEdit.getText();

        // "/DEL" acts as backspace by sending a delete key event. Any other key text replaces the
        // current selection, with negative selection ends clamped to 0. For example, selection 3
        // to 7 becomes the key text, which afterTextChanged then turns into an emoticon.
        if (key.equals("/DEL")) {
            releasePostEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = releasePostEdit.getSelectionStart();
            int end = releasePostEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    /**
     * Sticker taps are accepted and ignored.
     */
    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        /**
         * 点击贴图回调
         */
    }
}
