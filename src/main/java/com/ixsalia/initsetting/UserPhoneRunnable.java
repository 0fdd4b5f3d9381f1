/*
 * Builds the test login from the processed count and opens a NetworkConnector with it.
 */
package com.ixsalia.initsetting;

import android.util.Log;

import com.ixsalia.network.NetworkConnector;

class UserPhoneRunnable implements Runnable {
	final StepCompleteHandler handler;

	UserPhoneRunnable(StepCompleteHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		String sProcessedCount = "";
		// 补齐为三位数
		if (handler.activity.processedCount < 10) {
			sProcessedCount = "00" + handler.activity.processedCount;
		} else if (handler.activity.processedCount >= 10
				&& handler.activity.processedCount < 100) {
			sProcessedCount = "0" + handler.activity.processedCount;
		} else {
			sProcessedCount = "" + handler.activity.processedCount;
		}
		int packageSign = 919;
		// With 7 processed the account is "919007", and the password is the same string.
		handler.activity.testAccount = packageSign + sProcessedCount;
		handler.activity.testPassword = handler.activity.testAccount;
		Log.e("userPhoneString", handler.activity.testAccount);
		handler.activity.networkClient = new NetworkConnector(
				handler.activity, 16,
				handler.activity.testAccount, handler.activity.testPassword);
	}
}
