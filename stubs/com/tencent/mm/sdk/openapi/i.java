// Stand-in for the WeChat SDK's API factory (not served by any registry).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class i {
	public static d a(Context context, String appId, boolean checkSignature) {
		return new d();
	}
}
