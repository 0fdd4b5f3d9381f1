package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.ixsalia.autoprint.R;
import com.ixsalia.version.DatabaseUpgrader;

/**
 * Splash screen: creates or upgrades the database off the UI thread, starts the background services
 * and then opens the login screen (StartScreenInitRunnable, StartScreenHandler).
 */
public class StartScreen extends Activity {
	public static final String KEY_LOCAL_NUMBER = "local_number";

	Context context;
	long startTime;
	long minDisplayMs = 2000;
	Handler handler = new StartScreenHandler(this);

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className))
				return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_screen);
		context = this;
		startTime = System.currentTimeMillis();
		new Thread(new StartScreenInitRunnable(this)).start();
	}

	/**
	 * Opens the database, which creates it on first use, upgrades it (showing the upgrade texts)
	 * when the app version changed, and keeps the shop's local number.
	 */
	void initData() {
		DatabaseUpgrader upgrader = new DatabaseUpgrader(this);
		if (upgrader.isUpgradeNeeded()) {
			handler.sendMessage(handler.obtainMessage(0, "upgrading_database"));
			handler.sendMessage(handler.obtainMessage(0, upgrader.upgradeToNewDatabase() ? "upgraded_database_success" : "upgraded_database_failed"));
		}
		upgrader.close();
		LocalDatabase db = new LocalDatabase(this);
		getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(KEY_LOCAL_NUMBER, db.getLocalNumber()).commit();
		db.close();
	}

	/** A saved login that the database does not know (new or replaced database) is dropped. */
	void checkLogin() {
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		LocalDatabase db = new LocalDatabase(this);
		long[] login = db.checkLogin(settings.getString("user_phone", ""), settings.getString("user_password", ""));
		db.close();
		if (login[1] <= 0)
			settings.edit().remove("user_id").commit();
	}

	boolean isCallInEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("callin_isEnable", true);
	}

	boolean isCallOutEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("callout_isEnable", true);
	}
}
