/*
 * Reads and writes app settings in the private SharedPreferences file "XiangTan" through a lazily
 * created singleton, and offers static, Context-based accessors for the same file. String sets
 * live in a separate file, "XiangTanSets". Every write uses commit(), which writes synchronously
 * and returns a success flag that these methods ignore. The singleton needs
 * BaseApplication.getContext() to be ready when getInstance() is first called.
 */
package com.melverio.talkshare.util.blur;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import com.melverio.talkshare.base.BaseApplication;

/**
 * 该工具类使用时需先初始化
 */

public class SharedPreferencesUtil {

    private SharedPreferences sharedPreferences;
    private String CONFIG = "XiangTan";
    /**
     * Created lazily by getInstance; the volatile field and the second null check inside the lock
     * stop two threads from each building one.
     */
    public static volatile SharedPreferencesUtil sharedPreferencesUtil;

    public static SharedPreferencesUtil getInstance() {
        if (sharedPreferencesUtil == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sharedPreferencesUtil == null) {
                    sharedPreferencesUtil = new SharedPreferencesUtil();
                }
            }
        }
        return sharedPreferencesUtil;
    }

    /**
     * Opens the same file that the static sp() helper uses, so instance and static accessors see
     * each other's values.
     */
    public SharedPreferencesUtil() {
        sharedPreferences = BaseApplication.getContext().
                getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public void saveIntData(String key, int val) {
        // Throws only if the framework returned no preferences object, since the constructor
        // always assigns the field.
        if (sharedPreferences == null) {
            throw new NullPointerException("请初始化SharedPreferencesUtil");
        }
        sharedPreferences.edit().putInt(key, val).commit();
    }

    public void saveStringData(String key, String val) {
        if (sharedPreferences == null) {
            throw new NullPointerException("请初始化SharedPreferencesUtil");
        }
        // Only "UserToken" gets "Bearer " in front, and only when non-empty;
        // StringUtil.tokenHandle strips it again. The static saveStringData below writes the same
        // key without the prefix.
        if ("UserToken".equals(key)) {
            if (!TextUtils.isEmpty(val))
                val = "Bearer " + val;
        }
        sharedPreferences.edit().putString(key, val).commit();
    }

    public void saveBooleanData(String key, boolean val) {
        if (sharedPreferences == null) {
            throw new NullPointerException("请初始化SharedPreferencesUtil");
        }
        sharedPreferences.edit().putBoolean(key, val).commit();
    }

    public int getIntData(String key) {
        if (sharedPreferences == null) {
            throw new NullPointerException("请初始化SharedPreferencesUtil");
        }
        // Returns -1 when the key is absent, so callers can tell it from a stored 0.
        return sharedPreferences.getInt(key, -1);
    }

    public int getIntData(String key,int defval) {
        if (sharedPreferences == null) {
            throw new NullPointerException("请初始化SharedPreferencesUtil");
        }
        return sharedPreferences.getInt(key, defval);
    }

    public String getStringData(String key) {
        if (sharedPreferences == null) {
            throw new NullPointerException("请初始化SharedPreferencesUtil");
        }
        // Missing keys read as "" rather than null.
        return sharedPreferences.getString(key, "");
    }

    public boolean getBooleanData(String key) {
        if (sharedPreferences == null) {
            throw new NullPointerException("请初始化SharedPreferencesUtil");
        }

        return sharedPreferences.getBoolean(key, false);
    }
    /**
     * Int key "FontSize" differs in case from the static string key "fontSize", so the two font
     * size values are stored separately.
     */
    private String FONTSIZE = "FontSize";
    public SharedPreferencesUtil setFontSize(int fontSize) {
        saveIntData(FONTSIZE,fontSize);
        return this;
    }
    public int getFontSize()
    {
        // Returns -1 when no size has been saved.
        return getIntData(FONTSIZE);
    }

    /*
     * 旧接口的登录信息：以 Context 取同一份配置
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("XiangTan", Context.MODE_PRIVATE);
    }

    public static String getMid(Context context) {
        return sp(context).getString("mid", "");
    }

    public static void setMid(Context context, String mid) {
        sp(context).edit().putString("mid", mid).commit();
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        sp(context).edit().putString("token", token).commit();
    }

    public static String getPhone(Context context) {
        return sp(context).getString("phone", "");
    }

    public static void setPhone(Context context, String phone) {
        sp(context).edit().putString("phone", phone).commit();
    }

    public static void setAccount(Context context, String account) {
        sp(context).edit().putString("account", account).commit();
    }

    /**
     * 用户等级
     */
    public static int gettUserLeve(Context context) {
        // Missing level reads as 0.
        return sp(context).getInt("userLeve", 0);
    }

    public static void setUserLeve(Context context, int userLeve) {
        sp(context).edit().putInt("userLeve", userLeve).commit();
    }

    public static String getUName(Context context) {
        return sp(context).getString("uname", "");
    }

    public static void setUName(Context context, String uname) {
        sp(context).edit().putString("uname", uname).commit();
    }

    /**
     * 文章字号
     */
    public static void setFontSize(Context context, String fontSize) {
        sp(context).edit().putString("fontSize", fontSize).commit();
    }

    public static String getFontSize(Context context) {
        return sp(context).getString("fontSize", "");
    }

    /**
     * 旧页面选的国家和区号，"名称*区号"，默认中国
     */
    public static String getAreaCode(Context context) {
        return sp(context).getString("areaCode", "中国*86");
    }

    public static void setAreaCode(Context context, String areaCode) {
        sp(context).edit().putString("areaCode", areaCode).commit();
    }

    /**
     * 旧页面按键保存的文本
     */
    public static String getStringData(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * 是否接收推送，默认接收
     */
    public static boolean isPush(Context context) {
        // Unlike the other boolean flags here, a missing value reads as true.
        return sp(context).getBoolean("isPush", true);
    }

    public static void setPush(Context context, boolean isPush) {
        sp(context).edit().putBoolean("isPush", isPush).commit();
    }

    /**
     * 旧页面的融云 token，注销时清空
     */
    public static void setRongToken(Context context, String rongToken) {
        sp(context).edit().putString("rongToken", rongToken).commit();
    }

    public static String getRongToken(Context context) {
        return sp(context).getString("rongToken", "");
    }

    /**
     * 旧主页的推送别名是否已设置成功
     */
    public static boolean isSetAlisa(Context context) {
        return sp(context).getBoolean("setAlisa", false);
    }

    public static void setAlisa(Context context, boolean set) {
        sp(context).edit().putBoolean("setAlisa", set).commit();
    }

    /**
     * 在线客服的最后一条消息（旧主页收到时保存，消息中心显示）
     */
    public static void setCustomerLastMsg(Context context, String msg) {
        sp(context).edit().putString("customerLastMsg", msg).commit();
    }

    public static String getCustomerLastMsgMid(Context context) {
        // Reads the "customerLastMsg" key that setCustomerLastMsg writes.
        return sp(context).getString("customerLastMsg", "");
    }

    /**
     * 旧页面的夜间模式
     */
    public static boolean isNightModel(Context context) {
        // Getter and setter both use the key "nightModel".
        return sp(context).getBoolean("nightModel", false);
    }

    public static void setNightMode(Context context, boolean isNight) {
        sp(context).edit().putBoolean("nightModel", isNight).commit();
    }

    /**
     * 旧页面按键保存的字符串集合（搜索记录），存在单独一份文件里；没有时为 null
     */
    private static SharedPreferences sets(Context context) {
        return context.getSharedPreferences("XiangTanSets", Context.MODE_PRIVATE);
    }

    public static HashSet<String> getSharedPreference(Context context, String key) {
        Set<String> set = sets(context).getStringSet(key, null);
        // Returns a copy, so the caller can change it without touching the set the framework
        // handed out.
        return set == null ? null : new HashSet<>(set);
    }

    public static void setSharedPreference(Context context, String key, HashSet<String> set) {
        // Writes into "XiangTanSets", not into the main settings file.
        sets(context).edit().putStringSet(key, set).commit();
    }

    /** 清空这些集合 */
    public static void clearData(Context context) {
        // Empties only the sets file; the main "XiangTan" settings are kept.
        sets(context).edit().clear().commit();
    }
}
