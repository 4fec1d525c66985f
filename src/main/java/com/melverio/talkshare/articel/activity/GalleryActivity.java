/*
 * Full-screen image gallery: the intent supplies a serialized list of image groups, a start index
 * and an OS string, and each group gets one pre-inflated page in a ViewPager whose zoomable view
 * loads its image through Fresco. A counter button tracks the selected page as "n/total". The save
 * button hands the current image URL and index to ImageLoderService. A broadcast receiver
 * listening for action "loadPocture" marks the reported index as saved, so a later tap on that
 * image only shows a toast. The receiver is registered in initView and unregistered, together with
 * stopping the service, in onDestroy.
 */
package com.melverio.talkshare.articel.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.ArticlesImgGroup;
import com.melverio.talkshare.service.ImageLoderService;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @package 图片画廊界面
 */
public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.btn_sum)
    Button btn_sum;

    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Image groups from the intent; each entry's save flag is set both by the save click and by
     * the service's broadcast, and the list's size drives the counter and the page count.
     */
    private ArrayList<ArticlesImgGroup> list = null;
    private Context context;
    private boolean isAndroid = true;
    private String rel_os;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pictrue_grallery;
    }

    @Override
    public void initView() {
        context = getContext();
        list = (ArrayList<ArticlesImgGroup>) getIntent().getSerializableExtra("list");
        // The starting index goes into the field declared further down; it feeds both the initial
        // counter text and setCurrentItem.
        position = getIntent().getIntExtra("position", 0);
        rel_os = getIntent().getStringExtra("rel_os");

        if (!TextUtils.isEmpty(rel_os)) {
            // Any OS string naming an Apple device clears the flag; an empty or missing string
            // leaves it true.
            isAndroid = !rel_os.contains("iPhone") && !rel_os.contains("iPad") && !rel_os.contains("iPod");

        }
        init();

        registImageReceiver();

        // The counter is one-based: opening at index 2 of 5 images shows "3/5".
        btn_sum.setText((position + 1) + "/" + list.size());
        viewPager.setOnPageChangeListener(this);
        // getData uses the list only for its size, so pages match list entries one to one by
        // index.
        adapter = new ViewPagerAdapter(getData(list));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {
        img_back.setOnClickListener(onclick);
        btn_save.setOnClickListener(onclick);
    }

    /**
     * 看图时全屏
     */
    private void init() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Inflates one empty page layout per group; the image is attached later, in instantiateItem.
     */
    private List<View> getData(ArrayList<ArticlesImgGroup> list) {
        List<View> pageViews = new ArrayList<>();
        for (ArticlesImgGroup group : list) {
            View view = View.inflate(context, R.layout.item_gallery_images, null);
            pageViews.add(view);
        }
        return pageViews;
    }

    int position = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same one-based numbering as the initial text set in initView.
        btn_sum.setText((position + 1) + "/" + list.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_back) {
                finish();
            } else {
                // The flag is set right after the service is started, before any broadcast
                // arrives, so later taps on the same image only show the toast. The download URL
                // prefixes SEVEN_PATH to the raw image URL, while the page displays the URL
                // returned by StringUtil.urlHandle.
                if (!list.get(viewPager.getCurrentItem()).isSave()) {
                    Intent intent = new Intent(getApplicationContext(), ImageLoderService.class);
                    intent.putExtra("url", ConstantDescUtils.SEVEN_PATH + list.get(viewPager.getCurrentItem()).getImgUrl());
                    // The index travels with the request so the service's broadcast can mark the
                    // same list entry.
                    intent.putExtra("position", viewPager.getCurrentItem());
                    startService(intent);
                    list.get(viewPager.getCurrentItem()).setSave(true);
                } else {
                    ToastUtil.show("下载完成");
                }

            }
        }
    };

    ViewPagerAdapter adapter;

    public class ViewPagerAdapter extends PagerAdapter {

        /**
         * Pre-built pages, one per image; the same View objects are re-added each time a page is
         * instantiated.
         */
        List<View> viewLists;

        public ViewPagerAdapter(List<View> lists) {
            viewLists = lists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is returned as its own key object, so an identity comparison matches a
            // view to its key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            // Removes the page by its position in viewLists, the same object instantiateItem added
            // for that position.
            View x = viewLists.get(position);
            ((ViewPager) view).removeView(x);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public Object instantiateItem(View view, final int position) { // 这个方法用来实例化页卡

            View allView = viewLists.get(position);
            allView.setBackgroundResource(R.color.black);
            final ZoomImageView simpleDrawee = (ZoomImageView) allView.findViewById(R.id.simpleDraweeView);
            simpleDrawee.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            simpleDrawee.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // A tap on the image closes the gallery, just like the back button.
            simpleDrawee.setOnClickListener(new ZoomImageView.OnClickListener() {

                @Override
                public void onClick() {
                    finish();
                }
            });

            // The display URI comes from the entry at the same index as this page.
            Uri uri = Uri.parse(StringUtil.urlHandle(list.get(position).getImgUrl()));

            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // Width over height in dp: at density 2.0, a 1080x720 image gives
                            // 540/360 = 1.5. Rounding in px2dip can make this differ slightly from
                            // the pixel ratio.
                            simpleDrawee.setAspectRatio(px2dip(imageInfo.getWidth()) / ((float) px2dip(imageInfo.getHeight())));
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }
                    })
                    .build();

            // Each instantiation attaches a newly built controller, so a page that is destroyed
            // and re-created requests its URI again.
            simpleDrawee.setController(draweeController);
            ((ViewPager) view).addView(allView, 0);

            return viewLists.get(position);

        }
    }

    private void registImageReceiver() {
        imageSaveReceiver = new ImageSaveReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver; it reads the saved index from the
        // "position" extra.
        intentFilter.addAction("loadPocture");
        registerReceiver(imageSaveReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(GalleryActivity.this, ImageLoderService.class);
        // Stops ImageLoderService when the gallery closes; the receiver is unregistered only if it
        // was created.
        stopService(intent);
        if (imageSaveReceiver != null) {
            unregisterReceiver(imageSaveReceiver);
        }
    }

    public class ImageSaveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing index defaults to 0, which marks the first image as saved.
            int pos = intent.getIntExtra("position", 0);
            list.get(pos).setSave(true);
        }
    }

    /**
     * Converts pixels to dp, rounding to the nearest integer: 1080 px at density 3.0 gives 360 +
     * 0.5, truncated to 360.
     */
    public int px2dip(float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Created in registImageReceiver and kept so onDestroy can unregister the same instance.
     */
    private ImageSaveReceiver imageSaveReceiver;
}
