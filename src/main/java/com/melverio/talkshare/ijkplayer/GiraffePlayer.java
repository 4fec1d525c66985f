package com.melverio.talkshare.ijkplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.melverio.talkshare.R;

/**
 * 视频播放：用系统 MediaPlayer 播放地址，画面画在页面里的 video_surface 上，播完、出错和状态信息交给监听
 */
public class GiraffePlayer implements SurfaceHolder.Callback {

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean fullScreen;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private SurfaceHolder display;
    private boolean prepared;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
    }

    public GiraffePlayer isFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public GiraffePlayer onComplete(Runnable completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener infoListener) {
        this.infoListener = infoListener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public void play(String url) {
        release();
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.video_surface);
        surface.setVisibility(View.VISIBLE);
        surface.getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();
        if (display != null) {
            mediaPlayer.setDisplay(display);
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completeListener != null) {
                    completeListener.run();
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void onResume() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void onDestroy() {
        release();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 全屏时返回键先退出全屏
     */
    public boolean onBackPressed() {
        if (fullScreen) {
            fullScreen = false;
            return true;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        display = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}
