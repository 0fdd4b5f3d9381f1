/*
 * Reads app settings from the "settings" preferences, and reads the global product type flag from
 * a separate preference file or from LocalDatabase.
 */
package com.ixsalia.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ixsalia.milestone.LocalDatabase;

public class SettingsHelper {
	private SharedPreferences sp = null;
	private Context ctx = null;
	/**
	 * Static, so each new SettingsHelper overwrites these values for all instances.
	 */
	private static String userId = "";
	private static String shopId = "";
	private static boolean isAllDataDownloaded = false;
	private static boolean showGlobalProductTypeConf = false;

	public SettingsHelper(Context ctx) {
		this.sp = ctx.getSharedPreferences("settings", ctx.MODE_PRIVATE);
		this.ctx = ctx;

		shopId = this.sp.getString("shop_id", "1");
		userId = this.sp.getString("user_id", "1");
		// isAllDataDownloaded is cached here. markAllDataDownloaded writes only the preference, so
		// an existing instance keeps reporting the old value until a new SettingsHelper is built.
		isAllDataDownloaded = this.sp.getBoolean("allDataDownloadedFlag", false);
	}

	// 全局分类设置
	public static boolean isShowGlobalProductType(Context ctx) {
		// Reads a different preference file from the one the constructor uses.
		SharedPreferences sp = ctx.getSharedPreferences("com.ixsalia.milestone_preferences", ctx.MODE_PRIVATE);
		return sp.getBoolean("cf_showGlobalProductTypeConf", false);
	}

	/** Cloud sync is on (the setting SettingsStore.isSyncEnabled reads). */
	public boolean isSyncEnabled() {
		return this.sp.getBoolean("SyncEnabled", false);
	}

	public boolean canDownloadData() {
		return isSyncEnabled();
	}

	public boolean isAllDataDownloaded() {
		return isAllDataDownloaded;
	}

	public void markAllDataDownloaded() {
		Editor e = this.sp.edit();
		e.putBoolean("allDataDownloadedFlag", true);
		e.commit();
	}

	public boolean loadGlobalProductTypeConf() {
		LocalDatabase ldb = new LocalDatabase(this.ctx);
		// The value read from the database is cached in the static field, and the database is
		// closed before it is returned.
		showGlobalProductTypeConf = ldb.getShowGlobalProductTypeConf();
		ldb.close();
		return showGlobalProductTypeConf;
	}
}
