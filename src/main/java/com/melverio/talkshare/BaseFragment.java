package com.melverio.talkshare;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

/**
 * Description: 新版 Fragment 的基类：加载布局、绑定控件，再依次 initView、obtainData、initEvent
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {

    private Unbinder unbinder;
    private View mContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        obtainData();
        initEvent();
    }

    public abstract int getContentViewId();

    /**
     * 本页的根布局
     */
    public View getmContentView() {
        return mContentView;
    }

    protected abstract void initView();

    protected abstract void obtainData();

    protected abstract void initEvent();

    /**
     * 刷新当前页面，由需要的页面实现（首页）
     */
    public void refreshNowView(int position) {
    }

    @Override
    public String getResourceString(int strId) {
        return getResources().getString(strId);
    }

    @Override
    public int getResourceColor(int colorId, Resources.Theme theme) {
        return ResourcesCompat.getColor(getResources(), colorId, theme);
    }

    public int getResourceColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    @Override
    public Drawable getResourceDrawable(int drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    /**
     * 本地存有 token 即已登录
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"));
    }

    public void goLogin() {
        startActivity(new Intent(getContext(), LoginStartActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
