/*
 * Background thread that POSTs a parameter map to a URL and hands the response string to a Handler
 * in a message whose what field is the flag given at construction. Request errors reported through
 * the callback instead send an empty message with what set to -2.
 */
package com.melverio.talkshare.thread;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melverio.talkshare.utils.ConstantDescUtils;

import java.util.HashMap;

/**
 * 
 * 异步请求数据
 * 
 *
 */
public class SeverSocketThread extends Thread {
	/**服务器请求接口地址**/
	private String httpUrl;
	/**服务器返回值标识**/
	private int flag;
	/**Handler对象**/
	private Handler handler;
	/**封装参数的map**/
	private HashMap<String,Object> map;
	
	private HttpReqUtils.CallBack callBack=new HttpReqUtils.CallBack() {
		
		@Override
		public void errorMsg(String errorMsg) {
			// 请求出错，通知网络异常
			handler.sendEmptyMessage(-2);
		}
	};
	
	public SeverSocketThread(String httpUrl,HashMap<String,Object> map,Handler handler,int responsFlag) {
		super();
		this.httpUrl=httpUrl;
		this.map=map;
		this.handler=handler;
		this.flag=responsFlag;
	}

	@Override
	public void run() {
		super.run();
		try {
							
			// Any exception thrown from here on is only printed below, and in that case the
			// handler never receives the message carrying flag.
			String realResponseMsg = HttpReqUtils.getStringByPost(httpUrl,map,ConstantDescUtils.TIME_OUT,callBack);
			
			Log.i("realResponseMsg",realResponseMsg);
			Message message=new Message();
			message.what=flag;
			message.obj=realResponseMsg;
			handler.sendMessage(message);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
