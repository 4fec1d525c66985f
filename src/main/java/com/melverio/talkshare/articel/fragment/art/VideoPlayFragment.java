/*
 * Shows a video article inside a fragment: initView reads the ArticlesInfo passed under
 * "articelInfo", takes its video address and size, and loads a still preview, while obtainData
 * creates the GiraffePlayer. Nothing plays until the play icon is tapped. showType then either
 * plays at once or, on a mobile connection, shows a confirmation overlay whose two buttons either
 * play or restore the preview. Both playback paths go through the application's
 * HttpProxyCacheServer rather than the raw address. Lifecycle and configuration events are
 * forwarded to the player once it exists.
 */
package com.melverio.talkshare.articel.fragment.art;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.ArticlesInfo;
import com.melverio.talkshare.ijkplayer.GiraffePlayer;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.NetworkUtil;
import com.melverio.talkshare.util.blur.StringUtil;

public class VideoPlayFragment extends BaseFragment {
    private static final String TAG = "okHttp";
    /**
     * Created in obtainData; the tap handlers that call play on it depend on that having run
     * first, while the lifecycle forwards check for null.
     */
    private GiraffePlayer player;
    private String url = "http://cdn.videohost.example/20171029/1788_iPhone7Plus/1333561.mp4";
    //bind control
    @BindView(R.id.img_preview)
    SimpleDraweeView img_preview;
    @BindView(R.id.img_ijk_play)
    ImageView img_ijk_play;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    @BindView(R.id.rl_parent_preview)
    RelativeLayout rl_parent_preview;

    //bean data
    private ArticlesInfo.VideoInfo videoInfo;

    //宽高
    private int video_width;
    private int video_height;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_play_video;
    }

    @Override
    protected void initView() {
        ArticlesInfo articlesInfo= (ArticlesInfo) getArguments().getSerializable("articelInfo");
        NetworkUtil.getNetWorkType(getActivity());

        // With no article, url keeps its initial value and the preview is left as the layout
        // defines it.
        if (articlesInfo!=null){
            videoInfo = articlesInfo.getVideo();
            // The article's address replaces the field default; this same value feeds both play
            // paths.
            url=  StringUtil.urlHandle(videoInfo.getVideo_url());
            Log.e("okHttp","播放地址："+url);
            video_width = videoInfo.getVideo_width();
            video_height = videoInfo.getVideo_height();
            FrescoUtil.getInstance().loadNetImage(img_preview, StringUtil.urlHandle(videoInfo.getVideo_img()));

            // Portrait video only: a video 1080 wide by 1920 high takes this branch and the
            // preview becomes a centered box of 129 by 210 dp converted to pixels, while landscape
            // or square video keeps the layout size.
            if (video_height>video_width){
                int height = DensityUtils.dip2px(getActivity(),210);
                float width = (DensityUtils.dip2px(getActivity(),129));
                // The cast relies on img_preview sitting in a RelativeLayout, which
                // CENTER_IN_PARENT also needs.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_preview.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.width = (int) width;
                params.height=height;
                img_preview.setLayoutParams(params);
                Log.e("okHttp","width:"+(int)width+" , height:"+height);
            }
        }
    }

    private void initPlayer() {
        // The player is tied to the host activity, and the completion, info and error listeners
        // are chained onto it here.
        player = new GiraffePlayer(getActivity());
        player.isFullScreen(false);

        player.onComplete(new Runnable() {
            @Override
            public void run() {
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    default:
                        break;
                }
            }
        })
                .onError(new GiraffePlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                    }
                });
    }

    @Override
    protected void obtainData() {
        initPlayer();

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Decides how to react to the play icon; only the mobile check is made, so every other result
     * goes straight to playback.
     */
    private void showType() {

        //这里只区分下wifi和手机网络
        if (NetworkUtil.isMobileConnected(getActivity())){
            // On mobile data the user must confirm first: the overlay appears and the play icon
            // and preview hide until tv_sure or tv_cancle is tapped.
            rl_no_net.setVisibility(View.VISIBLE);
            img_ijk_play.setVisibility(View.GONE);
            img_preview.setVisibility(View.GONE);
        }else {
            rl_parent_preview.setVisibility(View.GONE);
            HttpProxyCacheServer proxy = getProxy();
            // getProxyUrl maps the remote address to a local proxy address, so the stream is
            // cached while it plays.
            String proxyUrl = proxy.getProxyUrl(url);
            player.play(proxyUrl);
        }
    }

    private HttpProxyCacheServer getProxy() {
        return BaseApplication.getProxy(getActivity());

    }


    private void onClick(View view) {
        switch (view.getId()){
            case R.id.img_ijk_play:
                showType();
                break;
            case R.id.tv_sure:
                // Confirming on mobile data repeats the non-mobile steps of showType without
                // checking the network again.
                rl_parent_preview.setVisibility(View.GONE);
                HttpProxyCacheServer proxy = getProxy();
                String proxyUrl = proxy.getProxyUrl(url);
                player.play(proxyUrl);
                break;
            case R.id.tv_cancle:
                // Declining hides the overlay and restores the play icon and preview, so a later
                // tap asks again.
                rl_no_net.setVisibility(View.GONE);
                img_ijk_play.setVisibility(View.VISIBLE);
                img_preview.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * ButterKnife routes taps on the three bound views here, and the private onClick dispatches by
     * view id.
     */
    @OnClick({R.id.tv_cancle,R.id.img_ijk_play,R.id.tv_sure})
    void OnClick(View view){
        onClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers lifecycle events that arrive before obtainData has created the
        // player.
        if (player != null)
            player.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null)
            player.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null)
            player.onDestroy();

    }

    /**
     * config change,such as rotation,font size and so on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null)
            player.onConfigurationChanged(newConfig);
    }

    /**
     * Gives the player first chance at the back key; whether it consumed the event is not reported
     * to the caller.
     */
    public void onBackPressed() {
        if (player != null && player.onBackPressed()) {
        }
    }
}
