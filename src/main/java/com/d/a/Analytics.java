package com.d.a;

import android.content.Context;
import android.provider.Settings;

import com.analytics.agent.ActivityTracker;
import com.d.a.track.SyncConfig;
import com.d.a.track.UploadThread;

/**
 * In-house analytics: onEvent sends one event off the UI thread (track/UploadThread) with the
 * signed-in phone and the device id; onPause and onResume mark a screen's pause and resume.
 */
public class Analytics {

	public static void onEvent(Context context, String event) {
		if (SyncConfig.enabled) {
			String account = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("user_phone", "");
			String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			new UploadThread(context, event, account, deviceId, 1).start();
		}
	}

	public static void onPause(Context context) {
		ActivityTracker.onPause(context);
	}

	public static void onResume(Context context) {
		ActivityTracker.onResume(context);
	}
}
