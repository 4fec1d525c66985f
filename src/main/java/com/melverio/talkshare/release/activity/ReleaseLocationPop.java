/*
 * A full-screen popup that lists nearby places from a location lookup and reports the chosen place
 * back through a listener. showLocationPop sets up the window, inflates and binds the layout, and
 * shows it. getRoundHotLocation starts a BaiDuLocationManage request, and its locationListener
 * callback fills the list from the result's POI list. Tapping a row, or the "no location" row,
 * passes an index and the last LocationMode to the listener, then closes the popup. The public
 * methods return this so they can be chained, and showLocationPop must run before the callback
 * arrives, because the callback uses the list view and context that it sets up.
 */
package com.melverio.talkshare.release.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.release.adapter.ReleaseLocationAdapter;
import com.melverio.talkshare.util.BaiDuLocationManage;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class ReleaseLocationPop extends PopupWindow implements BaiDuLocationManage.LocationListener {

    @BindView(R.id.releaseLocationTitle)
    TitleLayout releaseLocationTitle;
    @BindView(R.id.releaseLocationListView)
    ListView releaseLocationListView;

    /**
     * Optional; when it is null, a selection only closes the popup.
     */
    private LocationSelecterListener locationSelecterListener;

    private Context context;

    /**
     * Stays null until the location callback arrives, so a selection made earlier passes null to
     * the listener.
     */
    private LocationMode locationMode;

    public ReleaseLocationPop() {
    }

    public ReleaseLocationPop showLocationPop(Context context, View parent) {
        this.context = context;
        //设置SelectPicPopupWindow的背景
        ColorDrawable mColorDrawable = new ColorDrawable(0);
        // A color value of 0 gives a fully transparent background behind the content.
        setBackgroundDrawable(mColorDrawable);
        //设置SelectPicPopupWindow弹出是否可以获取焦点响应事件
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // Both sizes are MATCH_PARENT, so the popup fills its parent window.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View mView = View.inflate(context, R.layout.release_location, null);
        setContentView(mView);
        // Binding has to follow inflation and come before initEvent, which uses the bound title
        // view.
        ButterKnife.bind(this, mView);
        initEvent();
        // Resize mode, so the soft keyboard shrinks the popup instead of covering it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        return this;
    }

    protected void initEvent() {
        // The title's back action closes the popup without notifying the listener.
        releaseLocationTitle.setOnBackListener(new TitleLayout.OnBackListener() {
            @Override
            public void onBackListener() {
                ReleaseLocationPop.this.dismiss();
            }
        });
    }

    public ReleaseLocationPop  getRoundHotLocation(){
        // Results are delivered to locationListener on this object.
        new BaiDuLocationManage().getLocation().setLocationLis(this);
        return this;
    }

    @OnClick(R.id.llnotStartLocation)
    public void onClick() {
        if (locationSelecterListener != null){
            // -1 signals that no location was chosen.
            locationSelecterListener.locationSelecter(-1, locationMode);
        }
        ReleaseLocationPop.this.dismiss();
    }

    @OnItemClick(R.id.releaseLocationListView)
    public void onItemClick(int i) {
        if (locationSelecterListener != null){
            // The row index matches the index in locationMode's POI list, since the adapter is
            // built from that list.
            locationSelecterListener.locationSelecter(i, locationMode);
        }
        ReleaseLocationPop.this.dismiss();
    }

    //定位成功回调
    @Override
    public void locationListener(LocationMode locationMode) {
        this.locationMode = locationMode;
        // A new adapter is set on each callback, so every result replaces the previous list.
        releaseLocationListView.setAdapter(new ReleaseLocationAdapter(context,locationMode.getPoiInfoList()));
    }

    public ReleaseLocationPop setLocationSelecterListener(LocationSelecterListener locationSelecterListener) {
        this.locationSelecterListener = locationSelecterListener;
        return this;
    }

    /**
     * Callback that receives the chosen row index, or -1, together with the LocationMode that
     * supplied the rows.
     */
    public interface LocationSelecterListener{
        public void locationSelecter(int pos, LocationMode locationMode);
    }
}
