package com.nornenix.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 将json格式字符串转化为Map 不支持json数组
	 */
	public static HashMap parseJsonToMap(String jsonString) {
		HashMap map = new HashMap();
		try {

			// Input with no "{" throws StringIndexOutOfBoundsException, which is not caught; null
			// input throws NullPointerException.
			jsonString = jsonString.substring(jsonString.indexOf("{"),
					jsonString.lastIndexOf("}") + 1);
			JSONObject jsonObject = new JSONObject(jsonString);

			Iterator iter = jsonObject.keys();
			while (iter.hasNext()) {
				String key = String.valueOf(iter.next());
				Object value = jsonObject.get(key);
				map.put(key, String.valueOf(value));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}

}
