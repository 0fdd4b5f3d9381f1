/*
 * Handles each upload result: it keeps the message, counts the record, adds a success when arg2 is
 * 4001, then asks the activity whether the run is finished.
 */
package com.ixsalia.initsetting;

import android.annotation.SuppressLint;
import android.os.Message;

import com.ixsalia.network.ResultHandler;

/**
 * NetworkRequestThread上传完成后，处理结果的Handler
 * 
 */
@SuppressLint("HandlerLeak")
class UploadCallback extends ResultHandler {
	final FactoryTest activity;

	UploadCallback(FactoryTest activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.storeMessage(msg);
		// Every result is counted, whether it succeeded or not.
		activity.onRecordDone();
		switch (msg.arg2) {
		// arg2 4001 increases successCount and shows the new total.
		case 4001:
			activity.successCount++;
			activity.uploadSuccView.setText(activity.successCount + "");
			break;
		}
		activity.checkFinished();
	}
}
