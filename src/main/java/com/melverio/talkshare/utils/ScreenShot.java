/*
 * Captures an activity's window as a bitmap with the status bar cut off and saves it as a PNG.
 * shoot creates any missing parent folders, opens the file, and has takeScreenShot's bitmap
 * compressed into the stream.
 */
package com.melverio.talkshare.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {
	/**
	 * 截取屏幕
	 * 
	 * @param activity
	 * @param filePath
	 *            需要截取的屏幕图片要保存到的路径
	 */
	public static void shoot(Activity activity,File filePath) {
		// A null path does nothing, and no file is created.
		if (null == filePath) {
			return;
		}
		if (!filePath.getParentFile().exists()) {
			filePath.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			if (null != fos) {
				takeScreenShot(activity).compress(Bitmap.CompressFormat.PNG, 100, fos);
	
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
	}

	/**
	 * 获取指定Activity的截屏
	 * @param activity
	 * @return
	 */
	private static Bitmap takeScreenShot(Activity activity){
		
		// View是你需要截图的View
		View view = activity.getWindow().getDecorView();
		
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top gives the status bar height. For example, a 1920-pixel-high display with top
		// 72 yields a 1848-row bitmap starting at row 72.
		int statusBarHeight = frame.top;
		//获取屏幕长和高
		int width =activity.getWindowManager().getDefaultDisplay().getWidth();
		int heigth = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 去掉状态栏
		Bitmap b = Bitmap.createBitmap(b1, 0,statusBarHeight, width, heigth - statusBarHeight);
		view.destroyDrawingCache();
		return b;
	}

}
