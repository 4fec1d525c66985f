/*
 * Plays one video full screen from the "videoUrl" intent extra. Playback starts the first time the
 * window gains focus. A local file is passed to CommonVideoView directly, while a remote URL goes
 * through the application's HttpProxyCacheServer. The view reports back through
 * commontUseListener: flag 1 shows a loading popup, and flag 2 hides it and reveals the close
 * button, which finishes the activity.
 */
package com.melverio.talkshare.acty;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.listener.CommontUseListener;
import com.melverio.talkshare.video.CommonVideoView;
import com.melverio.talkshare.view.VideoProPopu;

public class VidioViewActivity extends BaseThemeActy {

    private CommonVideoView videoView;
    private String vedioUrl="";
    private ImageView colse_video;
    private VideoProPopu videoProPopu;
    private boolean playerStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_vidio_view);
        initView();
    }

    private void initView() {
        vedioUrl=getIntent().getStringExtra("videoUrl");
        videoView=(CommonVideoView)findViewById(R.id.common_videoView);
        colse_video=(ImageView)findViewById(R.id.colse_video);
        colse_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is gained again after dialogs and on returning to the screen, so playback is
        // started only the first time.
        if(hasFocus && !playerStarted) {//获取到焦点后初始化播放器
            playerStarted = true;
            // The listener is attached before start, so callbacks raised once playback begins
            // reach it.
            videoView.setCommontUseListener(commontUseListener);
            // isLocal defaults to false when the extra is absent, so a missing extra means network
            // playback.
            if(getIntent().getBooleanExtra("isLocal",false)) {//播放本地
                videoView.start(vedioUrl);
            }else{//播放网络视频
                HttpProxyCacheServer proxy = getProxy();
                // getProxyUrl returns an address served by the local caching proxy, so repeated
                // plays of the same URL can be read from the cache.
                String proxyUrl = proxy.getProxyUrl(vedioUrl);
                videoView.start(proxyUrl);
            }
        }
    }

    private HttpProxyCacheServer getProxy() {
        return BaseApplication.getProxy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup window from outliving the activity.
        if (videoProPopu != null && videoProPopu.isShowing()) {
            videoProPopu.dismiss();
        }
        super.onDestroy();
    }



    CommontUseListener commontUseListener=new CommontUseListener() {
        @Override
        public void onCommonUse(int flag, Object object) {
            // Flags other than 1 and 2 are ignored.
            if(flag==1){
                showPro();//显示加载框
            }else if(flag==2){
                if (videoProPopu != null && videoProPopu.isShowing()) {
                    videoProPopu.dismiss();//隐藏加载框
                }
                colse_video.setVisibility(View.VISIBLE);//显示关闭按钮
            }
        }
    };

    private void showPro() {
        // new Handler() binds to the looper of the calling thread, so the popup is created on that
        // thread after the current callback returns.
        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The popup is created and shown only once; after a dismiss, videoProPopu stays
                // non-null, so a later flag 1 does not show it again.
                if (videoProPopu == null) {
                    videoProPopu = new VideoProPopu(VidioViewActivity.this);
                    videoProPopu.showPopu(findViewById(R.id.rl_all));
                }
            }
        });
    }

}
