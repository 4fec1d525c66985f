package com.melverio.talkshare.find;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;


    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // For position in [-1,0), scale is 0.95 + 0.2 * position. For example, -0.5 gives
                // 0.85 and -1 gives 0.75.
                float scaleY = 1 + 0.2f * position - 0.05f;
                if (scaleY >= 0.95f) {
                    scaleY = 0.95f;
                }
                Log.e("setAlpha", position + " ***" + scaleY);
                page.setScaleX(scaleY);
                page.setScaleY(scaleY);
            } else { // [0,1]
                // For position in [0,1], the 0.95 cap holds up to 0.25. After that the scale falls
                // to 0.9 at 0.5 and 0.8 at 1.
                float scaleY = 1 - 0.2f * position;

                if (scaleY >= 0.95f) {
                    scaleY = 0.95f;
                }
                Log.e("setAlpha", position + " ---" + scaleY);
                page.setScaleX(scaleY);
                page.setScaleY(scaleY);

            }

        }


    }


}
