/*
 * Shows the picture of one activity item, read from the "NowActivityBeen" argument, and opens
 * FindActivityAty with that item when the page is tapped. onCreateView inflates the layout and
 * posts message 0x10 to the fragment's own Handler, so initView runs on a later pass of the main
 * message queue, after the view has been returned. initView binds the image, sets the click
 * listener and then hands the image view to the InitViewListener, so the listener must be set
 * before that message is handled to be told.
 */
package com.melverio.talkshare.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.BaseUtilFrag;
import com.melverio.talkshare.image.PicassoLoader;

/**
 * 发现里的活动
 */

public class NowActivityFragment extends BaseUtilFrag {
    private View view;
    private ImageView activity_img;
    private NowActivityBeen nowActivityBeen;
    private InitViewListener initViewListener;
    /**
     * Message 0x10 is the only one handled; it triggers initView once the inflated view exists in
     * the field view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x10:
                    initView();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.find_nowactivity, container, false);
        // initView is not called here directly, so activity_img stays null until the posted
        // message has been handled.
        handler.sendEmptyMessage(0x10);
        return view;
    }

    @Override
    protected void lazyLoad() {
    }

    private void initView() {
        activity_img = (ImageView) findView(R.id.activity_img);
        //数据
        nowActivityBeen = (NowActivityBeen) getArguments().getSerializable("NowActivityBeen");
        // A missing argument or an empty photo URL falls back to the all_bg drawable instead of
        // loading.
        if (nowActivityBeen != null && !TextUtils.isEmpty(nowActivityBeen.getPhoto())) {
            // Loads the photo URL into the image with all_bg passed to defaultD both as a drawable
            // and as a resource id.
            PicassoLoader.createLoader(activity_img, nowActivityBeen.getPhoto())
                    .defaultD(getResources().getDrawable(R.drawable.all_bg))
                    .defaultD(R.drawable.all_bg)
                    .attach();
        } else {
            activity_img.setImageResource(R.drawable.all_bg);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless the item exists and has a non-empty id.
                if (nowActivityBeen != null && !TextUtils.isEmpty(nowActivityBeen.getId())) {
                    Intent intent = new Intent(getActivity(), FindActivityAty.class);
                    intent.putExtra("NowActivityBeen", nowActivityBeen);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The listener gets the image view only after it has its picture or fallback set.
        if (initViewListener != null) {
            initViewListener.initViewListener(activity_img);
        }
    }

    private View findView(int id) {
        return view.findViewById(id);
    }

    /**
     * Returns null until initView has run.
     */
    public View getImgView() {
        return activity_img;
    }

    public void setInitViewListener(InitViewListener initViewListener) {
        this.initViewListener = initViewListener;
    }

    public interface InitViewListener {
        void initViewListener(View view);
    }
}
