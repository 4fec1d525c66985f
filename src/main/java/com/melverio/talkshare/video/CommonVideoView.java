package com.melverio.talkshare.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.melverio.talkshare.listener.CommontUseListener;

/**
 * 播放一个视频地址：开始加载时告诉监听 1，准备好开始播放时告诉监听 2
 */
public class CommonVideoView extends VideoView {

    private CommontUseListener commontUseListener;

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommontUseListener(CommontUseListener commontUseListener) {
        this.commontUseListener = commontUseListener;
    }

    public void start(final String url) {
        if (commontUseListener != null) {
            commontUseListener.onCommonUse(1, url);
        }
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (commontUseListener != null) {
                    commontUseListener.onCommonUse(2, url);
                }
                start();
            }
        });
        setVideoURI(Uri.parse(url));
    }

    /** Shows no playback controls. */
    public void gonCtrlBtn() {
        setMediaController(null);
    }

    /** Stops and lets go of the video shown before. */
    public void clearCeach() {
        stopPlayback();
    }
}
