package com.alrezo.oss.model;

import java.util.HashMap;
import java.util.Map;

public class Headers {
	private Map<String, String> headers = new HashMap<>();
	
	public Map<String, String> getHeaders() {
		return this.headers;
	}
	
	public void addHeader(String key, String value) {
		this.headers.put(key, value);
	}
	
	/**
	 * For a repeated key, the values are joined with ":" instead of being replaced, e.g. "a" then
	 * "b" gives "a:b".
	 */
	protected void appendHeader(String key, String value) {
		String newValue = this.headers.containsKey(key) ? this.headers.get(key) + ":" + value : value;
		this.headers.put(key, newValue);
	}
}
