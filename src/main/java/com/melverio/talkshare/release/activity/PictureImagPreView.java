/*
 * Shows a full-screen, swipeable preview of the image paths passed in the launching intent,
 * starting at a 1-based position and showing a "current/total" counter. initView reads the extras
 * and sets which header controls are visible. obtainData then hands the list to the banner and
 * jumps to the start page. initEvent registers this class as the page listener so the counter
 * follows each swipe. fillBannerItem loads each page from the network or from local storage,
 * depending on the path.
 */
package com.melverio.talkshare.release.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.view.banner.BGABanner;

import java.util.ArrayList;

public class PictureImagPreView extends BaseActivity implements BGABanner.Adapter,ViewPager.OnPageChangeListener {

    @BindView(R.id.pictureImgBannerView)
    BGABanner pictureImgBannerView;
    @BindView(R.id.pictureImgSave)
    TextView pictureImgSave;
    @BindView(R.id.pictureImgCount)
    TextView pictureImgCount;

    /**
     * Display mode from the "type" extra: 0 hides the save button, 1 shows it, 2 hides both save
     * and the counter, and any other value keeps the layout's defaults.
     */
    private int type = -1;

    /**
     * Start page as a 1-based index; the "pos" extra defaults to 1, the first image.
     */
    private int pos = 0;

    private ArrayList<String> pictureList;

    @Override
    public int getContentViewId() {
        return R.layout.picture_img_preview;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", -1);
        // The "pictureImg" list must be present, because its size() is read just below.
        pos = getIntent().getIntExtra("pos", 1);
        pictureList = getIntent().getStringArrayListExtra("pictureImg");

        if(type == 0){
            pictureImgSave.setVisibility(View.INVISIBLE);
        }else if(1 == type){
            pictureImgSave.setVisibility(View.VISIBLE);
        }else if(2 == type){
            pictureImgSave.setVisibility(View.INVISIBLE);
            pictureImgCount.setVisibility(View.INVISIBLE);
        }


        // Counter before any swipe, e.g. pos 3 with five images shows "3/5".
        pictureImgCount.setText(pos + "/" + pictureList.size() );
    }

    @Override
    protected void obtainData() {
        pictureImgBannerView.setAdapter(this);
        pictureImgBannerView.setData(R.layout.login_banner_item, pictureList, null);
        // The banner index is 0-based, so pos 3 opens the item at index 2.
        pictureImgBannerView.setCurrentItem(pos-1);
    }

    @Override
    protected void initEvent() {
        pictureImgBannerView.setOnPageChangeListener(this);
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        String headUrl = (String) model;
        SimpleDraweeView draweeView = itemView.findViewById(R.id.bannerImage);
        if (!headUrl.contains("http://") && !headUrl.contains("https://") && !headUrl.contains("storage/")) {
            headUrl = ConstantDescUtils.SEVEN_PATH + headUrl;
        }
        // Any path containing storage/ is loaded as a local file; all others, including the
        // prefixed ones, are fetched over the network.
        if (!headUrl.contains("storage/")) {
            FrescoUtil.getInstance().setImgScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setDefultImgType(R.mipmap.home_place_holder).loadNetImage(draweeView, headUrl);
        } else {
            FrescoUtil.getInstance().setImgScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setDefultImgType(R.mipmap.home_place_holder).loadLocalImage(draweeView, headUrl);
        }

        // Tapping the image itself closes the preview.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.pictureImgBack, R.id.pictureImgSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pictureImgBack:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index is 0-based, so the first page shows "1/" followed by the list size.
        pictureImgCount.setText((position+1) + "/" + pictureList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
