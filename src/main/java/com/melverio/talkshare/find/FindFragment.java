/*
 * Builds the discovery screen, which has three parts: a top pager of current activities with a
 * progress bar that follows the swipe position, a grid of past activities, and a looping center
 * pager of ranking pages. Creation posts a message to handler, which finds the views and starts
 * two GET requests. Each reply comes back to handler under its own message code, is parsed into a
 * bean and turned into pages. Both replies share isloadFinish, so the progress dialog closes only
 * after both have arrived, and pull-to-refresh repeats the same pair of requests.
 */
package com.melverio.talkshare.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.city.NoScrollGridView;
import com.melverio.talkshare.frag.BaseUtilFrag;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FindFragment extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, View.OnTouchListener, ZoomHeardScrollView.RefreshListener, View.OnClickListener {
    private View view;
    private ViewPager viewpagerTop, viewpagerCenter;
    private TopViewPageAdapter topViewPageAdapter;
    private NoScrollGridView befor_activity;
    private NowActivityBeen nowActivityBeen;
    private CenterListBeen centerListBeen;
    private ZoomHeardScrollView refresh_layout;
    private MyVpAdater adater;
    private ImageView no_has_activity, more_activity;
    private TextView more_activityTag;
    private ProgressBar viewpagerTop_Pro;
    /**
     * Holds the Bundles that describe center pages; it is cleared and refilled on each ranking
     * reply, and this same list object is what MyVpAdater reads.
     */
    private ArrayList pageList = new ArrayList();
    /**
     * isloadFinish tracks the two outstanding replies: the first reply sets it and the second
     * dismisses the dialog. reEnabled lets the first onPageScrolled call after a reset pass
     * without disabling refresh_layout.
     */
    private boolean isloadFinish = false, reEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.find_layout, container, false);
        // initView and the first two requests run on a later pass of the main message loop, after
        // this method has returned the inflated view.
        handler.sendEmptyMessage(0x0010);
        return view;
    }

    private void initView() {
        reEnabled = false;
        refresh_layout = (ZoomHeardScrollView) view.findViewById(R.id.refresh_layout);
        viewpagerTop = (ViewPager) view.findViewById(R.id.viewpagerTop);
        // The top pager becomes the header refresh_layout works with; the image it zooms is chosen
        // later, per page.
        refresh_layout.setHeaderView(viewpagerTop);
        viewpagerTop_Pro = (ProgressBar) view.findViewById(R.id.viewpagerTop_Pro);
        viewpagerCenter = (ViewPager) view.findViewById(R.id.viewpagerCenter);
        befor_activity = (NoScrollGridView) view.findViewById(R.id.befor_activity);
        no_has_activity = (ImageView) view.findViewById(R.id.no_has_activity);
        more_activity = (ImageView) view.findViewById(R.id.more_activity);
        more_activityTag = (TextView) view.findViewById(R.id.more_activityTag);
        viewpagerTop.addOnPageChangeListener(this);
        viewpagerCenter.setOnTouchListener(this);
        refresh_layout.setRefreshListener(this);
        more_activity.setOnClickListener(this);
        more_activityTag.setOnClickListener(this);

    }

    private void getActivityListInfo() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The reply is handled in handler under 0x0054, which reads msg.obj as a BaseMode.
        new HttpGetUtils("/Activity", null, handler, "GET", 0x0054).start();
    }

    private void getCenterListInfo() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The reply is handled in handler under 0x004e, which reads msg.obj as a BaseMode.
        new HttpGetUtils("/Rank/find", null, handler, "GET", 0x004e).start();
    }

    @Override
    protected void lazyLoad() {
    }


    @Override
    public void onRefresh() {
        // Both flags are reset first, so the dialog again waits for two fresh replies and the next
        // scroll callback does not disable refreshing.
        isloadFinish = false;
        reEnabled = false;
        getActivityListInfo();
        getCenterListInfo();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll callback after the first since the last reset disables pull-to-refresh;
        // onPageScrollStateChanged turns it back on.
        if (reEnabled) {
            refresh_layout.setEnabled(false);
        } else {
            reEnabled = true;
        }
        // Each page takes 30 progress units, matching the max of page count × 30 set in
        // initActivityPage. Example: position 0 at offset 0.5 gives progress 30 + 15 = 45 and
        // secondary 45 − 30 = 15; position 2 at offset 0 gives 90 and 90 − (1 + 30) = 59.
        int pingjunzhi = 30;
        float progress = (position + 1) * pingjunzhi + pingjunzhi * positionOffset;
        float sendPrg = progress - ((position > 1 ? position - 1 : 0) + pingjunzhi);
        viewpagerTop_Pro.setProgress(new BigDecimal(progress).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        viewpagerTop_Pro.setSecondaryProgress(new BigDecimal(sendPrg).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        // The page or its image may not exist yet, so the zoom target moves to the visible page's
        // image only when both are present.
        if (topViewPageAdapter.getMapPage().get(position) != null && topViewPageAdapter.getMapPage().get(position).getImgView() != null) {
            refresh_layout.setSencondDropZoomView(topViewPageAdapter.getMapPage().get(position).getImgView());
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any scroll-state change, including the return to idle, re-enables pull-to-refresh.
        refresh_layout.setEnabled(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode, baseModeCen;
            switch (msg.what) {
                case 0x0010:
                    initView();
                    isloadFinish = false;
                    getActivityListInfo();
                    getCenterListInfo();
                    break;
                case 0x0054:
                    // Whichever of the two replies arrives second closes the dialog.
                    if (isloadFinish) {
                        progressDialog.dismiss();
                    } else {
                        isloadFinish = true;
                    }
                    baseMode = (BaseMode) msg.obj;
                    if (baseMode != null) {
                        try {
                            // On a null reply, an empty body or a parse failure, nowActivityBeen
                            // keeps its previous value (null on the first load). initActivityPage
                            // still runs, so the pager falls back to its placeholder page.
                            if (!TextUtils.isEmpty(baseMode.getBackdata())) {
                                nowActivityBeen = GsonUtil.json2bean(baseMode.getBackdata(), NowActivityBeen.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    initActivityPage();
                    break;
                case 0x004e:
                    if (isloadFinish) {
                        progressDialog.dismiss();
                    } else {
                        isloadFinish = true;
                    }
                    baseModeCen = (BaseMode) msg.obj;
                    if (baseModeCen != null) {
                        try {
                            // Ranking pages are rebuilt only when a non-empty body parses;
                            // otherwise the center pager keeps what it was showing.
                            if (!TextUtils.isEmpty(baseModeCen.getBackdata())) {
                                centerListBeen = GsonUtil.json2bean(baseModeCen.getBackdata(), CenterListBeen.class);
                                initCenterPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 顶部活动
     */

    private void initActivityPage() {
        // A reply can arrive after the fragment has left its activity; nothing is built then.
        if (getActivity() == null) {
            return;
        }
        if (nowActivityBeen != null && nowActivityBeen.getCurrent() != null) {
            topViewPageAdapter = new TopViewPageAdapter(getActivity().getSupportFragmentManager(), nowActivityBeen.getCurrent());
            viewpagerTop.setAdapter(topViewPageAdapter);
            viewpagerTop.setOffscreenPageLimit(3);
            viewpagerTop_Pro.setMax(nowActivityBeen.getCurrent().size() * 30);
        } else {
            // With no current activities the pager still gets one page backed by an empty bean,
            // and the bar's max becomes 30.
            ArrayList<NowActivityBeen> nowActivityBeens = new ArrayList<>();
            nowActivityBeens.add(new NowActivityBeen());
            topViewPageAdapter = new TopViewPageAdapter(getActivity().getSupportFragmentManager(), nowActivityBeens);
            viewpagerTop.setAdapter(topViewPageAdapter);
            viewpagerTop.setOffscreenPageLimit(3);
            viewpagerTop_Pro.setMax(nowActivityBeens.size() * 30);
        }
        // Once the adapter has built a page view, the zoom target is set to page 0's image, so the
        // header zooms before any swipe.
        topViewPageAdapter.setInitViewListener(new TopViewPageAdapter.InitViewListener() {
            @Override
            public void initViewListener(View view) {
                refresh_layout.setSencondDropZoomView(topViewPageAdapter.getMapPage().get(0).getImgView());
            }
        });
        // Past activities fill the grid; without them the grid hides and the empty-state image
        // shows.
        if (nowActivityBeen != null && nowActivityBeen.getOld() != null) {
            FindGridViewAdapter findGridViewAdapter = new FindGridViewAdapter(getActivity(), nowActivityBeen.getOld());
            befor_activity.setAdapter(findGridViewAdapter);
            befor_activity.setVisibility(View.VISIBLE);
            no_has_activity.setVisibility(View.GONE);
        } else {
            no_has_activity.setVisibility(View.VISIBLE);
            befor_activity.setVisibility(View.GONE);
        }
    }

    /**
     * 中间排行榜数据
     */
    private void initCenterPage() {
        // Page order is hoting as a post page, then fans, reward and beReward as user pages with
        // types 1, 2 and 3. Absent parts are skipped, so the list holds zero to four entries, and
        // each user page carries the whole bean.
        pageList.clear();
        if (centerListBeen != null) {
            if (centerListBeen.getHoting() != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPost", true);
                bundle.putString("HeadImage", centerListBeen.getHoting().getHeadImage());
                pageList.add(bundle);
            }
            if (centerListBeen.getFans() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putBoolean("isPost", false);
                bundle.putSerializable("centerListBeen", centerListBeen);
                pageList.add(bundle);

            }
            if (centerListBeen.getReward() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putBoolean("isPost", false);
                bundle.putSerializable("centerListBeen", centerListBeen);
                pageList.add(bundle);

            }
            if (centerListBeen.getBeReward() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putBoolean("isPost", false);
                bundle.putSerializable("centerListBeen", centerListBeen);
                pageList.add(bundle);
            }
        }
        // The adapter is created once; later replies pass in the refilled list and notify.
        if (adater == null) {
            adater = new MyVpAdater(getChildFragmentManager(), pageList);
            viewpagerCenter.setAdapter(adater);
            viewpagerCenter.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            viewpagerCenter.setPageTransformer(false, new ScaleTransformer());
            // The adapter reports Integer.MAX_VALUE pages and wraps positions, so starting at 109
            // leaves room to swipe backwards. With all four pages, 109 % 4 = 1 opens on the fans
            // page.
            viewpagerCenter.setCurrentItem(109);
            viewpagerCenter.setOffscreenPageLimit(3);
        } else {
            adater.upData(pageList);
            adater.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pull-to-refresh is off while a finger is down or moving on the center pager, and comes
        // back on at up or cancel.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                refresh_layout.setEnabled(false);
                break;
            case MotionEvent.ACTION_MOVE:
                refresh_layout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                refresh_layout.setEnabled(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                refresh_layout.setEnabled(true);
                break;

            default:
                break;
        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }

    @Override
    public void refreshListener() {
        // Runs the same reload as onRefresh, triggered by refresh_layout's own listener.
        isloadFinish = false;
        reEnabled = false;
        getActivityListInfo();
        getCenterListInfo();
    }

    @Override
    public void onClick(View view) {
        // Both the "more" image and its label open the past-activities screen.
        Intent intent = new Intent(getActivity(), BeforActivity.class);
        startActivity(intent);
    }

}
