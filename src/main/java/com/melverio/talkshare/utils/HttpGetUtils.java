/*
 * Runs one HTTP request per thread against the app's API and hands the parsed BaseMode back to a
 * caller's Handler. The constructor resolves the URL and method. start() then runs run(), which
 * picks doDelete for "DELETE" and doGet for any other method; both add the same login-state,
 * token, version and signature headers read from shared preferences. run() may dismiss the dialog
 * opened by showProgress, posts a Message whose what is the caller's flag, and passes every code
 * other than "1001" to flteringInfo, which may toast or open the login screen.
 */
package com.melverio.talkshare.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ProDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HttpGetUtils extends Thread {
	private String url;
	private String method = "GET";
	/**
	 * Copied into Message.what so one Handler can tell several requests apart.
	 */
	private int flag;
	private Handler handler;
	/**
	 * May be null; doGet then sends no body and no sign header.
	 */
	private Map params;
	private ProDialog progressDialog = null;
	/**
	 * When true, run() dismisses the progress dialog itself; setDefault(false) leaves dismissal to
	 * the caller.
	 */
	private boolean isDefault = true;

	public HttpGetUtils(String url, Map params, Handler handler,
				  String method, int flag) {
		if (url.contains("http://")){
			this.url = url;
		}else{
			this.url = (BaseApplication.getInstance().isTest()?"http://203.0.113.10/api/index.php/Home":"http://api.example/index.php/Home") + url;
		}
		this.handler = handler;
		this.flag = flag;
		this.params = params;
		if(!TextUtils.isEmpty(method)){
			this.method = method;
		}

	}
	/**
	 * Meant to be called before start(), so that run() finds progressDialog set and can dismiss it
	 * once the reply is in.
	 */
	public void showProgress(Context context){
		progressDialog = DialogUtils.showVersionProDialog(context,"");
		progressDialog.show();
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	private BaseMode doGet() {
		BaseMode mode = null;
		try {
			StringBuffer sb = null;
			URL httpUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) httpUrl
					.openConnection();
			connection.setRequestMethod(this.method);
			// Both timeouts are 5000 ms, so a stalled request ends in the catch below and yields a
			// blank BaseMode.
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);

			//连接状态， 0: 非登录状态  1：登录状态
			String type = TextUtils.isEmpty(SharedPreferencesUtil.getMid(BaseApplication.getContext())) ? "0":"1";
			// The same five headers are added in doDelete, and the stored token is sent even when
			// type is "0".
			connection.addRequestProperty("type", type);	//连接状态
			connection.addRequestProperty("mid", "0".equals(type) ? "0":SharedPreferencesUtil.getMid(BaseApplication.getContext()));			//用户id   type=0 传0
			connection.addRequestProperty("os", "2");
			connection.addRequestProperty("token", SharedPreferencesUtil.getToken(BaseApplication.getContext()));			//验证token
			connection.addRequestProperty("version", PackageInfoUtil.getVersion(BaseApplication.getContext()));			//版本号
			connection.addRequestProperty("test", "0");

			LogUtils.e("http", "url:" + url
					+"\n 版本号: " + PackageInfoUtil.getVersion(BaseApplication.getContext()));
			// Only a non-empty map gives the request a body: the map is serialized to JSON with
			// Gson, signed and written raw to the output stream.
			if (params != null && params.size() != 0) {
				connection.setDoOutput(true);
				connection.setDoInput(true);

				String json = new Gson().toJson(params);
				// The sign is the MD5 of a fixed prefix followed by the MD5 of the JSON body, so
				// any change to the params changes it. It is added before getOutputStream(),
				// because HttpURLConnection rejects new headers once it has connected.
				connection.addRequestProperty("sign", MD5Utils.MD5Res("SIGN_KEY_PLACEHOLDER" + MD5Utils.MD5Res(json)));	//签名

				Log.e("http", "请求参数 -- >  params ：" + json + "\n 请求方式："
								+ this.method + "\n flag：" + this.flag);
				PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
				printWriter.write(json);
				printWriter.flush();
				printWriter.close();

			}
			// getResponseCode() sends the request and reads the status; the later calls return the
			// same cached code.
			connection.getResponseCode();
			Log.e("http", "返回码 -- >" + connection.getResponseCode());
			// Only status 200 reads a body, and its lines are joined without their line breaks.
			// Any other status leaves sb null.
			if (connection.getResponseCode() == 200) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(connection.getInputStream(),
								"utf-8"));
				String str = null;
				sb = new StringBuffer();
				try {
					while ((str = reader.readLine()) != null) {
						sb.append(str);
					}
				} finally {
					reader.close();
					connection.disconnect();
				}
				Log.e("http", "返回的数据 -- >" + sb.toString());
			} else {
				connection.disconnect();
			}
			// Three outcomes. No body (non-200 or empty) gives a blank BaseMode. A body that
			// parses with a backcode is returned as is. A body that fails to parse, or has no
			// backcode, is wrapped as backcode "1001" with the raw text in backdata, so run()
			// delivers it like a normal reply.
			if(TextUtils.isEmpty(sb)){
				mode = new BaseMode();
			}else{
				mode = GsonUtil.json2bean(sb.toString(), BaseMode.class);
				if(mode == null || TextUtils.isEmpty(mode.getBackcode())){
					if(sb != null){
						mode = new BaseMode();
						mode.setBackcode("1001");
						mode.setBackdata(sb.toString());
					}
				}
			}

		} catch (Exception e) {
			// Any failure, such as a malformed URL or a timeout, yields a blank BaseMode rather
			// than null.
			e.printStackTrace();
			mode = new BaseMode();
		}
		return mode;
	}
	/**
	 * Returns a fixed JSON error reply with backcode 400 and null backdata.
	 */
	public String getErrorJson(){
		String json = "{\"backcode\": 400, \"backmsg\": \"请求出错\",\"backdata\": null}";
		return json;
	}
	/**
	 * Builds a flat JSON-like object by concatenation, so {a=1, b=x} becomes {"a":"1","b":"x"} in
	 * key-set order. Every value is quoted, so numbers come out as strings. A null or empty map
	 * returns the text "null", and the substring drops the trailing comma.
	 */
	public String simpleMapToJsonStr(Map<String, Object> map) {
		String str = "null";
		if (null != map && !map.isEmpty()) {
			String tmp = "{";
			Set<?> keySet = map.keySet();
			for (Object k : keySet) {
				tmp += "\"" + k + "\":\"" + map.get(k) + "\",";
			}
			tmp = tmp.substring(0, tmp.length() - 1);
			tmp += "}";
			str = tmp;
		}
		return str;
	}
	/**
	 * Sends the DELETE through HttpClient with MyHttpDelete so the JSON params can travel as the
	 * body. Unlike doGet, the body and sign header are added even when params is null or empty.
	 * Non-200 replies and exceptions leave sb null and give a blank BaseMode. Otherwise the body
	 * is parsed straight into BaseMode with no "1001" wrapping, so a body that fails to parse can
	 * return null, and run() then sends no message.
	 */
	private BaseMode doDelete() {
		StringBuffer sb = null;
		try {
			HttpClient httpClient = new SystemDefaultHttpClient(); // honours the device's proxy setting, as the GET path does
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5000);
			//连接状态， 0: 非登录状态  1：登录状态
			String type = TextUtils.isEmpty(SharedPreferencesUtil.getMid(BaseApplication.getContext())) ? "0":"1";

			String json = new Gson().toJson(params);
			MyHttpDelete httpDelete = new MyHttpDelete(url);
			httpDelete.addHeader("type", type);	//连接状态
			httpDelete.addHeader("mid", "0".equals(type) ? "0":SharedPreferencesUtil.getMid(BaseApplication.getContext()));			//用户id   type=0 传0
			httpDelete.addHeader("os", "2");
			httpDelete.addHeader("token", SharedPreferencesUtil.getToken(BaseApplication.getContext()));			//验证token
			httpDelete.addHeader("version", PackageInfoUtil.getVersion(BaseApplication.getContext()));			//版本号
			httpDelete.addHeader("sign", MD5Utils.MD5Res("SIGN_KEY_PLACEHOLDER" + MD5Utils.MD5Res(json)));	//签名

			StringEntity entity = new StringEntity(json.toString());
			httpDelete.setEntity(entity);
			HttpResponse resp = httpClient.execute(httpDelete);

			if(resp.getStatusLine().getStatusCode() == 200){
				HttpEntity entityResp = resp.getEntity();
				BufferedReader reader = new BufferedReader(new InputStreamReader(entityResp.getContent(),"utf-8"));
				String str = null;
				sb = new StringBuffer();
				while ((str = reader.readLine()) != null) {
					sb.append(str);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb == null? new BaseMode():GsonUtil.json2bean(sb.toString(), BaseMode.class);
	}

	@Override
	public void run() {
		BaseMode mode;
		// Only the exact string "DELETE" selects doDelete; "POST" or any other method goes through
		// HttpURLConnection in doGet.
		if (this.method.equals("DELETE")) {
			mode = doDelete();
		} else {
			mode = doGet();
		}
		// For backcode "612" the message is replaced with a fixed notice before delivery, and
		// flteringInfo later toasts that replaced text.
		if(mode != null && "612".equals(mode.getBackcode())){
			mode.setBackmsg("您已被拉入黑名单，请和管理员联系");
		}
		Message message = new Message();
		message.what = flag;
		message.obj = mode;
		if(isDefault){
			stopDialog();
		}
		if(mode != null){
			// Only "1001" reaches the handler with arg1 left at 0. Every other code is marked with
			// ConstantDescUtils.ERROR_GLAG and then filtered, so handlers should check arg1 before
			// treating obj as a success.
			if("1001".equals(mode.getBackcode())){
				handler.sendMessage(message);
			}else {
				message.arg1 = ConstantDescUtils.ERROR_GLAG;
				handler.sendMessage(message);
				flteringInfo(mode.getBackcode(),mode.getBackmsg());
			}

		}
	}

	/**
	 * Does nothing when no dialog was shown or it is already hidden, so callers who used
	 * setDefault(false) can call it themselves.
	 */
	public void stopDialog(){
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * 封装请求参数
	 * @param params
	 * @return
	 */
	public static StringBuffer getRequestData(Map<String, String> params, String encode) {
		StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
		try {
			// Produces form encoding: {name: "a b"} with "UTF-8" gives "name=a+b". Only values are
			// URL-encoded, and keys go in as they are. With an empty map, deleting the last
			// character throws, the catch swallows it, and an empty buffer is returned.
			for(Map.Entry<String, String> entry : params.entrySet()) {
				stringBuffer.append(entry.getKey())
						.append("=")
						.append(URLEncoder.encode(entry.getValue(), encode))
						.append("&");
			}
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer;
	}

	// 对错误 的统一过滤处理
	private void flteringInfo(String code, String message) {
		// Codes are matched as strings. "612" opens login unless this request was one of the two
		// login endpoints, and its message is still toasted. "601" to "603" also set the RongYun
		// connection flag to false and show no toast. The long list below only silences the toast.
		// Any other code toasts backmsg when it is non-empty.
		switch (code) {
			case "612":
				// 登录接口本身返回时不跳转
				if(!url.endsWith("/User/login_plat") && !url.endsWith("/User/login_phone")){
					toLogin();
				}
				break;
			case "601":
			case "602":
			case "603":
				BaseApplication.getInstance().setConnectRongYun(false);
				toLogin();
				message = null;
				break;
			case "604":
			case "605":
			case "701":
			case "702":
			case "801":
			case "802":
			case "803":
			case "901":
			case "902":
			case "999":
			case "1003":
			case "1301":
			case "2104":
			case "2204":
				// 这些错误不弹提示
				message = null;
				break;
		}
		if(!TextUtils.isEmpty(message)){
			final String text = message;
			// run() executes on this worker thread, so the toast is posted to the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.setToast(BaseApplication.getContext(), text);
				}
			});
		}
	}
	private void toLogin(){
		try{
			//如果处于登录页面不需要跳转
			if(!isForeground(BaseApplication.getContext(), "com.melverio.talkshare.acty.LoginActy")){
				// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
				// to start LoginActy from it. Clearing mid afterwards makes later requests send
				// type "0" and mid "0".
				Intent intent = new Intent(BaseApplication.getContext(), LoginActy.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BaseApplication.getContext().startActivity(intent);
				SharedPreferencesUtil.setAccount(BaseApplication.getContext(),"");
				SharedPreferencesUtil.setMid(BaseApplication.getContext(),"");
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Compares the class name of the top activity in the single task returned by
	 * getRunningTasks(1). It returns false for a null context, an empty name or no task.
	 */
	private boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
			return false;

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (className.equals(cpn.getClassName()))
				return true;
		}

		return false;
	}
}
