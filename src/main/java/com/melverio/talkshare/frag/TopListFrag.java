/*
 * Builds a ranking screen: a horizontal strip of four tab labels above a ViewPager of child pages,
 * and a button that switches every shown page between two date modes. onCreateView fills the tab
 * list and the position-to-fragment map, then builds the tab views and the pager adapter from
 * them. The tab strip and the pager stay in step through shared state: the fragments map, the
 * fragmentsClick flags and the tab position kept in BaseApplication, which tab clicks and page
 * changes both update. The underline under the selected tab is placed only after layout, through a
 * one-shot layout listener.
 */
package com.melverio.talkshare.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.NewsListPagerAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.model.TypeModel;
import com.melverio.talkshare.utils.BaseTools;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.FontUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.TabHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopListFrag extends BaseUtilFrag {
    private View view;
    private TabHorizontalScrollView tabHorizontalScrollView;//列表控件
    LinearLayout mRadioGroup_content;//列表内容父view
    private ViewPager mViewPager;//详情控件
    private int columnSelectIndex = 0;//当前显示的tab位置
    public ImageView shade_left, shade_right;
    private int mScreenWidth = 0;//屏幕宽度
    private int mItemWidth = 0;//tab宽度
    private TextView bottom_View;//下边线
    private TextView button_more_columns;//右边按钮
    LinearLayout ll_more_columns;//渐变布局
    RelativeLayout rl_column;
    /**
     * Keys are 0 to 3 and match both the tab index and the ViewPager position, since the adapter
     * is built from this same map.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();//tab位置对应的页面
    /**
     * A true value means the date button will call refresh on that page; pages not yet shown stay
     * false and are skipped.
     */
    private Map<Fragment, Boolean> fragmentsClick = new HashMap<Fragment, Boolean>();//页面是否已被点击显示过
    NewsListPagerAdapter mAdapetr;
    private ArrayList<TypeModel> typeModelArrayList = new ArrayList<TypeModel>();
    private HotDoorFrag hotDoorFrag;
    private FansFrag fansFrag;
    //1今日 2总
    private int typeDate = 1;
    private BaseApplication baseApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_top_list, container, false);
        initView(view);
        baseApplication = BaseApplication.getInstance();
        mScreenWidth = BaseTools.getWindowsWidth(getActivity());
        // For a 1080 px screen this gives 270; initTabColumn passes it as the initial width and
        // then replaces it.
        mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏宽的1/4

        // Order matters: initTabColumn reads the list filled here, and initFragment reads the map
        // filled by getAllFrags.
        getAllTypes();
        getAllFrags(typeDate);
        initTabColumn(typeModelArrayList);
        return view;
    }

    public void getAllTypes() {
        // Emptying the list first keeps repeated calls from adding the four entries twice.
        typeModelArrayList.removeAll(typeModelArrayList);
        TypeModel typeModel = new TypeModel();
        typeModel.setTypeId("1");
        typeModel.setTypeName("热门榜");
        typeModelArrayList.add(typeModel);

        typeModel = new TypeModel();
        typeModel.setTypeId("2");
        typeModel.setTypeName("土豪榜");
        typeModelArrayList.add(typeModel);
        typeModel = new TypeModel();
        typeModel.setTypeId("3");
        typeModel.setTypeName("赞赏榜");
        typeModelArrayList.add(typeModel);
        typeModel = new TypeModel();
        typeModel.setTypeId("4");
        typeModel.setTypeName("红人榜");
        typeModelArrayList.add(typeModel);
    }

    /**
     * Position 0 is a HotDoorFrag and positions 1 to 3 are FansFrag instances built with second
     * arguments 2, 4 and 3. The date button's cast relies on this layout.
     */
    public void getAllFrags(int typeDate) {
        fragments.clear();
        fragmentsClick.clear();
        hotDoorFrag = HotDoorFrag.newInstance(typeDate);
        // The first page starts flagged, so a date toggle refreshes it even before any tab click.
        fragmentsClick.put(hotDoorFrag, true);
        fragments.put(0, hotDoorFrag);

        // The fansFrag field is reused, so after this method it refers only to the page at
        // position 3; the map keeps all three.
        fansFrag = FansFrag.newInstance(typeDate, 2);
        fragmentsClick.put(fansFrag, false);
        fragments.put(1, fansFrag);

        fansFrag = FansFrag.newInstance(typeDate, 4);
        fragmentsClick.put(fansFrag, false);
        fragments.put(2, fansFrag);

        fansFrag = FansFrag.newInstance(typeDate, 3);
        fragmentsClick.put(fansFrag, false);
        fragments.put(3, fansFrag);

    }

    public void initView(View view) {
        tabHorizontalScrollView = (TabHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
        bottom_View = (TextView) view.findViewById(R.id.bottom_View);
        mViewPager = (ViewPager) view.findViewById(R.id.article_viewpager);
        shade_left = (ImageView) view.findViewById(R.id.shade_left);
        shade_right = (ImageView) view.findViewById(R.id.shade_right);
        button_more_columns = (TextView) view.findViewById(R.id.button_more_columns);
        ll_more_columns = (LinearLayout) view.findViewById(R.id.ll_more_columns);
        rl_column = (RelativeLayout) view.findViewById(R.id.rl_column);
        button_more_columns.setText("日");
        button_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between 1 and 2 and sets the button label to match. Any other value,
                // such as 0 after onDestroy, leaves the mode and label unchanged.
                if (typeDate == 1) {
                    typeDate = 2;
                    button_more_columns.setText("总");
                } else if (typeDate == 2) {
                    typeDate = 1;
                    button_more_columns.setText("日");
                }
                // Walks positions 0 to size-1, which relies on the map keys being contiguous from
                // 0. Position 0 is cast to HotDoorFrag and the rest to FansFrag.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragmentsClick.get(fragments.get(i))) {
                        if (i == 0) {
                            ((HotDoorFrag) fragments.get(i)).refresh(typeDate);
                        } else {
                            ((FansFrag) fragments.get(i)).refresh(typeDate);
                        }
                    }
                }
            }
        });
    }

    public int getTypeDate() {
        return typeDate;
    }

    private void initTabColumn(ArrayList<TypeModel> userChannelList) {
        mRadioGroup_content.removeAllViews();
        int count = userChannelList.size();
        // Hands the scroll view the screen width, the tab container and the shade and column
        // views.
        tabHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            // Worked example: a 1080 px display gives 270 - 60 = 210 when ll_more_columns still
            // reports width 0.
            params.width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4 - 60 - ll_more_columns.getWidth();
            TextView columnTextView = new TextView(getActivity());
            columnTextView.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(5, 5, 5, 5);
            // Using the index as the view id lets selectTab find each label with findViewById(j).
            columnTextView.setId(i);
            columnTextView.setTextSize(15f);
            columnTextView.setText(userChannelList.get(i).getTypeName());
            columnTextView.setTextColor(FontUtils.getColorByAttributeId(this.getActivity(), R.attr.fontColorBlack));
            // This background replaces the drawable set a few lines above, choosing black or white
            // by night mode.
            if (SharedPreferencesUtil.isNightModel(getActivity())) {
                columnTextView.setBackgroundResource(R.color.colorBlack);

            } else {
                columnTextView.setBackgroundResource(R.color.colorWhite);
            }
            // Restores the tab last stored in BaseApplication, with the larger text and the
            // underline, so the selection survives the view being rebuilt.
            if (baseApplication.getTabPosition() == i) {
                columnTextView.setTextSize(18f);
                columnTextView.setSelected(true);
                setBottomViewX(columnTextView);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the clicked label by identity, so its child index is the page to show.
                    // Setting the pager item can also fire onPageSelected, which records the same
                    // position again.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View checkView = mRadioGroup_content.getChildAt(i);
                        if (checkView != v) {
                            checkView.setSelected(false);
                        } else {
                            setBottomViewX(checkView);
                            checkView.setSelected(true);
                            mViewPager.setCurrentItem(i);
                            baseApplication.setTabPosition(i);
                            fragmentsClick.put(fragments.get(i), true);
                        }
                    }
                }
            });
            // Inserting at index i keeps each child index equal to its tab index, which the click
            // loop and selectTab depend on.
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        initFragment();
    }

    private void initFragment() {
        mAdapetr = new NewsListPagerAdapter(getChildFragmentManager(), fragments);
        // The pager reads pages from the same map the date button walks.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
        // Opens the pager on the stored tab so it matches the label highlighted in initTabColumn.
        mViewPager.setCurrentItem(baseApplication.getTabPosition());
        mAdapetr.notifyDataSetChanged();
    }

    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        View checkView = mRadioGroup_content.getChildAt(tab_postion);
        int checkViewWidth = checkView.getMeasuredWidth();
        int checkViewLeft = checkView.getLeft();
        // Example: a tab with left 540 and width 270 on a 1080 screen gives 540 + 135 - 540 = 135,
        // scrolling so the tab's centre sits at the screen centre. Tabs near the start give a
        // negative offset.
        int offset = checkViewLeft + checkViewWidth / 2 - mScreenWidth / 2;
        // 让选中的view到中间
        tabHorizontalScrollView.smoothScrollTo(offset, 0);
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView2 = mRadioGroup_content.getChildAt(j);
            // Because ids equal indices, this returns the child view itself as a TextView.
            TextView textView = (TextView) checkView2.findViewById(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
                textView.setTextColor(FontUtils.getColorByAttributeId(this.getActivity(), R.attr.fontColorBlack));
                textView.setTextSize(18f);
                setBottomViewX(checkView2);
            } else {
                ischeck = false;
                textView.setTextColor(FontUtils.getColorByAttributeId(this.getActivity(), R.attr.fontColorGray));
                textView.setTextSize(15f);
            }
            checkView2.setSelected(ischeck);
        }
    }

    /**
     * 阅读下边的线位置
     */
    private void setBottomViewX(View view) {
        // Waits for layout, because getLeft and getRight are 0 before it. The listener removes
        // itself after its first run.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) bottom_View.getLayoutParams();
                par.leftMargin = (int) (view.getLeft() + (view.getRight() - view.getLeft()) / 3.5);
                par.width = (int) (view.getMeasuredWidth() / 2.5);
                bottom_View.setLayoutParams(par);
                bottom_View.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Keeps the rest of the screen in step when the pager moves, whether by swipe or by a tab
     * click.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            // Flags the page as shown so later date toggles refresh it.
            fragmentsClick.put(fragments.get(position), true);
            baseApplication.setTabPosition(position);
            // The tab strip is re-highlighted only with a network connection. Without one, the
            // pager and stored position still change but the strip keeps its old highlight.
            if (NetUtils.checkNetStates(TopListFrag.this.getActivity())) {
                selectTab(position);
            } else {
                DialogUtils.showToast(TopListFrag.this.getActivity(), GetStringUtils.getResString(R.string.strg_net_status, TopListFrag.this.getActivity()));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Left empty: all setup happens in onCreateView.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's references to views, maps and child pages once it is destroyed, and
        // resets the counters and mode to 0.
        view = null;
        tabHorizontalScrollView = null;
        mRadioGroup_content = null;
        mViewPager = null;
        columnSelectIndex = 0;
        shade_left = null;
        shade_right = null;
        mScreenWidth = 0;
        mItemWidth = 0;
        bottom_View = null;
        button_more_columns = null;
        ll_more_columns = null;
        rl_column = null;
        fragments = null;
        fragmentsClick = null;
        mAdapetr = null;
        typeModelArrayList = null;
        hotDoorFrag = null;
        fansFrag = null;
        typeDate = 0;
        baseApplication = null;
    }
}
