package com.melverio.talkshare.adapter;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.melverio.talkshare.R;

/**
 * Marks the dot of the page shown (dot_a) and leaves the others inactive (dot_n).
 */
public class AdGuidePageChangeListener implements ViewPager.OnPageChangeListener {

    private ImageView[] dots;

    public AdGuidePageChangeListener(ImageView[] dots) {
        this.dots = dots;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(i == position ? R.drawable.dot_a : R.drawable.dot_n);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
