/*
 * Counts each result message as one processed record and raises and shows the success count when
 * arg2 is 4001. In every case it then asks upload to end the round.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.os.Message;

import com.ixsalia.network.ResultHandler;

class CounterMessageHandler extends ResultHandler {
	final testUpload upload;

	CounterMessageHandler(testUpload upload) {
		this.upload = upload;
	}

	@Override
	public void handleMessage(Message msg) {
		storeMessage(msg);
		 upload.recordProcessed();
		switch (msg.arg2) {
			case 4001:
				upload.successCount++;
				upload.successEdit.setText(String.valueOf(upload.successCount));
				 break;
		}
		upload.onRoundFinished();
	}
}
