// Stand-in for the WeChat SDK's API factory under its plain name (not served by any registry).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static d createWXAPI(Context context, String appId, boolean checkSignature) {
		return i.a(context, appId, checkSignature);
	}
}
