/*
 * Starts the test run by calling upload.startTest on every click of the attached view.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.view.View;

class SyncStartClickListener implements View.OnClickListener {
	final testUpload upload;

	SyncStartClickListener(testUpload upload) {
		this.upload = upload;
	}

	@Override
	public void onClick(View v) {
		upload.startTest();
	}
}
