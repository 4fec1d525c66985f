/*
 * Pull-to-refresh header that shows an animated loading image and follows the pull through
 * PullRefreshView.OnHeadStateListener callbacks. It records whether the pull has reached the full
 * distance and resets that flag when the header retracts.
 */
package com.melverio.talkshare.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.FrescoUtil;

public class HeadView extends LinearLayout implements PullRefreshView.OnHeadStateListener {
    /**
     * True while distRatio is exactly 100; it resets when the ratio drops or the header retracts.
     */
    private boolean isReach = false;
    SimpleDraweeView listview_header_arrow ;

    public HeadView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View convertView = LayoutInflater.from(
                context).inflate(R.layout.listview_header, this, false);
        addView(convertView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(convertView);
        restore();
        // Padding is in pixels: 30 above the image and 20 below.
        setPadding(0, 30, 0, 20);
    }

    private void initView(View convertView) {
        listview_header_arrow = (SimpleDraweeView) convertView.findViewById(
                R.id.listview_header_arrow);

        // Loads the loading animation into the arrow view, with simple_player_menu as the default
        // image.
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.simple_player_menu).loadResourceImage(listview_header_arrow,R.drawable.loading_gif);
    }

    @Override
    public void onScrollChange(View head, int scrollDist, int distRatio) {

        // Only changes of state flip the flag, so repeated callbacks at the same ratio do nothing.
        if (distRatio == 100 && !isReach) {
            isReach = true;

        } else if (distRatio != 100 && isReach) {
            isReach = false;
        }
    }

    @Override
    public void onRefreshHead(View head) {

    }

    @Override
    public void onRetractHead(View head) {
        restore();
        isReach = false;

    }

    private void restore() {
    }

}
