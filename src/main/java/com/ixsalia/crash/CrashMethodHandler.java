package com.ixsalia.crash;

import android.os.Handler;
import android.os.Message;

/**
 * Handler given to the crash report uploader. It keeps the crash activity but adds nothing beyond
 * the default message handling.
 */
class CrashMethodHandler extends Handler {
	final CrashMethod activity;

	CrashMethodHandler(CrashMethod crashMethod) {
		activity=crashMethod;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
