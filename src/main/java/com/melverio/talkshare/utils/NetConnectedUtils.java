/*
 * Reports connectivity through ConnectivityManager, for any active network or specifically mobile
 * or Wi-Fi; a network counts only when it is both available and connected.
 */
package com.melverio.talkshare.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *  网络连接判断
 */
public class NetConnectedUtils {
	/**
	 * 
	 * @Title: isNetConnected
	 * @Description: 返回网络连接状态
	 * @param context
	 * @return
	 */
	public static boolean isNetConnected(Context context) {
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	    // With no active network this is null, which counts as disconnected.
	    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); 
	    
	    if (networkInfo == null){
	    	
	    	return false;
	    	
	    }
	    
	    return networkInfo.isAvailable() & networkInfo.isConnected();
	
	}
	
	
	/**
	 * 
	 * @Title: isPhoneNetConnected
	 * @Description: 返回手机网络连接状态
	 * @param context
	 * @return
	 */
	public static boolean isPhoneNetConnected(Context context) {
		
		return isNetworkConnected(context, 0);
	
	}
	
	
	/**
	 * 
	 * @Title: isWifiNetConnected
	 * @Description: 返回WIFI网络连接状态
	 * @param context
	 * @return
	 */
	public static boolean isWifiNetConnected(Context context) {
		
		return isNetworkConnected(context, 1);
	
	}
	
	
	/**
	 * Labels 0 and 1 are the values of ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. An active
	 * connection is required first, then the requested type's NetworkInfo must itself be available
	 * and connected; & evaluates both calls but gives the same result as &&.
	 */
	private static boolean isNetworkConnected(Context context, int label) {
	
		if (!isNetConnected(context)){
			
			return false;
			
		}
	    ConnectivityManager connectManger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	    NetworkInfo networkInfo = connectManger.getNetworkInfo(label); 
	    
	    if (networkInfo == null){
	    	
	    	return false;
	    	
	    }
	    
	    return networkInfo.isAvailable() & networkInfo.isConnected();
	
	}

}
