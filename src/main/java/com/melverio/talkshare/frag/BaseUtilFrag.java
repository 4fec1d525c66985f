package com.melverio.talkshare.frag;

import android.support.v4.app.Fragment;

/**
 * 懒加载的 Fragment：页面对用户可见时调用 lazyLoad；子类在视图建好后把 isPrepared 置为 true
 */
public abstract class BaseUtilFrag extends Fragment {

    protected boolean isVisible;
    protected boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
