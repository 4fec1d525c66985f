package com.melverio.talkshare.utils;

import android.text.TextUtils;

import java.util.Random;

/**
 * Checks and random names of the older screens.
 */
public class RegularUtils {

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /** Eight random letters and digits, to keep upload names apart. */
    public static String getStringRandom() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
