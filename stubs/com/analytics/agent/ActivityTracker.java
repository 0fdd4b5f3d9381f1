// Stand-in for the page and event tracking SDK (not served by any registry): records nothing.
package com.analytics.agent;

import android.content.Context;

public class ActivityTracker {
	private static final ActivityTracker INSTANCE = new ActivityTracker();

	public static ActivityTracker getInstance() {
		return INSTANCE;
	}

	public static void sendEvent(ActivityTracker tracker, Context context, String event, String account, String deviceId, int attempt) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void trackEvent(Context context, String event) {
	}

	public static void logEvent(Context context, String event) {
	}

	public static void track(Context context, String event) {
	}

	public static void addOnceLog(Context context, String event) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void trackResume(Context context) {
	}

	public static void trackPause(Context context) {
	}

	public static void resume(Context context) {
	}

	public static void pause(Context context) {
	}

	public static void recordResume(Context context) {
	}

	public static void recordPause(Context context) {
	}

	public static void onPageResume(Context context) {
	}

	public static void onPagePause(Context context) {
	}

	public static void activityResumed(Context context) {
	}

	public static void activityPaused(Context context) {
	}

	public static void onActivityResumed(Context context) {
	}

	public static void onActivityPaused(Context context) {
	}
}
