package com.melverio.talkshare.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.view.ProDialog;

/**
 * 懒加载的 Fragment：页面对用户可见时调用 lazyLoad；子类在视图建好后把 isPrepared 置为 true
 */
public abstract class BaseUtilFrag extends Fragment {

    protected boolean isVisible;
    protected boolean isPrepared;
    /** The progress dialog the older pages show while they wait for the server. */
    protected ProDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtils.showVersionProDialog(getActivity(), "");
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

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
