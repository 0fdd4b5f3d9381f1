package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.autoprint.R;

/** The till's colour theme (day or night), kept in the "settings" file under "skin_theme". */
public class SkinSetting {
	private static final int[] THEME_NAMES = { R.string.day_theme, R.string.night_theme };
	private final Context context;
	private final SharedPreferences prefs;

	public SkinSetting(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public String getThemeName() {
		return context.getString(THEME_NAMES[prefs.getInt("skin_theme", 0) % THEME_NAMES.length]);
	}

	public void nextTheme() {
		prefs.edit().putInt("skin_theme", (prefs.getInt("skin_theme", 0) + 1) % THEME_NAMES.length).commit();
	}
}
