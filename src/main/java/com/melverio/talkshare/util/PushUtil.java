/*
 * Wraps a CloudPushService supplied by the caller and turns each device, account, phone, tag and
 * alias operation into one call. Each call carries a CommonCallback that only logs the outcome
 * under TAG. Results arrive later through those callbacks and are never returned or forwarded, so
 * callers cannot tell success from failure. The static part handles a tapped notification:
 * startIntent parses its JSON extra and opens the matching activity, sending logged-out users to
 * the login screen for account pages. isAppAlive checks by process name whether a package is
 * running.
 */
package com.melverio.talkshare.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.LookDetialActivity;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.message.activity.MsgCommentActivity;
import com.melverio.talkshare.message.activity.SystemMessageActivity;
import com.melverio.talkshare.mine.activity.MineWithdrawalsRecordActivity;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {

    /**
     * Set once in the constructor. Every instance method calls it without a null check, so a null
     * service makes them throw NullPointerException.
     */
    CloudPushService mPushService;

    String TAG = "PushUtil";

    public PushUtil(CloudPushService mPushService) {
        this.mPushService = mPushService;
    }

    public void bindTag(final String str) {
        // Empty or null tags are skipped silently, with no callback and no log. Other tags go out
        // as a one-element array scoped to this device.
        if (!TextUtils.isEmpty(str)) {
            mPushService.bindTag(CloudPushService.DEVICE_TARGET, new String[]{str}, null, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "绑定成功");
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Log.e(TAG, "bind tag " + str + " failed." +
                            "errorCode: " + errorCode + ", errorMsg:" + errorMsg + "\n" );
                }
            });
        }
    }

    public void bindAccount(final String account) {

        // Unlike bindTag, the account is passed on unchecked, so empty input still reaches the
        // service and any rejection shows only in the log.
        mPushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "绑定账号成功");
            }

            @Override
            public void onFailed(String errorCode, String
                    errorMsg) {
                Log.e(TAG, "bind account " + account + " failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMsg);

            }
        });
    }

    public void unBindAccount() {
        mPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "unbind account success" + "\n" );
            }

            @Override
            public void onFailed(String errorCode, String
                    errorMsg) {
                Log.e(TAG, "bind account failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMsg + "\n" );
            }
        });
    }

    public void bindPhoneNumber(final String phone) {
        mPushService.bindPhoneNumber(phone, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "bind phone number " + phone + " success" + "\n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "bind phone number " + phone + " failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n" );
            }
        });

    }

    public void unbindPhoneNumber() {
        mPushService.unbindPhoneNumber(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "unbind phone number success" + "\n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "bind phone number " + " failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n" );
            }
        });

    }

    /**
     * turnOnPush and turnOffPush are counterparts. Whether the switch took effect is visible only
     * in the log.
     */
    public void turnOnPush() {
        mPushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "turn on push channel success" + "\n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "turn on push channel failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n" );
            }
        });
    }

    public void turnOffPush() {
        mPushService.turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "turn off push channel success" + "\n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "turn off push channel failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n" );
            }
        });
    }

    public void unbindTag(final String str) {
        // Unlike bindTag, this sends the tag even when it is empty or null, wrapped in a
        // one-element array for this device.
        mPushService.unbindTag(CloudPushService.DEVICE_TARGET, new String[]{str}, null, new
                CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e(TAG, "unbind tag " + str + " success" + "\n" );
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Log.e(TAG, "unbind tag " + str + " failed." +
                                "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n" );
                    }
                });
    }

    public void listTags() {
        // The tag list arrives as the string given to onSuccess. It is only logged, never parsed
        // or returned.
        mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {

            @Override
            public void onSuccess(String tagsJson) {
                Log.e(TAG, "tags:" + tagsJson + " \n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG, "list tags failed. errorCode:" + errorCode
                        + " errorMsg:" + errorMsg);
            }
        });
    }

    public void addAlias(final String str) {

        // addAlias and removeAlias pass the alias through unchecked and, like the other wrappers,
        // report only to the log.
        mPushService.addAlias(str, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "add alias " + str + " success" + "\n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "add alias " + str + " failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n" );
            }
        });
    }

    public void removeAlias(final String str) {

        mPushService.removeAlias(str, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "remove alias " + str + " success" + "\n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "remove alias " + str + " failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n" );
            }
        });
    }

    public void listAlias() {
        mPushService.listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String aliasJson) {
                Log.e(TAG, "aliases:" + aliasJson + " \n" );
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG, "list aliases failed. errorCode:" + errorCode
                        + " errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 判断应用进程是否正在运行
     * context
     * pkgName 包名
     */

    public static boolean isAppAlive(Context context, String pkgName) {

        // Asks ActivityManager for the running processes and returns true at the first one whose
        // processName equals pkgName.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        for (int i = 0; i < processInfos.size(); i++) {

            // The match is exact, so a process named pkgName plus a suffix such as ":push" does
            // not count.
            if (processInfos.get(i).processName.equals(pkgName)) {

                Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", pkgName));

                return true;

            }
        }

        Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", pkgName));

        return false;

    }

    /**
     * 根据标识启动不同的页面
     *
     * @param context
     * @param extra
     */
    public static void startIntent(Context context, String extra) {
        // A null or empty extra does nothing: no activity starts and nothing is logged.
        if (!TextUtils.isEmpty(extra)) {
            try {
                // notLoggedIn is true when no UserToken is stored. In that case types 2 to 4
                // open LoginStartActivity instead of their target page.
                boolean notLoggedIn = TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"));
                // Malformed JSON throws JSONException, which the catch below prints, so nothing
                // opens. optString yields "" for a missing key, so pushType is never null. A
                // missing or unknown type matches no case and starts nothing.
                JSONObject jsonObject = new JSONObject(extra);
                String pushType = jsonObject.optString("pushType");
                String pushId = jsonObject.optString("pushId");
                jsonObject.optString("_ALIYUN_NOTIFICATION_ID_");
                Intent intent = new Intent();
                // NEW_TASK is required because context may be an application or service context
                // rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // String switch cases compare with equals, so values such as "01" or " 1" match no
                // case.
                switch (pushType) {
                    case "1":  //管理员推送到 --> 文章详情默认广播
                        intent.setClass(context, LookDetialActivity.class);
                        // pushId must be an integer string. Otherwise Integer.parseInt throws
                        // NumberFormatException, which the catch below handles only for
                        // JSONException.
                        intent.putExtra("artId", Integer.parseInt(pushId));
                        intent.putExtra("type", 4);//发现频道
                        context.startActivity(intent);
                        break;
                    // Types 2 to 4 follow one pattern: the target class depends on login state,
                    // and no extras are added.
                    case "2"://通知推送到--> 通知消息页面
                        if (notLoggedIn) {
                            intent.setClass(context, LoginStartActivity.class);
                        } else {
                            intent.setClass(context, SystemMessageActivity.class);
                        }
                        context.startActivity(intent);
                        break;
                    case "3": //提款提醒推送到 ---> 提款记录
                        if (notLoggedIn) {
                            intent.setClass(context, LoginStartActivity.class);
                        } else {
                            intent.setClass(context, MineWithdrawalsRecordActivity.class);
                        }
                        context.startActivity(intent);
                        break;
                    case "4"://评论推送到---> 我收到的评论消息
                        if (notLoggedIn) {
                            intent.setClass(context, LoginStartActivity.class);
                        } else {
                            intent.setClass(context, MsgCommentActivity.class);
                        }
                        context.startActivity(intent);
                        break;
                    case "5"://推送到文章详情页
                        // Type 5 passes only artId. Unlike type 1 it adds no type extra, and
                        // unlike types 2 to 4 it has no login check.
                        intent.setClass(context, ArticelDetialActivity.class);
                        intent.putExtra("artId", Integer.parseInt(pushId));
                        context.startActivity(intent);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }
}
