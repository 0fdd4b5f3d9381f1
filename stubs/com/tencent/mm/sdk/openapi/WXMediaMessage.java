// Stand-in for the WeChat SDK's media message (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title, description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
