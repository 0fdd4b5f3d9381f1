/*
 * Background runnable that uploads a new CrashReport as JSON through CrashUploader, using the
 * activity's uploadId and uploadKey, then reports to uploadHandler: what 1 on success, 2 on
 * failure.
 */
package com.ixsalia.milestone;

import android.os.Message;

import com.ixsalia.crash.model.CrashReport;
import com.ixsalia.crash.model.CrashUploader;

class DiagnosticModeUploadTask implements Runnable {
	final DiagnosticModeNextStepListener nextStepListener;
	
	DiagnosticModeUploadTask(DiagnosticModeNextStepListener nextStepListener) {
		this.nextStepListener = nextStepListener;
	}
	
	@Override
	public void run() {
		CrashReport report = new CrashReport();
		CrashUploader uploader = new CrashUploader(nextStepListener.diagnosticModeActivity);
		boolean success = uploader.upload(report.toJson(),
		                                nextStepListener.diagnosticModeActivity.uploadId,
		                                nextStepListener.diagnosticModeActivity.uploadKey,
		                                null);

		// Only the boolean result is reported, so no failure details reach the handler.
		if (success) {
			Message resultMsg = new Message();
			resultMsg.what = 1;
			nextStepListener.diagnosticModeActivity.uploadHandler.sendMessage(resultMsg);
		} else {
			Message resultMsg = new Message();
			resultMsg.what = 2;
			nextStepListener.diagnosticModeActivity.uploadHandler.sendMessage(resultMsg);
		}
	}
}
