// Stand-in for the WeChat SDK's send-message call (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class g {
	/** The request: transaction id, message and scene (0 chat, 1 timeline). */
	public static class a extends com.tencent.mm.sdk.openapi.a {
		public String a_4;
		public WXMediaMessage b;
		public int c;
	}
}
