/*
 * Shows an article in a WebView whose font size follows a saved preference, and lets a signed-in
 * user share it. Touching the share icon posts a request for share details, and the handler's
 * reply (message 30) stores the returned ShareLinkModel and opens a popup of share buttons. Each
 * button closes the popup and then opens the ShareSDK dialog for one platform, copies the link, or
 * opens the font screen. The per-platform callback records the link in shareLink, and message 100
 * on the same handler reports the share through submitShareInfo. The user and mid are loaded in
 * onResume, so sharing depends on onResume having run before the touch.
 */
package com.melverio.talkshare.acty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.database.JxDao;
import com.melverio.talkshare.listener.BackRecallListener;
import com.melverio.talkshare.login.activity.LoginActivity;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.DialogManagerUtil;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.utils.UserInfoUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

public class NewsInfoDetailActy extends BaseThemeActy
		implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Reparsed from the user's mid before each share-info request and before each share report.
	 */
	private int  userId = 0;
	/**
	 * Set by the per-platform callback in showShare to the link being shared, and sent as the url
	 * of the share report.
	 */
	private String shareLink ="";
	/**
	 * secondShare and moneyStatus decide the report on message 100. No shown code changes them
	 * from 1 and -1, so the report goes out with type 2.
	 */
	private int secondShare = 1;
	private int moneyStatus = -1;

	/**
	 * Numeric member id parsed in onResume and sent as the mid of both server requests. It stays 0
	 * while there is no user or the id is empty.
	 */
	private int mid;
	/**
	 * Null means not signed in, and onTouch then opens the login screen instead of asking for
	 * share data.
	 */
	private UserModel userModel;
	private PopupWindow sharePop;
	private View shareView;
	/**
	 * Filled only by a 1001 reply to the share-info request. The popup that reads it is shown only
	 * after that reply.
	 */
	private  ShareLinkModel shareModel ;
	RelativeLayout detail_Info_Llyt;
	
	/**
	 * Article id from the "proid" extra. It is parsed with Integer.parseInt when sharing, so a
	 * missing or non-numeric extra throws there.
	 */
	private String proId;
	private JxDao jxDao;
	private BaseApplication baseApplication;
	
   /**
    * 显示内容的WebView
    * **/
	private WebView webView;
	private WebSettings   settings; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseApplication = BaseApplication.getInstance();
		jxDao = JxDao.getInstance(this);
		setContentView(R.layout.head_detail_lv);
		Intent intent =getIntent();
		proId = intent.getStringExtra("proid");
		// initView looks up views in the layout set above, so it must run after setContentView.
		initView();
	}
	
	public static void start(Activity from, String actionName) {
	}
	@SuppressWarnings("deprecation")
	public void initView()
	{
		
		// The popup content is inflated without a parent. One popup is built on it here and reused
		// for every share.
		shareView = ((LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_view, null);
		sharePop = new PopupWindow(shareView);
		// All eight popup buttons route to onClick in this activity.
		for (int id : new int[]{R.id.wechat_rbtn, R.id.sina_rbtn, R.id.moment_rbtn, R.id.qzone_rbtn, R.id.qq_rbtn, R.id.copy_rbtn, R.id.font_rbtn, R.id.report_rbtn})
			shareView.findViewById(id).setOnClickListener(this);
		detail_Info_Llyt = (RelativeLayout) findViewById(R.id.detail_Info_Llyt);
		// The share icon uses a touch listener, not a click listener, so onTouch runs for the
		// touch events it receives.
		findViewById(R.id.pro_share_iv).setOnTouchListener(this);
		
		webView = (WebView) findViewById(R.id.wb);
		settings = webView.getSettings();
        settings .setCacheMode(WebSettings.LOAD_DEFAULT);
        
		settings.setSaveFormData(false);
		//用于设置允许运行JavaScript
		settings.setJavaScriptEnabled(true);
		 //允许访问文件
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setLoadWithOverviewMode(true);
		 settings.setUseWideViewPort(true);
		
		settings.setLoadsImagesAutomatically(true);
		// Size 32 with LARGER is what stays in effect when the saved font setting is none of
		// small, middle or large.
		settings.setDefaultFontSize(32);
		settings.setJavaScriptEnabled(true);  
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        
        // Maps the saved font choice to a default size and text size: small gives 25 and LARGER,
        // middle gives 32 and LARGER, large gives 38 and LARGEST.
        String fontMsg =SharedPreferencesUtil.getFontSize(this);
		if("small".equals(fontMsg))
		{
			settings.setDefaultFontSize(25);
			settings.setTextSize(WebSettings.TextSize.LARGER);
			
		}else if("middle".equals(fontMsg)){
			settings.setDefaultFontSize(32);
			settings.setTextSize(WebSettings.TextSize.LARGER);
		}else if("large".equals(fontMsg)){
			settings.setDefaultFontSize(38);
			settings.setTextSize(WebSettings.TextSize.LARGEST);
		}
        
		

	}
	
	/**
	 * 分享成功上报
	 */
	public void submitShareInfo(int userId ,int proId,int soft,String shareLink,int type)
	{
		// The request carries mid from onResume, the article id, soft, the link and type. Its
		// reply is tagged 33, which handleMessage sends to the default branch. With no network
		// only a toast is shown and nothing is sent.
		if (NetUtils.checkNetStates(this)) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("Action", "api_share_success");
			hashMap.put("mid", mid);
			hashMap.put("artId", proId);
			hashMap.put("soft", soft);
			hashMap.put("url", shareLink);
			hashMap.put("type", type);
			SeverSocketThread severSocketThread = new SeverSocketThread(
					"http://www.app-server.example/HomeNew/index.php?s=API", hashMap, handler,
					33);
			severSocketThread.start();
		} else {
			DialogUtils.showToast(this,
					GetStringUtils.getResString(R.string.strg_net_status, this));
		}
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * can touch views. The worker threads deliver their replies here under the tag given to them.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 30:
				String shareMsg = (String) msg.obj;
				// msg.obj holds the raw JSON text of the reply.
				ShareLinkModel share = GsonUtil.json2bean(shareMsg,
						ShareLinkModel.class);
				// A 1001 reply stores the returned data and opens the share popup over
				// detail_Info_Llyt. Any other code shows the server's message, and 1044 also sends
				// the user to update their info.
				if (1001 == share.getBackcode()) {
					shareModel  = share.getBackdata();	
					DialogManagerUtil.showCityPopup(sharePop, detail_Info_Llyt);
				} else {
					DialogUtils.showToast(NewsInfoDetailActy.this, share.getBackmsg());
					if(1044== share.getBackcode())
					{
						DialogManagerUtil.toUpdateInfo(NewsInfoDetailActy.this);
					}
			
				}
				break;	
			case 100:
				String nameMsg = (String)msg.obj;
				Log.i("info","nameMsg"+nameMsg);
				// On message 100 the share is reported with soft 1. The type is 1 when moneyStatus
				// is 1 and 2 otherwise, for example 2 with its starting value of -1. userModel
				// must be non-null here, or this line throws.
				userId = Integer.parseInt(userModel.getMid());
			       if(1==secondShare)
			       {
//			    	   分享给指定的用户
			    	   if(1 == moneyStatus)
			    	   {
			    		   submitShareInfo(userId, Integer.parseInt(proId), 1, shareLink, 1);
			    	   }else
			    	   {
			    		   submitShareInfo(userId, Integer.parseInt(proId), 1, shareLink, 2);
			    	   }
			       }else if(2==secondShare)
			       {
			       }
				break;
			default:
				break;
			}

		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so a login finished on LoginActivity takes effect when the
		// user returns.
		userModel = UserInfoUtils.getUser(this);
		if (userModel != null && !TextUtils.isEmpty(userModel.getMid())) {
			// An empty or missing id leaves mid at its previous value, which is 0 at first.
			mid = Integer.parseInt(userModel.getMid());
		}
		    String fontMsg =SharedPreferencesUtil.getFontSize(this);
		    Log.i("info","客户端fontMsg"+fontMsg);
			 // Repeats the font mapping from initView, so a size picked on FontActy applies on
			 // return.
			 if("small".equals(fontMsg))
				{
					settings.setDefaultFontSize(25);
					settings.setTextSize(WebSettings.TextSize.LARGER);
					
				}else if("middle".equals(fontMsg)){
					settings.setDefaultFontSize(32);
					settings.setTextSize(WebSettings.TextSize.LARGER);
				}else if("large".equals(fontMsg)){
					settings.setDefaultFontSize(38);
					settings.setTextSize(WebSettings.TextSize.LARGEST);
				}
	
			
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed. With no user, a touch opens LoginActivity.
		// Otherwise the share info for this article is requested with soft 1.
		switch (v.getId()) {
		
		case R.id.pro_share_iv:
			if(null==userModel)
			{
				Intent intentLogin = new Intent();
				intentLogin.setClass(NewsInfoDetailActy.this, LoginActivity.class);
				startActivity(intentLogin);
			}else
			{
				userId = Integer.parseInt(userModel.getMid());
//				从网络上获取分享的相关信息并展示
			       loadUrlInfo(userId, Integer.parseInt(proId), 1);	
			}
			
			break;

		default:
			break;
		}
		return false;
	}
	
	
	/**
	 * Posts api_get_share_info for the member and article and tags the reply 30, so handleMessage
	 * parses it and opens the popup. With no network only a toast is shown.
	 */
	public void loadUrlInfo(int mid,int artId,int soft) {

		if (NetUtils.checkNetStates(this)) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("Action", "api_get_share_info");
			hashMap.put("mid", mid);
			hashMap.put("artId", artId);
			hashMap.put("soft", soft);
			SeverSocketThread severSocketThread = new SeverSocketThread(
					"http://www.app-server.example/HomeNew/index.php?s=API", hashMap, handler,
					30);
			severSocketThread.start();
		} else {
			DialogUtils.showToast(this,
					GetStringUtils.getResString(R.string.strg_net_status, this));
		}
		

	}

	
	/**
	 * 
	 * @param context
	 * @param platformToShare
	 *            指定直接分享平台名称，一旦设置了平台名称，则九宫格将不会显示，如果不想直接分享某个平台，请传null
	 * @param showContentEdit
	 *            是否显示编辑页, true表示显示编辑页，false则不显示编辑页直接分享
	 */
	public void showShare(final Context context, String platformToShare,
			boolean showContentEdit, final ShareLinkModel shareModel) {
		// A new OnekeyShare is built on each call, so no settings carry over between shares. Every
		// call from onClick passes true, so the edit page is shown rather than a silent share.
		final OnekeyShare oks = new OnekeyShare();
		// 不显示编辑页时静默分享
		oks.setSilent(!showContentEdit);

		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setDialogMode();
		// 授权时禁用SSO方式
		oks.disableSSOWhenAuthorize();

		// title标题和text分享文本
		oks.setTitle(shareModel.getTitle());
		// Empty content falls back to the app name as the share text.
		if (TextUtils.isEmpty(shareModel.getContent())) {
			oks.setText(getResources().getString(R.string.app_name));
		} else {
			oks.setText(shareModel.getContent());
		}
		if (!TextUtils.isEmpty(shareModel.getImgPath())) {
			oks.setImageUrl(shareModel.getImgPath());
		} else {
			oks.setImageUrl("");
		}
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(getResources().getString(R.string.app_name));
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getResources().getString(R.string.app_name));
		// venueName是分享社区名称，仅在Foursquare使用
		oks.setVenueName(getResources().getString(R.string.app_name));
		// venueDescription是分享社区描述，仅在Foursquare使用
		if (!TextUtils.isEmpty(shareModel.getContent())) {
			oks.setVenueDescription(shareModel.getContent());

		}
		// The share result is delivered to BackRecallListener, which is given this handler.
		oks.setCallback(new BackRecallListener(NewsInfoDetailActy.this,handler));
			  //复制链接
			  Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.copy_address);
			  String label = "复制链接";
			  View.OnClickListener listener = new View.OnClickListener() {
				     public void onClick(View v) {
				 		onClickCopy(shareModel.getUrlLink());
				     }
			  };
			  oks.setCustomerLogo(enableLogo, label, listener);
			  
			  //字体设置
			  Bitmap fontLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.font_icon);
			  String fontlabel = "字体";
			  View.OnClickListener fontListener = new View.OnClickListener() {
				     public void onClick(View v) {
				    	 Intent intentFont = new Intent();
				    	 intentFont.putExtra("flag", 1);
				    	 intentFont.setClass(NewsInfoDetailActy.this, FontActy.class);
				    	 startActivity(intentFont);
				     }
			  };
			  oks.setCustomerLogo(fontLogo, fontlabel, fontListener);
			  
			  //举报操作
			  Bitmap reportLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.report_icon);
			  String reportlabel = "举报";
			  oks.setCustomerLogo(reportLogo, reportlabel, reportListener);
			  
		// 根据平台定制分享内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// Runs per platform just before sending. Each branch writes the model's link into
				// shareLink, and the report on message 100 then sends that link.
				if (Wechat.NAME.equals(platform.getName())||WechatMoments.NAME.equals(platform.getName())) {
					shareLink = shareModel.getUrlLink();
					paramsToShare.setUrl(shareLink);
					Log.i("info", "微信分享进来了吗");
					paramsToShare.setTitleUrl(shareLink);
					paramsToShare.setSiteUrl(shareLink);
					paramsToShare.setShareType(4);
				} else if(SinaWeibo.NAME.equals(platform.getName())){
					shareLink = shareModel.getUrlLink();
					// Weibo gets the link appended to the text after a space, for example content
					// A and link B give "A B".
					paramsToShare.setText(shareModel.getContent()+" "+shareModel.getUrlLink());// 内容和摘要
					paramsToShare.setUrl(shareModel.getUrlLink());// url
					if (!TextUtils.isEmpty(shareModel.getImgPath())) {
						oks.setImageUrl(shareModel.getImgPath());
					} else {
						oks.setImageUrl("");
					}
				}else {
					shareLink = shareModel.getUrlLink();
					paramsToShare.setUrl(shareModel.getUrlLink());// url
					paramsToShare.setTitleUrl(shareModel.getUrlLink());
					paramsToShare.setSiteUrl(shareModel.getUrlLink());
				}
			}
		});
			oks.show(context);
		
		}
	
	   public void onClickCopy(String msg)
	    {
		    // Uses android.text.ClipboardManager, which takes plain text through setText.
		    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		    // 将文本内容放到系统剪贴板里。
		    cm.setText(msg);
		    DialogUtils.showToast(this, "复制成功");
	    }
	   
	   
		public void disSharePop() {
			// Does nothing when the popup is null or already closed.
			if (sharePop != null && sharePop.isShowing()) {
				sharePop.dismiss();
			}
		}
	   
	   
    View.OnClickListener reportListener;
	@Override
	public void onClick(View v) {
		// Every button closes the popup first. The five platform buttons open that platform's
		// share dialog with the edit page, and the report button only closes the popup.
		switch (v.getId()) {
		case R.id.wechat_rbtn:
			disSharePop();
			showShare(NewsInfoDetailActy.this, Wechat.NAME, true, shareModel);
			break;
		case R.id.sina_rbtn:
			disSharePop();
			showShare(NewsInfoDetailActy.this, SinaWeibo.NAME, true, shareModel);
			break;
		case R.id.moment_rbtn:
			disSharePop();
			showShare(NewsInfoDetailActy.this, WechatMoments.NAME, true, shareModel);
			break;
		case R.id.qzone_rbtn:
			disSharePop();
			showShare(NewsInfoDetailActy.this, QZone.NAME, true, shareModel);
			break;
		case R.id.qq_rbtn:
			disSharePop();
			showShare(NewsInfoDetailActy.this, QQ.NAME, true, shareModel);
			break;
		case R.id.copy_rbtn:
			disSharePop();
			onClickCopy(shareModel.getUrlLink());
			break;
		case R.id.font_rbtn:
			disSharePop();
			Intent intentFont = new Intent();
	    	 intentFont.putExtra("flag", 1);
	    	 intentFont.setClass(this, FontActy.class);
	    	 startActivity(intentFont);
			break;
		case R.id.report_rbtn:
			disSharePop();
			break;	
		   
	
		default:
			break;
		}
		
	}
	
}
