/*
 * Supplies drawables for HTML img sources shown in an EditText, acting as an Html.ImageGetter. A
 * source starting with "http" is looked up by its last path segment in a fixed folder under
 * external storage. If the file is absent, a background task downloads it there; on success, the
 * task re-renders the EditText's text with a fresh getter, which then reads the image from disk. A
 * source of digits only is treated as a drawable resource id, and anything else as a local file
 * path. Images read from files are scaled to the screen width taken from the DisplayMetrics.
 */
package com.melverio.talkshare.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextImageGetter implements Html.ImageGetter {
	int width = 0, height = 0;
	int mWidth = 0;
	Context context;
	EditText editText;
	DisplayMetrics dm;
	String fileName;
	String filePath;

	public EditTextImageGetter(Context context, EditText editText,
			DisplayMetrics dm) {
		this.context = context;
		this.editText = editText;
		this.dm = dm;
		// Screen width in pixels; every file-based image is stretched or shrunk to exactly this
		// width.
		mWidth = dm.widthPixels;
		filePath = Environment.getExternalStorageDirectory()
				+ "/xiangtan/image";
		// Checked on each construction, including the new getter built after every successful
		// download.
		if (!new File(filePath).exists()) {
			new File(filePath).mkdirs();
		}

	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable d = null;
		if (source.startsWith("http")) {// 网络图片
			// Example: a source ending in "/pics/cat.png" is stored as cat.png, so two URLs with
			// the same last segment share one cached file. The field is overwritten on every call,
			// and the task receives its own copy through its constructor.
			fileName = source.split("/")[source.split("/").length - 1];

			File file = new File(filePath, fileName);

			if (file.exists()) {// 是否存在
				d = setDrawableBounds(file.getAbsolutePath());
			} else {// 不存在

				// Returns null for now. After a successful download, onPostExecute re-parses the
				// text with a new getter, which then finds the file on disk.
				AsyncLoadNetworkPic networkPic = new AsyncLoadNetworkPic(
						fileName);
				networkPic.execute(source);
			}
		} else if (isNumber(source)) {// 表情
			// isNumber guarantees digits only, but a digit string too large for an int still
			// throws NumberFormatException.
			int id = Integer.parseInt(source);
			d = context.getResources().getDrawable(id);
			// Resource images keep their intrinsic size instead of being scaled to the screen
			// width.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			Log.i("onTextChanged", d.getIntrinsicWidth() + "**********"
					+ d.getIntrinsicHeight());
		} else {// 本地图片文件
			// Returns null when the file at this path cannot be decoded.
			d = setDrawableBounds(source);

		}

		return d;
	}

	private final class AsyncLoadNetworkPic extends
			AsyncTask<String, Integer, Void> {
		String fileName;
		/**
		 * Set on the background thread during the download and read in onPostExecute, which runs
		 * after doInBackground completes.
		 */
		boolean loaded;

		public AsyncLoadNetworkPic(String fileName) {
			this.fileName = fileName;
		}

		@Override
		protected Void doInBackground(String... params) {
			loadNetPic(params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!loaded) {
				return;
			}
			// Converting the current text back to HTML keeps its img sources, so every image
			// passes through getDrawable again, and the downloaded one is now found on disk. Any
			// image that is still missing starts its own download.
			editText.setText(Html
					.fromHtml(Html.toHtml(editText.getText()),
							new EditTextImageGetter(context, editText, dm),
							null));

		}

		private void loadNetPic(String... params) {
			String path = params[0];
			File file = new File(filePath, fileName);
			InputStream in = null;
			FileOutputStream out = null;
			HttpURLConnection connUrl = null;

			try {
				URL url = new URL(path);
				connUrl = (HttpURLConnection) url
						.openConnection();
				// Bounds only the connection setup, at 5000 ms.
				connUrl.setConnectTimeout(5000);
				connUrl.setRequestMethod("GET");

				// Any status other than 200 is logged and leaves loaded false, so onPostExecute
				// re-renders nothing.
				if (connUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {// 200

					in = connUrl.getInputStream();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = -1;

					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);

					}
					loaded = true;

				} else {

					Log.i("Down", connUrl.getResponseCode() + "");

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// out is non-null only once the target file was opened. If the copy then did not
				// finish, the partial file is deleted so that a later getDrawable does not treat
				// it as cached.
				if (out != null && !loaded) {
					file.delete();
				}
				if (connUrl != null) {
					connUrl.disconnect();
				}

			}

		}
	}

	public Drawable setDrawableBounds(String path) {
		Drawable drawable;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 避免OOM

		// With inJustDecodeBounds only the image dimensions are read into options, and no pixel
		// data is loaded.
		BitmapFactory.decodeFile(path, options);
		// 获得图片的原始尺寸
		width = options.outWidth;
		height = options.outHeight;
		// Example: on a screen 1080 wide, an image of 540x300 gives sc = 2.0 and height 600, so
		// the bounds become 0,0,1080,600 and the aspect ratio is kept.
		float sc = (float) mWidth / width;
		height = (int) (height * sc);

		drawable = Drawable.createFromPath(path);
		if (drawable == null)
			drawable = null;
		else
			drawable.setBounds(0, 0, mWidth, height);

		return drawable;
	}

	/**
	 * 使用正则表达式判断是否是数字
	 * 
	 * @param str
	 * @return 字符串是数字返回true，反之返回false
	 */
	public boolean isNumber(String str) {
		// The whole string must match, so "123" is true while "" and "-1" are false.
		String reg = "[0-9]+";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

}
