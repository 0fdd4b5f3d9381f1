// Stand-in for the WeChat SDK's request base (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class a {
}
