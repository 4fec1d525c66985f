/*
 * Uploads crash-log files found in an errorlog folder on external storage, then deletes the files
 * it uploaded and stops itself. onCreate collects the files, readFileContent reads up to three of
 * them and posts each non-empty one through upLoadLog. Each request reports back to the handler
 * with code 43. The handler counts replies against the number of requests sent, and when the two
 * match it deletes the files in upLoadedFiles and stops. putCount, resultCount and upLoadedFiles
 * are the state shared between the reading pass and the handler.
 */
package com.baidu.location.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.melverio.talkshare.utils.HttpGetUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class UpLoadLogService extends Service {
	
	private ArrayList<File> fileArray;
	private ArrayList<File> upLoadedFiles = new ArrayList<File>();
	/**
	 * Number of upload requests started; it is compared with resultCount to detect the last reply.
	 */
	private int putCount = 0;
	
	private int resultCount = 0;
	
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what) {
			// 43 is the reply code passed to HttpGetUtils in upLoadLog, so each finished upload
			// lands here once.
			case 43:
				resultCount++;
				// Files are deleted only after the last reply. Only files whose contents were
				// uploaded are deleted.
				if(putCount == resultCount)
				{
					if(fileArray==null||fileArray.size()==0)
						onDestroy();
					else
						deleteAllFile(upLoadedFiles);
				}
				break;
			}
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		fileArray = checkFileExists();
		if(fileArray==null||fileArray.size()==0)
			onDestroy(); 
		else
			readFileContent(fileArray);
	}

	@Override
	public void onDestroy() {
		stopSelf();
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	//检查文件是否存在
	private ArrayList<File> checkFileExists(){
		ArrayList<File> resultArray = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getPath()+"/xiangtan/errorlog/";
			File dir = new File(path);
			if (dir.exists()) {
				if(dir.list().length>0){
					resultArray = new ArrayList<File>();
					File files[] = dir.listFiles();
					if(files!=null&&files.length!=0){
						for(File f:files){
							if(f!=null&&f.exists()){
								resultArray.add(f);
							}
						}
					}else
						resultArray = null;
				}
			}
		}
		return resultArray;
	}
	
	//删除文件
	private void deleteAllFile(ArrayList<File> files){
		for(File f:files){
			f.delete();
		}
		onDestroy();
	}
	
	//读TXT文本内容，并上传
	private void readFileContent(ArrayList<File> files){
		String res;
		// At most three files are sent per run. With five files, only the first three are read,
		// and the other two stay on disk because only upLoadedFiles are deleted.
		int count = files.size()>3?3:files.size();
		for(int i = 0;i<count;i++){
			FileInputStream fin = null;
			try{
				fin = new FileInputStream(files.get(i).getAbsoluteFile());
				// available() is taken as the file size, and the whole file is read into one
				// buffer with a single read call.
				int length = fin.available();
				byte [] buffer = new byte[length];  
	            fin.read(buffer);     
	            res = EncodingUtils.getString(buffer, "UTF-8");
	            fin.close();     
			}catch(Exception e){
				// A failed read leaves res empty, so that file is neither uploaded nor deleted.
				res = "";
				e.printStackTrace();
				if(fin!=null){
					try{
						fin.close();
					}catch(Exception ce){
						ce.printStackTrace();
					}
				}
			}
			if(!TextUtils.isEmpty(res)){
				upLoadedFiles.add(files.get(i));
				upLoadLog(res);
			}
		}
		// When nothing was posted, no reply will ever reach the handler, so the service must stop
		// here or it would stay alive.
		if(putCount == 0)
			onDestroy();
	}
	
	private void upLoadLog(String infoMsg)
	{
		// Counted per request; the handler treats putCount == resultCount as every upload having
		// answered.
		putCount++;
		HashMap<String, Object> params_map = new HashMap<String, Object>();
		params_map.put("model", Build.MODEL);
		params_map.put("bug_info", infoMsg);
		// The log is sent by POST to /System/errorLog with the device model. The reply goes to
		// handler with what = 43.
		HttpGetUtils httpGetUtils = new HttpGetUtils("/System/errorLog", params_map, handler, "POST", 43);
		httpGetUtils.start();
	}
	
}
