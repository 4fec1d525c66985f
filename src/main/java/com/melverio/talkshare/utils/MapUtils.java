/*
 * Static helpers for lists of CityInfoHasCountry and for storing a HashMap<String, Boolean> in the
 * "finals" SharedPreferences file. The two removeDuplicteUsers overloads either collapse
 * duplicates through a sorted set or strip every entry with a given city name. saveInfo and
 * getInfo form a pair: the map is written under a key as a JSON array of one-entry objects and
 * read back into a new map.
 */
package com.melverio.talkshare.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.talkshare.city.CityInfoHasCountry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {
	/**
	 * Rebuilt by every saveInfo call and left holding the last saved array; it is static and
	 * shared by all callers.
	 */
	public static JSONArray mJsonArray = new JSONArray();

	/**
	 * 去除城市重复的数据
	 * @param userList
	 * @return
	 */
	public static ArrayList<CityInfoHasCountry> removeDuplicteUsers(ArrayList<CityInfoHasCountry> userList){
		// Two entries are equal when the comparator returns 0. The key is city_id if the first
		// entry's city_id is non-empty, otherwise country_id. TreeSet keeps the first of each
		// equal group and returns them sorted by that key, so ids 5, 2, 5 become 2, 5.
		Set<CityInfoHasCountry> s=new TreeSet<CityInfoHasCountry>(new Comparator<CityInfoHasCountry>() {
			@Override
			public int compare(CityInfoHasCountry o1, CityInfoHasCountry o2) {
				return TextUtils.isEmpty(o1.getCity_id())?
						o1.getCountry_id().compareTo(o2.getCountry_id()):o1.getCity_id().compareTo(o2.getCity_id());
			}
		});
		s.addAll(userList);
		return new ArrayList<CityInfoHasCountry>(s);
	}


	/**
	 * 去除其他已选国家
	 * @param cityInfo  当前所选国家
	 * @param userList  选择的国家
	 */
	public static ArrayList<CityInfoHasCountry> removeDuplicteUsers(CityInfoHasCountry cityInfo, ArrayList<CityInfoHasCountry> userList){
		// Mutates and returns the list passed in. The i-- after a removal rechecks the element
		// that shifted into slot i, so adjacent matches are both removed.
		for (int i = 0 ; i < userList.size() ; i++){
			if(cityInfo.getCity_name().equals(userList.get(i).getCity_name())){
				userList.remove(i--);
			}
		}
		return userList;
	}

	/**
	 * 保存Map
	 * @param context
	 * @param key
     * @param datas
     */
	public static void saveInfo(Context context,String key,HashMap<String,Boolean> datas) {
		mJsonArray = new JSONArray();
		Iterator<Map.Entry<String, Boolean>> it = datas.entrySet().iterator();
		while (it.hasNext()) {
			// Each entry becomes its own object: {a=true, b=false} is stored as
			// [{"a":true},{"b":false}] in the map's iteration order.
			JSONObject object = new JSONObject();
			Map.Entry<String, Boolean> entry = it.next();
			String s = entry.getKey();
			Boolean isb = entry.getValue();
			Log.i("info", "key=" + s + "value+" + isb);
			try {
				object.put(s, isb);
				mJsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		SharedPreferences sp = context.getSharedPreferences("finals", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, mJsonArray.toString());
		// commit() writes synchronously before returning.
		editor.commit();
	}

	/**
	 * 获取
	 * @return
	 */
	public static HashMap<String, Boolean> getInfo(Context context,String key) {
		HashMap<String, Boolean> datas = new HashMap<String, Boolean>();
		SharedPreferences sp = context.getSharedPreferences("finals",context. MODE_PRIVATE);
		String result = sp.getString(key, "");
		try {
			// A missing key reads as the empty string, which JSONArray rejects, and the catch then
			// returns an empty map. A bad item later in the array keeps the entries read before
			// it.
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				Iterator<String> names = itemObject.keys();
				Log.i("info", "name000");
				while (names.hasNext()) {
					String name = names.next().toString();
					Boolean value = itemObject.getBoolean(name);
					Log.i("info", "name+" + name + "value+" + value);
					datas.put(name, value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}

}
