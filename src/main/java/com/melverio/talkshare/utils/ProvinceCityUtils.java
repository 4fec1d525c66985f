/*
 * Loads provinces and their cities from the china.xml asset once, keeping them in static
 * collections that every caller shares. getProvinceList parses when the province list is empty.
 * getCityHashMap only reads the map, so it returns null until getProvinceList has run. During
 * parsing, each name/code pair is also saved both ways in SharedPreferences, keyed by the
 * looked-up text plus "com.melverio.talkshare".
 */
package com.melverio.talkshare.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.melverio.talkshare.model.ProvinceCityVO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

@SuppressWarnings("unused")
public class ProvinceCityUtils {

	/**
	 * The instance holds no data of its own; the list and map below are static, so every caller
	 * sees the same parsed results.
	 */
	private static ProvinceCityUtils provinceCityUtils;
	// 省 list
	private static List<ProvinceCityVO> provinceList = new ArrayList<ProvinceCityVO>();
	// 省--市 map
	private static Map<String, List<ProvinceCityVO>> cityHashMap = new HashMap<String, List<ProvinceCityVO>>();

	/**
	 * 获取实例
	 * 
	 * @return ProvinceCityUtils
	 */
	public static ProvinceCityUtils getInstans() {
		if (provinceCityUtils == null) {
			provinceCityUtils = new ProvinceCityUtils();
		}
		return provinceCityUtils;
	}

	/**
	 * 获取省份数据
	 * 
	 * @param context
	 *            上下文
	 * @return 数据集
	 */
	public List<ProvinceCityVO> getProvinceList(Context context) {
		// An empty list means nothing has been parsed yet. If parsing fails before the first
		// province is added, the next call tries again. A failure after that leaves a partial list
		// that is not reparsed.
		if (provinceList.size() <= 0) {
			parse(context);
		}
		return provinceList;
	}

	/**
	 * 获取城市数据
	 * 
	 * @param provinceCode
	 *            省代码
	 * @return 数据集
	 */
	public List<ProvinceCityVO> getCityHashMap(String provinceCode) {
		// Keyed by province code (the province's value element); returns null for an unknown code.
		return cityHashMap.get(provinceCode);
	}

	/**
	 * 解析省份数据
	 * 
	 * @param context
	 *            上下文
	 */
	@SuppressWarnings("unchecked")
	private static void parse(Context context) {
		// 使用dom4j注意 要先使用SAXReader来读取XML文档。在使用这个类的read方法。然后获得Document对象
		SAXReader saxReader = new SAXReader();
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open("china.xml");
			// 通过XML的根节点来获取所有属性
			Element root;
			// The finally block closes the stream whether or not the read succeeds; a read failure
			// still reaches the outer catch.
			try {
				root = saxReader.read(is).getRootElement();
			} finally {
				is.close();
			}
			// 调用子节点 province
			for (Iterator<Element> itElement = root.elementIterator(); itElement
					.hasNext();) {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				Element element = itElement.next();
				// 获取name属性 值
				String pName = element.element("name").getText();
				map.put("name", pName);
				// 获取value属性 值
				String pValue = element.element("value").getText();
				map.put("value", pValue);
				// Both directions are stored, name→code and code→name, so either one can be looked
				// up later from preferences.
				SharedPreferencesUtil.saveStringData(context,
						pName + "com.melverio.talkshare", pValue);
				SharedPreferencesUtil.saveStringData(context,
						pValue + "com.melverio.talkshare", pName);
				ProvinceCityVO pcBean = new ProvinceCityVO();
				pcBean.setCode(pValue);
				pcBean.setName(pName);
				provinceList.add(pcBean);
				// 调用子节点children
				Element children = element.element("children");
				List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
				List<ProvinceCityVO> pcBeanList = new ArrayList<ProvinceCityVO>();
				// Each province needs a children element; without one, children is null, and the
				// resulting exception ends the whole parse in the catch below.
				for (Iterator<Element> itChild = children.elementIterator(); itChild
						.hasNext();) {
					Map<String, String> childMap = new LinkedHashMap<String, String>();
					Element child = itChild.next();
					// 获取name属性 值
					String cName = child.element("name").getText();
					childMap.put("name", cName);
					// 获取value属性 值
					String cValue = child.element("value").getText();
					childMap.put("value", cValue);
					childList.add(childMap);

					ProvinceCityVO cityBean = new ProvinceCityVO();
					cityBean.setCode(cValue);
					cityBean.setName(cName);
					SharedPreferencesUtil.saveStringData(context,
							cValue + "com.melverio.talkshare", cName);
					SharedPreferencesUtil.saveStringData(context,
							cName + "com.melverio.talkshare", cValue);

					pcBeanList.add(cityBean);
				}
				// Keyed by the province code, matching the lookup in getCityHashMap.
				cityHashMap.put(pValue, pcBeanList);

			}
		} catch (Exception e) {
			// Failures only print; the static collections keep whatever was added before the
			// exception.
			e.printStackTrace();
		}
	}

}
