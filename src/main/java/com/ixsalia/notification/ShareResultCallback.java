package com.ixsalia.notification;

import com.umeng.api.sns.UMSnsService;

/**
 * The sharing SDK's result callback; the report screen takes no action on it.
 */
class ShareResultCallback implements UMSnsService.DataSendCallbackListener {
	final DailyIncomeSumDisplay display;

	ShareResultCallback(DailyIncomeSumDisplay display) {
		this.display = display;
	}
}
