/*
 * Hosts two city-picker tabs, DomesticCityFragment and AbroadCityFragment, in R.id.contentFlyt
 * under a shared search box and side bar. onCreate posts message 4, whose handler wires the views
 * and listeners and checks JxDao for stored cities. If there are none, it requests
 * /City/getCityJson, stores the parsed CountryListInfo list when the reply arrives, and posts
 * message 2 after 2000 ms. Message 2, or the init path when cities already exist, runs initConfig,
 * which gives both fragments the current city id and adds only the domestic one. Until then the
 * tab buttons and the text watcher do nothing, because fragManager and the fragments are still
 * null.
 */
package com.melverio.talkshare.city;

import android.annotation.TargetApi;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseActy;
import com.melverio.talkshare.database.JxDao;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.pinyin.util.SideBar;

import java.util.ArrayList;
import java.util.List;

/*
* 城市的选择获取城市的信息
* DomesticCityFragment 国内城市的选择
* AbroadCityFragment 国外城市的选择
*
* */
public class CheckCityActivity extends BaseActy {
    private ImageView bag_back_iv;
    private Button btn_goodFriends;
    private Button btn_contanctFriends;
    private FragmentManager fragManager;
    private FragmentTransaction fragmentTransaction;
    private DomesticCityFragment domesticCityFragment;
    private AbroadCityFragment abroadCityFragment;
    private EditText search_cityEdit;
    private SideBar sideBar;
    /**
     * City id taken from the "cityID" extra. When it is empty, initConfig passes a fixed default
     * id to the fragments instead.
     */
    private String  nowLocal;

