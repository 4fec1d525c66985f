package com.melverio.talkshare.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class MD5Utils {

    public static String MD5Res(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
