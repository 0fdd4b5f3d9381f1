// Stand-in for the WeChat SDK's response base (not served by any registry): a holds the error code.
package com.tencent.mm.sdk.openapi;

public class b {
	public int a;
}
