/*
 * Logs messages under the fixed tag OKHTTP at error, info or debug level.
 */
package com.melverio.talkshare.network.util;

import android.util.Log;

public class L
{
	static final String TAG = "OKHTTP";

	public static void e(String content)
	{
			Log.e(TAG, content);
	}

	public static void i(String content)
	{
			Log.i(TAG, content);
	}
	public static void d(String content)
	{
		Log.d(TAG, content);
	}

}
