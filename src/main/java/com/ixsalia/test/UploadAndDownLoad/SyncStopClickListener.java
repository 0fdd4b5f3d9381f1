/*
 * Stops the test run by calling upload.stopTest on every click of the attached view.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.view.View;

class SyncStopClickListener implements View.OnClickListener {
	final testUpload upload;

	SyncStopClickListener(testUpload upload) {
		this.upload = upload;
	}

	@Override
	public void onClick(View v) {
		upload.stopTest();
	}
}