    /**
     * Created on the main thread, so its messages, including the GAIN_CITY_FLAG reply sent through
     * it, are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    //初始化底部信息
                    initConfig();
                    break;
                case 4:
                    init(); //初始化
                    break;
                case ConstantDescUtils.GAIN_CITY_FLAG:
                    // 获取城市的列表数据信息
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // The reply's getBackdata text is parsed into a list of CountryListInfo, each
                    // nesting countries and their city groups. The list is stored through
                    // insertCityInfo before the fragments are built.
                    List<CountryListInfo> cityAllCity = GsonUtil.jsonToArrayList(baseMode.getBackdata(), CountryListInfo.class);
                    JxDao.getInstance(CheckCityActivity.this).insertCityInfo(cityAllCity);
                    // initConfig runs 2000 ms after the insert call returns, not straight away.
                    handler.sendEmptyMessageDelayed(2, 2000);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_city);
        // Deferring init through the handler makes it run after onCreate has returned.
        handler.sendEmptyMessage(4); //初始化
    }

    private void init() {
        initView();
        initListener();
        // 获取本地城市的信息
        ArrayList listCity = JxDao.getInstance(this).queryCityList("0",false,false);
        if(listCity == null || listCity.size() == 0){ // 获取数据存储起来
            getCityListInfo();
        }else {
            // 初始化数据
            initConfig();
        }
    }

    private void initConfig() {
        //获取本地城市的信息 传递给国内和国外
        nowLocal = getIntent().getStringExtra("cityID");
        Bundle bundle = new Bundle();
        bundle.putString("cityID", nowLocal);
        fragManager = getSupportFragmentManager();
        fragmentTransaction = fragManager.beginTransaction();
        //初始化两个页面内容
        domesticCityFragment = new DomesticCityFragment();
        // Both fragments get the id before either one runs initView, and an empty id is replaced
        // by the same default for both.
        domesticCityFragment.setNowLocalId(TextUtils.isEmpty(nowLocal) ? "131" : nowLocal);
        abroadCityFragment = new AbroadCityFragment();
        fragmentTransaction = fragManager.beginTransaction();
        abroadCityFragment.setNowLocalId(TextUtils.isEmpty(nowLocal) ? "131" : nowLocal);
        // Only the domestic tab is added now. The abroad fragment is added on the first tap of
        // btn_contanctFriends and is shown or hidden after that.
        fragmentTransaction.add(R.id.contentFlyt, domesticCityFragment);
        fragmentTransaction.commit();
    }

    private void initView() {
        //初始化界面
        bag_back_iv = (ImageView) this.findViewById(R.id.bag_back_iv);
        btn_goodFriends = (Button) this.findViewById(R.id.btn_goodFriends);
        btn_contanctFriends = (Button) this.findViewById(R.id.btn_contanctFriends);
        search_cityEdit = (EditText) this.findViewById(R.id.search_cityEdit);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // initView is reached from the handler on the main thread, so runOnUiThread runs
        // selectFriend at once. That call gives btn_goodFriends the GradientDrawable that
        // selectConstanct later casts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectFriend();
            }
        });
    }

    private void initListener() {
        //添加页面click点击事件
        bag_back_iv.setOnClickListener(onclick);
        btn_goodFriends.setOnClickListener(onclick);
        btn_contanctFriends.setOnClickListener(onclick);
        //搜索框输入改变
        search_cityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing is ignored until initConfig has created both fragments.
                if (domesticCityFragment == null || abroadCityFragment == null) {
                    return;
                }
                // The abroad fragment is searched only after it has been added and the domestic
                // one hidden; until then all input goes to the domestic fragment.
                if (domesticCityFragment.isHidden()) {
                    abroadCityFragment.searchCity(s.toString());
                } else {
                    domesticCityFragment.searchCity(s.toString());
                }
                // Clearing the text brings the side bar back only on the domestic tab, while any
                // text hides it on both tabs.
                if (TextUtils.isEmpty(s.toString())) {
                    if (domesticCityFragment.isVisible()) {
                        sideBar.setVisibility(View.VISIBLE);
                    }
                } else {

                    sideBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //字母选择改变
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters go only to the domestic fragment, and the side bar is made invisible on
                // the abroad tab.
                if (domesticCityFragment != null) {
                    domesticCityFragment.setSideBarListener(s);
                }
            }
        });
    }


    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bag_back_iv: //关闭界面
                    finish();
                    break;
                case R.id.btn_goodFriends: //国内城市
                    // Taps before initConfig are ignored, since the fragments do not exist yet.
                    if (fragManager == null) {
                        break;
                    }
                    sideBar.setVisibility(View.VISIBLE);
                    selectFriend();
                    fragmentTransaction = fragManager.beginTransaction();
                    // add is used on the first visit and show after that, so each fragment stays
                    // added across tab switches.
                    if (domesticCityFragment.isAdded()) {
                        fragmentTransaction.show(domesticCityFragment);
                    } else {
                        fragmentTransaction.add(R.id.contentFlyt, domesticCityFragment);
                    }
                    if (abroadCityFragment.isAdded()) {
                        fragmentTransaction.hide(abroadCityFragment);
                    }
                    fragmentTransaction.commit();
                    break;
                case R.id.btn_contanctFriends: //国外城市
                    if (fragManager == null) {
                        break;
                    }
                    // INVISIBLE, unlike GONE, keeps the space of the side bar in the layout.
                    sideBar.setVisibility(View.INVISIBLE);
                    selectConstanct();
                    fragmentTransaction = fragManager.beginTransaction();
                    if (abroadCityFragment.isAdded()) {
                        fragmentTransaction.show(abroadCityFragment);
                    } else {
                        fragmentTransaction.add(R.id.contentFlyt, abroadCityFragment);
                    }
                    if (domesticCityFragment.isAdded()) {
                        fragmentTransaction.hide(domesticCityFragment);
                    }
                    fragmentTransaction.commit();
                    break;
            }
        }
    };

    private void getCityListInfo(){
        // handler and GAIN_CITY_FLAG are handed to HttpGetUtils. The handler's GAIN_CITY_FLAG case
        // expects a BaseMode in msg.obj.
        new HttpGetUtils("/City/getCityJson", null, handler, "GET", ConstantDescUtils.GAIN_CITY_FLAG).start();
    }

    /**
     * setBackground needs API 16, which is why the method carries the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectFriend() {
        int  xDownRadius = PxUtils.dpToPx(2,this);
        btn_goodFriends.setTextColor(getResources().getColor(R.color.black));
        btn_contanctFriends.setTextColor(getResources().getColor(R.color.light_gray));
        // setCornerRadii takes x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so selectRadii rounds the left corners and unSelectRadii the right
        // ones.
        float[] selectRadii = new float[]{xDownRadius, xDownRadius, 0, 0, 0, 0, xDownRadius, xDownRadius};
        float[] unSelectRadii = new float[]{0, 0, xDownRadius, xDownRadius, xDownRadius, xDownRadius, 0, 0};
        // A new drawable replaces the background of btn_goodFriends, while the existing background
        // of btn_contanctFriends is cast, so the layout must give it a GradientDrawable or the
        // cast throws.
        GradientDrawable friendDrawable = new GradientDrawable();
        friendDrawable.setStroke(0, getResources().getColor(R.color.tran));
        friendDrawable.setCornerRadii(selectRadii);
        friendDrawable.setColor(getResources().getColor(R.color.deep_yellow));
        btn_goodFriends.setBackground(friendDrawable);
        btn_goodFriends.invalidate();
        GradientDrawable mContanctDrawable = (GradientDrawable) btn_contanctFriends.getBackground();
        mContanctDrawable.setStroke(0, getResources().getColor(R.color.tran));
        mContanctDrawable.setColor(getResources().getColor(R.color.bg_color));
        mContanctDrawable.setCornerRadii(unSelectRadii);
        btn_contanctFriends.invalidate();

    }

    /**
     * Uses the same corners as selectFriend with the colours swapped: the abroad button turns
     * deep_yellow with black text, and the domestic one bg_color with light_gray text. Both
     * backgrounds are cast, which works for btn_goodFriends once selectFriend has given it a
     * GradientDrawable.
     */
    private void selectConstanct() {
        btn_goodFriends.setTextColor(getResources().getColor(R.color.light_gray));
        btn_contanctFriends.setTextColor(getResources().getColor(R.color.black));
        int  xDownRadius = PxUtils.dpToPx(2,this);
        float[] selectRadii = new float[]{xDownRadius, xDownRadius, 0, 0, 0, 0, xDownRadius, xDownRadius};
        float[] unSelectRadii = new float[]{0, 0, xDownRadius, xDownRadius, xDownRadius, xDownRadius, 0, 0};
        GradientDrawable mGroupDrawable = (GradientDrawable) btn_goodFriends.getBackground();
        mGroupDrawable.setStroke(0, getResources().getColor(R.color.tran));
        mGroupDrawable.setColor(getResources().getColor(R.color.bg_color));
        mGroupDrawable.setCornerRadii(selectRadii);
        GradientDrawable mContanctDrawable = (GradientDrawable) btn_contanctFriends.getBackground();
        mContanctDrawable.setStroke(0, getResources().getColor(R.color.tran));
        mContanctDrawable.setColor(getResources().getColor(R.color.deep_yellow));
        mContanctDrawable.setCornerRadii(unSelectRadii);
    }
}
