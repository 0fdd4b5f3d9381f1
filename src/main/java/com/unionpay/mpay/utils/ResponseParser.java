package com.unionpay.mpay.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns an answer into the parameters of the next request. */
public final class ResponseParser {
	/** The members of the answer's "query" object as a request fragment (no braces); "" when it has none. */
	public static String parse(String answer) {
		try {
			JSONObject query = new JSONObject(answer).optJSONObject("query");
			String text = query == null ? "{}" : query.toString();
			return text.substring(1, text.length() - 1);
		} catch (JSONException e) {
			return "";
		}
	}
}
