package com.unionpay.mpay.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the plugin's JSON answers; a missing object or member gives "" or null. */
public final class JsonUtils {
	public static String getString(JSONObject json, String name) {
		return json == null ? "" : json.optString(name);
	}

	public static JSONArray getJSONArray(JSONObject json, String name) {
		return json == null ? null : json.optJSONArray(name);
	}

	public static JSONObject getJSONObject(JSONObject json, String name) {
		return json == null ? null : json.optJSONObject(name);
	}

	/** A copy of array without the element at index. */
	public static JSONArray remove(JSONArray array, int index) {
		JSONArray result = new JSONArray();
		for (int i = 0; i < array.length(); i++)
			if (i != index)
				result.put(array.opt(i));
		return result;
	}
}
