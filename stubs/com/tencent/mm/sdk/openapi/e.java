// Stand-in for the WeChat SDK's event handler (not served by any registry).
package com.tencent.mm.sdk.openapi;

public interface e {
	void a(a request);

	void a(b response);
}
