/*
 * Broadcast receiver that, on a connectivity change, reads the current network type from
 * NetworkUtil and forwards it to the NetWorkListener held by the MyConfigUtil singleton.
 */
package com.melverio.talkshare.braadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.melverio.talkshare.articel.listener.NetWorkListener;
import com.melverio.talkshare.util.MyConfigUtil;
import com.melverio.talkshare.util.NetworkUtil;

/**
 * 监听网络改变的广播
 */

public class NetWorkReceiver extends BroadcastReceiver {
    NetWorkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//网络状态改变
            Log.d("NetWorkReceiver","网络状态已经改变");
            // The listener is fetched again on each broadcast, so whichever listener is registered
            // at that moment gets the call; if none is registered, nothing is notified.
            listener = MyConfigUtil.getInstance().getNetWorkListener();
            int  netWorkState= NetworkUtil.getNetWorkType(context);
            if(listener!=null){
                listener.onNetChange(netWorkState);
            }
        }
        Log.d("NetWorkReceiver","mmmmmmmmmm");
    }
}
