package com.melverio.talkshare.message;

import android.content.Context;

/**
 * 融云事件：应用启动时初始化一次
 */
public class RongCloudEvent {

    private static RongCloudEvent mRongCloudInstance;

    private Context mContext;

    private RongCloudEvent(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }
}
