/*
 * Opens a video cache screen and asks the application's HttpProxyCacheServer for a proxy address
 * for one fixed remote video; the returned address is not used.
 */
package com.melverio.talkshare.video;

import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseActy;
import com.melverio.talkshare.base.BaseApplication;

/**
 * 视频缓存
 */
public class VideoCacheActivity extends BaseActy {

    /**
     * Fixed remote address whose proxy URL is requested in onCreate.
     */
    private String VIDEO_URL = "http://media.example/20170730/1058_HUAWEI/1516320.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cache);

        HttpProxyCacheServer proxy = getProxy();
        proxy.getProxyUrl(VIDEO_URL);
    }

    private HttpProxyCacheServer getProxy() {
        return BaseApplication.getProxy(this);
    }

}
