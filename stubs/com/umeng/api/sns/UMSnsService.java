// Stand-in for the Umeng sharing SDK (not served by any registry): shares nothing.
package com.umeng.api.sns;

public class UMSnsService {

	public interface DataSendCallbackListener {
	}
}
