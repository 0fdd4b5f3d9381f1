package com.ixsalia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.pos.settings.MoreSetting;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Program upgrades. The upgrade server answers a GET of its address with a JSON object holding
 * "versionCode" (and further fields such as the package name), handed on as a map.
 */
public class UpgradeHelper {

	/** Asks the upgrade server off the UI thread; handler gets the answer (or null) as msg.obj. */
	public static void checkUpgrade(final Handler handler, final String url) {
		new Thread(new Runnable() {
			public void run() {
				HashMap<String, String> info = null;
				try {
					HttpResponse response = NetUtil.httpGet(url);
					if (response != null && response.getStatusLine().getStatusCode() == 200) {
						info = new HashMap<String, String>();
						for (Map.Entry<String, Object> e : JsonUtil.toMap(EntityUtils.toString(response.getEntity(), "UTF-8")).entrySet()) {
							info.put(e.getKey(), String.valueOf(e.getValue()));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				msg.obj = info;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** True when the server offers a version newer than the installed one; it is kept in config. */
	public static boolean isNeedUpgrade(Context context, SharedPreferences config, HashMap<String, String> info) {
		if (info == null || info.get("versionCode") == null) {
			return false;
		}
		long offered = TextUtil.parseLong(info.get("versionCode"));
		long installed = 0;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		config.edit().putLong("upgrade_version", offered).commit();
		return offered > installed;
	}

	/** Upgrade from a package on a USB drive: the More settings screen opens on its USB path choice. */
	public static void startUpdate(Activity activity) {
		activity.startActivity(new Intent(activity, MoreSetting.class).putExtra("udisk", true));
	}
}
