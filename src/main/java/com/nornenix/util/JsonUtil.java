/*
 * Parses the outermost brace-delimited span of a string into a HashMap of top-level keys to String
 * values.
 */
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

			// Input with no "{" ... "}" range yields an empty map; null
			// input throws NullPointerException.
			int start = jsonString.indexOf("{");
			int end = jsonString.lastIndexOf("}") + 1;
			if (start < 0 || end < start) {
				return map;
			}
			// end is one past the last '}', so x{"a":1}y is cut to {"a":1}.
			jsonString = jsonString.substring(start, end);
			JSONObject jsonObject = new JSONObject(jsonString);

			Iterator iter = jsonObject.keys();
			while (iter.hasNext()) {
				String key = String.valueOf(iter.next());
				Object value = jsonObject.get(key);
				// String.valueOf turns numbers, nested objects and arrays into their text, so 1 is
				// stored as "1".
				map.put(key, String.valueOf(value));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}

}
