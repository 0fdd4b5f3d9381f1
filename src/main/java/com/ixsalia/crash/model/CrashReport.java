package com.ixsalia.crash.model;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash or diagnostic report: the device and system it comes from, its time and the error text
 * (empty in a diagnostic report).
 */
public class CrashReport {
	public String crashTime = "" + System.currentTimeMillis();
	public String content = "";

	public String toJson() {
		try {
			return new JSONObject().put("model", Build.MODEL).put("brand", Build.BRAND).put("release", Build.VERSION.RELEASE)
					.put("sdk", Build.VERSION.SDK_INT).put("crashtime", crashTime).put("content", content).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
