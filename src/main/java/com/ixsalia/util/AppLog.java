package com.ixsalia.util;

import android.util.Log;

/** Tagged log lines with the time, or with the time spent since setLastTimestamp. */
public class AppLog {
	public static final String syncTag = "sync";
	public static final String timeConsumeTag = "timeConsume";
	private static long lastTimestamp = System.currentTimeMillis();

	public static void setLastTimestamp(long millis) {
		lastTimestamp = millis;
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logWithTimestamp(String tag, String msg) {
		info(tag, DateUtil.formatDateTime(System.currentTimeMillis()) + msg);
	}

	public static void logElapsedTime(String tag, String msg) {
		long now = System.currentTimeMillis();
		info(tag, msg + (now - lastTimestamp) + " ms");
		lastTimestamp = now;
	}
}
