/*
 * Contract for a playback controller that can be shown or hidden, with or without a timeout,
 * anchored to a view, enabled or disabled, and given a MediaPlayerControl.
 */
package com.melverio.talkshare.ijkplayer;

import android.view.View;
import android.widget.MediaController;

/**
 * 播放控制器接口
 */
public interface IMediaController {

    public void hide();

    public boolean isShowing();

    public void setAnchorView(View view);

    public void setEnabled(boolean enabled);

    public void setMediaPlayer(MediaController.MediaPlayerControl player);

    public void show(int timeout);

    public void show();

    public void showOnce(View view);
}
