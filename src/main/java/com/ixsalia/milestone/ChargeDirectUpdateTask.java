/*
 * Background runnable that posts ChargeDirect.requestParams to requestUrl with postForm and sends
 * the reply to uiHandler as the message object.
 */
package com.ixsalia.milestone;

import android.os.Message;

class ChargeDirectUpdateTask implements Runnable {
	final ChargeDirect chargeDirect;
	
	ChargeDirectUpdateTask(ChargeDirect chargeDirect) {
		this.chargeDirect = chargeDirect;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.obj = chargeDirect.postForm(ChargeDirect.requestUrl, ChargeDirect.requestParams);
		chargeDirect.uiHandler.sendMessage(msg);
	}
}
