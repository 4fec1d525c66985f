package com.melverio.talkshare.thread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单 POST 请求数据，返回应答正文
 */
public class HttpReqUtils {

    public interface CallBack {
        void errorMsg(String errorMsg);
    }

    /**
     * @param timeOut 超时，秒
     * @return 应答正文；出错时交给 callBack，并返回 ""
     */
    public static String getStringByPost(String httpUrl, Map<String, Object> map, int timeOut, CallBack callBack) {
        try {
            StringBuilder body = new StringBuilder();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(httpUrl).openConnection();
            connection.setConnectTimeout(timeOut * 1000);
            connection.setReadTimeout(timeOut * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callBack.errorMsg("response code " + connection.getResponseCode());
                connection.disconnect();
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    result.write(buffer, 0, len);
                }
            } finally {
                in.close();
                connection.disconnect();
            }
            return result.toString("UTF-8");
        } catch (Exception e) {
            callBack.errorMsg(e.toString());
            return "";
        }
    }
}
