// Stand-in for the session tracking SDK (not served by any registry): records nothing.
package com.analytics.agent;

import android.content.Context;

public class SessionTracker {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
