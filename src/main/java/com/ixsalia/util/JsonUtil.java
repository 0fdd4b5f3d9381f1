package com.ixsalia.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns server JSON into maps. Plain values become text; nested arrays and objects stay as
 * JSONArray / JSONObject, to be turned into lists by toMapList when needed.
 */
public class JsonUtil {

	public static HashMap<String, Object> toMap(Object json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject object = json instanceof JSONObject ? (JSONObject) json : new JSONObject(String.valueOf(json));
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = object.get(key);
				map.put(key, value instanceof JSONArray || value instanceof JSONObject ? value
						: value == JSONObject.NULL ? null : value.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/** A JSON array (or its text) of objects as a list of maps; null gives null. */
	public static ArrayList<HashMap<String, Object>> toMapList(Object json) {
		if (json == null) {
			return null;
		}
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray(String.valueOf(json));
			for (int i = 0; i < array.length(); i++) {
				list.add(toMap(array.get(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
