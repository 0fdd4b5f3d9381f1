package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
	private final SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public SettingsStore(Context context) {
		prefs = context.getSharedPreferences("settings", 0);
	}

	public void close() {
	}
}
