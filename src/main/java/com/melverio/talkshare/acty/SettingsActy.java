/*
 * Settings screen that loads its displayed state from shared preferences and the "CanChat" intent
 * extra, then reacts to taps and switches. Row clicks go through onClick, which opens other
 * screens, a font-size popup, or confirm dialogs for clearing the cache and logging out. The
 * private-letter switch sends a PUT request through HttpGetUtils. The answer comes back to the
 * handler as message 36, which either reports the new value to the caller or flips the switch
 * back. onCreate must run initView before initListener and initValue, because both use the view
 * fields it fills.
 */
package com.melverio.talkshare.acty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.message.BlackListActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.util.DataCleanManager;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.MoreFuntionPopu;
import com.melverio.talkshare.view.PromptDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面
 */
public class SettingsActy extends BaseThemeActy implements View.OnClickListener {

    private LinearLayout fs_Info_Llyt;
    private LinearLayout modify_Pwd_Llyt;
    private LinearLayout clear_Cache_Llyt;
    private ToggleButton toggle_Btn;
    private ToggleButton receive_dm_btn;
    private LinearLayout ll_feedback;
    private LinearLayout ll_aboutUs;
    private LinearLayout ll_fill_personalMsg;
    private LinearLayout black_list;
    private ToggleButton dark_Btn;
    private TextView cache_Tv, size_Tv;
    private MoreFuntionPopu fontPopu;
    private Button logout_User_Btn;
    private Context context;
    private View mView;
    /**
     * Only a starting value: initValue and changeTextSize overwrite it from preferences before it
     * is used.
     */
    private String fontStrg = "small";
    private boolean canChat = true;
    /**
     * While false, the private-letter switch listener skips sending a request; the handler clears
     * it briefly so it can undo a failed change.
     */
    private boolean setCanChatIsSuc = true;//是否设置拒绝陌生人私信是否成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because the font popup needs it as its anchor view.
        mView = View.inflate(this, R.layout.acty_settings, null);
        setContentView(mView);
        // The context is this activity, which exitCurrentAccount later casts back to Activity to
        // finish it.
        context = this;
        
        // Defaults to true when the starting intent has no "CanChat" extra.
        canChat  = getIntent().getBooleanExtra("CanChat", true);
        
