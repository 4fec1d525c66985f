/*
 * Gson and org.json helpers that convert between JSON text and objects, check JSON syntax, read a
 * backcode field and compare lists by their string form. Several methods catch parse failures and
 * return a fallback (null, false, -1 or a shortened list) instead of throwing.
 */
package com.melverio.talkshare.network.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson处理
 */
public class GsonUtil {
    /**
     * json转成bean，解析失败返回null
     */
    public static <T> T json2bean(String json, Class<T> clazz) {
        // Any exception from Gson is printed and swallowed, so null means either a failure or a
        // JSON null.
        T bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;

    }

    public static boolean isGoodJson(String json) {
        // Null or empty input is rejected without parsing; otherwise the result is true only when
        // JsonParser accepts the text.
        if (!TextUtils.isEmpty(json)) {
            try {
                new JsonParser().parse(json);
                return true;
            } catch (JsonSyntaxException ex) {
                return false;
            } catch (JsonParseException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * bean对象转成json
     */
    public static <T> String bean2json(T bean) {
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public static int transToJson(String jsonStrg) {
        // Stays -1 when the text is not a JSON object or has no integer backcode; for example
        // {"backcode":401} gives 401.
        int backCode = -1;
        try {
            JSONObject obj = new JSONObject(jsonStrg);
            backCode = obj.getInt("backcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return backCode;
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        //使用JsonParser
        ArrayList<T> arrayList = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        // Text that is not a JSON array throws from here to the caller. Only per-element failures
        // are caught below, and those elements are skipped, so the list can be shorter than the
        // array.
        JsonArray array = parser.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement element : array) {
            try {
                T t = gson.fromJson(element, clazz);
                arrayList.add(t);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return arrayList;
    }
    /**
     * Lists are equal only with the same size and matching toString at each index, so [1, 2] and
     * ["1", "2"] compare equal. A null element throws.
     */
    public static boolean compareS(List<?> src, List<?> des) {
        if (src.size() != des.size()) {
            return false;
        }
        for (int i = 0; i < src.size(); i++) {
            if (!src.get(i).toString().equals(des.get(i).toString())) {
                return false;
            }
        }
        return true;

    }
}
