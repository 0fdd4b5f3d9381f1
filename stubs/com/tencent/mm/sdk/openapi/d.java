// Stand-in for the WeChat SDK's API object (IWXAPI; not served by any registry): WeChat is never installed, so nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public class d {
	public boolean a(String appId) {
		return true;
	}

	/** Whether WeChat is installed: never. */
	public boolean a() {
		return false;
	}

	public int b() {
		return 0;
	}

	public boolean a(Intent intent, e handler) {
		return false;
	}

	public boolean a(g.a request) {
		return false;
	}
}
