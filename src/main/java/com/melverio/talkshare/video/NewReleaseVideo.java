/*
 * An Android screen for publishing a video: the user either records a clip with CameraSurfaceView
 * or picks one from the gallery, and the file path is packed into a ReleaseBean and sent to
 * NewReleaseVideoNextActy. onCreate only sets the layout and posts message 1. Views are bound and
 * listeners wired when the handler later processes that message. The recording button's long-press
 * callbacks move the screen between recording and reviewing, and the restart button reverses those
 * changes. The torch flag, the campaign extras and the picker's selection list are shared by the
 * click handlers.
 */
package com.melverio.talkshare.video;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.layoutmanager.ImageBeen;
import com.melverio.talkshare.layoutmanager.ReleaseBean;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class NewReleaseVideo extends BaseThemeActy implements View.OnClickListener {

    private ImageView open_light;
    /**
     * Torch state as this screen sees it; it starts false, so the first tap on open_light turns
     * the light on and shows the open icon.
     */
    private boolean isOpen = false;
    private CircleButtonView start_btn;
    private ImageView upLoad_local;
    private ImageView reStartImg;
    private ImageView nextImg;
    private CommonVideoView videoView;
    private CameraSurfaceView cameraView;
    /**
     * Passed to the picker each time it opens, so the picker receives this same list instance on
     * every open.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * One bean reused for every hand-off; each call to toNextAty overwrites its fields before
     * sending it.
     */
    private ReleaseBean releaseBean = new ReleaseBean();
    private String activityID;
    /**
     * Read from the intent with a default of false; activityID is only read when this is true and
     * otherwise stays null.
     */
    private boolean isTouGao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_video);
        // Binding is deferred to the handler, so views and listeners are set only after onCreate
        // returns and the message is processed.
        handler.sendEmptyMessage(1);
    }

    private void initView() {
        isTouGao = getIntent().getBooleanExtra("isTouGao", false);
        if(isTouGao){
            activityID  = getIntent().getStringExtra("activityID");
        }
        open_light = (ImageView) findViewById(R.id.open_light);
        start_btn = (CircleButtonView) findViewById(R.id.start_btn);
        upLoad_local = (ImageView) findViewById(R.id.upLoad_local);
        reStartImg = (ImageView) findViewById(R.id.reStartImg);
        nextImg = (ImageView) findViewById(R.id.nextImg);
        cameraView = (CameraSurfaceView) findViewById(R.id.cameraView);
        videoView = ((CommonVideoView) findViewById(R.id.common_videoView));
        videoView.gonCtrlBtn();
    }

    /**
     * Constructed without a Looper argument, so it uses the looper of the thread that creates the
     * activity; only message 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initView();
                    initClickListener();
                    break;
            }
        }
    };

    private void initClickListener() {
        open_light.setOnClickListener(this);
        upLoad_local.setOnClickListener(this);
        reStartImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
        // Recording is driven by the button's callbacks: a long press starts a take, onNoMinRecord
        // reports a take below the minimum length, and onRecordFinishedListener reports a finished
        // take.
        start_btn.setOnLongClickListener(new CircleButtonView.OnLongClickListener() {
            @Override
            public void onLongClick() {
                upLoad_local.setVisibility(View.GONE);
                videoView.clearCeach();
                cameraView.startRecord();
                Log.e("cameraView", Build.MODEL);
            }

            @Override
            public void onNoMinRecord(int currentTime) {
                upLoad_local.setVisibility(View.VISIBLE);
                // The button stays disabled during the 1000 ms delay so no new take starts before
                // the camera is stopped, reset and the file deleted. It is re-enabled only if all
                // three calls succeed; any exception closes the screen instead.
                start_btn.setEnabled(false);
                ToastUtil.setToast(NewReleaseVideo.this, "录制时间过短");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            cameraView.stopRecord();
                            cameraView.reSetCamera();
                            cameraView.deleteFile();
                            start_btn.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onRecordFinishedListener() {
                start_btn.setVisibility(View.INVISIBLE);
                reStartImg.setVisibility(View.VISIBLE);
                nextImg.setVisibility(View.VISIBLE);
                findViewById(R.id.check_video).setVisibility(View.GONE);
                open_light.setVisibility(View.GONE);
                // Stopping and then playing back the take. A take that cannot be stopped is broken,
                // so only the restart button stays visible; a failed playback only loses the preview.
                try {
                    cameraView.stopRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                    nextImg.setVisibility(View.GONE);
                    return;
                }
                try {
                    cameraView.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.colse_video).setOnClickListener(this);
        findViewById(R.id.check_video).setOnClickListener(this);
        // Registers a callback that lets code holding the application instance close this screen.
        BaseApplication.getInstance().setFinishActy(new BaseApplication.FinishActy() {
            @Override
            public void finishActy() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.colse_video:
                finish();
                break;
            case R.id.check_video:
                cameraView.switchCamera();
                break;
            case R.id.open_light:
                // Flips the torch and keeps the icon and isOpen in step; after two taps the light
                // is back to its starting state.
                if (isOpen) {
                    cameraView.offLight();
                    open_light.setImageResource(R.drawable.colse_light);
                    isOpen = false;
                } else {
                    cameraView.openLight();
                    open_light.setImageResource(R.drawable.open_light);
                    isOpen = true;
                }
                break;
            case R.id.reStartImg:
                // Undoes what onRecordFinishedListener hid and shows the camera instead of the
                // video view before resetting the camera for a new take.
                cameraView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
                start_btn.setVisibility(View.VISIBLE);
                upLoad_local.setVisibility(View.VISIBLE);
                nextImg.setVisibility(View.GONE);
                reStartImg.setVisibility(View.GONE);
                findViewById(R.id.check_video).setVisibility(View.VISIBLE);
                open_light.setVisibility(View.VISIBLE);
                cameraView.reSetCamera();
                break;
            case R.id.upLoad_local:
                // The picker is limited to videos and receives the shared selectMedia list, with
                // the camera entry hidden.
                FunctionConfig config = new FunctionConfig();
                config.setType(FunctionConfig.TYPE_VIDEO);
                config.setCopyMode(0);
                config.setSelectMode(2);
                config.setPreviewVideo(true);//是否可预览视频
                config.setRecordVideoDefinition(1);
                config.setRecordVideoSecond(60);
                config.setCheckNumMode(true);
                config.setSelectMedia(selectMedia);
                config.setShowCamera(false);
                // init installs this config where getPictureConfig() reads it, so it must run
                // before openPhoto.
                PictureConfig.init(config);
                PictureConfig.getPictureConfig().openPhoto(NewReleaseVideo.this, resultCallback);
                break;
            case R.id.nextImg:
                // Forwards the path of the take just recorded by the camera view.
                toNextAty(cameraView.getVideoPath());
                break;
        }
    }

    private PictureConfig.OnSelectResultCallback resultCallback;
    {
        resultCallback = new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                // Only the first selected item's path is forwarded; any others in resultList are
                // ignored.
                toNextAty(resultList.get(0).getPath());
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops video through the camera view whenever the screen leaves the foreground.
        cameraView.stopVideo();
    }

    private void toNextAty(String videoUrl) {
        releaseBean.setTouGao(isTouGao);
        releaseBean.setActivityId(activityID);
        // The video path is carried as the imgTag of a single ImageBeen, so the next screen
        // receives a one-element list.
        ArrayList<ImageBeen> imageList = new ArrayList<>();
        ImageBeen been = new ImageBeen();
        been.setImgTag(videoUrl);
        imageList.add(been);
        releaseBean.setImageBeenArrayList(imageList);
        Intent intent = new Intent(getApplicationContext(), NewReleaseVideoNextActy.class);
        // Sent under the key "releaseBean" together with the isTouGao flag and activity id just
        // set on it.
        intent.putExtra("releaseBean", releaseBean);
        startActivity(intent);
    }
}
