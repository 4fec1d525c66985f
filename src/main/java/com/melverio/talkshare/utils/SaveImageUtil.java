/*
 * Writes a byte array to a named file at the root of external storage. It returns true only when
 * storage is mounted and the write completes without an exception.
 */
package com.melverio.talkshare.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImageUtil{
	//保存本地
	//写入到sdcard
	public static boolean saveToSdcard(String filename, byte[] data){
		FileOutputStream fos = null;
		File file = null;
		boolean result = false;
		file = Environment.getExternalStorageDirectory();
        String status = Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)){
        	try{
        		fos = new FileOutputStream(new File(file, filename));
        	    fos.write(data, 0, data.length);
        	    result = true;
        	}catch(Exception e){
        		e.printStackTrace();
        	}finally{
        		if(fos!=null){
        			try {
        				fos.close();
        			} catch(Exception e){
        				e.printStackTrace();
        			}
        		}
 			}
        }
		// result is set before close, so a failure while closing only prints and the method still
		// returns true.
		return result;
    }
}