        initView();   // 初始化控件
        initListener();
        initValue();
    }

    public void initView() {
        size_Tv = (TextView) this.findViewById(R.id.size_tv);
        fs_Info_Llyt = (LinearLayout) this.findViewById(R.id.fs_info_llyt);

        modify_Pwd_Llyt = (LinearLayout) this.findViewById(R.id.modify_pwd_llyt);
        clear_Cache_Llyt = (LinearLayout) this.findViewById(R.id.clear_cache_llyt);
        toggle_Btn = (ToggleButton) this.findViewById(R.id.toggle_btn);
        receive_dm_btn = (ToggleButton) this.findViewById(R.id.receive_dm_btn);
        cache_Tv = (TextView) this.findViewById(R.id.cache_tv);
        ll_feedback = (LinearLayout) this.findViewById(R.id.ll_feedback);
        ll_aboutUs = (LinearLayout) this.findViewById(R.id.ll_aboutUs);
        logout_User_Btn = (Button) this.findViewById(R.id.logout_user_btn);
        ll_fill_personalMsg = (LinearLayout) this.findViewById(R.id.ll_fill_personalMsg);
        dark_Btn = (ToggleButton) this.findViewById(R.id.dark_btn);
        black_list = (LinearLayout) this.findViewById(R.id.black_list);
    }

    private void initValue() {
        setCache();
        fontStrg = SharedPreferencesUtil.getFontSize(context);
        // "small" maps to 小 and "middle" to 中; any other value, including null, falls through to
        // 大. Calling equals on the literal keeps a null preference from throwing.
        if ("small".equals(fontStrg)) {
            size_Tv.setText("小");
        } else if ("middle".equals(fontStrg)) {
            size_Tv.setText("中");
        } else {
            size_Tv.setText("大");
        }

        if(canChat) {
            receive_dm_btn.setChecked(true);
        }else  {
            receive_dm_btn.setChecked(false);
        }
    }

    public void initListener() {
        ll_aboutUs.setOnClickListener(this);
        fs_Info_Llyt.setOnClickListener(this);
        ll_fill_personalMsg.setOnClickListener(this);
        modify_Pwd_Llyt.setOnClickListener(this);
        clear_Cache_Llyt.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        logout_User_Btn.setOnClickListener(this);
        black_list.setOnClickListener(this);
        initNightModelAndListener();
        initJPushAndListener();
    }

    /**
     * 改变字体大小后刷新
     */
    private void changeTextSize() {
        // Re-reads the stored size after the popup reports back, so the label shows whatever the
        // popup saved rather than a cached value.
        fontStrg = SharedPreferencesUtil.getFontSize(context);
        if ("small".equals(fontStrg)) {
            size_Tv.setText("小");
        } else if ("middle".equals(fontStrg)) {
            size_Tv.setText("中");
        } else {
            size_Tv.setText("大");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.modify_pwd_llyt:// 修改密码
                // Changing the password is only allowed once a phone number is bound; otherwise a
                // prompt dialog is shown instead.
                if (BaseApplication.getInstance().isBindPhonenum()) {
                    startActivity(new Intent(this, ModifyPwdActy.class));
                } else {
                    showPromitInfoDialog();
                }
                break;
            case R.id.ll_fill_personalMsg:
                startActivity(new Intent(context, SecuritySettingActivity.class));
                break;
            case R.id.black_list:// 黑名单
                startActivity(new Intent(this, BlackListActivity.class));
                break;

            case R.id.clear_cache_llyt:// 清除缓存
                showClearCacheDialog();
                break;

            case R.id.fs_info_llyt://字体大小
                // A new popup is built on every tap, and its callback ignores flag and object,
                // only refreshing the label and closing itself.
                fontPopu = new MoreFuntionPopu(context);
                fontPopu.setListener(new MoreFuntionPopu.PopuListener() {

                    @Override
                    public void transmit(int flag, Object object) {
                        changeTextSize();
                        fontPopu.dismiss();
                    }
                });
                fontPopu.setFlag(ConstantDescUtils.FONT_SIZE_CHANAGE);
                fontPopu.showFontPopu(mView);
                break;

            case R.id.ll_feedback:// 意见反馈
                startActivity(new Intent(this, FeedbackActy.class));
                break;

            case R.id.ll_aboutUs:// 关于我们
                startActivity(new Intent(this, AboutUsActy.class));
                break;

            case R.id.logout_user_btn:// 注销
                showCancleAccountDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 注销弹框
     */
    private void showCancleAccountDialog() {
        final PromptDialog dialogExit = new PromptDialog(context);
        dialogExit.showDialog("确定注销？", "取消", "确定");
        dialogExit.setCancleListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	dialogExit.dismiss();
            }
        });
        dialogExit.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The RongIM connection is dropped before exitCurrentAccount clears the stored
                // credentials, and that method then also calls RongIM logout.
                RongIM.getInstance().disconnect();
                exitCurrentAccount();
                dialogExit.dismiss();
            }
        });
    }

    /**
     * 清除缓存弹框
     */
    private void showClearCacheDialog() {
        final PromptDialog dialogClear = new PromptDialog(context);
        dialogClear.showDialog(getString(R.string.strg_sure_clear_cache), "取消", "确定");
        dialogClear.setCancleListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	dialogClear.dismiss();
            }
        });
        dialogClear.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
                dialogClear.dismiss();
            }
        });
    }

    /**
     * 退出当前账号
     */
    private void exitCurrentAccount() {
        // Stored identity values are blanked with empty strings rather than removed, while the
        // Rong token is set to null.
        SharedPreferencesUtil.setMid(getApplicationContext(), "");
        SharedPreferencesUtil.setToken(getApplicationContext(), "");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "headBitmap", "");
        SharedPreferencesUtil.setPhone(getApplicationContext(), "");
        SharedPreferencesUtil.setRongToken(getApplicationContext(), null);
        BaseApplication.getInstance().setRefreshConversationList(true);
        // The login screen is started before this activity finishes, so the user lands there
        // rather than on an earlier settings stack.
        startActivity(new Intent(context, LoginActy.class));
        RongIM.getInstance().logout();
        JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);//退出登录时、清空别名
        ((Activity) context).finish();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The size is measured again after clearing, so the label shows what remains. If measuring
        // throws, the stack trace is printed and the label keeps its old text.
        DataCleanManager.clearAllCache(this);
        try {
            String cacheStrg = DataCleanManager.getTotalCacheSize(this);
            cache_Tv.setText(cacheStrg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前缓存
     */
    private void setCache() {
        // The same measurement as in clearCache, without clearing. On an exception the label keeps
        // its layout text.
        try {
            String cacheStrg = DataCleanManager.getTotalCacheSize(this);
            cache_Tv.setText(cacheStrg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 夜间模式
     */
    public void initNightModelAndListener() {
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write the preference or call updateTheme.
        if (SharedPreferencesUtil.isNightModel(context)) {
            dark_Btn.setChecked(true);
        } else {
            dark_Btn.setChecked(false);
        }
        dark_Btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesUtil.setNightMode(context, true);
                } else {
                    SharedPreferencesUtil.setNightMode(context, false);
                }
                // The theme is driven by the value read back from preferences rather than by
                // isChecked directly.
                updateTheme(SettingsActy.this, SharedPreferencesUtil.isNightModel(context));
            }
        });
        
        
        receive_dm_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
				// Requests are only sent when the guard is true. This stops the handler's revert
				// of a failed change from sending another request.
				if(setCanChatIsSuc) {
					setCanChat(isCheck);
				}
			}
		});
    }
    
    /**
     * 设置是否拒绝陌生人私信
     */
    private void setCanChat(boolean flag) {
    	// The switch stays disabled until the handler receives message 36, so only one request can
    	// be in flight at a time.
    	receive_dm_btn.setEnabled(false);
    	Map<String, String> map = new HashMap<String, String>();
        map.put("u_key", "ALLOW_PRIVATE_LETTER");
    	// For example, checking the switch sends u_key ALLOW_PRIVATE_LETTER with u_value ON, and
    	// unchecking it sends OFF.
    	if(flag) {
    		map.put("u_value", "ON");
    	}else {
    		map.put("u_value", "OFF");
    	}
        // The last argument, 36, is the message code the handler switches on to pick up this
        // reply.
        new HttpGetUtils("/User/setUserOption", map, handler, "PUT",
        		36).start();
	}

	// 处理返回的消息，进行数据刷新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is built without a Looper argument while the activity is being created,
            // so handleMessage runs on the main thread and may touch views.
            switch (msg.what) {
                case 36:// 设置是否拒绝陌生人私信的返回结果
                	BaseMode baseMode = (BaseMode) msg.obj;
                	// Only the backcode "1001" counts as success; any other code is treated as
                	// failure.
                	if(baseMode.getBackcode().equals("1001")) {
                		setCanChatIsSuc = true;
                		receive_dm_btn.setEnabled(true);
                		Intent intent = new Intent();
                		intent.putExtra("CanChat", receive_dm_btn.isChecked());
                		// Reports the switch's current state back to the caller under result code
                		// 1001 with the "CanChat" extra. The caller receives it only if it started
                		// this screen for a result.
                		setResult(1001, intent);
                	}else {
                		// 设置失败，恢复开关状态
                		receive_dm_btn.setEnabled(true);
                		setCanChatIsSuc = false;
                		// The switch is inverted while the guard is false, so the listener fires
                		// without sending a request. For example, if switching ON fails, the
                		// switch returns to OFF. The guard is then set back to true for later
                		// taps.
                		receive_dm_btn.setChecked(receive_dm_btn.isChecked() ? false : true);
                		setCanChatIsSuc = true;
                	}
                	break;
                default:
                	break;
            }
        }
    };

    /**
     * 打开或关闭极光推送
     */
    public void initJPushAndListener() {
        // The switch is only set when push is on; otherwise it keeps its layout default. Setting
        // it before the listener is attached avoids calling JPush here.
        if (SharedPreferencesUtil.isPush(context)) {
            toggle_Btn.setChecked(true);
        }
        toggle_Btn
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        toggle_Btn.setChecked(isChecked);
                        if (isChecked) {
                            SharedPreferencesUtil.setPush(context, true);
                            // The preference is saved first, then JPush delivery resumes, so the
                            // stored flag matches the service on the next launch.
                            JPushInterface.resumePush(getApplicationContext());// 重新执行推送
                        } else {
                            SharedPreferencesUtil.setPush(context, false);
                            // Stopping push is paired with saving false, so initJPushAndListener
                            // shows the switch off next time.
                            JPushInterface.stopPush(getApplicationContext());// 停止推送
                        }

                    }
                });
    }
}
