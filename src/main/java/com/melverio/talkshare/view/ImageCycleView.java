package com.melverio.talkshare.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melverio.talkshare.model.LunboVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner over the older news list: a pager of the banners, turning every three seconds when
 * auto cycling; a tap hands the banner to the page click listener. While the user drags it the
 * list's pull-to-refresh is held off.
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;
    private final ViewPager pager;
    private final List<View> pages = new ArrayList<>();
    private List<ImageInfo> infos = new ArrayList<>();
    private OnPageClickListener onPageClickListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean autoCycle;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (autoCycle && pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(cycle);
        if (autoCycle) {
            postDelayed(cycle, CYCLE_DELAY);
        }
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        infos = list;
        pages.clear();
        for (final ImageInfo info : list) {
            final View page = callBack.loadAndDisplay(info);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onClick(page, info);
                    }
                }
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setAutoCycle(autoCycle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoCycle(autoCycle);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /** One banner. */
    public static class ImageInfo {
        public LunboVO lunboVO;

        public ImageInfo(LunboVO lunboVO) {
            this.lunboVO = lunboVO;
        }
    }

    public interface LoadImageCallBack {
        View loadAndDisplay(ImageInfo imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);

        void onClickForRedBag(View imageView, ImageInfo imageInfo);
    }
}
