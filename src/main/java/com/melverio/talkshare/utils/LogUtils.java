/*
 * Static wrappers over android.util.Log that log only while flag is true; the one-argument forms
 * always use the tag "LogUtils".
 */
package com.melverio.talkshare.utils;

import android.util.Log;

public class LogUtils {
	/**
	 * Package-visible and not final, so code in this package can silence every method by setting
	 * it to false.
	 */
	static boolean flag = true ;
	static String TAG = "LogUtils" ;
	public static void e(String  content){
		if(flag){
			Log.e(TAG, content);
		}
		
	}
	public static void i(String  content){
		if(flag){
			Log.i(TAG, content);
		}
	}
	
	public static void v(String  content){
		if(flag){
			Log.v(TAG, content);
		}
	}
	public static void d(String  content){
		if(flag){
			Log.d(TAG, content);
		}
	}
	
	public static void e(String tag,String content){
		if(flag){
			Log.e(tag, content);
		}
	}
	
	public static void d(String tag,String content){
		if(flag){
			Log.d(tag, content);
		}
	}
	
	public static void i(String tag,String content){
		if(flag){
			Log.i(tag, content);
		}
	}
	public static void v(String tag,String content){
		if(flag){
			Log.v(tag, content);
		}
	}
	
	
}
