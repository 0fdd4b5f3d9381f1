// Stand-in for the WeChat SDK's logger (not served by any registry): writes to the Android log.
package com.tencent.mm.sdk.platformtools;

import android.util.Log;

public class a {
	public static void a(String tag, String message) {
		Log.d(tag, message);
	}
}
