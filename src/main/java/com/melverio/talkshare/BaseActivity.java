package com.melverio.talkshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

/**
 * Description: 新版页面的基类：设置布局、绑定控件，再依次 initView、obtainData、initEvent
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {

    private Unbinder unbinder;

    private OnKeyClickListener onKeyClickListener;

    /**
     * 页面是否允许取消它发出的请求；请求不带页面标记，目前不按页面取消
     */
    protected boolean cancelNetWork = true;

    public interface OnKeyClickListener {
        void clickBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);
        initView();
        obtainData();
        initEvent();
    }

    public abstract int getContentViewId();

    public abstract void initView();

    protected abstract void obtainData();

    protected abstract void initEvent();

    @Override
    public String getResourceString(int strId) {
        return getResources().getString(strId);
    }

    @Override
    public String getResourceString(int strId, Object... args) {
        return getResources().getString(strId, args);
    }

    @Override
    public int getResourceColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    @Override
    public Drawable getResourceDrawable(int drawableId) {
        return ContextCompat.getDrawable(this, drawableId);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 页面的根布局，弹窗显示在它上面
     */
    public View getContentView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public ActivityStackManager getActivityStackManager() {
        return ActivityStackManager.getInstance();
    }

    /**
     * 取 Intent 里的字符串，没有时为 ""
     */
    public String getIntentString(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * 本地存有 token 即已登录
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"));
    }

    public void goLogin() {
        startActivity(new Intent(this, LoginStartActivity.class));
    }

    /**
     * 设置后，返回键交给监听处理
     */
    public void setOnKeyListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyClickListener != null) {
            onKeyClickListener.clickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().remove(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
